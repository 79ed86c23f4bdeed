/*
 * ConfigurationException subtype for initialization; both constructors forward to
 * ConfigurationException, with or without a message.
 */
package telberix.core.configuration.core;

/**
 * Configuration initialization exception.
 * 
 * 
 */
public class ConfigurationInitializationException extends ConfigurationException {
    public ConfigurationInitializationException() {
        super();
    }
    
    public ConfigurationInitializationException(String s) {
        super(s);
    }
}
