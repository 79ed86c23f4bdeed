/*
 * Wraps one attribute definition of a composable type as a leaf node in the views, with no
 * children, and edits its name, type and display name; each edit ends in modified(), so the
 * property source and the model controller are told. The owning type's controller is supplied
 * afterwards through setParent, as ComponentTypeController.getChildren does for each attribute,
 * and delete and the parent getters rely on it.
 */
package telberix.modeller.controllers;

import telberix.core.model.type.AttributeDefinition;
import telberix.modeller.ui.properties.AttributeDefinitionPropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

public class AttributeDefinitionController extends BasicController {

	private AttributeDefinition definition;

	private ComposableTypeController parent;

	public AttributeDefinitionController(ModelController modelController,
			AttributeDefinition def) {
		super(modelController);
		definition = def;
	}

	public Object[] getChildren() {
		return new Object[0];
	}

	public boolean hasChildren() {
		return false;
	}

	public String getName() {
		return definition.getName();
	}

	public int getType() {
		return ATTRIBUTE_DEFINITION;
	}

	/**
	 * Builds the property source on first request and keeps it in the inherited field, so later
	 * calls return the same object and modified() can notify it; any other adapter gives null.
	 */
	@SuppressWarnings("unchecked")
	public Object getAdapter(Class adapter) {
		if (adapter == IPropertySource.class) {
			if (propertySource == null)
				propertySource = new AttributeDefinitionPropertySource(this,
						modelController);
			return propertySource;
		}
		return null;
	}

	public void setName(String name) {
		// Returns early when the name is unchanged, so a no-op edit sends no change event.
		if (definition.getName().equals(name))
			return;
		definition.setName(name);
		modified();
	}

	public String getImageString() {
		return "icons/attribute.gif";
	}

	public void delete() {
		// The parent's removal sends no event itself, so modified() follows; setParent must have
		// been called before this runs.
		parent.removeAttributeDefinition(definition.getName());
		modified();
	}

	public String getBackgroundString() {
		return "ATTRIBUTE_DEFINITION_COLOR";
	}

	public String getTypeName() {
		return definition.getType().getName();
	}

	public void setTypeName(String type) {
		if (getTypeName().equals(type))
			return;
		// The new type is looked up by its name through the model controller.
		definition.setType(modelController.getAttributeType((type)));
		modified();
	}

	public String getDisplayName() {
		return definition.getDisplayName();
	}

	public void setDisplayName(String text) {
		definition.setDisplayName(text);
		modified();
	}

	public String getDisplayText() {
		// Type name, then definition name: a type named int and a definition named speed give "int
		// speed".
		return definition.getType().getName() + " " + definition.getName();
	}

	public String getParentName() {
		return parent.getName();
	}

	public int getParentType() {
		return parent.getType();
	}

	public void setParent(ComposableTypeController controller) {
		parent = controller;
	}
}
