/*
 * Lets the user pick one component type from the model and makes it the component root through an
 * undoable operation. The list is filled from the model controller when the dialog area is built,
 * and selecting an entry enables OK. Because isPropertyDialog returns false, OK runs doNew, which
 * wraps the choice in a SetComponentRootOperation and executes it in the undo context. If that
 * throws, the inherited OK handling shows the message and keeps the dialog open.
 */
package telberix.modeller.ui.dialogs;

import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.editor.operations.SetComponentRootOperation;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog for selecting component root
 */
public class SelectComponentRootDialog extends UndoableOperationDialog {
    /**
     * Model controller
     */
    private ModelController modelController;
    /**
     * List of available components
     */
    private List components;

    /**
     * Constructor
     * @param shell Parent shell
     * @param undoContext Undo context
     * @param modelController Model controller
     */
    public SelectComponentRootDialog(final Shell shell, final IUndoContext undoContext, final ModelController modelController) {
        super(shell, undoContext, "Select Component Root");
        this.modelController = modelController;
    }

    @Override
    /**
     * Create the dialog area
     * @param parent Parent composite
     * @return Dialog area
     */
    protected Control createDialogArea(final Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout());
        composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
        components = new List(composite, SWT.SINGLE | SWT.BORDER);
        components.setLayoutData(LayoutFactory.getInstance().getFillGridData());
        components.addSelectionListener(new SelectionListener() {
            public void widgetSelected(final SelectionEvent e) {
                // In this single-select list any selection means exactly one entry is chosen, so
                // OK can be enabled directly without a recheck.
                updateStatus(Status.OK_STATUS);
            }
            public void widgetDefaultSelected(final SelectionEvent e) {
            }
        });
        components.setItems(modelController.getComponentTypes());
        return composite;
    }

    @Override
    /**
     * Check status
     */
    protected void checkStatus() {
        // With SWT.SINGLE the count is 0 or 1; with nothing selected, the shared status is shown
        // instead of OK.
        if (components.getSelectionCount() == 1) {
            updateStatus(Status.OK_STATUS);
        } else {
            updateStatus(status);
        }
    }

    /**
     * Left empty because OK never calls it: isPropertyDialog always returns false, so doNew is
     * used.
     */
    @Override
    /**
     * Update info
     */
    protected void updateInfo() {
    }

    @Override
    /**
     * Set component root
     */
    protected void doNew() throws ExecutionException {
        String[] selected = components.getSelection();
        // An empty selection runs no operation, and the inherited OK handling then closes the
        // dialog without any change.
        if (selected != null && selected.length > 0) {
            doOperation(new SetComponentRootOperation(modelController, selected[0]));
        }
    }

    @Override
    /**
     * Is this a property dialog?
     * @return Is this a property dialog?
     */
    protected boolean isPropertyDialog() {
        return false;
    }
}
