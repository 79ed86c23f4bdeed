/*
 * Tests whether an elementary type has any instances. It refers only to a type, so it never holds
 * a variable.
 */
package telberix.core.model.constraint;

import telberix.core.model.type.ElementaryType;

/** Corresponds to a hasInstances expression.
 */
public class HasInstancesExpression extends BooleanExpression {

    private ElementaryType type;

    public HasInstancesExpression(ElementaryType type) {
        this.type = type;
    }

    public ElementaryType getComparedType() {
        return type;
    }

    public String toString() {
        return super.toString() + "hasInstances(" + type.getName() + ")";
    }

    public boolean appears(Variable var) {
        return false;
    }

    /**
     * Model text spells the keyword with an underscore, has_instances, unlike toString.
     */
    public String getModelString(boolean visualizationMode) {
        return super.toString() + "has_instances(" + type.getName() + ")";
    }
}
