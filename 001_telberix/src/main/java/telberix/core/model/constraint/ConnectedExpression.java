/*
 * States that a structure is connected, either at all or to a second structure. The second
 * reference is optional. Without it the text is connected(from); with it the text is
 * connected_to(from, to).
 */
package telberix.core.model.constraint;

import java.io.Serializable;

/** Corresponds to a connected expression.
 */
public class ConnectedExpression extends BooleanExpression 
  implements Serializable {

    private StructureReference from;
    private StructureReference to;

    public ConnectedExpression(StructureReference from) {
        this.from = from;
    }

    public ConnectedExpression(StructureReference from, StructureReference to) {
        this.from = from;
        this.to = to;
    }

    public StructureReference getFromReference() {
        return from;
    }

    public StructureReference getToReference() {
        return to;
    }

    /**
     * The from reference must not be null here; a missing to reference means only from is checked
     * for the variable.
     */
    public boolean appears(Variable var) {
        return (from.appears(var) || (to != null && to.appears(var)));
    }

    public String toString() {
        if (to == null) {
            return super.toString() + "connected(" + from.toString() + ")";
        } else {
            return super.toString() + "connected_to(" +
                from.toString() + ", " + to.toString() + ")";
        }
    }

    /**
     * Uses the same two forms as toString, but each reference prints its model string.
     */
    public String getModelString(boolean visualizationMode) {
        if (to == null) {
            return super.toString() + "connected(" + from.getModelString(visualizationMode) + ")";
        } else {
            return super.toString() + "connected_to(" +
              from.getModelString(visualizationMode) + ", " + to.getModelString(visualizationMode) + ")";
        }
    }

}
