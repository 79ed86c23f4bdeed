/*
 * Leaf of the syntax tree that keeps a token's text, its lexer kind and where it begins and ends
 * in the input; JTBToolkit.makeNodeToken fills these from a lexer Token and interns the image.
 */
package telberix.core.language.syntaxtree;

/**
 * Represents a single token in the grammar, with its image and its position in the input.
 */
public class NodeToken implements Node {
   public String tokenImage;
   public int kind;
   public int beginLine, beginColumn, endLine, endColumn;

   /**
    * Kind and all four positions become -1, so such a token carries no lexer kind and no place in
    * the input.
    */
   public NodeToken(String s) {
      this(s, -1, -1, -1, -1, -1);
   }

   public NodeToken(String s, int kind, int beginLine, int beginColumn, int endLine, int endColumn) {
      tokenImage = s;
      this.kind = kind;
      this.beginLine = beginLine;
      this.beginColumn = beginColumn;
      this.endLine = endLine;
      this.endColumn = endColumn;
   }

   public String toString() {
      return tokenImage;
   }

   public void accept(telberix.core.language.visitor.Visitor v) {
      v.visit(this);
   }

   public Object accept(telberix.core.language.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }
}
