package telberix.core.language.syntaxtree;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Represents a sequence of nodes nested within a choice, list, optional list or optional,
 * e.g. ( A B )+ or [ C D E ].
 */
public class NodeSequence implements Node {
   public Vector nodes;

   public NodeSequence(int n) {
      nodes = new Vector(n);
   }

   public void addNode(Node n) {
      nodes.addElement(n);
   }

   public Node elementAt(int i) {
      return (Node) nodes.elementAt(i);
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
