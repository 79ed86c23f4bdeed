/*
 * Compares two integer expressions with one of six operators, each an index into ops. The
 * three-argument constructor collects the indexed primitives of both sides into one list, left
 * side first. Each distinct attribute or cardinality expression thereby gets a number. The text
 * output puts an optional "not " before the comparison.
 */
package telberix.core.model.constraint;

import java.util.ArrayList;
import java.util.Collection;

/** Corresponds to a comparison of two integer expressions.
 */
public class ComparisonExpression extends BooleanExpression {
    public static final int opEquals = 0;
    public static final int opNotEquals = 1;
    public static final int opLessThan = 2;
    public static final int opLessThanOrEqual = 3;
    public static final int opGreaterThan = 4;
    public static final int opGreaterThanOrEqual = 5;

    public static final String ops[] = {
        "==", "!=", "<", "<=", ">", ">="
    };

    private int operator;
    private IntegerExpression left;
    private IntegerExpression right;

    /* List containing the primitive expression objects used
     * in this expression.
     */
    private ArrayList primitives;

    public ComparisonExpression() {
    }

    public ComparisonExpression(IntegerExpression left,
                                IntegerExpression right,
                                int operator) {
        this.left = left;
        this.right = right;
        this.operator = operator;
        // Both sides share one list, so numbering runs across the whole comparison. Example: an
        // attribute value A plus a cardinality C compared with A again gives A index 1, C index 2,
        // and the right-hand A index 1 again.
        primitives = new ArrayList();
        left.computePrimitives(primitives);
        right.computePrimitives(primitives);
    }

    public boolean appears(Variable var) {
        return ((left.appears(var)) || (right.appears(var)));
    }

    public IntegerExpression getLeft() {
        return left;
    }

    public IntegerExpression getRight() {
        return right;
    }

    public Collection getPrimitives() {
        return primitives;
    }
    
    public String getOperator() {
        return ops[operator];
    }

    public String toString() {
        return super.toString() + left.toString() + " " + getOperator() +
            " " + right.toString();
    }


  public String getModelString(boolean visualizationMode) {
    String s = super.toString() + left.getModelString(visualizationMode) + " " +
      getOperator() + " " +
      right.getModelString(visualizationMode);
    // Model syntax writes equality as a single "=". The replace runs over the whole text, so "a ==
    // b" becomes "a = b" while "!=" is left as it is.
    s = s.replace("==","=");
    return s;
  }

}
