/*
 * Turns a parsed configuration reference into a Reference object. The static getReference entry
 * point creates the visitor and casts whatever visiting the root returns. The whole-reference
 * visit first builds a ComposableReference from the prefix, which collects one ReferenceItem per
 * listed item. It then wraps that prefix in an interface, binding or attribute reference,
 * depending on which suffix alternative was parsed. A missing name, type or value becomes an empty
 * string, and a missing instance number becomes -1.
 */
package telberix.core.language.visitor;

import java.util.ArrayList;
import java.util.Vector;

import telberix.core.configuration.reference.AttributeReference;
import telberix.core.configuration.reference.BindingReference;
import telberix.core.configuration.reference.ComposableReference;
import telberix.core.configuration.reference.InterfaceReference;
import telberix.core.configuration.reference.Reference;
import telberix.core.configuration.reference.ReferenceItem;
import telberix.core.language.syntaxtree.NodeChoice;
import telberix.core.language.syntaxtree.NodeOptional;
import telberix.core.language.syntaxtree.NodeSequence;
import telberix.core.language.syntaxtree.SyntaxConfigurationComposableReference;
import telberix.core.language.syntaxtree.SyntaxConfigurationReference;
import telberix.core.language.syntaxtree.SyntaxConfigurationReferenceItem;

public class ConfigurationReferenceVisitor extends ObjectDepthFirst {
    public static Reference getReference(SyntaxConfigurationReference n) {
	return (Reference) n.accept(new ConfigurationReferenceVisitor(n), new Object());
    }

    /**
     * The constructor already walks the given tree once and discards the result, so getReference
     * walks the same tree a second time to get the object it returns.
     */
    protected ConfigurationReferenceVisitor(SyntaxConfigurationReference n) {
	n.accept(this, new Object());
    }

    /**
     * With no suffix the composable prefix is returned as is. Otherwise it becomes an interface,
     * binding or attribute reference. In the suffix sequence, position 1 is the name and 2 the
     * optional type.
     */
    public Object visit(SyntaxConfigurationReference n, Object argu) {
	ComposableReference before = (ComposableReference) n.f0.accept(this, argu);
	if (n.f1.present()) {
	    NodeChoice choice = (NodeChoice) n.f1.node;
	    NodeSequence sequence = (NodeSequence) choice.choice;
	    // Alternative 0 is the interface form, which may carry a binding, and alternative 1 is the
	    // attribute form; any other alternative falls through and returns the prefix unchanged.
	    if (choice.which == 0) {
		// complex interface reference
		String name = sequence.elementAt(1).toString();
		// An empty string means no interface type was given.
		String type = "";
		NodeOptional interfaceType = (NodeOptional) sequence.elementAt(2);
		if (interfaceType.present()) 
		    type = ((NodeSequence) interfaceType.node).elementAt(1).toString();

		// check for binding
		NodeOptional binding = (NodeOptional) sequence.elementAt(3);
		if (binding.present()) {
		    NodeSequence bindingSequence = (NodeSequence) binding.node;

		    // binding reference
		    ComposableReference boundTo =
			(ComposableReference) bindingSequence.elementAt(1).accept(this, argu);

		    // In the binding sequence, position 1 is the target composable reference, 3 the bound
		    // interface name and 4 its optional type.
		    String boundInterface = bindingSequence.elementAt(3).toString();
		    // An empty string again means the bound interface has no type.
		    String boundType = "";
		    NodeOptional boundTypeOptional = (NodeOptional) bindingSequence.elementAt(4);
		    if (boundTypeOptional.present())
			boundType = ((NodeSequence) boundTypeOptional.node).elementAt(1).toString();
		    return new BindingReference
			(before, name, type, boundTo, boundInterface, boundType);
		} else {
		    // simple interface reference
		    return new InterfaceReference(before, name, type);
		}
	    } else if (choice.which == 1) {
		// attribute reference
		String name = sequence.elementAt(1).toString();
		// An attribute given without a value keeps the empty string; for example, a bare name
		// yields an AttributeReference holding the prefix, that name and "".
		String value = "";
		NodeOptional attributeValue = (NodeOptional) sequence.elementAt(2);
		if (attributeValue.present())
		    value = ((NodeSequence) attributeValue.node).elementAt(1).toString();
		return new AttributeReference(before, name, value);
	    }
	}

	return before;
    }

    public Object visit(SyntaxConfigurationComposableReference n, Object argu) {
	boolean isComponent = false;
	// Alternative 1 of f0 is the component keyword.
	if (n.f0.which == 1) isComponent = true;
	// Items are visited in parse order, so the list keeps their textual order; when no items are
	// present, the reference gets an empty list.
	ArrayList elements = new ArrayList();
	if (n.f3.present()) {
	    for (SyntaxConfigurationReferenceItem item :
		     (Vector<SyntaxConfigurationReferenceItem>) n.f3.nodes) {
		elements.add(item.accept(this, argu));
	    }
	}

	return new ComposableReference(isComponent, elements);
    }

    public Object visit(SyntaxConfigurationReferenceItem n, Object argu) {
	String name = n.f1.toString();
	// -1 marks an item that has no instance number.
	int instance = -1;
	if (n.f2.present()) {
	    NodeSequence sequence = (NodeSequence) n.f2.node;
	    // Element 1 of the sequence is parsed as a decimal integer, so text reading 3 gives
	    // instance 3, and non-numeric text throws NumberFormatException.
	    instance = (new Integer(sequence.elementAt(1).toString())).intValue();
	}
	// An absent type is recorded as the empty string, as elsewhere in this visitor.
	String type = "";
	if (n.f3.present()) {
	    NodeSequence sequence = (NodeSequence) n.f3.node;
	    type = sequence.elementAt(1).toString();
	}

	return new ReferenceItem(name, instance, type);
    }
}
