package telberix.core.model.constraint;

import java.util.Iterator;
import java.util.Stack;

/**
 * This is a quantified boolean expression. It forms the top-level of 
 * all structure constraints.
 */
public class QuantifiedExpression extends BooleanExpression {

	private BooleanExpression exp;
	
	/**
	 * Variables introduced by values from enclosing quantification scopes 
	 */
	private QuantificationStack incoming;
	
	/**
	 * Variables introduced in this quantified expression
	 */
	private QuantificationStack addedVariables;
	
	/**
	 * exp must be non-null. Its parent link is set to this expression before it is stored.
	 */
	public QuantifiedExpression(BooleanExpression exp) {
		exp.setParent(this);
		this.exp = exp;
	}		
	
	public boolean appears(Variable v) {
		return exp.appears(v);
	}
	
	public BooleanExpression getExpression() {
		return exp;
	}
	
	/**
	 * Both stacks must be set before toString is called, because toString iterates addedVariables.
	 */
	public void setContext(QuantificationStack incoming, QuantificationStack addedVariables) {
		this.incoming = incoming;
		this.addedVariables = addedVariables;
	}

	public QuantificationStack addedVariables() {		
		return addedVariables;
	}

	public QuantificationStack incomingVariables() {
		return incoming;
	}
	
	public String toString() {
		String res = super.toString();
		// Unwind stack from addedVariables and show for_all elements with variables
		Stack s = new Stack();
		// addedVariables iterates innermost first. Pushing onto a java.util.Stack reverses that
		// order, so the outermost quantifier is printed first.
		for (Iterator i=this.addedVariables.iterator(); i.hasNext(); ) {
			s.push(i.next());
		}
		// operate a stack
		while (!s.isEmpty()) {
			Quantification q = (Quantification)s.pop();
			if (q.isUniversal())
				res = res + "for_all(";
			else 
				res = res + "exists(";
			// Variables are listed as name:reference and separated by ", ", e.g. "for_all(x:a.b,
			// y:c)".
			for (Iterator i = q.variables().iterator(); i.hasNext(); ) {
				Variable v = (Variable)i.next();
				res = res + v.getName() + ":" + v.getReference();
				if (i.hasNext())
					res = res + ", ";
			}
			res = res + ")";	
		}				
		res += " (" + exp.toString() + ")";
		return res;
	}	
	
	/**
	 * Return string in model language.
	 */
	public String getModelString(boolean implied) {
		// The implied flag is ignored here; the output always matches toString.
		return toString();
	}
}
