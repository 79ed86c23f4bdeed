package telberix.modeller.ui.dialogs;

import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.editor.operations.SetFeatureRootOperation;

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
 * Dialog for selecting a feature root
 */
public class SelectFeatureRootDialog extends UndoableOperationDialog {
    /**
     * List of features
     */
    private List features;
    /**
     * Model controller
     */
    private ModelController modelController;

    @Override
    /**
     * Create dialog area
     * @param parent Parent composite
     * @return Dialog area
     */
    protected Control createDialogArea(final Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout());
        composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
        features = new List(composite, SWT.SINGLE | SWT.BORDER);
        features.setLayoutData(LayoutFactory.getInstance().getFillGridData());
        // The list offers every feature type in the model.
        features.setItems(modelController.getFeatureTypes());
        features.addSelectionListener(new SelectionListener() {
            public void widgetSelected(final SelectionEvent e) {
                // Selecting a feature enables OK straight away rather than via checkStatus.
                updateStatus(Status.OK_STATUS);
            }
            public void widgetDefaultSelected(final SelectionEvent e) {
            }
        });
        return composite;
    }

    /**
     * Constructor
     * @param shell Parent shell
     * @param undoContext Undo context
     * @param controller Model controller for features
     */
    public SelectFeatureRootDialog(final Shell shell, final IUndoContext undoContext, final ModelController controller) {
        super(shell, undoContext, "Select Feature Root");
        this.modelController = controller;
    }

    @Override
    /**
     * Check status
     */
    protected void checkStatus() {
        // OK is allowed only with exactly one feature selected; otherwise the shared status is
        // shown.
        if (features.getSelectionCount() == 1) {
            updateStatus(Status.OK_STATUS);
        } else {
            updateStatus(status);
        }
    }

    /**
     * Left empty because okPressed never calls it here.
     */
    @Override
    /**
     * Update info
     */
    protected void updateInfo() {
    }

    @Override
    /**
     * Set feature root
     */
    protected void doNew() throws ExecutionException {
        String[] selected = features.getSelection();
        // If nothing is selected no operation runs and the dialog closes unchanged.
        if (selected != null && selected.length > 0) {
            doOperation(new SetFeatureRootOperation(modelController, selected[0]));
        }
    }

    /**
     * Returning false routes okPressed to doNew.
     */
    @Override
    /**
     * Is this a property dialog?
     * @return Is this a property dialog?
     */
    protected boolean isPropertyDialog() {
        // This is a request for feature root
        return false;
    }
}
