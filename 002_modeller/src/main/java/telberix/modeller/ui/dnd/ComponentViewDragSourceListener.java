/*
 * Lets the user drag a part, attribute or interface definition out of the component tree so it can
 * be moved to another component type. dragStart decides from the viewer's selected controller
 * whether a drag may begin, dragSetData packs that controller's name, owner name and kind codes
 * into a DefinitionTransferData, and dragFinished refreshes the tree so a moved definition no
 * longer shows under its old owner.
 */
package telberix.modeller.ui.dnd;

import telberix.modeller.controllers.AttributeDefinitionController;
import telberix.modeller.controllers.InterfaceDefinitionController;
import telberix.modeller.controllers.PartDefinitionController;
import telberix.modeller.ui.viewers.ComponentTreeViewer;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;

/**
 * Drag source listener for Component View.
 * 
 * 
 */
public class ComponentViewDragSourceListener implements DragSourceListener {
	/**
	 * Read on every callback for the current selection; the listener holds no other state.
	 */
	private ComponentTreeViewer viewer;

	/**
	 * Creates a new instance of the drag source listener.
	 * 
	 * @param viewer
	 *            viewer that this listener is attached to.
	 */
	public ComponentViewDragSourceListener(ComponentTreeViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public void dragStart(DragSourceEvent event) {
		// An empty selection gives nothing to drag, so the drag is vetoed before the selected
		// controller is consulted.
		if (viewer.getSelection().isEmpty()) {
			event.doit = false;
			return;
		}
		event.detail = DND.DROP_MOVE;

		// Only definition controllers may be dragged; a component type or any other selected node
		// sets doit to false and the drag does not start.
		event.doit = viewer.getSelectedController() instanceof PartDefinitionController
				|| viewer.getSelectedController() instanceof AttributeDefinitionController
				|| viewer.getSelectedController() instanceof InterfaceDefinitionController;
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		// The three branches build the same record from different controller classes; dragStart
		// has already limited the selection to these three.
		if (viewer.getSelectedController() instanceof AttributeDefinitionController) {
			AttributeDefinitionController controller = (AttributeDefinitionController) viewer
					.getSelectedController();
			event.data = new DefinitionTransferData(controller.getName(),
					controller.getParentName(), controller.getType(),
					controller.getParentType());
		} else if (viewer.getSelectedController() instanceof PartDefinitionController) {
			PartDefinitionController controller = (PartDefinitionController) viewer
					.getSelectedController();
			event.data = new DefinitionTransferData(controller.getName(),
					controller.getParentName(), controller.getType(),
					controller.getParentType());
		} else if (viewer.getSelectedController() instanceof InterfaceDefinitionController) {
			InterfaceDefinitionController controller = (InterfaceDefinitionController) viewer
					.getSelectedController();
			event.data = new DefinitionTransferData(controller.getName(),
					controller.getParentName(), controller.getType(),
					controller.getParentType());
		}
	}

	@Override
	public void dragFinished(DragSourceEvent event) {
		viewer.refresh();
	}

}
