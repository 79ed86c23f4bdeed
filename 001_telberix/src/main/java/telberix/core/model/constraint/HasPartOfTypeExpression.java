/*
 * Tests for a part of a given composable type and stores a transitive flag. It can optionally
 * start from a structure reference. That reference decides the variable check and is printed
 * before the type name when present.
 */
package telberix.core.model.constraint;

import telberix.core.model.type.ComposableType;

/** Corresponds to a hasPartOfType expression.
 */
public class HasPartOfTypeExpression extends BooleanExpression {

    private ComposableType type;
    private boolean transitive;
    private StructureReference ref;

    public HasPartOfTypeExpression(ComposableType type, boolean transitive) {
        this.type = type;
        this.transitive = transitive;
    }

    public HasPartOfTypeExpression(ComposableType type, 
                                   StructureReference ref,
                                   boolean transitive) {
        this.type = type;
        this.transitive = transitive;
        this.ref = ref;
    }

    public boolean appears(Variable var) {
        // Only the reference can hold a variable.
        return ref != null && ref.appears(var);
    }

    public ComposableType getType() {
        return type;
    }

    public StructureReference getReference() {
        return ref;
    }

    /**
     * Prints has_part_of_type(ref, Type) with a reference and has_part_of_type(Type) without one;
     * the transitive flag is not shown.
     */
    public String toString() {
        String s = super.toString() + "has_part_of_type(";
        if (ref != null) {
            s += ref.toString() + ", ";
        }
        return s + type.getName() + ")";
    }


    public String getModelString(boolean visualizationMode) {
        String s = super.toString() + "has_part_of_type(";
        if (ref != null) {
            s += ref.getModelString(visualizationMode) + ", ";
        }
        return s + type.getName() + ")";
    }

}
