/*
 * Collects the settings for one interface definition: a name with an optional comment, one or more
 * interface types, a provides or requires direction, and the grounded and optional flags. Three
 * flags, nameReady, typesReady and providesReady, record which parts are filled in. List and radio
 * changes pass through updateButtonStatus into checkStatus, which enables OK only when all three
 * hold. Without a controller, doNew wraps the values in an AddInterfaceDefinitionOperation. With
 * an InterfaceDefinitionController, the widgets start from its values and updateInfo writes them
 * back. Types are picked in a nested dialog, which can open an InterfaceTypeDialog that sends a
 * new type back through addInterfaceName.
 */
package telberix.modeller.ui.dialogs;

import telberix.core.model.type.Name;
import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.InterfaceDefinitionController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.editor.operations.AddInterfaceDefinitionOperation;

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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog is its own listener for the two direction radios and the interfaces list, so
 * widgetSelected tells them apart by event source.
 */
public class InterfaceDefinitionDialog extends DefinitionDialog
		implements SelectionListener {
	
	/**
	 * Picker listing the model's interfaces that are not yet in the outer list; OK appends every
	 * selected name to that list.
	 */
	private class InterfacesDialog extends Dialog {
		
		private List interfacesList;

		protected InterfacesDialog(Shell parentShell) {
			super(parentShell);
		}
		
		protected Control createDialogArea(Composite parent) {
			Composite composite = new Composite(parent,SWT.MULTI);
			composite.setLayout(new GridLayout(1,true));
			composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
			interfacesList = new List(composite, SWT.BORDER|SWT.V_SCROLL);
			interfacesList.setItems(modelController.getInterfaces());
			interfacesList.setLayoutData(LayoutFactory.getInstance().getFillGridData());
			// Drops names already chosen, so the same type is not offered twice. For example, with
			// model interfaces A, B and C and B already in the outer list, the picker shows A and
			// C.
			for (int i = 0; i < interfaces.getItemCount(); i++) {
				interfacesList.remove(interfaces.getItem(i));
			}
			Button create = new Button(composite,SWT.NONE);
			create.setText("Create New Interface Type...");
			create.setLayoutData(LayoutFactory.getInstance().getButtonGridData());
			create.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// JFace dialogs block in open() by default, so this picker closes only after
					// the type dialog has returned; a type created there reaches the outer list
					// through addInterfaceName, not through this picker.
					new InterfaceTypeDialog(getShell(),undoContext,
							modelController,InterfaceDefinitionDialog.this).open();
					InterfacesDialog.this.close();
				}
			});
			return composite;
		}
		
		protected void okPressed() {
			String[] selection = interfacesList.getSelection();
			for (int i = 0; i < selection.length; i++) {
				interfaces.add(selection[i]);
			}
			super.okPressed();
		}
	}

	/**
	 * True while the interfaces list holds at least one entry; updateButtonStatus recomputes it
	 * from the item count.
	 */
	private boolean typesReady = false;
	
	/**
	 * Becomes true once either direction radio is clicked, or at once in edit mode, where the
	 * controller supplies the direction.
	 */
	private boolean providesReady = false;

	/**
	 * Type name to preload into the list, set only by the constructor that takes a name.
	 */
	private String defaultType;

	private InterfaceDefinitionController controller;

	private Button remove;

	private List interfaces;

	private Button grounded;

	private Button optional;

	private Button provides;

	private Button requires;

	public InterfaceDefinitionDialog(Shell shell, IUndoContext undoContext,
			ComposableTypeController typeController,
			ModelController modelController) {
		super(shell, undoContext, typeController, modelController,
				"Add Interface Definition");
	}

	/**
	 * Edit mode: the controller already holds a complete definition, so all three flags start true
	 * and OK is enabled from the start.
	 */
	public InterfaceDefinitionDialog(Shell shell, IUndoContext undoContext,
			ComposableTypeController typeController,
			ModelController modelController,
			InterfaceDefinitionController definitionController) {
		super(shell, undoContext, typeController, modelController,
				"Interface Definition");
		controller = definitionController;
		nameReady = true;
		typesReady = true;
		providesReady = true;
		updateStatus(Status.OK_STATUS);
	}
	
	/**
	 * Passes a null shell. defaultType is read in createInterfaceSelection, which runs only when
	 * the dialog area is built, after this constructor ends. providesReady stays false, so the
	 * user must still pick a direction.
	 */
	public InterfaceDefinitionDialog(IUndoContext undoContext,
			ModelController modelController, ComposableTypeController controller,
			String name) {
		this(null,undoContext,controller,modelController);
		defaultType = name;
		typesReady = true;
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent,SWT.NONE);
		composite.setLayout(new GridLayout(1, true));
		composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
		createNameText(composite, "Definition Name:", controller);
		createInterfaceSelection(composite);
		createInterfaceDirection(composite);
		createAdditionalChoices(composite);
		return composite;
	}

	private void createInterfaceDirection(Composite composite) {
		Group group = new Group(composite,SWT.NONE);
		group.setLayout(new GridLayout(1,true));
		group.setText("Interface Direction");
		group.setLayoutData(LayoutFactory.getInstance().getFillGridData());
		provides = new Button(group, SWT.RADIO);
		provides.setText("Provides");
		requires = new Button(group, SWT.RADIO);
		requires.setText("Requires");
		// With no controller, neither radio is selected and OK stays disabled until one is
		// clicked.
		if (controller != null) {
			boolean isProvides = controller.isProvides();
			provides.setSelection(isProvides);
			requires.setSelection(!isProvides);
		}
		provides.addSelectionListener(this);
		requires.addSelectionListener(this);
	}

	private void createAdditionalChoices(Composite composite) {
		Group group = new Group(composite,SWT.NONE);
		group.setLayout(new GridLayout(1,true));
		group.setText("Additional Options");
		group.setLayoutData(LayoutFactory.getInstance().getFillGridData());
		grounded = new Button(group,SWT.CHECK);
		grounded.setText("Grounded");
		grounded.setLayoutData(LayoutFactory.getInstance().getFillGridData());
		optional = new Button(group,SWT.CHECK);
		optional.setText("Optional");
		optional.setLayoutData(LayoutFactory.getInstance().getFillGridData());
		if (controller != null) {
			grounded.setSelection(controller.isGrounded());
			optional.setSelection(controller.isOptional());
		}
	}

	private void createInterfaceSelection(Composite composite) {
		Composite interfaceComposite = new Composite(composite,SWT.NONE);
		Label label = new Label(interfaceComposite,SWT.NONE);
		label.setText("Interface Types:");
	
		interfaceComposite.setLayout(LayoutFactory.getInstance().getFormLayout());
		interfaceComposite.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,1,2));
		interfaces = new List(interfaceComposite,SWT.MULTI|SWT.BORDER|SWT.V_SCROLL);
		// A preset type takes precedence over the controller's list and also suggests the name in
		// lower case, so "Buffer" gives "buffer".
		if (defaultType != null) {
			interfaces.add(defaultType);
			nameText.setText(defaultType.toLowerCase());
			nameReady = true;
		} else if (controller != null) {
			interfaces.setItems(controller.getInterfaces());
		}
		interfaces.addSelectionListener(this);
	
		
		Button add = new Button(interfaceComposite,SWT.NONE);
		add.setText("Add..");
		add.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				new InterfacesDialog(getShell()).open();
				updateButtonStatus();
			}
		});
		remove = new Button(interfaceComposite,SWT.NONE);
		remove.setText("Remove");
		remove.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Removes every selected entry in one call, then rechecks typesReady so that
				// emptying the list disables OK.
				interfaces.remove(interfaces.getSelectionIndices());
				updateButtonStatus();
			}
		});
		
		interfaces.
			setLayoutData(LayoutFactory.getInstance().getCenterData(label));
		add.setLayoutData(LayoutFactory.getInstance().getLeftButtonData(2,interfaces));
		remove.setLayoutData(LayoutFactory.getInstance().getRightButtonData(2,interfaces));
		// Runs once at build time: nothing is selected yet, so Remove starts disabled, and
		// typesReady follows whatever was preloaded.
		updateButtonStatus();
	}

	
	/**
	 * typesReady is recomputed from the item count each time, so a flag set earlier does not
	 * survive an emptied list.
	 */
	private void updateButtonStatus() {
		if (interfaces.getItemCount() > 0) {
			typesReady = true;
		} else {
			typesReady = false;
		}
		if (interfaces.getSelectionCount() == 0) {
			remove.setEnabled(false);
		} else {
			remove.setEnabled(true);
		}
		checkStatus();
	}

	/**
	 * After setting the flag for the source, updateButtonStatus recomputes typesReady from the
	 * list contents and refreshes Remove.
	 */
	public void widgetSelected(SelectionEvent e) {
		if (e.getSource() == provides || e.getSource() == requires) {
			providesReady = true;
		} else if (e.getSource() == interfaces) {
			typesReady = true;
		}
		updateButtonStatus();
		checkStatus();
	}

	public void widgetDefaultSelected(SelectionEvent e) {}

	/**
	 * OK needs a name, at least one type and a provides or requires choice; otherwise the shared
	 * status with its last message is shown.
	 */
	public void checkStatus() {
		if (nameReady && typesReady && providesReady) {
			updateStatus(Status.OK_STATUS);
		} else {
			updateStatus(status);
		}
	}

	/**
	 * provides is stored as the Provides radio's state, so false means Requires. The interface
	 * names are stored as shown in the list.
	 */
	protected void updateInfo() {
		controller.setName(nameText.getText());
		controller.setDisplayName(displayNameText.getText());
		controller.setGrounded(grounded.getSelection());
		controller.setOptional(optional.getSelection());
		controller.setProvides(provides.getSelection());
		controller.setInterfaces(interfaces.getItems());
	}

	/**
	 * Builds the definition from the current widget values and hands it to doOperation, which may
	 * throw ExecutionException.
	 */
	protected void doNew() throws ExecutionException {
		doOperation(new AddInterfaceDefinitionOperation(typeController,
				new Name(nameText.getText(),displayNameText.getText()),
				interfaces.getItems(), grounded.getSelection(),
				optional.getSelection(),provides.getSelection()));
	}

	protected boolean isPropertyDialog() {
		return controller != null;
	}

	/**
	 * The name is suggested from the type only while no name has been entered. Status is not
	 * refreshed here; the Add button's handler calls updateButtonStatus after the picker closes.
	 */
	public void addInterfaceName(String name) {
		interfaces.add(name);
		if (!nameReady) {
			nameText.setText(name.toLowerCase());
			nameReady = true;
		}
	}
}
