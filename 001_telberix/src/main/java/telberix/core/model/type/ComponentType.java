package telberix.core.model.type;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import telberix.core.model.exception.PropertyAlreadyDefinedException;

/**
 * A ComponentType describes a part of a product. It contains definitions of
 * interfaces, connections, parts (or subcomponents) and constraints that
 * describes how the component structure may be resolved. ComponentType also
 * support modelling capability, i.e. inheritance and ensures its legal use in
 * modelling by providing necessary methods for inheriting interface and part
 * definitions.
 */
public class ComponentType extends ComposableType {
    public static final String TYPE_KIND = "component";

    private List<InterfaceDefinition> directInterfaces = new ArrayList<InterfaceDefinition>();
    /**
     * Holds own and inherited interface definitions; their order fixes the offsets returned by
     * getInterfaceDefinitionOffset.
     */
    private List<InterfaceDefinition> interfaces = new ArrayList<InterfaceDefinition>();
    private List connections = new ArrayList();

    /**
     * Creates a new ComponentType.
     * 
     * @param name
     *            the name of the composable type
     */
    public ComponentType(String name) {
        super(name);
    }

    /**
     * Creates a new ComponentType.
     * 
     * @param name
     *            the name of the composable type
     */
    public ComponentType(Name name) {
        super(name);
    }

    public void addInterface(InterfaceDefinition interfaceDef) throws PropertyAlreadyDefinedException {
        addInterface(interfaceDef, true);
    }

    /**
     * Adds a new interface definition into a component. Does not allow to add
     * the same interface definition several times.
     * 
     * @param interfaceDef
     *            the interface definition to be added
     * @param isDirect
     *            tells whether the property being added is directly defined
     * @throws PropertyAlreadyDefinedException
     *             if the interface is already defined
     */
    private void addInterface(InterfaceDefinition interfaceDef, boolean isDirect)
            throws PropertyAlreadyDefinedException {
        String name = interfaceDef.getName();
        // Duplicates are detected by name, as interfaces are looked up and removed by name. An
        // inherited one may arrive a second time through another supertype, and is then kept once.
        if (getInterface(name) != null) {
            if (!isDirect && interfaces.contains(interfaceDef))
                return;
            throw new PropertyAlreadyDefinedException(this, "interface", name);
        }
        // The cast that follows assumes every subtype of a component type is itself a
        // ComponentType.
        interfaces.add(interfaceDef);
        if (isDirect) {
            directInterfaces.add(interfaceDef);
        }

        // Inherit to direct subtypes, which pass it on to their own, throwing possible exceptions to caller
        for (Iterator subtypes = getDirectSubtypes(); subtypes.hasNext();) {
            ((ComponentType) subtypes.next()).addInterface(interfaceDef, false);
        }
    }

    public String getTypeKind() {
        return TYPE_KIND;
    }

    /**
     * Tells if there exists interface definitions in a component.
     * 
     * @return <code>true</code> if the component has interfaces, <code>false</code>
     *         otherwise
     */
    public boolean hasInterfaces() {
        return !interfaces.isEmpty();
    }

    /**
     * Get all the interface definitions from a component.
     * 
     * @return an iterator of all interface definitions
     */
    public Iterator getInterfaces() {
        return interfaces.iterator();
    }

    /**
     * Get the interface definitions that the component declares itself.
     * 
     * @return an iterator of the directly defined interface definitions
     */
    public Iterator getDirectInterfaces() {
        return directInterfaces.iterator();
    }

    public void addConnection(Connection connection) throws PropertyAlreadyDefinedException {
        // A connection counts as a duplicate when both source and target interfaces are equal; the
        // parts are not compared, so the same interface pair through different parts is rejected.
        for (Connection aConnection : (List<Connection>) connections) {
            if (aConnection.getSourceInterface().equals(connection.getSourceInterface())
                    && aConnection.getTargetInterface().equals(connection.getTargetInterface())) {
                throw new PropertyAlreadyDefinedException(this, "connection", "from "
                        + aConnection.getSourceInterface().getName() + " to "
                        + aConnection.getTargetInterface().getName());
            }
        }
        connections.add(connection);
    }

    /**
     * Searches own and inherited interfaces by name; the first match wins, null if none.
     */
    public InterfaceDefinition getInterface(String name) {
        for (InterfaceDefinition currentInterface : interfaces) {
            if (currentInterface.getName().equals(name)) {
                return currentInterface;
            }
        }
        return null;
    }

    public Iterator getConnections() {
        return connections.iterator();
    }

    public void removeInterfaceDefinition(String name) {

        // When no interface has that name, nothing is removed.
        InterfaceDefinition definition = getInterface(name);
        directInterfaces.remove(definition);
        interfaces.remove(definition);

        // Remove from direct subtypes; each removes it from its own
        for (Iterator subtypes = getDirectSubtypes(); subtypes.hasNext();) {
            ((ComponentType) subtypes.next()).removeInterfaceDefinition(name);
        }
    }

    public int getSize() {
        // Composable size plus one slot per possible type of each interface. Example: base size 3
        // and two interfaces with 2 and 1 possible types give 6.
        int size = super.getSize();

        Iterator interfaceIterator = getInterfaces();
        while (interfaceIterator.hasNext()) {
            InterfaceDefinition interfaceDefinition = (InterfaceDefinition) interfaceIterator.next();
            size += interfaceDefinition.getPossibleTypesArray().length;
        }

        return size;
    }

    public int getInterfaceDefinitionOffset(InterfaceDefinition interfaceDefinition) {
        // Interface offsets start right after the composable block given by super.getSize(); each
        // earlier interface advances the offset by its own size. Returns -1 when the definition is
        // not found.
        int size = super.getSize();

        Iterator interfaceIterator = getInterfaces();
        while (interfaceIterator.hasNext()) {
            InterfaceDefinition interDef = (InterfaceDefinition) interfaceIterator.next();

            if (interDef.equals(interfaceDefinition)) {
                return size;
            }

            size += interDef.getSize();
        }

        return -1;
    }

    public void removeConnection(Connection connection) {
        connections.remove(connection);
    }

    public boolean hasConnections() {
        return this.connections.size() > 0;
    }

}
