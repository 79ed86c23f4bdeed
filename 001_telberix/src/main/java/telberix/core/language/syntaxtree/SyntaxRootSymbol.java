/*
 * A parse tree node holding a choice followed by two tokens. Its accept methods pass the node to
 * the visitor; the ObjectVisitor form also passes argu and returns the result.
 */
package telberix.core.language.syntaxtree;

public class SyntaxRootSymbol implements Node {
   public NodeChoice f0;
   public NodeToken f1;
   public NodeToken f2;

   public SyntaxRootSymbol(NodeChoice n0, NodeToken n1, NodeToken n2) {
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
