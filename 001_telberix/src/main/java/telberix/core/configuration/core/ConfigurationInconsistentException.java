/*
 * ConfigurationException subtype for inconsistency; both constructors forward to
 * ConfigurationException, with or without a message.
 */
package telberix.core.configuration.core;

/**
 * Configuration inconsistent exception.
 * 
 * 
 */
public class ConfigurationInconsistentException extends ConfigurationException {
    public ConfigurationInconsistentException() {
        super();
    }
    
    public ConfigurationInconsistentException(String s) {
        super(s);
    }
}
