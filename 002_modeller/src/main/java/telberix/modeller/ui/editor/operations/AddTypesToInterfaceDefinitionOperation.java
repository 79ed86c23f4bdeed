/*
 * Adds one interface type, given by name, to the possible types of an interface definition, and
 * removes it again on undo. Execute, undo and redo each look the name up again through the model
 * controller's getInterfaceType. Each therefore uses the type the model holds under that name at
 * the moment it runs.
 */
package telberix.modeller.ui.editor.operations;

import telberix.modeller.controllers.InterfaceDefinitionController;
import telberix.modeller.controllers.ModelController;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class AddTypesToInterfaceDefinitionOperation extends TelberixModelOperation {
	private String type;
	private InterfaceDefinitionController definitionController;
	
	public AddTypesToInterfaceDefinitionOperation(String type, InterfaceDefinitionController definition,
			 ModelController controller) {
		super("Add ", controller);
		this.type = type;
		this.definitionController = definition;
	}	

	
	public IStatus execute(IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException {
		definitionController.addPossibleType(controller.getInterfaceType(type));
		return Status.OK_STATUS;
	}

	
	public IStatus undo(IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException {
		definitionController.removeType(controller.getInterfaceType(type));
		return Status.OK_STATUS;
	}
}
