/*
 * Syntax tree node that pairs a leading value definition with an optional list of further
 * elements; visitors reach it through the two accept overloads.
 */
package telberix.core.language.syntaxtree;

public class SyntaxValueEnumeration implements Node {
   public SyntaxValueDefinition f0;
   public NodeListOptional f1;

   public SyntaxValueEnumeration(SyntaxValueDefinition n0, NodeListOptional n1) {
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
