package telberix.core.configuration.instance;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import telberix.core.model.type.ComposableType;
import telberix.core.model.type.InstantiableType;
import telberix.core.model.type.PartDefinition;

/**
 * A ComposableInstance is an instance of a composable type: a component or a feature. It mirrors
 * its type: it holds a part instance for each part definition and an attribute instance for each
 * attribute definition of the type.
 * <p>
 * Creating a root instance creates the whole tree of possible instances below it, in the order
 * and with the ids the Translator gives them: an instance takes the next id, then the candidates
 * of each part follow depth-first, then (for components) the interfaces. A root takes id 0.
 */
public abstract class ComposableInstance extends AttributedInstance {
    /**
     * Name of a root instance, which is not a part of anything.
     */
    public static final String ROOT_NAME = "root";

    private ComposableType type;
    private int id;
    private String name;
    private int index;
    private Map parts; // PartDefinition -> PartInstance, in the order of the part definitions

    /**
     * Creates an instance and the possible instances of its parts.
     * 
     * @param type
     *            the type of the instance
     * @param partDefinition
     *            the part definition the instance belongs to, <code>null</code> for a root
     * @param index
     *            the index of the instance among the instances of its type in the part, -1 for a
     *            root
     * @param nextId
     *            holds the next free id in its only element; advanced for every instance created
     */
    protected ComposableInstance(ComposableType type, PartDefinition partDefinition, int index, int[] nextId) {
        this.type = type;
        this.id = nextId[0]++;
        this.name = (partDefinition == null) ? ROOT_NAME : partDefinition.getName();
        this.index = index;

        addAttributes(type.getAttributes());

        parts = new LinkedHashMap();
        for (Iterator i = type.getParts(); i.hasNext();) {
            PartDefinition definition = (PartDefinition) i.next();
            parts.put(definition, new PartInstance(definition, nextId));
        }
    }

    /**
     * Returns the type of the instance.
     * 
     * @return the composable type
     */
    public ComposableType getType() {
        return type;
    }

    /**
     * Returns the id of the instance, the number in its solver atom <code>in(i&lt;id&gt;)</code>.
     * 
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * Returns the name of the part definition the instance belongs to, or "root".
     * 
     * @return the name of the instance
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the name with the index the instance has among the instances of its type in the
     * part, as written in a configuration reference, e.g. "batteries[1]". A root has no index.
     * 
     * @return the name with the index
     */
    public String getNameWithIndex() {
        if (index < 0)
            return name;
        return name + "[" + index + "]";
    }

    /**
     * Returns the part instance of the given part definition.
     * 
     * @param partDefinition
     *            a part definition of the type
     * @return the part instance, <code>null</code> if the type has no such part
     */
    public PartInstance getPart(PartDefinition partDefinition) {
        return (PartInstance) parts.get(partDefinition);
    }

    /**
     * Returns the instances in all parts of this instance, part by part.
     * 
     * @return an iterator of ComposableInstances
     */
    public Iterator getPartInstances() {
        return getInstancesAsPartsOfType(null);
    }

    /**
     * Returns the instances in the parts of this instance that are of the given type or one of
     * its subtypes. Only direct parts are listed, never the instance itself.
     * 
     * @param partType
     *            the type, <code>null</code> for any type
     * @return an iterator of ComposableInstances
     */
    public Iterator getInstancesAsPartsOfType(ComposableType partType) {
        List list = new ArrayList();
        for (Iterator i = parts.values().iterator(); i.hasNext();) {
            for (Iterator j = ((PartInstance) i.next()).getInstances(); j.hasNext();) {
                ComposableInstance part = (ComposableInstance) j.next();
                // isSubtype is true for the type itself and for each of its subtypes.
                if (partType == null || partType.isSubtype(part.getType()))
                    list.add(part);
            }
        }
        return list.iterator();
    }

    /**
     * Lists this instance, the instances in its parts and its interfaces in id order. With
     * <code>recursive</code> the whole subtree is listed, otherwise only the direct parts and
     * interfaces.
     * 
     * @param instanceType
     *            keeps only the instances of exactly this type, <code>null</code> for all
     * @param recursive
     *            <code>true</code> to descend into the parts of the parts
     * @return a list of ComposableInstances and InterfaceInstances
     */
    public List getInstanceList(InstantiableType instanceType, boolean recursive) {
        List list = new ArrayList();
        if (instanceType == null || instanceType.equals(type))
            list.add(this);
        for (Iterator i = parts.values().iterator(); i.hasNext();) {
            for (Iterator j = ((PartInstance) i.next()).getInstances(); j.hasNext();) {
                ComposableInstance part = (ComposableInstance) j.next();
                if (recursive)
                    list.addAll(part.getInstanceList(instanceType, true));
                else if (instanceType == null || instanceType.equals(part.getType()))
                    list.add(part);
            }
        }
        for (Iterator i = getOwnInterfaces(); i.hasNext();) {
            InterfaceInstance iface = (InterfaceInstance) i.next();
            if (instanceType == null || instanceType.equals(iface.getType()))
                list.add(iface);
        }
        return list;
    }

    /**
     * Returns the interfaces of this instance; a feature has none.
     * 
     * @return an iterator of InterfaceInstances
     */
    protected abstract Iterator getOwnInterfaces();
}
