/*
 * A parse tree node wrapping one choice between alternatives; accept passes it to the visitor,
 * optionally with an argument and a result.
 */
package telberix.core.language.syntaxtree;

public class SyntaxModelKind implements Node {
   public NodeChoice f0;

   public SyntaxModelKind(NodeChoice n0) {
      f0 = n0;
   }

   public void accept(telberix.core.language.visitor.Visitor v) {
      v.visit(this);
   }

   public Object accept(telberix.core.language.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }
}
