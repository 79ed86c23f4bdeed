/*
 * Holds at most one child for an optional grammar part; the visitor receives this node itself, not
 * the child.
 */
package telberix.core.language.syntaxtree;

/**
 * Represents a grammar optional node, e.g. ( A )? or [ A ].
 */
public class NodeOptional implements Node {
   public Node node;

   public NodeOptional() {
      node = null;
   }

   /**
    * A later call replaces the earlier node; present() is true only after a non-null node is set.
    */
   public void addNode(Node n) {
      node = n;
   }

   public boolean present() {
      return node != null;
   }

   public void accept(telberix.core.language.visitor.Visitor v) {
      v.visit(this);
   }

   public Object accept(telberix.core.language.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }
}
