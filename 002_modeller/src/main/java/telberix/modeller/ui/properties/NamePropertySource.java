/*
 * Adds an editable Name row to the base source and routes name and comment edits to abstract
 * accessors that each subclass binds to its controller.
 */
package telberix.modeller.ui.properties;

import telberix.modeller.controllers.ModelController;

import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public abstract class NamePropertySource extends BasicPropertySource {
    private static final String CATEGORY_BASIC = "Basic";

    public NamePropertySource(ModelController modelController) {
        super(modelController);
    }

    protected void createDescriptors() {
        TextPropertyDescriptor nameDescriptor = new TextPropertyDescriptor(PROPERTY_NAME, "Name");
        propertyDescriptors.add(nameDescriptor);
    }

    public void setPropertyValue(Object id, Object value) {
        if (id == PROPERTY_NAME && value instanceof String) {
            setName((String) value);
        }

        // The comment id writes the display name, not a separate comment field.
        if (id == PROPERTY_COMMENT && value instanceof String) {
            setDisplayName((String) value);
        }
    }

    public Object getPropertyValue(Object id) {
        if (id == PROPERTY_NAME) {
            return getName();
        }

        // Null means the id is not the name id; several subclasses check for it before answering
        // their own rows.
        return null;
    }

    protected abstract String getName();

    protected abstract void setName(String name);

    protected abstract String getDisplayName();

    protected abstract void setDisplayName(String displayName);
}
