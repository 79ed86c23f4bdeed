/*
 * Undoable operation that makes a named feature type the model's feature root and clears the root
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

/**
 * Marks the named feature type as the model's feature root.
 */
public class SetFeatureRootOperation extends TelberixModelOperation {
	private String featureName;
	
	public SetFeatureRootOperation(ModelController controller, String feature) {
		super("Set Feature Root", controller);
		featureName = feature;
	}
	
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		try {
			controller.setFeatureRoot(featureName);
		} catch (RootAlreadyDefinedException e) {
			// Keeps the RootAlreadyDefinedException as the cause, so the history can report why
			// the root was refused.
			throw new ExecutionException(e.getMessage(), e);
		}
		return Status.OK_STATUS;
	}
	
	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		// Clears the feature root outright; no earlier root is remembered to restore.
		controller.removeFeatureRoot(true);
		return Status.OK_STATUS;
	}
}
