/*
 * Adds one composable type, given by name, to a part definition's types, and removes it on undo.
 */
package telberix.modeller.ui.editor.operations;

import telberix.modeller.controllers.ModelController;
import telberix.modeller.controllers.PartDefinitionController;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class AddTypesToPartDefinitionOperation extends TelberixModelOperation {
	private String type;
	private PartDefinitionController definition;
	
	public AddTypesToPartDefinitionOperation(ModelController controller, PartDefinitionController definition,
											 String type) {
		super("Add ", controller);
		this.definition = definition;
		this.type = type;
	}	

	
	public IStatus execute(IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException {
		// The lookup through getComposableType runs on every execute and redo, not once in the
		// constructor. The type object that is added is therefore whatever the model holds under
		// that name at that moment.
		definition.addType(controller.getComposableType(type));
		return Status.OK_STATUS;
	}

	
	public IStatus undo(IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException {
		definition.removeType(controller.getComposableType(type));
		return Status.OK_STATUS;
	}
}
