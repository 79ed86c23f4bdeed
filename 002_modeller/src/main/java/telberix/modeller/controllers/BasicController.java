package telberix.modeller.controllers;

import telberix.modeller.ui.event.ModelChangeEvent;
import telberix.modeller.ui.properties.BasicPropertySource;
import telberix.modeller.util.Constants;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Base for the nodes shown in the views. Each subclass wraps one model element and reports changes
 * through modified(). It implements IAdaptable so views can ask it for an IPropertySource.
 */
public abstract class BasicController implements IAdaptable, Constants {

	/**
	 * Reference to the ModelController, which controls all the controllers.
	 */
	protected ModelController modelController;

	/**
	 * A reference for the property source (if this controller has one).
	 */
	protected BasicPropertySource propertySource;

	/**
	 * Constructs new BasicController class. Set reference for the Model
	 * controller.
	 * 
	 * @param modelController
	 *            Reference to the ModelController (which controls the model's
	 *            state).
	 */
	public BasicController(ModelController modelController) {
		this.modelController = modelController;
	}

	/**
	 * Returns the name of this controller. Controllers can contain various
	 * elements.
	 * 
	 * @return Controller name
	 */
	public abstract String getName();

	/**
	 * Returns the controllers' children.
	 * 
	 * @return The children of this controller. Child controller is Controller
	 *         class itself.
	 */
	public abstract Object[] getChildren();

	/**
	 * Returns whether this controller has children in it (other controllers).
	 * 
	 * @return True if this controller has children, otherwise false.
	 */
	public abstract boolean hasChildren();

	/**
	 * Returns the type of this controller as a numeric type identifier.
	 * 
	 * @return Type-identifier
	 */
	public abstract int getType();

	/**
	 * Returns the identifier by which the its name will be shown in the view.
	 * 
	 * @return The name used to show this controller on the views.
	 */
	public abstract String getDisplayText();

	/**
	 * Returns the image-string. Each image has certain value, which is returned
	 * from the image registry when image is created.
	 * 
	 * @return Value in the image registry. Type of image (for this controller)
	 */
	public abstract String getImageString();

	/**
	 * Method to propagate the modification information. The property source
	 * (if any) is notified, and the modification is propagated as a
	 * ModelChangeEvent to the ModelController.
	 * 
	 * @see telberix.modeller.ui.event.ModelChangeEvent
	 */
	public void modified() {
		// The property source is notified before the ModelChangeEvent is sent to the
		// ModelController.
		if (propertySource != null)
			propertySource.modified();
		modelController.modified(new ModelChangeEvent());
	}

	/**
	 * Unlike modified(), this overload does not notify the property source. It only passes the
	 * undo flag on in the event.
	 */
	public void modified(boolean isUndo) {
		modelController.modified(new ModelChangeEvent(isUndo));
	}

	/**
	 * Deletes current Controller from the controller tree and Model.
	 */
	public abstract void delete();

	/**
	 * Returns the controller background identifier. Used to show background
	 * color for the Element shown on the Views.
	 * 
	 * @return String identifying the background color for this controller.
	 */
	public abstract String getBackgroundString();

	/**
	 * May return null when the element has no display name, as several subclasses do.
	 */
	public abstract String getDisplayName();
}
