package telberix.core.model.constraint;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Variable assignments in a structure constraint form a
 * hierarchical stack of quantifications. 
 */
public class QuantificationStack implements Serializable {

	/**
	 * Index 0 is the top. Iteration therefore runs from the innermost quantification out to the
	 * outermost.
	 */
	private Vector stack; 
	
	public QuantificationStack() {
		stack = new Vector();
	}
	
	public QuantificationStack(QuantificationStack stack) {
		// Copies the element vector, so pushes and pops on the copy do not affect the source
		// stack. The Quantification objects themselves are shared.
		this.stack = new Vector(stack.stack);
	}

	public void push(Quantification q) {
		// checks whether any quantification already on the stack
		// overlaps with the new one
		for (Quantification lower: (Vector<Quantification>) stack) {
			// Any non-null result from overlaps rejects the new quantification with an Error, and
			// the stack is left unchanged.
			if (lower.overlaps(q) != null) 
				throw new Error();
		}
		// okay, add quantification
		stack.add(0, q);
	}
	
	public Quantification pop() {
		// On an empty stack, elementAt(0) throws ArrayIndexOutOfBoundsException.
		Quantification q = (Quantification)this.stack.elementAt(0);
		stack.removeElementAt(0);
		return q;
	}	
	
	public void pop(int n) {
		for (int i=0; i<n; i++)
			pop();
	}
	
	/**
	 * Get variable with the given name
	 */	
	public Variable getVariable(String name) {
		// Searching from the top means an inner variable hides an outer one of the same name.
		for (Quantification q: (Vector<Quantification>) stack) {
			Variable var = q.getVariable(name);
			if (var != null) 
				return var;
		}
		return null;
	}
	
	public int size() {
		return stack.size();
	}

	/**
	 * Get all variables in a collection.
	 */
	public Collection variables() {
		Vector var = new Vector();
		for (Quantification q: (Vector<Quantification>) stack) {
			var.addAll(q.variables());
		}
		return var;
	}
	
	public boolean isEmpty() {
		return stack.isEmpty();
	} 
	
	public Iterator iterator() {
		return stack.iterator();
	}
}
