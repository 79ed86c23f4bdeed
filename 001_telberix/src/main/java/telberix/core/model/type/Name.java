package telberix.core.model.type;

import java.io.Serializable;

/**
 * A Name holds the technical name of a model element and the user-friendly display name, which
 * defaults to the technical name.
 */
public class Name implements Serializable {
    private String name;
    private String displayName;

    public Name(String name) {
        this(name, null);
    }

    public Name(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the display name, or the technical name if no display name is given.
     */
    public String getDisplayName() {
        return hasDisplayName() ? displayName : name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean hasDisplayName() {
        return displayName != null && displayName.length() > 0;
    }

    public String toString() {
        return name;
    }
}
