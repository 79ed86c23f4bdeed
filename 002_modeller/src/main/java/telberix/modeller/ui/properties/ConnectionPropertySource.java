/*
 * Read-only property source for a connection: two text rows, Source and Target, filled from the
 * connection's source and target strings; there is no name row and edits are ignored.
 */
package telberix.modeller.ui.properties;

import telberix.modeller.controllers.ConnectionController;
import telberix.modeller.controllers.ModelController;

import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class ConnectionPropertySource extends BasicPropertySource {
    private ConnectionController connection;

    /**
     * These ids are instance fields and getPropertyValue matches them with ==, so it answers only
     * when handed the very String objects used to build the descriptors.
     */
    private String PROPERTY_CONNECTION_FROM = "telberix.property.connection_from";
    private String PROPERTY_CONNECTION_TO = "telberix.property.connection_to";

    public ConnectionPropertySource(ConnectionController connection, ModelController modelController) {
        super(modelController);
        this.connection = connection;
    }

    public Object getEditableValue() {
        return null;
    }

    public boolean isPropertySet(Object id) {
        return false;
    }

    public void resetPropertyValue(Object id) {
    }

    /**
     * Empty, so text typed into the Source or Target cells changes nothing.
     */
    public void setPropertyValue(Object id, Object value) {
    }

    protected String getName() {
        return connection.getName();
    }

    protected void createDescriptors() {
        propertyDescriptors.add(new TextPropertyDescriptor(PROPERTY_CONNECTION_FROM, "Source"));
        propertyDescriptors.add(new TextPropertyDescriptor(PROPERTY_CONNECTION_TO, "Target"));
    }

    public Object getPropertyValue(Object id) {
        if (id == PROPERTY_CONNECTION_FROM) {
            return connection.getSourceString();
        } else if (id == PROPERTY_CONNECTION_TO) {
            return connection.getTargetString();
        }

        return null;
    }

    public boolean isPropertyResettable(Object id) {
        return false;
    }
}
