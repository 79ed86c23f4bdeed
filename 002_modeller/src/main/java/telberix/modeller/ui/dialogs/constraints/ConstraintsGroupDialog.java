/*
 * Shows the constraints of one constraint group as text in a bordered, scrollable list.
 * createDialogArea reads the group's constraints in iterator order and adds each one's model
 * string, passing true to getModelString when the group's parent controller is a
 * FeatureTypeController. The expression objects are kept in constraintsList at the same positions
 * as the list rows.
 */
package telberix.modeller.ui.dialogs.constraints;

import java.util.ArrayList;
import java.util.Iterator;

import telberix.core.model.constraint.BooleanExpression;
import telberix.modeller.controllers.ConstraintGroupController;
import telberix.modeller.controllers.FeatureTypeController;
import telberix.modeller.ui.dialogs.ModifiableStatusDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class ConstraintsGroupDialog extends ModifiableStatusDialog {

    private ConstraintGroupController controller;

    private List constraints;

    /**
     * Holds the expression behind each list row, index for index.
     */
    private ArrayList<BooleanExpression> constraintsList = new ArrayList<BooleanExpression>();

    public ConstraintsGroupDialog(Shell parent, ConstraintGroupController controller) {
        super(parent);
        this.controller = controller;
    }

    @Override
    public Control createDialogArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        constraints = new List(composite, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);

        Iterator<BooleanExpression> it = controller.getConstraints();
        while (it.hasNext()) {
            BooleanExpression be = it.next();
            constraints
                    .add(be.getModelString(controller.getParentController() instanceof FeatureTypeController));
            constraintsList.add(be);
        }
        return composite;
    }
}
