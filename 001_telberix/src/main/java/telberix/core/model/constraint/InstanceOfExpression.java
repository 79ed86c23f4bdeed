/*
 * Tests whether a referenced structure is an instance of an elementary type, printed as
 * instance_of(ref, Type). The reference is passed to the base class; the type is optional at
 * construction.
 */
package telberix.core.model.constraint;

import telberix.core.model.type.ElementaryType;

/** Corresponds to an instance_of expression.
 */
public class InstanceOfExpression extends ReferenceExpression {

    private ElementaryType type;

    public InstanceOfExpression(StructureReference ref) {
        super(ref);
    }

    public InstanceOfExpression(StructureReference ref, ElementaryType type) {
        super(ref);
        this.type = type;
    }

    /**
     * Null when the expression was built with the reference alone.
     */
    public ElementaryType getType() {
        return type;
    }

    public String toString() {
        return super.toString() + "instance_of(" + ref.toString() + ", " + 
            type.getName() + ")";
    }

  public String getModelString(boolean visualizationMode) {
    return super.toString() + "instance_of(" + ref.getModelString(visualizationMode) + ", " + 
      type.getName() + ")";
  }
}
