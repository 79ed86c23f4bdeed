/*
 * Adds an interface definition to a component type and removes it again on undo; the definition
 * has a name, allowed type names, and grounded, optional and provides flags. Execute and undo both
 * first compare the controller's type with Constants.COMPONENT_TYPE and then cast it to
 * ComponentTypeController. For any other controller they return CANCEL_STATUS and change nothing.
 */
package telberix.modeller.ui.editor.operations;

import telberix.core.model.exception.PropertyAlreadyDefinedException;
import telberix.core.model.type.Name;
import telberix.modeller.controllers.ComponentTypeController;
import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.util.Constants;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class AddInterfaceDefinitionOperation extends AddDefinitionOperation {
	private Name definitionName;
	private String[] types;
	private boolean isGrounded;
	private boolean isOptional;
	private boolean isProvides;
	
	public AddInterfaceDefinitionOperation(ComposableTypeController controller, 
											Name name, String[] types, boolean isGrounded,
											boolean isOptional, boolean isProvides) {
		super("Add Interface", controller);
		this.types = types;
		definitionName = name;
		this.isGrounded = isGrounded;
		this.isOptional = isOptional;
		this.isProvides = isProvides;
	}
	
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		// Only a component type controller holds interfaces.
		if(controller.getType() == Constants.COMPONENT_TYPE) {
			// A name the type already has fails the execute, as a part's does, so that no undo
			// removes the definition of that name.
			try {
				((ComponentTypeController)controller).addInterfaceDefinition(definitionName, 
						types, isGrounded, isOptional, isProvides);
			} catch (PropertyAlreadyDefinedException e) {
				// The model's message and cause are passed on inside the ExecutionException that
				// execute declares.
				throw new ExecutionException(e.getMessage(), e);
			}
		} else {
			return Status.CANCEL_STATUS;
		}
		return Status.OK_STATUS;
	}
	
	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		// Undo removes by the plain string from definitionName.getName(), not by the Name object
		// that was given to the add.
		if(controller.getType() == Constants.COMPONENT_TYPE) {
			((ComponentTypeController)controller).removeInterfaceDefinition(definitionName.getName(), true);
		} else {
			return Status.CANCEL_STATUS;
		}
		return Status.OK_STATUS;
	}

}
