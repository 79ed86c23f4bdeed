/*
 * Property source for an attribute value type: the inherited name plus one editable text row per
 * value, each row's id ending in the value's index. Edits rename the value's Name object in place
 * and tell the model controller with a plain ModelChangeEvent.
 */
package telberix.modeller.ui.properties;

import telberix.core.model.type.Name;
import telberix.modeller.controllers.AttributeValueTypeController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.event.ModelChangeEvent;

import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class AttributeValueTypePropertySource extends NamePropertySource {

    /**
     * Prefix of each value row id; none of the IPropertyNames ids starts with it, so the name row
     * never reaches the index parsing.
     */
    private static final String PROPERTY_ATTRIBUTE_VALUE = "telberix.property.attribute_value";

    private AttributeValueTypeController type;

    public AttributeValueTypePropertySource(AttributeValueTypeController type, ModelController modelController) {
        super(modelController);
        this.type = type;
    }

    @Override
    protected void createDescriptors() {
        super.createDescriptors();

        // The row count is fixed here; if the number of values changes, the rows stay as built
        // until modified() clears the list and the descriptors are rebuilt.
        for (int i = 0; i < type.getValues().length; i++) {
	        propertyDescriptors.add(new TextPropertyDescriptor(PROPERTY_ATTRIBUTE_VALUE + i, "Value"));
        }
    }

    public Object getEditableValue() {
        return type;
    }

    @Override
    public Object getPropertyValue(Object id) {
        Object value = super.getPropertyValue(id);

        // The index is parsed back from the id: "telberix.property.attribute_value2" yields 2 and
        // shows getValues()[2].
        if (value == null && id instanceof String && ((String) id).startsWith(PROPERTY_ATTRIBUTE_VALUE)) {
            String intString = ((String) id).substring(PROPERTY_ATTRIBUTE_VALUE.length());
            return type.getValues()[Integer.parseInt(intString)].getName();
        }

        return value;
    }

    @Override
    public boolean isPropertySet(Object id) {
        return false;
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

        // Same id parsing as getPropertyValue: editing "telberix.property.attribute_value0" to
        // "high" renames getValues()[0] to "high".
        if (value instanceof String && id instanceof String && ((String) id).startsWith(PROPERTY_ATTRIBUTE_VALUE)) {
            String intString = ((String) id).substring(PROPERTY_ATTRIBUTE_VALUE.length());
            Name currentValue = type.getValues()[Integer.parseInt(intString)];
            currentValue.setName((String) value);
            // Only value edits notify from here; the event carries change type -1 and isUndo
            // false, and name edits through setName send nothing.
            modelController.modified(new ModelChangeEvent());
        }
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
