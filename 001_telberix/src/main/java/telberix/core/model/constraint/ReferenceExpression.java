package telberix.core.model.constraint;

/**
 * Boolean expression containing a structure reference.
 */
public abstract class ReferenceExpression extends BooleanExpression {

	protected StructureReference ref;				
	
	public ReferenceExpression(StructureReference ref) {
		this.ref = ref;
	}
	
	public StructureReference getReference() {
		return ref;
	}		

	/**
	 * Check if the variable appears in this expression.
	 */
	public boolean appears(Variable v) {
		// ref must be non-null. Variable detection is left entirely to StructureReference.appears.
		return ref.appears(v);
	}
}
