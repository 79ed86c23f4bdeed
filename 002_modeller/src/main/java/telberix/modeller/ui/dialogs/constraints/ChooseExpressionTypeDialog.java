/*
 * Lets the user pick which kind of condition to create, then opens the matching condition dialog
 * in create mode. The combo holds fixed type labels, plus "Connected" for implementations or
 * component type controllers. Any selection sets the status to OK. okPressed maps the selected
 * label to a dialog by string comparison, so each label must have an equal literal or NAME
 * constant in that chain.
 */
package telberix.modeller.ui.dialogs.constraints;

import telberix.modeller.controllers.ComponentTypeController;
import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.dialogs.LayoutFactory;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * This {@link Dialog} allows the user to choose what type of condition is
 * created.
 * 
 */
public class ChooseExpressionTypeDialog extends ConstraintExpressionDialog {

	private static final String LABEL = "Choose expression type:";
	
	private Combo types;
	
	/**
	 * Two labels are the dialogs' own NAME constants; the other literals must equal the strings
	 * tested in okPressed.
	 */
	private String[] expressionTypes = {
	    AttributeExpressionDialog.NAME,
	    "Present",
	    CardinalityExpressionDialog.NAME,
	    "Instance of",
	    "Has Instances",
	    "Has Part Of Type"
	};

	/**
	 * Constructs a new instance.
	 * 
	 * @param dialog
	 *            the dialog which created this dialog
	 * @param controller
	 *            the composable type to which the constraint will attached
	 * @param shell
	 *            the parent shell
	 * @param isImplementation
	 *            whether the constraint is for component type
	 * @param modelController
	 *            the model controller of this dialog
	 */
	protected ChooseExpressionTypeDialog(ConstraintDialog dialog,
			ComposableTypeController controller, Shell shell,
			boolean isImplementation, ModelController modelController) {
		super(dialog, controller, shell, isImplementation, modelController);
		setTitle("Choose Expression Type");
	}

	@Override
	public Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
		Label l = new Label(composite, SWT.NONE);
		l.setText(LABEL);
		types = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		types.setItems(expressionTypes);
		// "Connected" is appended after the fixed labels, and only for implementations or
		// component type controllers.
		if (isImplementation || controller instanceof ComponentTypeController) {
			types.add("Connected");
		}
		types.setLayoutData(LayoutFactory.getInstance().getFillGridData());
		types.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Any choice is valid, so a selection alone sets the status to OK.
				updateStatus(Status.OK_STATUS);
			}
		});
		return composite;
	}

	@Override
	public void okPressed() {
		// The selected label, not the index, decides which dialog opens, so appending "Connected"
		// shifts nothing.
		String selection = types.getItem(types.getSelectionIndex());
		Dialog d = null;
		// Each branch uses the create-mode constructor, so the opened dialog starts with no
		// expression.
		if (AttributeExpressionDialog.NAME.equals(selection)) {
			d = new AttributeExpressionDialog(dialog, controller, getParentShell(),
					isImplementation, modelController);
		} else if ("Present".equals(selection)) {
			d = new PresentExpressionDialog(dialog, controller, getParentShell(),
					isImplementation, modelController);
		} else if (CardinalityExpressionDialog.NAME.equals(selection)) {
			d = new CardinalityExpressionDialog(dialog, controller, getParentShell(),
					isImplementation, modelController);
		} else if ("Instance of".equals(selection)) {
			d = new InstanceOfExpressionDialog(dialog, controller, getParentShell(),
					isImplementation, modelController);
		} else if ("Has Instances".equals(selection)) {
			d = new HasInstancesExpressionDialog(dialog, controller, getParentShell(),
					isImplementation, modelController);
		} else if ("Has Part Of Type".equals(selection)) {
			d = new HasPartOfTypeExpressionDialog(dialog, controller, getParentShell(),
					isImplementation, modelController);
		} else if ("Connected".equals(selection)) {
			d = new ConnectedExpressionDialog(dialog, controller, getParentShell(),
					isImplementation, modelController);
		}
		// A dialog opens only if a label matched. super.okPressed runs first, so the chooser's own
		// OK handling finishes before the chosen dialog opens.
		if (d != null) {
			super.okPressed();
			d.open();
		}
	}

    /**
     * The chooser edits no expression, so there is nothing to replay.
     */
    @Override
    protected void setExpression() {}
}
