package telberix.core.model.type;

import java.util.Iterator;

import telberix.core.model.exception.PropertyAlreadyDefinedException;

/**
 * An AttributedType is an entity that may have attributes.
 */
public interface AttributedType {

    /**
         * Adds an attribute definition to the type.
         * 
         * @param attributeDefinition
         *            the attribute definition to add
         * @throws PropertyAlreadyDefinedException
         *             if any attribute with the same name as the new attribute is
         *             already defined
         */
    public void addAttribute(AttributeDefinition attributeDefinition) throws PropertyAlreadyDefinedException;

    /**
     * Adds an inherited attribute definition to the type.
     * 
     * @param attributeDefinition
     *            the attribute definition to add
     * @throws PropertyAlreadyDefinedException
     *             if any attribute with the same name as the new attribute is
     *             already defined
     */
    public void addInheritedAttribute(AttributeDefinition attributeDefinition) throws PropertyAlreadyDefinedException;

    /**
         * Returns the an attribute type with the given name.
         * 
         * @param attributeName
         *            an name of attribute type to return
         * @return a new type, <code>null</code> if no attribute type with the name
         *         given
         */
    public AttributeDefinition getAttributeDefinition(String attributeName);

    /**
         * Returns the attributes of the AttributedType. Only an Iterator object of
         * attributes is given this prevents adding new attribues in an illegal
         * manner for example adding two attributess with same name
         * 
         * @return the list Iterator for the attribute types of the AttributedType
         */
    public Iterator<AttributeDefinition> getAttributes();

    /**
         * Returns the attributes that were directly defined for the AttributedType,
         * i.e. not inherited attributes. Only an Iterator object of attributes is
         * given this prevents adding new attributes in an illegal manner for example
         * adding two attributes with same name
         * 
         * @return the list Iterator for the attribute types of the AttributedType
         */
    public Iterator<AttributeDefinition> getDirectAttributes();

    /**
         * Removes an attribute definition from the type.
         * 
         * @param attributeDefinition
         *            the attribute definition to remove
         */
    public void removeAttribute(AttributeDefinition attributeDefinition);
}
