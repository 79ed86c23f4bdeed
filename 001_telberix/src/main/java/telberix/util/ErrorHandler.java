package telberix.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the errors (complaints) and warnings found while a model is read. Only complaints
 * count as errors; a line of -1 means that no line is known.
 */
public class ErrorHandler {
    private List<String> messages = new ArrayList<String>();
    private int errors = 0;

    public void complain(int line, String message) {
        errors++;
        add(line, "Error", message);
    }

    public void complain(String message) {
        complain(-1, message);
    }

    public void warn(int line, String message) {
        add(line, "Warning", message);
    }

    public void warn(String message) {
        warn(-1, message);
    }

    private void add(int line, String kind, String message) {
        if (line >= 0) {
            messages.add(kind + " at line " + line + ": " + message);
        } else {
            messages.add(kind + ": " + message);
        }
    }

    public boolean hasAnyErrors() {
        return errors > 0;
    }

    /**
     * Appends every message, one a line, to the buffer.
     */
    public void report(StringBuffer buffer) {
        for (String message : messages) {
            buffer.append(message).append('\n');
        }
    }

    /**
     * Prints every message to the standard error stream.
     */
    public void report() {
        StringBuffer buffer = new StringBuffer();
        report(buffer);
        System.err.print(buffer);
    }
}
