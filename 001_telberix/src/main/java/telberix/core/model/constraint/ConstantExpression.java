/*
 * A literal operand, either an integer or a symbolic string, that holds no variable and adds no
 * primitives.
 */
package telberix.core.model.constraint;

import java.util.ArrayList;

/** Corresponds to a constant expression.
 */
public class ConstantExpression extends IntegerExpression {

    private int intValue;
    private String stringValue;
    private boolean isInteger;

    public ConstantExpression(int value) {
        isInteger = true;
        intValue = value;
    }

    public ConstantExpression(String value) {
        isInteger = false;
        stringValue = value;
    }

    /**
     * For a string constant this returns 0, the field's default, so check isInteger first.
     */
    public int getValue() {
        return intValue;
    }

    public boolean appears(Variable var) {
        return false;
    }

    public void computePrimitives(ArrayList vec) {
    }

    /**
     * Writes the number in decimal or the string as given; the negation sign is added only by
     * getModelString.
     */
    public String toString() {
        if (isInteger)
            return "" + intValue;
        else
            return stringValue;
    }

    public boolean isInteger() {
        return isInteger;
    }

  public String getModelString(boolean visualizationMode) {
    return super.toString() + toString();
  }
}
