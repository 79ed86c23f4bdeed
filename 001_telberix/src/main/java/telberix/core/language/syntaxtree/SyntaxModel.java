/*
 * A parse tree node for a whole model: its kind, two tokens, a required list and an optional list,
 * stored as given. Both accept methods dispatch back to the visitor's overload for SyntaxModel.
 */
package telberix.core.language.syntaxtree;

public class SyntaxModel implements Node {
   public SyntaxModelKind f0;
   public NodeToken f1;
   public NodeToken f2;
   public NodeList f3;
   public NodeListOptional f4;

   public SyntaxModel(SyntaxModelKind n0, NodeToken n1, NodeToken n2, NodeList n3, NodeListOptional n4) {
      f0 = n0;
      f1 = n1;
      f2 = n2;
      f3 = n3;
      f4 = n4;
   }

   public void accept(telberix.core.language.visitor.Visitor v) {
      v.visit(this);
   }

   public Object accept(telberix.core.language.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }
}
