/*
 * Keeps the children of a one-or-more grammar list in the order addNode receives them and, unlike
 * NodeChoice, hands itself rather than a child to the visitor.
 */
package telberix.core.language.syntaxtree;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Represents a grammar list, e.g. ( A )+.
 */
public class NodeList implements Node {
   public Vector nodes;

   public NodeList() {
      nodes = new Vector();
   }

   public void addNode(Node n) {
      nodes.addElement(n);
   }

   public Enumeration<Node> elements() {
      return nodes.elements();
   }

   public void accept(telberix.core.language.visitor.Visitor v) {
      v.visit(this);
   }

   public Object accept(telberix.core.language.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }
}
