package telberix.modeller.ui.viewers;

import telberix.modeller.controllers.ModelController;
import telberix.modeller.util.Constants;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider of a type table: the controllers of the model's types of one kind.
 */
public class TypeContentProvider implements IStructuredContentProvider {
	private int type;

	/**
	 * @param type
	 *            the type code of the table's types (Constants)
	 */
	public TypeContentProvider(int type) {
		this.type = type;
	}

	public Object[] getElements(Object inputElement) {
		ModelController modelController = (ModelController) inputElement;
		switch (type) {
		case Constants.FEATURE_TYPE:
			return modelController.getFeatureTypeControllers();
		case Constants.COMPONENT_TYPE:
			return modelController.getComponentTypeControllers();
		case Constants.INTERFACE_TYPE:
			return modelController.getInterfaceTypeControllers();
		case Constants.ATTRIBUTE_VALUE_TYPE:
			return modelController.getAttributeTypeControllers();
		default:
			return new Object[0];
		}
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
