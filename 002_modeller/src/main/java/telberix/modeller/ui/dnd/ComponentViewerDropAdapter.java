/*
 * Handles drops onto the component tree in two ways. A TypeTransferData from the type view either
 * makes a component type the component root, adds a type to a part or interface definition through
 * an undoable operation, or opens a dialog to define a new part, attribute or interface on a
 * component type. A DefinitionTransferData moves an existing definition from one component type to
 * another by adding it to the target and then removing it from its old owner. validateDrop filters
 * by target kind and transfer format before performDrop runs.
 */
package telberix.modeller.ui.dnd;

import telberix.core.model.exception.OnesOwnPartException;
import telberix.core.model.exception.PropertyAlreadyDefinedException;
import telberix.core.model.type.AttributeDefinition;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.Name;
import telberix.core.model.type.PartDefinition;
import telberix.modeller.controllers.BasicController;
import telberix.modeller.controllers.ComponentTypeController;
import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.InterfaceDefinitionController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.controllers.PartDefinitionController;
import telberix.modeller.ui.dialogs.AttributeDefinitionDialog;
import telberix.modeller.ui.dialogs.InterfaceDefinitionDialog;
import telberix.modeller.ui.dialogs.PartDefinitionDialog;
import telberix.modeller.ui.editor.operations.AddTypesToInterfaceDefinitionOperation;
import telberix.modeller.ui.editor.operations.AddTypesToPartDefinitionOperation;
import telberix.modeller.ui.editor.operations.SetComponentRootOperation;
import telberix.modeller.util.Constants;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Drop adapter class for Component View.
 * 
 * 
 */
public class ComponentViewerDropAdapter extends TelberixModellerDropAdapter
		implements Constants {

	/**
	 * Creates an instance of the drop adapter.
	 * 
	 * @param viewer
	 *            viewer that this listener is attached to.
	 * @param controller
	 *            model controller of this viewer.
	 * @param undoContext
	 *            context of this viewer
	 */
	public ComponentViewerDropAdapter(TreeViewer viewer,
			ModelController controller, IUndoContext undoContext) {
		super(viewer, controller, undoContext);
	}

	@Override
	public boolean performDrop(Object data) {
		if (data instanceof TypeTransferData) {
			TypeTransferData kData = (TypeTransferData) data;
			// The root check comes before the target check, so while no root is set a component
			// type dropped anywhere, even where no node is under the cursor, becomes the root.
			if (!modelController.isComponentRootSet()
					&& kData.getType() == COMPONENT_TYPE) {
				return doOperation(new SetComponentRootOperation(
						modelController, kData.getName()));
			}

			if (getCurrentTarget() == null
					|| !(getCurrentTarget() instanceof BasicController))
				return false;

			BasicController target = (BasicController) getCurrentTarget();
			// Each case returns; a type kind without a case, or a target kind a case does not
			// handle, ends in the final return false.
			switch (kData.getType()) {
			case COMPONENT_TYPE:
				// A component type dropped on a part definition is added to that part's types;
				// dropped on a component type it opens a dialog to create a new part of that type.
				if (target.getType() == PART_DEFINITION)
					return doOperation(new AddTypesToPartDefinitionOperation(
							modelController,
							(PartDefinitionController) target, kData.getName()));
				else if (target.getType() == COMPONENT_TYPE) {
					// True is returned once open() comes back, without looking at its result.
					new PartDefinitionDialog(undoContext, modelController,
							(ComposableTypeController) target,
							kData.getName()).open();
					return true;
				}
				return false;
			case ATTRIBUTE_VALUE_TYPE:
				if (target.getType() == COMPONENT_TYPE) {
					new AttributeDefinitionDialog(undoContext,
							modelController,
							(ComposableTypeController) target, kData.getName())
							.open();
					return true;
				}
				return false;
			// An interface type dropped on a component type opens a dialog for a new interface
			// definition; dropped on an interface definition it is added to that definition's
			// types.
			case INTERFACE_TYPE:
				if (target.getType() == COMPONENT_TYPE) {
					new InterfaceDefinitionDialog(undoContext,
							modelController,
							(ComposableTypeController) target, kData.getName())
							.open();
					return true;
				} else if (target.getType() == INTERFACE_DEFINITION)
					return doOperation(new AddTypesToInterfaceDefinitionOperation(
							kData.getName(),
							(InterfaceDefinitionController) target,
							modelController));
				return false;
			}
		} else if (data instanceof DefinitionTransferData) {
			if (getCurrentTarget() == null
					|| !(getCurrentTarget() instanceof ComponentTypeController))
				return false;

			DefinitionTransferData dData = (DefinitionTransferData) data;
			ComponentTypeController target = (ComponentTypeController) getCurrentTarget();

			// Only definitions owned by a component type are moved here.
			if (dData.getParentType() != COMPONENT_TYPE)
				return false;

			// The old owner is looked up by name in the model, so the definition is taken from the
			// live model rather than from the dragged record.
			ComponentType exParent = modelController.getComponentType(dData
					.getParentName());

			if (dData.getType() == PART_DEFINITION) {
				PartDefinition d = exParent.getPart(dData.getName());
				// Adding to the target comes first: if it throws, the error text is shown and the
				// definition stays with its old owner, so a failed move loses nothing.
				try {
					target.addDefinition(d);
				} catch (PropertyAlreadyDefinedException e) {
					MessageDialog.openError(null, "Drop Failed", e.getMessage());
					return false;
				} catch (OnesOwnPartException e) {
					MessageDialog.openError(null, "Drop Failed", e.getMessage());
					return false;
				}
				exParent.removePart(d);
				return true;
			} else if (dData.getType() == ATTRIBUTE_DEFINITION) {
				AttributeDefinition d = exParent.getAttributeDefinition(dData
						.getName());
				try {
					// The attribute is recreated on the target from its name, display name and
					// value type name rather than handed over as the same object; any exception
					// aborts the move.
					target.addAttributeDefinition(
							new Name(d.getName(), d.getDisplayName()), d
									.getType().getName());
				} catch (Exception e) {
					MessageDialog.openError(null, "Drop Failed", e.getMessage());
					return false;
				}
				exParent.removeAttribute(d);
				return true;
			} else if (dData.getType() == INTERFACE_DEFINITION) {
				InterfaceDefinition d = exParent.getInterface(dData.getName());

				try {
					target.addInterfaceDefinition(d);
				} catch (PropertyAlreadyDefinedException e) {
					MessageDialog.openError(null, "Drop Failed", e.getMessage());
					return false;
				}
				// Interfaces are removed by name, while parts and attributes are removed by
				// object.
				exParent.removeInterfaceDefinition(d.getName());
				return true;
			}

		}
		return false;
	}

	@Override
	public boolean validateDrop(Object target, int operation,
			TransferData transferType) {

		// With no node under the cursor only a component type is accepted, which serves the
		// root-setting path in performDrop.
		if (target == null)
			return ComponentTypeTransfer.getInstance().isSupportedType(
					transferType);
		if (target instanceof BasicController) {
			BasicController element = (BasicController) target;

			// A component type node accepts all six formats: the three type formats and the three
			// definition formats.
			if (element.getType() == COMPONENT_TYPE) {
				return ComponentTypeTransfer.getInstance().isSupportedType(
						transferType)
						|| InterfaceTypeTransfer.getInstance().isSupportedType(
								transferType)
						|| AttributeTypeTransfer.getInstance()
								.isSupportedType(transferType)
						|| AttributeDefinitionTransfer.getInstance()
								.isSupportedType(transferType)
						|| PartDefinitionTransfer.getInstance()
								.isSupportedType(transferType)
						|| InterfaceDefinitionTransfer.getInstance()
								.isSupportedType(transferType);
			} else if (element.getType() == PART_DEFINITION)
				return ComponentTypeTransfer.getInstance().isSupportedType(
						transferType);
			else if (element.getType() == INTERFACE_DEFINITION) {
				return InterfaceTypeTransfer.getInstance().isSupportedType(
						transferType);
			} else if (element.getType() == ATTRIBUTE_DEFINITION)
				return false;
		}
		return false;
	}

}
