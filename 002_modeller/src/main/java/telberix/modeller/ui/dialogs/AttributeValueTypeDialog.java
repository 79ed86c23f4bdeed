/*
 * Dialog that creates an attribute value type, or edits one through its controller. The type has a
 * name and a list of values. Each value is a Name kept in the map names under its display name and
 * shown by that display name in the list values. Every change touches both, so they stay in step.
 * The inner ValueDialog adds or edits one value, the list buttons edit or remove selections, and
 * OK needs a name and at least one value. On OK, edit mode pushes name, display name and values to
 * the controller. Add mode runs NewAttributeValueTypeOperation and, when opened from an attribute
 * definition dialog, hands it the new type's name.
 */
package telberix.modeller.ui.dialogs;

import java.util.HashMap;

import telberix.core.model.exception.PropertyAlreadyDefinedException;
import telberix.core.model.type.Name;
import telberix.modeller.controllers.AttributeValueTypeController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.editor.operations.NewAttributeValueTypeOperation;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog for creating or editing an attribute value type.
 */
public class AttributeValueTypeDialog
        extends TypeDialog
{
    /*
     * Dialog for adding or editing a value of an attribute value type.
     */
    private class ValueDialog
        extends NameTextUndoableOperationDialog
    {
        /**
         * Null for adding a value; otherwise the value being edited.
         */
        private Name value = null;
        /**
         * Runs when the dialog is built, so it captures the outer list's selected index at that
         * moment, -1 if none; updateInfo reinserts the edited value there.
         */
        private int index = values.getSelectionIndex();
        
        protected ValueDialog(Shell parentShell)
        {
            super(parentShell, null, "Add a Value");
        }

        protected ValueDialog(Shell parentShell, Name value)
        {
            super(parentShell, null, "Edit a Value");
            this.value = value;
            // An existing value already has a name, so OK can be enabled at once.
            nameReady = true;
        }
        
        protected Control createDialogArea(Composite parent)
        {
            Composite composite = new Composite(parent, SWT.NONE);
            composite.setLayout(new GridLayout(1, true));
            composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
            // The name fields belong to this value dialog only; in edit mode they are prefilled
            // from the value.
            createNameText(composite, "Value", null);
            if (value != null)
            {
                nameText.setText(value.getName());
                if (value.hasDisplayName())
                    displayNameText.setText(value.getDisplayName());
            }
            return composite;
        }

        protected void checkStatus()
        {
            // Without a ready name the status is left unchanged.
            if (nameReady)
                updateStatus(Status.OK_STATUS);
        }
        
        protected void doNew() throws ExecutionException
        {
            Name name = new Name(nameText.getText(),
                                 displayNameText.getText());
            // The display name is both the map key and the list text, so the two are always
            // changed together. A repeated display name replaces the map entry and keeps one list
            // item.
            if (names.put(name.getDisplayName(), name) == null)
                values.add(name.getDisplayName());
            AttributeValueTypeDialog.this.checkStatus();
        }

        protected boolean isPropertyDialog()
        {
            return (value != null);
        }
        
        protected void updateInfo()
        {
            // Example: editing "Red" at index 2 into "Dark red" removes the "Red" key and list
            // item, then inserts "Dark red" at index 2. If "Dark red" already existed, its map
            // entry is replaced and no item is inserted, so the list shrinks by one.
            names.remove(value.getDisplayName());
            values.remove(value.getDisplayName());
            Name name = new Name(nameText.getText(),
                                 displayNameText.getText());
            if (names.put(name.getDisplayName(), name) == null)
                values.add(name.getDisplayName(), index);
            // The outer dialog rechecks whether OK is allowed after the list changed.
            AttributeValueTypeDialog.this.checkStatus();
        }
    }

    private List values;
    /**
     * Keyed by display name; the list widget holds exactly these keys as its items.
     */
    private HashMap<String, Name> names = new HashMap<String, Name>();
    private AttributeValueTypeController controller = null;
    private Button add;
    private Button edit;
    private Button remove;
    private AttributeDefinitionDialog dialog;

    public AttributeValueTypeDialog(Shell shell,
                                    IUndoContext undoContext,
                                    ModelController modelController)
    {
        super(shell, undoContext, modelController, "New Attribute Value Type");
    }

    public AttributeValueTypeDialog(Shell shell,
                                    ModelController modelController,
                                    AttributeValueTypeController controller)
    {
        super(shell, null, modelController, "Attribute Value Type");
        this.controller = controller;
        // Editing starts from an existing named type, so OK is enabled at once.
        nameReady = true;
        updateStatus(Status.OK_STATUS);
    }

    public AttributeValueTypeDialog(Shell shell,
                                    IUndoContext undoContext,
                                    ModelController modelController,
                                    AttributeDefinitionDialog dialog)
    {
        this(shell, undoContext, modelController);
        // Kept so doNew can report the new type back to the attribute definition dialog that
        // opened this one.
        this.dialog = dialog;
    }
    
    protected Control createDialogArea(Composite parent)
    {
        Composite composite = (Composite)super.createDialogArea(parent);
        createNameText(composite, "Atrribute Name:", controller);
        Composite valuesComposite = new Composite(composite, SWT.NONE);
        valuesComposite.setLayoutData(LayoutFactory.getInstance()
                                                   .getFillGridData());
        valuesComposite.setLayout(LayoutFactory.getInstance().getFormLayout());
        Label label = new Label(valuesComposite, SWT.NONE);
        label.setText("Values:");
        values = new List(valuesComposite, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI);
        values.addSelectionListener(new SelectionListener()
        {
            public void widgetDefaultSelected(SelectionEvent e)
            {
                // Double-clicking an item opens the edit dialog for the Name stored under that
                // display name.
                new ValueDialog(getShell(), names
                    .get(values.getItem(values.getSelectionIndex()))).open();
            }

            public void widgetSelected(SelectionEvent e)
            {
                // The buttons follow the selection: Edit needs exactly one item, Remove at least
                // one.
                updateButtonStatus();
            }
        });
        if (controller != null)
        {
            // The local array shadows the map field, so the map is reached through this.names;
            // values load in the controller's order.
            Name[] names = controller.getValues();
            for (int i = 0; i < names.length; i++)
            {
                this.names.put(names[i].getDisplayName(), names[i]);
                values.add(names[i].getDisplayName());
            }
        }
        
        add = new Button(valuesComposite, SWT.NONE);
        add.setText("Add...");
        add.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                new ValueDialog(getShell()).open();
            }
        });
        
        edit = new Button(valuesComposite, SWT.NONE);
        edit.setText("Edit...");
        edit.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // A guard in addition to the button state, since Edit only makes sense for one
                // selection.
                if (values.getSelectionCount() == 0)
                    return;
                Name name = names
                    .get(values.getSelection()[0]);
                new ValueDialog(getShell(), name).open();
            }
        });
        
        remove = new Button(valuesComposite, SWT.NONE);
        remove.setText("Remove");
        remove.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // Each selected display name is removed from both the map and the list so they
                // stay in step.
                String[] selected = values.getSelection();
                for (int i = 0; i < selected.length; i++)
                {
                    names.remove(selected[i]);
                    values.remove(selected[i]);
                }
                updateButtonStatus();
                // Removing the last value makes OK unavailable again.
                checkStatus();
            }
        });

        // The list sits under the label with Add at the left, Remove at the right and Edit placed
        // between them.
        values.setLayoutData(LayoutFactory.getInstance().getCenterData(label));
        add.setLayoutData(LayoutFactory.getInstance()
                                       .getLeftButtonData(3, values));
        edit.setLayoutData(LayoutFactory.getInstance()
                                        .getMiddleButtonData(add, remove,
                                                             values));
        remove.setLayoutData(LayoutFactory.getInstance()
                                          .getRightButtonData(3, values));                                                             

        // No item is selected yet, so Edit and Remove start disabled.
        updateButtonStatus();
        return composite;
    }

    private void updateButtonStatus()
    {
        if (values.getSelectionCount() != 0)
        {
            if (values.getSelectionCount() == 1)
                edit.setEnabled(true);
            else edit.setEnabled(false);
            remove.setEnabled(true);
        }
        else
        {
            edit.setEnabled(false);
            remove.setEnabled(false);
        }
    }

    protected void checkStatus()
    {
        // Without a ready name or any value, the stored status is shown instead of OK.
        if (nameReady && values.getItemCount() > 0)
            updateStatus(Status.OK_STATUS);
        else updateStatus(status);
    }

    protected void updateInfo() throws PropertyAlreadyDefinedException
    {
        // The name and display name are already applied when setValues runs, so they stay set even
        // if the values are rejected.
        controller.setName(nameText.getText());
        controller.setDisplayName(displayNameText.getText());
        // Values rejected by the controller show up as the dialog status, and the rethrown
        // exception keeps the dialog open.
        try
        {
            controller.setValues(names);
        }
        catch (PropertyAlreadyDefinedException e)
        {
            status.setMessage(e.getMessage());
            status.setThrowable(e);
            updateStatus(status);
            throw e;
        }
    }
    
    protected void doNew() throws ExecutionException
    {
        // The map itself is handed to the operation along with the new type's name and display
        // name.
        doOperation(new NewAttributeValueTypeOperation(modelController,
                        new Name(nameText.getText(),displayNameText.getText()),
                        names));
        // Only when opened from an attribute definition dialog: that dialog reloads its types and
        // selects the one with this name.
        if (dialog != null)
            dialog.addAttribute(nameText.getText());
    }

    protected boolean isPropertyDialog()
    {
        return (controller != null);
    }
}
