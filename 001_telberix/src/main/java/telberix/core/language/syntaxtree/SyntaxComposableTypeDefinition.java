/*
 * Node of eight children in constructor order: optional parts f0 and f4, a NodeChoice f1 whose
 * which records the alternative taken, tokens f2, f5 and f7, a SyntaxDisplayIdentifier f3 and a
 * possibly empty list f6. When absent, f0 and f4 hold null nodes and f6 holds no elements.
 */
package telberix.core.language.syntaxtree;

public class SyntaxComposableTypeDefinition implements Node {
   public NodeOptional f0;
   public NodeChoice f1;
   public NodeToken f2;
   public SyntaxDisplayIdentifier f3;
   public NodeOptional f4;
   public NodeToken f5;
   public NodeListOptional f6;
   public NodeToken f7;

   public SyntaxComposableTypeDefinition(NodeOptional n0, NodeChoice n1, NodeToken n2, SyntaxDisplayIdentifier n3, NodeOptional n4, NodeToken n5, NodeListOptional n6, NodeToken n7) {
      f0 = n0;
      f1 = n1;
      f2 = n2;
      f3 = n3;
      f4 = n4;
      f5 = n5;
      f6 = n6;
      f7 = n7;
   }

   public void accept(telberix.core.language.visitor.Visitor v) {
      v.visit(this);
   }

   public Object accept(telberix.core.language.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }
}
