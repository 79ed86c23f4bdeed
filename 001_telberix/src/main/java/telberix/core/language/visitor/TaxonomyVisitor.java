/*
 * Scans each composable type definition for its declared supertypes and records them on the types
 * already present in the model. The constructor runs the whole scan; the model and type definition
 * overloads lead to each composable type definition, which resolves the type and every supertype
 * name under the same kind. Missing supertypes and cyclic supertype declarations are reported to
 * the ErrorHandler and skipped.
 */
package telberix.core.language.visitor;

import java.util.List;

import telberix.core.language.syntaxtree.NodeSequence;
import telberix.core.language.syntaxtree.SyntaxComposableTypeDefinition;
import telberix.core.language.syntaxtree.SyntaxDisplayIdentifier;
import telberix.core.language.syntaxtree.SyntaxIdentifierList;
import telberix.core.language.syntaxtree.SyntaxModel;
import telberix.core.language.syntaxtree.SyntaxTypeDefinition;
import telberix.core.model.core.Model;
import telberix.core.model.exception.OnesOwnSupertypeException;
import telberix.core.model.type.ComposableType;
import telberix.core.model.type.Name;
import telberix.util.ErrorHandler;

/**
 * Used to scan supertype declarations.
 */
public class TaxonomyVisitor extends TelberixVisitor {
	public TaxonomyVisitor(SyntaxModel root, Model model, ErrorHandler handler) {
		this.model = model;
		this.handler = handler;
		// Scan supertype declarations in syntax tree.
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
		Name typeName = (Name) n.f3.accept(this,data);
		String typeKind = n.f1.choice.toString();
		ComposableType type =
			(ComposableType)
				model.getType(typeName.getName(), typeKind);
		// A type missing from the model is skipped here without a report.
		if(type==null)
			return null;

		// Scan for supertypes.
		if (n.f4.present()) {
			// Read the qualified names.
			List superTypes =
				(List) 
					((SyntaxIdentifierList) 
						((NodeSequence) n.f4.node)
							.elementAt(1))
								.accept(this,data);
			// Read the super types, add them.
			for (int i = 0; i < superTypes.size(); i++) { 
				// Supertypes are resolved under the subtype's own kind, so a name of another kind
				// counts as missing.
				ComposableType superT = 
					(ComposableType) 
						model.getType((String)superTypes.get(i), typeKind);
				if(superT==null)
					handler.complain(
						n.f2.beginLine, 
						"The type specified as supertype does not exist.");
				else
					try {
						// If adding the supertype would make the type its own supertype, the
						// exception's message is reported and the loop continues with the next
						// name.
						type.addSupertype(superT, true);
					} catch(OnesOwnSupertypeException ooste) {
						handler.complain(n.f2.beginLine, ooste.getMessage());
					}
			}
		}
		return data;
	}

	@Override
	public Object visit(SyntaxDisplayIdentifier n, Object data) {
		// The Name takes f0's text, plus f1's text as a second part when f1 is present.
		if(n.f1.present()) 
			return new Name(n.f0.toString(), n.f1.node.toString());
		else
			return new Name(n.f0.toString());
	}

}
