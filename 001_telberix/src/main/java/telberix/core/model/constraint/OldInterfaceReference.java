/*
 * Holds an interface definition, optionally with the part and component type it is reached
 * through. It only stores these three values and returns them.
 */
package telberix.core.model.constraint;

import java.io.Serializable;

import telberix.core.model.type.ComponentType;
import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.PartDefinition;

/** Corresponds to an interface reference.
 */
public class OldInterfaceReference implements Serializable {

    private PartDefinition part;
    private ComponentType type;
    private InterfaceDefinition intDef;

    /**
     * Leaves part and type null, so getPart and getType return null.
     */
    public OldInterfaceReference(InterfaceDefinition intDef) {
        part = null;
        type = null;
        this.intDef = intDef;
    }

    /**
     * All three values are stored as given, without checks.
     */
    public OldInterfaceReference(PartDefinition part, ComponentType type, 
                              InterfaceDefinition intDef) {
        this.part = part;
        this.type = type;
        this.intDef = intDef;
    }        

    public PartDefinition getPart() {
        return part;
    }

    public ComponentType getType() {
        return type;
    }

    public InterfaceDefinition getInterface() {
        return intDef;
    }
}
