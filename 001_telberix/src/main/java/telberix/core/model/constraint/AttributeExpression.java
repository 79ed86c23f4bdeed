/*
 * Wraps an attribute reference as an integer operand, standing for the value of that attribute.
 * The variable check, the name, the structure reference and equality all go to the wrapped
 * AttributeReference. The inherited computePrimitives gives equal attribute expressions one shared
 * index.
 */
package telberix.core.model.constraint;

/** Corresponds to an attribute reference.
 */
public class AttributeExpression extends IndexedExpression {

    private AttributeReference attr;

    public AttributeExpression(AttributeReference attr) {
        this.attr = attr;
    }

    public boolean appears(Variable var) {
        return (attr.appears(var));
    }

    public AttributeReference getAttributeReference() {
        return attr;
    }

    public StructureReference getStructureReference() {
        return attr.getReference();
    }

    public String getName() {
        return attr.getName();
    }

    public boolean equals(Object other) {
        if (!(other instanceof AttributeExpression))
            return false;
        // Only the wrapped references are compared, so a negated and a plain value of the same
        // attribute count as equal.
        return attr.equals(((AttributeExpression) other).attr);
    }

    public String toString() {
        return "value(" + attr.toString() + ")";
    }


  public String getModelString(boolean visualizationMode ) {
    return super.toString() + "value(" + attr.getModelString(visualizationMode) + ")";
  }

}
