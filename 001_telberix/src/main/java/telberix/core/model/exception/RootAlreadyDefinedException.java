package telberix.core.model.exception;

import telberix.core.model.type.ComposableType;

/**
 * A RootAlreadyDefinedException is thrown if a root is already defined when
 * setting a new one.
 */
public class RootAlreadyDefinedException extends Exception {

    private ComposableType rootType;

    /**
     * Creates the exception.
     * 
     * @param type
     *            the type that wanted to become a root but was not allowed to
     */
    public RootAlreadyDefinedException(ComposableType type) {
        // Both the kind and the name in the message come from the rejected type, not from the root
        // already in place.
        super("Root " + type.getTypeKind() + " already defined, cannot set " + type.getName()
                + " to root.");
        this.rootType = type;
    }

    /**
     * Gets the root type.
     * 
     * @return Returns the rootType.
     */
    public ComposableType getRootType() {
        return rootType;
    }
}
