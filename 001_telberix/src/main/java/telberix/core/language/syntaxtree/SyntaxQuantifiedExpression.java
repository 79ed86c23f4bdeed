/*
 * A parse tree node holding an optional list, an optional child and a final choice, in that order.
 * Each accept method calls the visitor's visit overload for this node type.
 */
package telberix.core.language.syntaxtree;

public class SyntaxQuantifiedExpression implements Node {
   public NodeListOptional f0;
   public NodeOptional f1;
   public NodeChoice f2;

   public SyntaxQuantifiedExpression(NodeListOptional n0, NodeOptional n1, NodeChoice n2) {
      f0 = n0;
      f1 = n1;
      f2 = n2;
   }

   public void accept(telberix.core.language.visitor.Visitor v) {
      v.visit(this);
   }

   public Object accept(telberix.core.language.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }
}
