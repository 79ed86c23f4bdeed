package telberix.core.model.type;

/**
 * An AttributedDefinition defines an attribute in a composable type. It has a
 * name and a type.
 */
public class AttributeDefinition extends ElementaryDefinition {
    /**
     * Only a flag read back through isHidden; nothing in this class changes storage or lookup
     * because of it.
     */
    private boolean hidden;
    private AttributeValueType type;

    /**
         * Creates a new AttributeDefinition.
         * 
         * @param name
         *            the name of the attribute
         * @param type
         *            the type of the attribute
         * @param isHidden
         *            should the attribute be hidden from the user
         */
    public AttributeDefinition(Name name, AttributeValueType type, boolean isHidden) {
        // This constructor keeps the given Name as is, so any display name it carries is kept.
        super(name);
        this.type = type;
        this.hidden = isHidden;
    }

    /**
         * Creates a new AttributeDefinition. This constructor assumes that there are
         * no display names for the attribute.
         * 
         * @param name
         *            the name of the attribute value type
         * @param type
         *            the type of the attribute
         * @param isHidden
         *            should the attribute be hidden from the user
         */
    public AttributeDefinition(String name, AttributeValueType type, boolean isHidden) {
        // Passes the plain string to the superclass, which builds the name without a separate
        // display name.
        super(name);
        this.type = type;
        this.hidden = isHidden;
    }

    /**
         * Gets the type of the attribute definition.
         * 
         * @return the type of the attribute
         */
    public AttributeValueType getType() {
        return type;
    }

    /**
         * Sets the type of the attribute.
         * 
         * @param type
         *            the type of the attribute
         */
    public void setType(AttributeValueType type) {
        this.type = type;
    }

    /**
         * Tells if the attribute is hidden from the user.
         * 
         * @return <code>true</code> if the attribute is hidden, <code>false</code>
         *         otherwise
         */
    public boolean isHidden() {
        return hidden;
    }
}
