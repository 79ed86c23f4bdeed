/*
 * Builds and edits a comparison condition. Its left side is one attribute of the composable type,
 * and its right side is either a constant of that attribute's type or another attribute whose type
 * has the same name. createDialogArea fills the attribute combo from refs in list order, so combo
 * index i stands for refs.get(i). Choosing an attribute calls updateValues, which rebuilds the
 * value combo together with potentialValues. checkStatus turns the three selections into a new
 * ComparisonExpression in ce, and okPressed hands ce and the update flag to the parent dialog. In
 * edit mode setExpression replays an existing expression in the order a user would pick:
 * attribute, operator, value list, value.
 */
package telberix.modeller.ui.dialogs.constraints;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import telberix.core.model.constraint.AttributeExpression;
import telberix.core.model.constraint.AttributeReference;
import telberix.core.model.constraint.ComparisonExpression;
import telberix.core.model.constraint.ConstantExpression;
import telberix.core.model.constraint.IntegerExpression;
import telberix.core.model.type.Name;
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

/**
 * This dialog is used for creating or editing an attribute comparison
 * condition. An attribute is compared either to a constant value of its type
 * or to another attribute of the same type.
 * 
 */
public class AttributeExpressionDialog extends ConstraintExpressionDialog {
	/**
	 * Passed to the superclass by both constructors, and compared by ChooseExpressionTypeDialog
	 * against its selected label to decide to open this dialog.
	 */
	public static final String NAME = "Attribute Comparison";
	/**
	 * Header at index 0 of the value combo; selecting it counts as having chosen no value.
	 */
	protected static final String VALUES_STRING = "VALUES:";
	/**
	 * Header inserted just before the attribute entries, and only when at least one matching
	 * attribute exists.
	 */
	protected static final String ATTRIBUTES_STRING = "ATTRIBUTES:";	

	private Combo partCombo;
	private Combo operatorCombo;
	private Combo valuePartCombo;
	
	private AttributeReference attributePartRef;
	/**
	 * The expression being built or edited. okPressed does nothing while it is null, and
	 * checkStatus replaces it whenever a complete choice exists.
	 */
	private ComparisonExpression ce;
	/**
	 * Every attribute shown in partCombo, in the same order, so a combo index maps straight to an
	 * element.
	 */
	private List<AttributeReference> refs;
	/**
	 * Attributes listed after the ATTRIBUTES header, in display order; the value combo index minus
	 * attributesOffset gives the element.
	 */
	private List<AttributeReference> potentialValues = new ArrayList<>();
	
	/**
	 * Index of the first attribute item after the header. When no attribute matches it equals the
	 * item count, so every index above 0 is a constant.
	 */
	protected int attributesOffset;
	protected boolean hasAttributes;
	/**
	 * Constructs a new instance.
	 * 
	 * @param dialog
	 *            the dialog which created this dialog
	 * @param controller
	 *            the composable type to which the constraint will attached
	 * @param parentShell
	 *            the parent shell
	 * @param isImplementation
	 *            whether the constraint is for component type
	 * @param modelController
	 *            the model controller of this dialog
	 */
	public AttributeExpressionDialog(ConstraintDialog dialog,
			ComposableTypeController controller, Shell parentShell,
			boolean isImplementation, ModelController modelController) {
		super(dialog, controller, parentShell, isImplementation, modelController, NAME);
	}

	/**
	 * Constructs a new instance.
	 * 
	 * @param dialog
	 *            the dialog which created this dialog
	 * @param controller
	 *            the composable type to which the constraint will attached
	 * @param parentShell
	 *            the parent shell
	 * @param isImplementation
	 *            whether the constraint is for component type
	 * @param modelController
	 *            the model controller of this dialog
	 * @param expression comparison expression to be edited
	 */
	public AttributeExpressionDialog(ConstraintDialog dialog,
			ComposableTypeController controller, Shell parentShell,
			boolean isImplementation, ModelController modelController,
			ComparisonExpression expression) {
		super(dialog, controller, parentShell, isImplementation, modelController, NAME);
		this.ce = expression;
		// Marks edit mode; the flag is passed to dialog.addCondition when OK is pressed.
		this.update = true;
	}

	@Override
	public Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
		composite.setLayout(new GridLayout());

		Label l = new Label(composite, SWT.NONE);
		l.setText("Value of ");
		Composite attributeComposite = new Composite(composite, SWT.NONE);
		attributeComposite.setLayout(new GridLayout(1, true));
		attributeComposite.setLayoutData(LayoutFactory.getInstance()
				.getFillGridData());

		partCombo = new Combo(attributeComposite, SWT.READ_ONLY);
		refs = modelController.getAllAttributes(controller.getComposableType(),
				isImplementation);
		partCombo.setLayoutData(LayoutFactory.getInstance()
				.getHorizontalFillGridData());
		partCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The old expression belongs to the previous attribute, so it is dropped; OK does
				// nothing until checkStatus builds a new one.
				ce = null;
				updateStatus(status);
				attributePartRef = refs.get(partCombo.getSelectionIndex());
				updateValues();
			}
		});

		l = new Label(composite, SWT.NONE);
		l.setText("is");

		Composite opsComposite = new Composite(composite, SWT.NONE);
		opsComposite.setLayoutData(LayoutFactory.getInstance()
				.getHorizontalFillGridData());
		opsComposite.setLayout(new GridLayout());
		operatorCombo = new Combo(opsComposite, SWT.READ_ONLY);
		// checkStatus passes the selection index, not the text, to ComparisonExpression, so this
		// order must follow ComparisonExpression.ops. Only the label of item 0 is replaced, so
		// indexes stay aligned.
		operatorCombo.setItems(ComparisonExpression.ops);
		operatorCombo.setItem(0, "=");
		operatorCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				checkStatus();
			}
		});

		l = new Label(composite, SWT.NONE);
		l.setText("compared to");

		Composite valueComposite = new Composite(composite, SWT.NONE);
		valueComposite.setLayout(new GridLayout(1, true));
		valueComposite.setLayoutData(LayoutFactory.getInstance()
				.getFillGridData());
		valuePartCombo = new Combo(valueComposite, SWT.READ_ONLY);
		valuePartCombo.setLayoutData(LayoutFactory.getInstance()
				.getHorizontalFillGridData());
		valuePartCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				checkStatus();
			}
		});

		// Added in refs order, which keeps refs.get(partCombo.getSelectionIndex()) pointing at the
		// shown attribute.
		for (Iterator<AttributeReference> it = refs.iterator(); it.hasNext();) {
			partCombo.add(it.next().getModelString(isImplementation));
		}
		
		if (ce != null) {
		    setExpression();
		}

		return composite;
	}
	
	@Override
	protected void setExpression() {
	    if (ce == null) return;
	    // Part
	    attributePartRef = ((AttributeExpression)ce.getLeft()).getAttributeReference();
        for (int i = 0; i < partCombo.getItemCount(); i++) {
            if (attributePartRef.getModelString(isImplementation).equals(partCombo.getItem(i))) {
                // The reference from the expression is swapped for the matching element of refs
                // because updateValues leaves out the chosen attribute by identity (!=), not by
                // equality. If no item matches, the expression's own reference stays and nothing
                // is selected.
                attributePartRef = refs.get(i);
                partCombo.select(i);
                break;
            }
        }
        // Operator
        for (int i = 0; i < operatorCombo.getItemCount(); i++) {
            // Item 0 is labelled "=", so a "==" operator string is rewritten before the labels are
            // compared.
            if (operatorCombo.getItem(i).equals(ce.getOperator().replace("==", "="))) {
                operatorCombo.select(i);
                break;
            }
        }
        // The value items depend on the chosen attribute, so they must be rebuilt before the
        // stored value can be found among them.
        updateValues();
        // Value
        String valueString = "";
        // Both kinds are matched by model string, which must equal the text updateValues put in
        // the combo. For any other right side no item is selected.
        if (ce.getRight() instanceof AttributeExpression) {
            valueString = ((AttributeExpression) ce.getRight()).getAttributeReference().getModelString(isImplementation);
        } else if (ce.getRight() instanceof ConstantExpression) {
            valueString = ((ConstantExpression) ce.getRight()).getModelString(isImplementation);
        }
        for (int i = 0; i < valuePartCombo.getItemCount(); i++) {
            if (valueString.equals(valuePartCombo.getItem(i))) {
                valuePartCombo.select(i);
                break;
            }
        }
        // Rebuilds ce from the restored selections. If no value item was matched, the selection is
        // -1, so ce stays as passed in.
        checkStatus();
	}

	/**
	 * For a type with values a, b and two other attributes x, y of the same type name, the items
	 * become [VALUES:, a, b, ATTRIBUTES:, x, y]. attributesOffset ends at 4 and potentialValues is
	 * [x, y].
	 */
	protected void updateValues() {
		valuePartCombo.removeAll();
		valuePartCombo.add(VALUES_STRING);
		// A null iterator leaves only the VALUES header, so attributesOffset becomes 1.
		if (attributePartRef.getType().getValues() != null) {
			for (Iterator<Name> it = attributePartRef.getType().getValues(); it
					.hasNext();) {
				valuePartCombo.add(it.next().getName());
			}
		}
		attributesOffset = valuePartCombo.getItemCount();
		potentialValues.clear();
		for (AttributeReference ref : refs) {
			// Attributes are matched by type name; the chosen attribute itself is skipped by
			// identity.
			if (ref != attributePartRef && ref.getType().getName().equals(attributePartRef.getType().getName())) {
				valuePartCombo.add(ref.getModelString(isImplementation));
				potentialValues.add(ref);
			}
		}
		if (valuePartCombo.getItemCount() > attributesOffset) {
			// Inserting the header shifts the attributes down by one, so the offset is incremented
			// to keep pointing at the first attribute.
			valuePartCombo.add(ATTRIBUTES_STRING, attributesOffset++);
			hasAttributes = true;
		} else {
			hasAttributes = false;
		}
	}

	protected void checkStatus() {
		if (operatorCombo.getSelectionIndex() < 0)
			return;
		// Index attributesOffset - 1 is the ATTRIBUTES header, and indexes 0 and -1 are the VALUES
		// header and no selection. In these cases ce is left unchanged.
		if ((hasAttributes && valuePartCombo.getSelectionIndex() == attributesOffset - 1)
				|| valuePartCombo.getSelectionIndex() <= 0) {
			updateStatus(status);
			return;
		} else {
			AttributeExpression left = new AttributeExpression(attributePartRef);
			IntegerExpression right = null;
			if (valuePartCombo.getSelectionIndex() < attributesOffset) {
				// Constants are built from the displayed value name itself.
				right = new ConstantExpression(valuePartCombo.getItem(valuePartCombo.getSelectionIndex()));
			} else {
				// Example from updateValues: index 5 with offset 4 gives potentialValues.get(1),
				// which is y.
				right = new AttributeExpression(potentialValues.get(valuePartCombo.getSelectionIndex() - attributesOffset));
			}
			ce = new ComparisonExpression(left, right,
					operatorCombo.getSelectionIndex());
			updateStatus(Status.OK_STATUS);
		}
	}

	@Override
    public void okPressed() {
		// Nothing is added or closed until a complete expression exists.
		if (ce != null) {
            super.okPressed();
            dialog.addCondition(ce, update);
		}
	}
}
