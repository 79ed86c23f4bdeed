/*
 * Presents one interface type as a leaf node whose name, display name and function list are edited
 * through it. Its icon can be overridden by setImageString, which
 * InterfaceDefinitionController.getChildren calls with its provides or requires icon. The factory
 * shares one controller per type, so the definition listed last decides the icon.
 */
package telberix.modeller.controllers;

import java.util.Iterator;
import java.util.LinkedList;

import telberix.core.model.type.InterfaceType;
import telberix.modeller.ui.properties.InterfaceTypePropertySource;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Basic controller for interface type.
 */
public class InterfaceTypeController extends BasicController {

	// Interface type
	private InterfaceType type;
	/**
	 * Stays null until setImageString is called; while it is null, getImageString falls back to
	 * the plain interface icon.
	 */
	private String imageString;
	
	/**
	 * Creates the interface type controller.
	 * @param modelController
	 * @param type
	 */
	public InterfaceTypeController(ModelController modelController, InterfaceType type) {
		super(modelController);
		this.type = type;
	}

	/**
	 * @see BasicController#getChildren()
	 */
	public Object[] getChildren() {
		return new Object[0];
	}

	/**
	 * @see BasicController#hasChildren()
	 */
	public boolean hasChildren() {
		return false;
	}

	/**
	 * @see BasicController#getName()
	 */
	public String getName() {
		return type.getName();
	}
	
	/**
	 * @see BasicController#getType()
	 */
	public int getType() {
		return INTERFACE_TYPE;
	}

	/**
	 * @see BasicController#getDisplayText()
	 */
	public String getDisplayText() {
		return getName();
	}

	/**
	 * @see IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
    	if (adapter == IPropertySource.class) {
        	if (propertySource == null)
        		propertySource = new InterfaceTypePropertySource(this, modelController);
            return propertySource;
    	}
    	return null;
	}

	/**
	 * @see BasicController#getImageString()
	 */
	public String getImageString() {
		if (imageString != null)
			return this.imageString;
		else
			return "icons/interface.gif";
	}

	/**
	 * @see IController#delete()
	 */
	public void delete() {
		// Deletes by name through the model controller, without calling modified() here as the
		// setters do.
		modelController.removeInterfaceType(type.getName(), false);
	}

	public String getBackgroundString() {
		return "INTERFACE_TYPE_COLOR";
	}

	public String[] getFunctions() {
		Iterator<String> it = type.getFunctions();
		LinkedList<String> list = new LinkedList<String>();
		while (it.hasNext()) {
			list.add(it.next());
		}
		// The array keeps the iterator's order of function names.
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Updates the name
	 * @param newName
	 */
	public void setName(String newName) {
		// Renaming to the current name does nothing; a real rename goes through the model
		// controller rather than the type itself.
		if (this.getName().equals(newName))
			return;
		
		modelController.updateTypeName(type, newName);
	}

	/**
	 * Set the functions.
	 * @param items
	 * @throws Exception 
	 */
	public void setFunctions(String[] items) throws Exception {
		// If setFunctions throws, the exception propagates and modified() is skipped.
		type.setFunctions(items);
		modified();
	}

	public void setImageString(String imageString) {
		this.imageString = imageString;
	}

	public String getDisplayName() {
		return type.getDisplayName();
	}

	public void setDisplayName(String text) {
		this.type.setDisplayName(text);
		modified();
	}


}
