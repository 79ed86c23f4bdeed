/*
 * Base for property rows edited through a dialog; it redeclares createPropertyEditor as abstract
 * so each subclass must build its own cell editor.
 */
package telberix.modeller.ui.properties.descriptors;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public abstract class DialogPropertyDescriptor extends PropertyDescriptor
{
	public DialogPropertyDescriptor(Object id, String displayName)
	{
		super(id, displayName);
	}

	public abstract CellEditor createPropertyEditor(Composite parent);
}
