package telberix.core.model.type;

import java.io.Serializable;

/**
 * An ElementaryDefinition is a named property of a type: a part, an interface or an attribute
 * definition.
 */
public abstract class ElementaryDefinition implements Serializable {
    private Name name;

    public ElementaryDefinition(Name name) {
        this.name = name;
    }

    public ElementaryDefinition(String name) {
        this(new Name(name));
    }

    public String getName() {
        return name.getName();
    }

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

    public String toString() {
        return getName();
    }
}
