/*
 * Groups all connections of one component type under a single node named "connections" in the
 * views. Each request for children asks the controller factory for the component type's controller
 * and sets it as the parent of every connection controller built, so those connections can later
 * be deleted through it.
 */
package telberix.modeller.controllers;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import telberix.core.model.type.ComponentType;
import telberix.core.model.type.Connection;

public class ConnectionGroupController extends BasicController {

	private ComponentType type;

	public ConnectionGroupController(ModelController modelController,
			ComponentType type) {
		super(modelController);
		this.type = type;
	}

	public void delete() {
	}

	public String getBackgroundString() {
		return "CONNECTION_COLOR";
	}

	public Object[] getChildren() {
		Iterator<Connection> connections = type.getConnections();
		List<BasicController> controllers = new LinkedList<BasicController>();
		ComponentTypeController parent = (ComponentTypeController) modelController
				.getControllerFactory().createController(type);
		while (connections.hasNext()) {
			ConnectionController cc = (ConnectionController) modelController
					.getControllerFactory()
					.createController(connections.next());
			cc.setParent(parent);
			controllers.add(cc);
		}
		return controllers.toArray();
	}

	public String getDisplayName() {
		return null;
	}

	public String getDisplayText() {
		return getName();
	}

	public String getImageString() {
		return "icons/connect.gif";
	}

	public String getName() {
		return "connections";
	}

	public int getType() {
		return CONNECTION_GROUP;
	}

	public boolean hasChildren() {
		// Always true, because ComponentTypeController adds this group only when the type has
		// connections.
		return true;
	}

	public Object getAdapter(Class adapter) {
		// No property source or other adapter is offered for the group.
		return null;
	}

	public ComposableTypeController getParentController() {
		return (ComposableTypeController) modelController
				.getControllerFactory().createController(type);
	}
}
