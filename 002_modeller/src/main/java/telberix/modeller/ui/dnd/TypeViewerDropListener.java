package telberix.modeller.ui.dnd;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.TransferData;

/**
 * Drop listener class for Type View.
 * 
 * 
 */
public class TypeViewerDropListener extends ViewerDropAdapter {

	/**
	 * Creates an instance of the drop adapter.
	 * 
	 * @param viewer
	 *            viewer that this listener is attached to.
	 */
	public TypeViewerDropListener(Viewer viewer) {
		super(viewer);
	}

	/**
	 * Every drop is reported as not performed, so nothing dropped here changes the model, even
	 * though validateDrop accepts all.
	 */
	@Override
	public boolean performDrop(Object data) {
		return false;
	}

	@Override
	public boolean validateDrop(Object target, int operation,
			TransferData transferType) {
		return true;
	}
}
