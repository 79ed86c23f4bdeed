/*
 * Base for dialogs that begin with a name field and an optional comment field. createNameText
 * builds both and fills them from a BasicController when one is given. modifyText keeps nameReady
 * in line with whether the name is empty, then calls checkStatus so that subclasses can refresh
 * OK.
 */
package telberix.modeller.ui.dialogs;

import telberix.modeller.controllers.BasicController;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public abstract class NameTextUndoableOperationDialog
	extends UndoableOperationDialog implements ModifyListener {
	
	private static final String COMMENT_STRING = "Comment (optional)";
	
	protected Text nameText;

	protected Text displayNameText;

	/**
	 * True while the name field is not empty; subclasses combine it with their own flags in
	 * checkStatus.
	 */
	protected boolean nameReady = false;

	protected boolean propertyDialog = false;

	protected NameTextUndoableOperationDialog(Shell shell,
			IUndoContext undoContext, String title) {
		super(shell, undoContext, title);
	}
	
	protected void createNameText(Composite parent,String text,BasicController controller) {
		
		Composite composite = new Composite(parent,SWT.NONE);
		
		Label nameLabel = new Label(composite, SWT.NONE);
		nameLabel.setText(text);
		composite.setLayout(new GridLayout(1,true));
		
		// Grid layout data is only set when the parent uses a grid layout
		if (composite.getParent().getLayout() instanceof GridLayout) {
			composite.setLayoutData(LayoutFactory.getInstance().getHorizontalFillGridData());
		}
		
		nameText = new Text(composite,SWT.SINGLE|SWT.BORDER);
		// A controller implies an existing, named element, so nameReady is set without waiting for
		// an edit.
		if (controller != null) {
			nameText.setText(controller.getName());
			nameReady = true;
		}
		nameText.setLayoutData(LayoutFactory.getInstance().getHorizontalFillGridData());
		nameText.addModifyListener(this);
		
		Label displayNameLabel = new Label(composite,SWT.NONE);
		displayNameLabel.setText(COMMENT_STRING);
		displayNameText = new Text(composite,SWT.SINGLE|SWT.BORDER);
		if (controller != null) {
			String dn = controller.getDisplayName();
			// The comment field is left blank when the display name is null or just repeats the
			// name, so only a distinct comment is shown.
			if (dn != null && !dn.equals(controller.getName())) {
				displayNameText.setText(controller.getDisplayName());
			}
		}
		displayNameText.setLayoutData(LayoutFactory.getInstance().getHorizontalFillGridData());
		
	}

	/**
	 * Fires on every keystroke and on programmatic setText, so filling the name in code also
	 * updates nameReady.
	 */
	public void modifyText(ModifyEvent e) {
		if (nameText.getText() != null &&
				!nameText.getText().equals("")) {
			nameReady = true;
		} else {
			nameReady = false;
		}
		checkStatus();
		
	}
	
	/**
	 * Gives the superclass area a single-column grid that fills the dialog, so subclasses can
	 * stack their groups inside it.
	 */
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayout(new GridLayout(1,true));
		composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
		return composite;
	}
}
