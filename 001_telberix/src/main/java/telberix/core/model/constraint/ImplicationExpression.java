/*
 * Represents tail => head, where the tail is the condition and the head its consequence. The
 * two-argument constructor registers both sides with this node as their parent. The one-argument
 * form stores only the tail and sets no parent.
 */
package telberix.core.model.constraint;

import java.io.Serializable;

/** Corresponds to an implication expression.
 */
public class ImplicationExpression extends BooleanExpression 
  implements Serializable {

    private BooleanExpression head;
    private BooleanExpression tail;

    public ImplicationExpression(BooleanExpression tail) {
        this.tail = tail;
    }

    public ImplicationExpression(BooleanExpression tail, 
                                 BooleanExpression head) {
        this.tail = tail;
        this.head = head;
        if (this.tail != null)
            this.tail.setParent(this);
        if (this.head != null)
            this.head.setParent(this);
    }

    public BooleanExpression getHead() {
        return head;
    }

    public BooleanExpression getTail() {
        return tail;
    }

    public String toString() {
        return super.toString() + tail.toString() + " => " +
            head.toString();
    }

    /**
     * Checks both sides and treats a missing one as holding no variable, so a tail-only
     * implication looks at the tail alone.
     */
    public boolean appears(Variable var) {
        boolean found = false;
        if (tail != null)
            found |= tail.appears(var);
        if (head != null)
            found |= head.appears(var);
        return found;
    }


  /**
   * Nested implications print in parentheses. For example, when the tail is itself an implication
   * the text is "(a => b) => c".
   */
  public String getModelString(boolean visualizationMode) {
    // Parentheses keep a negated or nested implication together, as in ConjunctiveExpression.
    boolean grouped = isNegated() || parent != null;
    String ret = super.toString() + (grouped ? "(" : "") + tail.getModelString(visualizationMode) + " => " +
      head.getModelString(visualizationMode);
    return grouped ? ret + ")" : ret;
  }
}
