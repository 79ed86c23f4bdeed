package telberix.core.configuration.reference;

/**
 * An InterfaceReference denotes an interface of a component, <code>...-&gt;name:Type</code>.
 */
public class InterfaceReference extends Reference {
    private ComposableReference composable;
    private String name;
    private String type;

    /**
     * Creates an interface reference.
     * 
     * @param composable
     *            the reference to the component
     * @param name
     *            the name of the interface
     * @param type
     *            the name of the interface type, empty or <code>null</code> if not given
     */
    public InterfaceReference(ComposableReference composable, String name, String type) {
        this.composable = composable;
        this.name = name;
        this.type = (type == null || type.length() == 0) ? null : type;
    }

    public ComposableReference getComposable() {
        return composable;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the name of the interface type.
     * 
     * @return the type name, <code>null</code> for any type
     */
    public String getType() {
        return type;
    }
}
