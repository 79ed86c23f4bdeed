/*
 * Property source for an attribute definition: besides the inherited name, it shows the attribute
 * type as a combo over the model's attribute type names and writes the chosen name back to the
 * definition.
 */
package telberix.modeller.ui.properties;

import telberix.modeller.controllers.AttributeDefinitionController;
import telberix.modeller.controllers.ModelController;

import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;

public class AttributeDefinitionPropertySource extends NamePropertySource {

    private static final String PROPERTY_ATTRIBUTE_TYPE = "telberix.properties.attribute_type";

    private AttributeDefinitionController definition;

    /**
     * Snapshot of the type names taken when descriptors are built; combo indexes in both
     * directions refer to this array, so getPropertyValue and setPropertyValue need
     * getPropertyDescriptors to have run first.
     */
    private String[] attributes;

    public AttributeDefinitionPropertySource(AttributeDefinitionController def, ModelController modelController) {
        super(modelController);

        this.definition = def;
    }

    @Override
    protected void createDescriptors() {
        super.createDescriptors();

        // Re-read on each rebuild, so after modified() clears the descriptors the combo shows the
        // model's current type names.
        attributes = modelController.getAttributeTypes();

        ComboBoxPropertyDescriptor cbpd = new ComboBoxPropertyDescriptor(PROPERTY_ATTRIBUTE_TYPE, "Attribute", attributes);
        propertyDescriptors.add(cbpd);
    }

    public Object getEditableValue() {
        return definition;
    }

    @Override
    public Object getPropertyValue(Object id) {
        Object o = super.getPropertyValue(id);

        if (o != null) {
            return o;
        }

        // The combo value is an index into attributes. If the definition's type name is not
        // in the list, this returns null.
        if (PROPERTY_ATTRIBUTE_TYPE.equals(id)) {
            String name = definition.getTypeName();

            for (int i = 0; i < attributes.length; i++) {
                if (attributes[i].equals(name)) {
                    return i;
                }
            }
        }

        return null;
    }

    @Override
    public boolean isPropertySet(Object id) {
        return false;
    }

    public void resetPropertyValue(Object id) {
    }

    @Override
    public void setPropertyValue(Object id, Object value) {
        super.setPropertyValue(id, value);

        // The combo hands back an Integer index; with attributes ["int", "string"], value 1 sets
        // the type name to "string". Name and comment edits were already handled by the superclass
        // call.
        if (id.equals(PROPERTY_ATTRIBUTE_TYPE) && (value instanceof Integer)) {
            definition.setTypeName(attributes[((Integer) value).intValue()]);
        }
    }

    @Override
    protected String getName() {
        return definition.getName();
    }

    @Override
    protected void setName(String name) {
        definition.setName(name);
    }

    @Override
    protected String getDisplayName() {
        return definition.getDisplayName();
    }

    @Override
    protected void setDisplayName(String displayName) {
        definition.setDisplayName(displayName);
    }
}
