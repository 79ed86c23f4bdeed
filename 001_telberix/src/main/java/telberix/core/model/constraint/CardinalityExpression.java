/*
 * Represents the number of structures a reference denotes, used as an integer operand. Building it
 * marks the reference as a cardinality reference.
 */
package telberix.core.model.constraint;

/** Corresponds to a cardinality expression.
 */
public class CardinalityExpression extends IndexedExpression {

    private StructureReference ref;

    public CardinalityExpression(StructureReference ref) {
        this.ref = ref;
        ref.setCardinality();
    }

    /**
     * Matches only the reference's own variable, by identity, and not variables nested inside it.
     */
    public boolean appears(Variable var) {
        return (ref.getVariable() == var);
    }

    public StructureReference getReference() {
        return ref;
    }

    /**
     * Equality needs the very same reference object, so two expressions on equal but distinct
     * references get separate primitive indices.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CardinalityExpression))
            return false;
        if (ref != ((CardinalityExpression)other).ref)
            return false;
        return true;
    }

    public String toString() {
        return "cardinality(" + ref.toString() + ")";
    }

    public String getModelString(boolean visualizationMode) {
        return super.toString() + "cardinality(" + ref.getModelString(visualizationMode) + ")";
    }

}
