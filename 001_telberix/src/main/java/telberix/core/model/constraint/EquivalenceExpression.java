/*
 * Ties two boolean expressions as equivalent, and each side present is registered with this node
 * as its parent. Either side may be null for the variable check, which then looks only at the
 * sides present.
 */
package telberix.core.model.constraint;

import java.io.Serializable;

/** Corresponds to an equivalence expression.
 */
public class EquivalenceExpression extends BooleanExpression 
  implements Serializable {

    private BooleanExpression left;
    private BooleanExpression right;

    public EquivalenceExpression(BooleanExpression left, 
                                 BooleanExpression right) {
        this.left = left;
        this.right = right;
        if (left != null)
            left.setParent(this);
        if (right != null)
            right.setParent(this);
    }

    public BooleanExpression getLeft() {
        return left;
    }

    public BooleanExpression getRight() {
        return right;
    }

    public String toString() {
        String ret = super.toString();
        ret += left.toString() + " <=> " + right.toString();
        return ret;
    }

    /**
     * Both sides are checked without stopping early, and a missing side counts as holding no
     * variable.
     */
    public boolean appears(Variable var) {
        boolean found = false;
        if (left != null)
            found |= left.appears(var);
        if (right != null)
            found |= right.appears(var);
        return found;
    }

    public String getModelString(boolean visualizationMode) {
        // Parentheses keep a negated or nested equivalence together, as in ConjunctiveExpression.
        boolean grouped = isNegated() || parent != null;
        // Example: a negated root prints "not (a <=> b)", while an unnegated root prints "a <=> b"
        // without parentheses.
        String ret = super.toString() + (grouped ? "(" : "");
        ret += left.getModelString(visualizationMode) + " <=> " + right.getModelString(visualizationMode);
        return grouped ? ret + ")" : ret;
    }

}
