/*
 * Describes a property row edited with an SWT spinner: values enter as Integer or numeric String
 * and leave as the spinner's int selection, boxed to Integer.
 */
package telberix.modeller.ui.properties.descriptors;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class NumberPropertyDescriptor extends PropertyDescriptor
{
	private class NumberCellEditor extends CellEditor
	{
		private Spinner spinner;

		public NumberCellEditor(Composite parent, int style)
		{
			super(parent, style);
		}

		protected Control createControl(Composite parent)
		{
			spinner = new Spinner(parent, SWT.NONE);
			// Keeps zero as the lowest selectable value, so negative numbers cannot be entered.
			spinner.setMinimum(0);
			return spinner;
		}

		protected Object doGetValue()
		{
			return spinner.getSelection();
		}

		protected void doSetFocus()
		{
			spinner.setFocus();
		}

		protected void doSetValue(Object value)
		{
			// A String such as "7" is parsed to 7; text that does not parse is ignored and the
			// previous selection stays.
			if (value instanceof Integer)
				spinner.setSelection(((Integer) value).intValue());
			else if (value instanceof String)
				try
				{
					spinner.setSelection(Integer.parseInt((String) value));
				}
				catch (NumberFormatException nfe)
				{
				}
		}
	}

	public NumberPropertyDescriptor(Object id, String displayName)
	{
		super(id, displayName);
	}

	public CellEditor createPropertyEditor(Composite parent)
	{
		return new NumberCellEditor(parent, SWT.NONE);
	}
}
