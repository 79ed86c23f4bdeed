package telberix.core.model.type;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import telberix.core.model.exception.PropertyAlreadyDefinedException;

/**
 * An InterfaceType describes an interface of components by the functions it offers. An
 * interface type is a subtype of another when it has every function of the other.
 */
public class InterfaceType extends InstantiableType implements AttributedType {
    public static final String TYPE_KIND = "interface";

    private List<String> functions = new ArrayList<String>();
    private List<InterfaceType> subtypes = new ArrayList<InterfaceType>();
    private AttributedType attributeImpl = AttributedTypeFactory.getAttributedTypeImplementation(this);

    /**
     * Creates a new InterfaceType.
     * 
     * @param name
     *            the name of the interface type
     */
    public InterfaceType(String name) {
        super(name);
    }

    /**
     * Creates a new InterfaceType.
     * 
     * @param name
     *            the name of the interface type
     */
    public InterfaceType(Name name) {
        super(name);
    }

    /**
     * Adds a function to the interface type.
     * 
     * @param function
     *            the name of the function
     * @throws PropertyAlreadyDefinedException
     *             if the function is already defined
     */
    public void addFunction(String function) throws PropertyAlreadyDefinedException {
        if (functions.contains(function)) {
            throw new PropertyAlreadyDefinedException(this, "function", function);
        }
        functions.add(function);
    }

    /**
     * Replaces the functions of the interface type.
     */
    public void setFunctions(String[] newFunctions) throws PropertyAlreadyDefinedException {
        functions = new ArrayList<String>();
        for (int i = 0; i < newFunctions.length; i++) {
            addFunction(newFunctions[i]);
        }
    }

    public Iterator<String> getFunctions() {
        return functions.iterator();
    }

    /**
     * Tells if this type has every function of the given type.
     */
    public boolean isSubtype(InterfaceType type) {
        return functions.containsAll(type.functions);
    }

    public void addSubtype(InterfaceType type) {
        if (!subtypes.contains(type)) {
            subtypes.add(type);
        }
    }

    /**
     * Tells if neither type is a subtype of the other, so that their interfaces cannot be
     * connected.
     */
    public boolean isDisjointFrom(InterfaceType type) {
        return !isSubtype(type) && !type.isSubtype(this);
    }

    public String getTypeKind() {
        return TYPE_KIND;
    }

    public void addAttribute(AttributeDefinition attributeDefinition)
            throws PropertyAlreadyDefinedException {
        attributeImpl.addAttribute(attributeDefinition);
    }

    public void addInheritedAttribute(AttributeDefinition attributeDefinition)
            throws PropertyAlreadyDefinedException {
        attributeImpl.addInheritedAttribute(attributeDefinition);
    }

    public AttributeDefinition getAttributeDefinition(String attributeName) {
        return attributeImpl.getAttributeDefinition(attributeName);
    }

    public Iterator<AttributeDefinition> getAttributes() {
        return attributeImpl.getAttributes();
    }

    public Iterator<AttributeDefinition> getDirectAttributes() {
        return attributeImpl.getDirectAttributes();
    }

    public void removeAttribute(AttributeDefinition attributeDefinition) {
        attributeImpl.removeAttribute(attributeDefinition);
    }
}
