/*
 * Node pairing a token f0 with a SyntaxValueDefinition f1, so each such node holds exactly one
 * value definition.
 */
package telberix.core.language.syntaxtree;

public class SyntaxEnumerationRest implements Node {
   public NodeToken f0;
   public SyntaxValueDefinition f1;

   public SyntaxEnumerationRest(NodeToken n0, SyntaxValueDefinition n1) {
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
