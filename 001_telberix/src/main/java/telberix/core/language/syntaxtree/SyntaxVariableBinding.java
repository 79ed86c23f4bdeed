/*
 * Syntax tree node made of two tokens and a structure reference, with the usual visitor dispatch.
 */
package telberix.core.language.syntaxtree;

public class SyntaxVariableBinding implements Node {
   public NodeToken f0;
   public NodeToken f1;
   public SyntaxStructureReference f2;

   public SyntaxVariableBinding(NodeToken n0, NodeToken n1, SyntaxStructureReference n2) {
      f0 = n0;
      f1 = n1;
      f2 = n2;
   }

   /**
    * The two-argument form creates the ':' separator token itself, so a node built without a
    * parsed separator still has all three children.
    */
   public SyntaxVariableBinding(NodeToken n0, SyntaxStructureReference n2) {
      f0 = n0;
      f1 = new NodeToken(":");
      f2 = n2;
   }

   public void accept(telberix.core.language.visitor.Visitor v) {
      v.visit(this);
   }

   public Object accept(telberix.core.language.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }
}
