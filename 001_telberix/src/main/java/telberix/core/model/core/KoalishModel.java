/*
 * A Model kind that combines component and interface registries with a component root, plus an
 * attribute registry, each in a private delegate from its factory. Every interface method forwards
 * to one delegate, so name uniqueness, the set-once root and supertype linking on addInterfaceType
 * are enforced there, not here. getType maps a kind string to the registry to search.
 */
package telberix.core.model.core;

import java.util.Iterator;

import telberix.core.model.exception.RootAlreadyDefinedException;
import telberix.core.model.exception.TypeAlreadyDefinedException;
import telberix.core.model.type.AttributeValueType;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.ElementaryType;
import telberix.core.model.type.InterfaceType;

public class KoalishModel extends Model implements ComponentedModel, AttributedModel {
	
	public static final String MODEL_KIND = "Koalish";

	/**
	 * Both delegates are created by field initializers, which run only after super(name) returns.
	 */
	private ComponentedModel componentedModelImpl = ComponentedModelFactory.getComponentedModel();
	private AttributedModel attributedModelImpl = AttributedModelFactory.getAttributedModel();
	
	public KoalishModel(String name) {
		super(name);
	}

	public String getModelKind() { return MODEL_KIND; }

	/**
	 * Kinds are matched exactly by equals on "component", "interface" and "attribute". For
	 * example, getType("X", "feature") returns null because this kind has no feature registry. A
	 * null k throws NullPointerException from k.equals.
	 */
	public ElementaryType getType(String n, String k) { 
		if (k.equals("component")) {
			return componentedModelImpl.getComponentType(n);
		} else if (k.equals("interface")) {
			return componentedModelImpl.getInterfaceType(n);
		} else if (k.equals("attribute")) {
			return attributedModelImpl.getAttributeValueType(n);			
		}
		return null;
	}

	public void addComponentType(ComponentType t) throws TypeAlreadyDefinedException {
		componentedModelImpl.addComponentType(t);
	}

	/**
	 * Interfaces live in the componented delegate, which this model creates and keeps private, so
	 * its subtype linking only sees interfaces added through this model.
	 */
	public void addInterfaceType(InterfaceType t) throws TypeAlreadyDefinedException {
		componentedModelImpl.addInterfaceType(t);
	}

	public int getComponentCount() {
		return componentedModelImpl.getComponentCount();
	}

	public ComponentType getComponentRoot() {
		return componentedModelImpl.getComponentRoot();
	}

	public ComponentType getComponentType(String n) {
		return componentedModelImpl.getComponentType(n);
	}

	public Iterator<ComponentType> getComponentTypes() {
		return componentedModelImpl.getComponentTypes();
	}

	public int getInterfaceCount() {
		return componentedModelImpl.getInterfaceCount();
	}

	public InterfaceType getInterfaceType(String n) {
		return componentedModelImpl.getInterfaceType(n);
	}

	public Iterator<InterfaceType> getInterfaceTypes() {
		return componentedModelImpl.getInterfaceTypes();
	}

	public void removeComponentType(String n) {
		componentedModelImpl.removeComponentType(n);
	}

	public void removeInterfaceType(String n) {
		componentedModelImpl.removeInterfaceType(n);
	}

	/**
	 * This throws when a root is already set; call removeComponentRoot first to replace it.
	 */
	public void setComponentRoot(ComponentType t) throws RootAlreadyDefinedException {
		componentedModelImpl.setComponentRoot(t);
	}

	public void addAttributeValueType(AttributeValueType t) throws TypeAlreadyDefinedException {
		attributedModelImpl.addAttributeValueType(t);
	}

	public int getAttributeValueCount() {
		return attributedModelImpl.getAttributeValueCount();
	}

	public AttributeValueType getAttributeValueType(String n) {
		return attributedModelImpl.getAttributeValueType(n);
	}

	public Iterator<AttributeValueType> getAttributeValueTypes() {
		return attributedModelImpl.getAttributeValueTypes();
	}

	public void removeAttributeValueType(String n) {
		attributedModelImpl.removeAttributeValueType(n);
	}

	public void removeComponentRoot() {
		componentedModelImpl.removeComponentRoot();
	}

	/**
	 * Component and interface renames both go to the componented delegate but touch separate maps,
	 * so a component and an interface may share a name.
	 */
	public void updateTypeName(ComponentType o, String n) {
		componentedModelImpl.updateTypeName(o, n);
	}

	public void updateTypeName(InterfaceType o, String n) {
		componentedModelImpl.updateTypeName(o, n);
	}

	public void updateTypeName(AttributeValueType o, String n) {
		attributedModelImpl.updateTypeName(o, n);
	}	
}
