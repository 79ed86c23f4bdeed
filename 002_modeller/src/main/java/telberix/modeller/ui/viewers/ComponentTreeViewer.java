/*
 * Shows a model's component structure as a tree. The constructor registers drag and drop
 * transfers, then sets the content provider, label provider and model input in that order.
 * fillSpecificContextMenu runs each time the inherited context menu is shown and offers a
 * create-root action on an empty selection, plus add actions for component types, constraint
 * groups and connection groups. updateModelStatus disables the whole tree for one model type and
 * runs from the base constructor and after each refresh.
 */
package telberix.modeller.ui.viewers;

import telberix.modeller.controllers.BasicController;
import telberix.modeller.controllers.ComponentTypeController;
import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.ConnectionGroupController;
import telberix.modeller.controllers.ConstraintGroupController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.dnd.AttributeDefinitionTransfer;
import telberix.modeller.ui.dnd.AttributeTypeTransfer;
import telberix.modeller.ui.dnd.ComponentTypeTransfer;
import telberix.modeller.ui.dnd.ComponentViewDragSourceListener;
import telberix.modeller.ui.dnd.ComponentViewerDropAdapter;
import telberix.modeller.ui.dnd.InterfaceDefinitionTransfer;
import telberix.modeller.ui.dnd.InterfaceTypeTransfer;
import telberix.modeller.ui.dnd.PartDefinitionTransfer;
import telberix.modeller.util.Constants;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;

public class ComponentTreeViewer extends TelberixTreeViewer
{
	public ComponentTreeViewer(Composite parent, int style,
			ModelController modelController, IUndoContext undoContext,
			ViewerActionFactory actionFactory,
			IBaseLabelProvider labelProvider)
	{
		super(parent, style, modelController, undoContext, actionFactory);

		// Both drag and drop accept copy, move and the platform default operation.
		int operations = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_DEFAULT;
		// Only definitions can be dragged out, while drops accept component, attribute and
		// interface types as well as the same definitions.
		addDragSupport(operations,
				new Transfer[] { PartDefinitionTransfer.getInstance(),
						AttributeDefinitionTransfer.getInstance(),
						InterfaceDefinitionTransfer.getInstance() },
				new ComponentViewDragSourceListener(this));

		addDropSupport(operations,
				new Transfer[] { ComponentTypeTransfer.getInstance(),
						AttributeTypeTransfer.getInstance(),
						InterfaceTypeTransfer.getInstance(),
						PartDefinitionTransfer.getInstance(),
						InterfaceDefinitionTransfer.getInstance(),
						AttributeDefinitionTransfer.getInstance() },
				new ComponentViewerDropAdapter(this, modelController,
						undoContext));

		// The content provider is set before setInput, because a JFace viewer needs one to resolve
		// the input.
		setContentProvider(new ComponentContentProvider(modelController
				.getControllerFactory()));
		setLabelProvider(labelProvider);
		setInput(modelController.getModel());
	}

	protected void fillSpecificContextMenu(IMenuManager mgr)
	{
		BasicController selection = getSelectedController();

		if (selection == null)
		{
			// The create-root action is offered only while no component root exists, and returning
			// here keeps type actions out of the menu when nothing is selected.
			if (modelController.isComponentRootSet() == false)
			{
				mgr.add(actionFactory.getCreateComponentRootAction());
			}
			return;
		}

		// component type
		if (selection.getType() == Constants.COMPONENT_TYPE)
		{
			// A component type's controller is cast to both ComposableTypeController and
			// ComponentTypeController below, so it must implement both.
			mgr.add(actionFactory.getAddPartDefinitionAction(
					(ComposableTypeController) selection,
					"Add Part Definition..."));
			mgr.add(actionFactory
					.getAddAttributeDefinitionAction((ComposableTypeController) selection));
			mgr.add(actionFactory
					.getAddInterfaceDefinitionAction((ComposableTypeController) selection));

			Action connect = actionFactory
					.getAddConnectionAction((ComponentTypeController) selection);

			mgr.add(connect);

			mgr.add(actionFactory
					.getAddConstraintAction((ComponentTypeController) selection));
		}

		// constraint group
		if (selection.getType() == Constants.CONSTRAINT_GROUP)
			mgr.add(actionFactory
					.getAddConstraintAction(((ConstraintGroupController) selection)
							.getParentController()));

		// connection group
		if (selection.getType() == Constants.CONNECTION_GROUP)
			mgr.add(actionFactory
					.getAddConnectionAction((ComponentTypeController) ((ConnectionGroupController) selection)
							.getParentController()));
	}

	protected void updateModelStatus()
	{
		// A Forfamel model disables the component tree; any other model type enables it again.
		if (modelController.getModelType().equals("Forfamel"))
			getTree().setEnabled(false);
		else
			getTree().setEnabled(true);
	}
}
