package telberix.modeller.ui.dialogs;

import telberix.core.model.exception.PropertyAlreadyDefinedException;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.swt.widgets.Shell;

/**
 * Superclass for undoable dialogs
 */
public abstract class UndoableOperationDialog extends ModifiableStatusDialog {
    /**
     * Undo context
     */
    protected IUndoContext undoContext;
    /**
     * Title of the dialog
     */
    private String title;

    /**
     * Constructor
     * @param shell Parent shell
     * @param undoContext Undo context
     * @param title Title of the dialog
     */
    protected UndoableOperationDialog(final Shell shell, final IUndoContext undoContext, final String title) {
        super(shell);
        this.undoContext = undoContext;
        this.title = title;
    }

    /**
     * Do the chosen operation
     * @param operation Operation to do
     * @throws ExecutionException Execution exception
     */
    protected void doOperation(final IUndoableOperation operation) throws ExecutionException {
        // The context must be added before execute so that undo in this context finds the
        // operation.
        operation.addContext(undoContext);
        // Runs on the platform's default operation history with no progress monitor or UI info.
        OperationHistoryFactory.getOperationHistory().execute(operation, null, null);
    }

    /**
     * Check status
     */
    protected abstract void checkStatus();

    @Override
    /**
     * Configure the shell
     * @param newShell New shell
     */
    protected void configureShell(final Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(this.title);
    }

    @Override
    /**
     * OK has been pressed
     */
    protected void okPressed() {
        // New items are created through doNew; property dialogs write their fields back with
        // updateInfo.
        if (!this.isPropertyDialog()) {
            try {
                this.doNew();
            } catch (Exception e) {
                // On failure the message and exception are shown, and the return keeps the dialog
                // open for correction.
                status.setMessage(e.getMessage());
                status.setThrowable(e);
                updateStatus(status);
                return;
            }
        } else {
            try {
                updateInfo();
            } catch (Exception e) {
                status.setMessage(e.getMessage());
                status.setThrowable(e);
                updateStatus(status);
                return;
            }
        }
        // The dialog closes only after the change has been applied without an exception.
        super.okPressed();
    }

    /**
     * Update the information from fields to the controller
     * @throws Exception Exception
     */
    protected abstract void updateInfo() throws Exception;

    /**
     * Do new for operation
     * @throws PropertyAlreadyDefinedException Exception
     * @throws ExecutionException Exception
     * @throws Exception Exception
     */
    protected abstract void doNew() throws ExecutionException, PropertyAlreadyDefinedException, Exception;

    /**
     * Is this a property dialog?
     * @return True if the dialog is not a new property
     */
    protected abstract boolean isPropertyDialog();
}
