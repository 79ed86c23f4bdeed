package telberix.modeller.ui.dnd;

import telberix.modeller.controllers.ModelController;
import telberix.modeller.util.Constants;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;

/**
 * Abstract class for drop adapters.
 * 
 * 
 */
public abstract class TelberixModellerDropAdapter extends ViewerDropAdapter
		implements Constants {

	protected ModelController modelController;
	protected IUndoContext undoContext;

	/**
	 * Creates a new instance of the drop adapter.
	 * 
	 * @param viewer
	 *            viewer that this listener is attached to.
	 * @param controller
	 *            model controller of this viewer.
	 * @param undoContext
	 *            context of this viewer
	 */
	public TelberixModellerDropAdapter(TreeViewer viewer,
			ModelController controller, IUndoContext undoContext) {
		super(viewer);
		this.modelController = controller;
		this.undoContext = undoContext;
	}

	/**
	 * Helper method to perform an undoable operation.
	 * 
	 * @param operation
	 *            operation to be performed
	 * @return true if operation was successful, false otherwise.
	 */
	protected boolean doOperation(IUndoableOperation operation) {
		// The context is attached before execution so the operation lands in this viewer's undo
		// history.
		operation.addContext(undoContext);
		try {
			// No monitor or info is passed. An ExecutionException is caught and reported only as
			// false.
			OperationHistoryFactory.getOperationHistory().execute(operation,
					null, null);
		} catch (ExecutionException e) {
			return false;
		}
		return true;
	}
	
	@Override
	public void dragEnter(DropTargetEvent event) {
		// Every drag entering these viewers starts as a copy, whatever detail the source asked
		// for. It is set before super handles the event.
		event.detail = DND.DROP_COPY;
		super.dragEnter(event);
	}
}
