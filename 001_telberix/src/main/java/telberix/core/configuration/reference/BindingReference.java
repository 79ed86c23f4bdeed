package telberix.core.configuration.reference;

/**
 * A BindingReference denotes the binding between two interfaces,
 * <code>...-&gt;name:Type = ...-&gt;name:Type</code>. Its composable is that of the source.
 */
public class BindingReference extends Reference {
    private InterfaceReference source;
    private InterfaceReference target;

    /**
     * Creates a binding reference.
     * 
     * @param sourceComposable
     *            the reference to the component of the source interface
     * @param sourceName
     *            the name of the source interface
     * @param sourceType
     *            the type of the source interface, empty or <code>null</code> if not given
     * @param targetComposable
     *            the reference to the component of the target interface
     * @param targetName
     *            the name of the target interface
     * @param targetType
     *            the type of the target interface, empty or <code>null</code> if not given
     */
    public BindingReference(ComposableReference sourceComposable, String sourceName, String sourceType,
            ComposableReference targetComposable, String targetName, String targetType) {
        source = new InterfaceReference(sourceComposable, sourceName, sourceType);
        target = new InterfaceReference(targetComposable, targetName, targetType);
    }

    public ComposableReference getComposable() {
        return source.getComposable();
    }

    public InterfaceReference getSource() {
        return source;
    }

    public InterfaceReference getTarget() {
        return target;
    }
}
