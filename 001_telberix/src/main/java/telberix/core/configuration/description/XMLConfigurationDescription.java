/*
 * Serializes instances as an XML document with JDOM, either to a string for one root component and
 * one root feature, or to a file for a list of roots. Both paths build a "configuration" element
 * carrying the name, hang one element per root below it and let the export methods fill those
 * elements recursively. The component and feature exporters set attributes on the element they are
 * handed and append child elements for attributes, interfaces and parts. The interface exporter
 * instead creates its own "interface" element under its parent. Output uses JDOM's compact format
 * with the shared tab indent.
 */
package telberix.core.configuration.description;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import telberix.core.configuration.instance.AttributeInstance;
import telberix.core.configuration.instance.BindingInstance;
import telberix.core.configuration.instance.ComponentInstance;
import telberix.core.configuration.instance.ComposableInstance;
import telberix.core.configuration.instance.FeatureInstance;
import telberix.core.configuration.instance.Instance;
import telberix.core.configuration.instance.InterfaceInstance;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XMLConfigurationDescription extends ConfigurationDescription {

	/**
	 * The returned text holds the feature element before the component element; a null root leaves
	 * its element out of the document.
	 */
	public String getXMLString(String configName, String description, ComponentInstance rootComponent, FeatureInstance rootFeature) throws IOException {
		Document doc = null;

		Element root = new Element("configuration");
		Element component = new Element("component");
		Element feature = new Element("feature");
		
		Attribute name = new Attribute("name", configName);
		List attributes = new ArrayList();
		attributes.add(name);
		root.setAttributes(attributes);
		
		if (rootFeature != null) {
			root.addContent(feature);
		}
		if (rootComponent != null) {
			root.addContent(component);
		}
		
		// Both exports run even for a null root, since each returns at once on null and the
		// unattached element is never serialized.
		exportFeature(feature, rootFeature);
		exportComponent(component, rootComponent);
			
		doc = new Document(root);
		StringWriter writer = new StringWriter();
		XMLOutputter serializer = new XMLOutputter();
		Format format = Format.getCompactFormat();
		format.setIndent(INDENT);
		serializer.setFormat(format);
		serializer.output(doc, writer);
		
		return writer.toString();

	}
	
	
	@Override
	public void describe(File configurationFile, List<Instance> rootInstances, String name) throws IOException {

		Document doc = null;

		Element root = new Element("configuration");
	
		Attribute nameAttribute = new Attribute("name", name);
		List attributes = new ArrayList();
		attributes.add(nameAttribute);
		root.setAttributes(attributes);
	
		// Each root gets a wrapper named after its instance kind; components and features fill the
		// wrapper itself, while an interface root ends up as an interface element nested inside
		// its wrapper.
		for (Instance instance : rootInstances) {
			Element rootElement = new Element(instance.getInstanceKind());
			root.addContent(rootElement);
			exportInstance(rootElement, instance);
		}
	
		doc = new Document(root);
		FileOutputStream fos = new FileOutputStream(configurationFile);
		XMLOutputter serializer = new XMLOutputter();
		Format format = Format.getCompactFormat();
		format.setIndent(INDENT);
		serializer.setFormat(format);
		// The stream is closed in finally, so the file handle is released even when serialization
		// throws.
		try {
			serializer.output(doc, fos);
		} finally {
			fos.close();
		}
	
	}
	
	private void exportInstance(Element parent, Instance instance) {
		if (instance instanceof ComponentInstance)
			exportComponent(parent, (ComponentInstance) instance);
		else if (instance instanceof FeatureInstance)
			exportFeature(parent, (FeatureInstance) instance);
		else if (instance instanceof InterfaceInstance)
			exportInterface(parent, (InterfaceInstance) instance);
		
	}
	
	/**
	 * Replaces any attributes on compElement with type and plain name; children follow in this
	 * order: attribute elements, interface elements, then one nested component element per part,
	 * each exported depth-first.
	 */
	private void exportComponent(Element compElement, ComponentInstance component) {
		if (component == null)
			return;
	
		List attributes = new ArrayList();
		
		Attribute componentType = new Attribute("type", component.getType().getName());
		Attribute componentName = new Attribute("name", component.getName());
		
		attributes.add(componentType);
		attributes.add(componentName);
		
		compElement.setAttributes(attributes);
	
		exportAttributes(compElement, component);

		Iterator interfaces = component.getInterfaces();
		while (interfaces.hasNext()) {
			exportInterface(compElement, (InterfaceInstance) interfaces.next());
		}
	
		Iterator parts = component.getPartInstances();
		while (parts.hasNext()) {
			ComponentInstance part = (ComponentInstance) parts.next();
			Element newCompElement = new Element("component");
			compElement.addContent(newCompElement);
			exportComponent(newCompElement, part);
		}
		
	}
	
	/**
	 * Each attribute becomes an empty "attribute" element with its name and value held in XML
	 * attributes; nothing is added for a null instance or one without attributes.
	 */
	private void exportAttributes(Element parent, ComposableInstance instance) {
		if (instance == null || !instance.hasAttributes())
			return;
	
		Iterator attributes = instance.getAttributes();
		while (attributes.hasNext()) {
			AttributeInstance attr = (AttributeInstance) attributes.next();
			
			Element attrElement = new Element("attribute");
			Attribute attrName = new Attribute("name", attr.getName());
			Attribute attrValue = new Attribute("value", attr.getValue());
			List attrs = new ArrayList();
			attrs.add(attrName);
			attrs.add(attrValue);
			attrElement.setAttributes(attrs);
	
			parent.addContent(attrElement);
		}
	}
	
	private void exportInterface(Element parent, InterfaceInstance iface) {
		if (iface == null)
			return;
	
		Element ifaceElement = new Element("interface");
		
		// Direction is derived from isProvided: true gives "provided", false gives "required".
		String provided;
		if(iface.isProvided())
			provided = "provided";
		else
			provided = "required";
	
		Attribute ifaceType = new Attribute("type", iface.getType().getName());
		Attribute ifaceName = new Attribute("name", iface.getName());
		Attribute ifaceDirection = new Attribute("direction", provided);
	
		List attributes = new ArrayList();
		
		attributes.add(ifaceType);
		attributes.add(ifaceName);
		attributes.add(ifaceDirection);
	
		ifaceElement.setAttributes(attributes);
	
		parent.addContent(ifaceElement);
	
		// export functions
		Iterator functions = iface.getFunctions();
		while (functions.hasNext()) {
			Element funcElement = new Element("function");
			funcElement.setAttribute("name", (String) functions.next());
			ifaceElement.addContent(funcElement);
		}
	
		// export bindings
		Iterator bindings = iface.getBindings();
		while (bindings.hasNext()) {
	
			BindingInstance bind = (BindingInstance) bindings.next();
	
	
			// Only the interface names at each end are recorded, without their component names, so
			// the two ends are told apart by interface name alone.
			Element bindElement = new Element("binding");
			Attribute source = new Attribute("source", bind.getSourceInterface()
					.getName());
			Attribute target = new Attribute("target", bind.getTargetInterface()
					.getName());
	
			List list = new ArrayList();
			list.add(source);
			list.add(target);
	
			bindElement.setAttributes(list);
	
			ifaceElement.addContent(bindElement);
		}
		
	}
	
	/**
	 * Mirrors exportComponent without interfaces: type and name attributes, then attribute
	 * elements, then one nested feature element per part.
	 */
	private void exportFeature(Element featureElement, FeatureInstance feature) {
		if (feature == null)
			return;
		
		List attributes = new ArrayList();
		
		
		Attribute featureType = new Attribute("type", feature.getType().getName());
		Attribute featureName = new Attribute("name", feature.getName());
		
		attributes.add(featureType);
		attributes.add(featureName);
		
		featureElement.setAttributes(attributes);
		
	
		exportAttributes(featureElement, feature);
	
		Iterator parts = feature.getPartInstances();
		while (parts.hasNext()) {
			FeatureInstance part = (FeatureInstance) parts.next();
			Element newFeatureElement = new Element("feature");
			featureElement.addContent(newFeatureElement);
			exportFeature(newFeatureElement, part);
		}
		
	}
}
