/*
 * Property source for an interface definition: the inherited name row, one row per potential
 * interface type, and Grounded and Optional flags. The flags are read from and written straight to
 * the definition controller, while the potential-type rows are read-only.
 */
package telberix.modeller.ui.properties;

import telberix.modeller.controllers.InterfaceDefinitionController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.properties.descriptors.BooleanPropertyDescriptor;

import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class InterfaceDefinitionPropertySource extends NamePropertySource {

	private static final String PROPERTY_POTENTIAL_TYPE = "telberix.property.potential_interface";

	private InterfaceDefinitionController definition;

	public InterfaceDefinitionPropertySource(InterfaceDefinitionController def, ModelController modelController) {
		super(modelController);

		this.definition = def;
	}

	@Override
	protected void createDescriptors() {
		super.createDescriptors();

		// Row count follows getInterfaces() at build time; row i gets the potential-type prefix
		// with i appended.
		for (int i = 0; i < definition.getInterfaces().length; i++) {
			propertyDescriptors.add(new TextPropertyDescriptor(PROPERTY_POTENTIAL_TYPE + i, "Potential Type"));
		}

		BooleanPropertyDescriptor grounded = new BooleanPropertyDescriptor(PROPERTY_GROUNDED, "Grounded");
        propertyDescriptors.add(grounded);
        
        BooleanPropertyDescriptor optional = new BooleanPropertyDescriptor(PROPERTY_OPTIONAL, "Optional");
        propertyDescriptors.add(optional);
	}

	public Object getEditableValue() {
		return definition;
	}

	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}

	/**
	 * Name and comment go through the superclass; the flag ids are matched with ==, so only the
	 * same String constants used for the descriptors take effect.
	 */
	public void setPropertyValue(Object id, Object value) {
		super.setPropertyValue(id, value);

		// A value that is not a Boolean is skipped, leaving the flag unchanged.
		if (id == PROPERTY_GROUNDED && value instanceof Boolean) {
			definition.setGrounded((Boolean) value);
		}
		
		if (id == PROPERTY_OPTIONAL && value instanceof Boolean) {
            definition.setOptional((Boolean) value);
        }
	}
	
	@Override
	public Object getPropertyValue(Object id) {
		// Checked before the superclass, unlike the other sources.
		// "telberix.property.potential_interface0" returns getInterfaces()[0] itself, not a name.
		if (id instanceof String && ((String) id).startsWith(PROPERTY_POTENTIAL_TYPE)) {
			String intString = ((String) id).substring(PROPERTY_POTENTIAL_TYPE.length());
			return definition.getInterfaces()[Integer.parseInt(intString)];
		}
		// Flags are answered before falling back to the superclass, which handles the name row and
		// returns null for anything else.
		if (id == PROPERTY_GROUNDED) {
			return definition.isGrounded();
		}
        if (id == PROPERTY_OPTIONAL) {
            return definition.isOptional();
        }
		return super.getPropertyValue(id);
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
