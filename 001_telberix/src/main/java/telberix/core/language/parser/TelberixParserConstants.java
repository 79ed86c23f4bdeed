/*
 * Gives each parser token kind a number, names the lexical states, and maps each kind to printable
 * text through tokenImage. ParseException.getMessage looks up tokenImage by these kinds to show
 * what it found and what it expected, so kinds and array positions must stay in step.
 */
package telberix.core.language.parser;

public interface TelberixParserConstants {

  /**
   * Kind 0 marks end of input: ParseException prints tokenImage[0] when it reaches a token of this
   * kind, and adds no trailing "..." to an expected sequence that ends with it.
   */
  int EOF = 0;
  /**
   * Kinds 1 to 5 and 7 to 10 have no named constant here but still hold slots in tokenImage, so
   * the numbering has gaps.
   */
  int SINGLE_LINE_COMMENT = 6;
  int FORFAMEL = 11;
  int KOALISH = 12;
  int TELBERIX = 13;
  int MODEL = 14;
  int ROOT = 15;
  int ROOTSYMBOL = 16;
  int TYPE = 17;
  int ABSTRACT = 18;
  int FEATURE = 19;
  int ATTRIBUTE = 20;
  int INTERFACE = 21;
  int COMPONENT = 22;
  int SUBFEATURES = 23;
  int ATTRIBUTES = 24;
  int PROVIDES = 25;
  int REQUIRES = 26;
  int CONTAINS = 27;
  int CONNECTS = 28;
  int OPTIONAL = 29;
  int GROUNDED = 30;
  int CONSTRAINTS = 31;
  int IMPLEMENTATION = 32;
  int PRESENT = 33;
  int CARDINALITY = 34;
  int INSTANCEOF = 35;
  int HASINSTANCES = 36;
  int HASPART_OFTYPE = 37;
  int CONNECTED = 38;
  int CONNECTED_TO = 39;
  int EXTENDS = 40;
  int VALUE = 41;
  int HIDDEN = 42;
  int NONE = 43;
  int SAME = 44;
  int DIFFERENT = 45;
  int LBRACE = 46;
  int LPAREN = 47;
  int LBRACKET = 48;
  int RBRACKET = 49;
  int RPAREN = 50;
  int RBRACE = 51;
  int SEMICOLON = 52;
  int COMMA = 53;
  int EQUIVALENT = 54;
  int IMPLIES = 55;
  int EQUALS = 56;
  int AND = 57;
  int OR = 58;
  int NE = 59;
  int LT = 60;
  int GT = 61;
  int LTE = 62;
  int GTE = 63;
  int MINUS = 64;
  int PLUS = 65;
  int DIV = 66;
  int MOD = 67;
  int DOT = 68;
  int ASTERISK = 69;
  int QUESTION_MARK = 70;
  int INTEGER_LITERAL = 71;
  int NOT = 72;
  int FORALL = 73;
  int EXISTS = 74;
  int COLON = 75;
  int ATTR = 76;
  int ARROW = 77;
  int STRING_LITERAL = 78;
  int IDENTIFIER = 79;

  /**
   * These are lexical-state numbers, counted apart from token kinds, so DEFAULT sharing the value
   * 0 with EOF is no conflict.
   */
  int DEFAULT = 0;
  int IN_SINGLE_LINE_COMMENT = 1;
  int IN_COMMENT = 2;

  /**
   * Entry k is the text for kind k, so IDENTIFIER (79) is the last of 80 entries; inserting or
   * removing one shifts every later message.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"//\"",
    "<SINGLE_LINE_COMMENT>",
    "<token of kind 7>",
    "\"/*\"",
    "\"*/\"",
    "<token of kind 10>",
    "\"Forfamel\"",
    "\"Koalish\"",
    "\"Telberix\"",
    "\"model\"",
    "\"root\"",
    "\"$\"",
    "\"type\"",
    "\"abstract\"",
    "\"feature\"",
    "\"attribute\"",
    "\"interface\"",
    "\"component\"",
    "\"subfeatures\"",
    "\"attributes\"",
    "\"provides\"",
    "\"requires\"",
    "\"contains\"",
    "\"connects\"",
    "\"optional\"",
    "\"grounded\"",
    "\"constraints\"",
    "\"implementation\"",
    "\"present\"",
    "\"cardinality\"",
    "\"instance_of\"",
    "\"has_instances\"",
    "\"has_part_of_type\"",
    "\"connected\"",
    "\"connected_to\"",
    "\"extends\"",
    "\"value\"",
    "\"hidden\"",
    "\"none\"",
    "\"same\"",
    "\"different\"",
    "\"{\"",
    "\"(\"",
    "\"[\"",
    "\"]\"",
    "\")\"",
    "\"}\"",
    "\";\"",
    "\",\"",
    "\"<=>\"",
    "\"=>\"",
    "\"=\"",
    "\"and\"",
    "\"or\"",
    "\"!=\"",
    "\"<\"",
    "\">\"",
    "\"<=\"",
    "\">=\"",
    "\"-\"",
    "\"+\"",
    "\"/\"",
    "\"mod\"",
    "\".\"",
    "\"*\"",
    "\"?\"",
    "<INTEGER_LITERAL>",
    "\"not\"",
    "\"for_all\"",
    "\"exists\"",
    "\":\"",
    "\"@\"",
    "\"->\"",
    "<STRING_LITERAL>",
    "<IDENTIFIER>",
  };

}
