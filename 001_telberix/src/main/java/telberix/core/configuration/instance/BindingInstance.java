package telberix.core.configuration.instance;

/**
 * A BindingInstance binds two interface instances, the solver atom
 * <code>cn(i&lt;source&gt;,i&lt;target&gt;)</code>. Creating a binding registers it with both
 * interfaces.
 */
public class BindingInstance extends Instance {
    public static final String INSTANCE_KIND = "binding";

    private InterfaceInstance sourceInterface;
    private InterfaceInstance targetInterface;

    /**
     * Binds two interfaces and registers the binding with both.
     * 
     * @param sourceInterface
     *            the interface the binding starts from
     * @param targetInterface
     *            the interface the binding goes to
     */
    public BindingInstance(InterfaceInstance sourceInterface, InterfaceInstance targetInterface) {
        this.sourceInterface = sourceInterface;
        this.targetInterface = targetInterface;
        sourceInterface.addBinding(this);
        // A binding of an interface with itself is registered once.
        if (targetInterface != sourceInterface)
            targetInterface.addBinding(this);
    }

    public String getInstanceKind() {
        return INSTANCE_KIND;
    }

    public InterfaceInstance getSourceInterface() {
        return sourceInterface;
    }

    public InterfaceInstance getTargetInterface() {
        return targetInterface;
    }
}
