/*
 * Node pairing a SyntaxEquivalenceExpression f0 with a token f1; f0 reaches down through
 * implication, and/or and quantified expression nodes.
 */
package telberix.core.language.syntaxtree;

public class SyntaxConstraint implements Node {
   public SyntaxEquivalenceExpression f0;
   public NodeToken f1;

   public SyntaxConstraint(SyntaxEquivalenceExpression n0, NodeToken n1) {
      f0 = n0;
      f1 = n1;
   }

   public void accept(telberix.core.language.visitor.Visitor v) {
      v.visit(this);
   }

   public Object accept(telberix.core.language.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }
}
