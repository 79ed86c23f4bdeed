/*
 * Node of six children: tokens f0, f2, f3 and f5 and optional parts f1 and f4. Each optional part
 * sits in its own NodeOptional, so each must be tested with its own present().
 */
package telberix.core.language.syntaxtree;

public class SyntaxConnection implements Node {
   public NodeToken f0;
   public NodeOptional f1;
   public NodeToken f2;
   public NodeToken f3;
   public NodeOptional f4;
   public NodeToken f5;

   public SyntaxConnection(NodeToken n0, NodeOptional n1, NodeToken n2, NodeToken n3, NodeOptional n4, NodeToken n5) {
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
