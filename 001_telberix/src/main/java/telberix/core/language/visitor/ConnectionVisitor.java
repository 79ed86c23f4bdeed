/*
 * Walks a parsed model and attaches connection constraints to component types already present in
 * the Model. The constructor stores the model and error handler in inherited fields and starts the
 * walk immediately, so each type must be registered in the model before construction. Only
 * alternative 2 of a type definition and alternative 6 of a section are followed. Each connect
 * section's connections are resolved against the enclosing component type, which is passed down as
 * the visitor argument, and added to that type as ConnectedExpression constraints. Problems are
 * reported to the handler, and the current definition is then skipped.
 */
package telberix.core.language.visitor;

import java.util.ArrayList;
import java.util.Enumeration;

import telberix.core.language.syntaxtree.NodeSequence;
import telberix.core.language.syntaxtree.SyntaxComposableTypeDefinition;
import telberix.core.language.syntaxtree.SyntaxConnectSection;
import telberix.core.language.syntaxtree.SyntaxConnection;
import telberix.core.language.syntaxtree.SyntaxModel;
import telberix.core.language.syntaxtree.SyntaxSection;
import telberix.core.language.syntaxtree.SyntaxTypeDefinition;
import telberix.core.model.constraint.ConnectedExpression;
import telberix.core.model.constraint.ReferenceItem;
import telberix.core.model.constraint.StructureReference;
import telberix.core.model.core.Model;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.Name;
import telberix.util.ErrorHandler;

public class ConnectionVisitor extends TelberixVisitor {
    public ConnectionVisitor(SyntaxModel n, Model m, ErrorHandler e) {
	model = m; handler = e;
	n.accept(this, new Object());
    }

    public Object visit(SyntaxModel n, Object argu) {
	// Only child f4 of the model is visited.
	n.f4.accept(this, argu);
	return null;
    }
    
    public Object visit(SyntaxTypeDefinition n, Object argu) {
	if (n.f0.which == 2)
	    n.f0.accept(this, argu);
	return null;
    }

    public Object visit(SyntaxComposableTypeDefinition n, Object argu) {
	Name name = (Name) n.f2.accept(this, argu);
	// When f1 is alternative 0, the definition is reported and its sections are never visited.
	if (n.f1.which == 0) {
	    handler.complain(n.f2.beginLine, 
			     "Connects sections are only allowed for component types.");
	    return null;
	}

	ComponentType type = (ComponentType) model.getType(name.getName(), "component");
	if (type == null) {
	    handler.complain(n.f2.beginLine, "Undefined component type: " + name.getName() +
			     ".");
	    return null;
	} 

	// The component type is passed as the argument, so the connect sections below it receive that
	// type.
	n.f4.accept(this, type);
	return null;
    }

    public Object visit(SyntaxSection n, Object argu) {
	if (n.f0.which == 6)
	    n.f0.accept(this, argu);

	return null;
    }

    public Object visit(SyntaxConnectSection n, Object argu) {
	ComponentType type = (ComponentType) argu;
	ConnectedExpression expression = null;
	// With no connections, the method returns null and adds nothing.
	if (!n.f1.present())
	    return expression;
	
	Enumeration elems = n.f1.elements();
	while (elems.hasMoreElements()) {
	    SyntaxConnection connection = (SyntaxConnection) elems.nextElement();
	    // Each connection is added as its own constraint, but only the last one is returned.
	    expression = (ConnectedExpression) connection.accept(this, type);
	    type.addConstraint(expression);
	}
	return expression;
    }

    public Object visit(SyntaxConnection n, Object argu) {
	// Each end of a connection is either a bare name in f0 or f3, or, when the optional part
	// follows, an instance in f0 or f3 plus a name at element 1 of the optional sequence; for
	// example, instance a with name p gives hierarchy [a] and item p.
	String fromName, toName, fromInstance = null, toInstance = null;
	if (n.f1.present()) {
	    fromName = ((NodeSequence) n.f1.node).elementAt(1).toString();
	    fromInstance = n.f0.toString();
	} else {
	    fromName = n.f0.toString();
	}
	if (n.f4.present()) {
	    toName = ((NodeSequence) n.f4.node).elementAt(1).toString();
	    toInstance = n.f3.toString();
	} else {
	    toName = n.f3.toString();
	}
	ComponentType type = (ComponentType) argu;
	ArrayList fromHierarchy = null;
	// Without an instance, the hierarchy passed to the query stays null.
	if (fromInstance != null) {
	    fromHierarchy = new ArrayList();
	    fromHierarchy.add(new ReferenceItem(fromInstance));
	}
	StructureReference from = type.queryStructureReference(fromHierarchy, new ReferenceItem(fromName), null);
	ArrayList toHierarchy = null;
	if (toInstance != null) {
	    toHierarchy = new ArrayList();
	    toHierarchy.add(new ReferenceItem(toInstance));
	}
	StructureReference to = type.queryStructureReference(toHierarchy, new ReferenceItem(toName), null);

	return new ConnectedExpression(from, to);
    }
}
