/*
 * Root of constraint expression nodes: each node says whether it is boolean and prints itself in
 * model syntax.
 */
package telberix.core.model.constraint;

import java.io.Serializable;

public abstract class Expression implements Serializable {

    public Expression() {
    }

    public abstract boolean isBoolean();

    public abstract String getModelString(boolean visualizationMode);
}
