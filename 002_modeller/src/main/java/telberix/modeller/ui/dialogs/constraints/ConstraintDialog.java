/*
 * Edits one boolean constraint as a flat sequence of expressions and operators shown in a
 * single-selection list, such as A and B => C. The visible list is kept in step with two parallel
 * lists, one of expressions and one of operator strings: each list position maps to a slot in one
 * of them by counting the items of the same kind before it. Buttons and sub-dialogs insert,
 * replace or delete entries next to the selection, and checkStatus then sets the enabled buttons
 * and the dialog status. On commit, getExpression folds the sequence into one expression, grouping
 * and first, then or, then a single => or <=>, and doNew or updateInfo hands it to the composable
 * type controller.
 */
package telberix.modeller.ui.dialogs.constraints;

import java.util.ArrayList;
import java.util.Iterator;

import telberix.core.model.constraint.BooleanExpression;
import telberix.core.model.constraint.CardinalityExpression;
import telberix.core.model.constraint.ComparisonExpression;
import telberix.core.model.constraint.ConjunctiveExpression;
import telberix.core.model.constraint.ConnectedExpression;
import telberix.core.model.constraint.EquivalenceExpression;
import telberix.core.model.constraint.Expression;
import telberix.core.model.constraint.HasInstancesExpression;
import telberix.core.model.constraint.HasPartOfTypeExpression;
import telberix.core.model.constraint.ImplicationExpression;
import telberix.core.model.constraint.InstanceOfExpression;
import telberix.core.model.constraint.PresentExpression;
import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.ConstraintController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.dialogs.LayoutFactory;
import telberix.modeller.ui.dialogs.UndoableOperationDialog;
import telberix.modeller.ui.editor.operations.AddConstraintOperation;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.StatusDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog box for displaying, removing and adding constraint expressions.
 * 
 */
public class ConstraintDialog extends UndoableOperationDialog {

    /**
     * 
     * "Add Operator" dialog, for selecting how the constraints are combined
     * (if there are more than one constraints.).
     * 
     */
    private class AddOperatorDialog extends StatusDialog {

        /**
         * Read-only combo whose items are OPERATIONS in order, so its selection index is also an
         * index into OPERATIONS.
         */
        private Combo ops;

        /**
         * Operator text being replaced; null means the dialog adds a new operator instead of
         * changing the selected one.
         */
        private String op;

        public AddOperatorDialog(Shell parent) {
            super(parent);
        }

        public AddOperatorDialog(Shell shell, String operator) {
            this(shell);
            op = operator;
        }

        @Override
        protected Control createDialogArea(Composite parent) {
            // Starts in an error state with an empty message so that StatusDialog keeps OK
            // disabled until the user picks an operator from the combo.
            updateStatus(new Status(IStatus.ERROR, "telberix.modeller",
                    IStatus.ERROR, "", null));

            Composite composite = new Composite(parent, SWT.NONE);
            composite.setLayout(new GridLayout(1, true));
            composite.setLayoutData(LayoutFactory.getInstance()
                    .getFillGridData());

            Label label = new Label(composite, SWT.NONE);
            label.setText("Choose Operator:");

            ops = new Combo(composite, SWT.SINGLE | SWT.READ_ONLY);
            ops.setItems(OPERATIONS);

            ops.setLayoutData(LayoutFactory.getInstance()
                    .getHorizontalFillGridData());

            ops.addSelectionListener(new SelectionAdapter() {

                public void widgetSelected(SelectionEvent e) {
                    updateStatus(Status.OK_STATUS);
                }
            });

            // In edit mode the entry equal to the current operator is preselected; the loop stops
            // at the first match, and text not found in OPERATIONS leaves the combo with no
            // selection.
            if (op != null) {
                for (int i = 0; i < ops.getItemCount(); i++) {
                    if (ops.getItem(i).equals(op)) {
                        ops.select(i);
                        return composite;
                    }
                }
            }

            return composite;
        }

        @Override
        protected void okPressed() {
            // Routes the choice back to the outer dialog: a new operator is inserted after the
            // selection or appended, while an existing one is overwritten in place.
            if (op == null) {
                addOperator(ops.getSelectionIndex());
            } else {
                setOperator(ops.getSelectionIndex());
            }

            super.okPressed();
        }
    }

    private static final String AND_OPERATOR = "and";

    private static final String OR_OPERATOR = "or";

    private static final String EQUIVALENCE_OPERATOR = "<=>";

    private static final String IMPLICATION_OPERATOR = "=>";

    /**
     * Order matters: combo indexes from AddOperatorDialog are used directly as indexes into this
     * array.
     */
    private static final String[] OPERATIONS = { AND_OPERATOR, OR_OPERATOR,
            EQUIVALENCE_OPERATOR, IMPLICATION_OPERATOR };

    private ModelController modelController;

    /**
     * Visible sequence of display strings, with expressions as their model strings and operators
     * as their symbols; positions here drive all the index counting below.
     */
    private List conditions;

    /**
     * Expressions in list order; entry k is the k-th non-operator item of conditions.
     */
    private ArrayList<BooleanExpression> condList = new ArrayList<BooleanExpression>();

    /**
     * Operator strings in list order; entry k is the k-th operator item of conditions, and
     * isOperator decides an item's kind by membership here.
     */
    private ArrayList<String> operators = new ArrayList<String>();

    private Button addOperator;

    private Button addExpression;

    /**
     * Passed to getModelString to choose how expressions are rendered, and on to each sub-dialog.
     */
    private boolean isImplementation;

    /**
     * Set only by the edit constructor; null means a new constraint is being added.
     */
    private ConstraintController controller;

    protected ComposableTypeController composableController;

    /**
     * Set by each user edit and cleared after an existing constraint is loaded, so updateInfo
     * replaces the stored constraint only when something changed.
     */
    private boolean changed = false;

    private Button edit;

    private Button delete;

    public ConstraintDialog(Shell shell, IUndoContext undoContext,
            ModelController modelController, boolean isImplementation,
            ComposableTypeController composableController) {
        super(shell, undoContext, "Add Constraint");
        this.isImplementation = isImplementation;
        this.modelController = modelController;
        this.composableController = composableController;
    }

    /**
     * Edit mode: the implementation flag is derived from the stored expression and the owning type
     * controller is the constraint's parent controller.
     */
    public ConstraintDialog(Shell shell, IUndoContext undoContext,
            ModelController modelController, ConstraintController controller) {
        super(shell, undoContext, "Edit Constraint");
        isImplementation = ConstraintController.isImplementation(controller
                .getExpression());
        this.modelController = modelController;
        composableController = controller.getParentController();
        this.controller = controller;
    }

    /**
     * With no selection the operator is appended; otherwise it goes right after the selected item,
     * and its slot in operators is the number of operators before the selection. For [A, and, B]
     * with B selected, the list becomes [A, and, B, or] and or lands at operators index 1.
     */
    public void addOperator(int selectionIndex) {
        if (conditions.getSelectionIndex() < 0) {
            conditions.add(OPERATIONS[selectionIndex]);
            operators.add(OPERATIONS[selectionIndex]);
        } else {
            conditions.add(OPERATIONS[selectionIndex], conditions
                    .getSelectionIndex() + 1);
            operators.add(countOperatorIndex(), OPERATIONS[selectionIndex]);
        }
        changed = true;
    }

    /**
     * The selection must be an operator here, since its slot in operators is found by counting the
     * operators before it.
     */
    public void setOperator(int selectionIndex) {
        operators.set(countOperatorIndex(), OPERATIONS[selectionIndex]);
        conditions.setItem(conditions.getSelectionIndex(),
                OPERATIONS[selectionIndex]);
        changed = true;
    }

    /**
     * With update, the selected expression is replaced in both lists. Otherwise the expression is
     * appended when nothing is selected, or inserted after the selected item with its condList
     * slot equal to the number of expressions before the selection: for [A, and, B] with and
     * selected, it lands between A and B.
     */
    public void addCondition(BooleanExpression expression, boolean update) {
        if (update) {
            conditions.setItem(conditions.getSelectionIndex(), expression
                    .getModelString(isImplementation));
            condList.set(countExpressionIndex(), expression);
        } else {
            if (conditions.getSelectionIndex() < 0) {
                conditions.add(expression.getModelString(isImplementation));
                condList.add(expression);
            } else {
                conditions.add(expression.getModelString(isImplementation),
                        conditions.getSelectionIndex() + 1);
                condList.add(countExpressionIndex(), expression);
            }
        }
        changed = true;
    }

    /**
     * Counts operator items strictly before the selection to get an index into operators; with no
     * selection the loop does not run and the result is 0.
     */
    private int countOperatorIndex() {
        int index = 0;
        for (int i = 0; i < conditions.getSelectionIndex(); i++) {
            if (isOperator(conditions.getItem(i))) {
                index++;
            }
        }
        return index;
    }

    /**
     * Same count for non-operator items, giving an index into condList. For [A, and, B, or, C]
     * with C selected at position 4, A and B precede it, so the result is 2.
     */
    private int countExpressionIndex() {
        int index = 0;
        for (int i = 0; i < conditions.getSelectionIndex(); i++) {
            if (!isOperator(conditions.getItem(i))) {
                index++;
            }
        }
        return index;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);

        composite.setLayoutData(LayoutFactory.getInstance().getFillGridData());
        composite.setLayout(new GridLayout(1, true));

        Label label = new Label(composite, SWT.NONE);
        label.setText("Current constraint:");

        composite.setLayout(new GridLayout(1, true));
        conditions = new List(composite, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.CENTER);
        conditions.setLayoutData(LayoutFactory.getInstance().getFillGridData());
        // A single click only refreshes button states; a double click opens the editor for the
        // selected entry.
        conditions.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {

                checkStatus();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                editCurrent();
            }
        });

        Composite buttons = new Composite(composite, SWT.NONE);
        buttons.setLayout(new GridLayout(2, true));
        buttons.setLayoutData(LayoutFactory.getInstance()
                .getHorizontalFillGridData());

        addExpression = new Button(buttons, SWT.NONE);
        addExpression.setText("Add Expression...");
        addExpression.setLayoutData(LayoutFactory.getInstance()
                .getHorizontalFillGridData());

        addExpression.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                new ChooseExpressionTypeDialog(ConstraintDialog.this,
                        composableController, getShell(), isImplementation,
                        modelController).open();
                checkStatus();
            }
        });

        addOperator = new Button(buttons, SWT.NONE);
        addOperator.setText("Add Operator...");
        // Starts disabled because an empty sequence must begin with an expression.
        addOperator.setEnabled(false);
        addOperator.setLayoutData(LayoutFactory.getInstance()
                .getHorizontalFillGridData());

        addOperator.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                new AddOperatorDialog(getShell()).open();
                checkStatus();
            }
        });

        edit = new Button(buttons, SWT.NONE);
        edit.setText("Edit...");
        // Edit and Delete need a selection, which does not exist yet.
        edit.setEnabled(false);
        edit.setLayoutData(LayoutFactory.getInstance()
                .getHorizontalFillGridData());

        edit.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                editCurrent();
            }
        });

        delete = new Button(buttons, SWT.NONE);
        delete.setText("Delete");
        delete.setEnabled(false);
        delete.setLayoutData(LayoutFactory.getInstance()
                .getHorizontalFillGridData());

        delete.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                // The slot in condList or operators is counted before the item leaves the widget,
                // while the selection index still refers to it.
                String selection = conditions.getItem(conditions
                        .getSelectionIndex());
                if (isOperator(selection)) {
                    operators.remove(countOperatorIndex());
                } else {
                    condList.remove(countExpressionIndex());
                }
                conditions.remove(conditions.getSelectionIndex());
                changed = true;
                checkStatus();
            }
        });

        // In edit mode the stored expression is flattened into the list; changed is cleared
        // afterwards because loading is not a user edit, and checkStatus sets the buttons and
        // status for the loaded sequence.
        if (controller != null) {
            addCurrentExpression(controller.getExpression());
            changed = false;
            checkStatus();
        }

        return composite;
    }

    /**
     * An operator opens AddOperatorDialog in replace mode; an expression opens the editor picked
     * by getExpressionDialog, and when that returns null nothing opens.
     */
    protected void editCurrent() {
        String selection;
        selection = conditions.getItem(conditions.getSelectionIndex());
        if (isOperator(selection)) {
            new AddOperatorDialog(getShell(), selection).open();
        } else {
            ConstraintExpressionDialog ced = getExpressionDialog(condList
                    .get(countExpressionIndex()));
            if (ced != null) {
                ced.open();
            }
        }
        checkStatus();
    }

    /**
     * Picks an editor by runtime type, testing in order. A comparison whose left side is a
     * cardinality expression gets the cardinality editor and any other comparison the attribute
     * editor; expression kinds not listed here yield null.
     */
    protected ConstraintExpressionDialog getExpressionDialog(
            BooleanExpression expression) {
        if (expression instanceof ComparisonExpression) {
            if (((ComparisonExpression) expression).getLeft() instanceof CardinalityExpression) {
                return new CardinalityExpressionDialog(this,
                        composableController, getShell(), isImplementation,
                        modelController, (ComparisonExpression) expression);
            }
            return new AttributeExpressionDialog(this, composableController,
                    getShell(), isImplementation, modelController,
                    (ComparisonExpression) expression);
        } else if (expression instanceof PresentExpression) {
            return new PresentExpressionDialog(this, composableController,
                    getShell(), isImplementation, modelController,
                    (PresentExpression) expression);
        } else if (expression instanceof InstanceOfExpression) {
            return new InstanceOfExpressionDialog(this, composableController,
                    getShell(), isImplementation, modelController,
                    (InstanceOfExpression) expression);
        } else if (expression instanceof HasPartOfTypeExpression) {
            return new HasPartOfTypeExpressionDialog(this, composableController,
                    getShell(), isImplementation, modelController,
                    (HasPartOfTypeExpression) expression);
        } else if (expression instanceof HasInstancesExpression) {
            return new HasInstancesExpressionDialog(this, composableController,
                    getShell(), isImplementation, modelController,
                    (HasInstancesExpression) expression);
        } else if (expression instanceof ConnectedExpression) {
            return new ConnectedExpressionDialog(this, composableController,
                    getShell(), isImplementation, modelController,
                    (ConnectedExpression) expression);
        }
        return null;
    }

    @Override
    protected void checkStatus() {
        // With a selection, new entries are inserted right after it, so only the kind that may
        // follow it is offered: an expression after an operator and an operator after an
        // expression.
        if (conditions.getSelectionIndex() >= 0) {
            String selection = conditions.getItem(conditions
                    .getSelectionIndex());
            if (isOperator(selection)) {
                addOperator.setEnabled(false);
                addExpression.setEnabled(true);
            } else {
                addOperator.setEnabled(true);
                addExpression.setEnabled(false);
            }
            edit.setEnabled(true);
            delete.setEnabled(true);
        } else {
            edit.setEnabled(false);
            delete.setEnabled(false);
            addOperator.setEnabled(!expressionNext());
            addExpression.setEnabled(expressionNext());
        }
        checkComplete();
    }

    /**
     * True when the next appended item should be an expression: the list is empty or its last item
     * is an operator.
     */
    private boolean expressionNext() {
        if (conditions.getItemCount() == 0) {
            return true;
        }

        return isOperator(conditions.getItem(conditions.getItemCount() - 1));
    }

    /**
     * Accepts only the form A op B op C: expressions at even positions, operators at odd ones,
     * ending with an expression, that getExpression can build. [A, and, B] passes, while [A, B]
     * fails at position 1. Any other shape leaves the inherited status in place.
     */
    private void checkComplete() {

        if (expressionNext()) {
            updateStatus(status);
        } else {
            for (int i = 0; i < conditions.getItemCount(); i++) {
                if ((i % 2 == 0 && isOperator(conditions.getItem(i)))
                        || (i % 2 != 0 && !isOperator(conditions.getItem(i)))) {
                    updateStatus(status);
                    return;
                }
            }
            // A shape that getExpression cannot build, such as A => B => C, is not complete.
            updateStatus(getExpression() != null ? Status.OK_STATUS : status);
        }
    }

    /**
     * An item counts as an operator when its text is among the operators currently held, not
     * merely among OPERATIONS.
     */
    private boolean isOperator(String item) {

        return operators.contains(item);
    }

    /**
     * Applies an edit to an existing constraint: when the sequence was changed, the old expression
     * is removed from the owning type and the rebuilt one added.
     */
    @Override
    protected void updateInfo() {
        if (changed) {
            composableController.removeConstraint(controller.getExpression(), false);
            composableController.addConstraint(getExpression());
        }
    }

    /**
     * Adds a new constraint by passing an AddConstraintOperation to the inherited doOperation.
     */
    @Override
    protected void doNew() throws ExecutionException {
        doOperation(new AddConstraintOperation(getExpression(),
                composableController));
    }

    /**
     * Builds the tree without altering the sequence: the field references are saved,
     * combineConjunctiveOperations replaces the fields with new folded lists, and the saved lists
     * are put back on every return path. After folding, one expression is returned as is and two
     * joined by => or <=> become an implication or equivalence; any other shape, such as A => B
     * <=> C, gives null.
     */
    private BooleanExpression getExpression() {
        ArrayList<BooleanExpression> oldCond = condList;
        ArrayList<String> oldOp = operators;
        combineConjunctiveOperations();
        if (condList.size() == 1 && operators.size() == 0) {
            BooleanExpression be = condList.get(0);
            condList = oldCond;
            operators = oldOp;
            return be;
        }

        if (condList.size() == 2 && operators.size() == 1) {
            String op = operators.get(0);
            if (op.equals(IMPLICATION_OPERATOR)) {
                BooleanExpression be = new ImplicationExpression(condList
                        .get(0), condList.get(1));
                condList = oldCond;
                operators = oldOp;
                return be;
            }
            if (op.equals(EQUIVALENCE_OPERATOR)) {
                BooleanExpression be = new EquivalenceExpression(condList
                        .get(0), condList.get(1));
                condList = oldCond;
                operators = oldOp;
                return be;
            }
        }
        condList = oldCond;
        operators = oldOp;
        return null;
    }

    /**
     * Folds and before or, so and binds tighter: A or B and C becomes Or(A, And(B, C)), and A and
     * B or C becomes Or(And(A, B), C).
     */
    private void combineConjunctiveOperations() {
        combineAndOperations();
        combineOrOperations();
    }

    /**
     * Same walk as combineAndOperations, here folding runs of or; as the second pass, its operands
     * may already be and groups.
     */
    private void combineOrOperations() {
        Iterator<BooleanExpression> iterator = condList.iterator();
        ArrayList<BooleanExpression> newCondList = new ArrayList<BooleanExpression>();
        ArrayList<String> newOperatorList = new ArrayList<String>();

        ConjunctiveExpression ce = null;
        for (int i = 0; i < operators.size(); i++) {
            String op = operators.get(i);
            if (op.equals(OR_OPERATOR)) {
                if (ce == null) {
                    ce = new ConjunctiveExpression(ConjunctiveExpression.opOr);
                    ce.addPrimitive(iterator.next());
                }
                ce.addPrimitive(iterator.next());
            } else {
                if (ce != null) {
                    newCondList.add(ce);
                    ce = null;
                    newOperatorList.add(op);
                } else {
                    newCondList.add(iterator.next());
                    newOperatorList.add(op);
                }
            }
        }

        if (ce != null) {
            newCondList.add(ce);
        }

        while (iterator.hasNext()) {
            newCondList.add(iterator.next());
        }
        condList = newCondList;
        operators = newOperatorList;
    }

    /**
     * Walks the operators left to right while pulling operands from condList in order. Each run of
     * consecutive and folds its operands into one ConjunctiveExpression; any other operator closes
     * the open group, or passes the next single operand through, and is kept. Relies on condList
     * holding one more expression than operators, or iterator.next throws. For [A, and, B, and, C,
     * =>, D] the result is [And(A, B, C), D] with [=>].
     */
    private void combineAndOperations() {
        Iterator<BooleanExpression> iterator = condList.iterator();
        ArrayList<BooleanExpression> newCondList = new ArrayList<BooleanExpression>();
        ArrayList<String> newOperatorList = new ArrayList<String>();

        ConjunctiveExpression ce = null;
        for (int i = 0; i < operators.size(); i++) {
            String op = operators.get(i);
            if (op.equals(AND_OPERATOR)) {
                // The first and of a run also takes the operand before it.
                if (ce == null) {
                    ce = new ConjunctiveExpression(ConjunctiveExpression.opAnd);
                    ce.addPrimitive(iterator.next());
                }
                ce.addPrimitive(iterator.next());
            } else {
                if (ce != null) {
                    newCondList.add(ce);
                    ce = null;
                    newOperatorList.add(op);
                } else {
                    newCondList.add(iterator.next());
                    newOperatorList.add(op);
                }
            }
        }

        if (ce != null) {
            newCondList.add(ce);
        }
        // Whatever the loop did not consume, normally the final operand after a closed group, is
        // appended.
        while (iterator.hasNext()) {
            newCondList.add(iterator.next());
        }
        condList = newCondList;
        operators = newOperatorList;
    }

    /**
     * Flattens a stored expression by recursion: a conjunction writes its primitives with its and
     * or or between each pair, an equivalence writes left, <=>, right, an implication writes tail,
     * =>, head, and anything else is appended as a condition. Nested parts share the same flat
     * sequence, with no grouping kept.
     */
    private void addCurrentExpression(Expression expression) {

        if (expression instanceof ConjunctiveExpression) {
            ConjunctiveExpression cje = (ConjunctiveExpression) expression;
            Iterator<Expression> it = cje.getPrimitives();
            while (it.hasNext()) {
                addCurrentExpression(it.next());
                if (it.hasNext()) {
                    addOperator(cje.getOperator() == ConjunctiveExpression.opAnd ? AND_OPERATOR
                            : OR_OPERATOR);
                }
            }
        } else if (expression instanceof EquivalenceExpression) {
            EquivalenceExpression ee = (EquivalenceExpression) expression;
            addCurrentExpression(ee.getLeft());
            addOperator(EQUIVALENCE_OPERATOR);
            addCurrentExpression(ee.getRight());
        } else if (expression instanceof ImplicationExpression) {
            ImplicationExpression ie = (ImplicationExpression) expression;
            addCurrentExpression(ie.getTail());
            addOperator(IMPLICATION_OPERATOR);
            addCurrentExpression(ie.getHead());
        } else {
            addCondition((BooleanExpression) expression, false);
        }
    }

    /**
     * Appends to both the list and operators without setting changed, which suits loading a stored
     * constraint.
     */
    private void addOperator(String operator) {
        operators.add(operator);
        conditions.add(operator);
    }

    /**
     * Edit mode counts as a property dialog; adding a new constraint does not.
     */
    @Override
    protected boolean isPropertyDialog() {
        return controller != null;
    }
}
