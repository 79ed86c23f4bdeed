package telberix.core.model.type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import telberix.core.model.exception.PropertyAlreadyDefinedException;

/**
 * An AttributeValueType defines an elementary type in a Telberix configuration.
 * Attribute value types may define the possible values an attribute definition
 * may have, or they define the domain of attribute.
 */
public class AttributeValueType extends ElementaryType {
    public static final String TYPE_KIND = "attribute";

    /**
     * values keeps insertion order for getValue(int) and getValues; valueMap indexes the same Name
     * objects by technical name. Both are always updated together.
     */
    private List<Name> values;
    private HashMap<String, Name> valueMap;

    /**
         * Creates a new AttributeValueType.
         * 
         * @param name
         *            the name of the attribute value type
         */
    public AttributeValueType(String name) {
        super(name);
        values = new ArrayList<Name>();
        valueMap = new HashMap<String, Name>();
    }

    /**
     * Creates a new AttributValueType
     * 
     * @param name
     *            the name of the attribute value type
     */
    public AttributeValueType(Name name) {
        super(name);
        values = new ArrayList<Name>();
        valueMap = new HashMap<String, Name>();
    }

    /**
         * Adds a value to the list of possible values for the attribute definition.
         * 
         * @param name
         *            the name for the possible value to add
         * @throws PropertyAlreadyDefinedException
         *             if the value was already defined
         */
    public void addValue(String name) throws PropertyAlreadyDefinedException {
        addValue(new Name(name));
    }

    /**
     * Adds a value to the list of possible values for the attribute definition.
     * 
     * @param name
     *            technical name for the possible value to add
     * @param displayName
     *            user-friendly name for the possible value
     * @throws PropertyAlreadyDefinedException
     *             if the value was already defined
     */
    public void addValue(String name, String displayName) throws PropertyAlreadyDefinedException {
        addValue(new Name(name, displayName));
    }

    /**
     * Adds a value to the list of possible values for an attribute definition.
     * 
     * @param name
     *            name for the possible value to add
     * @throws PropertyAlreadyDefinedException
     */
    public void addValue(Name name) throws PropertyAlreadyDefinedException {
        // Technical names and display names must each be unique within this type. Example: adding
        // ("red", "Red") after ("crimson", "Red") fails on the display name.
        for (Name value : values) {
            if (value.getName().equals(name.getName())) {
                throw new PropertyAlreadyDefinedException(this, "attribute value", name.getName());
            } else if (value.getDisplayName().equals(name.getDisplayName())) {
                // When only the display name clashes, the exception reports the display name.
                throw new PropertyAlreadyDefinedException(this, "attribute value", name
                        .getDisplayName());
            }
        }
        // The value is added to both collections only after the whole list passed the check.
        values.add(name);
        valueMap.put(name.getName(), name);
    }

    /**
         * Checks if a value is included in the list of allowed values for an
         * attribute definition.
         * 
         * @param name
         *            name of the value to check
         * @return <code>true</code> if the value is allowed, <code>false</code>
         *         otherwise
         */
    public boolean includesValue(Name name) {
        // A null value counts as included, so an unset attribute passes this check.
        if (name == null) {
            return true;
        }
        // Only the technical name is compared; the display name is ignored here.
        return valueMap.containsKey(name.getName());
    }

    /**
     * Unlike the Name overload, null is not treated as included here.
     */
    public boolean includesValue(String name) {
        return valueMap.containsKey(name);
    }

    /**
         * Gets the value with a name.
         * 
         * @param name
         *            the name to find
         * @return the value with the given name, <code>null</code> if the value is
         *         not defined
         */
    public Name getValue(String name) {
        return valueMap.get(name);
    }

    /**
         * Returns an iterator of the possible values of the attribute definition.
         * 
         * @return an iterator of the possible values of the attribute definition
         */
    public Iterator<Name> getValues() {
        return values.iterator();
    }

    public String getTypeKind() {
        return TYPE_KIND;
    }

    /**
         * Sets the values of the attribute definition.
         * 
         * @param values
         *            an iterator of the Strings representing possible values
         * @throws PropertyAlreadyDefinedException
         */
    public void setValues(Iterator<Name> values) throws PropertyAlreadyDefinedException {
        // Both collections are replaced before re-adding, so old values are dropped; if a
        // duplicate throws midway, the type keeps only the values added before it.
        this.values = new ArrayList<Name>();
        this.valueMap = new HashMap<String, Name>();
        while (values.hasNext()) {
            addValue(values.next());
        }
    }

    /**
         * Returns an value type string based on the name of value type.
         * 
         * @param index
         *            index to the value string to return
         * @return an value string, <code>null</code> if value is not defined
         */
    public String getValue(int index) {
        // Any out-of-range index, including a negative one, returns null instead of throwing.
        try {
            return values.get(index).getName();
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }
}
