/*
 * Node of a SyntaxIdentifierList f0, a SyntaxInterfaceSpecification f1, a possibly empty list f2
 * and a final token f3; f2.present() is false when nothing was added to the list.
 */
package telberix.core.language.syntaxtree;

public class SyntaxInterface implements Node {
   public SyntaxIdentifierList f0;
   public SyntaxInterfaceSpecification f1;
   public NodeListOptional f2;
   public NodeToken f3;

   public SyntaxInterface(SyntaxIdentifierList n0, SyntaxInterfaceSpecification n1, NodeListOptional n2, NodeToken n3) {
      f0 = n0;
      f1 = n1;
      f2 = n2;
      f3 = n3;
   }

   public void accept(telberix.core.language.visitor.Visitor v) {
      v.visit(this);
   }

   public Object accept(telberix.core.language.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }
}
