/*
 * Dialog that adds an attribute definition to a composable type, or edits an existing one. It
 * shows a name field and a read-only combo of the model's attribute types. OK needs both a name
 * and a selected type. "Create New Type..." opens an AttributeValueTypeDialog, which calls
 * addAttribute with the new type's name so the combo reloads and selects it. isPropertyDialog
 * reports edit mode when a controller was given: updateInfo then writes to that controller, while
 * in add mode doNew runs an AddAttributeDefinitionOperation.
 */
package telberix.modeller.ui.dialogs;

import telberix.core.model.type.Name;
import telberix.modeller.controllers.AttributeDefinitionController;
import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.editor.operations.AddAttributeDefinitionOperation;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class AttributeDefinitionDialog 
        extends DefinitionDialog
{
    private Combo types;
    private String defaultAttribute = null;
    /**
     * Null means the dialog adds a new definition; non-null means it edits this one.
     */
    private AttributeDefinitionController controller = null;

    public AttributeDefinitionDialog(Shell shell,
                                     IUndoContext undoContext,
                                     ComposableTypeController type,
                                     ModelController modelController)
    {
        super(shell, undoContext, type, modelController, "Add Attribute");
    }

    public AttributeDefinitionDialog(Shell shell,
                                     IUndoContext undoContext,
                                     ComposableTypeController type,
                                     ModelController modelController,
                                     AttributeDefinitionController controller)
    {
        super(shell, undoContext, type, modelController, "Attribute Definition");
        this.controller = controller;
        // An existing definition already has a name, so edit mode starts with the name marked
        // ready and an OK status.
        nameReady = true;
        updateStatus(Status.OK_STATUS);
    }

    public AttributeDefinitionDialog(IUndoContext undoContext,
                                     ModelController modelController,
                                     ComposableTypeController controller,
                                     String name)
    {
        // This form takes no shell; the given type name is preselected once the combo is built.
        super(null, undoContext, controller, modelController, "Add Attribute");
        defaultAttribute = name;
    }
    
    protected Control createDialogArea(Composite parent)
    {
        Composite composite = (Composite)super.createDialogArea(parent);
        // The controller is null when adding, so the name field starts empty in that case.
        createNameText(composite, "Attribute Definition Name:", controller);
        createAttributeTypesArea(composite);
        return composite;
    }

    private void createAttributeTypesArea(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(1, true));
        Label label = new Label(composite, SWT.NONE);
        label.setText("Attribute Type:");
        composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());

        // Read-only, so only types listed by the model controller can be chosen.
        types = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
        types.setItems(modelController.getAttributeTypes());
        types.setLayoutData(LayoutFactory.getInstance().getFillGridData());
        types.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                checkStatus();
            }
        });
        // When editing, this selects the item equal to the controller's type name. If none
        // matches, nothing is selected.
        if (controller != null)
        {
            String att = controller.getTypeName();
            String[] items = types.getItems();
            for (int i = 0; i < items.length; i++)
            {
                if (items[i].equals(att))
                {
                    types.select(i);
                    break;
                }
            }
        }
        else if (defaultAttribute != null)
            setAttribute(defaultAttribute);
        Button create = new Button(composite, SWT.NONE);
        create.setText("Create New Type...");
        create.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // Passing this dialog lets the new-type dialog call back addAttribute after it
                // creates a type.
                new AttributeValueTypeDialog(getShell(), undoContext,
                    modelController, AttributeDefinitionDialog.this).open();
            }
        });
    }
    
    protected void updateInfo()
    {
        controller.setName(nameText.getText());
        controller.setDisplayName(displayNameText.getText());
        // Needs a selected type; checkStatus only reports OK when the combo has a selection.
        controller.setTypeName(types.getItem(types.getSelectionIndex()));
    }
    
    protected void doNew() throws ExecutionException
    {
        // The new definition is added to the owning type through an undoable operation, using the
        // name, display name and selected type name.
        doOperation(new AddAttributeDefinitionOperation
            (typeController, new Name(nameText.getText(),
                                      displayNameText.getText()),
             types.getItem(types.getSelectionIndex())));
    }
    
    public void widgetDefaultSelected(SelectionEvent e) {}

    /**
     * OK needs a name and a selected attribute type. Otherwise the stored status is shown.
     */
    protected void checkStatus()
    {
        if (nameReady && types.getSelectionIndex() != -1)
            updateStatus(Status.OK_STATUS);
        else updateStatus(status);
    }

    protected boolean isPropertyDialog()
    {
        return (controller != null);
    }

    public void addAttribute(String name)
    {
        // The items are reloaded to include the newly created type; setItems clears the selection,
        // so setAttribute picks it again.
        types.setItems(modelController.getAttributeTypes());
        setAttribute(name);
        checkStatus();
    }

    public void setAttribute(String attribute)
    {
        // Selects the first item equal to the given name; if none matches, the selection is left
        // as it was.
        String[] items = types.getItems();
        for (int i = 0; i < items.length; i++)
        {
            if (items[i].equals(attribute))
            {
                types.select(i);
                break;
            }
        }
        // Fills the name only when none is ready; "Colour" becomes "colour" and counts as a ready
        // name, while a name the user typed is kept.
        if (!nameReady)
        {
            nameText.setText(attribute.toLowerCase());
            nameReady = true;
        }
    }
}
