package telberix.core.configuration.core;

import telberix.util.TelberixException;

/**
 * Configuration exception.
 * 
 * 
 */
public class ConfigurationException extends TelberixException {
    /**
     * Both constructors simply pass through to TelberixException.
     */
    public ConfigurationException() {
        super();
    }
    
    public ConfigurationException(String s) {
        super(s);
    }
}
