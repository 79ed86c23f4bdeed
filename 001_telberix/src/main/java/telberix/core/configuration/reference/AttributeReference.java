package telberix.core.configuration.reference;

/**
 * An AttributeReference denotes an attribute of a composable, <code>...@name</code>, optionally
 * with the value it must have, <code>...@name=value</code>.
 */
public class AttributeReference extends Reference {
    private ComposableReference composable;
    private String name;
    private String value;

    /**
     * Creates an attribute reference.
     * 
     * @param composable
     *            the reference to the composable
     * @param name
     *            the name of the attribute
     * @param value
     *            the required value, empty or <code>null</code> if not given
     */
    public AttributeReference(ComposableReference composable, String name, String value) {
        this.composable = composable;
        this.name = name;
        this.value = (value == null || value.length() == 0) ? null : value;
    }

    public ComposableReference getComposable() {
        return composable;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the value the attribute must have.
     * 
     * @return the value, <code>null</code> if any value will do
     */
    public String getValue() {
        return value;
    }
}
