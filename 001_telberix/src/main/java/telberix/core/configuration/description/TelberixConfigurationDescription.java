/*
 * Writes root instances as plain text blocks in a brace-delimited configuration syntax. describe
 * opens the writer in the out field, which every helper prints through, and dispatches each root
 * by runtime type. Components and features recurse depth-first, but each child gets its own
 * top-level block, printed after its parent's closing brace rather than nested inside it.
 * Interfaces appear only as members of a component block.
 */
package telberix.core.configuration.description;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import telberix.core.configuration.instance.AttributeInstance;
import telberix.core.configuration.instance.BindingInstance;
import telberix.core.configuration.instance.ComponentInstance;
import telberix.core.configuration.instance.ComposableInstance;
import telberix.core.configuration.instance.FeatureInstance;
import telberix.core.configuration.instance.Instance;
import telberix.core.configuration.instance.InterfaceInstance;

public class TelberixConfigurationDescription extends ConfigurationDescription {

	/**
	 * Set at the start of each describe call and cleared at its end; the helpers assume it is
	 * open.
	 */
	private PrintWriter out;
	
	@Override
	public void describe(File configurationFile, List<Instance> rootInstances, String name) throws IOException {
		
		out = new PrintWriter(new FileWriter(configurationFile));
		
		try {
			for(Instance instance : rootInstances) {
				// The section label is the instance kind with an s appended, so a kind of
				// "component" yields "//-------- components ---...".
				out.println("//-------- "+instance.getInstanceKind()+"s ---------------------------");
				describeInstance(instance);
			}
		} finally {
			out.close();
		}
		// A PrintWriter keeps its write errors to itself.
		boolean failed = out.checkError();
		// Cleared before the check result is acted on, so the field is null whether or not the
		// exception is thrown.
		out = null;
		if (failed)
			throw new IOException("Could not write " + configurationFile + ".");
	}
	
	
	
	/**
	 * An instance of none of the three kinds writes nothing.
	 */
	private void describeInstance(Instance instance) {
		
		if(instance instanceof ComponentInstance) {
			describeComponent((ComponentInstance) instance);
		}
		else if(instance instanceof FeatureInstance) 
			describeFeature((FeatureInstance) instance);
		else if(instance instanceof InterfaceInstance) {
			// a standalone interface is not described
		}
	}
			
			
	private void describeComponent(ComponentInstance component) {
		
		if(component==null) return;
			
		// Parts are gathered here so that their own blocks can be written only after this block's
		// closing brace.
		List subcomponents = new LinkedList();
		List bindings = new LinkedList();
		
		out.println("component "+component.getNameWithIndex()+":"+component.getType().getName()+" {");

		describeAttributes(component);
		describeInterfaces(component);
	
		Iterator parts = component.getPartInstances();
		if(parts.hasNext())
			out.println("\tcontains");
		while(parts.hasNext()) {
			ComponentInstance part = (ComponentInstance)parts.next();
			out.println("\t\t"+part.getType().getName()+" "+part.getNameWithIndex()+";");
			subcomponents.add(part);
			
			Iterator iface = part.getInterfaces();
			while(iface.hasNext()) {
				Iterator it = ((InterfaceInstance)iface.next()).getBindings();
				while(it.hasNext()) {
					BindingInstance binding = (BindingInstance)it.next();
					// A binding reached from more than one part interface, such as one joining two
					// parts, is kept once so it prints once.
					if(!bindings.contains(binding))
						bindings.add(binding);
				}
			}
		}

		if(!bindings.isEmpty()) {
			out.println("\tconnects");
			
			Iterator b = bindings.iterator();
			while(b.hasNext()) {
				BindingInstance binding = (BindingInstance)b.next();
				
				InterfaceInstance source = binding.getSourceInterface();
				ComponentInstance sourceComponent = source.getComponent();
				InterfaceInstance target = binding.getTargetInterface();
				ComponentInstance targetComponent = target.getComponent();
				
				// An end on the described component itself is printed as a bare interface name,
				// and any other end as component name, dot, interface name; a binding from part
				// db's query to this component's api prints "db.query = api;".
				String sourceName = "";
				String targetName = "";
				if(sourceComponent!=component)
					sourceName += sourceComponent.getName()+".";
				sourceName += source.getName();
				if(targetComponent!=component)
					targetName += targetComponent.getName()+".";
				targetName += target.getName();
				
				out.println("\t\t"+sourceName+" = "+targetName+";");
			}
		}
			
		out.println("}");
		out.println();
		
		// Recursing only after the closing brace makes descendants follow as separate blocks in
		// depth-first order.
		Iterator subcomp = subcomponents.iterator();
		while(subcomp.hasNext()) {
			describeComponent((ComponentInstance)subcomp.next());
		}
	}
	
	
	private void describeFeature(FeatureInstance feature) {
		
		if(feature==null) return;
	
		// Parts are deferred the same way as for components.
		List subfeatures = new LinkedList();
	
		out.println("feature "+feature.getNameWithIndex()+":"+feature.getType().getName()+" {");
		
		describeAttributes(feature);
	
		Iterator parts = feature.getPartInstances();
		if(parts.hasNext())
			out.println("\tsubfeatures");
		while(parts.hasNext()) {
			FeatureInstance part = (FeatureInstance)parts.next();
			out.println("\t\t"+part.getType().getName()+" "+part.getNameWithIndex()+";");
			subfeatures.add(part);
		}
		
		out.println("}");
		out.println();
		
		Iterator subfeat = subfeatures.iterator();
		while(subfeat.hasNext()) {
			describeFeature((FeatureInstance)subfeat.next());
		}
	}
	
	
	/**
	 * Two passes put every provided interface before every required one, whatever the iteration
	 * order; each header is printed only before its first match.
	 */
	private void describeInterfaces(ComponentInstance component) {
		
		Iterator iter = component.getInterfaces();
		boolean firstProvided = false;
		while(iter.hasNext()) {
			InterfaceInstance iFace = (InterfaceInstance)iter.next();
			if(iFace.isProvided()) {
				if(!firstProvided) {
					out.println("\tprovides");
					firstProvided = true;
				}
				out.println("\t\t"+iFace.getType().getName()+" "+iFace.getName()+";");
			}
		}

		iter = component.getInterfaces();
		boolean firstRequired = false;
		while(iter.hasNext()) {
			InterfaceInstance iFace = (InterfaceInstance)iter.next();
			if(!iFace.isProvided()) {
				if(!firstRequired) {
					out.println("\trequires");
					firstRequired = true;
				}
				out.println("\t\t"+iFace.getType().getName()+" "+iFace.getName()+";");
			}
		}
	}
	

	private void describeAttributes(ComposableInstance instance) {
		
		// Nothing, not even the header, is printed for a null instance or one without attributes.
		if(instance==null || !instance.hasAttributes()) return;
		
		out.println("\tattributes");
		Iterator attr = instance.getAttributes();
		while(attr.hasNext()) {
			AttributeInstance e = (AttributeInstance)attr.next();
			out.println("\t\t"+e.getName()+" = "+e.getValue()+";");
		}
	}
}
