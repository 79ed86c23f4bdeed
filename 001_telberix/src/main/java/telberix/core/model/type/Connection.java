package telberix.core.model.type;

import java.io.Serializable;

import telberix.core.model.constraint.OldInterfaceReference;

/**
 * The Connection represents the interface connections specified within a
 * component. A source interface may be both the two parts or a part and the
 * component itself. The related target interface is <b>always </b> one of the
 * subcomponents of the component itself (or the component itself).
 */
public class Connection implements Serializable {
    /**
     * toString needs both references and their interfaces to be non-null; only the parts may be
     * null.
     */
    private OldInterfaceReference source;
    private OldInterfaceReference target;

    public Connection(OldInterfaceReference source, OldInterfaceReference target) {
        this.source = source;
        this.target = target;
    }

    public PartDefinition getSourcePart() {
        return source.getPart();
    }

    public PartDefinition getTargetPart() {
        return target.getPart();
    }

    public InterfaceDefinition getSourceInterface() {
        return source.getInterface();
    }

    public InterfaceDefinition getTargetInterface() {
        return target.getInterface();
    }

    public String toString() {
        // A null part means the interface belongs to the component itself. Example: source part p
        // with interface out, and target interface in with no part, gives "p.out = in".
        String stringRepresentation = new String();

        if (source.getPart() != null) {
            stringRepresentation += getSourcePart().getName() + ".";
        }
        stringRepresentation += getSourceInterface().getName() + " = ";

        if (getTargetPart() != null) {
            stringRepresentation += getTargetPart().getName() + ".";
        }
        stringRepresentation += getTargetInterface().getName();

        return stringRepresentation;
    }

    /**
         * @return Returns the source.
         */
    public OldInterfaceReference getSource() {
        return source;
    }

    /**
         * @return Returns the target.
         */
    public OldInterfaceReference getTarget() {
        return target;
    }
}
