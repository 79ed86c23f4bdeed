/*
 * Represents one arithmetic operation on two integer operands, held as a tree of integer
 * expressions. Both the variable check and primitive collection visit the left operand before the
 * right. The model text prints the operator symbol between the two operands.
 */
package telberix.core.model.constraint;

import java.util.ArrayList;

public class BinaryExpression extends IntegerExpression {
    /**
     * opNone is no operator. The other codes are one more than their index in operators, so 1 is
     * "*" and 5 is "-".
     */
    public static final int opNone = 0;
    public static final int opMult = 1;
    public static final int opDiv = 2;
    public static final int opMod = 3;
    public static final int opPlus = 4;
    public static final int opMinus = 5;

    private static final String[] operators = {
        "*", "/", "mod", "+", "-"
    };

    private IntegerExpression left;
    private IntegerExpression right;
    private int operator;

    public BinaryExpression(int operator, IntegerExpression left,
                            IntegerExpression right) {
        this.operator = operator;
        this.left = left;
        this.right = right;
    }

    public boolean appears(Variable var) {
        return ((left.appears(var)) || (right.appears(var)));
    }

    /**
     * Adds no entry itself; only the leaves fill the shared list. So in value(a) * 2 + value(a),
     * both value(a) leaves get index 1 and the constant adds nothing.
     */
    public void computePrimitives(ArrayList vec) {
        left.computePrimitives(vec);
        right.computePrimitives(vec);
    }
    
    /**
     * Maps the stored code into the table by subtracting one, so opMod (3) gives "mod".
     */
    public String getOperator() {
        return operators[operator - 1];
    }

    public IntegerExpression getLeft() {
        return left;
    }

    public IntegerExpression getRight() {
        return right;
    }

  /**
   * Parentheses keep the grouping and the sign, e.g. "-((a + 1) * 2)".
   */
  public String getModelString(boolean visualizationMode) {
    return super.toString() + "(" + left.getModelString(visualizationMode) + " " +
      getOperator() + " " +
      right.getModelString(visualizationMode) + ")";
  }
   
}
