/*
 * Lets the user drag a part or attribute definition out of the feature tree so it can be moved to
 * another feature type. The selected controller decides whether a drag starts, and its name, owner
 * name and kind codes become a DefinitionTransferData.
 */
package telberix.modeller.ui.dnd;

import telberix.modeller.controllers.AttributeDefinitionController;
import telberix.modeller.controllers.PartDefinitionController;
import telberix.modeller.ui.viewers.FeatureTreeViewer;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;

/**
 * Drag source listener for Feature View.
 * 
 * 
 */
public class FeatureViewDragSourceListener implements DragSourceListener {
	private FeatureTreeViewer viewer;

	/**
	 * Creates an instance of the drag source listener.
	 * 
	 * @param viewer
	 *            viewer that this listener is attached to.
	 */
	public FeatureViewDragSourceListener(FeatureTreeViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public void dragStart(DragSourceEvent event) {
		// An empty selection vetoes the drag before the controller is asked for.
		if (viewer.getSelection().isEmpty()) {
			event.doit = false;
			return;
		}
		event.detail = DND.DROP_MOVE;

		// Only part and attribute definitions can be dragged from this tree; any other selected
		// node vetoes the drag.
		event.doit = viewer.getSelectedController() instanceof PartDefinitionController
				|| viewer.getSelectedController() instanceof AttributeDefinitionController;
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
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
		}
	}

	@Override
	public void dragFinished(DragSourceEvent event) {
		// The refresh shows the tree without a definition that a drop adapter has removed from its
		// old owner.
		viewer.refresh();
	}

}
