package telberix.util;

/**
 * The base class of the checked exceptions of Telberix.
 */
public class TelberixException extends Exception {

    public TelberixException() {
        super();
    }

    public TelberixException(String message) {
        super(message);
    }
}
