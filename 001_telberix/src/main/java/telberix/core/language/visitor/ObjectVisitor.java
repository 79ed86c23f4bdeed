/*
 * Declares the contract for visitors that walk the syntax tree with a context object going down
 * and a result object coming back: every overload takes a node of one class plus a data argument
 * and returns an Object. Implementations descend by calling accept(this, data) on a node's child
 * fields, and each implementation decides what data and the result mean. In PartVisitor, for
 * example, data becomes the enclosing ComposableType once a type definition is reached, and child
 * visits return Lists of type-name Strings, Lists of Integer bounds or Name objects that the
 * caller casts back. Because results are plain Objects, a caller's cast must match what the
 * overload it reaches returns.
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

/**
 * Visitor over the syntax tree whose visit methods take and return
 * object values.
 */
public interface ObjectVisitor {

	/**
	 * The first five overloads cover the generic container and token nodes; the visitors in this
	 * document read optional and sequence nodes through present(), node and elementAt rather than
	 * through these overloads.
	 */
	public Object visit(NodeList n, Object data);

	public Object visit(NodeListOptional n, Object data);

	public Object visit(NodeOptional n, Object data);

	public Object visit(NodeSequence n, Object data);

	public Object visit(NodeToken n, Object data);

	/**
	 * Both scanning visitors start here from their constructors via root.accept and descend only
	 * into field f4, so anything a scan needs must be reachable from that field.
	 */
	public Object visit(SyntaxModel n, Object data);

	public Object visit(SyntaxModelKind n, Object data);

	/**
	 * Both scanning visitors forward to f0 and return data unchanged, leaving the real work to the
	 * composable type definition overload.
	 */
	public Object visit(SyntaxTypeDefinition n, Object data);

	/**
	 * Implementations look up the declared type by the name from f3 and the kind text from f1;
	 * PartVisitor then visits the sections in f6 with that type as data, while TaxonomyVisitor
	 * reads the supertype list in f4.
	 */
	public Object visit(SyntaxComposableTypeDefinition n, Object data);

	public Object visit(SyntaxAttributeTypeDefinition n, Object data);

	public Object visit(SyntaxInterfaceTypeDefinition n, Object data);

	/**
	 * PartVisitor visits the chosen alternative in f0, except alternatives 4, 6 and 7, and passes
	 * the enclosing type through unchanged.
	 */
	public Object visit(SyntaxSection n, Object data);

	public Object visit(SyntaxSubfeatureSection n, Object data);

	public Object visit(SyntaxAttributeSection n, Object data);

	/**
	 * PartVisitor sets its provides flag here and in the require overload before visiting f1, so
	 * every interface specification beneath inherits the right direction; both overloads return
	 * null.
	 */
	public Object visit(SyntaxProvideSection n, Object data);

	public Object visit(SyntaxRequireSection n, Object data);

	/**
	 * Receives the enclosing component type as data, but passes the resolved list of interface
	 * types as data to each specification below it.
	 */
	public Object visit(SyntaxInterface n, Object data);

	/**
	 * In PartVisitor this returns an InterfaceDefinition built from the name, the interface types
	 * handed down as data and the qualifier flags.
	 */
	public Object visit(SyntaxInterfaceSpecification n, Object data);

	public Object visit(SyntaxConstraintSection n, Object data);

	public Object visit(SyntaxContainSection n, Object data);

	public Object visit(SyntaxImplementationSection n, Object data);

	/**
	 * Called with the enclosing ComposableType as data; the part it builds is added to that type
	 * rather than returned.
	 */
	public Object visit(SyntaxPartSpecification n, Object data);

	/**
	 * Callers cast the result to a List and each element to a String type name, as both scanning
	 * visitors do.
	 */
	public Object visit(SyntaxIdentifierList n, Object data);

	public Object visit(SyntaxIdentifierListEnd n, Object data);

	/**
	 * PartVisitor returns a List holding one or two Integer bounds, and the part specification
	 * overload relies on that size.
	 */
	public Object visit(SyntaxCardinality n, Object data);

	/**
	 * PartVisitor adds the attribute to the enclosing type, returning null on any failure and data
	 * on success.
	 */
	public Object visit(SyntaxAttribute n, Object data);

	public Object visit(SyntaxValueEnumeration n, Object data);

	public Object visit(SyntaxValueDefinition n, Object data);

	public Object visit(SyntaxValue n, Object data);

	public Object visit(SyntaxEnumerationRest n, Object data);

	public Object visit(SyntaxFunction n, Object data);

	public Object visit(SyntaxConnectSection n, Object data);

	public Object visit(SyntaxConnection n, Object data);

	public Object visit(SyntaxConstraint n, Object data);

	public Object visit(SyntaxQuantification n, Object data);

	public Object visit(SyntaxVariableBinding n, Object data);

	public Object visit(SyntaxEquivalenceExpression n, Object data);

	public Object visit(SyntaxImplicationExpression n, Object data);

	public Object visit(SyntaxAndOrExpression n, Object data);

	public Object visit(SyntaxQuantifiedExpression n, Object data);

	public Object visit(SyntaxComparisonExpression n, Object data);

	public Object visit(SyntaxAdditiveExpression n, Object data);

	public Object visit(SyntaxMultiplicativeExpression n, Object data);

	public Object visit(SyntaxPrimitiveArithmetic n, Object data);

	public Object visit(SyntaxCardinalityExpression n, Object data);

	public Object visit(SyntaxConfigurationPredicateExpression n, Object data);

	public Object visit(SyntaxPresentExpression n, Object data);

	public Object visit(SyntaxInstanceOfExpression n, Object data);

	public Object visit(SyntaxHasInstancesExpression n, Object data);

	public Object visit(SyntaxHasPartOfTypeExpression n, Object data);

	public Object visit(SyntaxConnectedExpression n, Object data);

	public Object visit(SyntaxConnectedToExpression n, Object data);

	public Object visit(SyntaxAttributeValue n, Object data);

	/**
	 * TaxonomyVisitor returns a Name built from f0 and, when f1 is present, from f1's text as a
	 * second argument.
	 */
	public Object visit(SyntaxDisplayIdentifier n, Object data);

	public Object visit(SyntaxStructureReference n, Object data);

	public Object visit(SyntaxStructureReferenceItem n, Object data);

	public Object visit(SyntaxRootSymbol n, Object data);

	public Object visit(SyntaxComparisonOperator n, Object data);

	public Object visit(SyntaxConfigurationReference n, Object data);

	public Object visit(SyntaxConfigurationComposableReference n, Object data);

	public Object visit(SyntaxConfigurationReferenceItem n, Object data);
}
