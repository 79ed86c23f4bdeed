/*
 * Defines a property row for an attribute value type whose editor is a JFace DialogCellEditor, so
 * the cell offers a button that calls openDialogBox. That method builds a ValuesDialog on the
 * cell's shell and returns null, which DialogCellEditor treats as no new value, so the property
 * stays unchanged.
 */
package telberix.modeller.ui.properties.descriptors;

import telberix.modeller.controllers.AttributeValueTypeController;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class AttributeDialogPropertyDescriptor extends DialogPropertyDescriptor
{
	private AttributeValueTypeController type;

	private class ValuesDialog extends Dialog
	{
		public ValuesDialog(Shell shell)
		{
			super(shell);
		}

		public Control createDialogArea(Composite parent)
		{
			// The dialog area is a plain composite with no controls in it.
			Composite composite = new Composite(parent, SWT.NONE);

			return composite;
		}
	}

	public AttributeDialogPropertyDescriptor(Object id, String displayName, AttributeValueTypeController type)
	{
		super(id, displayName);
		this.type = type;
	}

	public CellEditor createPropertyEditor(Composite parent)
	{
		return new DialogCellEditor(parent)
		{
			protected Object openDialogBox(Control cellEditorWindow)
			{
				new ValuesDialog(cellEditorWindow.getShell());

				return null;
			}
		};
	}
}
