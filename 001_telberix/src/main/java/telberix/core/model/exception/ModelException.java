package telberix.core.model.exception;

import telberix.util.TelberixException;

/**
 * The ModelException is thrown when something is wrong in the Telberix model
 * information.
 */
public class ModelException extends TelberixException {

    public ModelException() {
    }

    /**
     * Carries a message describing what is wrong in the model information.
     */
    public ModelException(String message) {
        super(message);
    }
}
