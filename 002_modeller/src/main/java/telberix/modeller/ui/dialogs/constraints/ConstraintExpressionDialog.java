/*
 * Base for the dialogs that edit a single constraint expression: it holds the owning
 * ConstraintDialog, the composable type and model controllers, and the implementation flag each
 * subclass needs. Subclasses build their own dialog area and implement setExpression.
 */
package telberix.modeller.ui.dialogs.constraints;

import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.dialogs.ModifiableStatusDialog;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Abstract class for other constraint expression dialogs.
 * 
 */
public abstract class ConstraintExpressionDialog extends
        ModifiableStatusDialog {

    protected boolean isImplementation;

    protected ModelController modelController;

    protected ComposableTypeController controller;

    /**
     * The ConstraintDialog this editor was opened from.
     */
    protected ConstraintDialog dialog;
    
    /**
     * Starts false; nothing in this base class sets it.
     */
    protected boolean update = false;
	
	protected ConstraintExpressionDialog(ConstraintDialog dialog, 
			ComposableTypeController controller, Shell parentShell, 
			boolean isImplementation, ModelController modelController) {
        super(parentShell);
        this.dialog = dialog;
		this.controller = controller;
        this.isImplementation = isImplementation;
        this.modelController = modelController;		
	}
	
	/**
	 * Same as the first constructor, and also sets the dialog title from name.
	 */
	protected ConstraintExpressionDialog(ConstraintDialog dialog, 
            ComposableTypeController controller, 
            Shell parentShell, 
            boolean isImplementation, 
            ModelController modelController, 
            String name) {
        super(parentShell);
        this.dialog = dialog;
        this.controller = controller;
        this.isImplementation = isImplementation;
        this.modelController = modelController;     
        setTitle(name);
    }	
	
	@Override
	abstract public Control createDialogArea(Composite parent);

	
	protected abstract void setExpression();
}
