/*
 * Base class for operations on the whole model. It stores the ModelController that subclasses call
 * and makes redo rerun execute with the same arguments, so a subclass that keeps this redo
 * supplies only execute and undo.
 */
package telberix.modeller.ui.editor.operations;

import telberix.modeller.controllers.ModelController;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public abstract class TelberixModelOperation extends AbstractOperation {
	protected ModelController controller;
	
	public TelberixModelOperation(String label, ModelController controller) {
		super(label);
		this.controller = controller;
	}
	
	public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		return execute(monitor, info);
	}
}
