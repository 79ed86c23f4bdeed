package telberix.core.configuration.instance;

import java.util.Iterator;

/**
 * An AttributedInstance is an instance that carries attribute instances, one for each attribute
 * definition of its type: a composable or an interface instance.
 */
public interface AttributedInstance {

    /**
     * Returns the attribute instance with the given name.
     * 
     * @param name
     *            the name of the attribute definition
     * @return the attribute instance, <code>null</code> if the type defines no such attribute
     */
    public AttributeInstance getAttribute(String name);

    /**
     * Returns the attribute instances in the order of the attribute definitions.
     * 
     * @return an iterator of AttributeInstances
     */
    public Iterator getAttributes();

    /**
     * Tells if the instance has any attributes.
     * 
     * @return <code>true</code> if there is at least one attribute instance
     */
    public boolean hasAttributes();
}
