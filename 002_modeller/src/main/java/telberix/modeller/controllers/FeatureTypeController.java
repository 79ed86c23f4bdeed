/*
 * Shows a feature type as a tree node whose children are its parts, then its attributes, then at
 * most one constraint group. Each part and attribute controller is pointed back to this one as its
 * parent. It also supplies name lists of optional parts and of attributes, picks an icon by
 * abstractness, builds its property source on first request, and deletes the type by name through
 * the model controller.
 */
package telberix.modeller.controllers;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import telberix.core.model.type.AttributeDefinition;
import telberix.core.model.type.FeatureType;
import telberix.core.model.type.PartDefinition;
import telberix.modeller.ui.properties.FeatureTypePropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Basic controller for feature type.
 */
public class FeatureTypeController extends ComposableTypeController {

	/**
	 * Creates the feature type controller.
	 * @param modelController
	 * @param type
	 */
	public FeatureTypeController(ModelController modelController, FeatureType type) {
		super(modelController, type);
	}

	/**
	 * @see BasicController#getChildren()
	 */
	public Object[] getChildren() {
		// With 2 parts, 3 attributes and some constraints, the array has 6 slots: parts at 0–1,
		// attributes at 2–4 (offset by parts.length) and the group at 5.
		Object[] parts = ((FeatureType) type).getPartsArray();
		
		Iterator<AttributeDefinition> attrIterator = ((FeatureType) type).getAttributes();
		Vector<AttributeDefinition> attr = new Vector<AttributeDefinition>();
		while (attrIterator.hasNext())
			attr.add(attrIterator.next());
		// Attributes come only as an iterator, so they are collected into a Vector to get their
		// count and an array.
		Object[] attributes = attr.toArray();
		
		((FeatureType) type).getConstraintsArray();

		// Parts, then attributes, then one constraint group if there are constraints
		Object[] children = new Object[parts.length +
		                               	attributes.length +
		                               	(type.hasConstraints() ? 1 : 0)];
		
		for (int i = 0; i < parts.length; i++) {
			children[i] = modelController.getControllerFactory().
				createController(parts[i]);
			// Only part controllers get their parent set; any other controller returned by the
			// factory is stored as is.
			if (children[i] instanceof PartDefinitionController)
				((PartDefinitionController) children[i]).setParent(this);
		}
		
		for (int i = 0; i < attributes.length; i++) {
			children[i + parts.length] = modelController.getControllerFactory().
				createController(attributes[i]);
			((AttributeDefinitionController) children[i + parts.length]).setParent(this);
		}
		
		if (type.hasConstraints()) {
			// The factory does not cache group controllers, so every call yields a new group node.
			children[children.length - 1] = modelController.getControllerFactory().
			createConstraintGroupController(type);
		}
		
		
		return children;
	}

	/**
	 * @see BasicController#hasChildren()
	 */
	public boolean hasChildren() {
		// A null type has no children; otherwise the checks short-circuit at the first non-empty
		// source.
		if (type == null)
			return false;
		else {
			return (((FeatureType) type).getParts().hasNext() ||
					type.hasConstraints() ||
					((FeatureType) type).getAttributes().hasNext());
		}
	}
	
	/**
	 * @see BasicController#getType()
	 */
	public int getType() {
		return FEATURE_TYPE;
	}

	/**
	 * @see IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
    	if (adapter == IPropertySource.class) {
        	if (propertySource == null)
        		propertySource = new FeatureTypePropertySource(this, modelController);
            return propertySource;
    	}
    	return null;
	}

	/**
	 * @see BasicController#getImageString()
	 */
	public String getImageString() {
		if (isAbstract())
			return "icons/abstract_feature.gif";
		else
			return "icons/feature.gif";
	}

	public String getBackgroundString() {
		return "FEATURE_COLOR";
	}

	/**
	 * Returns the names of the optional parts (lower bound zero).
	 * @return Part names
	 */
	public String[] getPossibleFeatureReferences() {
		Iterator it = ((FeatureType) type).getParts();
		LinkedList list = new LinkedList();
		while (it.hasNext()) {
			PartDefinition def = (PartDefinition) it.next();
			// Only parts with lower bound zero qualify; the names keep the iterator's order.
			if (def.getLowerBound() == 0)
				list.add(def);
		}
		
		String[] names = new String[list.size()];
		
		for (int i = 0; i < list.size(); i++)
			names[i] = ((PartDefinition) list.get(i)).getName();
		return names;
	}

	public String[] getPossibleAttributeReferences() {
		// Unlike getPossibleFeatureReferences, this lists every attribute, with no filter.
		Iterator it = ((FeatureType) type).getAttributes();
		LinkedList list = new LinkedList();
		while (it.hasNext()) {
			AttributeDefinition def = (AttributeDefinition) it.next();
			list.add(def);
		}
		
		String[] names = new String[list.size()];
		
		for (int i = 0; i < list.size(); i++)
			names[i] = ((AttributeDefinition) list.get(i)).getName();
		return names;
	}
	
	/**
	 * @see IController#delete()
	 */
	public void delete() {
		modelController.removeFeatureType(type.getName(), false);
		modified();
	}

}
