package telberix.core.configuration.task;

/**
 * A consequence the solver draws for the configuration: an instance exists, two interfaces are
 * bound or an attribute has a value. Consequences are ordered first by kind, in that order, so
 * that instances come before the bindings and attributes that refer to them, then by instance id
 * and then by the rest of their content. Two consequences are equal when they say the same.
 */
public abstract class ConfigurationConsequence implements Comparable<ConfigurationConsequence> {

    private int instanceId;

    /**
     * Constructor
     * @param instanceId id of the instance the consequence is about
     */
    protected ConfigurationConsequence(int instanceId) {
	this.instanceId = instanceId;
    }

    /**
     * Returns the position of the kind in the order: 0 for instances, 1 for bindings and 2 for
     * attributes.
     * @return int
     */
    protected abstract int getKindOrder();

    /**
     * Compares the content after the instance id with a consequence of the same kind.
     * @param other a consequence of the same class and instance id
     * @return int negative, zero or positive as in compareTo
     */
    protected abstract int compareContent(ConfigurationConsequence other);

    public int compareTo(ConfigurationConsequence other) {
	if (getKindOrder() != other.getKindOrder())
	    return getKindOrder() < other.getKindOrder() ? -1 : 1;
	if (instanceId != other.instanceId)
	    return instanceId < other.instanceId ? -1 : 1;
	return compareContent(other);
    }

    public boolean equals(Object object) {
	return object instanceof ConfigurationConsequence
	    && compareTo((ConfigurationConsequence) object) == 0;
    }

    public int hashCode() {
	return toString().hashCode();
    }

    /**
     * Returns the id of the instance the consequence is about.
     * @return int
     */
    protected int getInstanceId() { return instanceId; }
}
