/*
 * Node of tokens f0, f1 and f3 and a SyntaxStructureReference f2; its fields have the same types
 * as those of SyntaxCardinalityExpression, so visitors tell the two apart by class.
 */
package telberix.core.language.syntaxtree;

public class SyntaxConnectedExpression implements Node {
   public NodeToken f0;
   public NodeToken f1;
   public SyntaxStructureReference f2;
   public NodeToken f3;

   public SyntaxConnectedExpression(NodeToken n0, NodeToken n1, SyntaxStructureReference n2, NodeToken n3) {
      f0 = n0;
      f1 = n1;
      f2 = n2;
      f3 = n3;
   }

   public void accept(telberix.core.language.visitor.Visitor v) {
      v.visit(this);
   }

   public Object accept(telberix.core.language.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }
}
