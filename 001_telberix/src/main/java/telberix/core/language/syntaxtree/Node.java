package telberix.core.language.syntaxtree;

/**
 * The interface which all syntax tree classes must implement.
 */
public interface Node {
   public void accept(telberix.core.language.visitor.Visitor v);
   public Object accept(telberix.core.language.visitor.ObjectVisitor v, Object argu);
}
