package telberix.core.model.type;

import java.io.Serializable;

/**
 * An ElementaryType is the most general type of a Telberix model: feature, component, interface
 * and attribute value types are elementary types.
 */
public abstract class ElementaryType implements Serializable {
    private Name name;

    public ElementaryType(String name) {
        this(new Name(name));
    }

    public ElementaryType(Name name) {
        this.name = name;
    }

    public String getName() {
        return name.getName();
    }

    /**
     * Renames the type. A model keys its types by name, so call the model's updateTypeName.
     */
    public void setName(String name) {
        this.name.setName(name);
    }

    public String getDisplayName() {
        return name.getDisplayName();
    }

    public boolean hasDisplayName() {
        return name.hasDisplayName();
    }

    public void setDisplayName(String displayName) {
        name.setDisplayName(displayName);
    }

    /**
     * Return the kind of the type: "feature", "component", "interface" or "attribute".
     * 
     * @return the name of the type kind
     */
    public abstract String getTypeKind();

    public String toString() {
        return getName();
    }
}
