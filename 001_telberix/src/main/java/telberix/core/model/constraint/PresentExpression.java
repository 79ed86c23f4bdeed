/*
 * Tests whether a referenced structure is present, printed as present(ref) after an optional "not
 * ".
 */
package telberix.core.model.constraint;

/** Corresponds to a present expression.
 */
public class PresentExpression extends ReferenceExpression {

    public PresentExpression(StructureReference ref) {
        super(ref);
    }

    public String toString() {
        return super.toString() + "present(" + ref.toString() + ")";
    }

    /**
     * Same form as toString, but with the reference's model string.
     */
    public String getModelString(boolean visualizationMode) {
        return super.toString() + "present(" + ref.getModelString(visualizationMode) + ")";
    }

}
