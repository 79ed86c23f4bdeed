/*
 * Maps a model element's controller to the dialog that edits its properties. One eagerly created
 * instance is shared through getInstance. getPropertyDialog reads the controller's type code,
 * casts the controller to the class that code goes with, and builds the matching dialog around the
 * given shell, undo context and model controller. A type code with no case yields null, so callers
 * must check the result.
 */
package telberix.modeller.ui.dialogs;

import telberix.modeller.controllers.AttributeDefinitionController;
import telberix.modeller.controllers.AttributeValueTypeController;
import telberix.modeller.controllers.BasicController;
import telberix.modeller.controllers.ComponentTypeController;
import telberix.modeller.controllers.ConnectionController;
import telberix.modeller.controllers.ConstraintController;
import telberix.modeller.controllers.FeatureTypeController;
import telberix.modeller.controllers.InterfaceDefinitionController;
import telberix.modeller.controllers.InterfaceTypeController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.controllers.PartDefinitionController;
import telberix.modeller.ui.dialogs.constraints.ConstraintDialog;
import telberix.modeller.util.Constants;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Factory for property dialogs
 */
public class PropertyDialogFactory implements Constants {
    /**
     * The instance
     */
    private static final PropertyDialogFactory instance = new PropertyDialogFactory();

    /**
     * Get instance
     * @return The instance
     */
    public static PropertyDialogFactory getInstance() {
        return instance;
    }

    /**
     * Private constructor
     */
    private PropertyDialogFactory() {
    }

    /**
     * Get property dialog
     * @param shell Parent shell
     * @param controller Controller that has the property
     * @param modelController Model controller
     * @param undoContext Undo context
     * @return The property dialog
     */
    public Dialog getPropertyDialog(final Shell shell, final BasicController controller, final ModelController modelController, final IUndoContext undoContext) {
        // Each cast relies on getType agreeing with the controller's actual class; a mismatch
        // fails with a ClassCastException before any dialog is built.
        switch (controller.getType()) {
        case FEATURE_TYPE:
            // The boolean picks the kind of composable type: true for a feature type and false for
            // a component type. The part dialog passes the same flag when it opens this dialog.
            return new ComposableTypeDialog(shell, undoContext, modelController, (FeatureTypeController) controller, true);
        case COMPONENT_TYPE:
            return new ComposableTypeDialog(shell, undoContext, modelController, (ComponentTypeController) controller, false);
        case ATTRIBUTE_VALUE_TYPE:
            return new AttributeValueTypeDialog(shell, modelController, (AttributeValueTypeController) controller);
        case ATTRIBUTE_DEFINITION:
            return new AttributeDefinitionDialog(shell, undoContext, null, modelController, (AttributeDefinitionController) controller);
        case INTERFACE_TYPE:
            return new InterfaceTypeDialog(shell, undoContext, modelController, (InterfaceTypeController) controller);
        case PART_DEFINITION:
            // The holder controller is null here. In edit mode the part dialog takes its feature
            // flag and stored types from the part controller and saves through updateInfo, so the
            // holder is not read.
            return new PartDefinitionDialog(shell, undoContext, modelController, null, (PartDefinitionController) controller);
        case INTERFACE_DEFINITION:
            return new InterfaceDefinitionDialog(shell, undoContext, null, modelController, (InterfaceDefinitionController) controller);
        case CONSTRAINT:
            return new ConstraintDialog(shell, undoContext, modelController, (ConstraintController) controller);
        case CONNECTION:
            return new ConnectionDialog(shell, undoContext, (ConnectionController) controller, modelController);
        }
        // Reached for any type code without a case above, for which no property dialog is built.
        return null;
    }
}
