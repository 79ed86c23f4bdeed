/*
 * Handles drops onto the feature tree. A TypeTransferData from the type view makes a feature type
 * the feature root while none is set, adds a feature type to a part definition through an undoable
 * operation, or opens a dialog to define a new part or attribute on a feature type. A
 * DefinitionTransferData moves a part or attribute definition between feature types by adding it
 * to the target before removing it from its old owner.
 */
package telberix.modeller.ui.dnd;

import telberix.core.model.exception.OnesOwnPartException;
import telberix.core.model.exception.PropertyAlreadyDefinedException;
import telberix.core.model.type.AttributeDefinition;
import telberix.core.model.type.FeatureType;
import telberix.core.model.type.Name;
import telberix.core.model.type.PartDefinition;
import telberix.modeller.controllers.BasicController;
import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.FeatureTypeController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.controllers.PartDefinitionController;
import telberix.modeller.ui.dialogs.AttributeDefinitionDialog;
import telberix.modeller.ui.dialogs.PartDefinitionDialog;
import telberix.modeller.ui.editor.operations.AddTypesToPartDefinitionOperation;
import telberix.modeller.ui.editor.operations.SetFeatureRootOperation;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Drop adapter class for Feature View.
 * 
 * 
 */
public class FeatureViewerDropAdapter extends TelberixModellerDropAdapter {

	/**
	 * Creates an instance of this drop adapter.
	 * 
	 * @param viewer
	 *            viewer that this listener is attached to.
	 * @param controller
	 *            model controller of this viewer.
	 * @param undoContext
	 *            context of this viewer
	 */
	public FeatureViewerDropAdapter(TreeViewer viewer,
			ModelController controller, IUndoContext undoContext) {
		super(viewer, controller, undoContext);
	}

	@Override
	public boolean performDrop(Object data) {

		if (data instanceof TypeTransferData) {
			TypeTransferData kData = (TypeTransferData) data;
			// Checked before the target, so with no root set a feature type dropped anywhere, even
			// where no node is under the cursor, becomes the root.
			if (!modelController.isFeatureRootSet()
					&& kData.getType() == FEATURE_TYPE) {
				return doOperation(new SetFeatureRootOperation(modelController,
						kData.getName()));
			}

			if (getCurrentTarget() == null
					|| !(getCurrentTarget() instanceof BasicController))
				return false;

			BasicController target = (BasicController) getCurrentTarget();
			// Only feature and attribute value types have cases; any other type kind, or a target
			// kind a case does not handle, ends in return false.
			switch (kData.getType()) {
			case FEATURE_TYPE:
				if (target.getType() == PART_DEFINITION)
					return doOperation(new AddTypesToPartDefinitionOperation(
							modelController,
							(PartDefinitionController) target, kData.getName()));
				else if (target.getType() == FEATURE_TYPE) {
					// True is returned once open() comes back, without looking at its result.
					new PartDefinitionDialog(undoContext, modelController,
							(ComposableTypeController) target, kData.getName())
							.open();
					return true;
				}
				return false;
			case ATTRIBUTE_VALUE_TYPE:
				if (target.getType() == FEATURE_TYPE) {
					new AttributeDefinitionDialog(undoContext, modelController,
							(ComposableTypeController) target, kData.getName())
							.open();
					return true;
				}
				return false;
			}
		}

		if (data instanceof DefinitionTransferData) {
			// A moved definition may only land on a feature type, and only if it came from one.
			if (getCurrentTarget() == null
					|| !(getCurrentTarget() instanceof FeatureTypeController))
				return false;

			DefinitionTransferData dData = (DefinitionTransferData) data;
			FeatureTypeController target = (FeatureTypeController) getCurrentTarget();

			if (dData.getParentType() != FEATURE_TYPE)
				return false;

			// The old owner is looked up by name in the model; parentType has just been checked to
			// be a feature type.
			FeatureType exParent = modelController.getFeatureType(dData
					.getParentName());

			if (dData.getType() == PART_DEFINITION) {
				PartDefinition d = exParent.getPart(dData.getName());
				// Adding first means a rejected add leaves the definition with its old owner; the
				// error text is shown and the drop fails.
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
					// The attribute is rebuilt on the target from its name, display name and value
					// type name; any exception aborts the move.
					target.addAttributeDefinition(
							new Name(d.getName(), d.getDisplayName()), d
									.getType().getName());
				} catch (Exception e) {
					MessageDialog.openError(null, "Drop Failed", e.getMessage());
					return false;
				}
				exParent.removeAttribute(d);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean validateDrop(Object target, int operation,
			TransferData transferType) {
		// Only a feature type may be dropped where no node lies under the cursor, which serves the
		// root-setting path.
		if (target == null)
			return FeatureTypeTransfer.getInstance().isSupportedType(
					transferType);
		if (target instanceof BasicController) {
			BasicController element = (BasicController) target;

			// A feature type node accepts new feature and attribute types and moved part and
			// attribute definitions.
			if (element.getType() == FEATURE_TYPE) {
				return FeatureTypeTransfer.getInstance().isSupportedType(
						transferType)
						|| AttributeTypeTransfer.getInstance()
								.isSupportedType(transferType)
						|| PartDefinitionTransfer.getInstance()
								.isSupportedType(transferType)
						|| AttributeDefinitionTransfer.getInstance()
								.isSupportedType(transferType);
			} else if (element.getType() == PART_DEFINITION)
				return FeatureTypeTransfer.getInstance().isSupportedType(
						transferType);
			else if (element.getType() == ATTRIBUTE_DEFINITION)
				return false;
		}
		return false;
	}

}
