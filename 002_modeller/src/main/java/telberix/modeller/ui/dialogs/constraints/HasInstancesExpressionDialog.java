/*
 * Lets the user build or edit a has-instances condition by picking one named type and an optional
 * negation. createDialogArea fills a read-only combo with labelled sections of feature, component,
 * attribute and interface type names and records where each section ends. The selection listener
 * uses those end indices to resolve the chosen name into the type field through the matching
 * ModelController lookup. When an existing expression was passed in, setExpression preselects its
 * type and negation. okPressed builds a new expression from the type field and checkbox and hands
 * it to the owning constraint dialog together with the update flag.
 */
package telberix.modeller.ui.dialogs.constraints;

import telberix.core.model.constraint.HasInstancesExpression;
import telberix.core.model.type.ElementaryType;
import telberix.modeller.controllers.ComponentTypeController;
import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.FeatureTypeController;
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

public class HasInstancesExpressionDialog extends ConstraintExpressionDialog {

  public static final String NAME = "Has Instances";

  private static final String NEGATION = "Does not have instances";

  private Combo typeCombo;
  private Button not;

  private String[] attributes, features, interfaces, components;
  /**
   * Each holds the combo item count right after its section was added, which is one past that
   * section's last item. It stays 0 when the section was empty, and the listener skips any section
   * whose end is 0.
   */
  private int featuresEndIndex, componentsEndIndex, attributesEndIndex;

  private ElementaryType type;

  private HasInstancesExpression hie;

  protected HasInstancesExpressionDialog(ConstraintDialog dialog,
      ComposableTypeController controller, Shell parentShell,
      boolean isImplementation, ModelController modelController) {
    super(dialog, controller, parentShell, isImplementation, modelController,
        NAME);
  }

  /**
   * Editing constructor: sets the update flag passed to addCondition and keeps the expression so
   * createDialogArea can preselect it.
   */
  public HasInstancesExpressionDialog(ConstraintDialog dialog,
      ComposableTypeController controller, Shell shell,
      boolean isImplementation, ModelController modelController,
      HasInstancesExpression expression) {
    this(dialog, controller, shell, isImplementation, modelController);
    update = true;
    hie = expression;
  }

  @Override
  public Control createDialogArea(Composite parent) {

    Composite composite = new Composite(parent, SWT.NONE);
    composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
    composite.setLayout(new GridLayout());

    typeCombo = new Combo(composite, SWT.READ_ONLY);

    typeCombo.addSelectionListener(new SelectionAdapter() {

      @Override
      public void widgetSelected(SelectionEvent e) {
        // The section end indices tell which kind of type the item belongs to
        int index = typeCombo.getSelectionIndex();
        // With two feature types and one component type the combo reads header, f1, f2 (end 3),
        // then header, c1 (end 5). Index 4 fails the first test and passes index < 5, so a
        // composable type is looked up. Anything past the attributes end falls through to the
        // interface lookup.
        if (featuresEndIndex != 0 && index < featuresEndIndex) {
          type = modelController.getFeatureType(typeCombo.getItem(index));
        } else if (componentsEndIndex != 0 && index < componentsEndIndex) {
          type = modelController.getComposableType(typeCombo.getItem(index));
        } else if (attributesEndIndex != 0 && index < attributesEndIndex) {
          type = modelController.getAttributeType(typeCombo.getItem(index));
        } else {
          type = modelController.getInterfaceType(typeCombo.getItem(index));
        }
        // When the lookup finds no type for the selected name, the inherited status field is
        // reapplied instead of OK.
        if (type == null) {
          updateStatus(status);
        } else {
          updateStatus(Status.OK_STATUS);
        }
      }

    });

    typeCombo
        .setLayoutData(LayoutFactory.getInstance().getHorizontalFillGridData());
    not = new Button(composite, SWT.CHECK);
    not.setText(NEGATION);

    attributes = modelController.getAttributeTypes();
    // Feature types are offered only for feature type controllers, and component types and
    // interfaces only for component types or implementations. Attribute types are always offered.
    if (controller instanceof FeatureTypeController) {
      features = modelController.getFeatureTypes();
    } else {
      features = new String[0];
    }
    if ((controller instanceof ComponentTypeController) || isImplementation) {
      components = modelController.getComponentTypes();
      interfaces = modelController.getInterfaces();
    } else {
      components = new String[0];
      interfaces = new String[0];
    }

    if (features.length > 0) {
      typeCombo.add("FEATURE TYPES:");
      for (String s : features) {
        typeCombo.add(s);
      }
      featuresEndIndex = typeCombo.getItemCount();
    }
    if (components.length > 0) {
      typeCombo.add("COMPONENT TYPES:");
      for (String s : components) {
        typeCombo.add(s);
      }
      componentsEndIndex = typeCombo.getItemCount();
    }
    if (attributes.length > 0) {
      typeCombo.add("ATTRIBUTE TYPES:");
      for (String s : attributes) {
        typeCombo.add(s);
      }
      attributesEndIndex = typeCombo.getItemCount();
    }
    if (interfaces.length > 0) {
      typeCombo.add("INTERFACE TYPES:");
      for (String s : interfaces) {
        typeCombo.add(s);
      }
    }
    // Runs only after the combo is filled, because setExpression searches its items.
    if (hie != null) {
      setExpression();
    }
    return composite;
  }

  @Override
  public void okPressed() {
    // Uses the last type resolved, either by the listener or by setExpression.
    HasInstancesExpression expression = new HasInstancesExpression(type);
    expression.setNegated(not.getSelection());
    dialog.addCondition(expression, update);
    super.okPressed();
  }

  @Override
  protected void setExpression() {
    // type is taken from the stored expression even when its name is not in the combo. The status
    // turns OK only when a matching item is selected.
    type = hie.getComparedType();
    not.setSelection(hie.isNegated());
    for (int i = 0; i < typeCombo.getItemCount(); i++) {
      if (typeCombo.getItem(i).equals(type.getName())) {
        typeCombo.select(i);
        updateStatus(Status.OK_STATUS);
        return;
      }
    }
  }
}
