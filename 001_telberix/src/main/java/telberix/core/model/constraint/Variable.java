package telberix.core.model.constraint;

import java.io.Serializable;
import java.util.Iterator;

/**
 * A named variable bound to a structure reference. The index is supplied by the caller.
 */
public class Variable implements Serializable { 

	private String name;
	
	private int index;
	
	private StructureReference ref;

	public Variable(String name, int index, StructureReference ref) {
		this.name = name;
		this.index = index;
		this.ref = ref;
	}

	public String getName() {
		return name;
	}

	public StructureReference getReference() {
		return ref;
	}

	public String toString() {
		String res = name + " : (";
		// Path items are joined with " -> ", unlike StructureReference.toString, which uses ".".
		for (Iterator i = ref.getPath().iterator(); i.hasNext();) {
			res += i.next().toString();
			if (i.hasNext())
				res += " -> ";
		}
		res += ")";
		return res;
	}
	
	public int getIndex() {
		return index;
	}
	
	/**
	 * Find out if this structure reference contains the 
	 * given variable in its bounding variable or some
	 * variable in the hierarchy of its bounding variables.
	 */
	public boolean containsVariable(Variable v) {
		// This walks the chain of variables that bind each reference's first item. It returns true
		// if v occurs anywhere in that chain; the variable itself is not compared.
		Variable bindingVariable = ref.getVariable();
		boolean found = bindingVariable == v;
		if (bindingVariable != null)
			found |= bindingVariable.containsVariable(v);
		return found;
	}
	
	/**
	 * Cardinality of this variable
	 */
	public int getCardinality() {
		return ref.getCardinality();
	}
}
