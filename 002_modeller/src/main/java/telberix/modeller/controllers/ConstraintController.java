/*
 * Wraps one boolean constraint expression as a leaf node of the modeller's tree, with a fixed
 * type, icon and colour, and a label taken from the expression's model string. The owning
 * composable-type controller is attached after construction through setParent. getName reads that
 * parent's class and delete goes through the parent, so delete needs the parent set first. The
 * static isImplementation walks any expression tree recursively and uses no instance state.
 */
package telberix.modeller.controllers;

import java.util.Iterator;

import telberix.core.model.constraint.AttributeExpression;
import telberix.core.model.constraint.BinaryExpression;
import telberix.core.model.constraint.BooleanExpression;
import telberix.core.model.constraint.CardinalityExpression;
import telberix.core.model.constraint.ComparisonExpression;
import telberix.core.model.constraint.ConjunctiveExpression;
import telberix.core.model.constraint.ConnectedExpression;
import telberix.core.model.constraint.EquivalenceExpression;
import telberix.core.model.constraint.Expression;
import telberix.core.model.constraint.HasPartOfTypeExpression;
import telberix.core.model.constraint.ImplicationExpression;
import telberix.core.model.constraint.QuantifiedExpression;
import telberix.core.model.constraint.ReferenceExpression;
import telberix.core.model.constraint.StructureReference;
import telberix.modeller.ui.properties.ConstraintPropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Basic controller for constraint.
 */
public class ConstraintController extends BasicController {

	// Expression
	private BooleanExpression expression;
	
	// Parent
	private ComposableTypeController parentController;
	
	/**
	 * Creates the constraint controller.
	 * @param modelController
	 * @param expression
	 */
	public ConstraintController(ModelController modelController, BooleanExpression expression) {
		super(modelController);
		this.expression = expression;
	}

	/**
	 * Sets the parent controller.
	 * @param parent
	 */
	public void setParent(ComposableTypeController parent) {
		// ConstraintGroupController.getChildren calls this every time it lists its children. The
		// factory keeps one controller per expression, so this overwrites the parent on a shared
		// instance.
		this.parentController = parent;
	}

	/**
	 * @see BasicController#getType()
	 */
	public int getType() {
		return CONSTRAINT;
	}

	/**
	 * @see BasicController#getName()
	 */
	public String getName() {
		// The flag passed to getModelString is true only when the parent is a
		// FeatureTypeController; with no parent set, instanceof yields false.
		return expression.getModelString(parentController instanceof FeatureTypeController);
	}

	/**
	 * @see BasicController#getDisplayText()
	 */
	public String getDisplayText() {
		return getName();
	}

	/**
	 * @see BasicController#getChildren()
	 */
	public Object[] getChildren() {
		return new Object[0];
	}
	
	/**
	 * @see BasicController#hasChildren()
	 */
	public boolean hasChildren() {
		return false;
	}

	/**
	 * @see IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
    	if (adapter == IPropertySource.class) {
        	// The property source is built once on first request and cached in the inherited
        	// propertySource field; any adapter other than IPropertySource yields null.
        	if (propertySource == null)
        		propertySource = new ConstraintPropertySource(this, modelController);
            return propertySource;
    	}
    	return null;
	}

	/**
	 * @see BasicController#getImageString()
	 */
	public String getImageString() {
		return "icons/structure.gif";
	}

	/**
	 * @see IController#delete()
	 */
	public void delete() {
		// Removal goes through the parent controller with false as the second argument;
		// parentController must have been set by setParent, otherwise this dereferences null.
		parentController.removeConstraint(expression, false);
	}
	public String getBackgroundString() {
		return "CONSTRAINT_COLOR";
	}

	public String getDisplayName() {
		return null;
	}

	public BooleanExpression getExpression() {
		return expression;
	}	
	
	/**
	 * Returns whether the expression refers to implementation structure.
	 * @param expression
	 * @return True, if any part of the expression concerns implementation
	 */
	public static boolean isImplementation(Expression expression) {
		// The checks run in this order, and a type matching several of them is handled by the
		// first one that returns. For example, take an ImplicationExpression whose head is a
		// ReferenceExpression to non-implementation structure and whose tail is a
		// ConnectedExpression. The head gives false and the tail gives true, so the result is
		// true.
		if (expression instanceof ComparisonExpression) {
			return 
			ConstraintController.isImplementation(((ComparisonExpression) expression).getLeft()) || ConstraintController.isImplementation(((ComparisonExpression) expression).getRight());
		}
		if (expression instanceof ConjunctiveExpression) {
			Iterator<Expression> it = ((ConjunctiveExpression) expression).getPrimitives();
			// Returns true at the first primitive that concerns implementation; if none does,
			// control falls through to the later checks instead of returning false here.
			while (it.hasNext())
				if (ConstraintController.isImplementation(it.next()))
					return true;
		}
		if (expression instanceof EquivalenceExpression) {
			return 
			ConstraintController.isImplementation(((EquivalenceExpression) expression).getLeft()) || ConstraintController.isImplementation(((EquivalenceExpression) expression).getRight());
		}
		if (expression instanceof HasPartOfTypeExpression) {
			return 	((HasPartOfTypeExpression) expression).getReference().isImplementation();
		}
		if (expression instanceof ImplicationExpression) {
			return ConstraintController.isImplementation(((ImplicationExpression) expression).getHead()) || ConstraintController.isImplementation(((ImplicationExpression) expression).getTail());
		}
		if (expression instanceof ConnectedExpression) {
			// Any ConnectedExpression counts as implementation, whatever its operands.
			return true;
		}
		if (expression instanceof ReferenceExpression) {
			return 	((ReferenceExpression) expression).getReference().isImplementation();
		}
		if (expression instanceof QuantifiedExpression) {
			return ConstraintController.isImplementation(((QuantifiedExpression) expression).getExpression());
		}
		if (expression instanceof BinaryExpression) {
			return ConstraintController.isImplementation(((BinaryExpression) expression).getLeft()) || ConstraintController.isImplementation(((BinaryExpression) expression).getRight());
		}
		if (expression instanceof AttributeExpression) {
			StructureReference ref = ((AttributeExpression) expression).getStructureReference();
			// An AttributeExpression with a null structure reference falls through and ends at
			// false unless a later check matches it.
			if (ref != null)
				return ref.isImplementation();
		}
		if (expression instanceof CardinalityExpression) {
			return ((CardinalityExpression) expression).getReference().isImplementation();
		}
		// Expression types not handled above, including null, give false.
		return false;
	}

	public ComposableTypeController getParentController() {
		return parentController;
	}
}
