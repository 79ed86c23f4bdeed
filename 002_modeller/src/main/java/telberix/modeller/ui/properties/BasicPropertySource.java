/*
 * Base for the modeller's property sources: subclasses fill propertyDescriptors in
 * createDescriptors, and the result is built lazily and cached as an array until modified() clears
 * the list.
 */
package telberix.modeller.ui.properties;

import java.util.LinkedList;
import java.util.List;

import telberix.modeller.controllers.ModelController;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public abstract class BasicPropertySource implements IPropertyNames, IPropertySource {
    protected List<PropertyDescriptor> propertyDescriptors = new LinkedList<PropertyDescriptor>();
    protected ModelController modelController;
    private IPropertyDescriptor[] propertyArray;

	public BasicPropertySource(ModelController modelController) {
		this.modelController = modelController;
	}

    public IPropertyDescriptor[] getPropertyDescriptors() {
        // An empty list means not built yet, so a source whose createDescriptors adds nothing
        // rebuilds, and returns a new empty array, on every call.
        if (propertyDescriptors.size() == 0) {
            createDescriptors();

            propertyArray = new IPropertyDescriptor[propertyDescriptors.size()];
            
            for (int i = 0; i < propertyArray.length; i++) {
                propertyArray[i] = propertyDescriptors.get(i);
            }
        }
        
        return propertyArray;
    }
    
    protected abstract void createDescriptors();

    /**
     * Call after the shown object's structure changes so the next getPropertyDescriptors rebuilds
     * from current data.
     */
    public void modified() {
        propertyDescriptors.clear();
    }

    public boolean isPropertySet(Object id) {
        return false;
    }
}
