/*
 * Property source for a constraint that adds no rows and answers null for every property; getText
 * exposes the constraint through its toString text.
 */
package telberix.modeller.ui.properties;

import telberix.modeller.controllers.ConstraintController;
import telberix.modeller.controllers.ModelController;

public class ConstraintPropertySource extends BasicPropertySource {
    
    private ConstraintController expression;

    public ConstraintPropertySource(ConstraintController expression, ModelController modelController) {
        super(modelController);
        
        this.expression = expression;
    }
    
    public Object getEditableValue() {
        return null;
    }
    
    public Object getPropertyValue(Object id) {
        return null;
    }

    public boolean isPropertySet(Object id) {
        return false;
    }

    public void resetPropertyValue(Object id) {
    }

    public void setPropertyValue(Object id, Object value) {
    }

    public String getText() {
        return expression.toString();
    }
    
    protected String getName() {
        return expression.getName();
    }

    /**
     * Adds nothing, so the base class calls this again on each getPropertyDescriptors and returns
     * an empty array.
     */
    protected void createDescriptors() {
    }

    public boolean isPropertyResettable(Object id) {
        return false;
    }
}
