/*
 * Creates a new interface type, with a name and an array of function names, through the model
 * controller and removes it by name on undo. Redo comes from TelberixModelOperation and repeats
 * the creation.
 */
package telberix.modeller.ui.editor.operations;

import telberix.core.model.exception.PropertyAlreadyDefinedException;
import telberix.core.model.exception.TypeAlreadyDefinedException;
import telberix.core.model.type.Name;
import telberix.modeller.controllers.ModelController;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class NewInterfaceTypeOperation extends TelberixModelOperation {
	private Name name;
	private String[] functions;
	
	public NewInterfaceTypeOperation(ModelController controller, Name name, String[] functions) {
		super("New Interface Type", controller);
		this.name = name;
		// The constructor stores the array reference itself, so the caller's later edits to it
		// would show up in a redo.
		this.functions = functions;
	}
	
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		try {
			// Both checked exceptions from createNewInterface become an ExecutionException with
			// the same message and the original as its cause.
			controller.createNewInterface(name, functions);
		} catch (TypeAlreadyDefinedException e) {
			throw new ExecutionException(e.getMessage(),e);
		} catch (PropertyAlreadyDefinedException e) {
			throw new ExecutionException(e.getMessage(),e);
		}
		return Status.OK_STATUS;
	}
	
	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		controller.removeInterfaceType(name.getName(), true);
		return Status.OK_STATUS;
	}
}
