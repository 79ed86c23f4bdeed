package telberix.core.configuration.instance;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.InterfaceType;

/**
 * An InterfaceInstance is the instance of an interface definition in a component instance. Its
 * type is the first possible type of the definition. It holds the bindings to other interfaces
 * and an attribute instance for each attribute definition of its type.
 */
public class InterfaceInstance extends AttributedInstance {
    public static final String INSTANCE_KIND = InterfaceType.TYPE_KIND;

    private ComponentInstance component;
    private InterfaceDefinition definition;
    private InterfaceType type;
    private int id;
    private List bindings = new ArrayList(); // as BindingInstances

    /**
     * Creates an interface instance of a component instance.
     * 
     * @param component
     *            the component instance the interface belongs to
     * @param definition
     *            the interface definition, with at least one possible type
     * @param id
     *            the id of the instance
     */
    InterfaceInstance(ComponentInstance component, InterfaceDefinition definition, int id) {
        this.component = component;
        this.definition = definition;
        this.type = (InterfaceType) definition.getPossibleTypes().next();
        this.id = id;
        addAttributes(type.getAttributes());
    }

    public String getInstanceKind() {
        return INSTANCE_KIND;
    }

    /**
     * Returns the id of the instance, the number in its solver atoms.
     * 
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * Returns the name of the interface definition.
     * 
     * @return the name of the interface
     */
    public String getName() {
        return definition.getName();
    }

    public InterfaceType getType() {
        return type;
    }

    public ComponentInstance getComponent() {
        return component;
    }

    /**
     * Tells if the component provides the interface; otherwise it requires it.
     * 
     * @return <code>true</code> if provided
     */
    public boolean isProvided() {
        return definition.isProvides();
    }

    /**
     * Returns the functions of the interface type.
     * 
     * @return an iterator of Strings
     */
    public Iterator getFunctions() {
        return type.getFunctions();
    }

    /**
     * Returns the bindings of the interface, whichever end of them it is.
     * 
     * @return an iterator of BindingInstances
     */
    public Iterator getBindings() {
        return bindings.iterator();
    }

    /**
     * Returns the binding between this interface and the given one, in either direction.
     * 
     * @param other
     *            the interface at the other end
     * @return the binding, <code>null</code> if the two are not bound
     */
    public BindingInstance getBindingWith(InterfaceInstance other) {
        for (Iterator i = bindings.iterator(); i.hasNext();) {
            BindingInstance binding = (BindingInstance) i.next();
            if ((binding.getSourceInterface() == this && binding.getTargetInterface() == other)
                    || (binding.getSourceInterface() == other && binding.getTargetInterface() == this))
                return binding;
        }
        return null;
    }

    /**
     * Registers a binding of this interface; called by the binding.
     * 
     * @param binding
     *            the new binding
     */
    void addBinding(BindingInstance binding) {
        bindings.add(binding);
    }
}
