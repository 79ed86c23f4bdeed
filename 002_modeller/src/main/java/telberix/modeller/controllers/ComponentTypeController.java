package telberix.modeller.controllers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import telberix.core.model.constraint.OldInterfaceReference;
import telberix.core.model.exception.PropertyAlreadyDefinedException;
import telberix.core.model.type.AttributeDefinition;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.Connection;
import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.Name;
import telberix.core.model.type.PartDefinition;
import telberix.modeller.ui.properties.ComponentTypePropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Controller for a ComponentType. Besides parts and attributes, it exposes interface definitions
 * and connections.
 */
public class ComponentTypeController extends ComposableTypeController {

	public ComponentTypeController(ModelController modelController,
			ComponentType type) {
		super(modelController, type);
	}

	public Object[] getChildren() {
		// type is declared as ComposableType. Anything other than a ComponentType yields null, not
		// an empty array.
		if (!(type instanceof ComponentType))
			return null;

		Iterator<PartDefinition> parts = type.getParts();
		Iterator<AttributeDefinition> attributes = type.getAttributes();
		Iterator<InterfaceDefinition> interfaces = ((ComponentType) type)
				.getInterfaces();
		// Child order is parts, attributes, interfaces, then at most one constraint group and one
		// connection group. Child controllers come from the factory on every call, and each is
		// given this as its parent.
		List<BasicController> children = new LinkedList<BasicController>();
		while (parts.hasNext()) {
			PartDefinitionController pdc = (PartDefinitionController) modelController
					.getControllerFactory().createController(parts.next());
			pdc.setParent(this);
			children.add(pdc);
		}
		while (attributes.hasNext()) {
			AttributeDefinitionController adc = (AttributeDefinitionController) modelController
					.getControllerFactory().createController(attributes.next());
			adc.setParent(this);
			children.add(adc);
		}
		while (interfaces.hasNext()) {
			InterfaceDefinitionController idc = (InterfaceDefinitionController) modelController
					.getControllerFactory().createController(interfaces.next());
			idc.setParent(this);
			children.add(idc);
		}
		// Group nodes are added only when the type has constraints or connections.
		if (type.hasConstraints())
			children.add(modelController.getControllerFactory()
					.createConstraintGroupController(type));
		if (((ComponentType) type).hasConnections())
			children.add(modelController.getControllerFactory()
					.createConnectionGroupController((ComponentType) type));
		return children.toArray();
	}

	/**
	 * Returns whether this Controller has interfaces, parts or attributes.
	 * 
	 * @return The answer...
	 */
	public boolean hasChildren() {
		// Checks interfaces, then parts, then attributes. Constraints and connections are not
		// consulted here.
		if (type == null)
			return false;
		if (((ComponentType) type).hasInterfaces())
			return true;
		if (type.getPartsArray() != null && type.getPartsArray().length > 0)
			return true;
		if (type.getAttributes() != null && type.getAttributes().hasNext())
			return true;
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see telberix.modeller.controllers.BasicController#getType()
	 */
	public int getType() {
		return COMPONENT_TYPE;
	}

	@SuppressWarnings("unchecked")
	public Object getAdapter(Class adapter) {
		if (adapter == IPropertySource.class) {
			if (propertySource == null)
				propertySource = new ComponentTypePropertySource(this,
						modelController);
			return propertySource;
		}
		return null;
	}

	/**
	 * Add new interface definition for the current ComponentType.
	 * 
	 * @param definitionName
	 *            Interface's name.
	 * @param types
	 *            Interface's type(s).
	 * @param isGrounded
	 *            Is the definition forced to be "grounded".
	 * @param isOptional
	 *            Is the definition forced to be optional.
	 * @param isProvides
	 *            Does the definition provides those types.
	 * @throws PropertyAlreadyDefinedException
	 */
	public void addInterfaceDefinition(Name definitionName, String[] types,
			boolean isGrounded, boolean isOptional, boolean isProvides)
			throws PropertyAlreadyDefinedException {
		// Each type name is resolved through the model controller, and the list keeps the order of
		// types.
		List typeList = new ArrayList(types.length);
		for (int i = 0; i < types.length; i++)
			typeList.add(modelController.getInterfaceType(types[i]));
		// If addInterface throws, modified() is not reached and no event is sent.
		((ComponentType) type).addInterface(new InterfaceDefinition(
				definitionName, typeList, isGrounded, isOptional,
				isProvides));
		modified();
	}

	/**
	 * Remove interface definition from the current ComponentType.
	 * 
	 * @param definitionName
	 *            Interface's name.
	 * @param isUndo
	 *            Is this undo operation.
	 */
	public void removeInterfaceDefinition(String definitionName, boolean isUndo) {
		((ComponentType) type).removeInterfaceDefinition(definitionName);
		modified(isUndo);
	}

	public void delete() {
		// Removal is delegated to the model controller by name, and modified() then notifies
		// listeners.
		modelController.removeComponentType(type.getName(), false);
		modified();
	}

	/**
	 * Returns the image string for this controller.
	 * 
	 * @return
	 * @see telberix.modeller.controllers.BasicController#getImageString()
	 */
	public String getImageString() {
		// Abstract types get their own icon so they can be told apart in the views.
		if (isAbstract())
			return "icons/abstract_component.gif";
		return "icons/component.gif";
	}

	/**
	 * Returns the background string for this controller and view element.
	 * 
	 * @return
	 * @see telberix.modeller.controllers.BasicController#getBackgroundString()
	 */
	public String getBackgroundString() {
		return "COMPONENT_COLOR";
	}

	/**
	 *主机是否有接口
	 * 
	 * @return
	 */
	public boolean hasInterfaces() {
		// True when the type has at least one interface definition.
		return ((ComponentType) type).getInterfaces().hasNext();
	}

	/**
	 * Returns the names of the interface definitions of this ComponentType.
	 * 
	 * @return
	 */
	public String[] getInterfaces() {
		Iterator<InterfaceDefinition> it = ((ComponentType) type)
				.getInterfaces();
		List<String> names = new LinkedList<String>();
		while (it.hasNext())
			names.add(it.next().getName());
		// Names keep the iterator's order. A type without interfaces gives an empty array.
		return names.toArray(new String[names.size()]);
	}

	/**
	 * 添加连线
	 * @param firstInterface	连线起点接口
	 * @param firstPart			连线起点部件
	 * @param secondInterface	连线终点接口
	 * @param secondPart		连线终点部件
	 * @throws PropertyAlreadyDefinedException
	 */
	public void addConnection(InterfaceDefinition firstInterface,
			PartDefinition firstPart, InterfaceDefinition secondInterface,
			PartDefinition secondPart) throws PropertyAlreadyDefinedException {
		((ComponentType) type).addConnection(new Connection(
				new OldInterfaceReference(firstPart, (ComponentType) type,
						firstInterface), new OldInterfaceReference(secondPart,
						(ComponentType) type, secondInterface)));
		// Reached only if the type accepted the connection. An exception from addConnection skips
		// the event.
		modified();
	}

	public InterfaceDefinition getInterface(String name) {
		return ((ComponentType) type).getInterface(name);
	}

	/**
	 * 删除连线
	 * @param connectionController
	 */
	public void removeConnection(ConnectionController connectionController) {
		((ComponentType) type).removeConnection(connectionController
				.getConnection());
		// ConnectionController.delete() relies on this call to send the modification event.
		modified();
	}

	/**
	 * 添加接口
	 * @param d
	 * @throws PropertyAlreadyDefinedException
	 */
	public void addInterfaceDefinition(InterfaceDefinition d)
			throws PropertyAlreadyDefinedException {
		((ComponentType) type).addInterface(d);
		modified();
	}
}
