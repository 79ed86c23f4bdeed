package telberix.modeller.ui.properties.descriptors;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * A property whose value is a Boolean, edited with a check box.
 */
public class BooleanPropertyDescriptor extends PropertyDescriptor
{
	public BooleanPropertyDescriptor(Object id, String displayName)
	{
		super(id, displayName);
	}

	public CellEditor createPropertyEditor(Composite parent)
	{
		return new CheckboxCellEditor(parent);
	}
}
