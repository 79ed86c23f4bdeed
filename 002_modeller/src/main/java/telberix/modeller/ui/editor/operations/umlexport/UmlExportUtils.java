/*
 * Builds an in-memory UML2 model from a Telberix model in two passes and saves it as a UML
 * resource at a file path. The first pass creates every enumeration, interface and class and
 * records each in a map keyed by its model type. The second pass walks the classes and adds
 * generalizations, attributes, associations, realizations and usages by looking up those maps, so
 * a type may refer to one declared after it. The maps are the only shared state and live for one
 * call.
 */
package telberix.modeller.ui.editor.operations.umlexport;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import telberix.core.model.core.TelberixModel;
import telberix.core.model.exception.ModelException;
import telberix.core.model.type.AttributeDefinition;
import telberix.core.model.type.AttributeValueType;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.ComposableType;
import telberix.core.model.type.FeatureType;
import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.InterfaceType;
import telberix.core.model.type.Name;
import telberix.core.model.type.PartDefinition;
import telberix.modeller.controllers.ControllerFactory;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.uml2.uml.AggregationKind;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;

/**
 * Exports a Telberix model as a UML2 model: feature and component types become classes,
 * interface types interfaces with their functions as operations, attribute value types
 * enumerations, attributes properties, parts composite associations with their bounds and
 * supertypes generalizations. A component type realizes the interfaces it provides and uses
 * those it requires.
 */
public final class UmlExportUtils {

	/**
	 * Static utility that is never instantiated.
	 */
	private UmlExportUtils() {
	}

	public static void export(TelberixModel model, ControllerFactory factory,
			String absolutePath) throws ModelException {
		// The UML model takes the Telberix model's name and owns every element created below.
		Model uml = UMLFactory.eINSTANCE.createModel();
		uml.setName(model.getName());

		// Enumerations come first so the second pass can type attributes by them; each value's
		// plain name becomes a literal, and display names are dropped.
		Map<AttributeValueType, Enumeration> enumerations = new HashMap<AttributeValueType, Enumeration>();
		for (Iterator<AttributeValueType> i = model.getAttributeValueTypes(); i.hasNext();) {
			AttributeValueType type = i.next();
			Enumeration enumeration = uml.createOwnedEnumeration(type.getName());
			for (Iterator<Name> values = type.getValues(); values.hasNext();)
				enumeration.createOwnedLiteral(values.next().getName());
			enumerations.put(type, enumeration);
		}
		// Each interface function becomes an operation with no parameters and no return type.
		Map<InterfaceType, Interface> interfaces = new HashMap<InterfaceType, Interface>();
		for (Iterator<InterfaceType> i = model.getInterfaceTypes(); i.hasNext();) {
			InterfaceType type = i.next();
			Interface umlInterface = uml.createOwnedInterface(type.getName());
			for (Iterator<String> functions = type.getFunctions(); functions.hasNext();)
				umlInterface.createOwnedOperation(functions.next(), null, null);
			interfaces.put(type, umlInterface);
		}
		// Feature and component types share one map keyed by ComposableType, so supertypes and
		// part types resolve whichever kind they are; the boolean marks the class abstract.
		Map<ComposableType, org.eclipse.uml2.uml.Class> classes = new HashMap<ComposableType, org.eclipse.uml2.uml.Class>();
		for (Iterator<FeatureType> i = model.getFeatureTypes(); i.hasNext();) {
			FeatureType type = i.next();
			classes.put(type, uml.createOwnedClass(type.getName(), type.isAbstract()));
		}
		for (Iterator<ComponentType> i = model.getComponentTypes(); i.hasNext();) {
			ComponentType type = i.next();
			classes.put(type, uml.createOwnedClass(type.getName(), type.isAbstract()));
		}

		// Second pass: every class exists by now, so any referenced type can be looked up.
		for (Map.Entry<ComposableType, org.eclipse.uml2.uml.Class> entry : classes.entrySet()) {
			ComposableType type = entry.getKey();
			org.eclipse.uml2.uml.Class umlClass = entry.getValue();
			// One generalization per supertype, pointing at that supertype's class.
			for (Iterator<ComposableType> supertypes = type.getSupertypes(); supertypes.hasNext();)
				umlClass.createGeneralization(classes.get(supertypes.next()));
			// Only direct attributes and parts are exported; subclasses get the inherited ones
			// through their generalization.
			for (Iterator<AttributeDefinition> attributes = type.getDirectAttributes(); attributes.hasNext();) {
				AttributeDefinition attribute = attributes.next();
				umlClass.createOwnedAttribute(attribute.getName(), enumerations.get(attribute.getType()));
			}
			// One composite association per possible type of a part. For part batteries [1..2] of
			// Car with type Battery, Car gets a navigable end batteries [1..2] typed Battery, and
			// a non-navigable end named car with bounds 0..1 points back.
			for (Iterator parts = type.getDirectParts(); parts.hasNext();) {
				PartDefinition part = (PartDefinition) parts.next();
				for (Iterator partTypes = part.getPossibleTypes(); partTypes.hasNext();) {
					umlClass.createAssociation(true, AggregationKind.COMPOSITE_LITERAL,
							part.getName(), part.getLowerBound(), part.getUpperBound(),
							classes.get(partTypes.next()), false, AggregationKind.NONE_LITERAL,
							type.getName().toLowerCase(), 0, 1);
				}
			}
			// Only component types carry interface definitions. A provided one becomes an
			// interface realization for each possible type, a required one a usage, and both are
			// named after the definition.
			if (type instanceof ComponentType) {
				for (Iterator definitions = ((ComponentType) type).getInterfaces(); definitions.hasNext();) {
					InterfaceDefinition definition = (InterfaceDefinition) definitions.next();
					for (Iterator<InterfaceType> types = definition.getPossibleTypes(); types.hasNext();) {
						Interface umlInterface = interfaces.get(types.next());
						if (definition.isProvides())
							umlClass.createInterfaceRealization(definition.getName(), umlInterface);
						else
							umlClass.createUsage(umlInterface).setName(definition.getName());
					}
				}
			}
		}

		// The package and the .uml extension are registered on this resource set so that saving
		// works without the Eclipse extension registry.
		ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getPackageRegistry().put(UMLPackage.eNS_URI, UMLPackage.eINSTANCE);
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(
				UMLResource.FILE_EXTENSION, UMLResource.Factory.INSTANCE);
		Resource resource = resourceSet.createResource(URI.createFileURI(absolutePath));
		resource.getContents().add(uml);
		try {
			// Saves with default options; an IOException is rethrown as a ModelException carrying
			// only its message.
			resource.save(null);
		} catch (IOException e) {
			throw new ModelException("Could not export the model as UML: " + e.getMessage());
		}
	}
}
