/*
 * Builds and edits a comparison whose left side is the cardinality of a part. The right side is
 * either a fixed number from a spinner, or an attribute taken from the composable type itself or
 * from one of its parts. The part list refs feeds both the cardinality combo, index for index, and
 * the value-part combo, shifted by one behind the "(this)" entry. Picking a value part calls
 * updateValues to refill the attribute combo. The relevant selection changes call checkStatus,
 * which rebuilds ce, and okPressed passes ce to the parent dialog. setExpression replays an
 * existing expression in the order part, operator, spinner bounds, value.
 */
package telberix.modeller.ui.dialogs.constraints;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import telberix.core.model.constraint.AttributeExpression;
import telberix.core.model.constraint.AttributeReference;
import telberix.core.model.constraint.CardinalityExpression;
import telberix.core.model.constraint.ComparisonExpression;
import telberix.core.model.constraint.ConstantExpression;
import telberix.core.model.constraint.IntegerExpression;
import telberix.core.model.constraint.StructureReference;
import telberix.core.model.type.AttributeDefinition;
import telberix.core.model.type.ComposableType;
import telberix.core.model.type.PartDefinition;
import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.dialogs.LayoutFactory;

import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

/**
 * This dialog is used for creating or editing a cardinality condition. The
 * cardinality of a part is compared either to an attribute or to a number
 * value.
 * 
 */
public class CardinalityExpressionDialog extends ConstraintExpressionDialog {
	public static final String NAME = "Cardinality";
	private Combo partCombo;
	/**
	 * Definition of the chosen part; its lower and upper bounds set the spinner range.
	 */
	protected PartDefinition cardinalityPartDef;
	private Combo operatorCombo;
	private Combo valuePartCombo;
	private ComparisonExpression ce;
	/**
	 * Parts of the composable type, followed in implementation mode by all component parts.
	 */
	private List<StructureReference> refs;
	/**
	 * The two radios sit in different Groups, and SWT makes radios mutually exclusive only within
	 * one parent, so each listener clears the other by hand.
	 */
	private Button value;
	private Button number;
	private Spinner card;
	private Combo valueAttributeCombo;
	
	/**
	 * Part whose cardinality is tested. While it is null, checkStatus builds nothing.
	 */
	protected StructureReference cardinalityRef;
	/**
	 * Part whose attributes are offered. It is only read when a value part other than "(this)" is
	 * chosen.
	 */
	protected StructureReference valueRef;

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
	public CardinalityExpressionDialog(ConstraintDialog dialog,
			ComposableTypeController controller, Shell parentShell,
			boolean isImplementation, ModelController modelController) {
		super(dialog, controller, parentShell, isImplementation, modelController);
	}

	/**
	 * Constructs a new instance.
	 * 
	 * @param dialog
	 *            the dialog which created this dialog
	 * @param composableController
	 *            the composable type to which the constraint will attached
	 * @param shell
	 *            the parent shell
	 * @param isImplementation
	 *            whether the constraint is for component type
	 * @param modelController
	 *            the model controller of this dialog
	 * @param expression expression to edit
	 */
	public CardinalityExpressionDialog(ConstraintDialog dialog,
			ComposableTypeController composableController, Shell shell,
			boolean isImplementation, ModelController modelController,
			ComparisonExpression expression) {
		super(dialog, composableController, shell, isImplementation, modelController, NAME);
		this.ce = expression;
		// Marks edit mode; the flag is passed to dialog.addCondition on OK.
		this.update = true;
	}

	@Override
	public Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
		composite.setLayout(new GridLayout());

		Label l = new Label(composite, SWT.NONE);
		l.setText("Cardinality of ");
		Composite cardinalityComposite = new Composite(composite, SWT.NONE);
		cardinalityComposite.setLayout(new GridLayout(1, true));
		cardinalityComposite.setLayoutData(LayoutFactory.getInstance()
				.getFillGridData());

		partCombo = new Combo(cardinalityComposite, SWT.READ_ONLY);
		refs = modelController.getAllParts(controller.getComposableType());
		
		if (isImplementation) {
			// Component parts are appended after the type's own parts, so they appear last in both
			// combos and keep the index mapping.
			refs.addAll(modelController.getAllComponentParts());
		}

		partCombo.setLayoutData(LayoutFactory.getInstance()
				.getHorizontalFillGridData());
		partCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int index = partCombo.getSelectionIndex();
				// The combo was filled from refs in order, so the index picks the shown part.
				cardinalityRef = refs.get(index);
				cardinalityPartDef = modelController
						.getPartDefinition(cardinalityRef);
				// A new part narrows the spinner to that part's lower and upper bound.
				card.setMinimum(cardinalityPartDef.getLowerBound());
				card.setMaximum(cardinalityPartDef.getUpperBound());
				checkStatus();
			}
		});

		l = new Label(composite, SWT.NONE);
		l.setText("is");

		Composite opsComposite = new Composite(composite, SWT.NONE);
		opsComposite.setLayoutData(LayoutFactory.getInstance()
				.getHorizontalFillGridData());
		opsComposite.setLayout(new GridLayout());
		operatorCombo = new Combo(opsComposite, SWT.READ_ONLY);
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

		valueComposite.setLayout(new FillLayout(SWT.VERTICAL));
		// The value area fills the cell and spans two grid rows; FillLayout stacks the attribute
		// group above the number group.
		valueComposite.setLayoutData(new GridData(SWT.FILL,
				SWT.FILL, true, true, 1, 2));
		Group valueGroup = new Group(valueComposite, SWT.NONE);
		valueGroup.setLayout(new GridLayout());
		value = new Button(valueGroup, SWT.RADIO);
		value.setText("Compare to an attribute");
		value.setSelection(true);
		value.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				number.setSelection(false);
				checkStatus();
			}
		});
		valuePartCombo = new Combo(valueGroup, SWT.READ_ONLY);
		// "(this)" occupies index 0, so part entries sit one index above their position in refs.
		valuePartCombo.add("(this)");
		valuePartCombo.setLayoutData(LayoutFactory.getInstance()
				.getHorizontalFillGridData());
		valuePartCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// updateValues replaces the attribute items, which drops the attribute selection.
				// checkStatus then withholds a new expression until an attribute is chosen again.
				updateValues();
				checkStatus();
			}
		});
		valueAttributeCombo = new Combo(valueGroup, SWT.READ_ONLY);
		valueAttributeCombo.setLayoutData(LayoutFactory.getInstance()
				.getHorizontalFillGridData());
		valueAttributeCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				checkStatus();
			}
		});
		Group spinnerGroup = new Group(valueComposite, SWT.NONE);
		spinnerGroup.setLayout(new GridLayout());
		number = new Button(spinnerGroup, SWT.RADIO);
		number.setText("Compare to a number value");
		number.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				value.setSelection(false);
				checkStatus();
			}
		});
		card = new Spinner(spinnerGroup, SWT.BORDER);
		card.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Editing the number switches to the number option, so the spinner value is what
				// gets used.
				value.setSelection(false);
				number.setSelection(true);
				checkStatus();
			}
		});

		// Fills both combos from the same list; the value-part combo is shifted by one because of
		// "(this)".
		for (Iterator<StructureReference> it = refs.iterator(); it.hasNext();) {
			StructureReference next = it.next();
			partCombo.add(next.getModelString(isImplementation));
			valuePartCombo.add(next.getModelString(isImplementation));
		}
		
		if (ce != null) {
		    setExpression();
		}

		return composite;
	}
	
	/**
	 * Index 0 lists the type's own attributes. Any other index i lists the attributes of
	 * refs.get(i - 1).
	 */
	protected void updateValues() {
		if (valuePartCombo.getSelectionIndex() == 0) {
			valueAttributeCombo.setItems(controller.getAttributes());
			return;
		}
		int index = valuePartCombo.getSelectionIndex() - 1;
		valueRef = refs.get(index);
		valueAttributeCombo.removeAll();
		// A part can have several possible types, so names are merged without repeats in
		// first-seen order. For example, types with attributes (x, y) and (y, z) give x, y, z.
		List<String> attributes = new LinkedList<String>();
		for (Iterator<ComposableType> i = valueRef.possibleTypes(); i.hasNext();) {
			for (Iterator<AttributeDefinition> it = i.next().getAttributes(); it.hasNext();) {
				String name = it.next().getName();
				if (attributes.contains(name))
					continue;
				valueAttributeCombo.add(name);
				attributes.add(name);
			}
		}
	}
	
	/**
	 * The number option takes precedence over the attribute choice. Once a part, an operator and,
	 * for the attribute option, an attribute are chosen, each call replaces ce and sets the status
	 * to OK; until then the stored status keeps OK disabled.
	 */
	protected void checkStatus() {
		if (cardinalityRef == null || operatorCombo.getSelectionIndex() == -1
				|| (!number.getSelection() && valueAttributeCombo.getSelectionIndex() == -1)) {
			updateStatus(status);
			return;
		}
		CardinalityExpression left = new CardinalityExpression(cardinalityRef);
		IntegerExpression right = null;
		if (number.getSelection()) {
			// The spinner value becomes an integer constant.
			right = new ConstantExpression(card.getSelection());
		} else if (valuePartCombo.getSelectionIndex() == 0) {
			// "(this)" refers to the attributes of the composable type itself
			right = new AttributeExpression(new AttributeReference(
					controller.getComposableType(), valueAttributeCombo
							.getItem(valueAttributeCombo.getSelectionIndex())));
		} else {
			// The attribute is resolved through the chosen part, so the reference carries that
			// part.
			right = new AttributeExpression(controller.getComposableType().queryAttributeReference(valueAttributeCombo.getItem(valueAttributeCombo.getSelectionIndex()), valueRef));
		}
		ce = new ComparisonExpression(left, right,
				operatorCombo.getSelectionIndex());
		updateStatus(Status.OK_STATUS);
	}


	@Override
    public void okPressed() {
		// OK only adds a condition once ce holds an expression.
		if (ce != null) {
            super.okPressed();
            dialog.addCondition(ce, update);
		}
	}

    @Override
    protected void setExpression() {
        if (ce == null) return;
        // Part
        cardinalityRef = ((CardinalityExpression)ce.getLeft()).getReference();
        for (int i = 0; i < partCombo.getItemCount(); i++) {
            if (cardinalityRef.getModelString(isImplementation).equals(partCombo.getItem(i))) {
                cardinalityRef = refs.get(i);
                partCombo.select(i);
                break;
            }
        }
        // Operator
        for (int i = 0; i < operatorCombo.getItemCount(); i++) {
            if (operatorCombo.getItem(i).equals(ce.getOperator().replace("==", "="))) {
                operatorCombo.select(i);
                break;
            }
        }
        // Bounds are set before the value is restored because an SWT Spinner moves a selection
        // outside minimum..maximum into that range.
        cardinalityPartDef = modelController.getPartDefinition(cardinalityRef);
        card.setMinimum(cardinalityPartDef.getLowerBound());
        card.setMaximum(cardinalityPartDef.getUpperBound());
        // Value
        if (ce.getRight() instanceof ConstantExpression) {
            card.setSelection(((ConstantExpression) ce.getRight()).getValue());
            number.setSelection(true);
            value.setSelection(false);
        } else if (ce.getRight() instanceof AttributeExpression) {
            number.setSelection(false);
            value.setSelection(true);
            AttributeExpression ae = (AttributeExpression) ce.getRight();
            valueRef = ae.getStructureReference();
            // A null structure reference means the attribute belongs to the type itself, so
            // "(this)" is selected.
            if (ae.getStructureReference() != null) {
                for (int i = 0; i < valuePartCombo.getItemCount(); i++) {
                    if (valueRef.getModelString(isImplementation).equals(valuePartCombo.getItem(i))) {
                        // the first item of the combo is "(this)", not a part
                        valueRef = refs.get(i - 1);
                        valuePartCombo.select(i);
                        break;
                    }
                }
            } else {
                valuePartCombo.select(0);
            }
            // Part values and constant values
            updateValues();
            // Attribute
            AttributeReference attref = ((AttributeExpression)ce.getRight()).getAttributeReference();
            for (int i = 0; i < valueAttributeCombo.getItemCount(); i++) {
                // The combo lists bare attribute names, without the part.
                if (attref.getName().equals(valueAttributeCombo.getItem(i))) {
                    valueAttributeCombo.select(i);
                    break;
                }
            }
        }
        // Rebuilds ce from the restored widgets.
        checkStatus();
    }
}
