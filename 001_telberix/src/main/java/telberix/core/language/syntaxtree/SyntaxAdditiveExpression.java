/*
 * Node with a SyntaxMultiplicativeExpression in f0 and an optional list in f1 of what followed it;
 * f1.present() is false when nothing did.
 */
package telberix.core.language.syntaxtree;

public class SyntaxAdditiveExpression implements Node {
   public SyntaxMultiplicativeExpression f0;
   public NodeListOptional f1;

   public SyntaxAdditiveExpression(SyntaxMultiplicativeExpression n0, NodeListOptional n1) {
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
