package telberix.core.model.exception;

import telberix.core.model.type.ElementaryType;

/**
 * The PropertyAlreadyDefinedException is thrown when a part, interface or
 * property is defined in an Entity that already contains a part, interface or
 * property with same name.
 */
public class PropertyAlreadyDefinedException extends Exception {

    private String propertyName;

    /**
     * propertyType is the word used in the message, such as "attribute value", "interface" or
     * "connection"; propertyName may also hold a display name or a connection description.
     */
    public PropertyAlreadyDefinedException(ElementaryType entity, String propertyType, String propertyName) {
        super("The " + entity.getTypeKind() + " type named " + entity.getName()
                + " already defines a " + propertyType + " " + propertyName);
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }
}
