package telberix.core.model.type;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A PartDefinition defines a part (or a subfeature) of a composable type: its possible types,
 * the bounds of its cardinality and how similar its instances must be.
 */
public class PartDefinition extends ElementaryDefinition {
    private List possibleTypes; // as ComposableTypes
    private int lowerBound;
    private int upperBound;
    private int similarity;

    /**
     * Creates a new PartDefinition.
     * 
     * @param name
     *            the name of the part
     * @param possibleTypes
     *            the ComposableTypes an instance of the part may have
     * @param lowerBound
     *            the least number of instances of the part
     * @param upperBound
     *            the greatest number of instances of the part
     * @param similarity
     *            0 for {none}, 1 for {same}, 2 for {different}
     */
    public PartDefinition(Name name, List possibleTypes, int lowerBound, int upperBound, int similarity) {
        super(name);
        this.possibleTypes = new ArrayList(possibleTypes);
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.similarity = similarity;
    }

    public Iterator getPossibleTypes() {
        return possibleTypes.iterator();
    }

    /**
     * Returns the types an instance of the part may have: the possible types and their
     * subtypes, each once, abstract ones only if asked for.
     * 
     * @param includeAbstract
     *            <code>true</code> to include abstract types
     * @return an iterator of ComposableTypes
     */
    public Iterator getAllPossibleTypesIterator(boolean includeAbstract) {
        List all = new ArrayList();
        for (Iterator i = possibleTypes.iterator(); i.hasNext();) {
            ComposableType type = (ComposableType) i.next();
            addType(all, type, includeAbstract);
            for (Iterator j = type.getSubtypes(); j.hasNext();) {
                addType(all, (ComposableType) j.next(), includeAbstract);
            }
        }
        return all.iterator();
    }

    private void addType(List all, ComposableType type, boolean includeAbstract) {
        if ((includeAbstract || !type.isAbstract()) && !all.contains(type)) {
            all.add(type);
        }
    }

    public int getPossibleTypesCount() {
        return possibleTypes.size();
    }

    public int typeCount() {
        return possibleTypes.size();
    }

    public void addPossibleType(ComposableType type) {
        possibleTypes.add(type);
    }

    public void removePossibleType(ComposableType type) {
        possibleTypes.remove(type);
    }

    public void setPossibleTypes(List types) {
        possibleTypes = new ArrayList(types);
    }

    public int getLowerBound() {
        return lowerBound;
    }

    public void setLowerBound(int lowerBound) {
        this.lowerBound = lowerBound;
    }

    public int getUpperBound() {
        return upperBound;
    }

    public void setUpperBound(int upperBound) {
        this.upperBound = upperBound;
    }

    public int getSimilarity() {
        return similarity;
    }

    public void setSimilarity(int similarity) {
        this.similarity = similarity;
    }

    /**
     * One slot for each instance the part may have.
     */
    public int getSize() {
        return upperBound;
    }
}
