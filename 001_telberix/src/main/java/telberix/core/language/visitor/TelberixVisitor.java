package telberix.core.language.visitor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import telberix.core.language.syntaxtree.NodeListOptional;
import telberix.core.language.syntaxtree.NodeSequence;
import telberix.core.language.syntaxtree.SyntaxDisplayIdentifier;
import telberix.core.language.syntaxtree.SyntaxIdentifierList;
import telberix.core.language.syntaxtree.SyntaxIdentifierListEnd;
import telberix.core.model.core.Model;
import telberix.core.model.type.Name;
import telberix.util.ErrorHandler;

/**
 * The base of the passes that read a model from its syntax tree. Each pass works on the model
 * and reports its problems to the error handler.
 */
public abstract class TelberixVisitor extends ObjectDepthFirst {
	protected Model model;
	protected ErrorHandler handler;

	/**
	 * Returns the Name of the identifier, with its display name when one is given.
	 */
	@Override
	public Object visit(SyntaxDisplayIdentifier n, Object data) {
		if(n.f1.present())
			return new Name(n.f0.toString(), n.f1.node.toString());
		else
			return new Name(n.f0.toString());
	}

	/**
	 * Returns the identifiers of the list as a List of Strings, in their order.
	 */
	@Override
	public Object visit(SyntaxIdentifierList n, Object data) {
		List<String> names = new ArrayList<String>();
		if(n.f0.which == 0) {
			names.add(n.f0.choice.toString());
		} else {
			NodeSequence seq = (NodeSequence) n.f0.choice;
			names.add(seq.elementAt(1).toString());
			Enumeration e = ((NodeListOptional) seq.elementAt(2)).elements();
			while(e.hasMoreElements())
				names.add(((SyntaxIdentifierListEnd) e.nextElement()).f1.toString());
		}
		return names;
	}
}
