package telberix.modeller.ui.viewers;

import telberix.modeller.controllers.BasicController;
import telberix.modeller.controllers.ControllerFactory;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Base of the content providers of the component and feature trees. The tree is made of
 * controllers, whose children are controllers again; subclasses give the top-level elements.
 */
public abstract class StructureContentProvider implements ITreeContentProvider
{
	protected ControllerFactory controllerFactory;

	public StructureContentProvider(ControllerFactory controllerFactory)
	{
		this.controllerFactory = controllerFactory;
	}

	public Object[] getChildren(Object parentElement)
	{
		return ((BasicController) parentElement).getChildren();
	}

	public Object getParent(Object element)
	{
		return null;
	}

	public boolean hasChildren(Object element)
	{
		return ((BasicController) element).hasChildren();
	}

	public void dispose()
	{
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
	{
	}
}
