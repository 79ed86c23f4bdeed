/*
 * Node of five children: tokens f0, f1, f3 and f4 and an optional part f2. A visitor checks
 * f2.present() before reading f2.node, which stays null when nothing matched.
 */
package telberix.core.language.syntaxtree;

public class SyntaxAttributeValue implements Node {
   public NodeToken f0;
   public NodeToken f1;
   public NodeOptional f2;
   public NodeToken f3;
   public NodeToken f4;

   public SyntaxAttributeValue(NodeToken n0, NodeToken n1, NodeOptional n2, NodeToken n3, NodeToken n4) {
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
