package telberix.core.language.syntaxtree;

/**
 * Represents a grammar choice, e.g. ( A | B ). which is the index of the alternative taken.
 */
public class NodeChoice implements Node {
   public Node choice;
   public int which;

   public NodeChoice(Node node, int whichChoice) {
      choice = node;
      which = whichChoice;
   }

   public void accept(telberix.core.language.visitor.Visitor v) {
      choice.accept(v);
   }

   public Object accept(telberix.core.language.visitor.ObjectVisitor v, Object argu) {
      return choice.accept(v,argu);
   }
}
