/*
 * Property source for a component type showing only the inherited name row; name and comment edits
 * go to the controller's setName and setDisplayName, and any other id reads as null.
 */
package telberix.modeller.ui.properties;

import telberix.modeller.controllers.ComponentTypeController;
import telberix.modeller.controllers.ModelController;

public class ComponentTypePropertySource extends NamePropertySource {

    private ComponentTypeController type;

    public ComponentTypePropertySource(ComponentTypeController type, ModelController modelController) {
        super(modelController);

        this.type = type;
    }

    /**
     * The controller itself is the editable value, unlike the connection and constraint sources,
     * which return null.
     */
    public Object getEditableValue() {
        return type;
    }

    @Override
    public Object getPropertyValue(Object id) {
        return super.getPropertyValue(id);
    }

    public void resetPropertyValue(Object id) {
    }

    @Override
    protected String getName() {
        return type.getName();
    }

    @Override
    public void setPropertyValue(Object id, Object value) {
        super.setPropertyValue(id, value);
    }

    @Override
    protected void setName(String string) {
        type.setName(string);
    }

    @Override
    protected String getDisplayName() {
        return type.getDisplayName();
    }

    @Override
    protected void setDisplayName(String displayName) {
        type.setDisplayName(displayName);
    }
}
