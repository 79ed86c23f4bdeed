/*
 * Supplies the top element of the component tree: a controller built by the factory for the
 * model's component root, or no elements when the input isn't a ComponentedModel or has no root
 * set.
 */
package telberix.modeller.ui.viewers;

import telberix.core.model.core.ComponentedModel;
import telberix.modeller.controllers.ControllerFactory;

public class ComponentContentProvider extends StructureContentProvider
{
	public ComponentContentProvider(ControllerFactory controllerFactory)
	{
		super(controllerFactory);
	}

	public Object[] getElements(Object inputElement)
	{
		if (!(inputElement instanceof ComponentedModel))
			return new Object[0];

		ComponentedModel model = (ComponentedModel) inputElement;

		if (model.getComponentRoot() != null)
			return new Object[] { controllerFactory.createController(model
					.getComponentRoot()) };
		else
			return new Object[0];
	}
}
