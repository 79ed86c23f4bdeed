/*
 * Presents one connection of a component type as a leaf node named after its two ends, and exposes
 * the part and interface at each end for the property source. The owning component type's
 * controller is set through setParent, as ConnectionGroupController.getChildren does for each
 * connection, and deletion goes through that parent.
 */
package telberix.modeller.controllers;

import telberix.core.model.type.Connection;
import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.PartDefinition;
import telberix.modeller.ui.properties.ConnectionPropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

public class ConnectionController extends BasicController {

	private Connection connection;

	private ComponentTypeController parent;

	/**
	 * 创建连接控制器
	 * 
	 * @param modelController
	 * @param connection
	 */
	public ConnectionController(ModelController modelController,
			Connection connection) {
		super(modelController);
		this.connection = connection;
	}

	public String getName() {
		// Joins the two ends with " = ": a source with part cpu and interface bus, and a target
		// with interface io and no part, give "cpu->bus = io".
		return getSourceString() + " = " + getTargetString();
	}

	public Object[] getChildren() {
		return new Object[0];
	}

	public boolean hasChildren() {
		return false;
	}

	public int getType() {
		return CONNECTION;
	}

	public String getDisplayText() {
		return getName();
	}

	@SuppressWarnings("unchecked")
	public Object getAdapter(Class adapter) {
		if (adapter == IPropertySource.class) {
			if (propertySource == null)
				propertySource = new ConnectionPropertySource(this,
						modelController);
			return propertySource;
		}
		return null;
	}

	public String getImageString() {
		return "icons/connect.gif";
	}

	public void delete() {
		// The parent removes the connection from its component type and calls modified() itself;
		// parent must be set before this runs.
		parent.removeConnection(this);
	}

	public String getBackgroundString() {
		return "CONNECTION_COLOR";
	}

	public String getDisplayName() {
		return null;
	}

	public PartDefinition getSourcePart() {
		return connection.getSourcePart();
	}

	public InterfaceDefinition getSourceInterface() {
		return connection.getSourceInterface();
	}

	public PartDefinition getTargetPart() {
		return connection.getTargetPart();
	}

	public InterfaceDefinition getTargetInterface() {
		return connection.getTargetInterface();
	}

	public Connection getConnection() {
		return connection;
	}

	public void setParent(ComponentTypeController controller) {
		parent = controller;
	}

	public ComponentTypeController getParent() {
		return parent;
	}

	public String getSourceString() {
		String s = "";
		// The part name and "->" are added only when this end names a part; otherwise the
		// interface name stands alone.
		if (connection.getSourcePart() != null)
			s += connection.getSourcePart().getName() + "->";
		s += connection.getSourceInterface().getName();
		return s;
	}

	public String getTargetString() {
		String s = "";
		if (connection.getTargetPart() != null)
			s += connection.getTargetPart().getName() + "->";
		s += connection.getTargetInterface().getName();
		return s;
	}
}
