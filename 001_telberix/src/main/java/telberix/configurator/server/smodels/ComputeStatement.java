package telberix.configurator.server.smodels;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Computes statement interface.
 * 
 */
public class ComputeStatement {

    /**
     * Start of the compute statement.
     */
    public static final String COMPUTE_START = "compute {";

    /**
     * Middle of the compute statement.
     */
    public static final String COMPUTE_MIDDLE = ", ";

    /**
     * Ending of the compute statement.
     */
    public static final String COMPUTE_END = " }.";

    /**
     * Negative sign.
     */
    public static final String COMPUTE_NEG = "not ";

    /**
     * Start of an instantiate predicate.
     */
    public static final String INST_START = "in(i";

    /**
     * End of an instantiate predicate.
     */
    public static final String INST_END = ")";

    /**
     * Start of a bind predicate.
     */
    public static final String BIND_START = "cn(i";

    /**
     * Middle of a bind predicate.
     */
    public static final String BIND_MIDDLE = ",i";

    /**
     * End of a bind predicate.
     */
    public static final String BIND_END = ")";

    /**
     * Start of an attribute predicate.
     */
    public static final String ATTR_START = "hasattr(i";

    /**
     * Middle of an attribute predicate.
     */
    public static final String ATTR_MIDDLE = ",";

    /**
     * End of an attribute predicate.
     */
    public static final String ATTR_END = ")";

    /**
     * Positive parts of the statement.
     */
    private List<String> pos;

    /**
     * Negative parts of the statement.	
     */
    private List<String> neg;

    /**
     * Construct a new compute statement.
     */
    public ComputeStatement() {
        pos = new ArrayList<String>();
        neg = new ArrayList<String>();
    }

    /**
     * Reset the compute statement.
     */
    public void reset() {
        // The same list objects are cleared rather than replaced, so lists already returned by the
        // getters become empty too.
        pos.clear();
        neg.clear();
    }

    /**
     * Add existence of an instance.
     * @param id The instance's unique id.
     */
    public void addInstance(int id) {
        // Builds an atom such as "in(i7)" for id 7. ConfigurationState.parseAtom reads this exact
        // shape back.
        addPositive(INST_START + id + INST_END);
    }

    /**
     * Add a binding.
     * @param from The source interface's instance id.
     * @param to The target interface's instance id.
     */
    public void addBinding(int from, int to) {
        // For from 3 and to 5 this gives "cn(i3,i5)". A repeated binding is dropped by
        // addPositive.
        addPositive(BIND_START + from + BIND_MIDDLE + to + BIND_END);
    }

    /**
     * Add setting of a value to an attribute.
     * @param id The instance's unique id.
     * @param key The attribute's name.
     * @param value The attribute's value.
     */
    public void setAttribute(int id, String key, Object value) {
        // For id 2, key "size" and value 4 this gives "hasattr(i2,attrDefsize,4)". A null value
        // throws NullPointerException. A name or value containing a comma splits into extra tokens
        // when ConfigurationState parses it back.
        addPositive(ATTR_START + id + ATTR_MIDDLE + NameMap.getAttributeName(key)
                + ATTR_MIDDLE + "" + NameMap.getAttributeValue(value.toString()) + "" + ATTR_END);
    }

    /**
     * Remove existence of an instance.
     * @param id The instance's unique id.
     */
    public void removeInstance(int id) {
        addNegative(INST_START + id + INST_END);
    }

    /**
     * Remove binding of inteface
     * @param from
     * @param to
     */
    public void removeBinding(int from, int to) {
        addNegative(BIND_START + from + BIND_MIDDLE + to + BIND_END);
    }

    /**
     * Adds positive conclusion to the statement.
     * @param atom
     */
    private void addPositive(String atom) {
        // Keeps insertion order and ignores duplicates. The check is a linear scan of the list.
        if (!pos.contains(atom))
            pos.add(atom);
    }

    /**
     * Adds negative part to the statement.
     * @param atom
     */
    private void addNegative(String atom) {
        if (!neg.contains(atom))
            neg.add(atom);
    }

    /**
     * Returns the internal list itself, not a copy, so changes made by the caller alter this
     * statement.
     */
    public List<String> getPositivePart() {
        return pos;
    }

    public List<String> getNegativePart() {
        return neg;
    }

    public String toString() {
        String s = "Positive: {";
        // Entries are joined with ", ". An empty part adds no entries.
        for (Iterator i = pos.iterator(); i.hasNext(); ) {
            s += i.next().toString();
            if (i.hasNext())
                s+= ", ";
        }
        s += "} Negative: {";
        for (Iterator i = neg.iterator(); i.hasNext(); ) {
            s += i.next().toString();
            if (i.hasNext())
                s+= ", ";
        }
        return s + "}";
    }
}
