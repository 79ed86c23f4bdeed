package telberix.core.language.parser;

import telberix.core.language.syntaxtree.NodeToken;

/**
 * Turns the tokens of the lexer into syntax tree tokens.
 */
class JTBToolkit {
   static NodeToken makeNodeToken(Token t) {
      return new NodeToken(t.image.intern(), t.kind, t.beginLine, t.beginColumn, t.endLine, t.endColumn);
   }
}
