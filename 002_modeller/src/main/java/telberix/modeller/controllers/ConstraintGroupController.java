/*
 * Groups the constraints of one composable type under a single node labelled "constraints". Each
 * getChildren call resolves the constraint controllers through the factory and wires them to the
 * type's controller as their parent. delete does nothing, and no property adapter is offered.
 */
package telberix.modeller.controllers;

import java.util.Iterator;

import telberix.core.model.constraint.BooleanExpression;
import telberix.core.model.type.ComposableType;

/**
 * Basic controller for constraint group.
 */
public class ConstraintGroupController extends BasicController {

	// Composable type
	private ComposableType type;
	
	/**
	 * Creates the constraint group controller.
	 * @param modelController
	 * @param type
	 */
	public ConstraintGroupController(ModelController modelController, ComposableType type) {
		super(modelController);
		this.type = type;
	}

	/**
	 * @see IController#delete()
	 */
	public void delete() {
	}
	public String getBackgroundString() {
		return "CONSTRAINT_COLOR";
	}

	/**
	 * @see BasicController#getChildren()
	 */
	public Object[] getChildren() {
		Object[] constraints = type.getConstraintsArray();
		
		// The factory caches one controller per model object, so this is the same instance shown
		// for the type elsewhere in the tree.
		ComposableTypeController parent = ((ComposableTypeController) modelController.getControllerFactory().createController(type)); 
		ConstraintController[] controllers = new ConstraintController[constraints.length];
		for (int i = 0; i < controllers.length; i++) {
			// Each constraint element goes through the factory's Object overload, which returns
			// the cached ConstraintController for that expression.
			controllers[i] = (ConstraintController) modelController.getControllerFactory().createController(constraints[i]);
			controllers[i].setParent(parent);
		}
		
		return controllers;
	}

	public String getDisplayName() {
		return null;
	}

	public String getDisplayText() {
		return "constraints";
	}

	public String getImageString() {
		return "icons/structure.gif";
	}

	public String getName() {
		return "constraints";
	}

	public int getType() {
		return CONSTRAINT_GROUP;
	}

	public boolean hasChildren() {
		// Always true, even with no constraints; FeatureTypeController only adds this node when
		// the type has constraints.
		return true;
	}

	public Object getAdapter(Class adapter) {
		return null;
	}

	public ComposableTypeController getParentController() {
		return (ComposableTypeController) modelController.getControllerFactory().createController(type);
	}

	public Iterator<BooleanExpression> getConstraints() {
		return type.getConstraints();
	}
}
