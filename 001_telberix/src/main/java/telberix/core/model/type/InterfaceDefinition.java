package telberix.core.model.type;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * An InterfaceDefinition defines an interface of a component type: its possible interface
 * types, whether the component provides or requires it, and whether it is optional or grounded
 * (needs no binding).
 */
public class InterfaceDefinition extends ElementaryDefinition {
    private List<InterfaceType> possibleTypes;
    private boolean grounded;
    private boolean optional;
    private boolean provides;

    /**
     * Creates a new InterfaceDefinition.
     * 
     * @param name
     *            the name of the interface
     * @param possibleTypes
     *            the InterfaceTypes the interface may have
     * @param grounded
     *            <code>true</code> if the interface needs no binding
     * @param optional
     *            <code>true</code> if the component need not have the interface
     * @param provides
     *            <code>true</code> if provided, <code>false</code> if required
     */
    public InterfaceDefinition(Name name, Collection possibleTypes, boolean grounded, boolean optional,
            boolean provides) {
        super(name);
        this.possibleTypes = new ArrayList<InterfaceType>(possibleTypes);
        this.grounded = grounded;
        this.optional = optional;
        this.provides = provides;
    }

    public Iterator<InterfaceType> getPossibleTypes() {
        return possibleTypes.iterator();
    }

    public List<InterfaceType> getPossibleTypesList() {
        return possibleTypes;
    }

    public Object[] getPossibleTypesArray() {
        return possibleTypes.toArray();
    }

    public void addPossibleType(InterfaceType type) {
        possibleTypes.add(type);
    }

    public void removePossibleType(InterfaceType type) {
        possibleTypes.remove(type);
    }

    /**
     * One slot for each possible type.
     */
    public int getSize() {
        return possibleTypes.size();
    }

    public boolean isGrounded() {
        return grounded;
    }

    public void setGrounded(boolean grounded) {
        this.grounded = grounded;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public boolean isProvides() {
        return provides;
    }

    public void setProvides(boolean provides) {
        this.provides = provides;
    }
}
