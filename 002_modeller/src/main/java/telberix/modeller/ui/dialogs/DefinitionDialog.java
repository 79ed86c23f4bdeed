package telberix.modeller.ui.dialogs;

import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.ModelController;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.swt.widgets.Shell;

/**
 * Abstract base class for definition dialogs. Baseclass provides access to
 * model and type controllers for children.
 */
public abstract class DefinitionDialog extends NameTextUndoableOperationDialog {
    
    protected ModelController modelController;
    protected ComposableTypeController typeController;

    /**
     * typeController is the type the definition belongs to; modelController gives access to the
     * whole model. Both are stored as given for subclasses.
     */
    public DefinitionDialog(Shell shell, IUndoContext undoContext,
            ComposableTypeController typeController, ModelController modelController, String title) {
        super(shell, undoContext, title);
        this.typeController = typeController;
        this.modelController = modelController;
    }

}
