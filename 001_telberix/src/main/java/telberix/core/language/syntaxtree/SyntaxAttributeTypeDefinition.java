/*
 * Node of seven children in constructor order: tokens f0, f1, f3, f4 and f6, a
 * SyntaxDisplayIdentifier f2 and a SyntaxValueEnumeration f5. Only f2 and f5 carry nested
 * structure; the tokens hold text, kind and input positions.
 */
package telberix.core.language.syntaxtree;

public class SyntaxAttributeTypeDefinition implements Node {
   public NodeToken f0;
   public NodeToken f1;
   public SyntaxDisplayIdentifier f2;
   public NodeToken f3;
   public NodeToken f4;
   public SyntaxValueEnumeration f5;
   public NodeToken f6;

   public SyntaxAttributeTypeDefinition(NodeToken n0, NodeToken n1, SyntaxDisplayIdentifier n2, NodeToken n3, NodeToken n4, SyntaxValueEnumeration n5, NodeToken n6) {
      f0 = n0;
      f1 = n1;
      f2 = n2;
      f3 = n3;
      f4 = n4;
      f5 = n5;
      f6 = n6;
   }

   public void accept(telberix.core.language.visitor.Visitor v) {
      v.visit(this);
   }

   public Object accept(telberix.core.language.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }
}
