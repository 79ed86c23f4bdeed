package telberix.core.model.exception;

import telberix.core.model.type.ElementaryType;

/**
 * A TypeAlreadyDefinedException is thrown if a type is defined multiple times
 * in a configuration without using inheritance. In Telberix, inheritance must be
 * used in incremental modelling.
 */
public class TypeAlreadyDefinedException extends Exception {

    private ElementaryType type;

    /**
         * Creates the exception.
         * 
         * @param type
         *            type that was already defined
         */
    public TypeAlreadyDefinedException(ElementaryType type) {
        // The given type supplies kind and name, e.g. "A component type with name X is already
        // defined."
        super("A " + type.getTypeKind() + " type with name " + type.getName()
                + " is already defined.");
        this.type = type;
    }

    /**
         * Gets the type.
         * 
         * @return Returns the type.
         */
    public ElementaryType getType() {
        return type;
    }
}
