/*
 * Property source for an interface type: the inherited name row plus one read-only row per
 * function, where a row id ending in i returns getFunctions()[i] itself rather than a name.
 */
package telberix.modeller.ui.properties;

import telberix.modeller.controllers.InterfaceTypeController;
import telberix.modeller.controllers.ModelController;

import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class InterfaceTypePropertySource extends NamePropertySource {

	private static final String PROPERTY_FUNCTION = "telberix.property.function";

	private InterfaceTypeController type;

	public InterfaceTypePropertySource(InterfaceTypeController type, ModelController modelController) {
		super(modelController);

		this.type = type;
	}

	@Override
	protected void createDescriptors() {
		super.createDescriptors();

		// Row count follows getFunctions() when descriptors are built.
		for (int i = 0; i < type.getFunctions().length; i++) {
			propertyDescriptors.add(new TextPropertyDescriptor(PROPERTY_FUNCTION + i, "Function"));
		}
	}

	public Object getEditableValue() {
		return type;
	}

	@Override
	public Object getPropertyValue(Object id) {
		Object value = super.getPropertyValue(id);

		// The index comes from the id suffix: "telberix.property.function2" reads
		// getFunctions()[2], which must still exist, because the row count was fixed at the last
		// rebuild.
		if (value == null && id instanceof String && ((String) id).startsWith(PROPERTY_FUNCTION)) {
			String intString = ((String) id).substring(PROPERTY_FUNCTION.length());
			return type.getFunctions()[Integer.parseInt(intString)];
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
		// Only name and comment are written; function rows have no write path.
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
