package telberix.core.model.exception;

import java.util.ArrayList;
import java.util.List;

import telberix.core.model.type.ComposableType;

/**
 * A OnesOwnSupertypeException is thrown if the type inherits its supertypes
 * from the own type. This is not permitted, since it may lead into recursive
 * inherited part definitions or attributes in the structure of a Telberix
 * configuration.
 */
public class OnesOwnSupertypeException extends Exception {
    private ComposableType type;
    private List<ComposableType> types;

    /**
	 * Creates the exception.
	 * 
	 * @param type
	 *            type on which the circular structure was found
	 */
    public OnesOwnSupertypeException(ComposableType type) {
        // No message is passed to the superclass; the text is built on demand in getMessage from
        // the type and the chain.
        this.type = type;
        types = new ArrayList<ComposableType>();
    }

    /**
	 * Adds a new type to the type chain.
	 * 
	 * @param type
	 *            type to add
	 */
    public void addType(ComposableType type) {
        types.add(type);
    }

    public String getMessage() {
        String message;

        // Example: type C with chain [B, A] gives "component type C declares a supertype of itself
        // through inheriting B -> A -> C."
        message = type.getTypeKind() + " type " + type.getName()
                + " declares a supertype of itself through inheriting ";
        if (types.isEmpty()) {
            message += "itself.";
        } else {
            for (ComposableType t : types) {
                message += t.getName() + " -> ";
            }
            message += type.getName() + ".";
        }

        return message;
    }
}
