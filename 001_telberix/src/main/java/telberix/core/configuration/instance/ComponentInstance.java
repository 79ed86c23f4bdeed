package telberix.core.configuration.instance;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import telberix.core.model.type.ComponentType;
import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.PartDefinition;

/**
 * A ComponentInstance is an instance of a component type. Besides parts and attributes it holds
 * an interface instance for each interface definition of its type, created after its parts.
 */
public class ComponentInstance extends ComposableInstance {
    public static final String INSTANCE_KIND = ComponentType.TYPE_KIND;

    private List interfaces; // as InterfaceInstances

    /**
     * Creates a root component instance and the possible instances below it, numbered on from the
     * id in nextId.
     * 
     * @param type
     *            the component type of the root
     * @param nextId
     *            holds the next free id in its only element
     */
    public ComponentInstance(ComponentType type, int[] nextId) {
        this(type, null, -1, nextId);
    }

    /**
     * Creates a component instance in a part, and its possible parts and interfaces.
     * 
     * @param type
     *            the component type of the instance
     * @param partDefinition
     *            the part definition the instance belongs to, <code>null</code> for a root
     * @param index
     *            the index of the instance among the instances of its type in the part
     * @param nextId
     *            holds the next free id in its only element
     */
    ComponentInstance(ComponentType type, PartDefinition partDefinition, int index, int[] nextId) {
        super(type, partDefinition, index, nextId);
        interfaces = new ArrayList();
        for (Iterator i = type.getInterfaces(); i.hasNext();) {
            InterfaceDefinition definition = (InterfaceDefinition) i.next();
            // The Translator makes one candidate per possible type; the instance takes the id of
            // the first and the other ids stay unused, so later ids keep the Translator's numbers.
            if (definition.getPossibleTypes().hasNext()) {
                interfaces.add(new InterfaceInstance(this, definition, nextId[0]));
                nextId[0] += definition.getPossibleTypesArray().length;
            }
        }
    }

    public String getInstanceKind() {
        return INSTANCE_KIND;
    }

    /**
     * Returns the interfaces of the component in the order of the interface definitions.
     * 
     * @return an iterator of InterfaceInstances
     */
    public Iterator getInterfaces() {
        return interfaces.iterator();
    }

    /**
     * Returns the interface instance of the interface definition with the given name.
     * 
     * @param name
     *            the name of the interface definition
     * @return the interface instance, <code>null</code> if there is none
     */
    public InterfaceInstance getInterface(String name) {
        for (Iterator i = interfaces.iterator(); i.hasNext();) {
            InterfaceInstance iface = (InterfaceInstance) i.next();
            if (iface.getName().equals(name))
                return iface;
        }
        return null;
    }

    protected Iterator getOwnInterfaces() {
        return getInterfaces();
    }
}
