package telberix.modeller.ui.dialogs;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.StatusDialog;
import org.eclipse.swt.widgets.Shell;

// The message, severity and exception of the superclass cannot 
// be modified, this class enables this modification

public abstract class ModifiableStatusDialog extends StatusDialog{
	
	/**
	 * Starts as an error with an empty message, so OK stays disabled until a subclass sets an OK
	 * status.
	 */
	protected ModifiableStatus status = 
		new ModifiableStatus(IStatus.ERROR,"telberix.modeller",
				IStatus.ERROR,"",null);

	public ModifiableStatusDialog(Shell parent) {
		super(parent);
		updateStatus(status);
	}

}
