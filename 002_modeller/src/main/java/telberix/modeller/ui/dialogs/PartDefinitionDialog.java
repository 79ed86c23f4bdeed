package telberix.modeller.ui.dialogs;

import telberix.core.model.type.Name;
import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.FeatureTypeController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.controllers.PartDefinitionController;
import telberix.modeller.ui.editor.operations.AddPartDefinitionOperation;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

/**
 * Dialog for defining parts
 */
public class PartDefinitionDialog extends DefinitionDialog implements ModifyListener {
    /**
     * Dialog for adding possible types
     */
    private class AddPossibleTypesDialog extends Dialog {
        /**
         * Selectable components
         */
        private List components;

        /**
         * Constructor
         * @param parentShell Parent shell
         */
        protected AddPossibleTypesDialog(final Shell parentShell) {
            super(parentShell);
        }

        @Override
        /**
         * Create the dialog area
         * @param parent Parent composite
         * @return Control for the area
         */
        protected Control createDialogArea(final Composite parent) {
            Composite composite = new Composite(parent, SWT.NONE);
            composite.setLayout(new GridLayout(1, true));
            composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
            components = new List(composite, SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI | SWT.BORDER);
            components.setLayoutData(LayoutFactory.getInstance().getFillGridData());
            // setItems must run after the list exists, since it fills and then filters it.
            setItems();
            Button create = new Button(composite, SWT.NONE);
            create.setText("Create New " + (isFeature ? "Feature Type..." : "Component Type"));
            create.setLayoutData(LayoutFactory.getInstance().getButtonGridData());
            create.addSelectionListener(new SelectionAdapter() {
                 @Override
                 public void widgetSelected(final SelectionEvent e) {
                     // Opens the type dialog with the outer part dialog passed in, then closes
                     // this chooser without adding any selected types.
                     new ComposableTypeDialog(AddPossibleTypesDialog.this.getShell(), undoContext, modelController, PartDefinitionDialog.this, isFeature).open();
                     AddPossibleTypesDialog.this.close();
                 }
            });
            return composite;
        }

        /**
         * Set the items to be shown
         */
        private void setItems() {
            // Starts from every type of the matching kind and removes those that cannot be chosen.
            components.setItems(isFeature ? modelController.getFeatureTypes() : modelController.getComponentTypes());
            String[] excluded;
            // For a new definition the model decides which types are excluded for the holding
            // type; when editing, the types stored on the definition are excluded instead.
            if (partController == null) {
                excluded = isFeature ? modelController
                                .getExcludedFeatureTypes(typeController.getName()) : modelController
                                .getExcludedComponentTypes(typeController.getName());
            } else {
                excluded = partController.getPotentialTypes();
            }
            for (int i = 0; i < excluded.length; i++) {
                components.remove(excluded[i]);
            }
            // Types already in the outer list are removed too, so this chooser never adds one of
            // them twice; those already excluded, like the stored types when editing, are gone.
            for (int i = 0; i < potentialTypes.getItemCount(); i++) {
                if (components.indexOf(potentialTypes.getItem(i)) != -1)
                    components.remove(potentialTypes.getItem(i));
            }
        }

        @Override
        /**
         * OK has been pressed
         */
        protected void okPressed() {
            String[] selected = components.getSelection();
            for (int i = 0; i < selected.length; i++) {
                // Each selected type goes through addPartName, so the first one also fills an
                // empty name field.
                addPartName(selected[i]);
            }
            // Refreshes the Remove button and the OK status now that the outer list may have
            // gained types.
            updateButtonStatus();
            super.okPressed();
        }

        @Override
        /**
         * Configure the shell
         * @param newShell New shell
         */
        protected void configureShell(final Shell newShell) {
            super.configureShell(newShell);
            newShell.setText("Add Possible Types");
        }
    }

    /**
     * Lower bound for cardinality
     */
    private Spinner lowerBound;
    /**
     * Upper bound for cardinality
     */
    private Spinner upperBound;
    /**
     * Is the definition bounds ok?
     */
    private boolean boundsOK = false;
    /**
     * The list of potential types
     */
    private List potentialTypes;
    /**
     * Button for no further restrictions regarding similarity
     */
    private Button noneButton;
    /**
     * Button for same component type
     */
    private Button sameButton;
    /**
     * Button for different component type
     */
    private Button diffButton;
    /**
     * Is it about features?
     */
    private boolean isFeature;
    /**
     * Default type
     */
    private String defaultType;
    /**
     * The part definition controller -- in case editing the property
     */
    private PartDefinitionController partController;
    /**
     * Button for removing potential types
     */
    private Button remove;
    /**
     * Button for adding potential types
     */
    private Button add;

    /**
     * Constructor for new part definition
     * @param shell Parent shell
     * @param undoContext Undo context
     * @param modelController Model controller
     * @param controller Controller of the part holder
     */
    public PartDefinitionDialog(final Shell shell, final IUndoContext undoContext, final ModelController modelController, final ComposableTypeController controller) {
        // Feature types hold subfeatures; any other composable type holds parts.
        super(shell, undoContext, controller, modelController, "Add " + (controller instanceof FeatureTypeController ? "Subfeature " : "Part ") + "Definition");
        isFeature = controller instanceof FeatureTypeController;
    }
    /**
     * Constructor for editing existing definition
     * @param shell Parent shell
     * @param undoContext Undo context
     * @param modelController Model controller
     * @param controller Controller of the part holder
     * @param partController Part definition controller
     */
    public PartDefinitionDialog(final Shell shell, final IUndoContext undoContext, final ModelController modelController, final ComposableTypeController controller, final PartDefinitionController partController) {
        // When editing, the kind comes from the stored definition, and the name counts as already
        // valid.
        super(shell, undoContext, controller, modelController, (partController.isFeature() ? "Subfeature " : "Part ") + "Definition");
        this.partController = partController;
        isFeature = partController.isFeature();
        nameReady = true;
        updateStatus(Status.OK_STATUS);
    }

    /**
     * Constructor for default type
     * @param undoContext Undo context
     * @param modelController Model controller
     * @param target Target controller
     * @param defaultType Default type
     */
    public PartDefinitionDialog(final IUndoContext undoContext, final ModelController modelController, final ComposableTypeController target, final String defaultType) {
        // The default type is stored after construction but before open() builds the area, which
        // is early enough for createPossibleTypes to read it.
        this(null, undoContext, modelController, target);
        this.defaultType = defaultType;
    }

    @Override
    /**
     * Create the dialog area
     * @param parent Parent composite
     * @return Dialog area control
     */
    protected Control createDialogArea(final Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        composite.setLayout(LayoutFactory.getInstance().getRowLayout());
        composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
        // The name field must exist before createPossibleTypes, which writes into it when a
        // default type is given.
        this.createNameText(composite, isFeature ? "Subfeature Name:" : "Part Name:", partController);
        this.createPossibleTypes(composite);
        this.createCardinality(composite);
        this.createSimilarity(composite);
        return composite;
    }

    /**
     * Create composite for possible types
     * @param parent Parent composite
     */
    private void createPossibleTypes(final Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(LayoutFactory.getInstance().getFormLayout());
        Label label = new Label(composite, SWT.NONE);
        label.setText(isFeature ? "Possible Feature Types:" : "Possible Component Types:");

        potentialTypes = new List(composite, 2563);
        potentialTypes.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                updateButtonStatus();
            }
        });
        // A default type is listed at once and gives the part name in lower case, e.g. "Engine"
        // gives "engine".
        if (defaultType != null) {
            potentialTypes.add(defaultType);
            nameText.setText(defaultType.toLowerCase());
            nameReady = true;
        }
        if (partController != null) {
            // When editing, the stored types replace the list contents.
            potentialTypes.setItems(partController.getPotentialTypes());
        }
        add = new Button(composite, SWT.NONE);
        add.setText("Add..");
        add.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                new AddPossibleTypesDialog(getShell()).open();
                // open() blocks until the chooser closes, so this check sees the types it added.
                checkStatus();
            }
        });
        remove = new Button(composite, SWT.NONE);
        remove.setText("Remove");
        remove.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                // All selected rows are removed at once; an emptied list keeps checkStatus from
                // reporting OK.
                potentialTypes.remove(potentialTypes.getSelectionIndices());
                updateButtonStatus();
                checkStatus();
            }
        });

        potentialTypes.setLayoutData(LayoutFactory.getInstance().getCenterData(label));
        add.setLayoutData(LayoutFactory.getInstance().getLeftButtonData(2, potentialTypes));
        remove.setLayoutData(LayoutFactory.getInstance().getRightButtonData(2, potentialTypes));
        // Nothing is selected yet, so Remove starts disabled.
        updateButtonStatus();
    }

    /**
     * Update button status
     */
    private void updateButtonStatus() {
        if (potentialTypes.getSelectionCount() > 0) {
            remove.setEnabled(true);
        } else {
            remove.setEnabled(false);
        }
        checkStatus();
    }

    /**
     * Create composite for cardinality
     * @param parent Parent composite
     */
    private void createCardinality(final Composite parent) {
        Group card = new Group(parent, SWT.NONE);
        card.setText("Cardinality");
        card.setLayout(new GridLayout(2, true));

        new Label(card, SWT.NONE).setText("Minimum:");
        lowerBound = new Spinner(card, SWT.BORDER);
        // Both typed edits and arrow clicks revalidate the bounds.
        lowerBound.addModifyListener(this);
        lowerBound.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                checkBounds();
            }
        });
        lowerBound.setIncrement(1);
        lowerBound.setDigits(0);
        lowerBound.setMinimum(0);
        // Bounds are capped at Short.MAX_VALUE, 32767.
        lowerBound.setMaximum(Short.MAX_VALUE);
        new Label(card, SWT.NONE).setText("Maximum:");
        upperBound = new Spinner(card, SWT.BORDER);
        upperBound.addModifyListener(this);
        upperBound.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                checkBounds();
            }
        });
        upperBound.setIncrement(1);
        upperBound.setDigits(0);
        // An upper bound is always at least 1.
        upperBound.setMinimum(1);
        // Maximum must be set before the selection, otherwise larger values are clamped
        upperBound.setMaximum(Short.MAX_VALUE);
        if (partController != null) {
            upperBound.setSelection(partController.getUpperBound());
            // A stored lower bound of 0 already equals the spinner minimum, so only positive
            // values need setting.
            if (partController.getLowerBound() > 0) {
                lowerBound.setSelection(partController.getLowerBound());
            }
        } else {
            // A new definition defaults to exactly one instance, 1..1.
            lowerBound.setSelection(1);
            upperBound.setSelection(1);
        }
    }

    /**
     * Create similarity composite
     * @param parent Parent composite
     */
    private void createSimilarity(final Composite parent) {
        Group sim = new Group(parent, SWT.NONE);
        sim.setText("Similarity");
        sim.setLayout(new GridLayout(1, true));
        this.noneButton = new Button(sim, SWT.RADIO);
        this.noneButton.setText("No further restrictions on chosen types");
        this.noneButton.setSelection(true);
        this.sameButton = new Button(sim, SWT.RADIO);
        this.sameButton.setText("All chosen types must be of the same type");
        this.diffButton = new Button(sim, SWT.RADIO);
        this.diffButton.setText("All chosen types must be of different types");
        if (partController != null) {
            // Codes match getSimilarity: 0 none, 1 same, 2 different; any other code leaves the
            // default.
            switch (partController.getSimilarity()) {
            case 0:
                noneButton.setSelection(true);
                break;
            case 1:
                sameButton.setSelection(true);
                break;
            case 2:
                diffButton.setSelection(true);
                break;
            }
        }
    }

    @Override
    /**
     * The text has been modified
     * @param e Event
     */
    public void modifyText(final ModifyEvent e) {
        // Name edits go to the superclass check; any other source is treated as one of the
        // spinners.
        if (e.getSource() == nameText) {
            super.modifyText(e);
        } else {
            this.checkBounds();
        }
    }

    /**
     * Check that bounds are ok
     */
    private void checkBounds() {
        // Equal bounds pass, e.g. minimum 2 with maximum 2; minimum 3 with maximum 2 fails.
        boundsOK = lowerBound.getSelection() >= 0 && lowerBound.getSelection() <= upperBound.getSelection();
        if (!boundsOK) {
            status.setMessage("Minimum must be lower than maximum.");
            // Clears any exception left in the shared status by an earlier failed OK.
            status.setThrowable(null);
        } else {
            status.setMessage("");
        }
        checkStatus();
    }

    @Override
    /**
     * Check status
     */
    protected void checkStatus() {
        // OK needs valid bounds, a name and at least one possible type; otherwise the shared
        // status with its last message is shown.
        if (boundsOK && nameReady && potentialTypes.getItemCount() > 0) {
            this.updateStatus(Status.OK_STATUS);
        } else {
            this.updateStatus(status);
        }
    }

    @Override
    /**
    * Update info
    */
    protected void updateInfo() {
        // Only reached when editing, since isPropertyDialog is true just when partController is
        // set.
        partController.setName(nameText.getText());
        partController.setDisplayName(displayNameText.getText());
        partController.setLowerBound(lowerBound.getSelection());
        partController.setUpperBound(upperBound.getSelection());
        partController.setPossibleTypes(potentialTypes.getItems());
        partController.setSimilarity(getSimilarity());
    }


    @Override
    /**
     * Do operation to add the part definition
     */
    protected void doNew() throws ExecutionException {
        // A new definition is added through an undoable operation rather than by writing to a
        // controller.
        doOperation(new AddPartDefinitionOperation(this.typeController, new Name(nameText.getText(), displayNameText.getText()), lowerBound.getSelection(), upperBound.getSelection(), getSimilarity(), potentialTypes.getItems()));
    }

    /**
     * Get currently chosen similarity
     * @return Similarity type: 0 none, 1 same, 2 different
     */
    private int getSimilarity() {
        if (sameButton.getSelection()) {
            return 1;
        } else if (diffButton.getSelection()) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    /**
     * Is this a property dialog?
     * @return Is this a property dialog?
     */
    protected boolean isPropertyDialog() {
        // okPressed uses this to choose between updateInfo and doNew.
        return partController != null;
    }

    /**
     * Add part name to the potential types
     * @param name Name to add
     */
    public void addPartName(final String name) {
        potentialTypes.add(name);
        // Only the first added type names the part, in lower case; a name already given is kept.
        if (!nameReady) {
            nameText.setText(name.toLowerCase());
            nameReady = true;
        }
    }
}
