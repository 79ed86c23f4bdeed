/*
 * Presents a part definition controller in the Eclipse properties view. createDescriptors lists
 * the inherited name rows, then one text row per potential type, then numeric lower and upper
 * bound rows. getPropertyValue and setPropertyValue first defer to NamePropertySource and only
 * then handle these ids. Bounds are handed to the editor as strings and come back as Integer from
 * NumberPropertyDescriptor's spinner, and the name hooks read and write the same controller.
 */
package telberix.modeller.ui.properties;

import telberix.modeller.controllers.ModelController;
import telberix.modeller.controllers.PartDefinitionController;
import telberix.modeller.ui.properties.descriptors.NumberPropertyDescriptor;

import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class PartDefinitionPropertySource extends NamePropertySource {
	private static final String PROPERTY_POTENTIAL_TYPE = "telberix.property.potential_type";
	/**
	 * Every value shown or edited here is read from or written to this controller.
	 */
	private PartDefinitionController definition;

	public PartDefinitionPropertySource(PartDefinitionController def,
			ModelController modelController) {
		super(modelController);
		definition = def;
	}

	public Object getEditableValue() {
		return definition;
	}

	protected void createDescriptors() {
		super.createDescriptors();
		NumberPropertyDescriptor lowerBound = new NumberPropertyDescriptor(
				"telberix.property.lowerbound", "Lower bound");
		NumberPropertyDescriptor upperBound = new NumberPropertyDescriptor(
				"telberix.property.upperbound", "Upper bound");

		// One potential-type row is added per entry, and its index is appended to the id. For
		// example, the third type gets "telberix.property.potential_type2", and getPropertyValue
		// parses that suffix back.
		for (int i = 0; i < definition.getPotentialTypes().length; i++) {
			propertyDescriptors.add(new TextPropertyDescriptor(
					PROPERTY_POTENTIAL_TYPE + i, "Potential Type"));
		}

		propertyDescriptors.add(lowerBound);
		propertyDescriptors.add(upperBound);
	}

	public Object getPropertyValue(Object id) {
		// Inherited rows are answered first; only a null result falls through to the ids of this
		// class.
		Object value = super.getPropertyValue(id);
		if (value != null)
			return value;

		if (id instanceof String
				&& ((String) id).startsWith(PROPERTY_POTENTIAL_TYPE)) {
			String intString = ((String) id)
					.substring(PROPERTY_POTENTIAL_TYPE.length());
			return definition.getPotentialTypes()[Integer.parseInt(intString)];
		}

		// Bounds are turned into strings, so 3 becomes "3", which the spinner editor's doSetValue
		// parses back to a number.
		if (id == "telberix.property.lowerbound")
			return definition.getLowerBound() + "";
		if (id == "telberix.property.upperbound")
			return definition.getUpperBound() + "";

		return super.getPropertyValue(id);
	}

	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}

	/**
	 * The superclass applies inherited ids, and bound values are accepted only as Integer, the
	 * type the spinner editor returns.
	 */
	public void setPropertyValue(Object id, Object value) {
		super.setPropertyValue(id, value);
		if (id == "telberix.property.lowerbound" && value instanceof Integer)
			definition.setLowerBound(((Integer) value).intValue());
		if (id == "telberix.property.upperbound" && value instanceof Integer)

			definition.setUpperBound(((Integer) value).intValue());
	}

	protected String getName() {
		return definition.getName();
	}

	protected void setName(String name) {
		definition.setName(name);
	}

	protected String getDisplayName() {
		return definition.getDisplayName();
	}

	protected void setDisplayName(String displayName) {
		definition.setDisplayName(displayName);
	}
}
