/*
 * Undoable operation that adds one attribute definition to a composable type through its
 * controller, and removes it again by plain name on undo.
 */
package telberix.modeller.ui.editor.operations;

import telberix.core.model.type.Name;
import telberix.modeller.controllers.ComposableTypeController;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Adds an attribute definition of the named attribute value type to a composable type.
 */
public class AddAttributeDefinitionOperation extends AddDefinitionOperation {
	/**
	 * Name of the new attribute, with an optional display name; undo uses only its plain name.
	 */
	private Name attributeName;
	/**
	 * Name of the attribute value type, which the controller resolves.
	 */
	private String typeName;
	
	public AddAttributeDefinitionOperation(ComposableTypeController type, Name name, String typeName) {
		super("Add Attribute Definition", type);
		this.attributeName = name;
		this.typeName = typeName;
	}
	
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		try {
			controller.addAttributeDefinition(attributeName, typeName);
		} catch (Exception e) {
			// Any exception from the controller becomes an ExecutionException, so the operation
			// reports failure instead of returning a status.
			throw new ExecutionException(e.getMessage(), e);
		}
		return Status.OK_STATUS;
	}
	
	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		// The removal sends no event of its own.
		controller.removeAttributeDefinition(attributeName.getName());
		// Marks the model changed, so an undo after saving leaves it modified.
		controller.modified(true);
		return Status.OK_STATUS;
	}
}
