package telberix.modeller.ui.dialogs;

import telberix.modeller.controllers.ModelController;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Supertype for all type dialogs
 */
public abstract class TypeDialog extends NameTextUndoableOperationDialog {
    /**
     * Controller for model
     */
    protected ModelController modelController;

    /**
     * Constructor
     * @param shell Parent shell
     * @param undoContext Undo context
     * @param modelController Model controller
     * @param title Title of the dialog
     */
    protected TypeDialog(final Shell shell, final IUndoContext undoContext, final ModelController modelController, final String title) {
        super(shell, undoContext, title);
        this.modelController = modelController;
    }

    @Override
    /**
     * Set fill grid layout data
     * @param parent Parent composite
     * @return Dialog area composite
     */
    protected Control createDialogArea(final Composite parent) {
        // The superclass builds the area; only its layout data changes so that it fills the
        // dialog.
        Composite composite = (Composite) super.createDialogArea(parent);
        composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
        return composite;
    }
}
