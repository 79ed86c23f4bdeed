/*
 * Declares one visit overload per syntax-tree node class, so an implementing class handles each
 * node kind in its own method. The overloads cover the five generic node containers first, then
 * model and type definitions, sections, constraints, expressions and references. Every method
 * takes only the node and returns void, so no argument is passed down and no result comes back.
 * Anything an implementation computes must be kept in its own fields. Adding a node class means
 * adding a method here and in every non-abstract implementing class.
 */
package telberix.core.language.visitor;

import telberix.core.language.syntaxtree.NodeList;
import telberix.core.language.syntaxtree.NodeListOptional;
import telberix.core.language.syntaxtree.NodeOptional;
import telberix.core.language.syntaxtree.NodeSequence;
import telberix.core.language.syntaxtree.NodeToken;
import telberix.core.language.syntaxtree.SyntaxAdditiveExpression;
import telberix.core.language.syntaxtree.SyntaxAndOrExpression;
import telberix.core.language.syntaxtree.SyntaxAttribute;
import telberix.core.language.syntaxtree.SyntaxAttributeSection;
import telberix.core.language.syntaxtree.SyntaxAttributeTypeDefinition;
import telberix.core.language.syntaxtree.SyntaxAttributeValue;
import telberix.core.language.syntaxtree.SyntaxCardinality;
import telberix.core.language.syntaxtree.SyntaxCardinalityExpression;
import telberix.core.language.syntaxtree.SyntaxComparisonExpression;
import telberix.core.language.syntaxtree.SyntaxComparisonOperator;
import telberix.core.language.syntaxtree.SyntaxComposableTypeDefinition;
import telberix.core.language.syntaxtree.SyntaxConfigurationComposableReference;
import telberix.core.language.syntaxtree.SyntaxConfigurationPredicateExpression;
import telberix.core.language.syntaxtree.SyntaxConfigurationReference;
import telberix.core.language.syntaxtree.SyntaxConfigurationReferenceItem;
import telberix.core.language.syntaxtree.SyntaxConnectSection;
import telberix.core.language.syntaxtree.SyntaxConnectedExpression;
import telberix.core.language.syntaxtree.SyntaxConnectedToExpression;
import telberix.core.language.syntaxtree.SyntaxConnection;
import telberix.core.language.syntaxtree.SyntaxConstraint;
import telberix.core.language.syntaxtree.SyntaxConstraintSection;
import telberix.core.language.syntaxtree.SyntaxContainSection;
import telberix.core.language.syntaxtree.SyntaxDisplayIdentifier;
import telberix.core.language.syntaxtree.SyntaxEnumerationRest;
import telberix.core.language.syntaxtree.SyntaxEquivalenceExpression;
import telberix.core.language.syntaxtree.SyntaxFunction;
import telberix.core.language.syntaxtree.SyntaxHasInstancesExpression;
import telberix.core.language.syntaxtree.SyntaxHasPartOfTypeExpression;
import telberix.core.language.syntaxtree.SyntaxIdentifierList;
import telberix.core.language.syntaxtree.SyntaxIdentifierListEnd;
import telberix.core.language.syntaxtree.SyntaxImplementationSection;
import telberix.core.language.syntaxtree.SyntaxImplicationExpression;
import telberix.core.language.syntaxtree.SyntaxInstanceOfExpression;
import telberix.core.language.syntaxtree.SyntaxInterface;
import telberix.core.language.syntaxtree.SyntaxInterfaceSpecification;
import telberix.core.language.syntaxtree.SyntaxInterfaceTypeDefinition;
import telberix.core.language.syntaxtree.SyntaxModel;
import telberix.core.language.syntaxtree.SyntaxModelKind;
import telberix.core.language.syntaxtree.SyntaxMultiplicativeExpression;
import telberix.core.language.syntaxtree.SyntaxPartSpecification;
import telberix.core.language.syntaxtree.SyntaxPresentExpression;
import telberix.core.language.syntaxtree.SyntaxPrimitiveArithmetic;
import telberix.core.language.syntaxtree.SyntaxProvideSection;
import telberix.core.language.syntaxtree.SyntaxQuantification;
import telberix.core.language.syntaxtree.SyntaxQuantifiedExpression;
import telberix.core.language.syntaxtree.SyntaxRequireSection;
import telberix.core.language.syntaxtree.SyntaxRootSymbol;
import telberix.core.language.syntaxtree.SyntaxSection;
import telberix.core.language.syntaxtree.SyntaxStructureReference;
import telberix.core.language.syntaxtree.SyntaxStructureReferenceItem;
import telberix.core.language.syntaxtree.SyntaxSubfeatureSection;
import telberix.core.language.syntaxtree.SyntaxTypeDefinition;
import telberix.core.language.syntaxtree.SyntaxValue;
import telberix.core.language.syntaxtree.SyntaxValueDefinition;
import telberix.core.language.syntaxtree.SyntaxValueEnumeration;
import telberix.core.language.syntaxtree.SyntaxVariableBinding;

public interface Visitor {

    /**
     * Which overload runs is chosen at compile time from the static type of the argument, so a
     * caller must pass a node under its own class for the matching method to be picked.
     */
    public void visit(NodeList n);

    public void visit(NodeListOptional n);

    public void visit(NodeOptional n);

    public void visit(NodeSequence n);

    public void visit(NodeToken n);

    /**
     * TypeVisitor handles these same model and type-definition node classes, but through a
     * two-argument visit that returns an Object rather than this void, one-argument form.
     */
    public void visit(SyntaxModel n);

    public void visit(SyntaxModelKind n);

    public void visit(SyntaxTypeDefinition n);

    public void visit(SyntaxComposableTypeDefinition n);

    public void visit(SyntaxAttributeTypeDefinition n);

    public void visit(SyntaxInterfaceTypeDefinition n);

    /**
     * The section overloads that follow take the sub-feature, attribute, provide, require,
     * constraint, contain and implementation parts, and the interface, part and identifier-list
     * nodes found inside them.
     */
    public void visit(SyntaxSection n);

    public void visit(SyntaxSubfeatureSection n);

    public void visit(SyntaxAttributeSection n);

    public void visit(SyntaxProvideSection n);

    public void visit(SyntaxRequireSection n);

    public void visit(SyntaxInterface n);

    public void visit(SyntaxInterfaceSpecification n);

    public void visit(SyntaxConstraintSection n);

    public void visit(SyntaxContainSection n);

    public void visit(SyntaxImplementationSection n);
    
    public void visit(SyntaxPartSpecification n);

    public void visit(SyntaxIdentifierList n);

    public void visit(SyntaxIdentifierListEnd n);

    public void visit(SyntaxCardinality n);

    public void visit(SyntaxAttribute n);

    public void visit(SyntaxValueEnumeration n);

    public void visit(SyntaxValueDefinition n);

    public void visit(SyntaxValue n);

    public void visit(SyntaxEnumerationRest n);

    public void visit(SyntaxFunction n);

    /**
     * Connect sections and their connections are kept apart from the constraint grammar that
     * starts with SyntaxConstraint below.
     */
    public void visit(SyntaxConnectSection n);

    public void visit(SyntaxConnection n);

    public void visit(SyntaxConstraint n);

    /**
     * The expression overloads are grouped by level, from equivalence through implication, and/or,
     * quantified, comparison, additive and multiplicative to primitive arithmetic.
     */
    public void visit(SyntaxQuantification n);

    public void visit(SyntaxVariableBinding n);

    public void visit(SyntaxEquivalenceExpression n);

    public void visit(SyntaxImplicationExpression n);

    public void visit(SyntaxAndOrExpression n);

    public void visit(SyntaxQuantifiedExpression n);

    public void visit(SyntaxComparisonExpression n);

    public void visit(SyntaxAdditiveExpression n);

    public void visit(SyntaxMultiplicativeExpression n);

    public void visit(SyntaxPrimitiveArithmetic n);

    public void visit(SyntaxCardinalityExpression n);

    /**
     * The predicate expressions over a configuration (present, instance-of, has-instances,
     * has-part-of-type, connected and connected-to) each get their own method.
     */
    public void visit(SyntaxConfigurationPredicateExpression n);

    public void visit(SyntaxPresentExpression n);

    public void visit(SyntaxInstanceOfExpression n);

    public void visit(SyntaxHasInstancesExpression n);

    public void visit(SyntaxHasPartOfTypeExpression n);

    public void visit(SyntaxConnectedExpression n);

    public void visit(SyntaxConnectedToExpression n);

    public void visit(SyntaxAttributeValue n);

    public void visit(SyntaxDisplayIdentifier n);

    /**
     * Structure references and configuration references each have a reference class and an item
     * class, and both are given separate overloads.
     */
    public void visit(SyntaxStructureReference n);

    public void visit(SyntaxStructureReferenceItem n);

    public void visit(SyntaxRootSymbol n);

    public void visit(SyntaxComparisonOperator n);

    public void visit(SyntaxConfigurationReference n);

    public void visit(SyntaxConfigurationComposableReference n);

    public void visit(SyntaxConfigurationReferenceItem n);

}
