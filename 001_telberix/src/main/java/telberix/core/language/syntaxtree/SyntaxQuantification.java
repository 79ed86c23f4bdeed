/*
 * A parse tree node for a quantification: an optional prefix, a choice, a token, the variable
 * binding, an optional list and a closing token. Visitors receive it through accept, and the
 * ObjectVisitor form returns their result.
 */
package telberix.core.language.syntaxtree;

public class SyntaxQuantification implements Node {
   public NodeOptional f0;
   public NodeChoice f1;
   public NodeToken f2;
   public SyntaxVariableBinding f3;
   public NodeListOptional f4;
   public NodeToken f5;

   public SyntaxQuantification(NodeOptional n0, NodeChoice n1, NodeToken n2, SyntaxVariableBinding n3, NodeListOptional n4, NodeToken n5) {
      f0 = n0;
      f1 = n1;
      f2 = n2;
      f3 = n3;
      f4 = n4;
      f5 = n5;
   }

   public void accept(telberix.core.language.visitor.Visitor v) {
      v.visit(this);
   }

   public Object accept(telberix.core.language.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }
}
