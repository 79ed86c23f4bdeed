/*
 * Sets the component type with the given name as the model's component root, and removes the root
 * on undo.
 */
package telberix.modeller.ui.editor.operations;

import telberix.core.model.exception.RootAlreadyDefinedException;
import telberix.modeller.controllers.ModelController;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class SetComponentRootOperation extends TelberixModelOperation {
	private String componentName;
	
	public SetComponentRootOperation(ModelController controller, String component) {
		super("Set Component Root", controller);
		componentName = component;
	}
	
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		try {
			controller.setComponentRoot(componentName);
		} catch (RootAlreadyDefinedException e) {
			throw new ExecutionException(e.getMessage(), e);
		}
		return Status.OK_STATUS;
	}
	
	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		// Undo passes no component name to removeComponentRoot; only the flag is given.
		controller.removeComponentRoot(true);
		return Status.OK_STATUS;
	}
}
