package telberix.core.configuration.reference;

import java.io.Serializable;

/**
 * A ReferenceItem is one step of a composable reference, <code>.name[index]:Type</code>: the name
 * of a part, an optional index and an optional type.
 */
public class ReferenceItem implements Serializable {
    private String name;
    private int index;
    private String type;

    /**
     * Creates a reference item.
     * 
     * @param name
     *            the name of the part
     * @param index
     *            the index among the instances of the type in the part, -1 if not given
     * @param type
     *            the name of the type, empty or <code>null</code> if not given
     */
    public ReferenceItem(String name, int index, String type) {
        this.name = name;
        this.index = index;
        this.type = (type == null || type.length() == 0) ? null : type;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the index, counted from 0 among the instances of the type in the part.
     * 
     * @return the index, -1 for the first instance that matches
     */
    public int getIndex() {
        return index;
    }

    /**
     * Returns the name of the type.
     * 
     * @return the type name, <code>null</code> for any type
     */
    public String getType() {
        return type;
    }
}
