/*
 * A parse tree node holding a SyntaxDisplayIdentifier and an optional child; each accept method
 * hands the node to the visitor's overload for this type.
 */
package telberix.core.language.syntaxtree;

public class SyntaxInterfaceSpecification implements Node {
   public SyntaxDisplayIdentifier f0;
   public NodeOptional f1;

   public SyntaxInterfaceSpecification(SyntaxDisplayIdentifier n0, NodeOptional n1) {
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
