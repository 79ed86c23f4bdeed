package telberix.core.model.constraint;

import java.util.ArrayList;

public abstract class IntegerExpression extends Expression {

    private boolean isNegated;

    /**
     * Package-private, so only this package can subclass.
     */
    IntegerExpression() { }
  
    /**
     * Plain assignment, unlike BooleanExpression, where true toggles.
     */
    public void setNegated(boolean isNegated) {
        this.isNegated = isNegated;
    }

    public boolean isNegated() {
        return isNegated;
    }

    /**
     * Subclasses start their model text with this, so negation shows as a "-" prefix.
     */
    public String toString() {
        return (isNegated ? "-" : "");
    }

    public boolean isBoolean() {
        return false;
    }

    public abstract boolean appears(Variable var);
    public abstract void computePrimitives(ArrayList vec);
}
