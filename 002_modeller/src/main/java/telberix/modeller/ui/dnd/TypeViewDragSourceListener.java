/*
 * Starts copy drags from the type view: the first selected BasicController's name and kind code
 * are packed into a TypeTransferData, which the component and feature drop adapters turn into
 * roots, added types or new definitions.
 */
package telberix.modeller.ui.dnd;

import telberix.modeller.controllers.BasicController;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;

/**
 * Drag source listener for Type View.
 * 
 * 
 */
public class TypeViewDragSourceListener implements DragSourceListener {

	private Viewer viewer;

	/**
	 * Creates an instance of the drag source listener
	 * 
	 * @param viewer
	 *            viewer that listener is attached to
	 */
	public TypeViewDragSourceListener(Viewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public void dragStart(DragSourceEvent event) {
		// Only the first element counts, so with several nodes selected just the first is dragged.
		event.doit = !viewer.getSelection().isEmpty()
				&& ((StructuredSelection) viewer.getSelection())
						.getFirstElement() instanceof BasicController;
		
		// A copy, since the drop side only refers to the type by name and the type stays in this
		// view.
		event.detail = DND.DROP_COPY;
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		ISelection selection = viewer.getSelection();
		if (selection instanceof StructuredSelection) {
			BasicController element = (BasicController) ((StructuredSelection) selection)
					.getFirstElement();
			event.data = new TypeTransferData(element.getName(),
					element.getType());
		}
	}

	@Override
	public void dragFinished(DragSourceEvent event) {
		viewer.refresh();
	}
}
