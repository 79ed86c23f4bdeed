/*
 * Names an attribute and works out which value types it can have. The attribute is reached either
 * through a structure reference or directly on an attributed type. Each instance takes a serial
 * index from a static counter when it is built. The constructors fill possibleTypes in one of
 * three ways: from the origin type alone when there is no structure reference, from every type the
 * reference may denote otherwise, or from the origin's definition only when both are given.
 * Callers check possibleTypeCount before they call getType.
 */
package telberix.core.model.constraint;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import telberix.core.model.type.AttributeDefinition;
import telberix.core.model.type.AttributeValueType;
import telberix.core.model.type.AttributedType;

/** Corresponds to a reference to a named attribute.
 */
public class AttributeReference implements Serializable {

    /**
     * Shared by all instances and never reset, so indices rise 1, 2, 3 in order of creation.
     */
    private static int nextIndex = 1;
    private StructureReference ref;
    private AttributedType origin;
    private String name;
    private int index;
     /**
      * Holds distinct AttributeValueType objects, kept in the order they were found.
      */
     private Vector possibleTypes;

    /**
     * Every public constructor calls this first, so the list exists and the index is taken before
     * any type lookup.
     */
    private AttributeReference() {
        possibleTypes = new Vector();
        index = nextIndex++;
    }

    public AttributeReference(StructureReference ref, String name) {
        this();
        this.ref = ref;
        this.name = name;
        calculatePossibleTypes();
    }

    public AttributeReference(AttributedType origin, String name) {
        this();
        this.origin = origin;
        this.name = name;
        calculatePossibleTypes();
    }

    /**
     * Takes the type from the origin only, even though a structure reference is also given; a null
     * type leaves the list empty.
     */
    public AttributeReference(StructureReference ref, String name, 
                              AttributedType origin) {
        this();
        this.ref = ref;
        this.origin = origin;
        this.name = name;
        AttributeValueType t = 
            origin.getAttributeDefinition(name).getType();
        if (t != null)
            possibleTypes.add(t);
    }
        

    public int getIndex() {
        return index;
    }

    public StructureReference getReference() {
        return ref;
    }

    public String getName() {
        return name;
    }

    public Iterator getPossibleTypes() {
        return possibleTypes.iterator();
    }

    /**
     * A reference with no structure reference, or with no variable, holds no variable. Otherwise
     * the variable matches by identity or when the reference's own variable contains it.
     */
    public boolean appears(Variable var) {
        if (ref == null)
            return false;
        if (ref.getVariable() == null)
            return false;
        return ((ref.getVariable() == var) ||
                ref.getVariable().containsVariable(var));
    }
        
    /**
     * Two references are equal when their structure references are both null or are equal, and
     * their names match. Origin, index and possible types are not compared.
     */
    public boolean equals(Object other) {
        if (!(other instanceof AttributeReference))
            return false;
        AttributeReference oth = (AttributeReference) other;
        if (ref == null) {
            if (oth.ref != null)
                return false;
        } else {
            if (!ref.equals(oth.ref))
                return false;
        }
        return name.equals(oth.name);
    }

    private void calculatePossibleTypes() {
        if (ref == null) {
            AttributeValueType t = 
                origin.getAttributeDefinition(name).getType();
            if (t != null)
                possibleTypes.add(t);
            return;
        }

        // Example: if the reference may denote two types that both define the attribute with the
        // same value type, that type is added once. A type without the attribute is skipped.
        Iterator it = ref.possibleTypes();
        while(it.hasNext()) {
            AttributedType at = (AttributedType) it.next();
            AttributeDefinition ad = at.getAttributeDefinition(name);
            if (ad == null)
                continue;
            if (possibleTypes.contains(ad.getType()))
                continue;
            possibleTypes.add(ad.getType());
        }
    }

    public int possibleTypeCount() {
        return possibleTypes.size();
    }      
    
    /** This should only be used if possibleTypeCount
     * is equal to 1. It returns that single possible
     * type.
     */
    public AttributeValueType getType() {
        return (AttributeValueType) possibleTypes.elementAt(0);
    }

    /**
     * Gives the structure reference's text, a comma and the name, or the name alone when there is
     * no structure reference.
     */
    public String toString() {
        String s = "";
        if (ref != null) {
            s += ref.toString() + ", ";
        }
        return s + name;
    }

    public String getModelString(boolean visualizationMode) {
        String s = "";
        if (ref != null) {
            s += ref.getModelString(visualizationMode) + ", ";
        }
        return s + name;
    }

    public void setName(String name) {
      this.name = name;
    }
}
