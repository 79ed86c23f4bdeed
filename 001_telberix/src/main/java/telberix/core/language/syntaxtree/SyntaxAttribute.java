/*
 * Node of four children kept in constructor order: tokens f0 and f3, a SyntaxDisplayIdentifier f1
 * and an optional part f2, whose present() tells whether it was matched.
 */
package telberix.core.language.syntaxtree;

public class SyntaxAttribute implements Node {
   public NodeToken f0;
   public SyntaxDisplayIdentifier f1;
   public NodeOptional f2;
   public NodeToken f3;

   public SyntaxAttribute(NodeToken n0, SyntaxDisplayIdentifier n1, NodeOptional n2, NodeToken n3) {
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
