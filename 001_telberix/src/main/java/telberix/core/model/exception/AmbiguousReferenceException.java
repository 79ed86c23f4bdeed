package telberix.core.model.exception;

/**
 * The AmbiguousReferenceException is thrown when specifying a new constraint and
 * its left-hand side is ambiguous, i.e. it could refer to several different
 * (sub)components.
 */
public class AmbiguousReferenceException extends Exception {
}
