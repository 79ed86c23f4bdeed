/*
 * Lets the user pick one ready-made has-part-of-type condition from the candidates ModelController
 * offers for the controlled composable type. createDialogArea fetches the candidate expressions
 * and lists each by its model string, so combo index i corresponds to list element i. okPressed
 * passes the selected list element, not a newly built expression, to the owning constraint dialog.
 * When the dialog is opened with an existing expression, setExpression preselects the candidate
 * whose model string equals that expression's.
 */
package telberix.modeller.ui.dialogs.constraints;

import java.util.List;

import telberix.core.model.constraint.HasPartOfTypeExpression;
import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.dialogs.LayoutFactory;

import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class HasPartOfTypeExpressionDialog extends ConstraintExpressionDialog {

  public static final String NAME = "Has Part Of Type";

  private Combo exCombo;
  private List<HasPartOfTypeExpression> exs;
  private HasPartOfTypeExpression hpote;

  protected HasPartOfTypeExpressionDialog(
      ConstraintDialog dialog, ComposableTypeController controller, Shell parentShell, boolean isImplementation,
      ModelController modelController) {
    super(dialog, controller, parentShell, isImplementation, modelController);
    setTitle("Has Part Of Type Expression");
  }

  public HasPartOfTypeExpressionDialog(ConstraintDialog dialog,
      ComposableTypeController composableController, Shell shell, boolean isImplementation,
      ModelController modelController, HasPartOfTypeExpression expression) {
    this(dialog, composableController, shell, isImplementation,
        modelController);
    update = true;
    hpote = expression;
  }

  @Override
  public Control createDialogArea(Composite parent) {
    Composite composite = new Composite(parent, SWT.NONE);
    composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
    composite.setLayout(new GridLayout());

    Label nameL = new Label(composite, SWT.NONE);
    nameL.setText("Choose the part and the type");

    exCombo = new Combo(composite, SWT.READ_ONLY);
    // The list order fixes the combo order, and okPressed relies on the two staying aligned.
    exs = modelController.getPotentialPartTypes(controller.getComposableType(), isImplementation);

    exCombo.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        // Any selection is a complete choice, so the status goes straight to OK.
        updateStatus(Status.OK_STATUS);
      }
    });

    for (HasPartOfTypeExpression ex : exs) {
      exCombo.add(ex.getModelString(isImplementation));
    }
    if (hpote != null) {
      setExpression();
    }
    return composite;
  }

  @Override
  public void okPressed() {
    // When editing, the stored expression is not reused; the matching candidate from the list is
    // sent instead.
    dialog.addCondition(exs.get(exCombo.getSelectionIndex()), update);
    super.okPressed();
  }

  @Override
  protected void setExpression() {
    for (int i = 0; i < exCombo.getItemCount(); i++) {
      // Matching is by model string, so the stored expression counts as found only if an equal
      // string is among the candidates. Otherwise nothing is selected and the status stays
      // unchanged.
      if (exCombo.getItem(i).equals(hpote.getModelString(isImplementation))) {
        exCombo.select(i);
        updateStatus(Status.OK_STATUS);
        return;
      }
    }
  }
}
