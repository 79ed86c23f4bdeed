/*
 * Shows a model's feature structure as a tree, in the same way ComponentTreeViewer shows
 * components. The constructor wires drag and drop first, then the content provider, label provider
 * and input. fillSpecificContextMenu adds a create-root action on an empty selection, and add
 * actions for feature types and constraint groups. updateModelStatus disables the tree for one
 * model type.
 */
package telberix.modeller.ui.viewers;

import telberix.modeller.controllers.BasicController;
import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.ConstraintGroupController;
import telberix.modeller.controllers.FeatureTypeController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.dnd.AttributeDefinitionTransfer;
import telberix.modeller.ui.dnd.AttributeTypeTransfer;
import telberix.modeller.ui.dnd.FeatureTypeTransfer;
import telberix.modeller.ui.dnd.FeatureViewDragSourceListener;
import telberix.modeller.ui.dnd.FeatureViewerDropAdapter;
import telberix.modeller.ui.dnd.PartDefinitionTransfer;
import telberix.modeller.util.Constants;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;

public class FeatureTreeViewer extends TelberixTreeViewer
{
	public FeatureTreeViewer(Composite parent, int style,
			ModelController modelController, IUndoContext undoContext,
			ViewerActionFactory actionFactory,
			TelberixLabelProvider labelProvider)
	{
		super(parent, style, modelController, undoContext, actionFactory);

		int operations = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_DEFAULT;
		// Part and attribute definitions can be dragged out; drops also accept feature and
		// attribute types.
		addDragSupport(operations,
				new Transfer[] { PartDefinitionTransfer.getInstance(),
						AttributeDefinitionTransfer.getInstance() },
				new FeatureViewDragSourceListener(this));

		addDropSupport(operations, new Transfer[] {
				FeatureTypeTransfer.getInstance(),
				AttributeTypeTransfer.getInstance(),
				PartDefinitionTransfer.getInstance(),
				AttributeDefinitionTransfer.getInstance() },
				new FeatureViewerDropAdapter(this, modelController, undoContext));

		// Set before setInput so the input is resolved into the feature root's controller.
		setContentProvider(new FeatureContentProvider(modelController
				.getControllerFactory()));
		setLabelProvider(labelProvider);
		setInput(modelController.getModel());
	}

	protected void fillSpecificContextMenu(IMenuManager manager)
	{
		BasicController selection = getSelectedController();

		if (selection == null)
		{
			// Offered only when no feature root is set, and the early return keeps other actions
			// out of the menu.
			if (modelController.isFeatureRootSet() == false)
			{
				manager.add(actionFactory.getCreateFeatureRootAction());
			}
			return;
		}

		// feature type
		if (selection.getType() == Constants.FEATURE_TYPE)
		{
			// Subfeatures are added through the same part-definition action, with only the menu
			// label changed.
			manager.add(actionFactory
					.getAddPartDefinitionAction(
							(ComposableTypeController) getSelectedController(),
							"Add Subfeature..."));

			manager.add(actionFactory
					.getAddAttributeDefinitionAction((ComposableTypeController) getSelectedController()));

			manager.add(actionFactory
					.getAddConstraintAction((FeatureTypeController) selection));
			// Feature types get both the plain and the implementation constraint actions.
			manager.add(actionFactory
					.getAddImplementationConstraintAction((FeatureTypeController) selection));
		}

		// constraint group
		if (selection.getType() == Constants.CONSTRAINT_GROUP)
		{
			// Both constraint actions target the group's parent, which must be a feature type
			// controller for the cast on the next action.
			manager.add(actionFactory
					.getAddConstraintAction(((ConstraintGroupController) selection)
							.getParentController()));
			manager
					.add(actionFactory
							.getAddImplementationConstraintAction((FeatureTypeController) ((ConstraintGroupController) selection)
									.getParentController()));
		}
	}

	protected void updateModelStatus()
	{
		// A Koalish model disables the feature tree and every other type enables it, both on
		// construction and after each refresh.
		if (modelController.getModelType().equals("Koalish"))
			getTree().setEnabled(false);
		else
			getTree().setEnabled(true);
	}
}
