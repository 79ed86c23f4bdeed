/*
 * Property source for a feature type: the inherited name row plus one read-only text row per
 * supertype. The supertypes are copied into a list while descriptors are built, and row ids ending
 * in an index look names up in that copy.
 */
package telberix.modeller.ui.properties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import telberix.core.model.type.ComposableType;
import telberix.modeller.controllers.FeatureTypeController;
import telberix.modeller.controllers.ModelController;

import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class FeatureTypePropertySource extends NamePropertySource {

    private static final String PROPERTY_SUPERTYPE = "telberix.property.supertype";

    private FeatureTypeController type;
    /**
     * Filled only in createDescriptors, so the rows show the supertypes as of the last rebuild
     * until modified() forces another.
     */
    private List<ComposableType> supertypes = new ArrayList<ComposableType>();

    public FeatureTypePropertySource(FeatureTypeController type, ModelController modelController) {
        super(modelController);
        this.type = type;
    }

    @Override
    protected void createDescriptors() {
        super.createDescriptors();

        int index = 0;
        // Cleared first so a rebuild after modified() starts indexes at 0 again instead of
        // appending to the old copy.
        supertypes.clear();
        Iterator<ComposableType> it = type.getSupertypes();
        while (it.hasNext()) {
            supertypes.add(it.next());
            // With supertypes A then B the ids are "telberix.property.supertype0" and
            // "telberix.property.supertype1", matching their list positions.
            TextPropertyDescriptor tpd = new TextPropertyDescriptor(PROPERTY_SUPERTYPE + index, "Supertype");
            propertyDescriptors.add(tpd);
            index++;
        }
    }

    public Object getEditableValue() {
        return type;
    }

    @Override
    public Object getPropertyValue(Object id) {
        Object value = super.getPropertyValue(id);

        // The name id is answered by the superclass first. "telberix.property.supertype1" parses to
        // 1 and returns that supertype's name.
        if (value == null && id instanceof String && ((String) id).startsWith(PROPERTY_SUPERTYPE)) {
            String intString = ((String) id).substring(PROPERTY_SUPERTYPE.length());
            return supertypes.get(Integer.parseInt(intString)).getName();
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
        // Only name and comment are written; supertype rows have no write path here.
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
