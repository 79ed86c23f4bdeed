package telberix.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sets up the "telberix" logger of the plug-ins.
 */
public class TelberixLogger {
    public static final String LOGGER_NAME = "telberix";

    /**
     * Logs messages of level INFO and above; may be called more than once.
     */
    public static void initLogger() {
        Logger.getLogger(LOGGER_NAME).setLevel(Level.INFO);
    }
}
