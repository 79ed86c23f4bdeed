/*
 * Builds the dialog that either creates a feature or component type or edits an existing one,
 * depending on whether a ComposableTypeController is given. Chosen supertypes are kept in two
 * parallel structures: the visible supertypes list of names, and typeMap from each name to its
 * resolved type. Every add and remove path updates both. The nested SupertypesDialog offers the
 * remaining candidates and can itself open another ComposableTypeDialog, which writes a newly
 * created type back into this dialog's list and map. updateInfo pushes the edits to the
 * controller, while doNew runs a NewComposableTypeOperation.
 */
package telberix.modeller.ui.dialogs;

import java.util.HashMap;
import java.util.Iterator;

import telberix.core.model.exception.OnesOwnSupertypeException;
import telberix.core.model.type.ComposableType;
import telberix.core.model.type.Name;
import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.editor.operations.NewComposableTypeOperation;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class ComposableTypeDialog extends TypeDialog {

    /**
     * Chooser for adding supertypes. It writes its selections straight into the outer dialog's
     * supertypes list and typeMap, so it depends on createDialogArea having built that list first.
     */
    private class SupertypesDialog extends Dialog {

        private List possibleSupertypes;

        protected SupertypesDialog(Shell parentShell) {
            super(parentShell);
        }

        protected Control createDialogArea(Composite parent) {
            Composite composite = new Composite(parent, SWT.NONE);
            composite.setLayout(new GridLayout(1,true));

            composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());

            possibleSupertypes = new List(composite,SWT.BORDER | SWT.MULTI);

            // Candidates are of the same kind as the type being built: feature types for a feature
            // dialog, component types otherwise.
            if (isFeature) {
                possibleSupertypes.setItems(modelController.getFeatureTypes());
            } else {
                possibleSupertypes.setItems(modelController.getComponentTypes());                    
            }
            
            // In edit mode the type's own name is taken out of the candidates, so it is not
            // offered as its own supertype.
            if (controller != null && possibleSupertypes.getItemCount() > 0) {
                possibleSupertypes.remove(controller.getName());
            }

            // Names already chosen are dropped as well. For example, with candidates A, B and C
            // and A already in the outer list, only B and C are shown.
            for (int i = 0; i < supertypes.getItemCount(); i++) {
                possibleSupertypes.remove(supertypes.getItem(i));
            }
            
            possibleSupertypes.setLayoutData(LayoutFactory.getInstance().getFillGridData());

            Button create = new Button(composite, SWT.NONE);
            create.setText("Create New " +(isFeature ? "Feature Type..." : "Component Type"));
            create.setLayoutData(LayoutFactory.getInstance().getButtonGridData());

            create.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    // The nested dialog gets this outer dialog as its parent, so its doNew adds
                    // the created type to this dialog's supertypes. The chooser then closes,
                    // because its candidate list was filled when it opened and lacks the new type.
                    new ComposableTypeDialog(getShell(), undoContext, modelController, ComposableTypeDialog.this, isFeature).open();
                    close();
                }
            });

            return composite;
        }

        protected void okPressed() {
            // Each selected name is resolved again through the model controller to fill typeMap.
            // Because typeMap is keyed by name, re-adding a name replaces its entry rather than
            // duplicating it.
            String[] selection = possibleSupertypes.getSelection();
            for (int i = 0; i < selection.length; i++) {
                supertypes.add(selection[i]);
                ComposableType type;
                if (isFeature) {
                    type = modelController.getFeatureType(selection[i]);                    
                } else {
                    type = modelController.getComponentType(selection[i]);
                }
                typeMap.put(selection[i], type);
            }
            super.okPressed();
        }

    }

    /**
     * Null when creating a new type and set only by the edit constructor; isPropertyDialog reports
     * true exactly when it is set.
     */
    private ComposableTypeController controller;

    private List supertypes;

    private Button isAbstract;

    /**
     * Set once the abstract checkbox is clicked, so updateInfo leaves the type's abstract flag
     * untouched unless the user changed the box.
     */
    protected boolean abstractModified;
    
    private Button add;

    private Button remove;

    /**
     * Maps each name shown in supertypes to its type object; its values are what get stored as the
     * supertypes on save or creation.
     */
    private HashMap<String, ComposableType> typeMap = new HashMap<String, ComposableType>();

    /**
     * The dialog that opened this one to create a type, or null; doNew hands the new type's name
     * back to it.
     */
    private NameTextUndoableOperationDialog dialog;

    private boolean isFeature;
    
    /**
     * Passed through to NewComposableTypeOperation; it stays false unless the isRoot constructor
     * was used.
     */
    private boolean isRoot;

    public ComposableTypeDialog(Shell shell, IUndoContext undoContext, ModelController modelController, boolean isFeature) {
        super(shell, undoContext, modelController, isFeature ? "New Feature Type" : "New Component Type");
        this.isFeature = isFeature;
    }

    /**
     * Edit constructor: the existing name counts as ready immediately, so OK is enabled before any
     * typing.
     */
    public ComposableTypeDialog(Shell shell, IUndoContext undoContext, ModelController modelController, ComposableTypeController controller, boolean isFeature) {
        super(shell, undoContext, modelController, isFeature ? "Feature Type" : "Component Type");
        this.controller = controller;
        this.isFeature = isFeature;
        nameReady = true;
        updateStatus(Status.OK_STATUS);
    }
    
    /**
     * Used when a type is created from inside another dialog, such as the supertype chooser's
     * Create New button.
     */
    public ComposableTypeDialog(Shell shell, IUndoContext undoContext, ModelController modelController,
            NameTextUndoableOperationDialog dialog, boolean isFeature) {
        this(shell, undoContext, modelController, isFeature);
        this.dialog = dialog;
    }

    public ComposableTypeDialog(Shell shell, IUndoContext undoContext, ModelController modelController, boolean isFeature, boolean isRoot) {
        this(shell,undoContext, modelController, isFeature);
        this.isRoot = isRoot;
    }

    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        composite.setLayout(new GridLayout());
        
        this.createNameText(composite, isFeature ? "Feature Type Name:" : "Component Type Name", controller);
        
        Composite superTypesComposite = new Composite(composite,SWT.NONE);
        superTypesComposite.setLayout(LayoutFactory.getInstance().getFormLayout());
        superTypesComposite.setLayoutData(LayoutFactory.getInstance().getFillGridData());

        Label label = new Label(superTypesComposite,SWT.NONE);
        label.setText("Supertypes:");

        // Single selection means Remove acts on at most one supertype per click.
        supertypes = new List(superTypesComposite,SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
        supertypes.addSelectionListener(new SelectionListener() {

            public void widgetDefaultSelected(SelectionEvent e) {
            }

            public void widgetSelected(SelectionEvent e) {
                updateButtonStatus();
            }
        	
        });

        add = new Button(superTypesComposite,SWT.NONE);
        add.setText("Add..");
        add.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                new SupertypesDialog(getShell()).open();
            }
        });
        
        // Edit mode seeds both the list and typeMap from the controller's current supertypes,
        // keeping them in step from the start.
        if (controller != null) {
            Iterator<ComposableType> it = controller.getSupertypes();
            while (it.hasNext()) {
                ComposableType next = it.next();
                supertypes.add(next.getName());
                typeMap.put(next.getName(), next);
            }
        }
        
        remove = new Button(superTypesComposite,SWT.NONE);
        remove.setText("Remove");
        remove.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                String[] selection = supertypes.getSelection();
                for (int i = 0; i < selection.length; i++) {
                    supertypes.remove(selection[i]);
                    typeMap.remove(selection[i]);
                }
                // Recomputes Remove's enabled state after the removal has changed the selection.
                updateButtonStatus();
            }
        });
        
        Composite abstractComposite = new Composite(composite, SWT.NONE);
        GridLayout gl = new GridLayout();
        gl.marginWidth = 8;
        abstractComposite.setLayout(gl);
        abstractComposite.setLayoutData(new GridData(3));
        

        isAbstract = new Button(abstractComposite, SWT.CHECK);
        isAbstract.setText("Type is abstract");
        if (controller != null)
            isAbstract.setSelection(controller.isAbstract());
        isAbstract.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                abstractModified = true;
            }
        });
        
        supertypes.setLayoutData(LayoutFactory.getInstance().getCenterData(label));
        add.setLayoutData(LayoutFactory.getInstance().getLeftButtonData(2, supertypes));
        remove.setLayoutData(LayoutFactory.getInstance().getRightButtonData(2, supertypes));
        // At creation nothing is selected yet, so this starts Remove disabled.
        updateButtonStatus();

        return composite;
    }

    private void updateButtonStatus() {
        if (supertypes.getSelectionCount() == 0) {
            remove.setEnabled(false);
        } else {
            remove.setEnabled(true);
        }
    }

    /**
     * Reports OK whenever the name is marked ready; otherwise it re-reports the stored status.
     */
    protected void checkStatus() {
        if (nameReady)
            updateStatus(Status.OK_STATUS);
        else updateStatus(status);
    }

    /**
     * Edit path. The name is set before the supertypes, and the declared OnesOwnSupertypeException
     * propagates to the caller without handling here.
     */
    protected void updateInfo() throws OnesOwnSupertypeException {
        controller.setName(nameText.getText());
        controller.setSupertypes(typeMap.values());
        controller.setDisplayName(displayNameText.getText());
        if (abstractModified) {
            controller.setAbstract(isAbstract.getSelection());
        }
    }
    
    /**
     * Creates the type from the current name, display name, collected supertypes, checkbox state,
     * kind and root flag.
     */
    protected void doNew() throws ExecutionException {
    	doOperation(
    			new NewComposableTypeOperation(modelController, new Name(nameText.getText(),displayNameText.getText()),
    			typeMap.values(),isAbstract.getSelection(), isFeature, isRoot));
    	
        // Hand the new type's name back to the dialog that opened this one
        if (dialog != null) {
            // A part dialog receives only the name. A parent type dialog gets the type looked up
            // by that name in the model after doOperation, added to both its list and its typeMap.
            if (dialog instanceof PartDefinitionDialog) {
                ((PartDefinitionDialog)dialog).addPartName(nameText.getText());
            } else if (dialog instanceof ComposableTypeDialog) {
            	((ComposableTypeDialog)dialog).supertypes.add(nameText.getText());
            	((ComposableTypeDialog)dialog).typeMap.put(nameText.getText(), isFeature
            			? modelController.getFeatureType(nameText.getText()) : modelController.getComponentType(nameText.getText()));
            }
        }
    	
    }

	/**
	 * True only in edit mode, when a controller was supplied.
	 */
	protected boolean isPropertyDialog() {
		return controller != null;
	}

}
