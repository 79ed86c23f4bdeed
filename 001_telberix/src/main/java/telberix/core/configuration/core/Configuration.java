package telberix.core.configuration.core;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import telberix.core.configuration.instance.AttributeInstance;
import telberix.core.configuration.instance.ComponentInstance;
import telberix.core.configuration.instance.ComposableInstance;
import telberix.core.configuration.instance.FeatureInstance;
import telberix.core.configuration.instance.Instance;
import telberix.core.configuration.instance.InterfaceInstance;
import telberix.core.configuration.instance.PartInstance;
import telberix.core.configuration.reference.AttributeReference;
import telberix.core.configuration.reference.BindingReference;
import telberix.core.configuration.reference.ComposableReference;
import telberix.core.configuration.reference.InterfaceReference;
import telberix.core.configuration.reference.Reference;
import telberix.core.configuration.reference.ReferenceItem;
import telberix.core.language.parser.TelberixParser;
import telberix.core.language.parser.ParseException;
import telberix.core.language.parser.TokenMgrError;
import telberix.core.language.visitor.ConfigurationReferenceVisitor;
import telberix.core.model.core.ComponentedModel;
import telberix.core.model.core.FeaturedModel;
import telberix.core.model.core.Model;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.ComposableType;
import telberix.core.model.type.FeatureType;
import telberix.core.model.type.PartDefinition;

/**
 * Configuration is a representative of a product configuration. Neither the content nor the 
 * rules of the configuration are validated by this class. Configuration contains only generic
 * methods for operating on the configuration.
 * 
 * 
 */
public class Configuration implements Serializable {
    
    /**
     * Changing this value stops previously serialized configurations from being read back.
     */
    private static final long serialVersionUID = -3914568156081109234L;

    /** Component root of the model. May be null. */
    private ComponentInstance componentRoot;
    
    /** Feature root of the model. May be null. */
    private FeatureInstance featureRoot;
    
    /** Model. */
    protected Model model;

    /**
     * Constructor.
     * @param model Model.
     */
    public Configuration(Model model) {
        this.model = model;
        // Called from the constructor, so a subclass override runs before the subclass's own field
        // initialisers.
        instantiateRoots();
    }
    
    /**
     * Creates component and feature roots for the configuration.
     */
    protected void instantiateRoots() {
        // A model may be both featured and componented. Each root stays null when the model does
        // not supply it. As in the Translator, the feature instances are numbered after the
        // component instances.
        int[] nextId = { 0 };
        if (model instanceof ComponentedModel) {
            ComponentedModel cm = (ComponentedModel) model;
            if (cm.getComponentRoot() != null) {
                ComponentType ct = cm.getComponentRoot();
                componentRoot = new ComponentInstance(ct, nextId);
            }    
        }
        
        if (model instanceof FeaturedModel) {
            FeaturedModel fm = (FeaturedModel) model;
            if (fm.getFeatureRoot() != null) {
                FeatureType ft = fm.getFeatureRoot();
                featureRoot = new FeatureInstance(ft, nextId);
            }    
        }
    }
    
    /**
     * Sets the feature root of the configuration.
     * @param featureRoot New feature root. May be null.
     */
    protected void setFeatureRoot(FeatureInstance featureRoot) {
        this.featureRoot = featureRoot;
    }
    
    /**
     * Sets the component root of the configuration.
     * @param componentRoot New component root. May be null.
     */
    protected void setComponentRoot(ComponentInstance componentRoot) {
        this.componentRoot = componentRoot;
    }
    
    /**
     * Get the component root of the configuration.
     * @return Component root. May be null.
     */
    public ComponentInstance getComponentRoot() {
        return componentRoot;
    }
    
    /**
     * Get the feature root of the configuration.
     * @return Feature root . May be null.
     */
    public FeatureInstance getFeatureRoot() {
        return featureRoot;
    }
    
    /**
     * Get iterator of the configuration's all instances.
     * @return Iterator containing the configuration's all instances.
     */
    public Iterator getInstances() {
        // Component instances come first, then feature instances. A fresh list is built on every
        // call.
        List instances = new ArrayList();
        if (componentRoot != null)
            instances.addAll(componentRoot.getInstanceList(null, true));
        if (featureRoot != null)
            instances.addAll(featureRoot.getInstanceList(null, true));
        return instances.iterator();
    }

    /**
     * Resets the configuration by nullifying all instances.
     */
    public void reset() {
        // The roots are not recreated here. instantiateRoots builds new ones.
        componentRoot = null;
        featureRoot = null;
    }
    
    /**
     * Get the model of the configuration.
     * @return The model of the configuration.
     */
    public Model getModel() {
        return model;
    }

    /**
     * Finds a part instance by a reference string.
     * @param whereStr Reference to the part.
     * @return The part instance, or null if not found.
     */
    public PartInstance getPart(String whereStr) {
        // parse Part Ref
        Reference partRef = parseReference(whereStr);
        if (partRef == null)
            return null;
        
        // get part instance with helper function
        ComposableReference compRef;
        try {
            // A reference that is not composable throws ClassCastException here and ends in a null
            // result. setPartReference changes the parsed reference so the lookup stops at the
            // part.
            compRef = (ComposableReference) partRef;
            compRef.setPartReference();
            
            return (PartInstance) getInstance(compRef);
        } catch (ClassCastException e) 
        {
            // TODO: fix getPart
            System.out.println("class cast :("); //$NON-NLS-1$
        }
        
        return null;
    }

    /**
     * Finds an instance by a reference string.
     * @param whereStr Reference to the instance.
     * @return The instance, or null if not found.
     */
    public Instance getInstance(String whereStr)
    {
        if (whereStr == null)
            return null;
        
        // parse Part Ref
        Reference ref = parseReference(whereStr);
        if (ref == null)
            return null;
        
        return getInstance(ref);
    }

    /**
     * Finds the instance the given reference points to.
     * @param ref Reference to the instance.
     * @return The instance, or null if not found.
     */
    public Instance getInstance(Reference ref)
    {
        ComposableInstance startInst = null;
        
        // The starting root is chosen by the reference kind and may be null.
        if (ref.isComponentReference())
            startInst = getComponentRoot();
        else
            startInst = getFeatureRoot();
        if (startInst == null)
            return null;
        
        ComposableInstance returnInst = null;
        
        if (ref instanceof BindingReference)
        {
            BindingReference bindingReference = (BindingReference) ref;
            InterfaceReference sourceInterface = bindingReference.getSource();
            InterfaceReference targetInterface = bindingReference.getTarget();
            // Source and target are resolved from the same root and are cast to ComponentInstance,
            // since only components have interfaces.
            ComponentInstance source = (ComponentInstance) getComposableInstance(startInst, sourceInterface.getComposable());
            ComponentInstance target = (ComponentInstance) getComposableInstance(startInst, targetInterface.getComposable());
            if (source == null || target == null)
                return null;
            InterfaceInstance front = source.getInterface(sourceInterface.getName());
            InterfaceInstance back = target.getInterface(targetInterface.getName());
            if (front == null || back == null)
                return null;
            return front.getBindingWith(back);
        } else
        {
            
            ComposableReference composableRef = ref.getComposable();
            // Part references yield a PartInstance, so they return before the cast to
            // ComposableInstance.
            if (composableRef.isPartReference())
                return getComposableInstance(startInst, composableRef);
                    
            returnInst = (ComposableInstance) getComposableInstance(startInst, composableRef);
            if (returnInst == null)
                return null;
            
            if (ref instanceof ComposableReference)
            {
                return returnInst;
            } else if (ref instanceof AttributeReference)
            {
                AttributeReference aRef = (AttributeReference) ref;
                AttributeInstance attr = returnInst.getAttribute(aRef.getName());
                if (attr == null)
                    return null;
                
                // has value parameter?
                if (aRef.getValue() != null 
                        && !attr.getValue().equals(aRef.getValue()))
                    return null;
                
                return attr;
            } else if (ref instanceof InterfaceReference)
            {
                // Interfaces exist only under component instances.
                if (!ref.isComponentReference())
                    return null;
                
                InterfaceReference iRef = (InterfaceReference) ref;
                InterfaceInstance iface = ((ComponentInstance) returnInst).getInterface(iRef.getName());
                if (iface == null)
                    return null;
                
                // The interface type is matched by its toString form.
                if (iRef.getType() != null 
                        && !iface.getType().toString().equals(iRef.getType()))
                    return null;
                
                return iface;
            } else
                return null;
        }
    }
    
    /**
     * Follows the items of a composable reference starting from the given instance.
     * @param startInst Instance to start from.
     * @param ref Composable reference.
     * @return The referenced composable or part instance, or null if not found.
     */
    private Instance getComposableInstance(ComposableInstance startInst, ComposableReference ref)
    {
        // A reference with no items denotes the root itself.
        if (!ref.getItems().hasNext())
            return startInst; 
        
        for (Iterator i = ref.getItems(); i.hasNext(); )
        {
            // TODO: error checking
            ReferenceItem item = (ReferenceItem) i.next();
            String typeName = item.getType();
            // A null type matches any instance type (see the check in the inner loop).
            ComposableType type = (ComposableType) getModel().getType(typeName, startInst.getInstanceKind());
            // An index of -1 means the first instance that matches. Otherwise it counts from zero
            // among matching instances only, so 1 picks the second instance of the type.
            int position = item.getIndex();
            PartDefinition pd = startInst.getType().getPart(item.getName());
            if (pd == null) // no such part under the current instance
                return null;
            PartInstance pi = startInst.getPart(pd);
            
            // A part reference ends at the part of its last item, not at an instance inside it.
            if (ref.isPartReference() && !i.hasNext()) // part reference and last item -> return the part
                return pi;
            
            ComposableInstance ci = null;
            int compNum = 0;
            for (Iterator citer = pi.getInstances(); citer.hasNext(); )
            {
                ci = (ComposableInstance) citer.next();
                if (ci.getType().equals(type) || type == null)
                {
                    if ((position == -1 || position == compNum))
                    {
                        if (i.hasNext()) // not the last item -> continue from this instance
                        {
                            startInst = ci;
                            break;
                        } else // return
                            return ci;
                    }
                    
                    if (position != -1)
                        compNum++;
                }
            }
            // If no instance matched, startInst was not advanced, so the path cannot continue.
            if (startInst != ci)
                return null;
        }
        
        return null;
    }
    
    /**
     * Parses a configuration reference.
     * @param sentence Reference as text.
     * @return The parsed reference, or null if parsing failed.
     */
    public static Reference parseReference(String sentence)
    {
        // The parser state is static and shared by all callers. The first call has no parser yet,
        // so ReInit throws and one is constructed instead.
        try {
            TelberixParser.ReInit(new StringReader(sentence));
        } catch (NullPointerException e) {
            new TelberixParser(new StringReader(sentence));
        }

        try {
            // A syntax error is printed and the method returns null.
            return ConfigurationReferenceVisitor.getReference(TelberixParser.SyntaxConfigurationReference());
        } catch (ParseException e) {
            // TODO: exception handling
            e.printStackTrace();
        } catch (TokenMgrError e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
}
