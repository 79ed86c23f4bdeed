package telberix.core.model.type;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import telberix.core.model.constraint.AttributeReference;
import telberix.core.model.constraint.BooleanExpression;
import telberix.core.model.constraint.ReferenceItem;
import telberix.core.model.constraint.StructureReference;
import telberix.core.model.exception.OnesOwnPartException;
import telberix.core.model.exception.OnesOwnSupertypeException;
import telberix.core.model.exception.PropertyAlreadyDefinedException;

/**
 * A ComposableType describes types which may be part of a larger type or have
 * parts that form a larger type. Inheritance is supported.
 */
public abstract class ComposableType extends InstantiableType implements AttributedType {
    /**
     * directParts holds only parts defined here; parts also holds those pushed down from
     * supertypes.
     */
    private List directParts; // as PartDefinitions
    private List constraints; // as BooleanExpressions
    private List parts;
    private AttributedType attributeImpl; // implementation of
                                          // AttributedType
    private ArrayList structureReferences;
    private ArrayList attributeReferences;
    private ArrayList interfaceReferences;

    private List partTypes; // types that this type (or its supertypes) contain
                            // as (direct or indirect) subparts
    private List wholeTypes; // types that this type (or its supertypes) appear
                             // in as (direct or indirect) superparts

    private boolean isAbstract;

    /**
     * supertypes collects every supertype registered on this type, directSupertypes only declared
     * ones; subtypes likewise collects all known subtypes, directSubtypes only declared ones.
     */
    protected List<ComposableType> supertypes;
    private List<ComposableType> directSubtypes;
    protected List<ComposableType> subtypes;
    private List<ComposableType> directSupertypes;

    /**
         * Creates a new ComposableType.
         * 
         * @param name
         *            the name of the composable type
         */
    public ComposableType(String name) {
        this(new Name(name));
    }

    /**
     * Creates a new ComposableType.
     * 
     * @param name
     *            the name of the composable type
     */
    public ComposableType(Name name) {
        super(name);
        directParts = new ArrayList();
        constraints = new ArrayList();
        parts = new ArrayList();
        structureReferences = new ArrayList();
        attributeReferences = new ArrayList();
        interfaceReferences = new ArrayList();
        partTypes = new ArrayList();
        wholeTypes = new ArrayList();
        supertypes = new ArrayList();
        directSubtypes = new ArrayList<ComposableType>();
        subtypes = new ArrayList<ComposableType>();
        directSupertypes = new ArrayList<ComposableType>();
        // Attribute methods are delegated; the implementation pushes changes down through
        // getDirectSubtypes.
        attributeImpl = AttributedTypeFactory.getAttributedTypeImplementation(this);

    }

    /**
         * Registers the necessary reciprocal relationships, i.e. refers to related
         * types to register this type as subtype, where needed, and registers the
         * subtypes, respectively.
         * 
         * @param type
         *            the type of the composable object
         * @param direct
         *            <code>true</code> if adding a direct supertype,
         *            <code>false</code> otherwise
         * @throws OnesOwnSupertypeException
         *             if the addition leads into a recursive type structure
         */
    public void addSupertype(ComposableType type, boolean direct)
            throws OnesOwnSupertypeException {
        // Type must not be the same as the type declaring it
        if (type == this) {
            // Only immediate self-reference is caught here; a longer cycle is found when the push
            // into subtypes reaches the type itself.
            throw new OnesOwnSupertypeException(this);
        }

        // Add supertype to the list of supertypes
        supertypes.add(type);
        // Only declared supertypes are recorded as direct; subtypes below get the same type as
        // indirect.
        if (direct) {
            directSupertypes.add(type);
        }

        // Add to subtypes in all subtypes
        for (int i = 0; i < directSubtypes.size(); i++) {
            ComposableType currType = directSubtypes.get(i);
            try {
                // Example: A is a supertype of B and B is now declared a supertype of A. A pushes
                // B to its subtype B, which throws; A adds itself and rethrows, giving "... B
                // declares a supertype of itself through inheriting A -> B."
                currType.addSupertype(type, false);
            } catch (OnesOwnSupertypeException e) {
                e.addType(this);
                throw e;
            }
        }

        // Add subtype relationship to supertype
        if (direct) {
            // The reverse link is registered once, at the declaring level; the supertype then
            // records this type and passes it to its own supertypes.
            type.addSubtype(this, true);
        }
    }

    /**
         * Adds a subtype, and adds the subtype of subtype, if any, to this type's
         * subtypes, and recursively sets the subtypes of the supertypes of the new
         * type.
         * 
         * @param type
         *            the new subtype to add
         * @param direct
         *            <code>true</code> if registering a direct subtype,
         *            <code>false</code> otherwise
         */
    private void addSubtype(ComposableType type, boolean direct) {
        subtypes.add(type);

        if (direct) {
            directSubtypes.add(type);
        }

        // Add subtype to all supertypes
        for (int i = 0; i < supertypes.size(); i++) {
            supertypes.get(i).addSubtype(type, false);
        }
    }

    public boolean isSubtype(ComposableType type) {
        // equals compares by name, so a type is always its own subtype, and a different type
        // object with the same name also matches.
        return this.equals(type) || subtypes.contains(type);
    }

    public void setAbstract() {
        this.isAbstract = true;
    }

    public void setAbstract(boolean b) {
        this.isAbstract = b;
    }

    public Iterator<ComposableType> getSubtypes() {
        return subtypes.iterator();
    }

    public Iterator<ComposableType> getDirectSubtypes() {
        return directSubtypes.iterator();
    }

    public Iterator<ComposableType> getSupertypes() {
        // Returns only direct supertypes, unlike getSubtypes, which returns all known subtypes.
        return directSupertypes.iterator();
    }

    public boolean isAbstract() {
        return isAbstract;
    }

    public PartDefinition getPart(String name) {
        // Searches own and inherited parts.
        for (int i = 0; i < parts.size(); i++) {
            PartDefinition part = (PartDefinition) parts.get(i);
            if (part.getName().equals(name)) {
                return part;
            }
        }
        return null;
    }

    /**
         * Registers the necessary reciprocal relationships, i.e. refers to related
         * types to register this type as possible whole, where needed, registers the
         * part types, and registers the subparts to subtypes.
         * 
         * @param partDefinition
         *            the new part definition to add
         * @param direct
         *            <code>true</code> if adding a direct superpart,
         *            <code>false</code> otherwise
         * @throws PropertyAlreadyDefinedException
         * @throws OnesOwnPartException
         */
    public void addPart(PartDefinition partDefinition, boolean direct)
            throws OnesOwnPartException, PropertyAlreadyDefinedException {
        String name = partDefinition.getName();
        // An inherited part may arrive a second time through another supertype, and is kept once.
        if (!direct && parts.contains(partDefinition))
            return;

        // If the part's name equals to an already defined part's name throw an
        // exception
        for (PartDefinition partDef : (List<PartDefinition>) this.directParts) {
            // Names are checked only against directly defined parts. Inherited parts are never
            // stored there, yet an inherited part whose name equals one of a subtype's own parts
            // throws when pushed down.
            if (partDef.getName().equals(name)) {
                throw new PropertyAlreadyDefinedException(this, "part", name);
            }
        }

        // If no already defined parts were found with the same name add the
        // part
        if (direct) {
            this.directParts.add(partDefinition);
        }
        // parts keeps own and inherited definitions in insertion order, which fixes the offsets
        // from getPartDefinitionOffset.
        this.parts.add(partDefinition);

        // Register the possible types of the part definition as part types
        Iterator possibleTypes = partDefinition.getPossibleTypes();
        while (possibleTypes.hasNext()) {
            ComposableType type = (ComposableType) possibleTypes.next();
            // Registration goes both ways: this type gains the part type, and the part type
            // records this as a whole.
            addPartType(type);
            type.addWholeType(this);
        }

        // Direct subtypes receive the part as inherited; each passes it on to its own.
        for (ComposableType subtype : directSubtypes) {
            subtype.addPart(partDefinition, false);
        }
    }

    /**
         * Registers a new part type to the type and to all of its whole types. The
         * main purpose of this is to allow easier querying of types' referred wholes.
         * 
         * @param type
         *            the type that is a part or contained in a part of a type
         * @throws OnesOwnPartException
         */
    private void addPartType(ComposableType type) throws OnesOwnPartException {
        // A type may not contain itself, by reference, or one of its supertypes, matched by name
        // through equals.
        if (type == this || supertypes.contains(type)) {
            // One's own (direct or indirect) part, throw exception
            throw new OnesOwnPartException(this, type);
        }

        // Add to this
        if (!partTypes.contains(type)) {
            // Duplicates are skipped, so partTypes holds each type once.
            partTypes.add(type);
        }

        // Add to whole types
        for (Iterator iter = wholeTypes.iterator(); iter.hasNext();) {
            // The new part type is pushed up to every whole of this type, so cycles over several
            // levels are caught. Example: A has part B, B has part C, and C now gets part A. The
            // check climbs C, B, A; A throws, and B then C add themselves, giving chain [B, C].
            try {
                ((ComposableType) iter.next()).addPartType(type);
            } catch (OnesOwnPartException e) {
                e.addType(this);
                throw e;
            }
        }
    }

    /**
         * Registers a new whole type to the type. The main purpose of this is to
         * allow easier querying of types' referred wholes.
         * 
         * @param type
         *            the type that has this type as part
         */
    private void addWholeType(ComposableType type) {
        // Duplicates are skipped, so wholeTypes holds each type once.
        if (!wholeTypes.contains(type)) {
            wholeTypes.add(type);
        }
    }

    public void addAttribute(AttributeDefinition attributeDefinition)
            throws PropertyAlreadyDefinedException {
        this.attributeImpl.addAttribute(attributeDefinition);
    }

    public void addInheritedAttribute(AttributeDefinition attributeDefinition)
            throws PropertyAlreadyDefinedException {
        this.attributeImpl.addInheritedAttribute(attributeDefinition);
    }

    public AttributeDefinition getAttributeDefinition(String attributeName) {
        return this.attributeImpl.getAttributeDefinition(attributeName);
    }

    public Iterator<AttributeDefinition> getAttributes() {
        return this.attributeImpl.getAttributes();
    }

    public Iterator<AttributeDefinition> getDirectAttributes() {
        return this.attributeImpl.getDirectAttributes();
    }

    public void removeAttribute(AttributeDefinition attributeDefinition) {
        this.attributeImpl.removeAttribute(attributeDefinition);
    }

    public Iterator getDirectParts() {
        return directParts.iterator();
    }

    public Iterator getParts() {
        return parts.iterator();
    }

    public Iterator getConstraints() {
        return constraints.iterator();
    }

    public void addConstraint(BooleanExpression constraint) {
        constraints.add(constraint);
    }

    /**
         * Return an iterator for the StructureReference objects in this type
         * 
         * @return an iterator over StructureReference objects
         */
    public Iterator getStructureReferences() {
        return structureReferences.iterator();
    }

    /**
         * Return an iterator for the AttributeReference objects in this type
         * 
         * @return an iterator over AttributeReference objects
         */
    public Iterator getAttributeReferences() {
        return attributeReferences.iterator();
    }

    /**
         * Return an iterator for the InterfaceReference objects in this type
         * 
         * @return an iterator over InterfaceReference objects
         */
    public Iterator getInterfaceReferences() {
        return interfaceReferences.iterator();
    }

    /**
         * Return one of the type kinds that the composable type has.
         * 
         * @return the name of the type kind
         */
    public abstract String getTypeKind();

    /**
         * Returns a StructureReference with the given items. This serves as a factory
         * which checks if the same reference already exists, in which case it is
         * returned, if it does not exist, a new one is created, then saved
         * 
         * @param prefix
         *            the parts to take from self
         * @param interfaceItem
         *            the interface referred to at the end of the prefix, or null
         * @param implementation
         *            the component root when this is an implementation reference, or null
         * @return a structure reference consisting of the items listed as parameters
         */
    public StructureReference queryStructureReference(ArrayList<ReferenceItem> prefix, ReferenceItem interfaceItem,
            ComponentType implementation) {
        // A candidate is always built; if an equal reference is already stored, the stored
        // instance is returned, so callers share one object per distinct reference.
        StructureReference newSref = new StructureReference(this, prefix, interfaceItem, implementation);
        StructureReference referenceInList;
        for (Iterator iter = structureReferences.iterator(); iter.hasNext();) {
            referenceInList = (StructureReference) iter.next();
            if (referenceInList.equals(newSref)) {
                return referenceInList;
            }
        }
        structureReferences.add(newSref);
        return newSref;
    }

    /**
         * Returns an AttributeReference with the given items. This serves as a
         * factory which checks if the same reference already exists, in which case it
         * is returned, if it does not exist, a new one is created, then saved
         * 
         * @param attribute
         *            the name of the domain attribute
         * @param structure
         *            the structure prefix
         * @return an attribute reference consisting of the items listed as
         *         parameters
         */
    public AttributeReference queryAttributeReference(String attribute, StructureReference structure) {
        // Same lookup as queryStructureReference, with equals called on the new reference.
        AttributeReference newRef = new AttributeReference(structure, attribute);
        AttributeReference referenceInList;
        for (Iterator iter = attributeReferences.iterator(); iter.hasNext();) {
            referenceInList = (AttributeReference) iter.next();
            if (newRef.equals(referenceInList)) {
                return referenceInList;
            }
        }
        attributeReferences.add(newRef);
        return newRef;
    }

    public Object[] getPartsArray() {
        return parts.toArray();
    }

    /**
         * Unregisters all reciprocal relationships related to this part, i.e. refers
         * to its possible types to unregister them from participating in further
         * relationships, respectively.
         * 
         * @param partDef
         *            the part definition to remove
         */
    public void removePart(PartDefinition partDef) {
        // Possible types are unregistered here and up through the wholes first, then subtypes drop
        // the part, and the lists of this type are cleared last.
        Iterator possibleTypes = partDef.getPossibleTypes();
        while (possibleTypes.hasNext()) {
            ComposableType type = (ComposableType) possibleTypes.next();

            removePartType(type);
            type.removeWholeType(this);
        }

        // Remove from direct subtypes; each removes it from its own
        for (ComposableType subtype : directSubtypes) {
            subtype.removePart(partDef);
        }

        directParts.remove(partDef);
        parts.remove(partDef);
    }

    /**
         * Removes a whole type from registrations in the tree structure
         * 
         * @param type
         *            the whole type to remove
         */
    private void removeWholeType(ComposableType type) {
        wholeTypes.remove(type);
    }

    /**
         * Removes a part type from registrations in the parts structure
         * 
         * @param type
         *            the part type to remove
         */
    private void removePartType(ComposableType type) {
        // Wholes are cleaned before this type, following the same upward path that addPartType
        // used.
        for (ComposableType composableType : (List<ComposableType>) wholeTypes) {
            composableType.removePartType(type);
        }
        // Removal from this type
        partTypes.remove(type);
    }

    public Object[] getConstraintsArray() {
        return constraints.toArray();
    }

    public int getSize() {
        // One slot plus every part's size, own and inherited. Example: parts of size 3 and 4 give
        // 8.
        int size = 1; // One integer for being resolved

        Iterator it = getParts();
        while (it.hasNext()) {
            PartDefinition partDefinition = (PartDefinition) it.next();
            size = size + partDefinition.getSize();
        }

        return size;
    }

    public int getPartDefinitionOffset(PartDefinition partDef) {
        // Offsets count from 0 without the resolved slot: for parts of size 3 and 4, the second
        // part starts at 3.
        int offset = 0;

        Iterator partsIterator = getParts();
        while (partsIterator.hasNext()) {
            PartDefinition thisPart = (PartDefinition) partsIterator.next();
            // Matched by reference, not by equals.
            if (thisPart == partDef)
                return offset;

            offset += thisPart.getSize();

        }

        return -1;
    }

    public void removeConstraint(BooleanExpression constraint) {
        constraints.remove(constraint);
    }

    public List getAllWholeTypes() {
        // Builds the transitive set of wholes without duplicates; the recursion ends because
        // addPartType refuses cycles in the part structure.
        List wholes = new ArrayList(wholeTypes);
        for (Iterator iter = wholeTypes.iterator(); iter.hasNext();) {
            List partsWholes = ((ComposableType) iter.next()).getAllWholeTypes();
            for (int i = 0; i < partsWholes.size(); i++) {
                Object wanted = partsWholes.get(i);
                if (!wholes.contains(wanted)) {
                    wholes.add(wanted);
                }
            }
        }
        return wholes;
    }

    /**
     * Composable types are equal when their names are equal, regardless of kind or content; the
     * contains and remove calls on type lists in this class rely on this.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof ComposableType))
            return false;

        ComposableType ct = (ComposableType) obj;
        if (this.getName().equals(ct.getName()))
            return true;

        return false;
    }

    /**
         * Replaces the supertypes of the composable type with the ones specified in
         * the list.
         * 
         * @param list
         *            list of such supertypes that should be added as supertypes
         * @throws OnesOwnSupertypeException
         *             thrown if a recursive type is declared
         */
    public void setSupertypes(ArrayList list) throws OnesOwnSupertypeException {
        // Clears every recorded supertype, indirect ones included, before adding the list entries
        // as direct. The loop ends because each removeSupertype call removes the first element.
        while (!supertypes.isEmpty()) {
            removeSupertype(supertypes.get(0));
        }

        // An exception for a later entry leaves the earlier entries already added.
        for (int i = 0; i < list.size(); i++) {
            addSupertype((ComposableType) list.get(i), true);
        }
    }

    /**
     * Remove a supertype and everything related to it from this composable
     * type. Performs also the necessary reciprocal operations to other
     * composable type objects that are somehow connected to this type and the
     * composable type that is being removed.
     * 
     * @param type
     *            the type to be removed
     */
    public void removeSupertype(ComposableType type) {
        supertypes.remove(type);
        directSupertypes.remove(type);

        for (int i = 0; i < directSubtypes.size(); i++) {
            directSubtypes.get(i).removeSupertype(type);
        }

        // The old supertype and its supertypes then forget this type as a subtype.
        type.removeSubtype(this);
    }

    /**
         * Removes a subtype from the composable type and all of its supertypes. With
         * this method it is possible to add a supertype for a type even after it is
         * declared as a supertype of some another type as well.
         * 
         * @param type
         *            the subtype to remove
         */
    private void removeSubtype(ComposableType type) {
        // Removes the subtype here and, recursively, from every recorded supertype.
        subtypes.remove(type);
        directSubtypes.remove(type);

        for (int i = 0; i < supertypes.size(); i++) {
            supertypes.get(i).removeSubtype(type);
        }
    }

    public List getPartTypes() {
        // Returns the live list, not a copy, so changes by a caller alter this type's
        // registrations.
        return partTypes;
    }

    public boolean hasConstraints() {
        return this.constraints.size() > 0;
    }
}
