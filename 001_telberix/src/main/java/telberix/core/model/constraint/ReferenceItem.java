package telberix.core.model.constraint;

import java.io.Serializable;

import telberix.core.model.type.InstantiableType;

/**
 * One step of navigation in the component model through part definitions and interfaces
 * on type level. Instance level references are represented by variables. 
 */
public class ReferenceItem implements Serializable {

	private String part;
	
	private InstantiableType type;
	
	/**
	 * In StructureReference cardinality, a part named "?" or "*" expands to every part of the type
	 * at that step. Both are handled the same way there.
	 */
	public static final String WILDCARD_PART = "?";
	
	public static final String WILDCARD_TRANSITIVE_PART = "*";
	
	private boolean isVoid;
	
	private Variable variable;
	
	public ReferenceItem(String part) {
		this.part = part;
	}
	
	public ReferenceItem(String part, boolean isVoid) {
		this(part);
		this.isVoid = isVoid;
	}
	
	public ReferenceItem(String part, InstantiableType type) {
		this(part);
		this.type = type;
	}
	
	public String getPartName() {
		return part;
	}
	public InstantiableType getType() {
		return type;
	}
	
	/**
	 * Items are equal only when part names match and both items have, or both lack, a variable and
	 * a type. isVoid is not compared.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof ReferenceItem))
			return false;
		ReferenceItem r = (ReferenceItem)o;
	
		// Check if only other have variable reference
		if ( (this.variable != null && r.variable == null) ||
			 (this.variable == null && r.variable != null) )
			return false;
		
		// Check if only other have a type
		if ( (this.type != null && r.type == null) ||
			 (this.type == null && r.type != null) )
			return false;
		
		// part must be non-null, otherwise this throws NullPointerException. The earlier checks
		// guarantee that variable and type are either both null or both set here.
		return part.equals(r.part) &&
				((this.variable == null && r.variable == null) || variable.equals(r.variable) ) &&
				((this.type == null && r.type == null) || type.equals(r.type) );
	}
	
	/**
	 * Only part and type are shown, e.g. part "a" with type T gives "a:T". The bound variable is
	 * not printed.
	 */
	public String toString() {
		String res = part;
		if (type != null) {
			res += ":" + type.toString();
		}
		return res;
	}

	public boolean isVoid() {
		return isVoid;
	}
	
	public void setVoid() {
		this.isVoid = true;
	}
	
	public void setVariable(Variable variable) {
		this.variable = variable;
	}
	
	public boolean isVariable() {
		return this.variable != null;
	}
	
	public Variable getVariable() {
		return this.variable;
	}
}
