/*
 * Wraps an attribute value type as a leaf node in the views and edits its name, display name and
 * list of values. The same controller also serves when the value type belongs to an attribute
 * definition: setDefinition and setSuperType record that definition and the composable type that
 * holds it. In that case delete removes the attribute from that type rather than removing the
 * value type from the model.
 */
package telberix.modeller.controllers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import telberix.core.model.exception.PropertyAlreadyDefinedException;
import telberix.core.model.type.AttributeDefinition;
import telberix.core.model.type.AttributeValueType;
import telberix.core.model.type.ComposableType;
import telberix.core.model.type.Name;
import telberix.modeller.ui.properties.AttributeValueTypePropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

public class AttributeValueTypeController extends BasicController {

	private AttributeValueType type;

	private AttributeDefinition definition;

	private ComposableType superType;

	public AttributeValueTypeController(ModelController modelController,
			AttributeValueType type) {
		super(modelController);
		this.type = type;
	}

	public void setDefinition(AttributeDefinition definition) {
		this.definition = definition;
	}

	public void setSuperType(ComposableType type) {
		superType = type;
	}

	public Object[] getChildren() {
		return new Object[0];
	}

	public boolean hasChildren() {
		return false;
	}

	public String getName() {
		return type.getName();
	}

	public int getType() {
		return ATTRIBUTE_VALUE_TYPE;
	}

	public String getDisplayText() {
		return type.getName();
	}

	@SuppressWarnings("unchecked")
	public Object getAdapter(Class adapter) {
		if (adapter == IPropertySource.class) {
			if (propertySource == null)
				propertySource = new AttributeValueTypePropertySource(this,
						modelController);
			return propertySource;
		}
		return null;
	}

	public String getImageString() {
		return "icons/attribute.gif";
	}

	public void delete() {
		// With no definition set, the value type itself is removed through the model controller;
		// otherwise superType must also have been set, because its removeAttribute is called.
		if (definition == null)
			modelController.removeAttributeValue(type.getName(), false);
		else {
			superType.removeAttribute(definition);
			modified();
		}
	}

	public String getBackgroundString() {
		return "ATTRIBUTE_VALUE_COLOR";
	}

	public Name[] getValues() {
		// Copies the iterator into an array in iteration order; an empty iterator gives an empty
		// array.
		Iterator it = type.getValues();
		LinkedList<Name> list = new LinkedList<Name>();
		while (it.hasNext())
			list.add((Name) it.next());
		Name[] names = new Name[list.size()];
		for (int i = 0; i < list.size(); i++)
			names[i] = list.get(i);
		return names;
	}

	public void setValues(HashMap<String, Name> names)
			throws PropertyAlreadyDefinedException {
		// Only the map's values are passed on and its keys play no part; a HashMap gives those
		// values in no fixed order.
		type.setValues(names.values().iterator());
		modified();
	}

	public void setName(String name) {
		modelController.updateTypeName(type, name);
	}

	public String getDisplayName() {
		if (type.hasDisplayName()) {
			return type.getDisplayName();
		}
		return null;
	}

	public void setDisplayName(String text) {
		type.setDisplayName(text);
		modified();
	}
}
