/*
 * Base class for operations that add a definition to a composable type. It keeps the controller in
 * a protected field that subclasses use, and its redo runs the subclass's execute again, so redo
 * always matches execute.
 */
package telberix.modeller.ui.editor.operations;

import telberix.modeller.controllers.ComposableTypeController;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public abstract class AddDefinitionOperation extends AbstractOperation {
	protected ComposableTypeController controller;
	
	public AddDefinitionOperation(String label, ComposableTypeController controller) {
		super(label);
		this.controller = controller;
	}
	
	public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		return execute(monitor, info);
	}
}
