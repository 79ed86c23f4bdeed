package telberix.modeller.ui.dialogs;

import org.eclipse.core.runtime.Status;

/**
 * A status whose message and exception can be changed after it is created.
 */
public class ModifiableStatus extends Status {

	public ModifiableStatus(int severity, String pluginId, int code,
			String message, Throwable exception) {
		super(severity, pluginId, code, message, exception);
	}

	public void setMessage(String message) {
		super.setMessage(message);
	}

	public void setThrowable(Throwable exception) {
		setException(exception);
	}
}
