/*
 * Fills composable types already present in the model with their subfeatures (parts), attributes
 * and interfaces. The constructor walks the whole tree at once: the model and type definition
 * overloads lead to each composable type definition, which looks its type up in the model and then
 * passes that ComposableType as data to every section below it. Section overloads get names, type
 * lists and cardinalities from child visits, resolve referenced types in the model and add the
 * resulting definitions to the passed type. The provides field is the only state carried between
 * visits; the provide and require sections set it, and each interface specification reads it when
 * built. Problems go to the ErrorHandler and scanning continues.
 */
package telberix.core.language.visitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import telberix.core.language.syntaxtree.NodeChoice;
import telberix.core.language.syntaxtree.NodeOptional;
import telberix.core.language.syntaxtree.NodeSequence;
import telberix.core.language.syntaxtree.SyntaxAttribute;
import telberix.core.language.syntaxtree.SyntaxCardinality;
import telberix.core.language.syntaxtree.SyntaxComposableTypeDefinition;
import telberix.core.language.syntaxtree.SyntaxInterface;
import telberix.core.language.syntaxtree.SyntaxInterfaceSpecification;
import telberix.core.language.syntaxtree.SyntaxModel;
import telberix.core.language.syntaxtree.SyntaxPartSpecification;
import telberix.core.language.syntaxtree.SyntaxProvideSection;
import telberix.core.language.syntaxtree.SyntaxRequireSection;
import telberix.core.language.syntaxtree.SyntaxSection;
import telberix.core.language.syntaxtree.SyntaxTypeDefinition;
import telberix.core.model.core.AttributedModel;
import telberix.core.model.core.ComponentedModel;
import telberix.core.model.core.Model;
import telberix.core.model.exception.OnesOwnPartException;
import telberix.core.model.type.AttributeDefinition;
import telberix.core.model.type.AttributeValueType;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.ComposableType;
import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.InterfaceType;
import telberix.core.model.type.Name;
import telberix.core.model.type.PartDefinition;
import telberix.util.ErrorHandler;

/**
 * Used to scan type definitions for subfeature, interface and attribute
 * declarations.
 */
public class PartVisitor extends TelberixVisitor {
	/**
	 * States whether currently read required or provided interface.
	 */
	private boolean provides;

	/**
	 * All work happens here: model and handler are assigned first because every visit method reads
	 * them, then the scan starts with a fresh Object as data, which means nothing until a
	 * composable type definition replaces it with the found type.
	 */
	public PartVisitor(SyntaxModel root, Model model, ErrorHandler handler) {
		this.model = model;
		this.handler = handler;
		// Scan declarations in syntax tree.
		root.accept(this, new Object());
	}

	@Override
	public Object visit(SyntaxModel n, Object data) {
		n.f4.accept(this, data);
		return data;
	}

	@Override
	public Object visit(SyntaxTypeDefinition n, Object data) {
		n.f0.accept(this, data);
		return data;
	}

	@Override
	public Object visit(SyntaxComposableTypeDefinition n, Object data) {
		// Read the declared composable type.
		Name typeName = (Name) n.f3.accept(this, data);
		// The kind is the text of the chosen alternative in f1; it is also used to look up every
		// part type, so parts resolve only among types of the same kind.
		String typeKind = n.f1.choice.toString();
		ComposableType type = (ComposableType) model.getType(typeName.getName(), typeKind);
		// A type missing from the model is reported at f2's line and its sections are skipped; the
		// null returned is ignored by the type definition overload.
		if (type == null) {
			handler.complain(n.f2.beginLine, "Undefined " + typeKind + " type: " + typeName.getName() + ".");
			return null;
		}
		// Scan the subsections.
		n.f6.accept(this, type);
		// The incoming data is returned, not the type, so the type reaches only this definition's
		// own sections.
		return data;
	}

	@Override
	public Object visit(SyntaxSection n, Object data) {
		// Sections of choices 4, 6 and 7 are not scanned here.
		if ((n.f0.which != 4)
				&& (n.f0.which != 6)
				&& (n.f0.which != 7))
			n.f0.accept(this, data);
		// The return value is data in every case, whether or not the section was visited.
		return data;
	}

	@Override
	public Object visit(SyntaxPartSpecification n, Object data) {
		// Read the possible types of the part.
		List types = (List) n.f0.accept(this, data);
		// Only names found in the model are collected; a missing one is reported and skipped, so
		// the part can end up with fewer types than listed, or with none.
		List partTypes = new ArrayList();
		ComposableType type = (ComposableType) data;
		// Read the possible types from the model.
		for (int i = 0; i < types.size(); i++) {
			ComposableType pt = (ComposableType) model.getType((String) types.get(i), type.getTypeKind());
			if (pt == null)
				handler.complain(n.f4.beginLine, "The type " + types.get(i) + " does not exist.");
			else
				partTypes.add(pt);
		}
		// Read the cardinality specification, if present.
		int lowerBound = 1;
		// Both bounds default to 1 when no cardinality is given; a single bound 3 yields 3..3,
		// while bounds 0 and 5 yield 0..5.
		int upperBound = 1;
		if (n.f2.present()) {
			List cardinality = (List) n.f2.accept(this, data);
			// Read the lower bound.
			lowerBound = ((Integer) cardinality.get(0)).intValue();
			// Read the upper bound, if present.
			if (cardinality.size() == 2)
				upperBound = ((Integer) cardinality.get(1)).intValue();
			else
				upperBound = lowerBound;
		}
		// Check that the lower bound <= upper bound.
		if (lowerBound > upperBound) {
			// An inverted range such as 5..2 only produces a warning, with the line number folded
			// into the message, and the part is still created with those bounds.
			String message = "Line " + n.f4.beginLine + ": ";
			message += "The lower bound in the cardinality definition ";
			message += "exceeds the upper bound.";
			handler.warn(message);
		}
		// Read the variability specification, if present.
		int variability = 0;
		// Variability is the index of the alternative chosen in element 1 of the f3 sequence, and
		// 0 when f3 is absent.
		if (n.f3.present())
			variability = ((NodeChoice)
									((NodeSequence) n.f3.node)
									.elementAt(1)).which;

		// Create the part.
		PartDefinition part = new PartDefinition(
				(Name) n.f1.accept(this, data),
				partTypes,
				lowerBound,
				upperBound,
				variability);

		// Add the part to the type.
		try {
			((ComposableType) data)
					.addPart(part, true);
		} catch (OnesOwnPartException e) {
			// The exception distinguishes three cases: the type listed as its own part, a
			// supertype of it listed as a part, and a chain through intermediate part types; each
			// gets its own message.
			String message = new String();
			if (e.isDirect())
				message =
						"Feature type "
								+ data
								+ " defines a subfeature ("
								+ part.getName()
								+ ") that has the feature type itself as a possible type.";
			else if (e.isDirectSuper()) {
				message =
						"Feature type "
								+ data
								+ " defines a subfeature ("
								+ part.getName()
								+ ") that has a supertype of itself ("
								+ e.getPartType()
								+ ") as a possible type.";
			} else {
				// In the chain case, a whole type A that reaches part type A through B and C is
				// reported with the path A -> B -> C -> A.
				message = "Feature type " + e.getWholeType() + " may have an instance of ";
				if (e.getPartType() == e.getWholeType())
					message += "itself ";
				else
					message += "its supertype " + e.getPartType();
				message += " as its transitive subfeature: ";
				message += e.getWholeType() + " -> ";
				for (Iterator i = e.types(); i.hasNext();)
					message += i.next() + " -> ";
				message += e.getPartType() + ".";
			}
			handler.complain(n.f4.beginLine, message);
		} catch (Exception e) {
			// Any other failure from addPart is reported with the exception's own message; in
			// every case the scan moves on and data is returned.
			handler.complain(n.f4.beginLine, e.getMessage());
		}
		return data;
	}

	@Override
	public Object visit(SyntaxCardinality n, Object data) {
		List bounds = new ArrayList();
		// The first bound is the text of f1; new Integer throws NumberFormatException if that text
		// is not a decimal integer.
		bounds.add(new Integer(n.f1.toString()));
		if (n.f2.present()) {
			// The optional upper bound is element 1 of the f2 sequence, so the list has one or two
			// elements, matching the size check in the part specification overload.
			NodeSequence seq = (NodeSequence) n.f2.node;
			bounds.add(new Integer(seq.elementAt(1).toString()));
		}
		return bounds;
	}

	@Override
	public Object visit(SyntaxAttribute n, Object data) {
		// Attributes are accepted only when the model is an AttributedModel; otherwise the
		// declaration is reported and nothing is added.
		if (model instanceof AttributedModel) {
			AttributeValueType type = ((AttributedModel) model)
					.getAttributeValueType(n.f0.toString());
			// The value type is looked up by the text of f0; if it is unknown, nothing is added
			// and null is returned.
			if (type == null) {
				handler.complain(n.f0.beginLine,
						"The attribute value type specified (" + n.f0.toString() + "). does not exist.");
				return null;
			} else {
				// Read the name.
				Name name = (Name) n.f1.accept(this, data);
				// Create the attribute definition.
				AttributeDefinition attribute = new AttributeDefinition(name, type, n.f2.present());
				// Add the attribute to the type.
				try {
					((ComposableType) data).addAttribute(attribute);
				} catch (Exception e) {
					handler.complain(n.f0.beginLine, e.getMessage());
					return null;
				}
			}
		} else {
			handler.complain(n.f0.beginLine, "Non-attributed models cannot define attributes in types.");
			return null;
		}
		return data;
	}

	@Override
	public Object visit(SyntaxProvideSection n, Object data) {
		// The flag must be set before f1 is visited, since each interface specification below
		// reads it when it is built.
		provides = true;
		n.f1.accept(this, data);
		return null;
	}

	@Override
	public Object visit(SyntaxRequireSection n, Object data) {
		provides = false;
		n.f1.accept(this, data);
		return null;
	}

	@Override
	public Object visit(SyntaxInterface n, Object data) {
		// Read the given interface types.
		List types = (List) n.f0.accept(this, data);
		List interfaceTypes = new ArrayList();
		// Read the possible types from the model.
		for (int i = 0; i < types.size(); i++) {
			// The cast requires the model to be a ComponentedModel, and a model of another class
			// raises ClassCastException here; unknown names are reported and left out of the list.
			InterfaceType it = ((ComponentedModel) model).getInterfaceType((String) types.get(i));
			if (it == null)
				handler.complain(n.f3.beginLine, "The type " + types.get(i) + " does not exist.");
			else
				interfaceTypes.add(it);
		}
		// Add the interface definitions (separated with comma) to the model.
		ComponentType type = (ComponentType) data;
		// One try block covers every addInterface call, so the first failure is reported and the
		// specifications after it in the same declaration are not added.
		try {
			type.addInterface(
					(InterfaceDefinition) n.f1.accept(this, interfaceTypes));
			// Each further specification in f2 is a sequence whose element 1 is the specification,
			// and all of them get the same resolved type list.
			Enumeration e = n.f2.elements();
			while (e.hasMoreElements()) {
				NodeSequence ns = (NodeSequence) e.nextElement();
				type.addInterface(
						(InterfaceDefinition) (ns.elementAt(1)).accept(this, interfaceTypes));
			}
		} catch (Exception e) {
			handler.complain(n.f3.beginLine, e.getMessage());
		}
		return data;
	}

	@Override
	public Object visit(SyntaxInterfaceSpecification n, Object data) {
		Collection types = (Collection) data;
		// With no qualifier, both flags stay false.
		boolean required = false;
		boolean optional = false;
		// Read the name of interface.
		Name name = (Name) n.f0.accept(this, data);
		// Check required and optional interfaces.
		if (n.f1.present()) {
			NodeSequence seq = (NodeSequence) n.f1.node;
			// Alternative 0 of a qualifier sets required and any other alternative sets optional;
			// a second qualifier in element 2 follows the same rule, so giving one of each kind
			// sets both flags.
			if (((NodeChoice) seq.elementAt(1)).which == 0)
				required = true;
			else
				optional = true;
			NodeOptional opt = (NodeOptional) seq.elementAt(2);
			if (opt.present()) {
				if (((NodeChoice) ((NodeSequence) opt.node).elementAt(1)).which == 0)
					required = true;
				else
					optional = true;
			}
		}
		// The direction comes from the provides field as last set by the enclosing provide or
		// require section.
		return new InterfaceDefinition(name, types,
		optional, required, provides);
	}
}
