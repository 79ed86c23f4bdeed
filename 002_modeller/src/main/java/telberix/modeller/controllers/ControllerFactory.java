package telberix.modeller.controllers;

import java.util.HashMap;

import telberix.core.model.constraint.BooleanExpression;
import telberix.core.model.type.AttributeDefinition;
import telberix.core.model.type.AttributeValueType;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.ComposableType;
import telberix.core.model.type.Connection;
import telberix.core.model.type.FeatureType;
import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.InterfaceType;
import telberix.core.model.type.PartDefinition;

/**
 * Creates and contains controllers.
 */
public class ControllerFactory {

	/** Contains the known types in model. */
	private HashMap types = new HashMap();
	
	/** Reference to model controller */
	private ModelController modelController;
	
	/**
	 * Creates the factory.
	 * @param modelController
	 */
	ControllerFactory(ModelController modelController) {
		super();
		this.modelController = modelController;
	}
	
	/**
	 * Creates the controller for given feature type.
	 * @param type
	 * @return Controller, if created
	 */
	public BasicController createController(FeatureType type) {
		// Every overload follows the same lookup-or-create pattern against one shared map. Each
		// model object therefore gets exactly one controller for as long as this factory lives,
		// and entries are never removed here.
		BasicController stored = (BasicController) types.get(type);
		if (stored == null) {
			stored = new FeatureTypeController(modelController, type);
			types.put(type, stored);
		}
		return stored;
	}
	
	/**
	 * Creates the controller for given component type.
	 * @param type
	 * @return Controller, if created
	 */
	public BasicController createController(ComponentType type) {
		// Keys of all kinds share the map and are compared with equals and hashCode. Objects of
		// different kinds must never be equal, or one would get the other's controller.
		BasicController stored = (BasicController) types.get(type);
		if (stored != null)
			return stored;
		
		else {
			stored = new ComponentTypeController(modelController, type);
			types.put(type, stored);
			return stored;
		}
	}
	
	/**
	 * Creates the controller for given interface type.
	 * @param type
	 * @return Controller, if created
	 */
	public BasicController createController(InterfaceType type) {
		BasicController stored = (BasicController) types.get(type);
		if (stored != null)
			return stored;
		
		else {
			stored = new InterfaceTypeController(modelController, type);
			types.put(type, stored);
			return stored;
		}
	}
	
	/**
	 * Creates the controller for given attribute value type.
	 * @param type
	 * @return Controller, if created
	 */
	public BasicController createController(AttributeValueType type) {
		BasicController stored = (BasicController) types.get(type);
		if (stored != null)
			return stored;
		
		else {
			stored = new AttributeValueTypeController(modelController, type);
			types.put(type, stored);
			return stored;
		}
	}
	
	/**
	 * Creates the controller for given part definition.
	 * @param definition
	 * @return Controller, if created
	 */
	public BasicController createController(PartDefinition definition) {
		BasicController stored = (BasicController) types.get(definition);
		if (stored == null) {
			stored = new PartDefinitionController(modelController, definition);
			types.put(definition, stored);
		}
		return stored;
	}
	
	/**
	 * Creates the controller for given interface definition.
	 * @param definition
	 * @return Controller, if created
	 */
	public BasicController createController(InterfaceDefinition definition) {
		BasicController stored = (BasicController) types.get(definition);
		if (stored == null) {
			stored = new InterfaceDefinitionController(modelController, definition);
			types.put(definition, stored);
		}
		return stored;
	}
	
	/**
	 * Creates the controller for given attribute definition.
	 * @param definition
	 * @return Controller, if created
	 */
	public BasicController createController(AttributeDefinition definition) {
		BasicController stored = (BasicController) types.get(definition);
		if (stored == null) {
			stored = new AttributeDefinitionController(modelController, definition);
			types.put(definition, stored);
		}
		return stored;
	}
	
	/**
	 * Creates the controller for given constraint expression.
	 * @param expression
	 * @return Controller, if created
	 */
	public BasicController createController(BooleanExpression expression) {
		BasicController stored = (BasicController) types.get(expression);
		if (stored == null) {
			stored = new ConstraintController(modelController, expression);
			types.put(expression, stored);
		}
		return stored;
	}
	
	/**
	 * Creates the controller for given connection.
	 * @param connection
	 * @return Controller, if created
	 */
	public BasicController createController(Connection connection) {
		BasicController stored = (BasicController) types.get(connection);
		if (stored == null) {
			stored = new ConnectionController(modelController, connection);
			types.put(connection, stored);
		}
		return stored;
	}

	/**
	 * Creates the controller for the given object.
	 * @param arg
	 * @return Controller, if created
	 */
	public BasicController createController(Object arg) {
		// Specific overloads are chosen by static type, so each branch casts before calling.
		// Without the cast the call would land here again and recurse. Definitions are tested
		// before types, and the first match wins.
		if (arg instanceof PartDefinition) {
			return createController((PartDefinition) arg);
		}
		if (arg instanceof InterfaceDefinition) {
			return createController((InterfaceDefinition) arg);
		}
		if (arg instanceof AttributeDefinition) {
			return createController((AttributeDefinition) arg);
		}
		if (arg instanceof FeatureType) {
			return createController((FeatureType) arg);
		}
		if (arg instanceof ComponentType) {
			return createController((ComponentType) arg);
		}
		if (arg instanceof AttributeValueType) {
			return createController((AttributeValueType) arg);
		}
		if (arg instanceof InterfaceType) {
			return createController((InterfaceType) arg);
		}
		if (arg instanceof BooleanExpression) {
			return createController((BooleanExpression) arg);
		}
		if (arg instanceof Connection) {
			return createController((Connection) arg);
		}
		// Unhandled objects and null give null, which callers must allow for.
		return null;
	}

	/**
	 * Creates the constraint group controller.
	 * @param type
	 * @return Controller
	 */
	public BasicController createConstraintGroupController(ComposableType type) {
		// Group controllers are built fresh on each call and are not stored in the map, unlike the
		// other controllers.
		return new ConstraintGroupController(modelController, type);
	}

	/**
	 * Creates the connection group controller.
	 * @param compType
	 * @return Controller
	 */
	public BasicController createConnectionGroupController(
			ComponentType compType) {
		// Also built fresh and not cached.
		return new ConnectionGroupController(modelController, compType);
	}
	
	
}
