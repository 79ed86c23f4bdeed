/*
 * Lets the user state that a part reference is, or is not, present in the controlled composable
 * type. createDialogArea gathers candidate references from getPossiblePresentTypes with false, and
 * adds the results for true when the dialog is for an implementation. It lists the candidates by
 * model string in the same order. okPressed wraps the selected reference in a new
 * PresentExpression with the negation checkbox and passes it to the owning constraint dialog.
 * setExpression preselects an existing expression's reference and negation.
 */
package telberix.modeller.ui.dialogs.constraints;

import java.util.Iterator;
import java.util.List;

import telberix.core.model.constraint.PresentExpression;
import telberix.core.model.constraint.StructureReference;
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
import org.eclipse.swt.widgets.Shell;

public class PresentExpressionDialog extends ConstraintExpressionDialog {

  public static final String NAME = "Present";

  private static final String NEGATION = "Is not present";

  private Button not;
  private Combo partCombo;
  private List<StructureReference> refs;
  private PresentExpression pe;

  protected PresentExpressionDialog(ConstraintDialog dialog, ComposableTypeController controller, Shell parentShell,
      boolean isImplementation, ModelController modelController) {
    super(dialog, controller, parentShell, isImplementation, modelController);
    setTitle("Present");
  }

  public PresentExpressionDialog(ConstraintDialog dialog,
      ComposableTypeController controller, Shell shell,
      boolean isImplementation, ModelController modelController,
      PresentExpression expression) {
    this(dialog, controller, shell, isImplementation, modelController);
    // Editing constructor: sets the update flag passed to addCondition and keeps the expression
    // for setExpression.
    update = true;
    pe = expression;
  }

  @Override
  public Control createDialogArea(Composite parent) {

    Composite composite = new Composite(parent, SWT.NONE);
    composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
    composite.setLayout(new GridLayout());

    partCombo = new Combo(composite, SWT.READ_ONLY);

    partCombo.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        // Picking any reference completes the condition, so the status becomes OK.
        updateStatus(Status.OK_STATUS);
      }

    });

    partCombo
        .setLayoutData(LayoutFactory.getInstance().getHorizontalFillGridData());
    not = new Button(composite, SWT.CHECK);
    not.setText(NEGATION);

    // The false set always comes first, so for implementations the entries of the true set follow
    // it in the combo.
    refs = modelController.getPossiblePresentTypes(controller.getComposableType(), false);
    if (isImplementation) {
      refs.addAll(modelController.getPossiblePresentTypes(controller.getComposableType(), true));
    }

    Iterator<StructureReference> it = refs.iterator();
    while (it.hasNext()) {
      partCombo.add(it.next().getModelString(isImplementation));
    }
    if (pe != null) {
      setExpression();
    }
    return composite;
  }

  @Override
  public void okPressed() {
    int index = partCombo.getSelectionIndex();
    // refs and the combo share one order, so the selection index picks the matching reference.
    pe = new PresentExpression(refs.get(index));
    pe.setNegated(not.getSelection());
    dialog.addCondition(pe, update);
    super.okPressed();
  }

  @Override
  protected void setExpression() {
    if (pe == null) {
      return;
    }
    StructureReference ref = pe.getReference();

    for (int i = 0; i < partCombo.getItemCount(); i++) {
      // References are compared by model string under the current isImplementation setting, so an
      // entry from either set can match.
      if (partCombo.getItem(i).equals(ref.getModelString(isImplementation))) {
        partCombo.select(i);
        break;
      }
    }
    not.setSelection(pe.isNegated());
    // The status is set to OK only when an item matched the stored reference.
    if (partCombo.getSelectionIndex() != -1)
      updateStatus(Status.OK_STATUS);
  }
}
