/*
 * Wraps adding a boolean constraint expression to a composable type in an undoable Eclipse
 * operation. Execute calls the controller's addConstraint with the stored expression, and undo
 * passes that same expression to removeConstraint.
 */
package telberix.modeller.ui.editor.operations;

import telberix.core.model.constraint.BooleanExpression;
import telberix.modeller.controllers.ComposableTypeController;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class AddConstraintOperation extends AbstractOperation {
	private ComposableTypeController controller;
	private BooleanExpression expression;

	public AddConstraintOperation(BooleanExpression expression, ComposableTypeController controller) {
		super("Add Constraint");
		this.controller = controller;
		this.expression = expression;
	}

	
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		controller.addConstraint(expression);
		return Status.OK_STATUS;
	}

	
	public IStatus undo(IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException {
		// A null expression makes undo fail with an ExecutionException instead of passing null to
		// the removal.
		if(expression == null)
			throw new ExecutionException("Desired constraint cannot be added.");
		controller.removeConstraint(expression, true);
		return Status.OK_STATUS;
	}

	
	public IStatus redo(IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException {
		// Redo repeats execute, so the constraint is added again from the same stored expression
		// object.
		return execute(monitor, info);
	}

}
