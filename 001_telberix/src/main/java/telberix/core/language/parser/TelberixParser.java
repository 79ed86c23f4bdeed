/*
 * Parses source text of the Telberix model language into a syntax tree by recursive descent,
 * starting from SyntaxModel and descending through one method per production. Each production
 * peeks the next token kind through the cached jj_ntk value and consumes tokens with
 * jj_consume_token, wrapping them in NodeToken, NodeSequence, NodeOptional, NodeListOptional and
 * NodeChoice objects. All state is static and shared: the current token chain, the cached kind, a
 * generation counter jj_gen raised on each consumed token, and the jj_la1 records of which choice
 * points failed at which generation. A constructor or ReInit must run before any production so
 * that token_source and these fields are set. Where one token cannot pick a branch, the jj_2_*
 * methods scan up to two tokens ahead through the jj_3* helpers without consuming anything. On a
 * mismatch, generateParseException gathers every kind that would have been accepted at the failing
 * token and returns a ParseException carrying them.
 */
package telberix.core.language.parser;

import telberix.core.language.syntaxtree.NodeChoice;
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
 * Recursive-descent parser whose state lives entirely in static fields, so only one instance may
 * be constructed per class loader; later inputs go through ReInit. Each production method consumes
 * tokens by kind and returns a syntax-tree node. Optional parts become NodeOptional,
 * repeats become NodeListOptional, and alternatives become a NodeChoice carrying the index of the
 * branch taken.
 */
public class TelberixParser implements TelberixParserConstants {

    /**
     * Parses a whole model: a kind keyword, kinds MODEL and IDENTIFIER, at least one (ROOT,
     * FEATURE-or-COMPONENT, IDENTIFIER) group, then any number of type definitions. The do-while
     * runs its body before testing, so an input without a first ROOT group fails here instead of
     * producing an empty list.
     */
    final public static SyntaxModel SyntaxModel() throws ParseException {NodeList n0 = new NodeList();
        NodeListOptional n1 = new NodeListOptional();
        SyntaxModelKind n2;
        NodeToken n3;
        NodeToken n4;
        // The model kind comes first. SyntaxModelKind throws at once if the next token is none of
        // its three keywords, so nothing after it is read on that error.
        n2 = SyntaxModelKind();
        n3 = JTBToolkit.makeNodeToken(jj_consume_token(MODEL));
        n4 = JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER));
        label_1:
        do {
            NodeSequence n5 = new NodeSequence(3);
            n5.addNode(JTBToolkit.makeNodeToken(jj_consume_token(ROOT)));
            NodeChoice n6;
            // The ternary reads the cached kind of the next token and calls jj_ntk() only when the
            // cache holds -1. Every consume resets the cache to -1, so a peek never reports a
            // token that has already been used.
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case FEATURE: {
                    NodeToken n7 = JTBToolkit.makeNodeToken(jj_consume_token(FEATURE));
                    n6 = new NodeChoice(n7, 0);
                    break;
                }
                case COMPONENT: {
                    NodeToken n7 = JTBToolkit.makeNodeToken(jj_consume_token(COMPONENT));
                    n6 = new NodeChoice(n7, 1);
                    break;
                }
                default:
                    // Storing jj_gen in jj_la1[0] marks this choice point as failed at the current
                    // token. generateParseException later treats every slot equal to jj_gen as a
                    // source of expected kinds, so the kinds in slot 0 of the jj_la1_* masks join
                    // the error message.
                    jj_la1[0] = jj_gen;
                    // Asking for kind -1 makes jj_consume_token fail unless the next token has
                    // that kind. Its error then comes from generateParseException, which ignores
                    // jj_kind when it is negative, so only the kinds recorded in jj_la1 at this
                    // generation are reported.
                    jj_consume_token(-1);
                    // This line runs only if the call above returns. It also lets Java's
                    // definite-assignment rule see n6 as set on every path that continues past the
                    // switch.
                    throw new ParseException();
            }
            n5.addNode(n6);
            n5.addNode(JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER)));
            // Each ROOT group is kept as a three-child sequence of ROOT, the FEATURE/COMPONENT
            // choice and the name, appended to n0 in source order.
            n0.addNode(n5);
            // Another group follows only when the next token is ROOT; any other kind ends the list
            // without consuming it.
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case ROOT:
                    ;
                    break;
                default:
                    // A token other than ROOT is the normal way out of this loop. The slot is
                    // still marked, so if the next step fails at this same token the error can
                    // list ROOT among the expected kinds.
                    jj_la1[1] = jj_gen;
                    break label_1;
            }
        } while (true);
        // trimToSize only drops spare capacity from the child list once no more children will be
        // added. The contents and their order stay the same.
        n0.nodes.trimToSize();
        label_2:
        do {
            // Kinds ABSTRACT, FEATURE, ATTRIBUTE, INTERFACE and COMPONENT are exactly the tokens
            // SyntaxTypeDefinition can start with. Adding an alternative there means widening this
            // set too, or the loop will stop before it.
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case ABSTRACT:
                case FEATURE:
                case ATTRIBUTE:
                case INTERFACE:
                case COMPONENT: {
                    ;
                    break;
                }
                default:
                    jj_la1[2] = jj_gen;
                    break label_2;
            }
            // Each pass parses one complete type definition. Any error inside it propagates out of
            // SyntaxModel, since there is no recovery, and the partly built lists are discarded.
            SyntaxTypeDefinition n7 = SyntaxTypeDefinition();
            n1.addNode(n7);
        } while (true);
        n1.nodes.trimToSize();
        // Arguments follow source order: kind, MODEL token, model name, the non-empty ROOT-group
        // list, then the possibly empty list of type definitions.
        return new SyntaxModel(n2, n3, n4, n0, n1);
    }

    /** Use for defining model type
     * @return Model Type
     * @throws ParseException
     */
    final public static SyntaxModelKind SyntaxModelKind() throws ParseException {NodeChoice n0;
        // The three keywords map to choice indices 0, 1 and 2 in case order. Apart from the token
        // inside it, that index is the only record of which model kind was written.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case FORFAMEL:
            {
                NodeToken n1 = JTBToolkit.makeNodeToken(jj_consume_token(FORFAMEL));
                n0 = new NodeChoice(n1, 0);
                break;
            }
            case KOALISH: {
                NodeToken n1 = JTBToolkit.makeNodeToken(jj_consume_token(KOALISH));
                n0 = new NodeChoice(n1, 1);
                break;
            }
            case TELBERIX: {
                NodeToken n1 = JTBToolkit.makeNodeToken(jj_consume_token(TELBERIX));
                n0 = new NodeChoice(n1, 2);
                break;
            }
            default:
                jj_la1[3] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        return new SyntaxModelKind(n0);
    }

    /**
     * Dispatches on the first token to one of three definition forms. The indices do not follow
     * case order: the composable form, reached by ABSTRACT, FEATURE or COMPONENT, is choice 2,
     * attribute is 0 and interface is 1. Anything reading the NodeChoice index relies on these
     * numbers.
     */
    final public static SyntaxTypeDefinition SyntaxTypeDefinition() throws ParseException {NodeChoice n0;
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case ABSTRACT:
            case FEATURE:
            case COMPONENT: {
                // ABSTRACT is routed here along with FEATURE and COMPONENT because a composable
                // definition may open with it. SyntaxComposableTypeDefinition then consumes it as
                // its optional prefix, so this method consumes nothing itself.
                SyntaxComposableTypeDefinition n1 = SyntaxComposableTypeDefinition();
                n0 = new NodeChoice(n1, 2);
                break;
            }
            case ATTRIBUTE: {
                SyntaxAttributeTypeDefinition n1 = SyntaxAttributeTypeDefinition();
                n0 = new NodeChoice(n1, 0);
                break;
            }
            case INTERFACE: {
                SyntaxInterfaceTypeDefinition n1 = SyntaxInterfaceTypeDefinition();
                n0 = new NodeChoice(n1, 1);
                break;
            }
            default:
                jj_la1[4] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        // The node wraps only the choice. The definition's own node, and the tokens inside it, are
        // reached through that choice.
        return new SyntaxTypeDefinition(n0);
    }

    /**
     * Composable type: optional ABSTRACT, then FEATURE or COMPONENT, then TYPE, a display
     * identifier, an optional (EXTENDS identifier-list) part, LBRACE, zero or more sections, and
     * RBRACE. n4 is reused for both the optional ABSTRACT and the FEATURE/COMPONENT token. That is
     * harmless because each token is stored in its node before the variable is overwritten.
     */
    final public static SyntaxComposableTypeDefinition SyntaxComposableTypeDefinition() throws ParseException {NodeOptional n0 = new NodeOptional();
        NodeOptional n1 = new NodeOptional();
        NodeListOptional n2 = new NodeListOptional();
        NodeChoice n3;
        NodeToken n4;
        NodeToken n5;
        SyntaxDisplayIdentifier n6;
        NodeToken n7;
        SyntaxSection n8;
        NodeToken n9;
        // Peek for the optional ABSTRACT prefix. The token is consumed only when it matches, so a
        // definition that starts with FEATURE goes straight to the next switch with the token
        // still unread.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case ABSTRACT: {
                n4 = JTBToolkit.makeNodeToken(jj_consume_token(ABSTRACT));
                n0.addNode(n4);
                break;
            }
            default:
                // Absence of ABSTRACT is recorded but is not an error; n0 simply stays empty.
                jj_la1[5] = jj_gen;
        }
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case FEATURE: {
                // After an ABSTRACT prefix, FEATURE or COMPONENT is still mandatory. ABSTRACT
                // followed by anything else, for example ATTRIBUTE, ends in the ParseException
                // below.
                n4 = JTBToolkit.makeNodeToken(jj_consume_token(FEATURE));
                n3 = new NodeChoice(n4, 0);
                break;
            }
            case COMPONENT: {
                n4 = JTBToolkit.makeNodeToken(jj_consume_token(COMPONENT));
                n3 = new NodeChoice(n4, 1);
                break;
            }
            default:
                jj_la1[6] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        n5 = JTBToolkit.makeNodeToken(jj_consume_token(TYPE));
        // The type name may carry a STRING_LITERAL display text, which SyntaxDisplayIdentifier
        // reads as its optional part.
        n6 = SyntaxDisplayIdentifier();
        // The EXTENDS part is optional. When present, the whole (EXTENDS, identifier list) pair
        // becomes the one child of n1, so an empty n1 means that no supertype was named.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case EXTENDS: {
                NodeSequence n10 = new NodeSequence(2);
                n10.addNode(JTBToolkit.makeNodeToken(jj_consume_token(EXTENDS)));
                n10.addNode(SyntaxIdentifierList());
                n1.addNode(n10);
                break;
            }
            default:
                jj_la1[7] = jj_gen;
        }
        // LBRACE is required even when no section follows, so the smallest body is LBRACE RBRACE,
        // which gives an empty section list.
        n7 = JTBToolkit.makeNodeToken(jj_consume_token(LBRACE));
        label_3:
        do {
            // This set must match the first kinds of every SyntaxSection alternative. A section
            // keyword missing here would end the loop, and the following RBRACE would then fail.
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case SUBFEATURES:
                case ATTRIBUTES:
                case PROVIDES:
                case REQUIRES:
                case CONTAINS:
                case CONNECTS:
                case CONSTRAINTS:
                case IMPLEMENTATION: {
                    ;
                    break;
                }
                default:
                    jj_la1[8] = jj_gen;
                    break label_3;
            }
            // SyntaxSection re-dispatches on the keyword just peeked here. The keyword itself is
            // consumed inside the chosen section method, not in this loop.
            n8 = SyntaxSection();
            n2.addNode(n8);
        } while (true);
        n2.nodes.trimToSize();
        // Any token that is neither a section keyword nor RBRACE fails here. Because jj_la1[8] was
        // marked at this token, the error lists the section keywords together with RBRACE.
        n9 = JTBToolkit.makeNodeToken(jj_consume_token(RBRACE));
        // Arguments follow source order: optional ABSTRACT, kind choice, TYPE, name, optional
        // EXTENDS part, LBRACE, section list, RBRACE.
        return new SyntaxComposableTypeDefinition(n0, n3, n5, n6, n1, n7, n2, n9);
    }

    /**
     * Attribute type definition has a fixed shape: ATTRIBUTE, TYPE, display identifier, EQUALS,
     * LBRACE, a non-empty value enumeration, then RBRACE.
     */
    final public static SyntaxAttributeTypeDefinition SyntaxAttributeTypeDefinition() throws ParseException {NodeToken n10;
        NodeToken n11;
        SyntaxDisplayIdentifier n12;
        NodeToken n13;
        NodeToken n14;
        SyntaxValueEnumeration n15;
        NodeToken n16;
        // Every token is consumed in a fixed order with no peeking. The first mismatch throws, and
        // the expected kind is stored in jj_kind so the report includes it.
        n10 = JTBToolkit.makeNodeToken(jj_consume_token(ATTRIBUTE));
        n11 = JTBToolkit.makeNodeToken(jj_consume_token(TYPE));
        n12 = SyntaxDisplayIdentifier();
        // EQUALS separates the type name from the braced list of allowed values. Without it the
        // parse fails before LBRACE is read.
        n13 = JTBToolkit.makeNodeToken(jj_consume_token(EQUALS));
        n14 = JTBToolkit.makeNodeToken(jj_consume_token(LBRACE));
        // The enumeration needs at least one value, so LBRACE directly followed by RBRACE fails
        // inside SyntaxValueEnumeration instead of here.
        n15 = SyntaxValueEnumeration();
        n16 = JTBToolkit.makeNodeToken(jj_consume_token(RBRACE));
        return new SyntaxAttributeTypeDefinition(n10, n11, n12, n13, n14, n15, n16);
    }

    /**
     * Interface type body is zero or more (IDENTIFIER SEMICOLON) pairs between LBRACE and RBRACE.
     * An empty body is accepted and yields an empty list.
     */
    final public static SyntaxInterfaceTypeDefinition SyntaxInterfaceTypeDefinition() throws ParseException {NodeListOptional n17 = new NodeListOptional();
        NodeToken n18;
        NodeToken n19;
        SyntaxDisplayIdentifier n20;
        NodeToken n21;
        NodeSequence n22;
        NodeToken n23;
        n18 = JTBToolkit.makeNodeToken(jj_consume_token(INTERFACE));
        n19 = JTBToolkit.makeNodeToken(jj_consume_token(TYPE));
        n20 = SyntaxDisplayIdentifier();
        n21 = JTBToolkit.makeNodeToken(jj_consume_token(LBRACE));
        label_4:
        do {
            // Only IDENTIFIER starts another entry. A stray SEMICOLON or any other kind ends the
            // loop and is then rejected by the RBRACE consume below.
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case IDENTIFIER: {
                    ;
                    break;
                }
                default:
                    jj_la1[9] = jj_gen;
                    break label_4;
            }
            // Each entry is a two-child sequence of the name and its SEMICOLON. A name without
            // SEMICOLON fails at the second consume, after the name has already been taken.
            n22 = new NodeSequence(2);
            n22.addNode(JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER)));
            n22.addNode(JTBToolkit.makeNodeToken(jj_consume_token(SEMICOLON)));
            n17.addNode(n22);
        } while (true);
        n17.nodes.trimToSize();
        n23 = JTBToolkit.makeNodeToken(jj_consume_token(RBRACE));
        // Arguments follow source order: INTERFACE, TYPE, name, LBRACE, the entry list (possibly
        // empty), RBRACE.
        return new SyntaxInterfaceTypeDefinition(n18, n19, n20, n21, n17, n23);
    }

    /**
     * Picks one section form by its keyword. Indices belong to each keyword, not to the case
     * position: SUBFEATURES 0, ATTRIBUTES 1, PROVIDES 2, REQUIRES 3, CONSTRAINTS 4, CONTAINS 5,
     * CONNECTS 6, IMPLEMENTATION 7. Sections may repeat and come in any order, because the caller
     * simply loops over this method.
     */
    final public static SyntaxSection SyntaxSection() throws ParseException {NodeChoice n0;
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case SUBFEATURES: {
                SyntaxSubfeatureSection n1 = SyntaxSubfeatureSection();
                n0 = new NodeChoice(n1, 0);
                break;
            }
            case ATTRIBUTES: {
                SyntaxAttributeSection n1 = SyntaxAttributeSection();
                n0 = new NodeChoice(n1, 1);
                break;
            }
            case PROVIDES: {
                SyntaxProvideSection n1 = SyntaxProvideSection();
                n0 = new NodeChoice(n1, 2);
                break;
            }
            case REQUIRES: {
                SyntaxRequireSection n1 = SyntaxRequireSection();
                n0 = new NodeChoice(n1, 3);
                break;
            }
            case IMPLEMENTATION: {
                SyntaxImplementationSection n1 = SyntaxImplementationSection();
                // IMPLEMENTATION appears before CONTAINS in this switch but keeps index 7.
                // Reordering the cases would not change any index, whereas editing the numbers
                // would.
                n0 = new NodeChoice(n1, 7);
                break;
            }
            case CONTAINS: {
                SyntaxContainSection n1 = SyntaxContainSection();
                n0 = new NodeChoice(n1, 5);
                break;
            }
            case CONNECTS: {
                SyntaxConnectSection n1 = SyntaxConnectSection();
                n0 = new NodeChoice(n1, 6);
                break;
            }
            case CONSTRAINTS: {
                SyntaxConstraintSection n1 = SyntaxConstraintSection();
                n0 = new NodeChoice(n1, 4);
                break;
            }
            default:
                // Reached only for a token outside the eight keywords. The loop in
                // SyntaxComposableTypeDefinition checks the same set before calling, so from there
                // this branch is not taken.
                jj_la1[10] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        return new SyntaxSection(n0);
    }

    /**
     * Zero or more part specifications. The loop keys on LPAREN or IDENTIFIER because those are
     * the only kinds SyntaxIdentifierList can start with.
     */
    final public static SyntaxSubfeatureSection SyntaxSubfeatureSection() throws ParseException {NodeListOptional n24 = new NodeListOptional();
        NodeToken n25;
        // The section keyword is consumed here. SyntaxSection only peeked it to choose this
        // method.
        n25 = JTBToolkit.makeNodeToken(jj_consume_token(SUBFEATURES));
        label_5:
        do {
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case LPAREN:
                case IDENTIFIER: {
                    ;
                    break;
                }
                default:
                    jj_la1[11] = jj_gen;
                    break label_5;
            }
            // Each part specification ends with its own SEMICOLON, so specifications follow one
            // another with no separator between them.
            SyntaxPartSpecification n26 = SyntaxPartSpecification();
            n24.addNode(n26);
        } while (true);
        n24.nodes.trimToSize();
        // The list may be empty: SUBFEATURES followed directly by another section keyword or
        // RBRACE gives a section with no parts.
        return new SyntaxSubfeatureSection(n25, n24);
    }

    /**
     * Attribute entries each begin with IDENTIFIER; the section may be empty.
     */
    final public static SyntaxAttributeSection SyntaxAttributeSection() throws ParseException {NodeListOptional n27 = new NodeListOptional();
        NodeToken n28;
        n28 = JTBToolkit.makeNodeToken(jj_consume_token(ATTRIBUTES));
        label_6:
        do {
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case IDENTIFIER: {
                    ;
                    break;
                }
                default:
                    jj_la1[12] = jj_gen;
                    break label_6;
            }
            // SyntaxAttribute consumes the IDENTIFIER that the loop guard only peeked.
            SyntaxAttribute n29 = SyntaxAttribute();
            n27.addNode(n29);
        } while (true);
        n27.nodes.trimToSize();
        // An empty list means ATTRIBUTES was written with no entries after it. This is accepted.
        return new SyntaxAttributeSection(n28, n27);
    }

    /**
     * PROVIDES followed by zero or more interface entries. Each entry is an identifier list, one
     * or more interface specifications and a closing SEMICOLON. The loop guard tests LPAREN and
     * IDENTIFIER because SyntaxInterface opens with an identifier list.
     */
    final public static SyntaxProvideSection SyntaxProvideSection() throws ParseException {NodeListOptional n30 = new NodeListOptional();
        NodeToken n31;
        n31 = JTBToolkit.makeNodeToken(jj_consume_token(PROVIDES));
        label_7:
        do {
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case LPAREN:
                case IDENTIFIER: {
                    ;
                    break;
                }
                default:
                    jj_la1[13] = jj_gen;
                    break label_7;
            }
            // One SyntaxInterface node per entry, in source order.
            SyntaxInterface n32 = SyntaxInterface();
            n30.addNode(n32);
        } while (true);
        n30.nodes.trimToSize();
        return new SyntaxProvideSection(n31, n30);
    }

    /**
     * Same shape as SyntaxProvideSection but opened by REQUIRES. It builds its own node type, so
     * the two kinds of section stay distinct in the tree.
     */
    final public static SyntaxRequireSection SyntaxRequireSection() throws ParseException {NodeListOptional n33 = new NodeListOptional();
        NodeToken n34;
        n34 = JTBToolkit.makeNodeToken(jj_consume_token(REQUIRES));
        label_8:
        do {
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case LPAREN:
                case IDENTIFIER: {
                    ;
                    break;
                }
                default:
                    // Slot 14 is this loop's own record, separate from slot 13 of the PROVIDES
                    // loop, so an error names the choice point that was actually tried.
                    jj_la1[14] = jj_gen;
                    break label_8;
            }
            SyntaxInterface n35 = SyntaxInterface();
            n33.addNode(n35);
        } while (true);
        n33.nodes.trimToSize();
        return new SyntaxRequireSection(n34, n33);
    }

    /**
     * An identifier list, one interface specification, any number of further (COMMA specification)
     * pairs, and a closing SEMICOLON. Two specifications separated by COMMA, for example, give one
     * head node and a one-element list.
     */
    final public static SyntaxInterface SyntaxInterface() throws ParseException {NodeListOptional n36 = new NodeListOptional();
        SyntaxIdentifierList n37;
        SyntaxInterfaceSpecification n38;
        NodeSequence n39;
        NodeToken n40;
        // The identifier list comes first, then the first specification, which is mandatory. An
        // entry therefore holds at least one specification.
        n37 = SyntaxIdentifierList();
        n38 = SyntaxInterfaceSpecification();
        label_9:
        do {
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case COMMA: {
                    ;
                    break;
                }
                default:
                    jj_la1[15] = jj_gen;
                    break label_9;
            }
            // Each further specification is stored together with its COMMA as a two-child
            // sequence, while n38 holds the first one alone as the head.
            n39 = new NodeSequence(2);
            n39.addNode(JTBToolkit.makeNodeToken(jj_consume_token(COMMA)));
            n39.addNode(SyntaxInterfaceSpecification());
            n36.addNode(n39);
        } while (true);
        n36.nodes.trimToSize();
        // A trailing COMMA with no specification after it fails inside
        // SyntaxInterfaceSpecification at its IDENTIFIER consume, before this SEMICOLON is
        // reached.
        n40 = JTBToolkit.makeNodeToken(jj_consume_token(SEMICOLON));
        return new SyntaxInterface(n37, n38, n36, n40);
    }

    /**
     * A display identifier, optionally followed by a bracket part: LBRACE, then OPTIONAL or
     * GROUNDED, optionally COMMA and a second OPTIONAL or GROUNDED, then RBRACE. The second choice
     * is held in its own nested NodeOptional, so an empty n42 means only one qualifier was given.
     */
    final public static SyntaxInterfaceSpecification SyntaxInterfaceSpecification() throws ParseException {NodeOptional n41 = new NodeOptional();
        NodeOptional n42;
        NodeSequence n43;
        NodeChoice n44;
        NodeSequence n45;
        NodeToken n46;
        NodeChoice n47;
        // The display identifier is parsed first, so the name can carry a STRING_LITERAL before
        // the optional bracket part.
        SyntaxDisplayIdentifier n48 = SyntaxDisplayIdentifier();
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case LBRACE: {
                // n42 is created only on this path. When no LBRACE follows the name, n41 stays
                // empty and n42 is never made.
                n42 = new NodeOptional();
                // Four children in a fixed order: LBRACE, the first qualifier choice, the optional
                // second-qualifier node and RBRACE. The optional child is added even when it is
                // empty, so positions never shift.
                n43 = new NodeSequence(4);
                n43.addNode(JTBToolkit.makeNodeToken(jj_consume_token(LBRACE)));
                switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                    case OPTIONAL: {
                        n46 = JTBToolkit.makeNodeToken(jj_consume_token(OPTIONAL));
                        n44 = new NodeChoice(n46, 0);
                        break;
                    }
                    case GROUNDED: {
                        n46 = JTBToolkit.makeNodeToken(jj_consume_token(GROUNDED));
                        n44 = new NodeChoice(n46, 1);
                        break;
                    }
                    default:
                        jj_la1[16] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }
                n43.addNode(n44);
                // The second qualifier is not checked against the first, so LBRACE OPTIONAL COMMA
                // OPTIONAL RBRACE parses as well as OPTIONAL COMMA GROUNDED.
                switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                    case COMMA: {
                        n45 = new NodeSequence(2);
                        n45.addNode(JTBToolkit.makeNodeToken(jj_consume_token(COMMA)));
                        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                            case OPTIONAL: {
                                n46 = JTBToolkit.makeNodeToken(jj_consume_token(OPTIONAL));
                                n47 = new NodeChoice(n46, 0);
                                break;
                            }
                            case GROUNDED: {
                                n46 = JTBToolkit.makeNodeToken(jj_consume_token(GROUNDED));
                                n47 = new NodeChoice(n46, 1);
                                break;
                            }
                            default:
                                jj_la1[17] = jj_gen;
                                jj_consume_token(-1);
                                throw new ParseException();
                        }
                        n45.addNode(n47);
                        n42.addNode(n45);
                        break;
                    }
                    default:
                        jj_la1[18] = jj_gen;
                }
                n43.addNode(n42);
                // A bracket part without its closing RBRACE fails here, after both qualifiers have
                // been read.
                n43.addNode(JTBToolkit.makeNodeToken(jj_consume_token(RBRACE)));
                n41.addNode(n43);
                break;
            }
            default:
                jj_la1[19] = jj_gen;
        }
        return new SyntaxInterfaceSpecification(n48, n41);
    }

    /**
     * CONSTRAINTS followed by zero or more constraints. Each constraint is an expression closed by
     * its own SEMICOLON.
     */
    final public static SyntaxConstraintSection SyntaxConstraintSection() throws ParseException {NodeListOptional n49 = new NodeListOptional();
        NodeToken n50;
        n50 = JTBToolkit.makeNodeToken(jj_consume_token(CONSTRAINTS));
        label_10:
        do {
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                // These fifteen kinds are the tokens a SyntaxConstraint can begin with: FORALL,
                // EXISTS and NOT, the six predicate keywords, and the six starts of arithmetic. If
                // SyntaxQuantifiedExpression or SyntaxPrimitiveArithmetic begins to accept another
                // first token, this list and the one in SyntaxImplementationSection must grow too,
                // or the loop will stop before such a constraint.
                case PRESENT:
                case CARDINALITY:
                case INSTANCEOF:
                case HASINSTANCES:
                case HASPART_OFTYPE:
                case CONNECTED:
                case CONNECTED_TO:
                case VALUE:
                case LPAREN:
                case MINUS:
                case INTEGER_LITERAL:
                case NOT:
                case FORALL:
                case EXISTS:
                case IDENTIFIER: {
                    ;
                    break;
                }
                default:
                    jj_la1[20] = jj_gen;
                    break label_10;
            }
            // One SyntaxConstraint node per constraint, in source order. An error inside any of
            // them ends the whole parse.
            SyntaxConstraint n51 = SyntaxConstraint();
            n49.addNode(n51);
        } while (true);
        n49.nodes.trimToSize();
        return new SyntaxConstraintSection(n50, n49);
    }

    /**
     * CONTAINS followed by zero or more part specifications. The body is the same as in
     * SyntaxSubfeatureSection, but this method builds a different node type and records its own
     * jj_la1 slot 21.
     */
    final public static SyntaxContainSection SyntaxContainSection() throws ParseException {NodeListOptional n52 = new NodeListOptional();
        NodeToken n53;
        n53 = JTBToolkit.makeNodeToken(jj_consume_token(CONTAINS));
        label_11:
        do {
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case LPAREN:
                case IDENTIFIER: {
                    ;
                    break;
                }
                default:
                    jj_la1[21] = jj_gen;
                    break label_11;
            }
            // SyntaxPartSpecification reads the identifier list that starts with the LPAREN or
            // IDENTIFIER peeked above.
            SyntaxPartSpecification n54 = SyntaxPartSpecification();
            n52.addNode(n54);
        } while (true);
        n52.nodes.trimToSize();
        return new SyntaxContainSection(n53, n52);
    }

    /**
     * Same body as SyntaxConstraintSection but introduced by IMPLEMENTATION; the list may be
     * empty.
     */
    final public static SyntaxImplementationSection SyntaxImplementationSection() throws ParseException {NodeListOptional n55 = new NodeListOptional();
        NodeToken n56;
        n56 = JTBToolkit.makeNodeToken(jj_consume_token(IMPLEMENTATION));
        label_12:
        do {
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case PRESENT:
                case CARDINALITY:
                case INSTANCEOF:
                case HASINSTANCES:
                case HASPART_OFTYPE:
                case CONNECTED:
                case CONNECTED_TO:
                case VALUE:
                case LPAREN:
                case MINUS:
                case INTEGER_LITERAL:
                case NOT:
                case FORALL:
                case EXISTS:
                case IDENTIFIER: {
                    ;
                    break;
                }
                default:
                    jj_la1[22] = jj_gen;
                    break label_12;
            }
            // Each entry uses the same SyntaxConstraint production as the CONSTRAINTS section, so
            // both sections accept exactly the same expressions.
            SyntaxConstraint n57 = SyntaxConstraint();
            n55.addNode(n57);
        } while (true);
        n55.nodes.trimToSize();
        return new SyntaxImplementationSection(n56, n55);
    }

    /**
     * Identifier list, display identifier, optional cardinality when the next kind is LBRACKET,
     * and an optional (LBRACE, one of NONE/SAME/DIFFERENT, RBRACE) part, closed by SEMICOLON. The
     * two optional parts can only appear in this order.
     */
    final public static SyntaxPartSpecification SyntaxPartSpecification() throws ParseException {NodeOptional n58 = new NodeOptional();
        NodeOptional n59 = new NodeOptional();
        NodeChoice n60;
        // The identifier list comes before the display identifier. When the list is a bare
        // IDENTIFIER, two IDENTIFIER tokens must follow each other: the first is the list and the
        // second is the name.
        SyntaxIdentifierList n61 = SyntaxIdentifierList();
        SyntaxDisplayIdentifier n62 = SyntaxDisplayIdentifier();
        // LBRACKET is the only token that starts a cardinality, so it alone triggers this optional
        // part. Without it, n58 stays empty.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case LBRACKET: {
                SyntaxCardinality n63 = SyntaxCardinality();
                n58.addNode(n63);
                break;
            }
            default:
                jj_la1[23] = jj_gen;
        }
        // The braced qualifier is checked only after the cardinality. Writing it first fails at
        // the SEMICOLON consume, because the LBRACKET that follows the RBRACE is then seen where
        // SEMICOLON is required.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case LBRACE: {
                // Three children: LBRACE, the NONE/SAME/DIFFERENT choice with indices 0, 1 and 2
                // in case order, and RBRACE.
                NodeSequence n64 = new NodeSequence(3);
                n64.addNode(JTBToolkit.makeNodeToken(jj_consume_token(LBRACE)));
                NodeToken n65;
                switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                    case NONE: {
                        n65 = JTBToolkit.makeNodeToken(jj_consume_token(NONE));
                        n60 = new NodeChoice(n65, 0);
                        break;
                    }
                    case SAME: {
                        n65 = JTBToolkit.makeNodeToken(jj_consume_token(SAME));
                        n60 = new NodeChoice(n65, 1);
                        break;
                    }
                    case DIFFERENT: {
                        n65 = JTBToolkit.makeNodeToken(jj_consume_token(DIFFERENT));
                        n60 = new NodeChoice(n65, 2);
                        break;
                    }
                    default:
                        jj_la1[24] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }
                n64.addNode(n60);
                n64.addNode(JTBToolkit.makeNodeToken(jj_consume_token(RBRACE)));
                n59.addNode(n64);
                break;
            }
            default:
                jj_la1[25] = jj_gen;
        }
        NodeToken n66 = JTBToolkit.makeNodeToken(jj_consume_token(SEMICOLON));
        // Both optional nodes are always passed, empty or not, so every part specification has the
        // same five children in source order.
        return new SyntaxPartSpecification(n61, n62, n58, n59, n66);
    }

    /**
     * Either a single IDENTIFIER, or LPAREN IDENTIFIER followed by any number of (COMMA
     * IDENTIFIER) and a closing RPAREN. For example, LPAREN IDENTIFIER COMMA IDENTIFIER RPAREN
     * gives choice 1 with a one-element tail list, while a bare IDENTIFIER gives choice 0.
     */
    final public static SyntaxIdentifierList SyntaxIdentifierList() throws ParseException {NodeListOptional n67 = new NodeListOptional();
        NodeChoice n68;
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case IDENTIFIER: {
                NodeToken n69 = JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER));
                n68 = new NodeChoice(n69, 0);
                break;
            }
            case LPAREN:
            {
                // Four children: LPAREN, the first IDENTIFIER, the tail list and RPAREN. The tail
                // list is present even when empty, as in LPAREN IDENTIFIER RPAREN.
                NodeSequence n69 = new NodeSequence(4);
                n69.addNode(JTBToolkit.makeNodeToken(jj_consume_token(LPAREN)));
                n69.addNode(JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER)));
                label_13:
                do {
                    switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                        case COMMA: {
                            ;
                            break;
                        }
                        default:
                            jj_la1[26] = jj_gen;
                            break label_13;
                    }
                    // Each tail element is a separate SyntaxIdentifierListEnd node that holds its
                    // COMMA and IDENTIFIER.
                    SyntaxIdentifierListEnd n70 = SyntaxIdentifierListEnd();
                    n67.addNode(n70);
                } while (true);
                n67.nodes.trimToSize();
                // The tail list is placed inside the bracketed sequence, between the first
                // IDENTIFIER and the closing RPAREN.
                n69.addNode(n67);
                // LPAREN RPAREN with no name fails earlier at the first IDENTIFIER consume, so a
                // parenthesised list always holds at least one name.
                n69.addNode(JTBToolkit.makeNodeToken(jj_consume_token(RPAREN)));
                n68 = new NodeChoice(n69, 1);
                break;
            }
            default:
                jj_la1[27] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        return new SyntaxIdentifierList(n68);
    }

    /**
     * One COMMA IDENTIFIER pair from the tail of a parenthesised identifier list. It is called
     * only after the caller has peeked COMMA, so a COMMA not followed by IDENTIFIER fails at the
     * second consume.
     */
    final public static SyntaxIdentifierListEnd SyntaxIdentifierListEnd() throws ParseException {NodeToken n71;
        NodeToken n72;
        n71 = JTBToolkit.makeNodeToken(jj_consume_token(COMMA));
        n72 = JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER));
        return new SyntaxIdentifierListEnd(n71, n72);
    }

    /**
     * LBRACKET, INTEGER_LITERAL, an optional (MINUS INTEGER_LITERAL) second bound, then RBRACKET.
     * Without the optional part, n73 stays empty and the node holds a single bound.
     */
    final public static SyntaxCardinality SyntaxCardinality() throws ParseException {NodeOptional n73 = new NodeOptional();
        NodeToken n74;
        NodeToken n75;
        NodeToken n76;
        NodeSequence n77;
        n74 = JTBToolkit.makeNodeToken(jj_consume_token(LBRACKET));
        // No sign is allowed before the first bound: LBRACKET MINUS fails at this consume.
        n75 = JTBToolkit.makeNodeToken(jj_consume_token(INTEGER_LITERAL));
        // A MINUS after the first literal marks a range. For LBRACKET 1 MINUS 5 RBRACKET, n75
        // holds 1 and n73 holds the (MINUS, 5) pair. Nothing here compares the two bounds.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case MINUS: {
                n77 = new NodeSequence(2);
                n77.addNode(JTBToolkit.makeNodeToken(jj_consume_token(MINUS)));
                n77.addNode(JTBToolkit.makeNodeToken(jj_consume_token(INTEGER_LITERAL)));
                n73.addNode(n77);
                break;
            }
            default:
                jj_la1[28] = jj_gen;
        }
        // Any other token after the bound or range fails here. This includes a second MINUS, so
        // three bounds are never accepted.
        n76 = JTBToolkit.makeNodeToken(jj_consume_token(RBRACKET));
        return new SyntaxCardinality(n74, n75, n73, n76);
    }

    /**
     * IDENTIFIER, display identifier, an optional (LBRACE HIDDEN RBRACE) marker, then SEMICOLON.
     */
    final public static SyntaxAttribute SyntaxAttribute() throws ParseException {NodeOptional n78 = new NodeOptional();
        NodeToken n79;
        SyntaxDisplayIdentifier n80;
        NodeToken n81;
        // Two IDENTIFIER tokens are read one after the other: this one, then the one inside
        // SyntaxDisplayIdentifier.
        n79 = JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER));
        n80 = SyntaxDisplayIdentifier();
        // An LBRACE after the name must be followed by HIDDEN and RBRACE. This is the only braced
        // option, so any other keyword inside the braces fails at the HIDDEN consume.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case LBRACE: {
                NodeSequence n84 = new NodeSequence(3);
                n84.addNode(JTBToolkit.makeNodeToken(jj_consume_token(LBRACE)));
                n84.addNode(JTBToolkit.makeNodeToken(jj_consume_token(HIDDEN)));
                n84.addNode(JTBToolkit.makeNodeToken(jj_consume_token(RBRACE)));
                n78.addNode(n84);
                break;
            }
            default:
                jj_la1[29] = jj_gen;
        }
        n81 = JTBToolkit.makeNodeToken(jj_consume_token(SEMICOLON));
        // Arguments follow source order: first identifier, display identifier, optional HIDDEN
        // marker, SEMICOLON.
        return new SyntaxAttribute(n79, n80, n78, n81);
    }

    /**
     * At least one value definition, then any number of (COMMA value-definition) entries. An empty
     * enumeration is a parse error because the first definition is mandatory.
     */
    final public static SyntaxValueEnumeration SyntaxValueEnumeration() throws ParseException {NodeListOptional n82 = new NodeListOptional();
        SyntaxValueDefinition n83;
        // The head value is stored apart from the rest, so the list holds only the values after
        // the first one.
        n83 = SyntaxValueDefinition();
        label_14:
        do {
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case COMMA: {
                    ;
                    break;
                }
                default:
                    jj_la1[30] = jj_gen;
                    break label_14;
            }
            // SyntaxEnumerationRest consumes the peeked COMMA and one more definition. A trailing
            // COMMA before RBRACE therefore fails inside it. For the values 1, 2, 3, the head
            // holds 1 and the list holds two rest nodes.
            SyntaxEnumerationRest n85 = SyntaxEnumerationRest();
            n82.addNode(n85);
        } while (true);
        n82.nodes.trimToSize();
        return new SyntaxValueEnumeration(n83, n82);
    }

    /**
     * A value is either an optional MINUS then INTEGER_LITERAL, or an IDENTIFIER; either form may
     * carry a trailing STRING_LITERAL. The optional MINUS sits inside its own NodeOptional so the
     * sequence always has two children.
     */
    final public static SyntaxValueDefinition SyntaxValueDefinition() throws ParseException {NodeOptional n86 = new NodeOptional();
        NodeOptional n87 = new NodeOptional();
        NodeSequence n88;
        NodeToken n89;
        NodeToken n90;
        NodeChoice n91;
        // MINUS and INTEGER_LITERAL share the numeric branch because a number may be signed.
        // IDENTIFIER alone takes the symbolic branch, so MINUS followed by IDENTIFIER fails at the
        // INTEGER_LITERAL consume.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case MINUS:
            case INTEGER_LITERAL: {
                n88 = new NodeSequence(2);
                switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                    case MINUS: {
                        n89 = JTBToolkit.makeNodeToken(jj_consume_token(MINUS));
                        n86.addNode(n89);
                        break;
                    }
                    default:
                        jj_la1[31] = jj_gen;
                }
                // The optional node is added even when no MINUS was read, so the numeric form
                // always has two children.
                n88.addNode(n86);
                n88.addNode(JTBToolkit.makeNodeToken(jj_consume_token(INTEGER_LITERAL)));
                n91 = new NodeChoice(n88, 0);
                break;
            }
            case IDENTIFIER: {
                n89 = JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER));
                n91 = new NodeChoice(n89, 1);
                break;
            }
            default:
                jj_la1[32] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        // The optional STRING_LITERAL label is checked after either branch, so both a number and a
        // name can carry one.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case STRING_LITERAL: {
                n90 = JTBToolkit.makeNodeToken(jj_consume_token(STRING_LITERAL));
                n87.addNode(n90);
                break;
            }
            default:
                jj_la1[33] = jj_gen;
        }
        // Arguments are the choice (0 numeric, 1 identifier) and the optional label.
        return new SyntaxValueDefinition(n91, n87);
    }

    /**
     * Same two forms as SyntaxValueDefinition but without the trailing STRING_LITERAL. Choice 0 is
     * the (optional MINUS, INTEGER_LITERAL) sequence and choice 1 the lone IDENTIFIER.
     */
    final public static SyntaxValue SyntaxValue() throws ParseException {NodeOptional n92 = new NodeOptional();
        NodeSequence n93;
        NodeToken n94;
        NodeChoice n96;
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case MINUS:
            case INTEGER_LITERAL: {
                n93 = new NodeSequence(2);
                switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                    case MINUS: {
                        n94 = JTBToolkit.makeNodeToken(jj_consume_token(MINUS));
                        n92.addNode(n94);
                        break;
                    }
                    default:
                        jj_la1[34] = jj_gen;
                }
                n93.addNode(n92);
                n93.addNode(JTBToolkit.makeNodeToken(jj_consume_token(INTEGER_LITERAL)));
                n96 = new NodeChoice(n93, 0);
                break;
            }
            case IDENTIFIER: {
                n94 = JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER));
                n96 = new NodeChoice(n94, 1);
                break;
            }
            default:
                jj_la1[35] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        // Unlike SyntaxValueDefinition, no STRING_LITERAL is read here. A label after a value
        // inside an expression is left unconsumed for the caller.
        return new SyntaxValue(n96);
    }

    /**
     * Holds one COMMA and the value definition after it. Called only after SyntaxValueEnumeration
     * has peeked the COMMA.
     */
    final public static SyntaxEnumerationRest SyntaxEnumerationRest() throws ParseException {NodeToken n97;
        SyntaxValueDefinition n98;
        n97 = JTBToolkit.makeNodeToken(jj_consume_token(COMMA));
        n98 = SyntaxValueDefinition();
        return new SyntaxEnumerationRest(n97, n98);
    }

    /**
     * Wraps a single IDENTIFIER token.
     */
    final public static SyntaxFunction SyntaxFunction() throws ParseException {NodeToken n99;
        n99 = JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER));
        return new SyntaxFunction(n99);
    }

    /**
     * Each connection starts with IDENTIFIER, so the loop ends at the first token of any other
     * kind.
     */
    final public static SyntaxConnectSection SyntaxConnectSection() throws ParseException {NodeListOptional n100 = new NodeListOptional();
        NodeToken n101;
        n101 = JTBToolkit.makeNodeToken(jj_consume_token(CONNECTS));
        label_15:
        do {
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case IDENTIFIER: {
                    ;
                    break;
                }
                default:
                    jj_la1[36] = jj_gen;
                    break label_15;
            }
            // SyntaxConnection consumes the IDENTIFIER peeked by the guard and runs through to its
            // SEMICOLON.
            SyntaxConnection n102 = SyntaxConnection();
            n100.addNode(n102);
        } while (true);
        n100.nodes.trimToSize();
        return new SyntaxConnectSection(n101, n100);
    }

    /**
     * IDENTIFIER, an optional (DOT IDENTIFIER), EQUALS, IDENTIFIER, another optional (DOT
     * IDENTIFIER), then SEMICOLON. n105 is reused for both optional pairs, and each is stored in
     * its own NodeOptional before the variable is reassigned.
     */
    final public static SyntaxConnection SyntaxConnection() throws ParseException {NodeOptional n103 = new NodeOptional();
        NodeOptional n104 = new NodeOptional();
        NodeToken id1;
        NodeToken id2;
        NodeToken id3;
        // The left endpoint's name is consumed first. Its optional DOT suffix goes into n103 and
        // the right side's into n104.
        NodeToken id4 = JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER));
        NodeSequence n105;
        // A DOT after the name adds one more IDENTIFIER. Only one DOT level is allowed on each
        // side, so IDENTIFIER DOT IDENTIFIER DOT IDENTIFIER fails at the EQUALS consume.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case DOT: {
                n105 = new NodeSequence(2);
                n105.addNode(JTBToolkit.makeNodeToken(jj_consume_token(DOT)));
                n105.addNode(JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER)));
                n103.addNode(n105);
                break;
            }
            default:
                jj_la1[37] = jj_gen;
        }
        // EQUALS is required between the two endpoints. A connection cannot have only one side.
        id1 = JTBToolkit.makeNodeToken(jj_consume_token(EQUALS));
        id2 = JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER));
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case DOT: {
                n105 = new NodeSequence(2);
                n105.addNode(JTBToolkit.makeNodeToken(jj_consume_token(DOT)));
                n105.addNode(JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER)));
                n104.addNode(n105);
                break;
            }
            default:
                jj_la1[38] = jj_gen;
        }
        id3 = JTBToolkit.makeNodeToken(jj_consume_token(SEMICOLON));
        // Arguments follow source order: left name, left DOT part, EQUALS, right name, right DOT
        // part, SEMICOLON.
        return new SyntaxConnection(id4, n103, id1, id2, n104, id3);
    }

    /**
     * A constraint is a single equivalence expression terminated by SEMICOLON.
     */
    final public static SyntaxConstraint SyntaxConstraint() throws ParseException {SyntaxEquivalenceExpression n107;
        NodeToken n108;
        // The expression grammar is entered at its lowest-precedence level, equivalence.
        // Everything below is reached through that chain of calls.
        n107 = SyntaxEquivalenceExpression();
        n108 = JTBToolkit.makeNodeToken(jj_consume_token(SEMICOLON));
        return new SyntaxConstraint(n107, n108);
    }

    /**
     * Optional NOT, then FORALL or EXISTS, then LPAREN, one or more variable bindings separated by
     * COMMA, and a closing RPAREN. n112 holds the LPAREN token when the node is built, since the
     * earlier uses were already stored in n109 and n111.
     */
    final public static SyntaxQuantification SyntaxQuantification() throws ParseException {NodeOptional n109 = new NodeOptional();
        NodeListOptional n110 = new NodeListOptional();
        NodeChoice n111;
        NodeToken n112;
        SyntaxVariableBinding n113;
        NodeSequence n114;
        NodeToken n115;
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case NOT: {
                // This NOT is reached only when the two-token lookahead in
                // SyntaxQuantifiedExpression has already seen NOT followed by FORALL or EXISTS.
                n112 = JTBToolkit.makeNodeToken(jj_consume_token(NOT));
                n109.addNode(n112);
                break;
            }
            default:
                jj_la1[39] = jj_gen;
        }
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case FORALL: {
                n112 = JTBToolkit.makeNodeToken(jj_consume_token(FORALL));
                n111 = new NodeChoice(n112, 0);
                break;
            }
            case EXISTS: {
                n112 = JTBToolkit.makeNodeToken(jj_consume_token(EXISTS));
                n111 = new NodeChoice(n112, 1);
                break;
            }
            default:
                jj_la1[40] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        n112 = JTBToolkit.makeNodeToken(jj_consume_token(LPAREN));
        // At least one binding is required. An empty pair of parentheses fails in
        // SyntaxVariableBinding at its IDENTIFIER consume.
        n113 = SyntaxVariableBinding();
        label_16:
        do {
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case COMMA: {
                    ;
                    break;
                }
                default:
                    jj_la1[41] = jj_gen;
                    break label_16;
            }
            // Each further binding is stored together with its COMMA as a two-child sequence. The
            // first binding stays alone in n113.
            n114 = new NodeSequence(2);
            n114.addNode(JTBToolkit.makeNodeToken(jj_consume_token(COMMA)));
            n114.addNode(SyntaxVariableBinding());
            n110.addNode(n114);
        } while (true);
        n110.nodes.trimToSize();
        n115 = JTBToolkit.makeNodeToken(jj_consume_token(RPAREN));
        // Arguments follow source order: optional NOT, quantifier choice (0 FORALL, 1 EXISTS),
        // LPAREN, first binding, further bindings, RPAREN.
        return new SyntaxQuantification(n109, n111, n112, n113, n110, n115);
    }

    /**
     * IDENTIFIER, COLON, then a structure reference, which may itself be empty.
     */
    final public static SyntaxVariableBinding SyntaxVariableBinding() throws ParseException {NodeToken n116;
        NodeToken n117;
        SyntaxStructureReference n118;
        n116 = JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER));
        // COLON separates the variable name from the structure reference it ranges over.
        n117 = JTBToolkit.makeNodeToken(jj_consume_token(COLON));
        // SyntaxStructureReference may consume nothing, so IDENTIFIER COLON followed directly by
        // COMMA or RPAREN parses with an empty reference.
        n118 = SyntaxStructureReference();
        return new SyntaxVariableBinding(n116, n117, n118);
    }

    /**
     * At most one EQUIVALENT operator. In a EQUIVALENT b EQUIVALENT c, the second EQUIVALENT is
     * left unconsumed and the enclosing SyntaxConstraint then fails on its expected SEMICOLON.
     */
    final public static SyntaxEquivalenceExpression SyntaxEquivalenceExpression() throws ParseException {NodeOptional n119 = new NodeOptional();
        SyntaxImplicationExpression n120;
        NodeSequence n121;
        n120 = SyntaxImplicationExpression();
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case EQUIVALENT: {
                n121 = new NodeSequence(2);
                n121.addNode(JTBToolkit.makeNodeToken(jj_consume_token(EQUIVALENT)));
                // The right operand is an implication expression, not another equivalence. This is
                // what limits the chain to a single EQUIVALENT.
                n121.addNode(SyntaxImplicationExpression());
                n119.addNode(n121);
                break;
            }
            default:
                jj_la1[42] = jj_gen;
        }
        return new SyntaxEquivalenceExpression(n120, n119);
    }

    /**
     * At most one IMPLIES operator, with the same non-chaining rule as equivalence.
     */
    final public static SyntaxImplicationExpression SyntaxImplicationExpression() throws ParseException {NodeOptional n123 = new NodeOptional();
        SyntaxAndOrExpression n124;
        NodeSequence n125;
        n124 = SyntaxAndOrExpression();
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case IMPLIES: {
                n125 = new NodeSequence(2);
                n125.addNode(JTBToolkit.makeNodeToken(jj_consume_token(IMPLIES)));
                // The right operand is an and/or expression, so a second IMPLIES is left for the
                // callers. There only EQUIVALENT or the closing token is accepted, and IMPLIES is
                // not.
                n125.addNode(SyntaxAndOrExpression());
                n123.addNode(n125);
                break;
            }
            default:
                jj_la1[43] = jj_gen;
        }
        return new SyntaxImplicationExpression(n124, n123);
    }

    /**
     * AND and OR share one level and are kept as a flat list of (operator, operand) pairs in
     * source order. The tree itself does not group them.
     */
    final public static SyntaxAndOrExpression SyntaxAndOrExpression() throws ParseException {NodeListOptional n127 = new NodeListOptional();
        SyntaxQuantifiedExpression n128;
        NodeSequence n129;
        NodeChoice n130;
        // The first operand is mandatory. An operator can only follow an operand that has already
        // been parsed.
        n128 = SyntaxQuantifiedExpression();
        label_17:
        do {
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case AND:
                case OR: {
                    ;
                    break;
                }
                default:
                    jj_la1[44] = jj_gen;
                    break label_17;
            }
            // For a AND b OR c, the list holds the two pairs (AND, b) and (OR, c) after the head
            // a. Any precedence between AND and OR has to be applied by whatever reads the tree.
            n129 = new NodeSequence(2);
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case AND: {
                    NodeToken n131 = JTBToolkit.makeNodeToken(jj_consume_token(AND));
                    n130 = new NodeChoice(n131, 0);
                    break;
                }
                case OR: {
                    NodeToken n131 = JTBToolkit.makeNodeToken(jj_consume_token(OR));
                    n130 = new NodeChoice(n131, 1);
                    break;
                }
                default:
                    jj_la1[45] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
            }
            // The operand after an operator is another quantified expression, so each operand may
            // carry its own quantifier prefix and NOT.
            n129.addNode(n130);
            n129.addNode(SyntaxQuantifiedExpression());
            n127.addNode(n129);
        } while (true);
        n127.nodes.trimToSize();
        return new SyntaxAndOrExpression(n128, n127);
    }

    /**
     * Leading quantifications are taken only while a two-token lookahead confirms one. A
     * quantification may begin with NOT, and so may the optional NOT below, so NOT FORALL or NOT
     * EXISTS starts a quantification while NOT followed by anything else is the optional prefix. A
     * single token of lookahead could not tell these apart.
     */
    final public static SyntaxQuantifiedExpression SyntaxQuantifiedExpression() throws ParseException {NodeListOptional n132 = new NodeListOptional();
        NodeOptional n133 = new NodeOptional();
        NodeChoice n134;
        NodeToken n135;
        label_18:
        do {
            // jj_2_1 scans up to two tokens past the current position without consuming them. It
            // is true when they begin a quantification, such as FORALL LPAREN or NOT EXISTS, and
            // false for NOT PRESENT.
            if (!jj_2_1(2)) {
                break label_18;
            }
            // Quantifications stack in front of the operand, as in FORALL LPAREN x COLON y RPAREN
            // EXISTS LPAREN z COLON w RPAREN followed by a predicate, which gives a two-element
            // list.
            SyntaxQuantification n136 = SyntaxQuantification();
            n132.addNode(n136);
        } while (true);
        n132.nodes.trimToSize();
        // A NOT that reaches this point was not followed by FORALL or EXISTS, so it negates the
        // operand below instead of a quantifier.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case NOT: {
                n135 = JTBToolkit.makeNodeToken(jj_consume_token(NOT));
                n133.addNode(n135);
                break;
            }
            default:
                jj_la1[46] = jj_gen;
        }
        // These two case sets partition the start kinds. Kinds PRESENT, INSTANCEOF, HASINSTANCES,
        // HASPART_OFTYPE, CONNECTED and CONNECTED_TO open a configuration predicate, and
        // CARDINALITY, VALUE, LPAREN, MINUS, INTEGER_LITERAL and IDENTIFIER open a comparison.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case PRESENT:
            case INSTANCEOF:
            case HASINSTANCES:
            case HASPART_OFTYPE:
            case CONNECTED:
            case CONNECTED_TO: {
                SyntaxConfigurationPredicateExpression n137 = SyntaxConfigurationPredicateExpression();
                n134 = new NodeChoice(n137, 0);
                break;
            }
            case CARDINALITY:
            case VALUE:
            case LPAREN:
            case MINUS:
            case INTEGER_LITERAL:
            case IDENTIFIER: {
                SyntaxComparisonExpression n138 = SyntaxComparisonExpression();
                n134 = new NodeChoice(n138, 1);
                break;
            }
            default:
                jj_la1[47] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        // Arguments are the quantifier list (possibly empty), the optional NOT and the operand
        // choice (0 predicate, 1 comparison).
        return new SyntaxQuantifiedExpression(n132, n133, n134);
    }

    /**
     * An additive expression, optionally compared with a second one through a single operator. As
     * with equivalence, comparisons do not chain: in a LT b LT c, the second LT is left unconsumed
     * and the caller fails on it.
     */
    final public static SyntaxComparisonExpression SyntaxComparisonExpression() throws ParseException {NodeOptional n139 = new NodeOptional();
        SyntaxAdditiveExpression n140;
        NodeSequence n141;
        n140 = SyntaxAdditiveExpression();
        // The six kinds here must match the cases of SyntaxComparisonOperator. A kind listed only
        // here would reach that method's default branch and throw.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case EQUALS:
            case NE:
            case LT:
            case GT:
            case LTE:
            case GTE: {
                n141 = new NodeSequence(2);
                // Operator and right operand form one two-child sequence, so an empty n139 means
                // that no comparison was written.
                n141.addNode(SyntaxComparisonOperator());
                n141.addNode(SyntaxAdditiveExpression());
                n139.addNode(n141);
                break;
            }
            default:
                jj_la1[48] = jj_gen;
        }
        return new SyntaxComparisonExpression(n140, n139);
    }

    /**
     * PLUS is choice 0 and MINUS is choice 1, independent of case order. MINUS is also the
     * optional sign in SyntaxPrimitiveArithmetic and SyntaxValue, so a MINUS here is read as an
     * operator only between two operands.
     */
    final public static SyntaxAdditiveExpression SyntaxAdditiveExpression() throws ParseException {NodeListOptional n143 = new NodeListOptional();
        SyntaxMultiplicativeExpression n144;
        NodeSequence n145;
        NodeChoice n146;
        // The first operand is a multiplicative expression, so an operator can only follow a
        // complete product.
        n144 = SyntaxMultiplicativeExpression();
        label_19:
        do {
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case MINUS:
                case PLUS: {
                    ;
                    break;
                }
                default:
                    jj_la1[49] = jj_gen;
                    break label_19;
            }
            // For 1 MINUS 2 PLUS 3, the head holds 1 and the list holds (MINUS, 2) and (PLUS, 3).
            // The tree keeps source order and computes no value.
            n145 = new NodeSequence(2);
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case PLUS: {
                    NodeToken n149 = JTBToolkit.makeNodeToken(jj_consume_token(PLUS));
                    n146 = new NodeChoice(n149, 0);
                    break;
                }
                case MINUS: {
                    NodeToken n149 = JTBToolkit.makeNodeToken(jj_consume_token(MINUS));
                    n146 = new NodeChoice(n149, 1);
                    break;
                }
                default:
                    jj_la1[50] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
            }
            n145.addNode(n146);
            n145.addNode(SyntaxMultiplicativeExpression());
            n143.addNode(n145);
        } while (true);
        n143.nodes.trimToSize();
        return new SyntaxAdditiveExpression(n144, n143);
    }

    /**
     * Multiplicative operators ASTERISK, DIV and MOD map to choices 0, 1 and 2. The list is flat,
     * as in SyntaxAdditiveExpression.
     */
    final public static SyntaxMultiplicativeExpression SyntaxMultiplicativeExpression() throws ParseException {NodeListOptional n150 = new NodeListOptional();
        SyntaxPrimitiveArithmetic n151;
        NodeSequence n152;
        NodeChoice n153;
        // Operands are primitives, so the multiplicative operators bind tighter than PLUS and
        // MINUS: in a PLUS b ASTERISK c, the product b ASTERISK c is one operand of the addition.
        n151 = SyntaxPrimitiveArithmetic();
        label_20:
        do {
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case DIV:
                case MOD:
                case ASTERISK: {
                    ;
                    break;
                }
                default:
                    jj_la1[51] = jj_gen;
                    break label_20;
            }
            n152 = new NodeSequence(2);
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case ASTERISK: {
                    NodeToken n156 = JTBToolkit.makeNodeToken(jj_consume_token(ASTERISK));
                    n153 = new NodeChoice(n156, 0);
                    break;
                }
                case DIV: {
                    NodeToken n156 = JTBToolkit.makeNodeToken(jj_consume_token(DIV));
                    n153 = new NodeChoice(n156, 1);
                    break;
                }
                case MOD: {
                    NodeToken n156 = JTBToolkit.makeNodeToken(jj_consume_token(MOD));
                    n153 = new NodeChoice(n156, 2);
                    break;
                }
                default:
                    jj_la1[52] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
            }
            n152.addNode(n153);
            n152.addNode(SyntaxPrimitiveArithmetic());
            n150.addNode(n152);
        } while (true);
        n150.nodes.trimToSize();
        return new SyntaxMultiplicativeExpression(n151, n150);
    }

    /**
     * Either a keyword-led form (cardinality, attribute value or parenthesised group) with an
     * optional leading MINUS, as choice 0, or a plain value as choice 1. For choice 0, n158
     * receives the MINUS option and then the inner choice.
     */
    final public static SyntaxPrimitiveArithmetic SyntaxPrimitiveArithmetic() throws ParseException {NodeOptional n157 = new NodeOptional();
        NodeSequence n158;
        NodeToken n159;
        NodeChoice n160;
        NodeChoice n161;
        // Two tokens are needed because both branches may start with MINUS. For example, MINUS
        // CARDINALITY takes the first branch and MINUS INTEGER_LITERAL falls through to
        // SyntaxValue.
        if (jj_2_2(2)) {
            n158 = new NodeSequence(3);
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case MINUS: {
                    n159 = JTBToolkit.makeNodeToken(jj_consume_token(MINUS));
                    n157.addNode(n159);
                    break;
                }
                default:
                    jj_la1[53] = jj_gen;
            }
            // The optional MINUS is added even when absent, so the sequence shape is the same for
            // signed and unsigned forms.
            n158.addNode(n157);
            // Inner choice indices: CARDINALITY is 0, VALUE is 1 and the parenthesised group is 2.
            // The MINUS option has already been consumed at this point.
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case CARDINALITY: {
                    SyntaxCardinalityExpression n163 = SyntaxCardinalityExpression();
                    n160 = new NodeChoice(n163, 0);
                    break;
                }
                case VALUE: {
                    SyntaxAttributeValue n163 = SyntaxAttributeValue();
                    n160 = new NodeChoice(n163, 1);
                    break;
                }
                case LPAREN: {
                    NodeSequence n164 = new NodeSequence(3);
                    n164.addNode(JTBToolkit.makeNodeToken(jj_consume_token(LPAREN)));
                    // A parenthesised group reenters at the top of the constraint grammar, so any
                    // constraint expression may be nested between LPAREN and RPAREN.
                    n164.addNode(SyntaxEquivalenceExpression());
                    n164.addNode(JTBToolkit.makeNodeToken(jj_consume_token(RPAREN)));
                    n160 = new NodeChoice(n164, 2);
                    break;
                }
                default:
                    jj_la1[54] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
            }
            n158.addNode(n160);
            n161 = new NodeChoice(n158, 0);
        } else {
            // The value branch accepts MINUS for a signed literal. The lookahead above has already
            // ruled out MINUS followed by CARDINALITY, VALUE or LPAREN.
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case MINUS:
                case INTEGER_LITERAL:
                case IDENTIFIER: {
                    SyntaxValue n177 = SyntaxValue();
                    n161 = new NodeChoice(n177, 1);
                    break;
                }
                default:
                    jj_la1[55] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
            }
        }
        // The node holds only the outer choice. The sign, when present, sits inside the sequence
        // of choice 0 or inside SyntaxValue.
        return new SyntaxPrimitiveArithmetic(n161);
    }

    /**
     * CARDINALITY, LPAREN, a structure reference, then RPAREN. The reference may be empty, giving
     * CARDINALITY LPAREN RPAREN.
     */
    final public static SyntaxCardinalityExpression SyntaxCardinalityExpression() throws ParseException {NodeToken n178;
        NodeToken n179;
        SyntaxStructureReference n180;
        NodeToken n181;
        n178 = JTBToolkit.makeNodeToken(jj_consume_token(CARDINALITY));
        n179 = JTBToolkit.makeNodeToken(jj_consume_token(LPAREN));
        // The reference is parsed greedily, so RPAREN must directly follow its last item or its
        // ARROW tail.
        n180 = SyntaxStructureReference();
        n181 = JTBToolkit.makeNodeToken(jj_consume_token(RPAREN));
        return new SyntaxCardinalityExpression(n178, n179, n180, n181);
    }

    /**
     * Selects one predicate form by its keyword, with indices 0 to 5 in the order PRESENT,
     * INSTANCEOF, HASINSTANCES, HASPART_OFTYPE, CONNECTED, CONNECTED_TO.
     * SyntaxQuantifiedExpression calls it only after peeking one of these six keywords.
     */
    final public static SyntaxConfigurationPredicateExpression SyntaxConfigurationPredicateExpression() throws ParseException {NodeChoice n182;
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case PRESENT: {
                SyntaxPresentExpression n183 = SyntaxPresentExpression();
                n182 = new NodeChoice(n183, 0);
                break;
            }
            case INSTANCEOF: {
                SyntaxInstanceOfExpression n183 = SyntaxInstanceOfExpression();
                n182 = new NodeChoice(n183, 1);
                break;
            }
            case HASINSTANCES: {
                SyntaxHasInstancesExpression n183 = SyntaxHasInstancesExpression();
                n182 = new NodeChoice(n183, 2);
                break;
            }
            case HASPART_OFTYPE: {
                SyntaxHasPartOfTypeExpression n183 = SyntaxHasPartOfTypeExpression();
                n182 = new NodeChoice(n183, 3);
                break;
            }
            case CONNECTED: {
                SyntaxConnectedExpression n183 = SyntaxConnectedExpression();
                n182 = new NodeChoice(n183, 4);
                break;
            }
            case CONNECTED_TO: {
                SyntaxConnectedToExpression n183 = SyntaxConnectedToExpression();
                n182 = new NodeChoice(n183, 5);
                break;
            }
            default:
                jj_la1[56] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        return new SyntaxConfigurationPredicateExpression(n182);
    }

    /**
     * PRESENT, LPAREN, a structure reference and RPAREN. The reference may be empty, so PRESENT
     * LPAREN RPAREN is accepted.
     */
    final public static SyntaxPresentExpression SyntaxPresentExpression() throws ParseException {NodeToken n184;
        NodeToken n185;
        SyntaxStructureReference n186;
        NodeToken n187;
        n184 = JTBToolkit.makeNodeToken(jj_consume_token(PRESENT));
        n185 = JTBToolkit.makeNodeToken(jj_consume_token(LPAREN));
        n186 = SyntaxStructureReference();
        n187 = JTBToolkit.makeNodeToken(jj_consume_token(RPAREN));
        return new SyntaxPresentExpression(n184, n185, n186, n187);
    }

    /**
     * INSTANCEOF, LPAREN, a structure reference, COMMA, IDENTIFIER and RPAREN, in that order; the
     * COMMA is required even when the reference is empty.
     */
    final public static SyntaxInstanceOfExpression SyntaxInstanceOfExpression() throws ParseException {NodeToken n188;
        NodeToken n189;
        SyntaxStructureReference n190;
        NodeToken n191;
        NodeToken n192;
        NodeToken n193;
        n188 = JTBToolkit.makeNodeToken(jj_consume_token(INSTANCEOF));
        n189 = JTBToolkit.makeNodeToken(jj_consume_token(LPAREN));
        n190 = SyntaxStructureReference();
        n191 = JTBToolkit.makeNodeToken(jj_consume_token(COMMA));
        n192 = JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER));
        n193 = JTBToolkit.makeNodeToken(jj_consume_token(RPAREN));
        return new SyntaxInstanceOfExpression(n188, n189, n190, n191, n192, n193);
    }

    /**
     * HASINSTANCES, LPAREN, a single IDENTIFIER and RPAREN; this is the only predicate here that
     * takes a bare token instead of a structure reference.
     */
    final public static SyntaxHasInstancesExpression SyntaxHasInstancesExpression() throws ParseException {NodeToken n194;
        NodeToken n195;
        NodeToken n196;
        NodeToken n197;
        n194 = JTBToolkit.makeNodeToken(jj_consume_token(HASINSTANCES));
        n195 = JTBToolkit.makeNodeToken(jj_consume_token(LPAREN));
        n196 = JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER));
        n197 = JTBToolkit.makeNodeToken(jj_consume_token(RPAREN));
        return new SyntaxHasInstancesExpression(n194, n195, n196, n197);
    }

    /**
     * HASPART_OFTYPE, LPAREN, an optional (structure reference, COMMA) prefix, then IDENTIFIER and
     * RPAREN. For HASPART_OFTYPE LPAREN x RPAREN, the prefix stays empty and x is the final
     * IDENTIFIER; for LPAREN p COMMA x RPAREN, p becomes the reference.
     */
    final public static SyntaxHasPartOfTypeExpression SyntaxHasPartOfTypeExpression() throws ParseException {NodeOptional n198 = new NodeOptional();
        NodeToken n199;
        NodeToken n200;
        NodeSequence n201;
        NodeToken n202;
        NodeToken n203;
        n199 = JTBToolkit.makeNodeToken(jj_consume_token(HASPART_OFTYPE));
        n200 = JTBToolkit.makeNodeToken(jj_consume_token(LPAREN));
        // A structure reference can itself start with IDENTIFIER, so one token cannot tell
        // "IDENTIFIER RPAREN" (no reference) from "IDENTIFIER COMMA ..." (reference then COMMA).
        // The two-token lookahead takes the reference branch only when a reference followed by
        // COMMA is seen.
        if (jj_2_3(2)) {
            n201 = new NodeSequence(2);
            n201.addNode(SyntaxStructureReference());
            n201.addNode(JTBToolkit.makeNodeToken(jj_consume_token(COMMA)));
            n198.addNode(n201);
        }
        // This IDENTIFIER is required in both forms, so a prefix followed directly by RPAREN fails
        // here.
        n202 = JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER));
        n203 = JTBToolkit.makeNodeToken(jj_consume_token(RPAREN));
        return new SyntaxHasPartOfTypeExpression(n199, n200, n198, n202, n203);
    }

    /**
     * CONNECTED, LPAREN, one structure reference and RPAREN. The reference may be empty.
     */
    final public static SyntaxConnectedExpression SyntaxConnectedExpression() throws ParseException {NodeToken n204;
        NodeToken n205;
        SyntaxStructureReference n206;
        NodeToken n207;
        n204 = JTBToolkit.makeNodeToken(jj_consume_token(CONNECTED));
        n205 = JTBToolkit.makeNodeToken(jj_consume_token(LPAREN));
        n206 = SyntaxStructureReference();
        n207 = JTBToolkit.makeNodeToken(jj_consume_token(RPAREN));
        return new SyntaxConnectedExpression(n204, n205, n206, n207);
    }

    /**
     * Two structure references separated by COMMA; both may be empty, as in CONNECTED_TO LPAREN
     * COMMA RPAREN.
     */
    final public static SyntaxConnectedToExpression SyntaxConnectedToExpression() throws ParseException {NodeToken n208;
        NodeToken n209;
        SyntaxStructureReference n210;
        NodeToken n211;
        SyntaxStructureReference n212;
        NodeToken n213;
        n208 = JTBToolkit.makeNodeToken(jj_consume_token(CONNECTED_TO));
        n209 = JTBToolkit.makeNodeToken(jj_consume_token(LPAREN));
        n210 = SyntaxStructureReference();
        n211 = JTBToolkit.makeNodeToken(jj_consume_token(COMMA));
        n212 = SyntaxStructureReference();
        n213 = JTBToolkit.makeNodeToken(jj_consume_token(RPAREN));
        return new SyntaxConnectedToExpression(n208, n209, n210, n211, n212, n213);
    }

    /**
     * VALUE, LPAREN, an optional (structure reference, COMMA) prefix, IDENTIFIER and RPAREN. It
     * has the same shape as SyntaxHasPartOfTypeExpression but builds its own node type, and it is
     * reached from SyntaxPrimitiveArithmetic rather than from the predicate choice.
     */
    final public static SyntaxAttributeValue SyntaxAttributeValue() throws ParseException {NodeOptional n214 = new NodeOptional();
        NodeToken n215;
        NodeToken n216;
        NodeSequence n217;
        NodeToken n218;
        NodeToken n219;
        n215 = JTBToolkit.makeNodeToken(jj_consume_token(VALUE));
        n216 = JTBToolkit.makeNodeToken(jj_consume_token(LPAREN));
        // Same ambiguity and same two-token lookahead as SyntaxHasPartOfTypeExpression, with VALUE
        // as the keyword.
        if (jj_2_4(2)) {
            n217 = new NodeSequence(2);
            n217.addNode(SyntaxStructureReference());
            n217.addNode(JTBToolkit.makeNodeToken(jj_consume_token(COMMA)));
            n214.addNode(n217);
        }
        n218 = JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER));
        n219 = JTBToolkit.makeNodeToken(jj_consume_token(RPAREN));
        return new SyntaxAttributeValue(n215, n216, n214, n218, n219);
    }

    /**
     * An IDENTIFIER token with an optional trailing STRING_LITERAL.
     */
    final public static SyntaxDisplayIdentifier SyntaxDisplayIdentifier() throws ParseException {NodeOptional n220 = new NodeOptional();
        NodeToken n221;
        n221 = JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER));
        // A STRING_LITERAL directly after the name is taken as its display text. It is the only
        // optional part, and at most one is read.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case STRING_LITERAL: {
                n220.addNode(JTBToolkit.makeNodeToken(jj_consume_token(STRING_LITERAL)));
                break;
            }
            default:
                jj_la1[57] = jj_gen;
        }
        return new SyntaxDisplayIdentifier(n221, n220);
    }

    /**
     * All three parts are optional: a leading root symbol or item, any number of (DOT item), and
     * an optional (ARROW item). The method can therefore succeed without consuming anything, and
     * callers rely on the token after it to detect errors.
     */
    final public static SyntaxStructureReference SyntaxStructureReference() throws ParseException {NodeOptional n222 = new NodeOptional();
        NodeChoice n223;
        NodeListOptional n224 = new NodeListOptional();
        NodeSequence n225;
        NodeOptional n226 = new NodeOptional();
        NodeSequence n227;
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case FEATURE:
            case COMPONENT:
            case ASTERISK:
            case QUESTION_MARK:
            case IDENTIFIER: {
                // Kinds FEATURE and COMPONENT open a root symbol, while ASTERISK, QUESTION_MARK
                // and IDENTIFIER open a plain item. The outer case list must be the union of the
                // two.
                switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                    case FEATURE:
                    case COMPONENT: {
                        SyntaxRootSymbol n228 = SyntaxRootSymbol();
                        n223 = new NodeChoice(n228, 0);
                        break;
                    }
                    case ASTERISK:
                    case QUESTION_MARK:
                    case IDENTIFIER: {
                        SyntaxStructureReferenceItem n228 = SyntaxStructureReferenceItem();
                        n223 = new NodeChoice(n228, 1);
                        break;
                    }
                    default:
                        jj_la1[58] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }
                n222.addNode(n223);
                break;
            }
            default:
                jj_la1[59] = jj_gen;
        }
        // DOT items may follow even when the leading part is absent, so DOT IDENTIFIER alone is a
        // valid reference.
        label_21:
        do {
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case DOT: {
                    ;
                    break;
                }
                default:
                    jj_la1[60] = jj_gen;
                    break label_21;
            }
            n225 = new NodeSequence(2);
            n225.addNode(JTBToolkit.makeNodeToken(jj_consume_token(DOT)));
            n225.addNode(SyntaxStructureReferenceItem());
            n224.addNode(n225);
        } while (true);
        n224.nodes.trimToSize();
        // At most one ARROW item, and only after all DOT items. A DOT after the ARROW item is left
        // for the caller.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case ARROW: {
                n227 = new NodeSequence(2);
                n227.addNode(JTBToolkit.makeNodeToken(jj_consume_token(ARROW)));
                n227.addNode(SyntaxStructureReferenceItem());
                n226.addNode(n227);
                break;
            }
            default:
                jj_la1[61] = jj_gen;
        }
        // Arguments are the optional leading choice (0 root symbol, 1 item), the DOT list and the
        // optional ARROW part. All three may be empty.
        return new SyntaxStructureReference(n222, n224, n226);
    }

    /**
     * One of ASTERISK, QUESTION_MARK or IDENTIFIER, with an optional (COLON IDENTIFIER) suffix.
     */
    final public static SyntaxStructureReferenceItem SyntaxStructureReferenceItem() throws ParseException {NodeOptional n229 = new NodeOptional();
        NodeToken n230;
        NodeChoice n231;
        NodeSequence n232;
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case ASTERISK: {
                n230 = JTBToolkit.makeNodeToken(jj_consume_token(ASTERISK));
                n231 = new NodeChoice(n230, 0);
                break;
            }
            case QUESTION_MARK: {
                n230 = JTBToolkit.makeNodeToken(jj_consume_token(QUESTION_MARK));
                n231 = new NodeChoice(n230, 1);
                break;
            }
            case IDENTIFIER: {
                n230 = JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER));
                n231 = new NodeChoice(n230, 2);
                break;
            }
            default:
                jj_la1[62] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        // A COLON after the item must be followed by IDENTIFIER. COLON at the end of an item fails
        // at that consume.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case COLON: {
                n232 = new NodeSequence(2);
                n232.addNode(JTBToolkit.makeNodeToken(jj_consume_token(COLON)));
                n232.addNode(JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER)));
                n229.addNode(n232);
                break;
            }
            default:
                jj_la1[63] = jj_gen;
        }
        return new SyntaxStructureReferenceItem(n231, n229);
    }

    /**
     * FEATURE or COMPONENT, then MINUS, then ROOT. n236 is reused for the ROOT token after the
     * first choice has already been stored in n234.
     */
    final public static SyntaxRootSymbol SyntaxRootSymbol() throws ParseException {NodeChoice n234;
        NodeToken n235;
        NodeToken n236;
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case FEATURE: {
                n236 = JTBToolkit.makeNodeToken(jj_consume_token(FEATURE));
                n234 = new NodeChoice(n236, 0);
                break;
            }
            case COMPONENT: {
                n236 = JTBToolkit.makeNodeToken(jj_consume_token(COMPONENT));
                n234 = new NodeChoice(n236, 1);
                break;
            }
            default:
                jj_la1[64] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        // MINUS and ROOT are consumed unconditionally, so FEATURE alone, not followed by MINUS
        // ROOT, is rejected where a structure reference starts.
        n235 = JTBToolkit.makeNodeToken(jj_consume_token(MINUS));
        n236 = JTBToolkit.makeNodeToken(jj_consume_token(ROOT));
        return new SyntaxRootSymbol(n234, n235, n236);
    }

    /**
     * Choice indices do not follow the order of kinds: GT maps to 4 and LTE maps to 3. Visitors
     * read the index, so these pairs must stay as they are.
     */
    final public static SyntaxComparisonOperator SyntaxComparisonOperator() throws ParseException {NodeChoice n237;
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case EQUALS: {
                NodeToken n238 = JTBToolkit.makeNodeToken(jj_consume_token(EQUALS));
                n237 = new NodeChoice(n238, 0);
                break;
            }
            case NE: {
                NodeToken n238 = JTBToolkit.makeNodeToken(jj_consume_token(NE));
                n237 = new NodeChoice(n238, 1);
                break;
            }
            case LT: {
                NodeToken n238 = JTBToolkit.makeNodeToken(jj_consume_token(LT));
                n237 = new NodeChoice(n238, 2);
                break;
            }
            case GT: {
                NodeToken n238 = JTBToolkit.makeNodeToken(jj_consume_token(GT));
                n237 = new NodeChoice(n238, 4);
                break;
            }
            case LTE: {
                NodeToken n238 = JTBToolkit.makeNodeToken(jj_consume_token(LTE));
                n237 = new NodeChoice(n238, 3);
                break;
            }
            case GTE: {
                NodeToken n238 = JTBToolkit.makeNodeToken(jj_consume_token(GTE));
                n237 = new NodeChoice(n238, 5);
                break;
            }
            default:
                jj_la1[65] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        return new SyntaxComparisonOperator(n237);
    }

    /**
     * A composable reference, optionally followed by an ATTR form (choice 1) or an ARROW form
     * (choice 0). The ARROW form may carry (COLON IDENTIFIER) and then a whole (EQUALS, composable
     * reference, ARROW IDENTIFIER, optional COLON IDENTIFIER) tail. Nothing in the shown methods
     * calls this production.
     */
    final public static SyntaxConfigurationReference SyntaxConfigurationReference() throws ParseException {NodeOptional n239 = new NodeOptional();
        SyntaxConfigurationComposableReference n240;
        NodeChoice n241;
        NodeSequence n242;
        NodeOptional n243;
        NodeOptional n244;
        NodeOptional n245;
        NodeSequence n246;
        n240 = SyntaxConfigurationComposableReference();
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            // The outer case gathers the kinds that start either tail form, so n239 stays empty
            // when neither ATTR nor ARROW follows the composable reference.
            case ATTR:
            case ARROW: {
                // Three fresh optionals are made on each pass. n243 and n244 belong to the ARROW
                // form; n245 is used by the ATTR form and is replaced further down before the
                // ARROW form's nested use.
                n243 = new NodeOptional();
                n244 = new NodeOptional();
                n245 = new NodeOptional();
                switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                    case ATTR: {
                        // ATTR form: ATTR, IDENTIFIER, then the optional (EQUALS IDENTIFIER) pair
                        // in n245, giving three children.
                        n242 = new NodeSequence(3);
                        n242.addNode(JTBToolkit.makeNodeToken(jj_consume_token(ATTR)));
                        n242.addNode(JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER)));
                        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                            case EQUALS: {
                                n246 = new NodeSequence(2);
                                n246.addNode(JTBToolkit.makeNodeToken(jj_consume_token(EQUALS)));
                                n246.addNode(JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER)));
                                n245.addNode(n246);
                                break;
                            }
                            default:
                                jj_la1[69] = jj_gen;
                        }
                        n242.addNode(n245);
                        n241 = new NodeChoice(n242, 1);
                        break;
                    }
                    case ARROW: {
                        // ARROW form, four children: ARROW, IDENTIFIER, the optional COLON suffix
                        // n244 and the optional EQUALS tail n243.
                        n242 = new NodeSequence(4);
                        n242.addNode(JTBToolkit.makeNodeToken(jj_consume_token(ARROW)));
                        n242.addNode(JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER)));
                        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                            case COLON: {
                                n246 = new NodeSequence(2);
                                n246.addNode(JTBToolkit.makeNodeToken(jj_consume_token(COLON)));
                                n246.addNode(JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER)));
                                n244.addNode(n246);
                                break;
                            }
                            default:
                                jj_la1[66] = jj_gen;
                        }
                        n242.addNode(n244);
                        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                            case EQUALS: {
                                n245 = new NodeOptional();
                                // The EQUALS tail holds a second composable reference, ARROW,
                                // IDENTIFIER and its own optional COLON suffix, five children in
                                // all. The nested reference is parsed by the same method as the
                                // leading one.
                                NodeSequence n247 = new NodeSequence(5);
                                n247.addNode(JTBToolkit.makeNodeToken(jj_consume_token(EQUALS)));
                                n247.addNode(SyntaxConfigurationComposableReference());
                                n247.addNode(JTBToolkit.makeNodeToken(jj_consume_token(ARROW)));
                                n247.addNode(JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER)));
                                switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                                    case COLON: {
                                        NodeSequence n248 = new NodeSequence(2);
                                        n248.addNode(JTBToolkit.makeNodeToken(jj_consume_token(COLON)));
                                        n248.addNode(JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER)));
                                        n245.addNode(n248);
                                        break;
                                    }
                                    default:
                                        jj_la1[67] = jj_gen;
                                }
                                n247.addNode(n245);
                                n243.addNode(n247);
                                break;
                            }
                            default:
                                jj_la1[68] = jj_gen;
                        }
                        n242.addNode(n243);
                        n241 = new NodeChoice(n242, 0);
                        break;
                    }
                    default:
                        jj_la1[70] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }
                n239.addNode(n241);
                break;
            }
            default:
                jj_la1[71] = jj_gen;
        }
        // Arguments are the leading composable reference and the optional tail choice (0 ARROW
        // form, 1 ATTR form).
        return new SyntaxConfigurationReference(n240, n239);
    }

    /**
     * FEATURE or COMPONENT, then MINUS and ROOT, then zero or more items that each begin with DOT.
     * n251 is reused for the MINUS token after the first choice is stored in n250.
     */
    final public static SyntaxConfigurationComposableReference SyntaxConfigurationComposableReference() throws ParseException {NodeListOptional n249 = new NodeListOptional();
        NodeChoice n250;
        NodeToken n251;
        NodeToken n252;
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case FEATURE: {
                n251 = JTBToolkit.makeNodeToken(jj_consume_token(FEATURE));
                n250 = new NodeChoice(n251, 0);
                break;
            }
            case COMPONENT: {
                n251 = JTBToolkit.makeNodeToken(jj_consume_token(COMPONENT));
                n250 = new NodeChoice(n251, 1);
                break;
            }
            default:
                jj_la1[72] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        n251 = JTBToolkit.makeNodeToken(jj_consume_token(MINUS));
        n252 = JTBToolkit.makeNodeToken(jj_consume_token(ROOT));
        // Items repeat while the next token is DOT. Each SyntaxConfigurationReferenceItem consumes
        // its own DOT.
        label_22:
        do {
            switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
                case DOT: {
                    ;
                    break;
                }
                default:
                    jj_la1[73] = jj_gen;
                    break label_22;
            }
            SyntaxConfigurationReferenceItem n253 = SyntaxConfigurationReferenceItem();
            n249.addNode(n253);
        } while (true);
        n249.nodes.trimToSize();
        // Arguments are the FEATURE/COMPONENT choice, MINUS, ROOT and the item list, which may be
        // empty.
        return new SyntaxConfigurationComposableReference(n250, n251, n252, n249);
    }

    /**
     * DOT and IDENTIFIER, an optional (LBRACKET INTEGER_LITERAL RBRACKET) index, and an optional
     * (COLON IDENTIFIER) suffix, in that order.
     */
    final public static SyntaxConfigurationReferenceItem SyntaxConfigurationReferenceItem() throws ParseException {NodeOptional n254 = new NodeOptional();
        NodeOptional n255 = new NodeOptional();
        NodeToken n256;
        NodeToken n257;
        NodeSequence n258;
        NodeSequence n259;
        n256 = JTBToolkit.makeNodeToken(jj_consume_token(DOT));
        n257 = JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER));
        // The index part must be exactly LBRACKET INTEGER_LITERAL RBRACKET. A range as in
        // SyntaxCardinality fails here at the RBRACKET consume when MINUS follows the literal.
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case LBRACKET: {
                n258 = new NodeSequence(3);
                n258.addNode(JTBToolkit.makeNodeToken(jj_consume_token(LBRACKET)));
                n258.addNode(JTBToolkit.makeNodeToken(jj_consume_token(INTEGER_LITERAL)));
                n258.addNode(JTBToolkit.makeNodeToken(jj_consume_token(RBRACKET)));
                n254.addNode(n258);
                break;
            }
            default:
                jj_la1[74] = jj_gen;
        }
        switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
            case COLON: {
                n259 = new NodeSequence(2);
                n259.addNode(JTBToolkit.makeNodeToken(jj_consume_token(COLON)));
                n259.addNode(JTBToolkit.makeNodeToken(jj_consume_token(IDENTIFIER)));
                n255.addNode(n259);
                break;
            }
            default:
                jj_la1[75] = jj_gen;
        }
        return new SyntaxConfigurationReferenceItem(n256, n257, n254, n255);
    }

    /**
     * Lookahead for a quantification, used by SyntaxQuantifiedExpression. It sets the token budget
     * jj_la to xla and starts scanning just after the current token. The jj_3 helpers return true
     * on failure, so the result is negated, and a LookaheadSuccess thrown when the budget runs out
     * on a matching token also counts as a match. jj_save records the attempt in slot 0 for error
     * replay.
     */
    private static boolean jj_2_1(int xla) {
        jj_la = xla; jj_lastpos = jj_scanpos = token;
        try { return !jj_3_1(); }
        catch(LookaheadSuccess ls) { return true; }
        finally { jj_save(0, xla); }
    }

    /**
     * Same pattern for the keyword-led branch of SyntaxPrimitiveArithmetic, saved in slot 1.
     */
    private static boolean jj_2_2(int xla) {
        jj_la = xla; jj_lastpos = jj_scanpos = token;
        try { return !jj_3_2(); }
        catch(LookaheadSuccess ls) { return true; }
        finally { jj_save(1, xla); }
    }

    /**
     * Same pattern for the optional (reference, COMMA) prefix of SyntaxHasPartOfTypeExpression,
     * saved in slot 2.
     */
    private static boolean jj_2_3(int xla) {
        jj_la = xla; jj_lastpos = jj_scanpos = token;
        // jj_3_3 returns false when its whole pattern matches before the budget is spent. For
        // example, a lone COMMA is an empty reference followed by COMMA and uses one token, so the
        // prefix branch is taken.
        try { return !jj_3_3(); }
        catch(LookaheadSuccess ls) { return true; }
        finally { jj_save(2, xla); }
    }

    /**
     * Same pattern for the optional prefix of SyntaxAttributeValue, saved in slot 3.
     */
    private static boolean jj_2_4(int xla) {
        jj_la = xla; jj_lastpos = jj_scanpos = token;
        try { return !jj_3_4(); }
        catch(LookaheadSuccess ls) { return true; }
        finally { jj_save(3, xla); }
    }

    /**
     * In all jj_3 helpers, true means the scan failed, and false means the pattern matched or was
     * cut short by LookaheadSuccess. This one matches the INSTANCEOF predicate start.
     */
    private static boolean jj_3R_57() {
        if (jj_3R_64()) return true;
        return false;
    }

    /**
     * The FORALL alternative of the quantifier keyword.
     */
    private static boolean jj_3R_30() {
        if (jj_scan_token(FORALL)) return true;
        return false;
    }

    /**
     * The PRESENT alternative of the predicate choice.
     */
    private static boolean jj_3R_56() {
        if (jj_3R_63()) return true;
        return false;
    }

    /**
     * Mirrors SyntaxConfigurationPredicateExpression. It tries the six predicate keywords in the
     * same order and rewinds jj_scanpos to xsp before each new attempt, so every alternative
     * starts from the same token. It fails only when all six fail.
     */
    private static boolean jj_3R_54() {
        Token xsp;
        xsp = jj_scanpos;
        if (jj_3R_56()) {
            jj_scanpos = xsp;
            if (jj_3R_57()) {
                jj_scanpos = xsp;
                if (jj_3R_58()) {
                    jj_scanpos = xsp;
                    if (jj_3R_59()) {
                        jj_scanpos = xsp;
                        if (jj_3R_60()) {
                            jj_scanpos = xsp;
                            if (jj_3R_61()) return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The optional NOT at the start of a quantification.
     */
    private static boolean jj_3R_29() {
        if (jj_scan_token(NOT)) return true;
        return false;
    }

    /**
     * Mirrors the (ARROW item) tail of SyntaxStructureReference.
     */
    private static boolean jj_3R_37() {
        if (jj_scan_token(ARROW)) return true;
        if (jj_3R_41()) return true;
        return false;
    }

    /**
     * Start of a comparison expression. It is reached through the additive and multiplicative
     * levels, which only matter here for their first operand.
     */
    private static boolean jj_3R_55() {
        if (jj_3R_62()) return true;
        return false;
    }

    /**
     * Mirrors the start of SyntaxQuantification: an optional NOT, a rewind if absent, then FORALL
     * or EXISTS, then LPAREN.
     */
    private static boolean jj_3R_23() {
        // An optional element is scanned and, if it fails, jj_scanpos is reset to xsp, so the next
        // element is tried from the same token.
        Token xsp;
        xsp = jj_scanpos;
        if (jj_3R_29()) jj_scanpos = xsp;
        xsp = jj_scanpos;
        if (jj_3R_30()) {
            jj_scanpos = xsp;
            if (jj_3R_31()) return true;
        }
        if (jj_scan_token(LPAREN)) return true;
        return false;
    }

    /**
     * The HASINSTANCES alternative of the predicate choice.
     */
    private static boolean jj_3R_65() {
        if (jj_scan_token(HASINSTANCES)) return true;
        return false;
    }

    /**
     * One (DOT item) step of a structure reference.
     */
    private static boolean jj_3R_36() {
        if (jj_scan_token(DOT)) return true;
        if (jj_3R_41()) return true;
        return false;
    }

    /**
     * Expression start inside a parenthesised group, through jj_3R_42 to the quantified-expression
     * mirror.
     */
    private static boolean jj_3R_38() {
        if (jj_3R_42()) return true;
        return false;
    }

    /**
     * Item-first form of the optional leading part of a structure reference.
     */
    private static boolean jj_3R_40() {
        if (jj_3R_41()) return true;
        return false;
    }

    /**
     * Root-symbol form of the optional leading part of a structure reference.
     */
    private static boolean jj_3R_39() {
        if (jj_3R_43()) return true;
        return false;
    }

    /**
     * The COMPONENT alternative of a root symbol.
     */
    private static boolean jj_3R_49() {
        if (jj_scan_token(COMPONENT)) return true;
        return false;
    }

    /**
     * The CONNECTED_TO alternative of the predicate choice.
     */
    private static boolean jj_3R_68() {
        if (jj_scan_token(CONNECTED_TO)) return true;
        return false;
    }

    /**
     * The comparison branch of the quantified-expression mirror.
     */
    private static boolean jj_3R_53() {
        if (jj_3R_55()) return true;
        return false;
    }

    /**
     * The FEATURE alternative of a root symbol.
     */
    private static boolean jj_3R_48() {
        if (jj_scan_token(FEATURE)) return true;
        return false;
    }

    /**
     * Mirrors the choice inside the optional leading part of SyntaxStructureReference: root symbol
     * first, then plain item, with a rewind between them.
     */
    private static boolean jj_3R_35() {
        Token xsp;
        xsp = jj_scanpos;
        if (jj_3R_39()) {
            jj_scanpos = xsp;
            if (jj_3R_40()) return true;
        }
        return false;
    }

    /**
     * The predicate branch of the quantified-expression mirror.
     */
    private static boolean jj_3R_52() {
        if (jj_3R_54()) return true;
        return false;
    }

    /**
     * CARDINALITY then LPAREN, the first two tokens of SyntaxCardinalityExpression.
     */
    private static boolean jj_3R_32() {
        if (jj_scan_token(CARDINALITY)) return true;
        if (jj_scan_token(LPAREN)) return true;
        return false;
    }

    /**
     * Mirrors SyntaxStructureReference. Every part is optional, so this helper never reports
     * failure itself, and callers such as jj_3_3 decide by what must follow it.
     */
    private static boolean jj_3R_28() {
        Token xsp;
        xsp = jj_scanpos;
        if (jj_3R_35()) jj_scanpos = xsp;
        // Repeats (DOT item) while it matches. Once one attempt fails, the position is reset to
        // before that attempt, so a partial match is not consumed.
        do {
            xsp = jj_scanpos;
        } while (!jj_3R_36());
        jj_scanpos = xsp;
        xsp = jj_scanpos;
        // The optional ARROW tail is rewound if it does not match, leaving the cursor after the
        // last DOT item.
        if (jj_3R_37()) jj_scanpos = xsp;
        return false;
    }

    /**
     * Mirrors only the first two tokens of SyntaxRootSymbol, FEATURE or COMPONENT then MINUS,
     * which is enough within a two-token limit.
     */
    private static boolean jj_3R_43() {
        Token xsp;
        xsp = jj_scanpos;
        if (jj_3R_48()) {
            jj_scanpos = xsp;
            if (jj_3R_49()) return true;
        }
        if (jj_scan_token(MINUS)) return true;
        return false;
    }

    /**
     * Continues the comparison start chain into the SyntaxPrimitiveArithmetic mirror.
     */
    private static boolean jj_3R_69() {
        if (jj_3R_70()) return true;
        return false;
    }

    /**
     * The optional NOT in front of an operand, after any quantifications.
     */
    private static boolean jj_3R_51() {
        if (jj_scan_token(NOT)) return true;
        return false;
    }

    /**
     * The INSTANCEOF keyword.
     */
    private static boolean jj_3R_64() {
        if (jj_scan_token(INSTANCEOF)) return true;
        return false;
    }

    /**
     * Entry point for lookahead slot 0. It is also reused inside jj_3R_47, so quantification
     * prefixes inside a parenthesised group are scanned in the same way.
     */
    private static boolean jj_3_1() {
        if (jj_3R_23()) return true;
        return false;
    }

    /**
     * Start of the nested expression after LPAREN.
     */
    private static boolean jj_3R_34() {
        if (jj_3R_38()) return true;
        return false;
    }

    /**
     * The plain-value branch of the SyntaxPrimitiveArithmetic mirror.
     */
    private static boolean jj_3R_71() {
        if (jj_3R_72()) return true;
        return false;
    }

    /**
     * Mirrors SyntaxQuantifiedExpression for the scan inside a parenthesised group: any number of
     * quantifications, an optional NOT, then a predicate or arithmetic start.
     */
    private static boolean jj_3R_47() {
        Token xsp;
        // Loops while jj_3_1 keeps matching. Each pass saves the position before the attempt, so
        // the final, failed attempt can be undone below.
        do {
            xsp = jj_scanpos;
        } while (!jj_3_1());
        jj_scanpos = xsp;
        xsp = jj_scanpos;
        if (jj_3R_51()) jj_scanpos = xsp;
        xsp = jj_scanpos;
        if (jj_3R_52()) {
            jj_scanpos = xsp;
            if (jj_3R_53()) return true;
        }
        return false;
    }

    /**
     * The CONNECTED alternative of the predicate choice.
     */
    private static boolean jj_3R_67() {
        if (jj_scan_token(CONNECTED)) return true;
        return false;
    }

    /**
     * LPAREN then the start of a nested expression, mirroring the parenthesised branch of
     * SyntaxPrimitiveArithmetic.
     */
    private static boolean jj_3R_27() {
        if (jj_scan_token(LPAREN)) return true;
        if (jj_3R_34()) return true;
        return false;
    }

    /**
     * The VALUE LPAREN alternative of the keyword-led branch.
     */
    private static boolean jj_3R_26() {
        if (jj_3R_33()) return true;
        return false;
    }

    /**
     * Only the COLON of the optional (COLON IDENTIFIER) suffix is mirrored. Within two tokens the
     * IDENTIFIER after it is never needed.
     */
    private static boolean jj_3R_50() {
        if (jj_scan_token(COLON)) return true;
        return false;
    }

    /**
     * The CARDINALITY LPAREN alternative of the keyword-led branch.
     */
    private static boolean jj_3R_25() {
        if (jj_3R_32()) return true;
        return false;
    }

    /**
     * The IDENTIFIER alternative of a structure reference item.
     */
    private static boolean jj_3R_46() {
        if (jj_scan_token(IDENTIFIER)) return true;
        return false;
    }

    /**
     * The IDENTIFIER alternative of SyntaxValue.
     */
    private static boolean jj_3R_74() {
        if (jj_scan_token(IDENTIFIER)) return true;
        return false;
    }

    /**
     * The QUESTION_MARK alternative of a structure reference item.
     */
    private static boolean jj_3R_45() {
        if (jj_scan_token(QUESTION_MARK)) return true;
        return false;
    }

    /**
     * The PRESENT keyword.
     */
    private static boolean jj_3R_63() {
        if (jj_scan_token(PRESENT)) return true;
        return false;
    }

    /**
     * The ASTERISK alternative of a structure reference item.
     */
    private static boolean jj_3R_44() {
        if (jj_scan_token(ASTERISK)) return true;
        return false;
    }

    /**
     * The optional sign of a numeric value.
     */
    private static boolean jj_3R_75() {
        if (jj_scan_token(MINUS)) return true;
        return false;
    }

    /**
     * The optional sign in front of the keyword-led branch of SyntaxPrimitiveArithmetic.
     */
    private static boolean jj_3R_24() {
        if (jj_scan_token(MINUS)) return true;
        return false;
    }

    /**
     * Mirrors the signed-number form of SyntaxValue: an optional MINUS, then INTEGER_LITERAL.
     */
    private static boolean jj_3R_73() {
        Token xsp;
        xsp = jj_scanpos;
        if (jj_3R_75()) jj_scanpos = xsp;
        if (jj_scan_token(INTEGER_LITERAL)) return true;
        return false;
    }

    /**
     * Mirrors the first branch of SyntaxPrimitiveArithmetic. After an optional MINUS, it needs
     * CARDINALITY LPAREN, VALUE LPAREN, or LPAREN followed by the start of an expression.
     */
    private static boolean jj_3_2() {
        Token xsp;
        xsp = jj_scanpos;
        // If no MINUS is there, the cursor is rewound, so CARDINALITY, VALUE or LPAREN is checked
        // at the first token.
        if (jj_3R_24()) jj_scanpos = xsp;
        xsp = jj_scanpos;
        if (jj_3R_25()) {
            jj_scanpos = xsp;
            if (jj_3R_26()) {
                jj_scanpos = xsp;
                if (jj_3R_27()) return true;
            }
        }
        return false;
    }

    /**
     * The structure reference must be followed by COMMA. A reference alone, as in IDENTIFIER
     * RPAREN, fails here and the caller takes the bare IDENTIFIER.
     */
    private static boolean jj_3_3() {
        if (jj_3R_28()) return true;
        if (jj_scan_token(COMMA)) return true;
        return false;
    }

    /**
     * Mirrors SyntaxStructureReferenceItem: one of ASTERISK, QUESTION_MARK or IDENTIFIER, then an
     * optional COLON.
     */
    private static boolean jj_3R_41() {
        Token xsp;
        xsp = jj_scanpos;
        if (jj_3R_44()) {
            jj_scanpos = xsp;
            if (jj_3R_45()) {
                jj_scanpos = xsp;
                if (jj_3R_46()) return true;
            }
        }
        xsp = jj_scanpos;
        if (jj_3R_50()) jj_scanpos = xsp;
        return false;
    }

    /**
     * Comparison start, passing on into jj_3R_69.
     */
    private static boolean jj_3R_62() {
        if (jj_3R_69()) return true;
        return false;
    }

    /**
     * Mirrors SyntaxValue: the signed number first, then IDENTIFIER, with a rewind between them.
     */
    private static boolean jj_3R_72() {
        Token xsp;
        xsp = jj_scanpos;
        if (jj_3R_73()) {
            jj_scanpos = xsp;
            if (jj_3R_74()) return true;
        }
        return false;
    }

    /**
     * The HASPART_OFTYPE alternative of the predicate choice.
     */
    private static boolean jj_3R_66() {
        if (jj_scan_token(HASPART_OFTYPE)) return true;
        return false;
    }

    /**
     * Mirrors SyntaxPrimitiveArithmetic: the keyword-led branch through jj_3_2 first, otherwise a
     * plain value, in the same order as the method itself.
     */
    private static boolean jj_3R_70() {
        Token xsp;
        xsp = jj_scanpos;
        if (jj_3_2()) {
            jj_scanpos = xsp;
            if (jj_3R_71()) return true;
        }
        return false;
    }

    /**
     * The CONNECTED_TO alternative, through jj_3R_68.
     */
    private static boolean jj_3R_61() {
        if (jj_3R_68()) return true;
        return false;
    }

    /**
     * Identical to jj_3_3. It is a separate slot so that the VALUE and HASPART_OFTYPE lookaheads
     * are saved and replayed independently.
     */
    private static boolean jj_3_4() {
        if (jj_3R_28()) return true;
        if (jj_scan_token(COMMA)) return true;
        return false;
    }

    /**
     * Passes on to the quantified-expression mirror.
     */
    private static boolean jj_3R_42() {
        if (jj_3R_47()) return true;
        return false;
    }

    /**
     * The CONNECTED alternative, through jj_3R_67.
     */
    private static boolean jj_3R_60() {
        if (jj_3R_67()) return true;
        return false;
    }

    /**
     * The HASPART_OFTYPE alternative, through jj_3R_66.
     */
    private static boolean jj_3R_59() {
        if (jj_3R_66()) return true;
        return false;
    }

    /**
     * VALUE then LPAREN, the first two tokens of SyntaxAttributeValue.
     */
    private static boolean jj_3R_33() {
        if (jj_scan_token(VALUE)) return true;
        if (jj_scan_token(LPAREN)) return true;
        return false;
    }

    /**
     * The HASINSTANCES alternative, through jj_3R_65.
     */
    private static boolean jj_3R_58() {
        if (jj_3R_65()) return true;
        return false;
    }

    /**
     * The EXISTS alternative of the quantifier keyword.
     */
    private static boolean jj_3R_31() {
        if (jj_scan_token(EXISTS)) return true;
        return false;
    }

    /**
     * Set by the first constructor. Any later constructor call sees it and throws, because all the
     * state below is static and would be overwritten.
     */
    private static boolean jj_initialized_once = false;
    /** Generated Token Manager. */
    public static TelberixParserTokenManager token_source;
    /**
     * Character source for the token manager. The stream constructors set it and the stream ReInit
     * methods rewind it onto new input.
     */
    static JavaCharStream jj_input_stream;
    /** Current token. */
    public static Token token;
    /** Next token. */
    public static Token jj_nt;
    /**
     * Kind of the token after token, or -1 when it has not been looked up. Every advance of token
     * resets it to -1.
     */
    private static int jj_ntk;
    /**
     * Scan cursor and the furthest token reached during a lookahead. jj_scan_token spends budget
     * and fetches a new token only when the cursor stands at jj_lastpos.
     */
    private static Token jj_scanpos, jj_lastpos;
    /**
     * Remaining token budget of the current lookahead. A matching token at the frontier with the
     * budget at 0 ends the scan as a success.
     */
    private static int jj_la;
    public static boolean lookingAhead = false;
    private static boolean jj_semLA;
    /**
     * Generation counter, raised once per consumed token. The jj_la1 slots and JJCalls.gen are
     * compared with it to tell whether a record belongs to the current position.
     */
    private static int jj_gen;
    /**
     * One slot per choice point, 76 in all. Each holds the jj_gen at which that point last failed
     * to match and starts at -1.
     */
    final private static int[] jj_la1 = new int[76];
    /**
     * Three parallel bit-mask tables indexed by choice point. As generateParseException reads
     * them, word 0 covers token kinds 0 to 31, word 1 kinds 32 to 63, and word 2 kinds from 64 up.
     */
    static private int[] jj_la1_0;
    static private int[] jj_la1_1;
    static private int[] jj_la1_2;
    static {
        // The tables are filled once when the class is loaded, before any constructor can run.
        jj_la1_0();
        jj_la1_1();
        jj_la1_2();
    }
    private static void jj_la1_0() {
        jj_la1_0 = new int[] {0x480000,0x8000,0x7c0000,0x3800,0x7c0000,0x40000,0x480000,0x0,0x9f800000,0x0,0x9f800000,0x0,0x0,0x0,0x0,0x0,0x60000000,0x60000000,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x480000,0x480000,0x0,0x0,0x0,0x0,0x480000,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x480000,0x0,0x0,0x0,};
    }
    private static void jj_la1_1() {
        jj_la1_1 = new int[] {0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x100,0x1,0x0,0x1,0x8000,0x0,0x8000,0x8000,0x200000,0x0,0x0,0x200000,0x4000,0x82fe,0x8000,0x82fe,0x10000,0x3800,0x4000,0x200000,0x8000,0x0,0x4000,0x200000,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x200000,0x400000,0x800000,0x6000000,0x6000000,0x0,0x82fe,0xf9000000,0x0,0x0,0x0,0x0,0x0,0x8204,0x0,0xfa,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0xf9000000,0x0,0x0,0x1000000,0x1000000,0x0,0x0,0x0,0x0,0x10000,0x0,};
    }
    private static void jj_la1_2() {
        jj_la1_2 = new int[] {0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x8000,0x0,0x8000,0x8000,0x8000,0x8000,0x0,0x0,0x0,0x0,0x0,0x8781,0x8000,0x8781,0x0,0x0,0x0,0x0,0x8000,0x1,0x0,0x0,0x1,0x8081,0x4000,0x1,0x8081,0x8000,0x10,0x10,0x100,0x600,0x0,0x0,0x0,0x0,0x0,0x100,0x8081,0x0,0x3,0x3,0x2c,0x2c,0x1,0x0,0x8081,0x0,0x4000,0x8060,0x8060,0x10,0x2000,0x8060,0x800,0x0,0x0,0x800,0x800,0x0,0x0,0x3000,0x3000,0x0,0x10,0x0,0x800,};
    }
    /**
     * One chain of saved lookahead attempts for each jj_2 method, used only when an error report
     * is built.
     */
    final private static JJCalls[] jj_2_rtns = new JJCalls[4];
    /**
     * True only while jj_rescan_token replays saved lookaheads. During that time jj_scan_token
     * records expected kinds.
     */
    private static boolean jj_rescan = false;
    /**
     * Counts successful consumes. Every 100 of them, saved lookahead records drop references to
     * tokens that are already behind the parser.
     */
    private static int jj_gc = 0;

    /** Constructor with InputStream. */
    public TelberixParser(java.io.InputStream stream) {
     this(stream, null);
    }
    /** Constructor with InputStream and supplied encoding */
    public TelberixParser(java.io.InputStream stream, String encoding) {
        // A second construction prints a notice and throws Error, because it would overwrite the
        // shared static state of the first parser.
        if (jj_initialized_once) {
            System.out.println("ERROR: Second call to constructor of static parser.  You must");
            System.out.println("       either use ReInit() or set the JavaCC option STATIC to false");
            System.out.println("       during parser generation.");
            throw new Error();
        }
        jj_initialized_once = true;
        // An unknown encoding name comes out as an unchecked RuntimeException that wraps the
        // UnsupportedEncodingException. The 1, 1 arguments are the starting line and column.
        try { jj_input_stream = new JavaCharStream(stream, encoding, 1, 1); } catch(java.io.UnsupportedEncodingException e) { throw new RuntimeException(e); }
        token_source = new TelberixParserTokenManager(jj_input_stream);
        // A fresh empty Token serves as the anchor before the first real token. jj_ntk and
        // jj_consume_token fetch from its next link.
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        // -1 never equals jj_gen, which starts at 0, so no choice point contributes expected kinds
        // until it has actually failed.
        for (int i = 0; i < 76; i++) jj_la1[i] = -1;
        // Every lookahead slot starts with one empty record, which jj_save can fill.
        for (int i = 0; i < jj_2_rtns.length; i++) jj_2_rtns[i] = new JJCalls();
    }

    /** Reinitialise. */
    public static void ReInit(java.io.InputStream stream) {
     ReInit(stream, null);
    }
    /** Reinitialise. */
    public static void ReInit(java.io.InputStream stream, String encoding) {
        // Rewinds the existing char stream and token manager onto new input. It needs the
        // jj_input_stream created by an earlier stream constructor.
        try { jj_input_stream.ReInit(stream, encoding, 1, 1); } catch(java.io.UnsupportedEncodingException e) { throw new RuntimeException(e); }
        token_source.ReInit(jj_input_stream);
        // Same reset as in the constructor: a new anchor token, an empty peek cache and generation
        // 0.
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        // Clearing the slots and chains keeps records from the previous input out of error
        // messages for the new one.
        for (int i = 0; i < 76; i++) jj_la1[i] = -1;
        for (int i = 0; i < jj_2_rtns.length; i++) jj_2_rtns[i] = new JJCalls();
    }

    /** Constructor. */
    public TelberixParser(java.io.Reader stream) {
        if (jj_initialized_once) {
            System.out.println("ERROR: Second call to constructor of static parser.  You must");
            System.out.println("       either use ReInit() or set the JavaCC option STATIC to false");
            System.out.println("       during parser generation.");
            throw new Error();
        }
        jj_initialized_once = true;
        // Same as the InputStream form, but the Reader already supplies characters, so no encoding
        // is involved.
        jj_input_stream = new JavaCharStream(stream, 1, 1);
        token_source = new TelberixParserTokenManager(jj_input_stream);
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        for (int i = 0; i < 76; i++) jj_la1[i] = -1;
        for (int i = 0; i < jj_2_rtns.length; i++) jj_2_rtns[i] = new JJCalls();
    }

    /** Reinitialise. */
    public static void ReInit(java.io.Reader stream) {
      // Rewinds onto a new Reader, then repeats the reset of the other ReInit methods.
      jj_input_stream.ReInit(stream, 1, 1);
        token_source.ReInit(jj_input_stream);
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        for (int i = 0; i < 76; i++) jj_la1[i] = -1;
        for (int i = 0; i < jj_2_rtns.length; i++) jj_2_rtns[i] = new JJCalls();
    }

    /** Constructor with generated Token Manager. */
    public TelberixParser(TelberixParserTokenManager tm) {
        if (jj_initialized_once) {
            System.out.println("ERROR: Second call to constructor of static parser.  You must");
            System.out.println("       either use ReInit() or set the JavaCC option STATIC to false");
            System.out.println("       during parser generation.");
            throw new Error();
        }
        jj_initialized_once = true;
        // The given token manager is used as it is. Tokens then come from it through the static
        // TelberixParserTokenManager.getNextToken calls.
        token_source = tm;
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        for (int i = 0; i < 76; i++) jj_la1[i] = -1;
        for (int i = 0; i < jj_2_rtns.length; i++) jj_2_rtns[i] = new JJCalls();
    }

    /** Reinitialise. */
    public void ReInit(TelberixParserTokenManager tm) {
        // Installs another token manager and clears the same parse state as the other ReInit
        // methods.
        token_source = tm;
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        for (int i = 0; i < 76; i++) jj_la1[i] = -1;
        for (int i = 0; i < jj_2_rtns.length; i++) jj_2_rtns[i] = new JJCalls();
    }

    /**
     * Advances to the next token, reusing one already fetched by a lookahead or fetching a new
     * one. On a kind match it raises jj_gen and returns the token. On a mismatch it restores
     * token, so the failed token is not consumed, stores the expected kind in jj_kind and throws
     * what generateParseException builds.
     */
    private static Token jj_consume_token(int kind) throws ParseException {
        Token oldToken;
        // Tokens fetched earlier by lookahead stay linked through next, so they are reused instead
        // of being read again.
        if ((oldToken = token).next != null) token = token.next;
        else token = token.next = TelberixParserTokenManager.getNextToken();
        jj_ntk = -1;
        if (token.kind == kind) {
            jj_gen++;
            // Every 100 matches, saved lookahead records older than the current generation drop
            // their start token, so the chain of tokens already passed is no longer held.
            if (++jj_gc > 100) {
                jj_gc = 0;
                for (int i = 0; i < jj_2_rtns.length; i++) {
                    JJCalls c = jj_2_rtns[i];
                    while (c != null) {
                        if (c.gen < jj_gen) c.first = null;
                        c = c.next;
                    }
                }
            }
            return token;
        }
        // Restoring token leaves the error pointing at the last good token, which ParseException
        // receives as its current token.
        token = oldToken;
        jj_kind = kind;
        throw generateParseException();
    }

    /**
     * Thrown, not as a real error, to unwind a lookahead scan as soon as its budget is used up on
     * matching tokens. The single shared instance avoids an allocation for each scan.
     */
    @SuppressWarnings("serial")
    static private final class LookaheadSuccess extends java.lang.Error { }
    final private static LookaheadSuccess jj_ls = new LookaheadSuccess();
    /**
     * Moves the scan cursor one token forward and returns true if that token's kind is not the one
     * wanted. At the frontier it spends one unit of jj_la and takes the next token from the chain
     * or the token manager; behind the frontier, after a rewind, it just steps forward and spends
     * nothing.
     */
    private static boolean jj_scan_token(int kind) {
        if (jj_scanpos == jj_lastpos) {
            jj_la--;
            if (jj_scanpos.next == null) {
                jj_lastpos = jj_scanpos = jj_scanpos.next = TelberixParserTokenManager.getNextToken();
            } else {
                jj_lastpos = jj_scanpos = jj_scanpos.next;
            }
        } else {
            jj_scanpos = jj_scanpos.next;
        }
        // During error replay, the distance from token to the scan cursor is counted and the kind
        // is recorded at that position. This builds multi-token expected sequences.
        if (jj_rescan) {
            int i = 0; Token tok = token;
            while (tok != null && tok != jj_scanpos) { i++; tok = tok.next; }
            if (tok != null) jj_add_error_token(kind, i);
        }
        if (jj_scanpos.kind != kind) return true;
        // A match at the frontier with no budget left means the lookahead saw enough tokens.
        // Throwing ends the whole nested scan at once as a success.
        if (jj_la == 0 && jj_scanpos == jj_lastpos) throw jj_ls;
        return false;
    }


/** Get the next Token. */
  final public static Token getNextToken() {
    // Consumes the next token whatever its kind and raises jj_gen as a successful match does.
    if (token.next != null) token = token.next;
    else token = token.next = TelberixParserTokenManager.getNextToken();
    jj_ntk = -1;
    jj_gen++;
    return token;
  }

/** Get the specific Token. */
  final public static Token getToken(int index) {
    // Walks index tokens forward without consuming them, fetching as needed. Index 0 returns the
    // current token itself, and the walk starts from the scan cursor when lookingAhead is set.
    Token t = lookingAhead ? jj_scanpos : token;
    for (int i = 0; i < index; i++) {
      if (t.next != null) t = t.next;
      else t = t.next = TelberixParserTokenManager.getNextToken();
    }
    return t;
  }

  /**
   * Peeks the kind of the token after token and caches it in jj_ntk. If the chain ends there, the
   * token is fetched and linked first, and jj_nt is then left null.
   */
  private static int jj_ntk() {
    if ((jj_nt=token.next) == null)
      return (jj_ntk = (token.next=TelberixParserTokenManager.getNextToken()).kind);
    else
      return (jj_ntk = jj_nt.kind);
  }

  /**
   * Expected-token sequences for the ParseException being built. Each entry is an int array of
   * token kinds.
   */
  private static java.util.Vector jj_expentries = new java.util.Vector();
  private static int[] jj_expentry;
  private static int jj_kind = -1;
  /**
   * Kinds of the multi-token sequence assembled during replay, up to 100 positions. jj_endpos is
   * its current length.
   */
  private static int[] jj_lasttokens = new int[100];
  private static int jj_endpos;

  /**
   * Extends the current sequence when pos is the next position. Otherwise it saves the current
   * sequence, if it is non-empty and not already present, then restarts it at pos. Positions of
   * 100 or more are ignored.
   */
  private static void jj_add_error_token(int kind, int pos) {
    if (pos >= 100) return;
    if (pos == jj_endpos + 1) {
      jj_lasttokens[jj_endpos++] = kind;
    } else if (jj_endpos != 0) {
      jj_expentry = new int[jj_endpos];
      for (int i = 0; i < jj_endpos; i++) {
        jj_expentry[i] = jj_lasttokens[i];
      }
      boolean exists = false;
      // Linear search for an existing entry of the same length and contents, so duplicate
      // sequences are not added.
      for (java.util.Enumeration<?> e = jj_expentries.elements(); e.hasMoreElements();) {
        int[] oldentry = (int[])(e.nextElement());
        if (oldentry.length == jj_expentry.length) {
          exists = true;
          for (int i = 0; i < jj_expentry.length; i++) {
            if (oldentry[i] != jj_expentry[i]) {
              exists = false;
              break;
            }
          }
          if (exists) break;
        }
      }
      if (!exists) jj_expentries.addElement(jj_expentry);
      // The kind is written at index pos minus 1 and jj_endpos becomes pos, so the earlier kinds
      // are kept. For the sequence A, B, C and a call with pos 2 and kind D, A B C is saved and
      // the new sequence is A D.
      if (pos != 0) jj_lasttokens[(jj_endpos = pos) - 1] = kind;
    }
  }

  /** Generate ParseException. */
  public static ParseException generateParseException() {
    // Builds the expected-token report: first every single kind that would have been accepted,
    // then multi-token sequences from replaying saved lookaheads.
    jj_expentries.removeAllElements();
    // One flag per token kind, 80 kinds.
    boolean[] la1tokens = new boolean[80];
    for (int i = 0; i < 80; i++) {
      la1tokens[i] = false;
    }
    // The kind a failed jj_consume_token asked for. It is cleared so a later error does not reuse
    // it.
    if (jj_kind >= 0) {
      la1tokens[jj_kind] = true;
      jj_kind = -1;
    }
    for (int i = 0; i < 76; i++) {
      // Only choice points that failed at the current generation, that is at the offending token,
      // contribute their mask bits.
      if (jj_la1[i] == jj_gen) {
        // Bit j of the three words marks kinds j, 32 plus j and 64 plus j.
        for (int j = 0; j < 32; j++) {
          if ((jj_la1_0[i] & (1<<j)) != 0) {
            la1tokens[j] = true;
          }
          if ((jj_la1_1[i] & (1<<j)) != 0) {
            la1tokens[32+j] = true;
          }
          if ((jj_la1_2[i] & (1<<j)) != 0) {
            la1tokens[64+j] = true;
          }
        }
      }
    }
    // Each flagged kind becomes a one-element expected sequence.
    for (int i = 0; i < 80; i++) {
      if (la1tokens[i]) {
        jj_expentry = new int[1];
        jj_expentry[0] = i;
        jj_expentries.addElement(jj_expentry);
      }
    }
    // Replay starts with an empty sequence. The closing call jj_add_error_token(0, 0) saves the
    // last sequence built during replay.
    jj_endpos = 0;
    jj_rescan_token();
    jj_add_error_token(0, 0);
    int[][] exptokseq = new int[jj_expentries.size()][];
    for (int i = 0; i < jj_expentries.size(); i++) {
      exptokseq[i] = (int[])jj_expentries.elementAt(i);
    }
    // token is the last successfully consumed token. tokenImage, from TelberixParserConstants,
    // holds the printable text of each kind for the message.
    return new ParseException(token, exptokseq, tokenImage);
  }

  /** Enable tracing. */
  final public static void enable_tracing() {
  }

  /** Disable tracing. */
  final public static void disable_tracing() {
  }

  private static void jj_rescan_token() {
    // Replays each saved lookahead whose scan reached past the current generation, from its saved
    // start token and with its saved budget. Meanwhile jj_rescan makes jj_scan_token log the kinds
    // it tested.
    jj_rescan = true;
    for (int i = 0; i < 4; i++) {
    try {
      JJCalls p = jj_2_rtns[i];
      do {
        // p.gen is greater than jj_gen only when the attempt scanned tokens beyond the last
        // consumed one, which is where the error occurred.
        if (p.gen > jj_gen) {
          jj_la = p.arg; jj_lastpos = jj_scanpos = p.first;
          switch (i) {
            case 0: jj_3_1(); break;
            case 1: jj_3_2(); break;
            case 2: jj_3_3(); break;
            case 3: jj_3_4(); break;
          }
        }
        p = p.next;
      } while (p != null);
      } catch(LookaheadSuccess ls) { }
    }
    jj_rescan = false;
  }

  private static void jj_save(int index, int xla) {
    // Finds a record to overwrite: the first one in the chain whose gen is not ahead of jj_gen, or
    // a new record appended at the end.
    JJCalls p = jj_2_rtns[index];
    while (p.gen > jj_gen) {
      if (p.next == null) { p = p.next = new JJCalls(); break; }
      p = p.next;
    }
    // gen becomes jj_gen plus the tokens the scan used, xla minus the remaining budget. With xla 2
    // and jj_la at 0 after a full scan, gen is jj_gen plus 2; a failure at the first token leaves
    // jj_la at 1, giving jj_gen plus 1.
    p.gen = jj_gen + xla - jj_la; p.first = token; p.arg = xla;
  }

  /**
   * One saved lookahead attempt: the generation its scan reached, its start token, its budget and
   * the next record in the same slot's chain.
   */
  static final class JJCalls {
    int gen;
    Token first;
    int arg;
    JJCalls next;
  }

}
