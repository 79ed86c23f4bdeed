/*
 * Creates a new attribute value type from a name and a map of value names through the model
 * controller, and removes it by its string name on undo.
 */
package telberix.modeller.ui.editor.operations;

import java.util.HashMap;

import telberix.core.model.exception.PropertyAlreadyDefinedException;
import telberix.core.model.exception.TypeAlreadyDefinedException;
import telberix.core.model.type.Name;
import telberix.modeller.controllers.ModelController;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class NewAttributeValueTypeOperation extends TelberixModelOperation {
	private Name name;
	/**
	 * The constructor stores the caller's map itself, so any change the caller makes to it before
	 * a redo reaches the next createNewAttributValueType call.
	 */
	private HashMap<String, Name> values;
	
	public NewAttributeValueTypeOperation(ModelController controller, Name name, HashMap<String, Name> names) {
		super("New Attribute Value", controller);
		this.name = name;
		this.values = names;
	}
	
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		try {
			// Both PropertyAlreadyDefinedException and TypeAlreadyDefinedException become an
			// ExecutionException that carries the original as its cause, so execute keeps the
			// operation's signature.
			controller.createNewAttributValueType(name, values);
		} catch (PropertyAlreadyDefinedException e) {
			throw new ExecutionException(e.getMessage(),e);
		} catch (TypeAlreadyDefinedException e) {
			throw new ExecutionException(e.getMessage(),e);
		}
		return Status.OK_STATUS;
	}
	
	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		controller.removeAttributeValue(name.getName(), true);
		return Status.OK_STATUS;
	}

}
