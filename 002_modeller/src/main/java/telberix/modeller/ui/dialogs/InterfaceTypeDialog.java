/*
 * Creates or edits an interface type made of a name, an optional comment and an ordered list of
 * function strings. A small nested dialog adds or edits one function and writes straight into the
 * outer list. updateButtonStatus keeps Edit and Remove in step with the current selection. Without
 * a controller, doNew runs a NewInterfaceTypeOperation and, when an InterfaceDefinitionDialog
 * opened this one, passes the new name back to it. With an InterfaceTypeController, the list
 * starts from its functions and updateInfo stores the edits.
 */
package telberix.modeller.ui.dialogs;

import telberix.core.model.type.Name;
import telberix.modeller.controllers.InterfaceTypeController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.editor.operations.NewInterfaceTypeOperation;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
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
import org.eclipse.swt.widgets.Text;

/**
 * Dialog for creating or editing an interface type and its list of function strings. OK is
 * enabled while the name is not empty.
 */
public class InterfaceTypeDialog extends TypeDialog {
	
	/**
	 * Single text field dialog. A null text means add, which appends to the list; a non-null text
	 * means edit, which replaces the selected entry.
	 */
	private class AddFunctionDialog extends Dialog {
		
		private Text function;
		private String text;
		
		protected AddFunctionDialog(Shell parentShell) {
			super(parentShell);
		}
		
		/**
		 * Edit mode: text is the current function string and is shown in the field for change.
		 */
		public AddFunctionDialog(Shell shell,String text) {
			super(shell);
			this.text = text;
		}

		protected Control createDialogArea(Composite parent) {
			Composite composite = new Composite(parent,SWT.NONE);
			composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
			composite.setLayout(new GridLayout(1,true));
			Label functionLabel = new Label(composite,SWT.NONE);
			functionLabel.setText("Function:");
			function = new Text(composite,SWT.SINGLE|SWT.BORDER);
			function.setLayoutData(LayoutFactory.
					getInstance().getHorizontalFillGridData());
			if (text != null) {
				function.setText(text);
			}
			return composite;
		}
		
		protected void okPressed() {
			if (text != null) {
				// Edit is enabled only when exactly one function is selected, so this index is
				// that entry. The new text is inserted at the same index so the order is kept.
				int index = functions.getSelectionIndex();
				functions.remove(index);
				functions.add(function.getText(), index);
			} else {
				functions.add(function.getText());
			}
			updateButtonStatus();
			super.okPressed();
		}
		
		protected void configureShell(Shell newShell) {
			super.configureShell(newShell);
			if (text == null) {
				newShell.setText("Add Function");
			} else {
				newShell.setText("Edit Function");
			}
		}
	}
	
	/**
	 * Picker that copies the chosen model interface names into the ancestors list.
	 */
	private class AddInterfacesDialog extends Dialog {
		
		private ModelController modelController;

		private List interfaces;
		
		protected AddInterfacesDialog(Shell parentShell,ModelController controller) {
			super(parentShell);
			modelController = controller;
		}
		
		protected Control createDialogArea(Composite parent) {
			Composite composite = new Composite(parent,SWT.NONE);
			composite.setLayout(new GridLayout(1,true));
			interfaces = new List(composite,SWT.MULTI|SWT.BORDER);
			interfaces.setLayoutData(LayoutFactory.getInstance().getFillGridData());
			interfaces.setItems(modelController.getInterfaces());
			return composite;
		}
		
		protected void okPressed() {
			String[] selected = interfaces.getSelection();
			for (int i = 0; i < selected.length; i++) {
				ancestors.add(selected[i]);
			}
			updateButtonStatus();
			super.okPressed();
		}
		
		protected void configureShell(Shell newShell) {
			super.configureShell(newShell);
			newShell.setText("Add Interfaces");
		}
	}
	
	private List ancestors;
	
	private List functions;

	private InterfaceTypeController controller;
	
	private Button add;
	
	private Button edit;

	private Button remove;

	/**
	 * Definition dialog that opened this one, or null; it receives the name of a newly created
	 * type.
	 */
	private InterfaceDefinitionDialog dialog;

	public InterfaceTypeDialog(Shell shell, IUndoContext undoContext,
			ModelController modelController) {
		super(shell, undoContext, modelController, "New Interface Type");
	}

	/**
	 * Edit mode: the controller supplies an existing name, so OK is enabled at once.
	 */
	public InterfaceTypeDialog(Shell shell, IUndoContext undoContext,
			ModelController modelController,
			InterfaceTypeController controller) {
		super(shell, undoContext, modelController, "Interface Type");
		this.controller = controller;
		nameReady = true;
		updateStatus(Status.OK_STATUS);
	}
	
	/**
	 * Used by the definition dialog's picker, so that doNew can report the new type back to it.
	 */
	public InterfaceTypeDialog(Shell shell,IUndoContext undoContext,
			ModelController modelController,InterfaceDefinitionDialog dialog) {
		this(shell,undoContext,modelController);
		this.dialog = dialog;
	}
	
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayout(new GridLayout(1,true));
		createNameText(composite,"Interface Name:",controller);
		createFunctions(composite);
		return composite;
	}

	private void createFunctions(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(LayoutFactory.getInstance().getFormLayout());
		composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
		Label functionsLabel = new Label(composite,SWT.NONE);
		functionsLabel.setText("Functions:");
		functions = new List(composite,SWT.MULTI|SWT.BORDER|SWT.V_SCROLL);
		// Only selection changes matter here; a default selection such as a double click does
		// nothing.
		functions.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {}
			public void widgetSelected(SelectionEvent e) {
				updateButtonStatus();
			}
		});
		if (controller != null) {
			functions.setItems(controller.getFunctions());
		}
		add = new Button(composite,SWT.NONE);
		add.setText("Add..");
		add.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Needs no status refresh here; the nested dialog's okPressed calls
				// updateButtonStatus itself.
				new AddFunctionDialog(getShell()).open();
			}
		});
		edit = new Button(composite,SWT.NONE);
		edit.setText("Edit...");
		edit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Safe to read a single index because Edit is disabled unless exactly one entry is
				// selected.
				new AddFunctionDialog(getShell(),
						functions.getItem(functions.getSelectionIndex())).open();
			}
		});
		remove = new Button(composite,SWT.NONE);
		remove.setText("Remove");
		remove.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				functions.remove(functions.getSelectionIndices());
				updateButtonStatus();
			}
		});
		functions.setLayoutData(LayoutFactory.getInstance().getCenterData(functionsLabel));
		add.setLayoutData(LayoutFactory.getInstance().getLeftButtonData(3,functions));
		edit.setLayoutData(LayoutFactory.getInstance().getMiddleButtonData(add,remove,functions));
		remove.setLayoutData(LayoutFactory.getInstance().getRightButtonData(3,functions));

		// Nothing is selected yet, so Edit and Remove start disabled.
		updateButtonStatus();
	}

	
	/**
	 * No selection disables both. One selection enables both. Several selections enable only
	 * Remove, because editing needs a single entry.
	 */
	private void updateButtonStatus() {
		if (functions.getSelectionCount() == 0) {
			remove.setEnabled(false);
			edit.setEnabled(false);
		} else if (functions.getSelectionCount() == 1) {
			remove.setEnabled(true);
			edit.setEnabled(true);
		} else {
			edit.setEnabled(false);
			remove.setEnabled(true);
		}
	}



	/**
	 * Only the name is required; an empty function list still allows OK.
	 */
	protected void checkStatus() {
		if (nameReady)
			updateStatus(Status.OK_STATUS);
		else updateStatus(status);
	}

	/**
	 * Replaces the controller's functions with the list exactly as shown, in display order.
	 */
	protected void updateInfo() throws Exception {
		controller.setName(nameText.getText());
		controller.setDisplayName(displayNameText.getText());
		controller.setFunctions(functions.getItems());
	}

	protected void doNew() throws ExecutionException {
		doOperation(new NewInterfaceTypeOperation(
				modelController,new Name(nameText.getText(),displayNameText.getText()),
				functions.getItems()));
		// Runs after the operation, so the definition dialog receives the name only if doOperation
		// did not throw.
		if (dialog != null) {
			dialog.addInterfaceName(nameText.getText());
		}
	}
	
	protected boolean isPropertyDialog() {
		return controller != null;
	}
}
