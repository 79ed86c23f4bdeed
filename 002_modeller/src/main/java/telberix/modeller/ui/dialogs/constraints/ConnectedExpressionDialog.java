/*
 * Lets the user build or edit a connected expression by picking a source interface and,
 * optionally, a specific target interface. The source combo is filled from the interfaces of the
 * controller's composable type. Ticking the check box enables a second combo, which
 * updateInterfaces fills with interfaces from the component root that pass canConnect against the
 * chosen source. Each combo's items are kept in the same order as a reference list, so a selection
 * index picks the matching StructureReference. okPressed builds the expression from those two
 * lists and hands it to the parent dialog, and setExpression restores both selections when an
 * existing expression is edited.
 */
package telberix.modeller.ui.dialogs.constraints;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import telberix.core.model.constraint.ConnectedExpression;
import telberix.core.model.constraint.StructureReference;
import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.InterfaceType;
import telberix.modeller.controllers.ComponentTypeController;
import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.dialogs.LayoutFactory;

import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * 
 * ConnectedExpressionDialog lets the user create or modify 
 * a connected expression.
 *
 */
public class ConnectedExpressionDialog extends ConstraintExpressionDialog {

    public static final String NAME = "Connected";

    private Combo firstInterfaceCombo;
    /**
     * Holds the same entries, in the same order, as firstInterfaceCombo's items, so a combo index
     * looks up its reference here.
     */
    private List<StructureReference> firstIntRefs;
    /**
     * Matches secondInterfaceCombo's items by index; it is null until updateInterfaces runs and
     * again after the box is unticked.
     */
    private List<StructureReference> secondIntRefs;

    private Combo secondInterfaceCombo;

    private Button button;

    /**
     * Non-null only when the editing constructor was used, and createDialogArea then calls
     * setExpression to restore it.
     */
    private ConnectedExpression ce;

    /**
     * Constructor for ConnectedExpressionDialog.
     * @param dialog
     * @param composableController
     * @param shell
     * @param isImplementation
     * @param modelController
     */
    protected ConnectedExpressionDialog(ConstraintDialog dialog,
            ComposableTypeController composableController, Shell shell,
            boolean isImplementation, ModelController modelController) {
        // Leaves update and ce unset, so the dialog starts empty and okPressed passes update as
        // false unless the subclass sets it.
        super(dialog, composableController, shell, isImplementation, modelController);
    }

    /**
     * Constructor.
     * @param dialog
     * @param composableController
     * @param shell
     * @param isImplementation
     * @param modelController
     * @param expression
     */
    public ConnectedExpressionDialog(ConstraintDialog dialog, ComposableTypeController composableController, Shell shell,
            boolean isImplementation, ModelController modelController, ConnectedExpression expression) {
        this(dialog, composableController, shell, isImplementation, modelController);
        // The flag is forwarded to addCondition in okPressed alongside the new expression.
        this.update = true;
        this.ce = expression;
    }

    @Override
    public Control createDialogArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
        composite.setLayout(new GridLayout());
        Label firstLabel = new Label(composite, SWT.NONE);
        firstLabel.setText("Select the connected interface:");

        firstInterfaceCombo = new Combo(parent, SWT.READ_ONLY);
        firstInterfaceCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // A new source changes which targets are compatible, so the target list is rebuilt
                // only when the box is ticked; unticked, no target is kept and OK status is set.
                if (button.getSelection()) {
                    updateInterfaces();
                    updateStatus(status);
                } else {
                    secondIntRefs = null;
                    updateStatus(Status.OK_STATUS);
                }
            }
        });
        firstInterfaceCombo.setLayoutData(LayoutFactory.getInstance()
                .getHorizontalFillGridData());
        this.firstIntRefs = modelController.getAllInterfaces(controller.getComposableType());
        for (StructureReference ref : firstIntRefs) {
            firstInterfaceCombo.add(ref.getModelString(isImplementation));
        }

        button = new Button(parent, SWT.CHECK);
        button.setText("Connect to specific interface");
        button.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // The target combo is only usable while the box is ticked.
                secondInterfaceCombo.setEnabled(button.getSelection());
                // Targets are only rebuilt once a source is chosen, because updateInterfaces
                // indexes firstIntRefs by that selection. Without a source nothing can be stored.
                if (firstInterfaceCombo.getSelectionIndex() < 0) {
                    updateStatus(status);
                } else if (button.getSelection()) {
                    updateStatus(status);
                    updateInterfaces();
                } else {
                    secondIntRefs = null;
                    updateStatus(Status.OK_STATUS);
                }
            }
        });

        // Choosing any target is enough for an OK status because every listed target already
        // passed canConnect.
        secondInterfaceCombo = new Combo(parent, SWT.READ_ONLY);
        secondInterfaceCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                updateStatus(Status.OK_STATUS);
            }
        });
        secondInterfaceCombo.setEnabled(false);
        secondInterfaceCombo.setLayoutData(LayoutFactory.getInstance()
                .getHorizontalFillGridData());
        // Runs after all widgets exist, because setExpression selects items in both combos and
        // sets the check box.
        if (ce != null)
            setExpression();
        return composite;
    }

    /**
     * The caller must ensure a source is selected, since an index of -1 would make the get below
     * throw.
     */
    protected void updateInterfaces() {
        List<StructureReference> allInterfaces = modelController.getAllInterfaces(modelController.getComponentRoot());
        this.secondIntRefs = new ArrayList<StructureReference>();
        StructureReference firstSelected = firstIntRefs.get(firstInterfaceCombo.getSelectionIndex());
        for (StructureReference ref : allInterfaces) {
            // The candidate is passed as source and the selected interface as target, so
            // canConnect's checks run in that direction.
            if (canConnect(ref, firstSelected))
                this.secondIntRefs.add(ref);
        }

        // Keep the combo items in step with secondIntRefs
        secondInterfaceCombo.removeAll();
        // Clearing the combo first also drops any earlier target selection, leaving the index at
        // -1 until the user picks again.
        for (StructureReference ref : secondIntRefs) {
            secondInterfaceCombo.add(ref.getModelString(isImplementation));
        }
    }

    private boolean canConnect(StructureReference source, StructureReference target) {
        // Identity check: the selected source itself is never offered as its own target.
        if (source == target)
            return false;

        InterfaceDefinition sourceInterface = modelController.getInterfaceDefinition(source);
        InterfaceDefinition targetInterface = modelController.getInterfaceDefinition(target);

        // Also rejects an equal reference whose definition matches, which catches a separate but
        // equal copy of the selected source.
        if (Objects.equals(sourceInterface, targetInterface) && source.equals(target)) {
            // Can't connect to the interface of the component itself
            return false;
        }

        ComponentTypeController componentController;
        // Names are resolved through the current controller when it is a component controller,
        // otherwise through the component root's controller.
        if (this.controller instanceof ComponentTypeController) {
            componentController = (ComponentTypeController) controller;
        } else {
            componentController = modelController.getComponentRootController();
        }

        // Fall back to the component controller when no definition was found
        if (sourceInterface == null) {
            sourceInterface = componentController.getInterface(source.getInterfaceName());
        }

        if (targetInterface == null) {
            targetInterface = componentController.getInterface(target.getInterfaceName());
        }

        // If either definition is still missing, no type check is possible and the pair is
        // accepted. Types are compared position by position up to the shorter list, e.g. source
        // types [A, B] against target types [A, C, D] compares A with A and B with C, and one
        // disjoint pair rejects the connection.
        if (sourceInterface != null && targetInterface != null) {
            List<InterfaceType> sourceInterfaceTypeList = sourceInterface.getPossibleTypesList();
            List<InterfaceType> targetInterfaceTypeList = targetInterface.getPossibleTypesList();
            for (int i = 0; i < sourceInterfaceTypeList.size() && i < targetInterfaceTypeList.size(); i++) {
                if (sourceInterfaceTypeList.get(i).isDisjointFrom(targetInterfaceTypeList.get(i))) {
                    // The properties of the interfaces are disjoint and they can't be connected
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void okPressed() {
        // Needs a source selection, and with the box ticked a target selection too, because an
        // index of -1 would make List.get throw.
        StructureReference from = firstIntRefs.get(firstInterfaceCombo.getSelectionIndex());
        if (button.getSelection()) {
            dialog.addCondition(new ConnectedExpression(from, secondIntRefs.get(secondInterfaceCombo.getSelectionIndex())), update);
        } else {
            dialog.addCondition(new ConnectedExpression(from), update);
        }
        super.okPressed();
    }

    @Override
    protected void setExpression() {

        // Every matching item is selected in turn, so if several match, the last one stays
        // selected.
        for (int i = 0; i < firstInterfaceCombo.getItemCount(); i++) {
            // Items are matched by reference, which a reference read from a model file also finds.
            if (this.ce.getFromReference().equals(firstIntRefs.get(i)))
                firstInterfaceCombo.select(i);
        }
        // OK needs a source, which okPressed and the target list read.
        if (firstInterfaceCombo.getSelectionIndex() == -1)
            return;
        // Reached only once the stored source was found among the items.
        updateStatus(Status.OK_STATUS);

        if (ce.getToReference() == null) {
            button.setSelection(false);
        } else {
            // Safe to rebuild here because the source has just been selected, which
            // updateInterfaces depends on.
            updateInterfaces();
            button.setSelection(true);
            secondInterfaceCombo.setEnabled(true);
            for (int i = 0; i < secondInterfaceCombo.getItemCount(); i++) {
                if (this.ce.getToReference().equals(secondIntRefs.get(i)))
                    secondInterfaceCombo.select(i);
            }
            // When the stored target is not among the compatible candidates, nothing is selected
            // and the status goes back to the current status field rather than OK.
            if (secondInterfaceCombo.getSelectionIndex() == -1)
                updateStatus(status);
        }
    }
}
