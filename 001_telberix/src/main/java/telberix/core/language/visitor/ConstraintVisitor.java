package telberix.core.language.visitor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import telberix.core.language.syntaxtree.NodeChoice;
import telberix.core.language.syntaxtree.NodeOptional;
import telberix.core.language.syntaxtree.NodeSequence;
import telberix.core.language.syntaxtree.NodeToken;
import telberix.core.language.syntaxtree.SyntaxAdditiveExpression;
import telberix.core.language.syntaxtree.SyntaxAndOrExpression;
import telberix.core.language.syntaxtree.SyntaxAttributeValue;
import telberix.core.language.syntaxtree.SyntaxCardinalityExpression;
import telberix.core.language.syntaxtree.SyntaxComparisonExpression;
import telberix.core.language.syntaxtree.SyntaxComparisonOperator;
import telberix.core.language.syntaxtree.SyntaxComposableTypeDefinition;
import telberix.core.language.syntaxtree.SyntaxConfigurationPredicateExpression;
import telberix.core.language.syntaxtree.SyntaxConnectSection;
import telberix.core.language.syntaxtree.SyntaxConnectedExpression;
import telberix.core.language.syntaxtree.SyntaxConnectedToExpression;
import telberix.core.language.syntaxtree.SyntaxConnection;
import telberix.core.language.syntaxtree.SyntaxConstraint;
import telberix.core.language.syntaxtree.SyntaxConstraintSection;
import telberix.core.language.syntaxtree.SyntaxEquivalenceExpression;
import telberix.core.language.syntaxtree.SyntaxHasInstancesExpression;
import telberix.core.language.syntaxtree.SyntaxHasPartOfTypeExpression;
import telberix.core.language.syntaxtree.SyntaxImplicationExpression;
import telberix.core.language.syntaxtree.SyntaxInstanceOfExpression;
import telberix.core.language.syntaxtree.SyntaxModel;
import telberix.core.language.syntaxtree.SyntaxMultiplicativeExpression;
import telberix.core.language.syntaxtree.SyntaxPresentExpression;
import telberix.core.language.syntaxtree.SyntaxPrimitiveArithmetic;
import telberix.core.language.syntaxtree.SyntaxQuantification;
import telberix.core.language.syntaxtree.SyntaxQuantifiedExpression;
import telberix.core.language.syntaxtree.SyntaxRootSymbol;
import telberix.core.language.syntaxtree.SyntaxSection;
import telberix.core.language.syntaxtree.SyntaxStructureReference;
import telberix.core.language.syntaxtree.SyntaxStructureReferenceItem;
import telberix.core.language.syntaxtree.SyntaxTypeDefinition;
import telberix.core.language.syntaxtree.SyntaxValue;
import telberix.core.language.syntaxtree.SyntaxVariableBinding;
import telberix.core.model.constraint.AttributeExpression;
import telberix.core.model.constraint.AttributeReference;
import telberix.core.model.constraint.BinaryExpression;
import telberix.core.model.constraint.BooleanExpression;
import telberix.core.model.constraint.CardinalityExpression;
import telberix.core.model.constraint.ComparisonExpression;
import telberix.core.model.constraint.ConjunctiveExpression;
import telberix.core.model.constraint.ConnectedExpression;
import telberix.core.model.constraint.ConstantExpression;
import telberix.core.model.constraint.EquivalenceExpression;
import telberix.core.model.constraint.Expression;
import telberix.core.model.constraint.HasInstancesExpression;
import telberix.core.model.constraint.HasPartOfTypeExpression;
import telberix.core.model.constraint.ImplicationExpression;
import telberix.core.model.constraint.InstanceOfExpression;
import telberix.core.model.constraint.IntegerExpression;
import telberix.core.model.constraint.PresentExpression;
import telberix.core.model.constraint.Quantification;
import telberix.core.model.constraint.QuantificationStack;
import telberix.core.model.constraint.QuantifiedExpression;
import telberix.core.model.constraint.ReferenceItem;
import telberix.core.model.constraint.StructureReference;
import telberix.core.model.constraint.Variable;
import telberix.core.model.core.TelberixModel;
import telberix.core.model.core.Model;
import telberix.core.model.type.AttributedType;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.ComposableType;
import telberix.core.model.type.ElementaryType;
import telberix.core.model.type.InstantiableType;
import telberix.core.model.type.Name;
import telberix.util.ErrorHandler;

/** A specialized Telberix abstract tree visitor that visits the constraint part of a model and
 constructs the corresponding model objects.
 */
public class ConstraintVisitor extends TelberixVisitor {
    /**
     * This is true only while an implementation section, or a constraint passed in as part of one,
     * is being visited.
     */
    private boolean implementationSection;

    /**
     * This holds the quantifications enclosing the expression being visited. Variable names in
     * structure references are resolved against it.
     */
    private QuantificationStack quantifications;
    /**
     * This is the next number given to a bound variable. It is reset at the start of each
     * constraint.
     */
    private int variableIndex;
    

    /** Comparison operator values carried by SyntaxComparisonOperator nodes. */
    public static final int equals = 0;
    public static final int notEquals = 1;


    /** Creates a new constraint visitor, and causes it to construct the constraints of the
     specified model.
     @param model the syntax tree
     @param outModel the model object being constructed
     @param handler the error handler
     */
    public ConstraintVisitor(SyntaxModel model, Model outModel, ErrorHandler handler) {
        // All work happens during construction. Constraints are added to the types of outModel,
        // and nothing is returned.
        this.model = outModel;
        this.handler = handler;
        implementationSection = false;
        quantifications = new QuantificationStack();
        model.accept(this, null);
    }


    /** Creates a new constraint visitor to visit a constraint. This constructor should only be
     used when the syntax tree node is already directly available, and a context is needed.
     @param node the syntax tree node
     @param outModel the model object being constructed
     @param context the context, which normally is the component type being visited
     @param handler the error handler
     @param inImplementation whether the current context is part of an implementation section
     */
    public ConstraintVisitor(SyntaxConstraint node, Model outModel, ComposableType context,
            ErrorHandler handler, boolean inImplementation) {
        this.model = outModel;
        this.handler = handler;
        this.implementationSection = inImplementation;
        quantifications = new QuantificationStack();
        // No section visit happens on this path, so the implementation flag comes only from the
        // caller.
        node.accept(this, context);
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxModel node, Object context) {
        node.f4.accept(this, context);
        return context;
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxTypeDefinition node, Object context) {
        // Only type definitions of choice 2 are visited. Other kinds of definition carry no
        // constraints for this visitor.
        if(node.f0.which == 2) {
            node.f0.accept(this, context);
        }
        return context;
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxComposableTypeDefinition node, Object context) {

        // The looked-up type becomes the context for the body, so every nested visit receives the
        // owning ComposableType.
        Name name = (Name)node.f3.accept(this, context);
        String kind = node.f1.choice.toString();
        ComposableType type = (ComposableType)model.getType(name.getName(), kind);

        if(type == null) {
            handler.complain(node.f2.beginLine, "Undefined " + kind + " type: " + name.getName() + ".");
            return null;
        }

        node.f6.accept(this, type);

        return context;
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxSection node, Object context) {
        if(node.f0.which == 4) {
            // I really should do some instanceof checkings here too... This could
            // produce ClassCastExceptions in case of a slightly faulty model.
            node.f0.accept(this, context);
        } else if(node.f0.which == 7) {
            // Implementation sections are accepted only when the model kind is "Telberix". The flag
            // is set just for the duration of the section's visit and is read when structure
            // references are checked.
            if(!model.getModelKind().equals("Telberix")) {
                handler.complain("Implementation sections allowed in Telberix models only.");
                return null;
            }
            implementationSection = true;
            node.f0.accept(this, context);
            implementationSection = false;
        } else if(node.f0.which == 6) {
            node.f0.accept(this, context);
        }
        return context;
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxConstraintSection node, Object context) {
        node.f1.accept(this, context);
        return context;
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxConstraint node, Object context) {

        // Variable numbering restarts for every constraint. Numbers start at 1 and follow visiting
        // order, so they are unique within one constraint only.
        variableIndex = 1;

        Object o = node.f0.accept(this, context);

        // A non-boolean top-level result is reported at the line of f1. The constraint is then
        // dropped rather than added.
        if(!checkBoolean(((Expression)o), node.f1.beginLine)) return null;
        
        ((ComposableType)context).addConstraint((BooleanExpression)o);

        return context;
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxEquivalenceExpression node, Object context) {

        if(!node.f1.present()) {
            return node.f0.accept(this, context);
        }

        Expression e1 = null, e2 = null;

        e1 = (Expression)node.f0.accept(this, context);

        // Passing -1 reports without a line number, as described for checkBoolean.
        if(!checkBoolean(e1, -1)) return null;

        NodeSequence s = (NodeSequence)node.f1.node;

        e2 = (Expression)s.elementAt(1).accept(this, context);

        if(!checkBoolean(e2, -1)) return null;

        return new EquivalenceExpression((BooleanExpression)e1, (BooleanExpression)e2);
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxImplicationExpression node, Object context) {

        if(!node.f1.present()) {
            return node.f0.accept(this, context);
        }

        Expression e1 = null, e2 = null;

        NodeSequence s = (NodeSequence)node.f1.node;

        // The consequent is built before the antecedent. Variables bound in it therefore take the
        // lower numbers from variableIndex, and its complaints are reported first.
        e2 = (Expression)s.elementAt(1).accept(this, context);

        if(!checkBoolean(e2, -1)) return null;

        e1 = (Expression)node.f0.accept(this, context);

        if(!checkBoolean(e1, -1)) return null;

        return new ImplicationExpression((BooleanExpression)e1, (BooleanExpression)e2);
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxAndOrExpression node, Object context) {
        if(!node.f1.present()) {
            return node.f0.accept(this, context);
        }

        // The presence of the f1 node means that there is more than one operand.

        ConjunctiveExpression cj = new ConjunctiveExpression();

        Expression e = null;
        e = (Expression)node.f0.accept(this, context);

        if(!checkBoolean(e, -1)) return null;

        cj.addPrimitive((BooleanExpression)e);

        int op = -1;

        if(node.f1.present()) {
            for(Enumeration e2 = node.f1.elements(); e2.hasMoreElements(); ) {
                NodeSequence seq = (NodeSequence)e2.nextElement();
                // The first connective seen fixes the operator of the whole conjunction. A later,
                // different connective is only complained about: its operand is still added under
                // the first operator.
                int connective = ((NodeChoice)seq.elementAt(0)).which;

                if(op == -1) {
                    op = connective;
                    cj.setOperator(op);
                } else if(op != connective) {
                    NodeToken t = (NodeToken)((NodeChoice)seq.elementAt(0)).choice;
                    String positionInfo = "Line " + t.beginLine + ": ";
                    handler.complain(positionInfo + "'and' and 'or' connectives may not be mixed.");
                }

                e = (Expression)seq.elementAt(1).accept(this, context);

                if(!checkBoolean(e, -1)) return null;

                cj.addPrimitive((BooleanExpression)e);

            }
        }

        return cj;
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxQuantifiedExpression node, Object context) {

        boolean not = false;
        QuantifiedExpression qe;
        BooleanExpression expr;
        int qCount = 0; // No quantifiers yet.

        // The inherited stack is built from the enclosing quantifications before this expression
        // pushes its own. The quantifiers stack holds only this level's quantifications.
        QuantificationStack inherited = new QuantificationStack(quantifications);
        QuantificationStack quantifiers = new QuantificationStack();

        if(node.f0.present()) {
            for(Enumeration e = node.f0.elements(); e.hasMoreElements(); ) {
                Quantification q = (Quantification)((SyntaxQuantification)e.nextElement()).accept(this, context);
                if(q == null) {
                    quantifications.pop(qCount);
                    return null;
                }
                quantifiers.push(q);
                // Each quantification is also pushed onto the shared stack, so variable names used
                // in the body resolve through quantifications.getVariable. qCount records how many
                // to pop afterwards.
                quantifications.push(q);
                qCount++;
            }
        }

        Object body = node.f2.accept(this, context);

        // Without quantifiers or "not", an arithmetic expression in parentheses is passed on to
        // its comparison.
        if(!node.f0.present() && !node.f1.present()) return body;

        if(!checkBoolean((Expression)body, -1)) {
            quantifications.pop(qCount);
            return null;
        }

        expr = (BooleanExpression)body;

        // I'll now analyze the "not"s and negate the expressions properly...
        if(node.f1.present()) not = true;

        // Negation is set on the body before it is wrapped, so a leading "not" ends up inside the
        // quantified expression. Without "not" the flag is set to false.
        expr.setNegated(not);

        if(node.f0.present()) {
            // We have quantifiers, so we have to construct a quantified expression.
            qe = new QuantifiedExpression(expr);

            qe.setContext(inherited, quantifiers);

            expr = qe;
        }

        // Popping the quantifications off the stack.
        quantifications.pop(qCount);

        return expr;
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxCardinalityExpression node, Object context) {
        // The bare reference is returned. SyntaxPrimitiveArithmetic wraps it into a
        // CardinalityExpression when it is used as a number.
        return (StructureReference)node.f2.accept(this, context);
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxQuantification node, Object context) {
        boolean bound = node.f0.present();
        // Quantifier choice 0 is universal. bound records whether the optional f0 part is present.
        boolean universal = (node.f1.which == 0);
        ArrayList variables = new ArrayList();

        Variable v = (Variable)node.f3.accept(this, context);
        if(v == null) return null;

        variables.add(v);

        if(node.f4.present()) {
            for(Enumeration e = node.f4.elements(); e.hasMoreElements(); ) {
                v = (Variable)((NodeSequence)e.nextElement()).elementAt(1).accept(this, context);
                variables.add(v);
            }
        }

        return new Quantification(universal, bound, variables);
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxVariableBinding node, Object context) {

        StructureReference r = (StructureReference)node.f2.accept(this, context);

        if(r == null) return null;

        // The number is taken and then incremented, so variables are numbered in the order their
        // bindings are visited.
        return new Variable(node.f0.tokenImage, variableIndex++, r);

    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxConfigurationPredicateExpression node, Object context) {
        return node.f0.accept(this, context);
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxPresentExpression node, Object context) {
        Object o = node.f2.accept(this, context);
        return new PresentExpression((StructureReference)o);
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxInstanceOfExpression node, Object context) {
        StructureReference sr = (StructureReference)node.f2.accept(this, context);
        String s = node.f4.toString();

        ElementaryType type;

        // The kinds are tried in the order component, feature, interface, so the first kind
        // defining the name wins. The attribute lookup only serves a more specific message.
        type = model.getType(s, "component");

        if(type != null) {
            return new InstanceOfExpression(sr, type);
        }

        type = model.getType(s, "feature");

        if(type != null) {
            return new InstanceOfExpression(sr, type);
        }

        type = model.getType(s, "interface");

        if(type != null) {
            return new InstanceOfExpression(sr, type);
        }

        type = model.getType(s, "attribute");

        if(type != null) {
            handler.complain(node.f4.beginLine, "Instances cannot be of attribute types.");
            return null;
        }

        handler.complain(node.f4.beginLine, "The specified type does not exist.");
        return null;
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxHasInstancesExpression node, Object context) {

        ComposableType ct = (ComposableType)context;

        String s = node.f2.toString();

        if(ct.getTypeKind().equals("attribute")) {
            handler.complain(node.f2.beginLine, "Attribute value types cannot be tested for having instances.");
            return null;
        }

        ElementaryType type;

        // The lookup order matches the instanceof case. Attribute types are not searched, since
        // they are rejected above by the owner's kind.
        type = model.getType(s, "component");

        if(type != null) {
            return new HasInstancesExpression(type);
        }

        type = model.getType(s, "feature");

        if(type != null) {
            return new HasInstancesExpression(type);
        }

        type = model.getType(s, "interface");

        if(type != null) {
            return new HasInstancesExpression(type);
        }

        handler.complain(node.f2.beginLine, "The specified type does not exist.");
        return null;
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxHasPartOfTypeExpression node, Object context) {
        ComposableType thisCT = (ComposableType)context;
        String s = node.f3.toString();

        // Without a reference the type is looked up in the owner's own kind. With one,
        // implementation references look among component types.
        if(!node.f2.present()) { // Not a 'partoftype' query.
            ComposableType ct = (ComposableType)model.getType(s, thisCT.getTypeKind());
            if(ct == null) {
                handler.complain(node.f1.beginLine, "The " + thisCT.getTypeKind() + " type specified (" + s + ") does not exist.");
            }

            // Even when ct is null, the constraint is constructed.
            return new HasPartOfTypeExpression(ct, true);
        } else { // A 'partoftype' query.
            StructureReference sr = (StructureReference)((NodeSequence)node.f2.node).elementAt(0).accept(this, context);

            if(sr == null) {
                handler.complain(node.f1.beginLine, "The reference given is not valid.");
                return null;
            }

            ComposableType ct;

            if(sr.isImplementation()) {
                ct = (ComposableType)model.getType(s, "component");
            } else {
                ct = (ComposableType)model.getType(s, thisCT.getTypeKind());
            }
            if(ct == null) {
                handler.complain(node.f1.beginLine, "The type specified (" + s + ") does not exist.");
            }

            return new HasPartOfTypeExpression(ct, sr, true);

        }
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxAttributeValue node, Object context) {

        String attrName = node.f3.toString();
        AttributedType thisAT = (AttributedType)context;

        // Attribute existence is checked here only for the owner's own attributes. With a
        // reference, any failure comes from the AttributeReference constructor and is reported as
        // the exception text.
        if(!node.f2.present()) {
            if(thisAT.getAttributeDefinition(attrName) == null) {
                handler.complain(node.f0.beginLine, "Type " + thisAT + " does not define an attribute named " + attrName + ".");
                return null;
            }
        }


        StructureReference sr = null;

        if(node.f2.present()) {
            sr = (StructureReference)((NodeSequence)node.f2.node).elementAt(0).accept(this, context);
            // The reference has already been reported.
            if(sr == null) return null;
        }

        AttributeReference v = null;

        try {
            if(sr != null) {
                v = ((ComposableType)thisAT).queryAttributeReference(attrName, sr);
            } else {
                v = new AttributeReference(thisAT, attrName);
            }
        } catch(Exception e) {
            handler.complain(node.f0.beginLine, e.toString());
            return null;
        }

        return v;
    }


    /** Matches a structure reference of various kinds to a structure. The
     structure to match can be either the owner type's internal feature structure,
     or the owner component type's component structure (implementation).
     @param node the syntax tree node
     @param context the component type that is the owner of this constraint
     @return a structure reference
     */
    @Override
    public Object visit(SyntaxStructureReference node, Object context) {
        ComposableType thisCT = (ComposableType)context;

        // Ensuring valid structure.
        if(!node.f0.present()) {
            if(node.f1.present()) {
                handler.complain("An invalid reference.");
                return null;
            } else {
                if(node.f2.present()) {
                    // With no root and no path items, only the reference-specific part is given.
                    // It is resolved relative to the owner type with a null path and no component
                    // root.
                    return thisCT.queryStructureReference(null, (ReferenceItem)((NodeSequence)node.f2.node).elementAt(1).accept(this, "interface"), null);
                } else {
                    handler.complain("A reference may not be empty.");
                    return null;
                }
            }
        }

        NodeChoice choice = (NodeChoice)node.f0.node;

        // The list of reference items.
        ArrayList al = new ArrayList();

        // Checking for an implementation reference.
        boolean implRef = choice.which == 0;

        if(implRef) {
            SyntaxRootSymbol rootSymbol = (SyntaxRootSymbol)choice.choice;
            NodeToken t = (NodeToken)rootSymbol.f0.choice;
            String kind = t.toString();
            if(!kind.equals("component")) {
                handler.complain(t.beginLine, "Only references to components allowed.");
            }
        } else {
            // The context carries the type kind information.
            al.add((ReferenceItem)choice.choice.accept(this, thisCT.getTypeKind()));
        }

        // This check applies only to an explicit root symbol. implRef gained through a variable at
        // the step below does not reach it.
        if(!implementationSection && implRef) {
            handler.complain("Implementation constraints allowed in implementation sections only.");
            return null;
        }

        // Additional reference items.
        if(node.f1.present()) {
            for(Enumeration e = node.f1.elements(); e.hasMoreElements(); ) {
                // After an implementation root, path items are looked up among component types.
                // Otherwise they use the owner's own kind.
                al.add((ReferenceItem)((NodeSequence)e.nextElement()).elementAt(1).accept(this, implRef ?
                        "component" : thisCT.getTypeKind()));
            }
        }

        // Processing the first reference item and checking for variable references.
        Variable v = null;

        Iterator it = al.iterator();

        if(it.hasNext()) {
            ReferenceItem ri = (ReferenceItem)it.next();
            String name = ri.getPartName();

            // A part name of exactly one uppercase letter is read as a variable. For example, "X"
            // is looked up among the enclosing quantifications, while "x" or "Xs" stay ordinary
            // part names.
            if(name.length() == 1 && Character.isLetter(name.charAt(0)) && Character.isUpperCase(name.charAt(0))) {
                v = quantifications.getVariable(name);
                if(v == null) {
                    handler.complain("The variable specified (" + ri + ") does not exist.");
                    return null;
                }
                ri.setVariable(v);
            } else {
                // Rewinding lets the loop below check every item. The first item has just failed
                // the variable test, so it passes again.
                it = al.iterator(); // Rewinding.
            }
        }

        // Ensuring that subsequent reference items are not variables.
        while(it.hasNext()) {
            String name = ((ReferenceItem)it.next()).getPartName();

            if(name.length() == 1 && Character.isLetter(name.charAt(0)) && Character.isUpperCase(name.charAt(0))) {
                handler.complain("Variables may only be used as the first part of paths.");
                return null;
            }
        }

        // If a variable reference is used, the implRef must be set if the variable
        // is an implementation reference.
        if(v != null) {
            // A variable bound to an implementation reference makes this path an implementation
            // path too. The path is then resolved against the component root even though it has no
            // root symbol.
            implRef |= v.getReference().isImplementation();
        }

        ComponentType ct = null;

        if(implRef) {
            ct = ((TelberixModel)model).getComponentRoot();
        }

        ReferenceItem interfaceItem = null;

        // The reference-specific part if any.
        if(node.f2.present()) {
            // The reference-specific item is always looked up among interface types.
            interfaceItem = (ReferenceItem)((NodeSequence)node.f2.node).elementAt(1).accept(this, "interface");
        }

        return thisCT.queryStructureReference(al, interfaceItem, ct);

    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxStructureReferenceItem node, Object context) {
        // The context carries the type kind.
        String typeKind = (String)context;
        String typeName = null;
        InstantiableType type = null;
        int which = node.f0.which;

        if(node.f1.present()) {
            typeName = ((NodeSequence)node.f1.node).elementAt(1).toString();
            // Context here is a type kind string, for example "component". The optional type name
            // is looked up only in that kind.
            type = (InstantiableType)model.getType(typeName, typeKind);
        }

        // Wildcards
        if(which == 0 || which == 1) {
            if(type == null) {
                handler.complain("A wildcard part must specify an existing type.");
            }
            if(which == 0) {
                return new ReferenceItem("*", type);
            } else {
                return new ReferenceItem("?", type);
            }
        }

        if(node.f1.present()) {
            if(type == null) {
                handler.warn("The type specified (" + typeName + ") does not exist. The reference will not match anything.");
                // An unknown type gives only a warning. The item is built with the flag form so
                // that it matches nothing, rather than failing the constraint.
                return new ReferenceItem(node.f0.choice.toString(), true);
            }
        }

        if(type != null) {
            return new ReferenceItem(node.f0.choice.toString(), type);
        } else {
            return new ReferenceItem(node.f0.choice.toString());
        }

    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxRootSymbol node, Object context) {

        node.f0.accept(this, context);
        // The root symbol yields no value. Its caller reads the kind token directly from f0.
        node.f1.accept(this, context);
        node.f2.accept(this, context);

        return null;
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxComparisonExpression node, Object context) {

        if(!node.f1.present()) {
            return node.f0.accept(this, context);
        }

        NodeSequence seq = (NodeSequence)node.f1.node;

        // The operator is the grammar choice index from SyntaxComparisonOperator. The equals and
        // notEquals constants name indices 0 and 1. It is read before either operand is visited.
        int operator = ((Integer)seq.elementAt(0).accept(this, context)).intValue();
        IntegerExpression a1 = (IntegerExpression)node.f0.accept(this, context);
        IntegerExpression a2 = (IntegerExpression)seq.elementAt(1).accept(this, context);

        // Only the operands are checked here. The operator index always comes back as an Integer.
        if(a1 == null || a2 == null) {
            return null;
        }

        return new ComparisonExpression(a1, a2, operator);

    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxAdditiveExpression node, Object context) {
        Expression e = null;

        if(!node.f1.present()) {
            return node.f0.accept(this, context);
        }

        e = (Expression)node.f0.accept(this, context);

        // Each further operand makes the chain so far the left side of a new binary expression,
        // so "a - b - c" is "(a - b) - c".
        Enumeration en = node.f1.elements();

        while(en.hasMoreElements()) {
            NodeSequence seq = (NodeSequence)en.nextElement();
            int choice = ((NodeChoice)seq.elementAt(0)).which;
            int mappedChoice;

            // Additive choices map to opPlus and opMinus. These stay apart from the
            // multiplicative codes, because both share BinaryExpression.
            if(choice == 0) {
                mappedChoice = BinaryExpression.opPlus;
            } else {
                mappedChoice = BinaryExpression.opMinus;
            }

            e = new BinaryExpression(mappedChoice, (IntegerExpression)e,
                    (IntegerExpression)seq.elementAt(1).accept(this, context));
        }

        return e;
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxMultiplicativeExpression node, Object context) {

        Object o = null;
        IntegerExpression e = null;

        o = node.f0.accept(this, context);

        if(!node.f1.present()) {
            return o;
        }

        Enumeration en = node.f1.elements();

        while(en.hasMoreElements()) {
            NodeSequence seq = (NodeSequence)en.nextElement();
            int choice = ((NodeChoice)seq.elementAt(0)).which;
            int mappedChoice;

            // Multiplicative choices 0, 1 and 2 map to opMult, opDiv and opMod. The chain is built
            // the same left-nested way as in the additive case.
            switch(choice) {
                case 0:
                    mappedChoice = BinaryExpression.opMult;
                    break;
                case 1:
                    mappedChoice = BinaryExpression.opDiv;
                    break;
                case 2:
                    mappedChoice = BinaryExpression.opMod;
                    break;
                default:
                    handler.complain("This really should not happen.");
                    return null;
            }

            e = (IntegerExpression)seq.elementAt(1).accept(this, context);
            o = new BinaryExpression(mappedChoice, (IntegerExpression)o, e);
        }

        return o;
    }


    /** A helper method that checks whether an expression is a boolean expression.
     @param e an expression to check
     @param lineNumber the line that will be reported when the expression
     is found not to be a boolean one -1 means that the line is not reported
     @return whether the expression is a boolean expression
     */
    private boolean checkBoolean(Expression e, int lineNumber) {

        // A null expression fails without a message of its own.
        if(e == null) return false;

        if(!e.isBoolean()) {
            handler.complain(lineNumber, "Boolean expression expected.");
            return false;
        } else {
            return true;
        }

    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxPrimitiveArithmetic node, Object context) {
        if(node.f0.which == 1) {
            return node.f0.accept(this, context);
        }

        NodeSequence seq = (NodeSequence)node.f0.choice;

        boolean negative = false;
        Object o;

        if(((NodeOptional)seq.elementAt(0)).present()) {
            negative = true;
        }

        NodeChoice choice = (NodeChoice)seq.elementAt(1);

        // For choice 2 the operand is the second element of its sequence, not the sequence itself.
        if(choice.which == 2) {
            o = ((NodeSequence)choice.choice).elementAt(1).accept(this, context);
        } else {
            o = choice.choice.accept(this, context);
        }

        // We'll have to create expressions from references.
        if(o instanceof AttributeReference) {
            // Attribute references become attribute values, and structure references become their
            // cardinality. Anything else is passed through as already built.
            o = new AttributeExpression((AttributeReference)o);
        } else if(o instanceof StructureReference) {
            o = new CardinalityExpression((StructureReference)o);
        }
        // The IntegerExpression instantiations are done in SyntaxValue.
        if(negative && o instanceof IntegerExpression) {
            ((IntegerExpression)o).setNegated(true);
        }
        return o;

    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxValue node, Object context) {

        if(node.f0.which == 0) {
            NodeSequence seq = (NodeSequence)node.f0.choice;
            // The sign is kept as a negation flag and the digits stay unsigned. For example, "-5"
            // gives ConstantExpression(5) with negated set. Digits beyond int range make the
            // Integer constructor throw NumberFormatException, which is not caught here.
            NodeOptional sign = (NodeOptional)seq.elementAt(0);
            Integer value = new Integer(seq.elementAt(1).toString());
            ConstantExpression expr = new ConstantExpression(value.intValue());
            expr.setNegated(sign.present());
            return expr;
        } else {
            // Any non-numeric value is kept as a string constant.
            return new ConstantExpression(node.f0.choice.toString());
        }

    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxConnectedExpression node, Object context) {
        // This expression must only accept interface references.
        StructureReference sr = (StructureReference)node.f2.accept(this, context);
        if(sr == null) return null;
        // Only references to interfaces are accepted as operands of connected.
        if(!sr.isInterfaceReference()) {
            handler.complain(node.f1.beginLine, "An interface reference expected.");
            return null;
        }
        return new ConnectedExpression(sr);
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxConnectedToExpression node, Object context) {
        // This expression must only accept interface references.
        StructureReference sr1 = (StructureReference)node.f2.accept(this, context);
        if(sr1 == null) return null;
        if(!sr1.isInterfaceReference()) {
            handler.complain(node.f1.beginLine, "An interface reference expected.");
            return null;
        }
        StructureReference sr2 = (StructureReference)node.f4.accept(this, context);
        if(sr2 == null) return null;
        if(!sr2.isInterfaceReference()) {
            handler.complain(node.f3.beginLine, "An interface reference expected.");
            return null;
        }
        return new ConnectedExpression(sr1, sr2);
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(SyntaxComparisonOperator node, Object context) {
        // The operator is encoded as the grammar choice index, matching the equals and notEquals
        // constants.
        return new Integer(node.f0.which);
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(final SyntaxConnectSection node, final Object context) {
        ComponentType ct = (ComponentType)context;

        // An empty connect section adds nothing.
        if(!node.f1.present()) {
            return null;
        }

        for(Enumeration e = node.f1.elements(); e.hasMoreElements(); ) {
            SyntaxConnection c  = (SyntaxConnection)e.nextElement();
            // Each connection is visited with the component type as context, and its result is
            // added as a constraint of that type.
            ConnectedExpression ce = (ConnectedExpression)c.accept(this, ct);
            ct.addConstraint(ce);
        }

        return null;
    }


    /** Visits the specified node.
     @param node the syntax tree node to visit
     @param context any context
     @return any result value
     */
    @Override
    public Object visit(final SyntaxConnection node, final Object context) {

        String component1 = null;
        String component2 = null;
        String iface1;
        String iface2;

        // When f1 is present the form is component.interface and f0 names the component. Otherwise
        // f0 is the interface itself.
        if(node.f1.present()) {
            iface1 = ((NodeSequence)node.f1.node).elementAt(1).toString();
            component1 = node.f0.toString();
        } else {
            iface1 = node.f0.toString();
        }

        if(node.f4.present()) {
            iface2 = ((NodeSequence)node.f4.node).elementAt(1).toString();
            component2 = node.f3.toString();
        } else {
            iface2 = node.f3.toString();
        }

        ComponentType ct = (ComponentType)context;

        ArrayList al = new ArrayList();
        if(component1 != null) {
            al.add(new ReferenceItem(component1));
        } else {
            // A null path means the interface belongs to the owner component type itself.
            al = null;
        }

        // Connections are resolved without a component root, unlike implementation references in
        // constraints.
        StructureReference sr1 = ct.queryStructureReference(al, new ReferenceItem(iface1), null);

        ArrayList al2 = new ArrayList();
        if(component2 != null) {
            al2.add(new ReferenceItem(component2));
        } else {
            al2 = null;
        }

        StructureReference sr2 = ct.queryStructureReference(al2, new ReferenceItem(iface2), null);

        return new ConnectedExpression(sr1, sr2);
    }

}
