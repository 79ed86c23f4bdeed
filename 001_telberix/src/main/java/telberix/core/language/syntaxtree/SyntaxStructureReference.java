/*
 * A parse tree node for a structure reference: an optional head, an optional list of further items
 * and an optional tail, any of which may be absent. Visitors dispatch through accept.
 */
package telberix.core.language.syntaxtree;

public class SyntaxStructureReference implements Node {
   public NodeOptional f0;
   public NodeListOptional f1;
   public NodeOptional f2;

   public SyntaxStructureReference(NodeOptional n0, NodeListOptional n1, NodeOptional n2) {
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
