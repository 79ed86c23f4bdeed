package telberix.configurator.server.smodels;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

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
import telberix.core.model.constraint.HasInstancesExpression;
import telberix.core.model.constraint.HasPartOfTypeExpression;
import telberix.core.model.constraint.ImplicationExpression;
import telberix.core.model.constraint.IndexedExpression;
import telberix.core.model.constraint.InstanceOfExpression;
import telberix.core.model.constraint.IntegerExpression;
import telberix.core.model.constraint.PresentExpression;
import telberix.core.model.constraint.Quantification;
import telberix.core.model.constraint.QuantificationStack;
import telberix.core.model.constraint.QuantifiedExpression;
import telberix.core.model.constraint.ReferenceExpression;
import telberix.core.model.constraint.StructureReference;
import telberix.core.model.constraint.Variable;
import telberix.core.model.core.AttributedModel;
import telberix.core.model.core.ComponentedModel;
import telberix.core.model.core.FeaturedModel;
import telberix.core.model.core.Model;
import telberix.core.model.type.AttributeDefinition;
import telberix.core.model.type.AttributeValueType;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.ComposableType;
import telberix.core.model.type.Connection;
import telberix.core.model.type.FeatureType;
import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.InterfaceType;
import telberix.core.model.type.PartDefinition;

/**
 * Translates an abstract configuration model into smodels format.
 */
public class Translator {
    /**
     * Everything except the configuration atoms and the failure markers is hidden in the solver
     * output.
     */
    private static final String DECLARATIONS =
        "%% Hide all other predicates except in(X), cn(X,Y) and hasattr(X,Y,Z)\n"
        + "#hide. \n#show in(X).\n#show cn(X,Y).\n"
        + "#show hasattr(X,Y,Z).\n#show cnf. #show cll. #show cff. #show cf(I,X).\n\n";
    /**
     * These rules hold for every model. The per-type rules and instance facts generated below rely
     * on their predicate names.
     */
    private static final String ONTOLOGY =
        "%% Ontological definitions\n\n"
        + "% A component and a feature is in the configuration if it if part of something\n"
        + "in(C2) :- haspart(C1, C2, N), ppart(C1, C2, N, I).\n\n"
        + "% Track parts for instances of types with has_part_of_type constraints\n"
        + "ppartt(X, X1) :- ppart(X, X1, N, I), trackParts(X).\n"
        + "ppartt(X, X2) :- ppartt(X, X1), ppart(X1, X2, N, I), composable(X).\n\n"
        + "% A direct instance is also a regular instance\n"
        + "instance(X, T) :- directInstance(X, T).\n\n"
        + "% An instance is a composable\n"
        + "composable(X) :- instance(X, T).\n\n"
        + "% Each composable instance is indexed\n"
        + "index(X1, I) :- ppart(X0, X1, N, I).\n\n";
    private static final String FORFAMEL_ONTOLOGY =
        "% There must be a feature root in the configuration\n"
        + "1 { in(F) : froot(F) } 1.\n\n";
    private static final String KOALISH_ONTOLOGY =
        "% There must be a component root in the configuration\n"
        + "1 { in(C) : croot(C) } 1.\n\n";
    /**
     * Interface rules are written only for componented models, since only they produce pint, prov
     * and req facts.
     */
    private static final String KOALISH_INTERFACES =
        "% The same for an interface\n"
        + "in(I) :- hasint(C, I, N), pint(C, I, N), in(C).\n\n"
        + "% A possible connection between interfaces justifies connecting them\n"
        + "0 { cn(I1, I2) } 1 :- pcn(I1, I2), in(I1), in(I2).\n\n"
        + "% A function is compatible with itself.\n"
        + "% cmbf(F, F) :- intf(I, F).\n\n"
        + "notsubtypeof(T1, T2) :- hasfunc(T2, F), not hasfunc(T1, F), inttype(T1).\n"
        + "subtype(T1, T2) :- not notsubtypeof(T1, T2), inttype(T1), inttype(T2).\n\n"
        + "% Connections between functions are implied by a connections between interfaces.\n"
        + "% cnf(I1, F, I2, F) :- cn(I1, I2), pcn(I1, I2), intf(I1, F).\n\n"
        + "% When can individual functions be bound.\n"
        + "% 0 { cnf(I1, F1, I2, F2) } 1 :- cnb(I1, I2), intf(I1, F1), intf(I2, F2), "
        + "cmbf(F1, F2), in(I1), in(I2), not grounded(I1).\n\n"
        + "% A possible connection implies topological compatibility\n"
        + "cnb(I1, I2) :- pint(C1, I1, N1), pint(C2, I2, N2), ppart(C, C1, M1, O1), "
        + "ppart(C, C2, M2, O2), C1 != C2, req(I1), prov(I2).\n"
        + "cnb(I1, I2) :- pint(C1, I1, N1), pint(C, I2, N2), ppart(C, C1, M1, O1), "
        + "req(I1), req(I2).\n"
        + "cnb(I2, I1) :- pint(C1, I1, N1), pint(C, I2, N2), ppart(C, C1, M1, O1), "
        + "prov(I1), prov(I2).\n"
        + "pcn(I1, I2) :- subtype(T2, T1), cnb(I1, I2), instance(I1, T1), instance(I2, T2).\n\n"
        + "% The requirement for a single binding from each function in a non-grounded interface;\n"
        + "% a provided one may also stay unbound.\n"
        + "cll(I1) :- 0 { cn(I1, I2) : pcn(I1, I2) } 0, pint(X, I1, N), in(I1), req(I1), not grounded(I1).\n"
        + "cll(I1) :- 2 { cn(I1, I2) : pcn(I1, I2) }, pint(X, I1, N), in(I1), not grounded(I1).\n"
        + "cll :- cll(I1, F1), intf(I1, F1).\n"
        + "cll :- cll(I1), pint(X, I1, N).\n\n";


    // Parent id used for the root instances, which are not a part of anything
    private static final int NO_PARENT = -1;
    
    /**
     * These counters give unique indices within one translation. Each call to Translate uses a new
     * Translator, so numbering restarts at zero.
     */
    private int connIndex = 0;
    private int constrIndex = 0;
    private int id = 0;
    private boolean isKoalish;
    private boolean isForfamel;
    private StringBuffer modelString = new StringBuffer();
    
    // Private constructor used by the static Translate method.
    private Translator(Model model) {
        // A model without one of the roots, as the modeller holds a Koalish or Forfamel model, has
        // no such part.
        isKoalish = (model instanceof ComponentedModel) && ((ComponentedModel) model).getComponentRoot() != null;
        isForfamel = (model instanceof FeaturedModel) && ((FeaturedModel) model).getFeatureRoot() != null;
        modelString.append(DECLARATIONS);
        modelString.append(ONTOLOGY);
        if (isForfamel) {
            modelString.append(FORFAMEL_ONTOLOGY);
        }
        if (isKoalish) {
            modelString.append(KOALISH_ONTOLOGY);
            modelString.append(KOALISH_INTERFACES);
        }
        modelString.append("\n%%%% Definitions from the model\n");
        // Types are translated before instances so the output has definitions first. Answer-set
        // semantics do not depend on rule order.
        translate(model);
        modelString.append("\n%%%% Possible instances in the configuration\n\n");
        instantiate(model);
    }
    
    private void addRule(String rule){
        modelString.append(rule + "\n");
    }
    
    /**
     * Returns a string for the constraint appearing in the expression with the given index.
     * 
     * @param expr the expression whose variables appear in the constraint
     * @param stack the quantifications in effect
     * @param endQuan the quantification at which the variables end, or null
     * @param constraintIndex the index of the constraint
     */
    private String generalConstraint(BooleanExpression expr, QuantificationStack stack, Quantification endQuan, int constraintIndex) {
        // Builds the head atom, e.g. "constr3(X, V1, V4)" for constraint 3 with variables 1 and 4
        // in scope. The same index and variable list must be used wherever the constraint is
        // referred to, or head and body atoms will not match.
        String s = "constr" + constraintIndex + "(X";
        Collection variables = expr.appearingVariables(stack, endQuan);
        Iterator iter = variables.iterator();
        while (iter.hasNext()) {
            s += ", V" + ((Variable) iter.next()).getIndex();
        }
        return s + ")";
    }
    

    /**
     * Returns the required part of a rule body for an expression.
     * 
     * @param expr the expression whose variables need domains
     * @param stack the quantifications in effect
     * @param endQuan the quantification at which the variables end, or null
     * @param originType the type restricted by the constraint
     */
    private String generalDomains(BooleanExpression expr, QuantificationStack stack, Quantification endQuan, ComposableType originType) {
        String s = "";
        Collection variables = expr.appearingVariables(stack, endQuan);
        Iterator iter = variables.iterator();
        while (iter.hasNext()) {
            Variable variable = (Variable) iter.next();
            StructureReference ref = variable.getReference();
            s += ", " + referenceText(ref, 0, ref.getIndex(), originType) + ", in(X" + ref.getIndex() + "), V" + variable.getIndex() + " = X" + ref.getIndex();
        }
        // A constraint with no variables would otherwise be derived for any X at all. The type
        // guard restricts it to instances of the origin type.
        if (s.length() == 0) {
            // If there are no variables we have to make sure the constraint is only run on X if it is of the right type.
            s += ", " + NameMap.getSmName(originType) + "(X)";
        }
        return s;
    }
    
    
    
    private int getNextId() {
        return id++;
    }
    
    /**
     * Finds all the possible instances of the component and feature roots and calls a recursive method for them. 
     * 
     * @param model
     */
    private void instantiate(Model model) {
        if (model instanceof ComponentedModel) {
            ComponentedModel cmodel = (ComponentedModel) model;
            if (cmodel.getComponentRoot() != null) {
                instantiate(cmodel.getComponentRoot(), null, NO_PARENT, 0);
            }
        }
        if (model instanceof FeaturedModel) {
            FeaturedModel fmodel = (FeaturedModel) model;
            if (fmodel.getFeatureRoot() != null) {
                instantiate(fmodel.getFeatureRoot(), null, NO_PARENT, 0);
            }
        }
    }
    
    /**
     * Instantiates an instance of the given interface type with the given parent.
     * 
     * @param type
     * @param def
     * @param parent
     */
    private void instantiate(InterfaceType type, InterfaceDefinition def, int parent) {
        String name = NameMap.getSmName(type);
        int id = getNextId();
        addRule(name + "(i" + id + ").");
        // The interface definition name is the third argument, which lets hasint choose among the
        // candidates of one definition only.
        addRule("pint(i" + parent + ", i" + id + ", " + NameMap.getSmName(def) + "). ");
        // Grounded interfaces are exempt from the single-binding requirement (cll) in the
        // interface ontology.
        if (def.isGrounded()) {
            addRule("grounded(i" + id + "). ");
        }
        if (def.isProvides()) {
            addRule("prov(i" + id + ").");
        } else {
            addRule("req(i" + id + ").");
        }
    }
    
    /**
     * Instantiates an instance of the given type as a part inside the instance with the given parent.
     * Also used for the composable root.
     * 
     * @param type
     * @param partdef
     * @param parent
     * @param partIndex
     */
    private void instantiate(ComposableType type, PartDefinition partdef, int parent, int partIndex) {
        // Instance ids come from one counter shared with interface instances, so every generated
        // constant "i<id>" is unique. The first root gets i0.
        int id = getNextId();
        String typeName = NameMap.getSmName(type);
        addRule("direct" + typeName + "(i" + id + ").");
        // Roots have no parent, so they get no ppart fact. Their presence comes only from the root
        // choice rules in the ontology.
        if (parent != NO_PARENT) {
            addRule("ppart(i" + parent + ", i" + id + ", " + NameMap.getSmName(partdef) + ", " + partIndex + ").");
        
        }
        Iterator partIter = type.getParts();
        while (partIter.hasNext()) {
            PartDefinition def = (PartDefinition) partIter.next();
            int upperBound = def.getUpperBound();
            Iterator typeiter = def.getAllPossibleTypesIterator(false);
            while (typeiter.hasNext()) {
                ComposableType partType = (ComposableType) typeiter.next();
                // One candidate instance is generated per possible type for each index from 1 to
                // the upper bound. Two possible types with an upper bound of 3 give 6
                // candidates, indices 1..3 for each type.
                if (def.getSimilarity() != 2) {
                    // Each candidate recursively generates its own parts, so the number of
                    // instances grows with the product of upper bounds along every path.
                    for (int i = 0; i < upperBound; i++) {
                        instantiate(partType, def, id, i+1);
                    }
                } else {
                    // With this similarity we only create one instance.
                    instantiate(partType, def, id, 1);
                }
            }
        }
        if (type instanceof ComponentType) {
            Iterator interfaceIter = ((ComponentType) type).getInterfaces();
            while (interfaceIter.hasNext()) {
                InterfaceDefinition intdef = (InterfaceDefinition) interfaceIter.next();
                Iterator iter = intdef.getPossibleTypes();
                while (iter.hasNext()) {
                    InterfaceType intType = (InterfaceType) iter.next();
                    instantiate(intType, intdef, id);
                }
            }
        }
    }

    /**
     * Returns a string for the constraint appearing in the expression with the given index, provided
     * with the quantification stack belonging to an expression.
     * 
     * @param expr
     * @param parent
     * @param constraintIndex
     */
    private String parentConstraint(BooleanExpression expr, BooleanExpression parent, int constraintIndex) {
        return generalConstraint(expr, parent.addedVariables(), null, constraintIndex);
    }
    
    /**
     * Returns the required part of a rule body for an expression, using the variables added by the parent.
     * 
     * @param expr
     * @param parent
     * @param originType
     */
    private String parentDomains(BooleanExpression expr, BooleanExpression parent, ComposableType originType) {
        return generalDomains(expr, parent.addedVariables(), null, originType);
    }
    
    /**
     * Returns a string for the constraint appearing in the expression with the given index. Give the expression belonging to this subtree.
     * 
     * @param expr
     * @param constraintIndex
     */
    private String publicConstraint(BooleanExpression expr, int constraintIndex) {
        return generalConstraint(expr, expr.addedVariables(), null, constraintIndex);
    }
    

    /**
     * Returns the required part of a rule body for an expression. Give the expression belonging to this subtree.
     * 
     * @param expr
     * @param originType
     */
    private String publicDomains(BooleanExpression expr, ComposableType originType) {
        return generalDomains(expr, expr.addedVariables(), null, originType);
    }
    
    /**
     * Returns the text for an instance of the given reference with the given depth and variable index.
     * 
     * @param ref
     * @param depth
     * @param varIndex
     */
    private String referenceText(StructureReference ref, int depth, int varIndex) {
        return referenceText(ref, depth, varIndex, null);
    }
    

    /**
     * Returns the text for an instance of the given reference with the given depth and variable index. If this is for a cardinality or attribute
     * reference we need to provide an origin type as well.
     * 
     * @param ref
     * @param depth
     * @param varIndex
     * @param originType
     */
    private String referenceText(StructureReference ref, int depth, int varIndex, ComposableType originType) {
        // A null reference stands for the instance itself: X<varIndex> is unified with X and
        // restricted to the origin type.
        if (ref == null) {
            // Only refer to the instance itself and restrict the reference to the type of the origin
            return "X" + varIndex + " = X, " + NameMap.getSmName(originType) + "(X)";
        }
        // Example: reference 4 at depth 2 with variable index 1 and no variables gives "ref4_2(X,
        // X1)". Depth 0 gives the final "ref4(X, X1)".
        String s = "ref" + ref.getIndex();
        if (depth > 0) {
            s += "_" + depth;
        }
        return s + "(X, " + variableString(ref) + "X" + varIndex + ")";
    }

    /**
     * Gets a string representation of the model.
     * 
     * @return a String representation the model
     */
    private String getModelString() {
        return modelString.toString();
    }
    
    /**
     * Convert the attribute value types of a given AttributedModel to smodels
     *
     * @param model an AttributedModel to convert
     */
    private void translate(AttributedModel model) {
        Iterator types = model.getAttributeValueTypes();
        while (types.hasNext())
            translate((AttributeValueType) types.next());
    } // translate
    

    /**
     * Converts the given attribute expression. Note that the quantification of this is added outside.
     * 
     * @param expression
     * @param originType
     * @param index
     */
    private String translate(AttributeExpression expression, ComposableType originType, int index) {
        String s = "";
        s += "hasattr(X" + index + ", " + NameMap.getAttributeName(expression.getName()) + ", N" + index + "), ";
        
        // The scope
        s += referenceText(expression.getStructureReference(), 0, index, originType);
        
        // This must agree with the union rules written for the same reference: the ut<index>
        // predicate exists only when there is more than one possible type.
        if (expression.getAttributeReference().possibleTypeCount() == 1){
            AttributeValueType type = expression.getAttributeReference().getType();
            s += ", " +NameMap.getSmName(type) + "(N" + index + ")";
        } else {
            s += ", ut" + expression.getAttributeReference().getIndex() + "(N" + index + ")";
        }
        return s;
    }

    /**
     * Converts the given attribute reference.
     * 
     * @param ref the AttributeReference to translate
     */
    private void translate(AttributeReference ref) {
        Iterator iter = ref.getPossibleTypes();
        while (iter.hasNext()) {
            // Makes ut<index> the union of all possible value types, e.g. "ut2(V) :- t5(V)." for
            // each possible type of reference 2.
            addRule("ut" + ref.getIndex() + "(V) :- " + NameMap.getSmName((AttributeValueType) iter.next()) + "(V).");
        }
    }

    /**
     * Convert the values of a given AttributeValueType to smodels
     *
     * @param valueType an AttributeValueType to convert
     */
    private void translate(AttributeValueType valueType) {
        String typeName = NameMap.getSmName(valueType);
        Iterator values = valueType.getValues();

        addRule("\n%% Attribute value type: " + valueType.getName() + " (" + typeName + ")\n"); 

        // Each value is written as a fact of the type.
        while (values.hasNext()){
            // Values pass through the same name mapping as constant expressions, so facts and
            // comparisons use the same constants.
            String value = NameMap.getSmNameForAttributeValue(values.next().toString());
            addRule(typeName + "(" + value + ").");
        }
    } // translate
    
    /**
     * Converts the given binary expression. Note that any needed quantification must be added externally.
     * 
     * @param expr
     * @param originType
     */
    private String translate(BinaryExpression expr, ComposableType originType) {
        // Parentheses keep the grouping of nested expressions, e.g. "(N1 + (N2 * 3))".
        return "(" + translate(expr.getLeft(), originType) + " " + expr.getOperator() + " " + translate(expr.getRight(), originType) + ")";
    }
    
    /**
     * Convert the constraints of a given constrained type.
     *
     * @param cExp a BooleanExpression in the model
     * @param parentExpr the parent of the expression if there is one
     * @param originType the type restricted by the constraint
     * @return an index to the constraint of the expression in this translation
     */
    private int translate(BooleanExpression cExp, BooleanExpression parentExpr, ComposableType originType) {
        int constrInd;
        
        // Call the translate method depending on the subtype of the expression.
        if (cExp instanceof ComparisonExpression) {
            constrInd = translate((ComparisonExpression) cExp, originType);
        } else if (cExp instanceof ConjunctiveExpression) {
            constrInd = translate((ConjunctiveExpression) cExp, originType);
        } else if (cExp instanceof ConnectedExpression) {
            constrInd = translate((ConnectedExpression) cExp, originType);
        } else if (cExp instanceof EquivalenceExpression) {
            constrInd = translate((EquivalenceExpression) cExp, originType);
        } else if (cExp instanceof HasInstancesExpression) {
            constrInd = translate((HasInstancesExpression) cExp, originType);
        } else if (cExp instanceof HasPartOfTypeExpression) {
            constrInd = translate((HasPartOfTypeExpression) cExp, originType);
        } else if (cExp instanceof ImplicationExpression) {
            constrInd = translate((ImplicationExpression) cExp, originType);
        } else if (cExp instanceof QuantifiedExpression) {
            constrInd = translate((QuantifiedExpression) cExp, originType);
        } else if (cExp instanceof ReferenceExpression){
            constrInd = translate((ReferenceExpression) cExp, originType);
        } else {
            throw new Error("This kind of constraints are not supported.");
        }
        
        // If the expression is negated, we must also create a constraint indicating when the negation was violated.
        // If there is a parent, this negation should only have to hold when that one is valid.
        if (cExp.isNegated()){
            // The negated form gets a fresh index: it holds for X exactly when the original
            // constraint does not. The original index is kept so the body can refer to it.
            int negatedConstrInd = constrInd;
            constrInd = constrIndex++;
            
            // Add the given constraint to the rules
            String rule;
            // Without a parent, no outer variables are in scope. With one, the negation only
            // ranges over the variables the parent introduces, so it holds only where that
            // parent's bindings apply.
            if (parentExpr == null){
                rule = generalConstraint(cExp, null, null, constrInd) + " :- not ";
                rule += generalConstraint(cExp, null, null, negatedConstrInd);
                rule += generalDomains(cExp, null, null, originType) + ".";
            } else {
                rule = parentConstraint(cExp, parentExpr, constrInd) + " :- not ";
                rule += parentConstraint(cExp, parentExpr, negatedConstrInd);
                rule += parentDomains(cExp, parentExpr, originType) + ".";
            }
            addRule(rule);
        }
        
        return constrInd;
    }

    
    /**
     * Converts the given CardinalityExpression. Note that the quantification of this is added outside.
     * 
     * @param card
     * @param originType
     * @param index
     */
    private String translate(CardinalityExpression card, ComposableType originType, int index) {
        String s = "";
        StructureReference ref = card.getReference();
        
        // Create the cardinality rule
        s += "card(X, " + ref.getIndex() + ", " + variableString(ref) + "N" + index + "), ";
        s += "poscard(" + ref.getIndex() + ", N" + index + ")";
        
        return s;
    }

    /**
     * Convert the constraints of a given ComparisonExpression.
     *
     * @param cExp a ComparisonExpression in the model
     */
    private int translate(ComparisonExpression cExp, ComposableType originType) {
        int constrInd = constrIndex++;
        // Body elements are deduplicated by Rule, so a primitive appearing on both sides of the
        // comparison is bound only once.
        Rule rule = new Rule(publicConstraint(cExp, constrInd));
        rule.addToBody(NameMap.getSmName(originType) + "(X)");
        // Each primitive binds its N<index> variable, which the comparison literal then uses.
        Iterator primIter = cExp.getPrimitives().iterator();
        while (primIter.hasNext()) {
            IndexedExpression expr = (IndexedExpression) primIter.next();
            rule.addToBody(translate(expr, originType));
        }
        // Add the comparison rule.
        rule.addToBody(translate(cExp.getLeft(), originType) + " " + cExp.getOperator() + " " + translate(cExp.getRight(), originType));
        addRule(rule.toString());
        return constrInd;
    }

    /**
     * Convert the definitions in a component type into smodels, including constraints. 
     *
     * @param type a ComponentType to translate
     * @param model the ComponentedModel in which the type exists
     */
    private void translate(ComponentType type, ComponentedModel model) {
        String typeName = NameMap.getSmName(type);

        addRule("\n%%% Component type: " + type.getName() + " (" + typeName + ")\n");
            
        addRule("componentType(" + typeName + ").");
        
        // The root component type
	    if (model.getComponentRoot() == type) {
            // The root choice rule in the ontology picks exactly one instance from croot.
            addRule("%% The root component type\ncroot(X) :- " + typeName + "(X).");
	    }
	    
	    // The rules shared by all composable types
        translate(type);

        // Interfaces
        Iterator intIter = type.getInterfaces();
        while (intIter.hasNext()) {
            InterfaceDefinition intdef = (InterfaceDefinition) intIter.next();
            String intName = NameMap.getSmName(intdef);
            int intCard = 1;
            if (intdef.isOptional())
                intCard = 0;
            // At most one instance per interface definition is chosen for each component, and
            // exactly one unless the definition is optional.
            addRule(intCard + " { hasint(C, I, " + intName + ") : pint(C, I, " + intName + ") } 1 :- " + typeName + "(C).");
        }
            
        // Connections
        Iterator connIter = type.getConnections();
        while (connIter.hasNext()) {
            translate((Connection) connIter.next(), type); 
        }
    }
    // translate

    /**
     * Add the stuff which is the same for all composable types.
     * 
     * @param type
     */
    private void translate(ComposableType type) {
	    String typeName = NameMap.getSmName(type);

	    // A direct instance is also an instance of all its supertypes.
        Iterator supIter = type.getSupertypes();

	    // Supertype rules chain from this predicate, so an instance counts for every ancestor
	    // type.
	    addRule(typeName + "(X) :- direct" + typeName + "(X).");
	    addRule("directInstance(X, " + typeName + ") :- direct" + typeName + "(X).");
	    if (supIter.hasNext())
            addRule("\n%% Supertypes:\n");
	    while (supIter.hasNext()){
	        ComposableType suptype = (ComposableType) supIter.next();
	        addRule(NameMap.getSmName(suptype) + "(X) :- " + typeName + "(X).");
	    }
	    
        // Attributes
        Iterator attIter = type.getDirectAttributes();

        if (attIter.hasNext()){
            addRule("\n%% Attributes\n"); 
        }
        while (attIter.hasNext()){
            AttributeDefinition attdef = (AttributeDefinition) attIter.next();
            String attName = NameMap.getSmName(attdef);
            String attTypeName = NameMap.getSmName(attdef.getType());
            // Each instance in the configuration gets exactly one value per attribute, chosen from
            // the facts of its value type.
            addRule("1 { hasattr(X, " + attName + ", V) : " + attTypeName + "(V) } 1 " +
                ":- in(X), " + typeName + "(X).");
        }
       
        // Parts / Subfeatures
        Iterator partIter = type.getDirectParts();
        if (partIter.hasNext())
            addRule("\n%% Part/subfeature definitions:\n");
        while (partIter.hasNext()) {
            PartDefinition part = (PartDefinition) partIter.next();
            // The bounds are written directly into the choice rule: between min and max haspart
            // atoms are chosen from the ppart candidates, and only for X1 in the configuration.
            int minPcard = part.getLowerBound();
            int maxPcard = part.getUpperBound();
            String partName = NameMap.getSmName(part);
            // Part definition
            addRule(minPcard + " { haspart(X1, X2, " + partName + ") : " + 
                "ppart(X1, X2, " + partName + ", I) } " + maxPcard + 
                " :- " + typeName + "(X1), in(X1).");
            
            // With this similarity all the parts in the configuration must have the same direct type.
            if (part.getSimilarity() == 1) {
                // A Rule with no head prints as an integrity constraint: no two present parts of
                // the same definition may have different direct types.
                Rule rule = new Rule();
                rule.addToBody(typeName + "(X)");
                rule.addToBody("ppart(X, X0, " + partName + ", M)");
                rule.addToBody("directInstance(X0, T0)");
                rule.addToBody("ppart(X, X1, " + partName + ", N)");
                rule.addToBody("directInstance(X1, T1)");
                rule.addToBody("in(X0), in(X1), T0 != T1");
                addRule(rule.toString());
            }
        }
            
        // References
        Iterator refIter = type.getStructureReferences();
        if (refIter.hasNext())
            addRule("\n%% References:");
        while (refIter.hasNext()){
            translate((StructureReference) refIter.next(),type);
        }
        
        // Constraints
        Iterator iter = type.getConstraints();
        if (iter.hasNext())
            addRule("\n%% Constraints:");
        while (iter.hasNext()){
            BooleanExpression expr = (BooleanExpression) iter.next();
            addRule("\n% Constraint: " + expr.toString() + "\n");
            // This local constrIndex hides the field on purpose: it is the index returned for this
            // top-level constraint, while the field keeps counting.
            int constrIndex = translate(expr, null, type);
            
            // Violation condition
            addRule("cf(" + constrIndex +", X) :- " +
                    NameMap.getSmName(type) + "(X), " +
                    "in(X), not constr" + constrIndex + "(X).");
            // cff is kept in the output by the #show declarations, which is how a failed
            // constraint shows up.
            addRule("cff :- cf(" + constrIndex + ", X), " + NameMap.getSmName(type) + "(X).");
        }
        
        // Attribute unions
        Iterator attunionIter = type.getAttributeReferences();
        boolean first = true;
        while (attunionIter.hasNext()) {
            AttributeReference ref = (AttributeReference) attunionIter.next();
            // A union predicate is only needed when the attribute can have more than one value
            // type. A single type is used directly in translate(AttributeExpression).
            if (ref.possibleTypeCount() > 1){
                if (first){
                    addRule("\n%% Attribute type unions:");
                    first = false;
                }
	            translate(ref);
	        }
        }
    }
    
    /**
     * Converts a given conjunctive expression. Note that the quantification of this is added outside.
     * 
     * @param conjExp
     * @param originType
     */
    private int translate(ConjunctiveExpression conjExp, ComposableType originType) {
        // Translate all the primitives
        List indices = new ArrayList();
        Iterator primIter = conjExp.getPrimitives();
        int elemCount = 0;
        while (primIter.hasNext()) {
            indices.add(new Integer(translate((BooleanExpression) primIter.next(), conjExp, originType)));
            elemCount++;
        }
        // A single element is rejected. Each primitive is translated before the conjunction gets
        // its own index, so child indices are always smaller than the parent's.
        if (elemCount == 1){
            throw new Error("ConjunctiveExpressions must have at least two elements.");
        }
    
        // Create the rule
        String s = "";
        int constrInd = constrIndex++;

        int operator = conjExp.getOperator();
        // opAnd puts all primitives into one body (all must hold). opOr writes one rule per
        // primitive (any one suffices).
        if (operator == ConjunctiveExpression.opAnd) {
            // The constraint holds when the constraints of all the primitives hold.
            s = publicConstraint(conjExp, constrInd) + " :- " +
                NameMap.getSmName(originType) + "(X), ";
            primIter = conjExp.getPrimitives();
            Iterator conIdIter = indices.iterator();
            while (primIter.hasNext() && conIdIter.hasNext()) {
                BooleanExpression expr = (BooleanExpression) primIter.next();
                s += parentConstraint(expr, conjExp, ((Integer) conIdIter.next()).intValue());
                s += parentDomains(expr, conjExp, originType);
                // If there are additional elements, end the line with a comma.
                if (primIter.hasNext()) {
                    s += ", ";
                }
            }
            s += ".";
            addRule(s);
        } else if (operator == ConjunctiveExpression.opOr) {
            // The constraint holds when the constraint of any primitive holds.
            primIter = conjExp.getPrimitives();
            Iterator conIdIter = indices.iterator();
            while (primIter.hasNext() && conIdIter.hasNext()) {
                BooleanExpression expr = (BooleanExpression) primIter.next();
                // Each primitive gets its own rule
                s = publicConstraint(conjExp, constrInd) + " :- ";
                s += parentConstraint(expr, conjExp, ((Integer) conIdIter.next()).intValue());
                s += parentDomains(expr, conjExp, originType);
                s += publicDomains(conjExp, originType) + ".";
                addRule(s);
            }
        } else {
            throw new Error("Illegal operator.");
        }
    
        // Return the index of the newly created constraint
        return constrInd;
    }
    
    /**
     * Translates the connected constraint.
     * 
     * @param refExp
     * @param originType
     */
    private int translate(ConnectedExpression refExp, ComposableType originType) {
        int constrInd = constrIndex++; 
        
        // No matter which expression we are dealing with, we need the prefix
        String prefix = publicConstraint(refExp, constrInd) + " :- ";
        
        // This one is always used.
        prefix += referenceText(refExp.getFromReference(), 0, 1) + ", ";
        
        // pcn is directed by requirer and provider, so without a target reference a connection
        // from either side of the first reference counts.
        if (refExp.getToReference() == null){
            // In this case, the cn relationship must be checked in both directions
            addRule(prefix + "pcn(X1, X2), cn(X1, X2).");
            addRule(prefix + "pcn(X2, X1), cn(X2, X1).");
        } else {
            // The second reference gives the instance connected to.
            prefix += referenceText(refExp.getToReference(), 0, 2) + ", ";
            addRule(prefix + "cn(X1, X2).");
        }

        return constrInd;
    }
    
    private void translate(Connection conn, ComposableType originType){
        int connInd = connIndex++;
        
        addRule("\n% Connection: ");
            
        // Forward binding
        String s = "conn" + connInd + "(C)" + " :- cn(I1, I2), ";
        // The connection holds for C when some cn exists between the named interfaces, either on C
        // itself or on the instances in the named parts.
        if (conn.getSourcePart() == null) {
            s += "pint(C, I1, ";
        } else {
            s += "ppart(C, C1, " + NameMap.getSmName(conn.getSourcePart()) + ", I), pint(C1, I1, ";
        }
        s += NameMap.getSmName(conn.getSourceInterface()) + "), ";
        if (conn.getTargetPart() == null) {
            s += "pint(C, I2, ";
        } else {
            s += "ppart(C, C2, " + NameMap.getSmName(conn.getTargetPart()) + ", J), pint(C2, I2, ";
        }
        s += NameMap.getSmName(conn.getTargetInterface()) + ").";
        addRule(s);
        
        // The connection is not required when the source part is not in the configuration.
        if (conn.getSourcePart() != null) {
            // An absent source part satisfies the connection trivially. Any other instance of the
            // origin type that is in the configuration without the connection derives cnf.
            s = "conn" + connInd + "(C) :- ppart(C, C1, " + NameMap.getSmName(conn.getSourcePart()) + ", I), not in(C1).";
            addRule(s);
        }
            
        // The connection is missing from an instance in the configuration.
        addRule("cnf :- " + NameMap.getSmName(originType) + "(C), in(C), not conn" + connInd + "(C).");
    }
    
    /**
     * Converts a given equivalence expression. Note that the quantification of this is added outside.
     * 
     * @param expr
     * @param originType
     */
    private int translate(EquivalenceExpression expr, ComposableType originType) {
        BooleanExpression left = expr.getLeft();
        BooleanExpression right = expr.getRight();
        
        // Translate the primitives and create the general constraints.
        int leftInd = translate(left, expr, originType);
        if (right == null)
            throw new Error("Equivalence constraint without a right side.");
        int rightInd = translate(right, expr, originType);
        int constrInd = constrIndex++;
        
        // The first rule
        String s = publicConstraint(expr, constrInd) + " :- ";
        // Both sides hold, or, by the second rule, both sides fail. Either way the equivalence
        // holds.
        s += parentConstraint(left, expr, leftInd) + ", ";
        s += parentConstraint(right, expr, rightInd);
        s += parentDomains(left, expr, originType);
        s += parentDomains(right, expr, originType) + ".";
        addRule(s);

        // The second rule        
        s = publicConstraint(expr, constrInd) + " :- not ";
        s += parentConstraint(left, expr, leftInd) + ", not ";
        s += parentConstraint(right, expr, rightInd);
        s += parentDomains(left, expr, originType);
        s += parentDomains(right, expr, originType) + ".";
        addRule(s);
        
        // Return the index of the new constraint
        return constrInd;
    }
    
    /**
     * Convert the definitions in a feature type into smodels, including constraints. 
     *
     * @param type a FeatureType to translate
     * @param model the FeaturedModel in which the type exists
     */
    private void translate(FeatureType type, FeaturedModel model) {
        String typeName = NameMap.getSmName(type);

        addRule("\n%%% Feature type: " + type.getName() + " (" + typeName + ")\n");
            
        addRule("featureType(" + NameMap.getSmName(type) + ").");
        if (model.getFeatureRoot() == type) {
            addRule("\n%% The root feature type\n\n" +
                "froot(X) :- " + typeName + "(X).");
        }
            
        // The rules shared by all composable types
        translate(type);
    }
    // translate
    
    /**
     * Translates the feature types of a featured model.
     */
    private void translate(FeaturedModel model) {
        Iterator featureIter = model.getFeatureTypes();
        while (featureIter.hasNext()) {
            FeatureType type = (FeatureType) featureIter.next();
            translate(type, model);
        }
    }
    
    /**
     * Translate the given type we are restricted to instances of.
     * 
     * @param expr
     * @param originType
     */
    private int translate(HasInstancesExpression expr, ComposableType originType) {
        int constrInd = constrIndex++;

        // This is the first part of the constraint
        String s = publicConstraint(expr, constrInd) + " :- ";
        // This is not tied to X's structure: it holds for every instance of the origin type as
        // soon as any instance of the compared type is in the configuration.
        s += "in(X0), " + NameMap.getSmName(expr.getComparedType()) + "(X0), ";

        // The rest is the same for all constraints
        addRule(s + NameMap.getSmName(originType) + "(X).");
        
        return constrInd;
    }
    
    /**
     * Translate the reference and the origin type.
     * 
     * @param expr
     * @param originType
     */
    private int translate(HasPartOfTypeExpression expr, ComposableType originType) {
        int constrInd = constrIndex++;
        
        // Any type of expression can be translated once we know who we are tracking parts from.
        String s = "";
        // trackParts switches on the transitive ppartt closure from the ontology only for
        // instances that need it. A null reference tracks the constrained instance itself.
        if (expr.getReference() != null){
            s += "trackParts(X0) :- " +
                referenceText(expr.getReference(), 0, 0, originType) + ".";
            addRule(s);
        } else {
            s += "trackParts(X) :- " + NameMap.getSmName(originType) + "(X).";
            addRule(s);
        }
        
        // The quantification is done around the part
        s = publicConstraint(expr, constrInd) + " :- ";
        // With a null reference, referenceText binds X1 to X itself.
        s += referenceText(expr.getReference(), 0, 1, originType) + ", ";
        s += NameMap.getSmName(originType) + "(X), ";
        addRule(s + "ppartt(X1, X0), in(X0), " + NameMap.getSmName(expr.getType())  + "(X0).");
        
        return constrInd;
    }
   
    /**
     * Handles the implication constraint
     * 
     * @param impExp
     * @param originType
     */
    private int translate(ImplicationExpression impExp, ComposableType originType) {
        BooleanExpression head = impExp.getHead();
        BooleanExpression tail = impExp.getTail();
        if (tail != null){
            int tailInd = translate(impExp.getTail(), impExp, originType);
            if (head != null){
                int headInd = translate(impExp.getHead(), impExp, originType);
                
                int constrInd = constrIndex++;
                // The first rule
                String s = publicConstraint(impExp, constrInd) + " :- ";
                s += parentConstraint(head, impExp, headInd);
                s += parentDomains(head, impExp, originType) + ".";
                addRule(s);
                // The second rule
                s = publicConstraint(impExp, constrInd) + " :- not ";
                // The implication holds when the head holds or the tail does not, so the tail is
                // the condition and the head is the consequence.
                s += parentConstraint(tail, impExp, tailInd);
                s += parentDomains(tail, impExp, originType) + ".";
                addRule(s);
                
                return constrInd;
            } else {
                throw new Error("Implication constraint without a head.");
            }
        } else {
            throw new Error("This should really not occur: tail is null in an implication constraint.");
        }
    }


    /**
     * Converts the given indexed expression.
     * 
     * @param iexpr
     * @param originType
     */
    private String translate(IndexedExpression iexpr, ComposableType originType) {
        if (iexpr instanceof CardinalityExpression) {
            return translate((CardinalityExpression) iexpr, originType, iexpr.getIndex());
        } else if (iexpr instanceof AttributeExpression) {
            return translate((AttributeExpression) iexpr, originType, iexpr.getIndex());
        } else
            throw new Error("Unknown subtype of IndexedValue.");
    }
    
    
    /**
     * Translates the instance-of constraint.
     * 
     * @param refExp
     * @param originType
     */
    private int translate(InstanceOfExpression refExp, ComposableType originType) {
        int constrInd = constrIndex++;
        // We are restricted to the type of the instance referenced by the given reference
        String s = publicConstraint(refExp, constrInd) + " :- ";
        s += referenceText(refExp.getReference(), 0, 0, originType);
        addRule(s + ", " + NameMap.getSmName(refExp.getType()) + "(X0), in(X0).");
        
        return constrInd;
    }
    
    /**
     * Translates the given expression recursively.
     * 
     * @param expr
     * @param originType
     */
    private String translate(IntegerExpression expr, ComposableType originType) {
        // The minus sign of a negated expression
        String sign = expr.isNegated() ? "-" : "";
        if (expr instanceof BinaryExpression) {
            return sign + translate((BinaryExpression) expr, originType);
        } else if (expr instanceof IndexedExpression) {
            // N<index> is bound by the primitive's body part added by the comparison rule.
            return sign + "N" + ((IndexedExpression) expr).getIndex();
        } else if (expr instanceof ConstantExpression) {
            if (((ConstantExpression) expr).isInteger()) {
                return sign + expr.toString();
            } else {
                return NameMap.getSmNameForAttributeValue(expr.toString());
            }
        } else {
            throw new Error("Unknown kind of IntegerExpression.");
        }
    }

    /**
     * Convert the definitions in an interface type into smodels. 
     *
     * @param type an InterfaceType to translate
     */
    private void translate(InterfaceType type) {
        String typeName = NameMap.getSmName(type);

        addRule("\n%% Interface type: " + type.getName() + " (" + typeName + ")\n");
            
        addRule("inttype(" + typeName + ").");
        // The instance and hasfunc facts feed the subtype and pcn rules in the interface ontology.
        addRule("instance(I, " + typeName + ") :- " + typeName + "(I).");
        
        // Functions
        Iterator funcIter = type.getFunctions();
        while (funcIter.hasNext()) {
            String funcName = NameMap.getSmName(funcIter.next().toString());
            addRule("hasfunc(" + typeName + ", " + funcName + ").");
        }
        
        // Attributes
        Iterator attIter = type.getDirectAttributes();

        if (attIter.hasNext()){
            addRule("\n%% Attributes\n"); 
        }
        while (attIter.hasNext()){
            AttributeDefinition attdef = (AttributeDefinition) attIter.next();
            String attName = NameMap.getSmName(attdef);
            String attTypeName = NameMap.getSmName(attdef.getType());
            addRule("1 { hasattr(X, " + attName + ", V) : " + attTypeName + "(V) } 1 " +
                ":- in(X), " + typeName + "(X).");
        }
    }
    // translate
    
    /**
     * Translates the interface and component types of a componented model.
     */
    private void translate(ComponentedModel model) {
        // The interface definitions
        Iterator intIter = model.getInterfaceTypes();
        while (intIter.hasNext()) {
            translate((InterfaceType) intIter.next());
        }
        
        // The component definitions
        Iterator compIter = model.getComponentTypes();
        while (compIter.hasNext()) {
            translate((ComponentType) compIter.next(), model);
        }
    }
    
    /**
     * Determine which subtypes of Model the supplied model is, and convert accordingly.
     * @param model a model of some particular Model subtype
     */
    private void translate(Model model) {
        // A model may be several of these kinds at once, and each applicable part is emitted.
        if (model instanceof AttributedModel) {
            translate((AttributedModel) model);
        }
        if (model instanceof ComponentedModel) {
            translate((ComponentedModel) model);
        }
        if (model instanceof FeaturedModel) {
            translate((FeaturedModel) model);
        }
    }
    
    /**
     * Translate the given reference which is present.
     * 
     * @param refExp
     * @param originType
     */
    private int translate(PresentExpression refExp, ComposableType originType) {
        int constrInd = constrIndex++;
        String s = publicConstraint(refExp, constrInd) + " :- ";
        addRule(s + referenceText(refExp.getReference(), 0, 0, originType) + ", in(X0).");
    
        return constrInd;
    }
    
    /**
     * Converts an expression with quantifiers into rules.
     * 
     * @param quantExp
     * @param originType
     */
    private int translate(QuantifiedExpression quantExp, ComposableType originType) {
        boolean isNegated = false;
        String s = "";
        
        // Translate the child expression and add the required quantities.
        int expInd = translate(quantExp.getExpression(), quantExp, originType);
        
        // We need quantification stuff.
        QuantificationStack quanStack = new QuantificationStack(quantExp.addedVariables());
        boolean expNegated = quantExp.getExpression().isNegated();
        
        // Create a rule for each variable in the quantification stack.
        // All the negations are pushed from the expression into the variables.
        while (!quanStack.isEmpty()) {
            // Each pass emits one rule that ranges over the variables ending at this
            // quantification. The rule is existential over the child constraint. A universal one
            // is written as a negation around an existential one, and the isNegated flag carries
            // that outer negation on to the next pass or to the final rule below.
            Quantification quan = quanStack.pop();
        
            boolean negateChild;
            
            if (quan.isUniversal() && expNegated) {
                negateChild = false;
                isNegated = true;
            } else if (quan.isUniversal() && !expNegated) {
                negateChild = true;
                isNegated = true;
            } else if (!quan.isUniversal() && expNegated) {
                negateChild = true;
                isNegated = false;
            } else {
                negateChild = false;
                isNegated = false;
            }

            // Create the constraint rule
            int constrInd = constrIndex++;
            s = generalConstraint(quantExp, quanStack, null, constrInd) + " :- ";
            // First add the negation if necessary
            if (negateChild){
                s += "not ";
            }
            s += generalConstraint(quantExp, quanStack, quan, expInd);
            s += generalDomains(quantExp, quanStack, quan, originType) + ".";
            
            // Add it to the rules
            addRule(s);
            expInd = constrInd;
           
            // A negated quantifier flips the pending negation once more, so two negations cancel.
            if (quan.isNegated()) {
                 // There was a double negative
                isNegated = !isNegated;   
            }
            expNegated = isNegated;
        }
        // Negate the expression at the end if necessary.
        if (isNegated) {
            // A negation still pending after the last quantifier gets its own rule, and that
            // rule's index is what the caller sees.
            int constrInd = constrIndex++;
            s = generalConstraint(quantExp, quanStack, null, constrInd) + " :- ";
            s += "not ";
            s += generalConstraint(quantExp, quanStack, null, expInd);
            s += generalDomains(quantExp, quanStack, null, originType) + ".";
            
            // Add it to the rules
            addRule(s);
            expInd = constrInd;
        }

        // Return the index of the last constraint added.
        return expInd;
    }
    
    /**
     * Translate the reference expression and create constraint.
     * 
     * @param refExp
     * @param originType
     */
    private int translate(ReferenceExpression refExp, ComposableType originType) {
        if (refExp instanceof InstanceOfExpression) {
            return translate((InstanceOfExpression) refExp, originType);
        } else if (refExp instanceof PresentExpression) {
            return translate((PresentExpression) refExp, originType);
        } else {
            throw new Error("Unknown type of ReferenceExpression.");
        }
    }
    
    /**
     * Converts a given reference. Note that the quantifications are added outside.
     * 
     * @param ref
     * @param originType
     */
    private void translate(StructureReference ref, ComposableType originType) {
        int refIndex = ref.getIndex();
        // refN_d(X, Y) binds Y to the instances reached after d steps of the path from X. refN(X,
        // Y) is the end of the path. Depth starts at 1 because the first step is written
        // separately.
        int depth = 1;
        String originTypeName = NameMap.getSmName(originType);
        
        // Print the reference name and origin type to the output
        addRule("\n% Reference: id = " + ref.getIndex() + ", type of origin = " + ref.getOrigin() + ", path = " + ref.toString() + "\n");
            
        // If the reference is void then we should not write any additional information
        if (ref.isVoid()) {
            // A void reference gets no poscard and no ref rules, so any constraint using it can
            // never be derived.
            addRule("% This reference cannot refer to any instances.\n");
            return;
        }
        
        // Point out the cardinality
        int maxcard = ref.getCardinality();
        // Gives the counts a cardinality may take, e.g. "poscard(3, 0..5)." for a reference of
        // cardinality 5.
        addRule("poscard(" + refIndex + ", 0.." + maxcard + ").");

        // A local reference without a variable refers to the instance itself or to its interface
        if (ref.isLocal() && ref.getVariable() == null) {
            // This case has no path to follow: it binds either the instance itself or its
            // interfaces of the named definition, and no further rules are needed.
            String binding;
            if (!ref.isInterfaceReference()) {
                binding = "ref" + refIndex + "(X, X) :- " + originTypeName + "(X).";
            } else {
                binding = "ref" + refIndex + "(X, I) :- pint(X, I, " +
                    NameMap.getInterfaceName(ref.getInterfaceName()) + ").";
            }
            addRule(binding);
            return;
        }

        // Binding for an introduction of the variable itself.
        if (ref.getVariable() != null) {            
            // Binding for an introduction to the variable is different from other bindings
            // as the first part must have a binding from variable itself.
            Variable var = ref.getVariable();
            String binding;
            // A local reference through a variable starts at the instance bound to that variable
            // rather than at X, and ends here without path steps.
            if (ref.isLocal()){
                if (!ref.isInterfaceReference()) {
                    binding = referenceText(ref, 0, 0) + " :- " +
                        referenceText(var.getReference(), 0, 0) + ", " +
                        "V" + var.getIndex() + " = X0.";
                } else {
                    binding = referenceText(ref, 0, 0) + " :- " +
                        referenceText(var.getReference(), 0, 1) + ", " +
                        "V" + var.getIndex() + " = X1, " + "pint(X1, X0, " +
                        NameMap.getInterfaceName(ref.getInterfaceName()) + ")";
                    if (ref.getInterfaceType() != null) {
                        binding += ", " + NameMap.getSmName(ref.getInterfaceType()) + "(X1)";
                    }
                    binding += ".";
                }
                addRule(binding);
                return;
            }
            // The first step of a variable path is bound from the variable's own reference. The
            // following loop extends it step by step.
            binding = referenceText(ref, depth, 0) + " :- " +
                referenceText(var.getReference(), 0, 0) + ", " +
                "V" +  var.getIndex() + " = X0.";
            addRule(binding);
        } else {
            // The part name must match the given name.
            String binding;
            // Implementation references start from the component root instead of from X, so they
            // reach parts anywhere below croot.
            if (ref.isImplementation())
                binding = "ref" + refIndex + "_" + depth +
                    "(X, X0) :- croot(C), ppart(C, X0, ";
            else
                binding = "ref" + refIndex + "_" + depth +
                    "(X, X0) :- ppart(X, X0, ";
            // The name must be the part name. The type of the instance in the part
            // must also match the given type.
            binding += NameMap.getPartName(ref.getName(depth - 1)) + ", I), " + 
                originTypeName + "(X)";
            if (ref.getType(depth - 1) != null) {
                binding += ", " + NameMap.getSmName(ref.getType(depth - 1)) + "(X0)";
            }
            binding += ".";
            addRule(binding);
        }
        
        // Loop from the second element of the path
        depth++;
        // Each step joins the previous depth on ppart with the next part name, filtering by type
        // where one is given.
        while (depth <= ref.getDepth()) {
            String binding = referenceText(ref, depth, 1) + " :- " +
                referenceText(ref, depth - 1, 0) + ", " +
                // The part name must match the given name.
                "ppart(X0, X1, " + NameMap.getPartName(ref.getName(depth - 1)) + ", I)";
            if (ref.getType(depth - 1) != null) {
                binding += ", " + NameMap.getSmName(ref.getType(depth - 1)) + "(X1).";
            } else {
                binding += ".";
            }
            addRule(binding);
            
            depth++;
        }
            
        // The reference refers to the instances at the end of the path
        String binding;
        // Interface references end at the interfaces of the last instance, not at the instance
        // itself.
        if (!ref.isInterfaceReference()) {
            binding = referenceText(ref, 0, 0) + " :- "+
                referenceText(ref, depth - 1, 0) + ".";
        } else {
            binding = referenceText(ref, 0, 1) + " :- " +
                referenceText(ref, depth - 1, 0) + ", " +
                "pint(X0, X1, " + NameMap.getInterfaceName(ref.getInterfaceName()) + ")";
            if (ref.getInterfaceType() != null) {
                binding += ", " + NameMap.getSmName(ref.getInterfaceType()) + "(X1)";
            }
            binding += ".";
        }
        addRule(binding);
            
        // Binding for a cardinality
        if (ref.isCardinality()) {
            // Counts the referenced instances of X that are in the configuration and records the
            // count as N. N is limited to the range given by the matching poscard fact, so a count
            // above the reference's cardinality gives no card atom at all.
            String cardbinding = "card(X, " + refIndex + ", " + variableString(ref) + "N) :- " +     // head
                "N { in(X0) : " + referenceText(ref, 0, 0) + " } N, ";                              // counting rule
            addRule(cardbinding + originTypeName + "(X), poscard(" + refIndex + ", N).");

            // It is also required that no more instances satisfy the counting rule.
             String disjbinding = " :- card(X, " + refIndex + ", " + variableString(ref) + "N), " +    // head
                referenceText(ref, 0, 0) + ", in(X0), index(X0, M), M > N, poscard(" + refIndex + ", N), ";    // nonsharing
            // This headless rule rejects any answer in which a referenced instance in the
            // configuration has a part index above the counted N. With N = 2, an instance at index
            // 3 being present is forbidden, so the counted instances must hold the lowest indices.
            addRule(disjbinding + originTypeName + "(X).");
        }
    }
    // reference
    
    /**
     * Provides a string segment containing all the variables necessary for the reference with the given id,
     * all the way to the anonymous variable.
     * 
     * @param ref
     */
    private String variableString(StructureReference ref) {
        String varString = "";
        // Lists the variable chain up to the first reference without a variable, e.g. "V3, V1, ".
        // The trailing comma lets callers append the next term directly. The result is empty when
        // there is no variable.
        if (ref == null || ref.getVariable() == null)
            return varString;
        
        // Run until the anonymous variable is found
        Variable var = ref.getVariable();
        // Stops at the first reference without a variable.
        while (var != null){
            varString += "V" + var.getIndex() + ", ";
            var = var.getReference().getVariable();
        }
        
        return varString;
    }

    /**
     * This class is used in this translator for keeping track of clauses which must occur in many forms from the
     * same beginning.
     */
    private class Rule {
        /**
         * A head of null prints the rule as a headless integrity constraint.
         */
        private String head;
        private List body;
        
        public Rule(){
            body = new ArrayList();
        }

        public Rule(String base){
            this();
            head = base;
        }

        public void setHead(String base){
            if (base == null){
                head = base;
            }
        }
        
        /**
         * Duplicate body elements are dropped, keeping the first occurrence's position.
         */
        public void addToBody(String element){
            if (!body.contains(element)){
                body.add(element);
            }
        }

        public String toString(){
            StringBuffer s = new StringBuffer();
            if (head == null && body == null){
                return s.toString();
            }
            if (head != null){
                s.append(head);
            }
            if (body.isEmpty()){
                s.append(".");
            }
            s.append(" :- ");
            Iterator iter = body.iterator();
            while (iter.hasNext()){
                s.append(iter.next());
                if (iter.hasNext()){
                    s.append(", ");
                } else {
                    s.append(".");
                }
            }
            return s.toString();
        }
    }
    
    /**
     * Converts this model to the language of smodels.
     * 
     * @param model the model that will be translated.
     * @return A string containing a translation of the abstract configuration model
     * into smodels format.
     */
    public static String Translate(Model model) {
    	Translator translator = new Translator(model);
    	return translator.getModelString();
    }
    
}
