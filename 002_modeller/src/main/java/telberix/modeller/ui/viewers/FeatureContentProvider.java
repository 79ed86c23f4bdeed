/*
 * Supplies the top element of the feature tree: one factory-built controller for the model's
 * feature root, or none when the input isn't a FeaturedModel or its feature root is null.
 */
package telberix.modeller.ui.viewers;

import telberix.core.model.core.FeaturedModel;
import telberix.modeller.controllers.ControllerFactory;

public class FeatureContentProvider extends StructureContentProvider
{
	public FeatureContentProvider(ControllerFactory controllerFactory)
	{
		super(controllerFactory);
	}

	public Object[] getElements(Object inputElement)
	{
		if (!(inputElement instanceof FeaturedModel))
			return new Object[0];

		FeaturedModel model = (FeaturedModel) inputElement;

		if (model.getFeatureRoot() != null)
			return new Object[] { controllerFactory.createController(model
					.getFeatureRoot()) };
		else
			return new Object[0];
	}
}
