package telberix.core.model.constraint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import telberix.core.model.type.ComponentType;
import telberix.core.model.type.ComposableType;
import telberix.core.model.type.InstantiableType;
import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.InterfaceType;
import telberix.core.model.type.PartDefinition;

/**
 * Structure reference refers to some subset of the component 
 * parts defined under a composable type.
 * 
 * This is used for example in structure assignments. 
 */
public class StructureReference implements Serializable {
	
	private ComposableType origin;
    	
	/*
	 * Items of the reference path.
	 */
	private List<ReferenceItem> path = new ArrayList<ReferenceItem>();
			
	/*
	 * Resolved interface reference
	 */
	private ReferenceItem intRef;
		
	/**
	 * Descendant to an implementation of the origin type
	 */
	private boolean implementation;
			
	/**
	 * Upper bound for the size of the set of components.
	 */
	private int cardinality = -1;
	
	/**
	 * Each instance takes the next value of the static counter, so indices start at 1 and rise in
	 * creation order. The counter is not serialized with instances.
	 */
	private int index; 
	
	/**
	 * Types that may be used in this reference. Used for cardinality
	 * reference.
	 */
	private Vector possibleTypes = new Vector();
	
	private boolean cardinalityRef = false;
		
	private static int nextIndex = 1;
		
	protected StructureReference() {
		index = nextIndex++;
	}
	
	public StructureReference(ComposableType origin, ArrayList<ReferenceItem> path, 
			ReferenceItem intRef, ComponentType implementation) {		
		this();
		
		this.origin = origin;	
		this.implementation = implementation != null;
		
		this.path = path;
		this.intRef = intRef;

		// This call must come after path and intRef are assigned, since the calculation reads the
		// interface name and the variable-expanded path. It also fills possibleTypes as a side
		// effect.
		cardinality = calculateCardinality(
				isImplementation() ? implementation : this.origin, getFullPath(), 0);
	}
	
	public boolean equals(Object o) {
		if (!(o instanceof StructureReference))
			return false;
		StructureReference r = (StructureReference)o;
		// Origins are compared by identity, not by equals.
		if (this.origin != r.origin)
			return false;
		// A local reference has no path or an empty one.
		if (isLocal() ^ r.isLocal())
			return false;
		if (!isLocal()) {
			// Check if has equal names in the path
			if (path.size() != r.path.size())
				return false;
			for (int i=0; i < path.size(); i++) {
				if (!this.path.get(i).equals(r.path.get(i)))
					return false;
			}
		}
		if ((this.intRef != null && r.intRef == null) || 
			(this.intRef == null && r.intRef != null))
			return false;
		if (intRef == null && r.intRef == null)
			return true;
		return intRef.equals(r.intRef);
	}

	public int getIndex() {
		return index;
	}

	public boolean isImplementation() {
		return implementation;
	}
		
	public ComposableType getOrigin() {
		return origin;
	}


	public String getName(int i) {
		return path.get(i).getPartName();
	}
	
	/**
	 * Type of the item at depth i in the reference.
	 */
	public InstantiableType getType(int i) {
		return path.get(i).getType();
	}
	
	/**
	 * Depth of this reference.
	 */
	public int getDepth() {
		return path.size();
	}
		
	/**
	 * Is this reference local to the origin node?
	 */
	public boolean isLocal() {
		return path == null || path.isEmpty();
	}
	
	public String toString() {
		String displayName = "";
			
		// Process part name
		if (path != null) {
			Iterator i = path.iterator();
			while (i.hasNext()) {
				displayName += i.next();
				if (i.hasNext()) {
					displayName += ".";
				}
			}
		}
		// Process interface name
		if (isInterfaceReference()) {
			displayName += "->" + getInterface();
		}
		return displayName;
	}
	
	/**
	 * Return full path including variable part.
	 */
	private ArrayList<ReferenceItem> getFullPath() {
		ArrayList<ReferenceItem> l = new ArrayList<ReferenceItem>();
		if (getVariable() != null) {
			l.addAll(getVariable().getReference().getFullPath());
					
			Iterator it = path.iterator();
			// The first item stands for the variable and has already been expanded above, so it is
			// skipped.
			it.next(); // First element processed
			while (it.hasNext()) {
				l.add((ReferenceItem)it.next());
			}
		} else if (path != null)  {								
			l.addAll(path);
		}
		return l;
	}
	
	/**
	 * Get path
	 */
	public Collection getPath() {
		return path;
	}
	
	/**
	 * Get variable bound to the first element 
	 */
	public Variable getVariable() {
		// Only the first item can carry the bound variable; a local reference has none.
		if (isLocal())
			return null;
		return this.path.get(0).getVariable();
	}

	
	public int getCardinality() {
		return cardinality;
	}

	public Iterator possibleTypes() {
		return possibleTypes.iterator();
	}
	
	/**
	 * Check if the given variable appears in this expression.
	 */
	public boolean appears(Variable v) {
		if (getVariable() == null)
			return false;
		return getVariable() == v ||
				getVariable().containsVariable(v);		
	}
	
	/**
	 * Set cardinality reference.
	 */
	public void setCardinality() {
		cardinalityRef = true;
	}
	
	/**
	 * Is cardinality reference.
	 */
	public boolean isCardinality() {
		return cardinalityRef;
	}
	
	public boolean isInterfaceReference() {
		return intRef != null;
	}
	
	public String getInterfaceName() {
		if (intRef == null)
			return null;
		return intRef.getPartName();
	}
	
	public InterfaceType getInterfaceType() {
		if (intRef == null)
			return null;
		return (InterfaceType)intRef.getType();
	}
	
	public ReferenceItem getInterface() {
		if (intRef == null)
			return null;
		return intRef;
	}
	
	/**
	 * Return string in model language.
	 */
	public String getModelString(boolean implied) {
		String res = "";
		if (this.getVariable() != null) {
			res += getVariable().getName();
			if (!path.isEmpty()) {
				res += ".";
			}
		}
		// A local reference read from a model has no path.
		Iterator it = isLocal() ? Collections.EMPTY_LIST.iterator() : path.iterator();
		// With implied set, an implementation reference is written starting from "component-root".
		if (implied && isImplementation()) {
			res += "component-root" + (it.hasNext() ? "." : "");
		}
		while (it.hasNext()) {
			res += it.next();
			if (it.hasNext()) {
				res += ".";
			}
		}
		// Process interface name
		if (isInterfaceReference()) {
			// A purely local interface reference is written "->name", as the parser reads it.
			res += "->";
			res += getInterfaceName();
		}
		return res;
	}
	
	/**
	 * Does this navigation expression contain void element?
	 */
	public boolean isVoid() {
		if (path == null) {
			// With no path, voidness comes from the interface item. With neither a path nor an
			// interface, the reference counts as void.
			return intRef != null ? intRef.isVoid() : true;
		}
		
		for (ReferenceItem item: path) {
			if (item.isVoid())
				return true;
		}
		return false;
	}
	
	/*
	 * Calculate upper bound for this structure reference.
	 */
	private int calculateCardinality(ComposableType origin, List<ReferenceItem> path, int index) {
		// Maybe cardinality ends already earlier than the path ends at items
		if (index > 0 && 
			index >= path.size()) {
			// Return zero (too long reference)
			return 0;
		}

		// Handle a special case when the path is empty
		if (index == 0 && path.isEmpty()) {
			// Collect the types of the referenced interface of the origin
			ComponentType ct = (ComponentType)origin;
			// With an empty path the origin is cast to ComponentType. The bound is the number of
			// distinct interface types allowed for the named interface.
			InterfaceDefinition id = ct.getInterface(this.getInterfaceName());
			if (id != null) {
				for (Iterator j = id.getPossibleTypes(); j.hasNext(); ) {
					InterfaceType childIf = (InterfaceType)j.next();
					// Prevent duplicates of similar interface types
					if (!possibleTypes.contains(childIf)) {
						possibleTypes.add(childIf);
					}
				}
			}
			// An interface the origin does not have gives 0, as a missing part does.
			return possibleTypes.size();
		}
			
		// Find all parts allowing the target navigation at the part of the same name
		List<PartDefinition> parts = new ArrayList<PartDefinition>();
		String partName = path.get(index).getPartName();
		// A wildcard at this step considers every part of the origin type.
		if (partName.equals(ReferenceItem.WILDCARD_PART) ||
			partName.equals(ReferenceItem.WILDCARD_TRANSITIVE_PART)) {
			// Wildcard: take all parts
			for (Iterator j = origin.getParts(); j.hasNext(); ) {
				PartDefinition part = (PartDefinition)j.next();
				parts.add(part);
			}
		} else {
			// A part name unknown to this type contributes nothing, so that branch's bound is 0.
			PartDefinition part = origin.getPart(partName);
			// If part does not exist in the type, then no more expansion 
			if (part == null) 
				return 0;
			parts.add(part);
		}
		
		// Arrived at the last element
		if (index == path.size()-1) {
			// Expand part definitions
			int partLimit = 0;
			// At the last step the bound is the sum of the matched parts' upper bounds.
			for (PartDefinition part: parts) {						
				partLimit += calculateCardinalityFromPart(part);
			}
			return partLimit;
		}
		
		// Continue processing part definitions		
		int bound = 0;
		for (PartDefinition part: parts) {
			int maxChildBound = 0;
			for (Iterator k = part.getPossibleTypes(); k.hasNext(); ) {
				ComposableType c = (ComposableType)k.next();			
				// Compute the bound of each concrete type and
				// choose the largest one
				if (!c.isAbstract()) {
					int childBound = calculateCardinality(c, path, index+1);
					if (childBound > maxChildBound) {
						maxChildBound = childBound;
					}
				}
				// Also consider the concrete subtypes
				for (Iterator l = c.getSubtypes(); l.hasNext(); ) {
					c = (ComposableType)l.next();			
					if (!c.isAbstract()) {
						int childBound = calculateCardinality(c, path, index+1);
						if (childBound > maxChildBound) {
							maxChildBound = childBound;
						}
					}
				}
			}
			// Each part contributes its upper bound times the largest bound among its concrete
			// types and their subtypes. Example: upper bound 3 and child bounds 2 and 5 give 15.
			bound += maxChildBound * part.getUpperBound();
		}
		return bound;
	}
	
	/**
	 * Add cardinality only from the current part definition. Do not
	 * continue.
	 */
	private int calculateCardinalityFromPart(PartDefinition part) {
		// Returns only the part's own upper bound. Collecting types into possibleTypes is a side
		// effect.
		int childBound = part.getUpperBound();
        
		// Possible types		
		for (Iterator j = part.getPossibleTypes(); j.hasNext(); ) {
			ComposableType c = (ComposableType)j.next();			
			if (!isInterfaceReference()) {
				if (!possibleTypes.contains(c))
					possibleTypes.add(c);
			} else {				
				// find which interface this points to and how many there are possible such interfaces
				InterfaceDefinition ifDef = ((ComponentType)c).getInterface(getInterfaceName());
				if (ifDef != null) {
					for (Iterator k = ifDef.getPossibleTypes(); k.hasNext(); ) {
						InterfaceType childIf = (InterfaceType)k.next();
						// Prevent duplicates of similar interface types
						if (!possibleTypes.contains(childIf)) {
							possibleTypes.add(childIf);
						}
					}
				}
			}
			// Types inheriting the given types
			for (Iterator l = c.getSubtypes(); l.hasNext(); ) {
				// Subtypes are recorded even for an interface reference. When a subtype is already
				// present, the interface types of c are added instead.
				ComposableType ct = (ComposableType)l.next();
				if (!possibleTypes.contains(ct)) {
					possibleTypes.add(ct);
				} else {
					if (c instanceof ComponentType) {
						ComponentType ctt = (ComponentType)c;
						InterfaceDefinition id = ctt.getInterface(this.getInterfaceName());
						if (id != null) {
							for (Iterator m = id.getPossibleTypes(); m.hasNext(); ) {
								InterfaceType childIf = (InterfaceType)m.next();
								// Prevent duplicates of similar interface types
								if (!possibleTypes.contains(childIf)) {
									possibleTypes.add(childIf);
								}
							}
						}
					}
				}
			}
		}
		return childBound;
	}
}
