package telberix.core.model.exception;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import telberix.core.model.type.ComposableType;

/**
 * A OnesOwnPartException is thrown if a type in a TELBERIX tries to be a part of
 * its own. This is not permitted, since it may lead to infinite recursion in
 * parts. This is a generalized exception, which is thrown for all indirect
 * self-reference.
 */
public class OnesOwnPartException extends Exception {
    private List chain;
    private ComposableType whole;
    private ComposableType part;

    /**
         * Creates the exception.
         * 
         * @param whole
         *            the whole of the circular structure
         * @param part
         *            the part on which the circular structure was found
         */
    public OnesOwnPartException(ComposableType whole, ComposableType part) {
        // The message names only the whole and the part; types later added through addType never
        // appear in it.
        super("Type " + whole + " cannot be a part of its own through part " + part + ".");
        // Starts empty; each whole type that catches and rethrows appends itself, so an empty
        // chain means the conflict was found at the first type checked.
        chain = new ArrayList();
        this.whole = whole;
        this.part = part;
    }

    /**
         * Adds a new type to the type chain.
         * 
         * @param type
         *            the type to add
         */
    public void addType(ComposableType type) {
        chain.add(type);
    }

    /**
         * Tells if a part and whole specification is directly circular, i.e. the
         * same type is specified both as part and whole.
         * 
         * @return <code>true</code> if the superpartification is directly circular,
         *         <code>false</code> otherwise
         */
    public boolean isDirect() {
        // Direct only when no intermediate type was recorded and the part is the very same object
        // as the whole, compared by reference.
        return chain.isEmpty() && whole == part;
    }

    /**
         * Tells if the part and whole structure is directly circular for either part
         * or whole, i.e. the same type is specified both as part and whole.
         * 
         * @return <code>true</code> if the part and whole structure is directly
         *         circular, <code>false</code> otherwise
         */
    public boolean isDirectSuper() {
        // True whenever no intermediate type was recorded, which also covers a part that is one of
        // the whole's supertypes.
        return chain.isEmpty();
    }

    /**
         * Gets the types participating in the structure graph.
         * 
         * @return a list of the types of the possible part-whole structure
         */
    public Iterator types() {
        // Types come in the order they were added, from the type nearest the conflict outward to
        // the one first called.
        return chain.iterator();
    }

    /**
         * Gets the part type.
         * 
         * @return the part type
         */
    public ComposableType getPartType() {
        return part;
    }

    /**
         * Gets the whole type.
         * 
         * @return the whole type
         */
    public ComposableType getWholeType() {
        return whole;
    }
}
