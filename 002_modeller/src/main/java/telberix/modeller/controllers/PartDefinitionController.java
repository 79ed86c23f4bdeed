/*
 * Wraps one part definition as a node for the modeller's tree and property views, and turns edits
 * into calls on the definition followed by modified(). A cached "simpleView" preference, kept
 * current through the plugin preference store, decides whether a definition with exactly one
 * possible type collapses into that type. When collapsed, the node's children, text, icon and
 * colour come from that single type. Icon, colour and isFeature depend on the parent controller
 * supplied by setParent.
 */
package telberix.modeller.controllers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import telberix.core.model.type.ComposableType;
import telberix.core.model.type.PartDefinition;
import telberix.modeller.TelberixModellerPlugin;
import telberix.modeller.ui.properties.PartDefinitionPropertySource;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.views.properties.IPropertySource;

public class PartDefinitionController 
        extends BasicController
        implements IPropertyChangeListener
{
    private PartDefinition definition = null;
    /**
     * Set by setParent; getImageString, getBackgroundString, isFeature, delete and both parent
     * getters dereference it, so it must be set before any of them runs.
     */
    private ComposableTypeController parent = null;
    /**
     * Every simple-view branch below reads this copy of the preference rather than the store, and
     * propertyChange keeps it in step.
     */
    private boolean isSimpleView = false;

    public PartDefinitionController(ModelController modelController,
                                    PartDefinition definition)
    {
        super(modelController);
        this.definition = definition;
        isSimpleView = TelberixModellerPlugin.getDefault()
                             .getPreferenceStore().getBoolean("simpleView");
        // Registering here lets propertyChange update isSimpleView while this controller is alive.
        TelberixModellerPlugin.getDefault()
                             .getPreferenceStore()
                             .addPropertyChangeListener(this);
    }

    public void setParent(ComposableTypeController parent)
    {
        this.parent = parent;
    }

    public Object[] getChildren()
    {        
        // In simple view, a definition with exactly one possible type does not appear as its own
        // node. The children of that single type are shown in its place.
        if (isSimpleView && definition.getPossibleTypesCount() == 1)
        return modelController.getControllerFactory().createController(
               definition.getPossibleTypes().next()).getChildren();
        // In the expanded case, each possible type gets a controller built through the factory,
        // and new controllers are built on every call.
        Object[] types = new Object[definition.typeCount()];
        Iterator iterator = definition.getPossibleTypes();
        for (int i = 0; i < types.length; i++)
        types[i] = modelController.getControllerFactory()
                                  .createController(iterator.next());
        return types;
    }

    public boolean hasChildren()
    {
        if (isSimpleView && definition.getPossibleTypesCount() == 1)
        return modelController.getControllerFactory().createController(
               definition.getPossibleTypes().next()).hasChildren();
        // When not collapsed the node always reports children, even if no possible type is set.
        return true;
    }

    public String getName()
    {
        return definition.getName();
    }
    
    public int getType()
    {
        return PART_DEFINITION;
    }

    public String getDisplayText()
    {
        StringBuffer sb = new StringBuffer();
        // Example: name "wheels", bounds 0 and 4, similarity 1 gives "wheels [0-4] {same}"; in
        // simple view with one type named "Wheel" it gives "Wheel [0-4] {same}".
        if (isSimpleView && definition.getPossibleTypesCount() == 1)
            sb.append(((ComposableType)definition
                                          .getPossibleTypes().next()).getName());
        else sb.append(definition.getName());
        sb.append(" [" + definition.getLowerBound() + "-"
                       + definition.getUpperBound() + "]");
        // Only 1 and 2 add a suffix; any other similarity value shows no suffix.
        if (definition.getSimilarity() == 2)
            sb.append(" {different}");
        else if (definition.getSimilarity() == 1)
            sb.append(" {same}");
        return sb.toString();
    } 
    
    public int getLowerBound()
    {
        return definition.getLowerBound();
    }
    
    public int getUpperBound()
    {
        return definition.getUpperBound();
    }
    
    public Object getAdapter(Class adapter)
    {
        if (adapter == IPropertySource.class)
        {
            // The property source is built on first request and cached in the inherited field, so
            // later requests return the same object.
            if (propertySource == null)
                propertySource = new PartDefinitionPropertySource(this,
                                                                  modelController);
            return propertySource;
        }
        // Any other adapter class yields null.
        return null;
    }
    
    public void setLowerBound(String value)
    {
        try {
            // Text such as "3" sets the bound and signals modified; "abc" or "" throws
            // NumberFormatException, which is swallowed, so nothing changes and no modification is
            // signalled.
            int newValue = Integer.parseInt(value);
            definition.setLowerBound(newValue);
            modified();
        }
        catch (NumberFormatException nfe) {}
    }
    
    public void setUpperBound(String value)
    {
        try {
            // Same rule as setLowerBound(String): only parsable text changes the bound.
            int newValue = Integer.parseInt(value);
            definition.setUpperBound(newValue);
            modified();
        }
        catch (NumberFormatException nfe) {}
    }
    
    public String getImageString()
    {
        // Icon and colour follow the same two rules. Simple view with one possible type uses the
        // component or feature variant. A COMPONENT_TYPE parent picks the component or part variant;
        // any other parent type picks the other one.
        if (isSimpleView && definition.getPossibleTypesCount() == 1)
        {
            if (parent.getType() == COMPONENT_TYPE)
                return "icons/component.gif";
            else return "icons/feature.gif";
        }
        if (parent.getType() == COMPONENT_TYPE)
            return "icons/part.gif";
        return "icons/subfeatureRole.gif";
    }
    
    public void delete()
    {
        // The parent finds the definition by its name, so this relies on the name being current.
        parent.removePartDefinition(definition.getName(),false);
    }

    public void addType(ComposableType composableType)
    {
        definition.addPossibleType(composableType);
        modified();
    }
    
    public void removeType(ComposableType composableType)
    {
        definition.removePossibleType(composableType);
        modified();
    }

    public String getBackgroundString()
    {
        // Returns the colour key that pairs with the icon getImageString picks, case for case.
        if (isSimpleView && definition.getPossibleTypesCount() == 1)
        {
            if (parent.getType() == COMPONENT_TYPE)
                return "COMPONENT_COLOR";
            else return "FEATURE_COLOR";
        }
        if (parent.getType() == COMPONENT_TYPE)
            return "PART_COLOR";
        return "SUBFEATURE_COLOR";
    }

    public boolean isFeature()
    {
        // True only for a FEATURE_TYPE parent, regardless of the simple view setting.
        return parent.getType() == FEATURE_TYPE;
    }

    public String[] getPotentialTypes()
    {
        // Names keep the iterator's order; no possible types gives an empty array.
        Iterator it = definition.getPossibleTypes();
        LinkedList list = new LinkedList();
        while (it.hasNext())
            list.add(it.next());
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            names[i] = ((ComposableType)list.get(i)).getName();
        return names;
    }

    public void setName(String text)
    {
        // An unchanged name returns early so no modification is signalled.
        if ((getName()).equals(text))
            return;
        definition.setName(text);
        modified();
    }
    
    public void setLowerBound(int selection)
    {
        // Equal values return early here and in setUpperBound, unlike the String overloads, which
        // always signal.
        if (definition.getLowerBound() == selection)
            return;
        definition.setLowerBound(selection);
        modified();
    }
    
    public void setUpperBound(int selection)
    {
        if (definition.getUpperBound() == selection)
            return;
        definition.setUpperBound(selection);
        modified();
    }
    
    public void setPossibleTypes(String[] items)
    {
        // Each name is resolved through the model controller and the list keeps the order of
        // items; the whole set of possible types is replaced.
        List types = new ArrayList(items.length);
        for (int i = 0; i < items.length; i++)
            types.add(modelController.getComposableType(items[i]));
        definition.setPossibleTypes(types);
        modified();
    }

    public int getSimilarity()
    {
        return definition.getSimilarity();
    }

    public void setSimilarity(int similarity)
    {
        if (getSimilarity() == similarity)
            return;
        definition.setSimilarity(similarity);
        modified();
    }
    
    public String getDisplayName()
    {
        return definition.getDisplayName();
    }

    public void setDisplayName(String text)
    {
        // No equality check here, so modified is signalled even when the text is unchanged.
        definition.setDisplayName(text);
        modified();
    }

    public String getParentName()
    {
        return parent.getName();
    }

    public int getParentType()
    {
        return parent.getType();
    }

    public void propertyChange(PropertyChangeEvent event)
    {
        // Other preference keys are ignored; after the flag changes the model controller is
        // updated so collapsed nodes are redrawn.
        if ("simpleView".equals(event.getProperty()))
        {
            isSimpleView = ((Boolean)event.getNewValue()).booleanValue();
            modelController.update();
        }
    }
}
