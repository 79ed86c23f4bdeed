package telberix.core.configuration.instance;

import telberix.core.model.type.AttributeDefinition;

/**
 * An AttributeInstance is the instance of an attribute definition in a composable or an interface
 * instance. Its value is empty until one is set.
 */
public class AttributeInstance extends Instance {
    public static final String INSTANCE_KIND = "attribute";

    private AttributeDefinition definition;
    /**
     * Never null: descriptions write the value as it is, so an unset value is the empty string.
     */
    private String value = "";
    private boolean userAdded;

    /**
     * Creates an attribute instance with no value.
     * 
     * @param definition
     *            the attribute definition of the instance
     */
    public AttributeInstance(AttributeDefinition definition) {
        this.definition = definition;
    }

    public String getInstanceKind() {
        return INSTANCE_KIND;
    }

    /**
     * Returns the name of the attribute definition.
     * 
     * @return the name of the attribute
     */
    public String getName() {
        return definition.getName();
    }

    /**
     * Returns the value of the attribute.
     * 
     * @return the value, the empty string if no value is set
     */
    public String getValue() {
        return value;
    }

    /**
     * Tells if the value was set by the user rather than deduced.
     * 
     * @return <code>true</code> if the user set the value
     */
    public boolean isUserAdded() {
        return userAdded;
    }
}
