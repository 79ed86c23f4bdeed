/*
 * Lets the user state that a part of the controlled composable type is, or is not, of a chosen
 * type. The part combo lists StructureReferences from ModelController, plus all component parts
 * for implementations. Choosing a part stores it in ref and refills the type combo from that
 * reference's possible types. okPressed resolves the chosen type name through getComposableType,
 * builds an InstanceOfExpression with the negation checkbox, and passes it to the owning
 * constraint dialog. A type can only be chosen after a part, and setExpression replays that order
 * for an existing expression.
 */
package telberix.modeller.ui.dialogs.constraints;

import java.util.Iterator;
import java.util.List;

import telberix.core.model.constraint.InstanceOfExpression;
import telberix.core.model.constraint.StructureReference;
import telberix.core.model.type.ElementaryType;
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

public class InstanceOfExpressionDialog extends ConstraintExpressionDialog {

  public static final String NAME = "Instance of";

  private Combo partsCombo, typeCombo;
  /**
   * The part currently chosen, read by updateTypes and okPressed.
   */
  protected StructureReference ref;
  private List<StructureReference> refs;
  private Button not;

  private InstanceOfExpression ioe;

  public InstanceOfExpressionDialog(ConstraintDialog dialog,
      ComposableTypeController controller, Shell parentShell,
      boolean isImplementation, ModelController modelController) {
    super(dialog, controller, parentShell, isImplementation, modelController);
  }

  public InstanceOfExpressionDialog(ConstraintDialog dialog,
      ComposableTypeController controller, Shell shell,
      boolean isImplementation, ModelController modelController,
      InstanceOfExpression expression) {
    this(dialog, controller, shell, isImplementation, modelController);
    update = true;
    ioe = expression;
  }

  @Override
  public Control createDialogArea(Composite parent) {

    Composite composite = new Composite(parent, SWT.NONE);
    composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
    composite.setLayout(new GridLayout());

    Label nameL = new Label(composite, SWT.NONE);
    nameL.setText("Instance of");

    refs = modelController.getAllParts(controller.getComposableType());
    // Implementations also offer every component part, appended after the type's own parts.
    if (isImplementation) {
      for (StructureReference ref : modelController.getAllComponentParts()) {
        refs.add(ref);
      }
    }

    partsCombo = new Combo(composite, SWT.READ_ONLY);
    partsCombo.setLayoutData(LayoutFactory.getInstance()
        .getHorizontalFillGridData());
    // Items are added in list order, so refs.get(selectionIndex) recovers the chosen part.
    Iterator<StructureReference> it = refs.iterator();
    while (it.hasNext()) {
      partsCombo.add(it.next().getModelString(isImplementation));
    }
    partsCombo.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        // Changing the part invalidates any earlier type choice, so updateTypes clears and refills
        // the type combo.
        ref = refs.get(partsCombo.getSelectionIndex());
        updateTypes();
      }
    });

    Label isL = new Label(composite, SWT.NONE);
    isL.setText("is");
    not = new Button(composite, SWT.CHECK);
    not.setText("not");

    Label ofTypeL = new Label(composite, SWT.NONE);
    ofTypeL.setText("of type");

    typeCombo = new Combo(composite, SWT.READ_ONLY);
    typeCombo.setLayoutData(LayoutFactory.getInstance()
        .getHorizontalFillGridData());

    typeCombo.addSelectionListener(new SelectionAdapter() {

      @Override
      public void widgetSelected(SelectionEvent e) {
        updateStatus(Status.OK_STATUS);
      }
    });
    if (ioe != null) {
      setExpression();
    }
    return composite;
  }

  protected void updateTypes() {
    typeCombo.removeAll();
    // The type combo is now empty, so the status falls back from OK to the inherited status field
    // until a type is picked again.
    updateStatus(status);
    Iterator<ElementaryType> it = ref.possibleTypes();
    while (it.hasNext()) {
      typeCombo.add(it.next().getName());
    }
  }

  @Override
  public void okPressed() {
    // The combo holds only the type's name, so the type is looked up again through
    // getComposableType.
    ioe = new InstanceOfExpression(ref,
        modelController.getComposableType(typeCombo.getItem(typeCombo
            .getSelectionIndex())));

    ioe.setNegated(not.getSelection());
    dialog.addCondition(ioe, update);
    super.okPressed();
  }

  @Override
  protected void setExpression() {
    if (ioe == null) {
      return;
    }
    // ref is taken from the expression even when no part item matches; updateTypes then lists that
    // reference's types.
    ref = ioe.getReference();

    for (int i = 0; i < partsCombo.getItemCount(); i++) {
      if (partsCombo.getItem(i).equals(ref.getModelString(isImplementation))) {
        partsCombo.select(i);
        break;
      }
    }
    // Must run after ref is set and before the type search, because it rebuilds the items being
    // searched.
    updateTypes();
    if (ioe.getType() != null) {
      for (int i = 0; i < typeCombo.getItemCount(); i++) {
        if (ioe.getType().getName().equals(typeCombo.getItem(i))) {
          typeCombo.select(i);
          break;
        }
      }
    }
    not.setSelection(ioe.isNegated());
    // The status becomes OK only when a type is selected, which okPressed needs.
    if (typeCombo.getSelectionIndex() != -1)
      updateStatus(Status.OK_STATUS);
  }
}
