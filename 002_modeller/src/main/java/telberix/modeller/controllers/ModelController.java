package telberix.modeller.controllers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import telberix.core.language.parser.ModelParser;
import telberix.core.model.constraint.AttributeReference;
import telberix.core.model.constraint.HasPartOfTypeExpression;
import telberix.core.model.constraint.ReferenceItem;
import telberix.core.model.constraint.StructureReference;
import telberix.core.model.core.AttributedModel;
import telberix.core.model.core.ForfamelModel;
import telberix.core.model.core.KoalishModel;
import telberix.core.model.core.TelberixModel;
import telberix.core.model.core.Model;
import telberix.core.model.exception.ModelException;
import telberix.core.model.exception.OnesOwnSupertypeException;
import telberix.core.model.exception.PropertyAlreadyDefinedException;
import telberix.core.model.exception.RootAlreadyDefinedException;
import telberix.core.model.exception.TypeAlreadyDefinedException;
import telberix.core.model.type.AttributeDefinition;
import telberix.core.model.type.AttributeValueType;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.ComposableType;
import telberix.core.model.type.ElementaryType;
import telberix.core.model.type.FeatureType;
import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.InterfaceType;
import telberix.core.model.type.Name;
import telberix.core.model.type.PartDefinition;
import telberix.modeller.modelchecker.ModelChecker;
import telberix.modeller.ui.editor.operations.umlexport.UmlExportUtils;
import telberix.modeller.ui.event.ModelChangeEvent;
import telberix.modeller.ui.event.ModelChangeListener;
import telberix.modeller.ui.event.ModelChangeProvider;
import telberix.modeller.ui.event.ModelTypeChangedEvent;
import telberix.modeller.ui.event.ModellerEvent;
import telberix.modeller.util.TelberixModelPrinter;
import telberix.util.TelberixLogger;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.ListenerList;

/**
 * The controller class for the currently edited model. This is the main 
 * controller class of the Eclipse side of the program and implements the 
 * communication between the Eclipse UI and the core model datastructure.
 *
 */
public class ModelController implements ModelChangeProvider {
    
    /**
     * The current telberix model
     */
    private TelberixModel model;

    /**
     * A model parser instance
     */
	private ModelParser modelParser;

	/**
	 * A counter indicating how many modifications there have been done to the model.
	 * The model controller is regarded as unmodified only if this number is zero.
	 */
 	private int modifications = 0;

	/**
	 * The file instance of the model. The name of the actual file is not changed
	 * before the model is saved.
	 */
	private File file;

    /**
     * A controller factory for fetching new controllers
     */
    private ControllerFactory controllerFactory;

    /**
     * A list of listeners which listen to modifications in the model
     */
	private ListenerList listeners = new ListenerList();

    /**
     * The type of the model: Forfamel, Koalish or Telberix.
     */
	private String modelType;

    /**
     * Constructor for the ModelController
     */
    public ModelController() {
        this.modelParser = new ModelParser();
        TelberixLogger.initLogger();
    }
    
    /**
     * Creates a new model with the given name at the given location of the 
     * workspace.
     * 
     * @param name name of the model
     * @param location the location of the model
     * @throws ModelException
     */
    public void createModel(String name, String type, IPath location) throws ModelException {
        this.model = new TelberixModel(name);
        this.modelType = type;
        this.file = location.toFile();
    }
    
    /**
     * Loads an existing model to be edited from the given path.
     * 
     * @param location the path of the model file to be opened
     * @throws ModelException if the model cannot be parsed
     */
	public void loadModel(IPath location) throws ModelException {
        this.file = location.toFile();
        
        if (file.length() > 0) {
            Model loaded;
            try {
                loaded = modelParser.parseModel(file);
            } catch (ModelException e1) {
                // The model may not contain a textual model, but a serialised
                // model instead. Try to restore it.
                FileInputStream in = null;
                try {
                    in = new FileInputStream(file);
                    ObjectInputStream ois = new ObjectInputStream(in) {
                        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                            if (!isModelClass(desc.getName()))
                                throw new InvalidClassException(desc.getName(), "Unexpected class in model file");
                            return super.resolveClass(desc);
                        }
                    };
                    Object obj = ois.readObject();
                    ois.close();
                    if (obj == null || !(obj instanceof Model))
                        throw e1;
                    loaded = (Model) obj;
                } catch (Exception ex) {
                    if (in != null)
                        try { in.close(); } catch (IOException closing) {}
                    throw e1;
                }
            }
            
            // Resolve the model type
            if (loaded instanceof TelberixModel) {
                this.model = (TelberixModel) loaded;
                this.modelType = "Telberix";
            } else {
                this.model = new TelberixModel(loaded.getName());
                if (loaded instanceof AttributedModel)
                    model.setAttributedModel((AttributedModel) loaded);
                if (loaded instanceof ForfamelModel) {
                    model.setFeaturedModel((ForfamelModel) loaded);
                    this.modelType = "Forfamel";
                }
                else if (loaded instanceof KoalishModel) {
                    model.setComponentedModel((KoalishModel) loaded);
                    this.modelType = "Koalish";
                }
            }
        } else {
            this.model = new TelberixModel(location.removeFileExtension().toFile().getName());
            this.modelType = "Telberix";
        }
    }
    
    /**
     * Tells whether a class named in a serialised model file may be restored.
     */
    private static boolean isModelClass(String name) {
        String element = name;
        boolean isArray = false;
        while (element.startsWith("[")) {
            element = element.substring(1);
            isArray = true;
        }
        if (isArray) {
            if (element.length() == 1)
                return true;
            if (element.startsWith("L") && element.endsWith(";"))
                element = element.substring(1, element.length() - 1);
        }
        return element.startsWith("telberix.") || element.startsWith("java.lang.") || element.startsWith("java.util.");
    }
    
    /**
     * Returns the currently opened model instance.
     * 
     * @return the model instance
     */
	public TelberixModel getModel() {
        return model;
    }
    
    
    // MODIFICATION METHODS
    
    ////////////////////////////////
    /////  TYPE CREATION METHODS
    ////////////////////////////////
    
	/**
	 * Adds a new FeatureType or ComponentType to the model
	 * 
	 * @param name the name of the type
	 * @param isAbstract abstract or concrete
     * @param supertypes supertypes of the type
     * @param isFeature is it a feature or a component
	 */
	public void createNewComposableType(Name name, boolean isAbstract, Collection<ComposableType> supertypes, boolean isFeature, boolean isRoot) throws TypeAlreadyDefinedException, OnesOwnSupertypeException {
        ComposableType type;
        if (isFeature)
            type = new FeatureType(name);
        else
            type = new ComponentType(name);
        if (isAbstract)
            type.setAbstract();
        Iterator<ComposableType> it = supertypes.iterator();
        while (it.hasNext()) {
            type.addSupertype(it.next(), true);            
        }
        if (isFeature) {
            model.addFeatureType((FeatureType) type);
            if (isRoot)
                try { setFeatureRoot(name.getName()); } catch (RootAlreadyDefinedException e) {};
        } else {
            model.addComponentType((ComponentType) type);
            if (isRoot)
                try { setComponentRoot(name.getName()); } catch (RootAlreadyDefinedException e) {};
        }
        modified(new ModelChangeEvent(ModelChangeEvent.TYPE));
    }

    /**
     * Adds a new AttributeValueType to the model
     * 
     * @param name the name of the attribute value type
     * @param values the possible values 
     * @throws PropertyAlreadyDefinedException 
     */
    public void createNewAttributValueType(Name name, HashMap<String, Name> values) throws PropertyAlreadyDefinedException, TypeAlreadyDefinedException {
        AttributeValueType type = new AttributeValueType(name);
        Iterator<Name> it = values.values().iterator();
        while (it.hasNext())
            type.addValue(it.next());
        model.addAttributeValueType(type);
        modified(new ModelChangeEvent(ModelChangeEvent.TYPE));
    }

    /**
     * Adds a new InterfaceType to the model
     * 
     * @param name the name of the interface type
     * @param items the service functions
     */
    public void createNewInterface(Name name, String[] items) throws TypeAlreadyDefinedException, PropertyAlreadyDefinedException {
        InterfaceType type = new InterfaceType(name);
        for (int i = 0; i < items.length; i++)
            type.addFunction(items[i]);
        model.addInterfaceType(type);
        modified(new ModelChangeEvent(ModelChangeEvent.TYPE));
    }

    ////////////////////////////////
    /////  TYPE LISTING METHODS
    ////////////////////////////////

    /**
     * Returns the names of all interface types of the model
     */
    public String[] getInterfaces() {
        Iterator<?> iterator = model.getInterfaceTypes();
        String[] interfaces = new String[model.getInterfaceCount()];
        for (int i = 0; i < interfaces.length; i++)
            interfaces[i] = ((InterfaceType) iterator.next()).getName();
        return interfaces;
    }

    /**
     * Returns the names of all component types of the model
     */
    public String[] getComponentTypes() {
        Iterator<?> iterator = model.getComponentTypes();
        String[] components = new String[model.getComponentCount()];
        for (int i = 0; i < components.length; i++)
            components[i] = ((ComponentType) iterator.next()).getName();
        return components;
    }

    /**
     * Returns the names of all attribute value types of the model
     */
    public String[] getAttributeTypes() {
        Iterator<?> iterator = model.getAttributeValueTypes();
        String[] attributes = new String[model.getAttributeValueCount()];
        for (int i = 0; i < attributes.length; i++)
            attributes[i] = ((AttributeValueType) iterator.next()).getName();
        return attributes;
    }

    /**
     * Returns the names of all feature types of the model
     */
    public String[] getFeatureTypes() {
        Iterator<?> iterator = model.getFeatureTypes();
        String[] features = new String[model.getFeatureCount()];
        for (int i = 0; i < features.length; i++)
            features[i] = ((FeatureType) iterator.next()).getName();
        return features;
    }

    ////////////////////////////////
    /////  TYPE DELETION METHODS
    ////////////////////////////////
    
    /**
     * Removes a feature type 
     * 
     * @param name the name of the feature type to be removed
     */
    public void removeFeatureType(String name, boolean isUndo) {
        if (getFeatureRoot() != null && getFeatureRoot().getName().equals(name))
            removeFeatureRoot(isUndo);
        model.removeFeatureType(name);
        modified(new ModelChangeEvent(isUndo));
    }

    /**
     * Removes a component type
     * @param name the name of the component to be removed
     */
    public void removeComponentType(String name, boolean isUndo) {
        if (getComponentRoot() != null && getComponentRoot().getName().equals(name))
            removeComponentRoot(isUndo);
        model.removeComponentType(name);
        modified(new ModelChangeEvent(isUndo));
    }

    /**
     * Removes an interface type
     * 
     * @param name the name of the interface type to be removed
     */
    public void removeInterfaceType(String name, boolean isUndo) {
        model.removeInterfaceType(name);
        modified(new ModelChangeEvent(isUndo));
    }

    /**
     * Removes an attribute value type
     * 
     * @param name the name of the attribute value type to be removed
     */
    public void removeAttributeValue(String name, boolean isUndo) {
        model.removeAttributeValueType(name);
        modified(new ModelChangeEvent(isUndo));
    }

    
    ////////////////////////////////
    /////  INTERFACE DEFINITION METHODS
    ////////////////////////////////

    public void removeInterfaceDefinition(String componentName, String interfaceName, boolean isUndo) {
        model.getComponentType(componentName).removeInterfaceDefinition(interfaceName);
        modified(new ModelChangeEvent());
    }

    /**
     * Adds a new InterfaceDefinition for the component
     * 
     * @param componentName the name of the component
     * @param definitionName the name of the interface
     * @param interfaceTypes the interfaces that the definition uses
     * @param isGrounded is it grounded or ungrounded
     * @param isOptional is interface optional or mandatory
     * @param isProvides is the interface provides (or requires if false)
     * @throws PropertyAlreadyDefinedException
     */
    public void addInterfaceDefinition(String componentName, String definitionName, String[] interfaceTypes, boolean isGrounded, boolean isOptional, boolean isProvides) throws PropertyAlreadyDefinedException {    
        Collection<InterfaceType> c = new ArrayList<InterfaceType>(interfaceTypes.length);
        for (int i = 0; i < interfaceTypes.length; i++)
            c.add(model.getInterfaceType(interfaceTypes[i]));
        InterfaceDefinition def = new InterfaceDefinition(new Name(definitionName), c, isGrounded, isOptional, isProvides);
        model.getComponentType(componentName).addInterface(def);
        modified(new ModelChangeEvent());
    }
    

    ////////////////////////////////
    /////  ROOT-RELATED METHODS
    ////////////////////////////////

    public boolean isComponentRootSet() {
        return this.model.getComponentRoot() != null;
    }
    
    public boolean isFeatureRootSet() {
        return this.model.getFeatureRoot() != null;
    }
    
    /**
     * Removes the component root
     */
    public void removeComponentRoot(boolean isUndo) {
        model.removeComponentRoot();
        modified(new ModelChangeEvent(ModelChangeEvent.COMPONENT, isUndo));
    }
    
    /**
     * Removes the feature root
     */
    public void removeFeatureRoot(boolean isUndo) {
        model.removeFeatureRoot();
        modified(new ModelChangeEvent(ModelChangeEvent.FEATURE, isUndo));
    }
    
    /**
     * Returns the root component type
     */
    public ComponentType getComponentRoot() {
        return model.getComponentRoot();
    }
    
    /**
     * Returns the root feature type
     */
    public ComposableType getFeatureRoot() {
        return model.getFeatureRoot();
    }
    
    /**
     * Set the component type given as a root of the model
     * 
     * @param name
     * @throws RootAlreadyDefinedException
     */
	public void setComponentRoot(String name) throws RootAlreadyDefinedException {
		model.setComponentRoot(model.getComponentType(name));
        modified(new ModelChangeEvent(ModelChangeEvent.COMPONENT));
	}

    /**
     * Sets the feature type given as a root of the model
     * 
     * @param name
     * @throws RootAlreadyDefinedException
     */
	public void setFeatureRoot(String name) throws RootAlreadyDefinedException {
		model.setFeatureRoot(model.getFeatureType(name));		
        modified(new ModelChangeEvent(ModelChangeEvent.FEATURE));
	}

    
    ////////////////////////////////
    /////  SAVING & EXPORTING METHODS
    ////////////////////////////////
	
    /**
     * Checks if the model is modified since the last saving of the model
     */
    public boolean isModified() {
        return modifications != 0;
    }
    
    /**
     * Sets a new name and location for the model
     * 
     * @param location
     * @param saveAsModel
     */
    public void saveAs(String location, boolean saveAsModel) {
        if (location == null)
            return;
        this.file = new File(location);
        if (saveAsModel) {
            saveAsObject();
        } else {
            save();
        }
    }
    
    /**
     * Saves the modifications to the model file
     */
    public void save() {
        ensureFileExists();
        try {
            // Print the model as string
            String modelText = TelberixModelPrinter.getInstance().getAsString(this.model, modelType);
            
            PrintWriter writer = new PrintWriter(new FileWriter(file));
            writer.print(modelText);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        modifications = 0;
    }
    
    /**
     * Saves the model as a serialised object and keeps the file name
     */
    public void saveAsObject() {
        ensureFileExists();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
            try {
                oos.writeObject(model);
            } finally {
                oos.close();
            }
            modifications = 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Exports the model as an UML file
     * 
     * @param absoluteLocation the location of the exported file
     * @throws ModelException
     */
	public void exportAsUml(String absoluteLocation) throws ModelException {
        UmlExportUtils.export(model, controllerFactory, absoluteLocation);
	}

    private void ensureFileExists() {
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    
    ////////////////////////////////
    /////  MISC. METHODS
    ////////////////////////////////
	
    /**
     * Checks the model for fatal modelling errors
     * 
     * @return true if there were no errors
     * @throws ModelException 
     * @throws IOException 
     */
   	public boolean checkModel() throws ModelException, IOException {
       	return new ModelChecker().checkModel(model);
   	}
   	
    /**
     * Method returns the model's name
     */
    public String getName() {
        if (this.model != null)
            return model.getName();
        else
            return null;
    }

    /**
     * A method which must be called when modifications have been done to the model
     */
    public void modified(ModellerEvent event) {
        if (event.isUndo())
            this.modifications--;
        else
            this.modifications++;

        this.notify(event);
    }

    /**
     * Method for fetching a suitable controller factory. The controller factory
     * will create new controllers depending on the type given as a parameter.
     * 
     * @see telberix.modeller.controllers.ControllerFactory
     */
    public ControllerFactory getControllerFactory() {
        if (controllerFactory == null)
            controllerFactory = new ControllerFactory(this);
        return controllerFactory;
    }
    
    /**
     * Returns a ComposableType (FeatureType or ComponentType) corresponding to
     * the given name.
     * 
     * @param name the type name
     * @return the type
     */
    public ComposableType getComposableType(String name) {
        ElementaryType type = model.getType(name, "feature");
        if (type != null)
            return (ComposableType) type;
        return (ComposableType) model.getType(name, "component");
    }
    
    /**
     * Returns an AttributeValueType corresponding to the given name.
     * 
     * @param typeName the name of the type
     * @return the type
     */
    public AttributeValueType getAttributeType(String typeName) {
        return model.getAttributeValueType(typeName);
    }

    /**
     * Returns the feature type names which could be used in context of a 
     * excludes expression for the feature type given as a parameter.
     * The should not be any feature types in this array which are part of
     * the given feature.
     * 
     * @param typeName the feature type where the excludes should be pointed
     * @return features which can and should be selected as sub types of the given feature
     */
    public String[] getExcludedFeatureTypes(String typeName) {
        FeatureType type = model.getFeatureType(typeName);
        if (type == model.getFeatureRoot())
            return new String[] { typeName };
        
        List list = type.getAllWholeTypes();
        String[] ret = new String[list.size() + 1];
        ret[0] = typeName;
        for (int i = 1; i < ret.length; i++) {
            ret[i] = ((ComposableType) list.get(i-1)).getName();
        }
        return ret;
    }

    public String[] getExcludedComponentTypes(String typeName) {
        ComponentType type = model.getComponentType(typeName);
        if (type == model.getComponentRoot())
            return new String[] { typeName };
        
        List list = type.getAllWholeTypes();
        String[] ret = new String[list.size() + 1];
        ret[0] = typeName;
        for (int i = 1; i < ret.length; i++) {
            ret[i] = ((ComposableType) list.get(i-1)).getName();
        }
        return ret;
    }

    ////////////////////////////////
    /////  CONTROLLERS-RELATED METHODS
    ////////////////////////////////

    /**
     * Returns all component type controllers of the model
     * 
     * @return array of component type controllers
     */
    public ComponentTypeController[] getComponentTypeControllers() {
        if (model == null)
            return new ComponentTypeController[0];
        ComponentTypeController[] types = new ComponentTypeController[model.getComponentCount()];
        Iterator<?> it = model.getComponentTypes();
        for (int i = 0; i < types.length; i++)
            types[i] = (ComponentTypeController) getControllerFactory().createController(it.next());
        return types;
    }

    public Object[] getFeatureTypeControllers() {
        if (model == null)
            return new Object[0];
        Object[] types = new Object[model.getFeatureCount()];
        Iterator<?> it = model.getFeatureTypes();
        for (int i = 0; i < types.length; i++)
            types[i] = getControllerFactory().createController(it.next());
        return types;
    }

    public Object[] getAttributeTypeControllers() {
        if (model == null)
            return new Object[0];
        Object[] types = new Object[model.getAttributeValueCount()];
        Iterator<?> it = model.getAttributeValueTypes();
        for (int i = 0; i < types.length; i++)
            types[i] = getControllerFactory().createController(it.next());
        return types;
    }

    public Object[] getInterfaceTypeControllers() {
        if (model == null)
            return new Object[0];
        Object[] types = new Object[model.getInterfaceCount()];
        Iterator<?> it = model.getInterfaceTypes();
        for (int i = 0; i < types.length; i++)
            types[i] = getControllerFactory().createController(it.next());
        return types;
    }
    
    public InterfaceType getInterfaceType(String name) {
        return model.getInterfaceType(name);
    }

    public FeatureType getFeatureType(String name) {
        return model.getFeatureType(name);
    }

    public void setModelName(String value) {
        this.model.setName(value);
        modified(new ModelChangeEvent());
    }

    
    ////////////////////////////////
    /////  LISTENING-RELATED METHODS
    ////////////////////////////////
    
    public void addModelChangeListener(ModelChangeListener listener) {
        this.listeners.add(listener);
    }
    
    public void removeModelChangeListener(ModelChangeListener listener) {
        this.listeners.remove(listener);    
    }
    
    public void notify(ModellerEvent event) {
        Object[] all = listeners.getListeners();
        for (int i = 0; i < all.length; i++) {
            if (all[i] instanceof ModelChangeListener)
                ((ModelChangeListener) all[i]).modelChanged(event);
        }
    }

    public int getFeatureTypeCount() {
        return model.getFeatureCount();
    }
    
    public void setModelType(String type) {
        if (type.equals(modelType))
            return;
        this.modelType = type;
        modified(new ModelTypeChangedEvent(type));
    }
    
    public String getModelType() {
        return modelType;
    }

    public boolean hasFeatureModelData() {
        return model.getFeatureCount() > 0;
    }
    
    public boolean hasComponentModelData() {
        return model.getComponentCount() > 0 || model.getInterfaceCount() > 0;
    }

    public String getFileName() {
        return file.getName();
    }
    
    
    ////////////////////////////////
    /////  StructureReferences-RELATED METHODS
    ////////////////////////////////

    public boolean canBeSavedAsText() {
        if (modelType.equals("Forfamel"))
            return isFeatureRootSet();
        else if (modelType.equals("Koalish"))
            return isComponentRootSet();
        else
            return isFeatureRootSet() && isComponentRootSet();
    }

    private void addParts(List<StructureReference> refs, List<ReferenceItem> path, ComposableType type, ComposableType parentType, ComponentType root) {
        Iterator<PartDefinition> currentParts = parentType.getParts();
        while (currentParts.hasNext()) {
            PartDefinition current = currentParts.next();
            Iterator<ComposableType> types = current.getPossibleTypes();
            ArrayList<ReferenceItem> newPath = new ArrayList<ReferenceItem>(path);
            newPath.add(new ReferenceItem(current.getName()));
            refs.add(type.queryStructureReference(newPath, null, root));
            while (types.hasNext()) {
                ComposableType currentType = types.next();
                if (current.getPossibleTypesCount() > 1) {
                    ArrayList<ReferenceItem> typeChosen = new ArrayList<ReferenceItem>(path);
                    typeChosen.add(new ReferenceItem(current.getName(), currentType));    
                    refs.add(type.queryStructureReference(typeChosen, null, root));
                    addParts(refs, typeChosen, type, currentType, root);
                }
                addParts(refs, newPath, type, currentType, root);
            }
        }
    }

    public List<StructureReference> getAllComponentParts() {
        List<StructureReference> refs = new LinkedList<StructureReference>();
        List<ReferenceItem> path = new ArrayList<ReferenceItem>();
        addParts(refs, path, getComponentRoot(), getComponentRoot(), getComponentRoot());
        return refs;
    }

    public List<StructureReference> getAllParts(ComposableType type) {
        List<StructureReference> refs = new ArrayList<StructureReference>();
        List<ReferenceItem> path = new ArrayList<ReferenceItem>();
        addParts(refs, path, type, type, null);
        return refs;
    }

    public List<StructureReference> getAllInterfaces(ComposableType cType) {
        ComponentType type;
        if (cType instanceof FeatureType)
            type = getComponentRoot();
        else
            type = (ComponentType) cType;
        List<StructureReference> refs = new ArrayList<StructureReference>();
        ArrayList<ReferenceItem> path = new ArrayList<ReferenceItem>();
        Iterator<InterfaceDefinition> it = type.getInterfaces();
        while (it.hasNext())
            refs.add(type.queryStructureReference(path, new ReferenceItem(it.next().getName()), (type == getComponentRoot() ? type : null)));
        addInterfaces(refs, path, type, type, (type == getComponentRoot() ? type : null));
        return refs;
    }

    private void addInterfaces(List<StructureReference> refs, List<ReferenceItem> path, ComponentType type, ComponentType parentType, ComponentType root) {
        Iterator<PartDefinition> currentParts = parentType.getParts();
        while (currentParts.hasNext()) {
            PartDefinition current = currentParts.next();
            ArrayList<ReferenceItem> newPath = new ArrayList<ReferenceItem>(path);
            newPath.add(new ReferenceItem(current.getName()));
	        Iterator<ComponentType> types = current.getPossibleTypes();
	        while (types.hasNext()) {
	            ComponentType currentType = types.next();
                Iterator<InterfaceDefinition> interfaces = currentType.getInterfaces();
                while (interfaces.hasNext()) {
                    InterfaceDefinition ifd = interfaces.next();
                    StructureReference ref = type.queryStructureReference(newPath, new ReferenceItem(ifd.getName()), root);
                    if (!refs.contains(ref))
                        refs.add(ref);
                }
                addInterfaces(refs, newPath, type, currentType, root);
	        }
        }
    }

    public List<AttributeReference> getAllAttributes(ComposableType type, boolean isImplementation) {
        List<AttributeReference> refs = new ArrayList<AttributeReference>();
        ArrayList<ReferenceItem> path = new ArrayList<ReferenceItem>();
        Iterator<AttributeDefinition> it = type.getAttributes();
        while (it.hasNext())
            refs.add(new AttributeReference(type, (it.next()).getName()));
        addAttributes(refs, path, type, type, null);
        if (isImplementation) {
	        Iterator<AttributeDefinition> rootIt = this.getComponentRoot().getAttributes();
	        while (rootIt.hasNext())
	            refs.add(new AttributeReference(type.queryStructureReference(path, null, this.getComponentRoot()), (rootIt.next()).getName(), this.getComponentRoot()));
	        addAttributes(refs, path, this.getComponentRoot(), this.getComponentRoot(), this.getComponentRoot());
        }
        return refs;
    }

    private void addAttributes(List<AttributeReference> refs, List<ReferenceItem> path, ComposableType type, ComposableType parentType, ComponentType root) {
        Iterator<PartDefinition> currentParts = parentType.getParts();
        while (currentParts.hasNext()) {
            PartDefinition current = currentParts.next();
            ArrayList<ReferenceItem> newPath = new ArrayList<ReferenceItem>(path);
            newPath.add(new ReferenceItem(current.getName()));
	        Iterator<ComposableType> types = current.getPossibleTypes();
	        while (types.hasNext()) {
	            ComposableType currentType = types.next();
                if (current.getPossibleTypesCount() > 1) {
                    ArrayList<ReferenceItem> typeChosen = new ArrayList<ReferenceItem>(path);
                    typeChosen.add(new ReferenceItem(current.getName(), currentType));
                    Iterator<AttributeDefinition> attributes = currentType.getAttributes();
		            while (attributes.hasNext()) {
		                AttributeDefinition attribute = attributes.next();
		                refs.add(type.queryAttributeReference(attribute.getName(), type.queryStructureReference(typeChosen, null, root)));
		            }
                    addAttributes(refs, typeChosen, type, currentType, root);
                } else {
                    Iterator<AttributeDefinition> attributes = currentType.getAttributes();
                    while (attributes.hasNext()) {
                        AttributeDefinition attribute = attributes.next();
                        refs.add(type.queryAttributeReference(attribute.getName(), type.queryStructureReference(newPath, null, root)));
                    }
                    addAttributes(refs, newPath, type, currentType, root);
                }
			}
		}
	}

	public PartDefinition getPartDefinition(StructureReference ref) {
        if (ref == null)
		      return null;
		
		PartDefinition currentPart = null;
		for (int i = 0; i < ref.getDepth(); i++) {
			String partName = ref.getName(i);
			if (currentPart == null)
				currentPart = ref.getOrigin().getPart(partName);
			else {
				Iterator<ComposableType> it = currentPart.getPossibleTypes();
				while (it.hasNext()) {
                    ComposableType c = it.next();
                    if (c.getPart(partName) != null)
                        currentPart = c.getPart(partName);
                }
			}
		}
		return currentPart;
	}

    public InterfaceDefinition getInterfaceDefinition(StructureReference ref) {
        if (ref == null)
              return null;
        if (!ref.isInterfaceReference())
            return null;

        PartDefinition currentPart = null;
        
        for (int i = 0; i < ref.getDepth(); i++) {
            String partName = ref.getName(i);
            if (currentPart == null)
                currentPart = ref.getOrigin().getPart(partName);
            else {
                Iterator<ComposableType> it = currentPart.getPossibleTypes();
                while (it.hasNext()) {
                    ComposableType c = it.next();
                    if (c.getPart(partName) != null)
                        currentPart = c.getPart(partName);
                }
            }
        }
        if (currentPart == null && ref.getOrigin() instanceof ComponentType) {
            for (Iterator<InterfaceDefinition> i = ((ComponentType) ref.getOrigin()).getInterfaces(); i.hasNext();) { 
                InterfaceDefinition def = i.next();
                if (def.getName().equals(ref.getInterfaceName()))
                    return def;
            }
        }
        if (currentPart == null)
            return null;
        for (Iterator<ComponentType> it = currentPart.getPossibleTypes(); it.hasNext();) {
            for (Iterator<InterfaceDefinition> i = it.next().getInterfaces(); i.hasNext();) { 
                InterfaceDefinition def = i.next();
                if (def.getName().equals(ref.getInterfaceName()))
                    return def;
            }
        }
        return null;
    }

	public List<StructureReference> getPossiblePresentTypes(ComposableType type, boolean isImplementation) {
		List<StructureReference> refs = new ArrayList<StructureReference>();
		ArrayList<ReferenceItem> path = new ArrayList<ReferenceItem>();
		ComponentType componentType = null;
		addParts(refs, path, type, type, null);
		if (isImplementation)
			addParts(refs, path, getComponentRoot(), getComponentRoot(), getComponentRoot());
		if (type instanceof ComponentType)
			componentType = (ComponentType) type;
		else if (isImplementation)
			componentType = getComponentRoot();
		if (componentType != null) {
			Iterator<InterfaceDefinition> it = componentType.getInterfaces();
			while (it.hasNext())
				refs.add(componentType.queryStructureReference(path, new ReferenceItem(it.next().getName()), (componentType == getComponentRoot() ? componentType : null)));
			addInterfaces(refs, path, componentType, componentType, (componentType == getComponentRoot() ? componentType : null));
		}
		return refs;
	}

	public List<HasPartOfTypeExpression> getPotentialPartTypes(ComposableType type, boolean isImplementation) {
		ArrayList<HasPartOfTypeExpression> list = new ArrayList<HasPartOfTypeExpression>();
        Iterator<ComposableType> it = type.getPartTypes().iterator();
		while (it.hasNext()) {
            list.add(new HasPartOfTypeExpression(it.next(), false));
        }
		Iterator<PartDefinition> it1 = type.getParts();
		while (it1.hasNext()) {
			addPotentialPartTypes(list, it1.next(), new ArrayList<ReferenceItem>(), type);
		}
		if (isImplementation) {
			ArrayList<ReferenceItem> path = new ArrayList<ReferenceItem>();
            Iterator<ComposableType> partTypeIt = getComponentRoot().getPartTypes().iterator();
            while (partTypeIt.hasNext())
				list.add(new HasPartOfTypeExpression(partTypeIt.next(), getComponentRoot().queryStructureReference(path, null, getComponentRoot()), false));
			Iterator<PartDefinition> partIt = getComponentRoot().getParts();
			while (partIt.hasNext())
				addPotentialPartTypes(list, partIt.next(), path, getComponentRoot());
		}
		return list;
	}

	private void addPotentialPartTypes(ArrayList<HasPartOfTypeExpression> list, PartDefinition definition, ArrayList<ReferenceItem> path, ComposableType root) {
		Iterator<ComposableType> it = definition.getPossibleTypes();
		while (it.hasNext()) {
			ComposableType ct = it.next();
			ArrayList<ReferenceItem> newPath = new ArrayList<ReferenceItem>(path);
            newPath.add(new ReferenceItem(definition.getName()));
			Iterator<ComposableType> partTypeIt = ct.getPartTypes().iterator();
            while (partTypeIt.hasNext())
				list.add(new HasPartOfTypeExpression(partTypeIt.next(), root.queryStructureReference(newPath, null, null), false));
			Iterator<PartDefinition> partIt = ct.getParts();
			while (partIt.hasNext())
				addPotentialPartTypes(list, partIt.next(), newPath, root);
		}
	}

	public ComponentTypeController getComponentRootController() {
		return (ComponentTypeController) getControllerFactory().createController(getComponentRoot());
	}

	public ComponentType getComponentType(String name) {
		return model.getComponentType(name);
	}
    /**
     * Renames the given type in the model.
     * 
     * @param type the type to rename
     * @param newName the new name of the type
     */
    public void updateTypeName(ElementaryType type, String newName) {
        if (type instanceof FeatureType)
            model.updateTypeName((FeatureType) type, newName);
        else if (type instanceof ComponentType)
            model.updateTypeName((ComponentType) type, newName);
        else if (type instanceof InterfaceType)
            model.updateTypeName((InterfaceType) type, newName);
        else if (type instanceof AttributeValueType)
            model.updateTypeName((AttributeValueType) type, newName);
        modified();
    }
    
    /**
     * Indicates that the model has been modified, but no specific event can be
     * cast for this.
     */
    private void modified() {
        modified(new ModelChangeEvent());
    }

    /**
     * Notifies the listeners without counting a modification.
     */
    public void update() {
        this.notify(new ModelChangeEvent());
    }
}
