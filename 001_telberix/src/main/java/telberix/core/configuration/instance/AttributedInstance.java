package telberix.core.configuration.instance;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import telberix.core.model.type.AttributeDefinition;

/**
 * An AttributedInstance is an instance that carries attribute instances, one for each attribute
 * definition of its type: a composable or an interface instance.
 */
public abstract class AttributedInstance extends Instance {
    private List attributes = new ArrayList(); // as AttributeInstances

    /**
     * Creates an attribute instance for each of the given attribute definitions.
     * 
     * @param definitions
     *            an iterator of the AttributeDefinitions of the type
     */
    protected void addAttributes(Iterator definitions) {
        while (definitions.hasNext()) {
            attributes.add(new AttributeInstance((AttributeDefinition) definitions.next()));
        }
    }

    /**
     * Returns the attribute instance with the given name.
     * 
     * @param name
     *            the name of the attribute definition
     * @return the attribute instance, <code>null</code> if the type defines no such attribute
     */
    public AttributeInstance getAttribute(String name) {
        for (Iterator i = attributes.iterator(); i.hasNext();) {
            AttributeInstance attribute = (AttributeInstance) i.next();
            if (attribute.getName().equals(name))
                return attribute;
        }
        return null;
    }

    /**
     * Returns the attribute instances in the order of the attribute definitions.
     * 
     * @return an iterator of AttributeInstances
     */
    public Iterator getAttributes() {
        return attributes.iterator();
    }

    /**
     * Tells if the instance has any attributes.
     * 
     * @return <code>true</code> if there is at least one attribute instance
     */
    public boolean hasAttributes() {
        return !attributes.isEmpty();
    }
}
