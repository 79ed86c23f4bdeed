package telberix.modeller.controllers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.InterfaceType;
import telberix.modeller.ui.properties.InterfaceDefinitionPropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Basic controller for interface definition.
 */
public class InterfaceDefinitionController extends BasicController {

	// Interface definition
	private InterfaceDefinition definition;
	
	// Parent component type controller
	private ComponentTypeController parent;
	
	/**
	 * Creates the interface definition controller.
	 * @param modelController
	 * @param definition
	 */
	public InterfaceDefinitionController(ModelController modelController, InterfaceDefinition definition) {
		super(modelController);
		this.definition = definition;
	}

	/**
	 * @see BasicController#hasChildren()
	 */
	public boolean hasChildren() {
		return false;
	}

	/**
	 * One type is shown bare and several are shown in parentheses, followed by the name and any
	 * flags. Types A and B, grounded only, give "(A,B) name {grounded}". With no types the text
	 * starts with a space.
	 */
	public String getDisplayText() {
		StringBuffer sb = new StringBuffer();
		List<InterfaceType> types = definition.getPossibleTypesList();
		if (types.size() == 1) {
			sb.append(types.get(0).getName());
		} else if (types.size() > 1) {
			sb.append('(');
			for (int i = 0; i < types.size(); i++) {
				if (i != 0)
					sb.append(',');
				sb.append(types.get(i).getName());
			}
			sb.append(')');
		}
		sb.append(' ');
		if (definition.isGrounded() && definition.isOptional())
			return sb.toString() + definition.getName() + " {grounded, optional}";
		else if (definition.isGrounded())
			return sb.toString() + definition.getName() + " {grounded}";
		else if (definition.isOptional())
			return sb.toString() + definition.getName() + " {optional}";
		else
			return sb.toString() + definition.getName();
	}

	/**
	 * @see BasicController#getName()
	 */
	public String getName() {
		return definition.getName();
	}


	/**
	 * @see BasicController#getType()
	 */
	public int getType() {
		return INTERFACE_DEFINITION;
	}

	/**
	 * @see BasicController#getChildren()
	 */
	public Object[] getChildren() {
		Object[] children;
		// One child per possible type. An empty type list gives no children.
		Object[] types = definition.getPossibleTypesArray();		
		children = new Object[types.length];
		
		for (int i = 0; i < types.length; i++) {
			// Controllers come from the factory cache and are shared, so the icon set here stays
			// on the type controller. The last definition to list a type decides its icon.
			children[i] = modelController.getControllerFactory().
				createController(types[i]);
			((InterfaceTypeController) children[i]).setImageString(getImageString());
		}
			
		return children;
	}
	
	/**
	 * @see IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
    	if (adapter == IPropertySource.class) {
        	if (propertySource == null)
        		propertySource = new InterfaceDefinitionPropertySource(this, modelController);
            return propertySource;
    	}
    	return null;
	}


	/**
	 * Returns whether interface is grounded.
	 * @return True, if grounded
	 */
	public boolean isGrounded() {
		return definition.isGrounded();
	}

	/**
	 * Returns whether interface is optional.
	 * @return True, if optional
	 */
	public boolean isOptional() {
		return definition.isOptional();
	}

	/**
	 * Sets whether interface is grounded.
	 * @param b
	 */
	public void setGrounded(boolean b) {
		// Unchanged values return early, so modified() fires only on a real change. The other
		// setters follow the same rule.
		if (b == isGrounded())
			return;
		
		definition.setGrounded(b);		
		modified();
	}

	/**
	 * Sets whether interface is optional.
	 * @param b
	 */
	public void setOptional(boolean b) {
		if (b == isOptional())
			return;
		
		definition.setOptional(b);
		modified();
	}
	
	/**
	 * Returns the image string.
	 */
	public String getImageString() {
		if (definition.isProvides())
			return "icons/interface_provides.gif";
		else
			return "icons/interface_requires.gif";
	}

	/**
	 * @see IController#delete()
	 */
	public void delete() {
		// setParent must have been called before deletion, since the parent performs the removal.
		parent.removeInterfaceDefinition(definition.getName(), false);
		modified();
	}

	/**
	 * Adds the given type
	 * @param interfaceType
	 */
	public void addPossibleType(InterfaceType interfaceType) {
		definition.addPossibleType(interfaceType);
		modified();
	}

	/**
	 * Removes given type.
	 * @param interfaceType
	 */
	public void removeType(InterfaceType interfaceType) {
		definition.removePossibleType(interfaceType);
		modified();
	}

	public String getBackgroundString() {
		return "INTERFACE_DEFINITION_COLOR";
	}

	public String[] getInterfaces() {
		// Names follow the definition's type order.
		Iterator it = definition.getPossibleTypes();
		LinkedList list = new LinkedList();
		while (it.hasNext()) {
			list.add(it.next());
		}

		String[] names = new String[list.size()];

		for (int i = 0; i < list.size(); i++)
			names[i] = ((InterfaceType) list.get(i)).getName();

		return names;
	}

	public boolean isProvides() {
		return definition.isProvides();
	}
	
	/**
	 * Sets the name of the interface definition.
	 * @param text
	 */
	public void setName(String text) {
		if (definition.getName().equals(text))
			return;
		
		definition.setName(text);
		modified();
	}

	/**
	 * Sets provides state.
	 * @param selection
	 */
	public void setProvides(boolean selection) {
		if (selection == isProvides())
			return;
		
		definition.setProvides(selection);
		modified();
	}

	/**
	 * Updates the interface types.
	 * @param selection
	 */
	public void setInterfaces(String[] selection) {
		List selected = new ArrayList(selection.length);
		
		// Selected types are added only when not yet listed, and types left out of the selection
		// are dropped. modified() runs even if nothing changed.
		for (int i = 0; i < selection.length; i++) {
			InterfaceType interfaceType = modelController.getInterfaceType(selection[i]);
			selected.add(interfaceType);
			if (!definition.getPossibleTypesList().contains((interfaceType)))
				definition.addPossibleType(interfaceType);
		}
		definition.getPossibleTypesList().retainAll(selected);
		modified();
	}

	public String getDisplayName() {
		return definition.getDisplayName();
	}

	public void setDisplayName(String text) {
		definition.setDisplayName(text);
		modified();
	}

	public int getParentType() {
		return COMPONENT_TYPE;
	}

	public String getParentName() {
		return parent.getName();
	}

	public void setParent(ComponentTypeController controller) {
		// Needed by delete and getParentName.
		parent = controller;
		
	}
}
