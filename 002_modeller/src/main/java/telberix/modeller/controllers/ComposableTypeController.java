package telberix.modeller.controllers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import telberix.core.model.constraint.BooleanExpression;
import telberix.core.model.exception.OnesOwnPartException;
import telberix.core.model.exception.OnesOwnSupertypeException;
import telberix.core.model.exception.PropertyAlreadyDefinedException;
import telberix.core.model.type.AttributeDefinition;
import telberix.core.model.type.ComposableType;
import telberix.core.model.type.Name;
import telberix.core.model.type.PartDefinition;

/**
 * The Controller class for the ComposableTypes.
 */
public abstract class ComposableTypeController extends BasicController {

	/**
	 * The ComposableType which is controlled by this (sub)controller.
	 */
	protected ComposableType type;

	/**
	 * Constructs new ComposableTypeController with the given ComposableType
	 * object. provides a (controller) interface for various actions on
	 * 'CopmposableType' which is infact greater object which includes both
	 * Compontent- and FeatureTypes.
	 * 
	 * @param modelController
	 *            Reference to the ModelController.
	 * @param type
	 *            The referred ComposableType object.
	 */
	public ComposableTypeController(ModelController modelController,
			ComposableType type) {
		// The wrapped type is fixed here and never replaced. getName and getDisplayText read it
		// directly.
		super(modelController);
		this.type = type;
	}

	/**
	 * Returns the referred ComposableType object.
	 * 
	 * @return
	 */
	public ComposableType getComposableType() {
		return type;
	}

	/**
	 * Add new PartDefinition to the ComposableType.
	 * 
	 * @param partName
	 *            The new name for the New PartDefinition.
	 * @param types
	 *            The type(s) of the new PartDefinition.
	 */
	public void addPartDefinition(Name partName, String[] types, int min,
			int max, int similarity) throws OnesOwnPartException,
			PropertyAlreadyDefinedException {

		// Each type name is resolved through the model controller in order, and the list goes to
		// the PartDefinition as built.
		List typeList = new ArrayList(types.length);
		for (int i = 0; i < types.length; i++)
			typeList.add(modelController
					.getComposableType(types[i]));

		// min, max and similarity are passed through without any check in this class.
		PartDefinition part = new PartDefinition(partName, typeList, min, max,
				similarity);

		// If addPart throws OnesOwnPartException or PropertyAlreadyDefinedException, modified() is
		// not reached and no event is sent.
		type.addPart(part, true);
		modified();
	}

	/**
	 * Remove part definition from the type and notify listeners about it.
	 * 
	 * @param partName
	 *            Name of the part definition meant to be removed.
	 * @param isUndo
	 *            Is this remove action Undo execution.
	 */
	public void removePartDefinition(String partName, boolean isUndo) {
		// The part is looked up by name. modified(isUndo) carries the undo flag but does not
		// notify the property source.
		type.removePart(type.getPart(partName));
		modified(isUndo);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see telberix.modeller.controllers.BasicController#getName()
	 */
	public String getName() {
		return type.getName();
	}

	/**
	 * Create new AttributeDefinition for the type.
	 * 
	 * @param name
	 *            The name for the new AttributeDefinition
	 * @param typeName
	 *            Attribute's type
	 * @throws Exception
	 */
	public void addAttributeDefinition(Name name, String typeName)
			throws Exception {
		// The attribute type is looked up by name. Any exception propagates to the caller and
		// skips modified().
		type.addAttribute(new AttributeDefinition(name,
				modelController.getAttributeType(typeName), false));
		modified();
	}

	/**
	 * Removes AttributeDefinition from the ComposableType.
	 * 
	 * @param name
	 *            Name of the AttributeDefinition.
	 */
	public void removeAttributeDefinition(String name) {
		// An unknown name is ignored. No event is sent here; AttributeDefinitionController.delete
		// sends it after calling this.
		AttributeDefinition definition = type.getAttributeDefinition(name);
		if (definition != null)
			type.removeAttribute(definition);
	}

	/**
	 * Add new PartDefinitino to the current type.
	 * 
	 * @param newDefinition
	 *            New PartDefinition to be added to current ComposableType.
	 * @throws PropertyAlreadyDefinedException
	 * @throws OnesOwnPartException
	 */
	public void addDefinition(PartDefinition newDefinition)
			throws PropertyAlreadyDefinedException, OnesOwnPartException {
		// Same as addPartDefinition, but for a ready-made definition.
		type.addPart(newDefinition, true);
		modified();
	}

	/**
	 * Adds new constraint to the ComposableType.
	 * 
	 * @param constraint
	 *            New constraint to be added to this.
	 */
	public void addConstraint(BooleanExpression constraint) {
		type.addConstraint(constraint);
		modified();
	}

	/**
	 * Removes constraint from the ComposableType.
	 * 
	 * @param expression
	 *            Constraint to be removed.
	 * @param isUndo
	 *            Is this remove action Undo execution.
	 */
	public void removeConstraint(BooleanExpression expression, boolean isUndo) {
		type.removeConstraint(expression);
		modified(isUndo);
	}

	/**
	 * Returns the name which is used to show the ComposableType on the view.
	 * Same as in getName().
	 * 
	 * @return
	 * @see telberix.modeller.controllers.BasicController#getDisplayText()
	 * @see #getName()
	 */
	public String getDisplayText() {
		return type.getName();
	}

	/**
	 * Returns the display name of this ComposableType. Used when setting
	 * displayName to this type.
	 * 
	 * @return Type's display name.
	 */
	public String getDisplayName() {
		return type.getDisplayName();
	}

	/**
	 * Sets the displayName of this type to be as specified.
	 * 
	 * @param text
	 *            The displayName meant to be set to this.
	 */
	public void setDisplayName(String text) {
		type.setDisplayName(text);
		modified();
	}

	/**
	 * Set the name of this type.
	 * 
	 * @param newName
	 */
	public void setName(String newName) {
		// Renaming goes through the model controller, which receives the type object itself. No
		// modified() is called here.
		modelController.updateTypeName(type, newName);
	}

	/**
	 * Returns the parts in the type as a String array.
	 * 
	 * @return
	 */
	public String[] getParts() {
		// The array is used without a null check. The names keep its order.
		Object[] parts = type.getPartsArray();
		String[] defs = new String[parts.length];
		for (int i = 0; i < defs.length; i++) {
			PartDefinition part = (PartDefinition) parts[i];
			defs[i] = part.getName();
		}
		return defs;
	}

	/**
	 * Returns a String array of AttributeDefinition names.
	 * 
	 * @return
	 */
	public String[] getAttributes() {
		Iterator<AttributeDefinition> attributes = type.getAttributes();
		Vector<String> names = new Vector<String>();
		while (attributes.hasNext())
			names.add(attributes.next().getName());
		return names.toArray(new String[names.size()]);
	}

	/**
	 * Returns the PartDefinition for the ComposableType which has the given
	 * name.
	 * 
	 * @param name
	 *            The name of PartDefinition meant to be returned.
	 * @return
	 * @see telberix.core.model.type.ComposableType#getPart(java.lang.String)
	 */
	public PartDefinition getPartDefinition(String name) {
		return type.getPart(name);
	}

	public AttributeDefinition getAttribute(String name) {
		return type.getAttributeDefinition(name);
	}

	/**
	 * Returns the supertypes of this type.
	 * 
	 * @return
	 * @see telberix.core.model.type.ComposableType#getSupertypes()
	 */
	public Iterator<ComposableType> getSupertypes() {
		return type.getSupertypes();
	}

	public boolean isAbstract() {
		return type.isAbstract();
	}

	public void setAbstract(boolean selection) {
		// The property source and listeners are notified even if the flag did not change.
		type.setAbstract(selection);
		modified();
	}

	/**
	 * Sets the supertypes for this type.
	 * 
	 * @param supertypes
	 *            The supertypes to be set.
	 * @throws OnesOwnSupertypeException
	 */
	public void setSupertypes(Collection<ComposableType> supertypes)
			throws OnesOwnSupertypeException {
		// The collection is copied first, so later changes to the caller's collection do not reach
		// the type. OnesOwnSupertypeException skips modified().
		type.setSupertypes(new ArrayList<ComposableType>(supertypes));
		modified();
	}
}
