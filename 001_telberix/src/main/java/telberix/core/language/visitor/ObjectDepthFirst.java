/*
 * Walks a parsed syntax tree depth first and computes nothing, so a subclass can override only the
 * node types it needs and inherit the traversal for the rest. Each visit method gives this visitor
 * to the node's children through their accept methods in field order f0, f1, f2 and onward. The
 * same argu object goes down unchanged. The wrappers NodeList, NodeListOptional, NodeOptional and
 * NodeSequence iterate over or unwrap their contents, and NodeToken is the leaf where descent
 * stops. Results from children are dropped, except that the NodeOptional visit passes its child's
 * result up.
 */
package telberix.core.language.visitor;

import java.util.Enumeration;

import telberix.core.language.syntaxtree.Node;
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

/**
 * Provides every ObjectVisitor overload as a plain recursive walk with no fields, so the only
 * state shared across a walk is whatever the caller puts in argu, and that object reaches every
 * visited node. An overriding method that still wants its subtree walked must call the inherited
 * method or call accept on the children itself; otherwise that subtree is skipped.
 */
public class ObjectDepthFirst implements ObjectVisitor
{
	/**
	 * Visits every element of the list in enumeration order and returns null. For a list of three
	 * nodes, accept is called three times with the same argu, and none of the three results is
	 * kept.
	 */
	public Object visit(NodeList n, Object argu) {
		Object _ret=null;
		int _count=0;
		for ( Enumeration<Node> e = n.elements(); e.hasMoreElements(); ) {
			// This running instance is passed rather than a new visitor, so any overrides on it
			// stay in effect for the whole subtree below each element.
			e.nextElement().accept(this,argu);
			_count++;
		}
		return _ret;
	}

	/**
	 * Works like the NodeList walk but is guarded by present(). When present() is false the
	 * elements are never enumerated and null is returned at once.
	 */
	public Object visit(NodeListOptional n, Object argu) {
		if ( n.present() ) {
			Object _ret=null;
			int _count=0;
			for ( Enumeration<Node> e = n.elements(); e.hasMoreElements(); ) {
				e.nextElement().accept(this,argu);
				_count++;
			}
			return _ret;
		}
		else
			return null;
	}

	/**
	 * Unwraps an optional child. If present() is true, the wrapped node is visited and its accept
	 * result is returned, which makes this the only method here that passes a child's value
	 * upward. If the child is absent, n.node is never read and the result is null.
	 */
	public Object visit(NodeOptional n, Object argu) {
		if ( n.present() )
			return n.node.accept(this,argu);
		else
			return null;
	}

	/**
	 * Walks a fixed sequence in element order, in the same way as the NodeList walk. A sequence of
	 * two nodes gives two accept calls and a null result.
	 */
	public Object visit(NodeSequence n, Object argu) {
		Object _ret=null;
		int _count=0;
		for ( Enumeration<Node> e = n.elements(); e.hasMoreElements(); ) {
			e.nextElement().accept(this,argu);
			_count++;
		}
		return _ret;
	}

	/**
	 * Tokens are leaves: nothing below them is visited, and n is not read. Overriding this method
	 * is the way to see each token the walk reaches, in the order the parent visits call accept.
	 */
	public Object visit(NodeToken n, Object argu) { return null; }

	/**
	 * Visits the model's five children, f0 to f4, strictly in that order. Each step is an accept
	 * call on a field, so a null field would throw NullPointerException and end the walk. Absent
	 * optional content is handled inside the wrapper visits by their present() checks.
	 */
	public Object visit(SyntaxModel model, Object argu) {
		Object _ret=null;
		model.f0.accept(this, argu);
		model.f1.accept(this, argu);
		model.f2.accept(this, argu);
		model.f3.accept(this, argu);
		model.f4.accept(this, argu);
		return _ret;
	}

	/**
	 * A single-child node: the walk passes straight through to f0 with argu unchanged and returns
	 * null whatever the child produced.
	 */
	public Object visit(SyntaxModelKind modelKind, Object argu) {
		Object _ret=null;
		modelKind.f0.accept(this, argu);
		return _ret;
	}

	/**
	 * Reads only f0, so any children below are reached only through that field's own visit.
	 */
	public Object visit(SyntaxTypeDefinition typeDefinition, Object argu) {
		Object _ret=null;
		typeDefinition.f0.accept(this, argu);
		return _ret;
	}

	/**
	 * Has the longest run of fields in this class: eight children, f0 to f7, each visited once in
	 * that order. A subclass that needs to handle a later field before an earlier one must
	 * override this method instead of relying on the base order.
	 */
	public Object visit(SyntaxComposableTypeDefinition composableTypeDefinition, Object argu) {
		Object _ret=null;
		composableTypeDefinition.f0.accept(this, argu);
		composableTypeDefinition.f1.accept(this, argu);
		composableTypeDefinition.f2.accept(this, argu);
		composableTypeDefinition.f3.accept(this, argu);
		composableTypeDefinition.f4.accept(this, argu);
		composableTypeDefinition.f5.accept(this, argu);
		composableTypeDefinition.f6.accept(this, argu);
		composableTypeDefinition.f7.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits seven children, f0 to f6, in order. An override that handles only some of them still
	 * has to call accept on the others if their subtrees should be walked.
	 */
	public Object visit(SyntaxAttributeTypeDefinition attributeTypeDefinition, Object argu) {
		Object _ret=null;
		attributeTypeDefinition.f0.accept(this, argu);
		attributeTypeDefinition.f1.accept(this, argu);
		attributeTypeDefinition.f2.accept(this, argu);
		attributeTypeDefinition.f3.accept(this, argu);
		attributeTypeDefinition.f4.accept(this, argu);
		attributeTypeDefinition.f5.accept(this, argu);
		attributeTypeDefinition.f6.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits six children, f0 to f5, in order, with the same argu for each.
	 */
	public Object visit(SyntaxInterfaceTypeDefinition interfaceTypeDefinition, Object argu) {
		Object _ret=null;
		interfaceTypeDefinition.f0.accept(this, argu);
		interfaceTypeDefinition.f1.accept(this, argu);
		interfaceTypeDefinition.f2.accept(this, argu);
		interfaceTypeDefinition.f3.accept(this, argu);
		interfaceTypeDefinition.f4.accept(this, argu);
		interfaceTypeDefinition.f5.accept(this, argu);
		return _ret;
	}

	/**
	 * Passes through to its single child f0.
	 */
	public Object visit(SyntaxSection section, Object argu) {
		Object _ret=null;
		section.f0.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits f0 and then f1. The attribute, provide, require, constraint, contain and
	 * implementation section visits below repeat the same two-step pattern, so a change to the
	 * traversal order must be made in each of them.
	 */
	public Object visit(SyntaxSubfeatureSection subfeatureSection, Object argu) {
		Object _ret=null;
		subfeatureSection.f0.accept(this, argu);
		subfeatureSection.f1.accept(this, argu);
		return _ret;
	}

	public Object visit(SyntaxAttributeSection attributeSection, Object argu) {
		Object _ret=null;
		attributeSection.f0.accept(this, argu);
		attributeSection.f1.accept(this, argu);
		return _ret;
	}

	public Object visit(SyntaxProvideSection provideSection, Object argu) {
		Object _ret=null;
		provideSection.f0.accept(this, argu);
		provideSection.f1.accept(this, argu);
		return _ret;
	}

	public Object visit(SyntaxRequireSection requireSection, Object argu) {
		Object _ret=null;
		requireSection.f0.accept(this, argu);
		requireSection.f1.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits four children, f0 to f3. The parameter name avoids clashing with the interface
	 * keyword, and this method behaves like every other four-field visit.
	 */
	public Object visit(SyntaxInterface syntaxInterface, Object argu) {
		Object _ret=null;
		syntaxInterface.f0.accept(this, argu);
		syntaxInterface.f1.accept(this, argu);
		syntaxInterface.f2.accept(this, argu);
		syntaxInterface.f3.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits f0 then f1 and keeps neither result.
	 */
	public Object visit(SyntaxInterfaceSpecification interfaceSpecification, Object argu) {
		Object _ret=null;
		interfaceSpecification.f0.accept(this, argu);
		interfaceSpecification.f1.accept(this, argu);
		return _ret;
	}

	public Object visit(SyntaxConstraintSection constraintSection, Object argu) {
		Object _ret=null;
		constraintSection.f0.accept(this, argu);
		constraintSection.f1.accept(this, argu);
		return _ret;
	}

	public Object visit(SyntaxContainSection containSection, Object argu) {
		Object _ret=null;
		containSection.f0.accept(this, argu);
		containSection.f1.accept(this, argu);
		return _ret;
	}

	public Object visit(SyntaxImplementationSection implementationSection, Object argu) {
		Object _ret=null;
		implementationSection.f0.accept(this, argu);
		implementationSection.f1.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits five children, f0 to f4, in order.
	 */
	public Object visit(SyntaxPartSpecification partSpecification, Object argu) {
		Object _ret=null;
		partSpecification.f0.accept(this, argu);
		partSpecification.f1.accept(this, argu);
		partSpecification.f2.accept(this, argu);
		partSpecification.f3.accept(this, argu);
		partSpecification.f4.accept(this, argu);
		return _ret;
	}

	/**
	 * Reaches the identifier list's content only through f0, so nested list parts are walked by
	 * that child's own visit.
	 */
	public Object visit(SyntaxIdentifierList identifierList, Object argu) {
		Object _ret=null;
		identifierList.f0.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits f0 then f1; it returns null even when those children contain tokens.
	 */
	public Object visit(SyntaxIdentifierListEnd identifierListEnd, Object argu) {
		Object _ret=null;
		identifierListEnd.f0.accept(this, argu);
		identifierListEnd.f1.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits four children, f0 to f3, in order.
	 */
	public Object visit(SyntaxCardinality cardinality, Object argu) {
		Object _ret=null;
		cardinality.f0.accept(this, argu);
		cardinality.f1.accept(this, argu);
		cardinality.f2.accept(this, argu);
		cardinality.f3.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits four children, f0 to f3, in order.
	 */
	public Object visit(SyntaxAttribute attribute, Object argu) {
		Object _ret=null;
		attribute.f0.accept(this, argu);
		attribute.f1.accept(this, argu);
		attribute.f2.accept(this, argu);
		attribute.f3.accept(this, argu);
		return _ret;
	}

	/**
	 * The enumeration, value definition, value and enumeration-rest visits are plain pass-throughs
	 * that visit their fields in order: two, two, one and two fields respectively.
	 */
	public Object visit(SyntaxValueEnumeration syntaxValueEnumeration, Object argu) {
		Object _ret=null;
		syntaxValueEnumeration.f0.accept(this, argu);
		syntaxValueEnumeration.f1.accept(this, argu);
		return _ret;
	}

	public Object visit(SyntaxValueDefinition syntaxValueDefinition, Object argu) {
		Object _ret=null;
		syntaxValueDefinition.f0.accept(this, argu);
		syntaxValueDefinition.f1.accept(this, argu);
		return _ret;
	}

	public Object visit(SyntaxValue syntaxValue, Object argu) {
		Object _ret=null;
		syntaxValue.f0.accept(this, argu);
		return _ret;
	}

	public Object visit(SyntaxEnumerationRest syntaxEnumerationRest, Object argu) {
		Object _ret=null;
		syntaxEnumerationRest.f0.accept(this, argu);
		syntaxEnumerationRest.f1.accept(this, argu);
		return _ret;
	}

	/**
	 * Passes through to its single child f0.
	 */
	public Object visit(SyntaxFunction function, Object argu) {
		Object _ret=null;
		function.f0.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits f0 then f1.
	 */
	public Object visit(SyntaxConnectSection connectSection, Object argu) {
		Object _ret=null;
		connectSection.f0.accept(this, argu);
		connectSection.f1.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits six children, f0 to f5, in order.
	 */
	public Object visit(SyntaxConnection connection, Object argu) {
		Object _ret=null;
		connection.f0.accept(this, argu);
		connection.f1.accept(this, argu);
		connection.f2.accept(this, argu);
		connection.f3.accept(this, argu);
		connection.f4.accept(this, argu);
		connection.f5.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits f0 then f1.
	 */
	public Object visit(SyntaxConstraint constraint, Object argu) {
		Object _ret=null;
		constraint.f0.accept(this, argu);
		constraint.f1.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits six children, f0 to f5. argu is passed unchanged to each, so any binding information
	 * a subclass records in argu while visiting an earlier field is visible in the later ones.
	 */
	public Object visit(SyntaxQuantification quantification, Object argu) {
		Object _ret=null;
		quantification.f0.accept(this, argu);
		quantification.f1.accept(this, argu);
		quantification.f2.accept(this, argu);
		quantification.f3.accept(this, argu);
		quantification.f4.accept(this, argu);
		quantification.f5.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits three children, f0 to f2, in order.
	 */
	public Object visit(SyntaxVariableBinding variableBinding, Object argu) {
		Object _ret=null;
		variableBinding.f0.accept(this, argu);
		variableBinding.f1.accept(this, argu);
		variableBinding.f2.accept(this, argu);
		return _ret;
	}

	/**
	 * The equivalence, implication, and-or, comparison, additive and multiplicative visits each
	 * call f0 then f1. Because all child results are dropped, this base class evaluates none of
	 * these expressions, and a subclass that wants a value must override them.
	 */
	public Object visit(SyntaxEquivalenceExpression equivalenceExpression, Object argu) {
		Object _ret=null;
		equivalenceExpression.f0.accept(this, argu);
		equivalenceExpression.f1.accept(this, argu);
		return _ret;
	}

	public Object visit(SyntaxImplicationExpression implicationExpression, Object argu) {
		Object _ret=null;
		implicationExpression.f0.accept(this, argu);
		implicationExpression.f1.accept(this, argu);
		return _ret;
	}

	public Object visit(SyntaxAndOrExpression andOrExpression, Object argu) {
		Object _ret=null;
		andOrExpression.f0.accept(this, argu);
		andOrExpression.f1.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits three children, f0 to f2, in order.
	 */
	public Object visit(SyntaxQuantifiedExpression quantifiedExpression, Object argu) {
		Object _ret=null;
		quantifiedExpression.f0.accept(this, argu);
		quantifiedExpression.f1.accept(this, argu);
		quantifiedExpression.f2.accept(this, argu);
		return _ret;
	}

	public Object visit(SyntaxComparisonExpression comparisonExpression, Object argu) {
		Object _ret=null;
		comparisonExpression.f0.accept(this, argu);
		comparisonExpression.f1.accept(this, argu);
		return _ret;
	}

	public Object visit(SyntaxAdditiveExpression additiveExpression, Object argu) {
		Object _ret=null;
		additiveExpression.f0.accept(this, argu);
		additiveExpression.f1.accept(this, argu);
		return _ret;
	}

	public Object visit(SyntaxMultiplicativeExpression multiplicativeExpression, Object argu) {
		Object _ret=null;
		multiplicativeExpression.f0.accept(this, argu);
		multiplicativeExpression.f1.accept(this, argu);
		return _ret;
	}

	/**
	 * Passes through to its single child f0.
	 */
	public Object visit(SyntaxPrimitiveArithmetic primitiveArithmetic, Object argu) {
		Object _ret=null;
		primitiveArithmetic.f0.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits four children, f0 to f3, in order.
	 */
	public Object visit(SyntaxCardinalityExpression cardinalityExpression, Object argu) {
		Object _ret=null;
		cardinalityExpression.f0.accept(this, argu);
		cardinalityExpression.f1.accept(this, argu);
		cardinalityExpression.f2.accept(this, argu);
		cardinalityExpression.f3.accept(this, argu);
		return _ret;
	}

	/**
	 * Passes through to its single child f0.
	 */
	public Object visit(SyntaxConfigurationPredicateExpression configurationPredicateExpression, Object argu) {
		Object _ret=null;
		configurationPredicateExpression.f0.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits four children, f0 to f3, in order.
	 */
	public Object visit(SyntaxPresentExpression presentExpression, Object argu) {
		Object _ret=null;
		presentExpression.f0.accept(this, argu);
		presentExpression.f1.accept(this, argu);
		presentExpression.f2.accept(this, argu);
		presentExpression.f3.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits six children, f0 to f5, in order.
	 */
	public Object visit(SyntaxInstanceOfExpression instanceOfExpression, Object argu) {
		Object _ret=null;
		instanceOfExpression.f0.accept(this, argu);
		instanceOfExpression.f1.accept(this, argu);
		instanceOfExpression.f2.accept(this, argu);
		instanceOfExpression.f3.accept(this, argu);
		instanceOfExpression.f4.accept(this, argu);
		instanceOfExpression.f5.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits four children, f0 to f3, in order.
	 */
	public Object visit(SyntaxHasInstancesExpression hasInstancesExpression, Object argu) {
		Object _ret=null;
		hasInstancesExpression.f0.accept(this, argu);
		hasInstancesExpression.f1.accept(this, argu);
		hasInstancesExpression.f2.accept(this, argu);
		hasInstancesExpression.f3.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits five children, f0 to f4, in order.
	 */
	public Object visit(SyntaxHasPartOfTypeExpression hasPartOfTypeExpression, Object argu) {
		Object _ret=null;
		hasPartOfTypeExpression.f0.accept(this, argu);
		hasPartOfTypeExpression.f1.accept(this, argu);
		hasPartOfTypeExpression.f2.accept(this, argu);
		hasPartOfTypeExpression.f3.accept(this, argu);
		hasPartOfTypeExpression.f4.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits four children, f0 to f3, in order.
	 */
	public Object visit(SyntaxConnectedExpression connectedExpression, Object argu) {
		Object _ret=null;
		connectedExpression.f0.accept(this, argu);
		connectedExpression.f1.accept(this, argu);
		connectedExpression.f2.accept(this, argu);
		connectedExpression.f3.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits six children, f0 to f5, in order.
	 */
	public Object visit(SyntaxConnectedToExpression connectedToExpression, Object argu) {
		Object _ret=null;
		connectedToExpression.f0.accept(this, argu);
		connectedToExpression.f1.accept(this, argu);
		connectedToExpression.f2.accept(this, argu);
		connectedToExpression.f3.accept(this, argu);
		connectedToExpression.f4.accept(this, argu);
		connectedToExpression.f5.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits five children, f0 to f4, in order.
	 */
	public Object visit(SyntaxAttributeValue attributeValue, Object argu) {
		Object _ret=null;
		attributeValue.f0.accept(this, argu);
		attributeValue.f1.accept(this, argu);
		attributeValue.f2.accept(this, argu);
		attributeValue.f3.accept(this, argu);
		attributeValue.f4.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits f0 then f1.
	 */
	public Object visit(SyntaxDisplayIdentifier displayIdentifier, Object argu) {
		Object _ret=null;
		displayIdentifier.f0.accept(this, argu);
		displayIdentifier.f1.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits three children, f0 to f2. The item visit that follows walks its two fields the same
	 * way.
	 */
	public Object visit(SyntaxStructureReference structureReference, Object argu) {
		Object _ret=null;
		structureReference.f0.accept(this, argu);
		structureReference.f1.accept(this, argu);
		structureReference.f2.accept(this, argu);
		return _ret;
	}

	public Object visit(SyntaxStructureReferenceItem structureReferenceItem, Object argu) {
		Object _ret=null;
		structureReferenceItem.f0.accept(this, argu);
		structureReferenceItem.f1.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits three children, f0 to f2, in order.
	 */
	public Object visit(SyntaxRootSymbol rootSymbol, Object argu) {
		Object _ret=null;
		rootSymbol.f0.accept(this, argu);
		rootSymbol.f1.accept(this, argu);
		rootSymbol.f2.accept(this, argu);
		return _ret;
	}

	/**
	 * Passes through to f0. The parameter is named tag, but this method behaves like any other
	 * single-child visit.
	 */
	public Object visit(SyntaxComparisonOperator tag, Object argu) {
		Object _ret=null;
		tag.f0.accept(this, argu);
		return _ret;
	}

	/**
	 * Visits f0 then f1. The composable-reference and reference-item visits below each walk four
	 * fields, f0 to f3, in order.
	 */
	public Object visit(SyntaxConfigurationReference configurationReference, Object argu) {
		Object _ret=null;
		configurationReference.f0.accept(this, argu);
		configurationReference.f1.accept(this, argu);
		return _ret;
	}

	public Object visit(SyntaxConfigurationComposableReference configurationComposableReference, Object argu) {
		Object _ret=null;
		configurationComposableReference.f0.accept(this, argu);
		configurationComposableReference.f1.accept(this, argu);
		configurationComposableReference.f2.accept(this, argu);
		configurationComposableReference.f3.accept(this, argu);
		return _ret;
	}

	/**
	 * Closes the set of overloads. Like the others, it returns null, so callers of this class get
	 * nothing back from a walk beyond what a NodeOptional passes up and what they collect in argu.
	 */
	public Object visit(SyntaxConfigurationReferenceItem configurationReferenceItem, Object argu) {
		Object _ret=null;
		configurationReferenceItem.f0.accept(this, argu);
		configurationReferenceItem.f1.accept(this, argu);
		configurationReferenceItem.f2.accept(this, argu);
		configurationReferenceItem.f3.accept(this, argu);
		return _ret;
	}

}
