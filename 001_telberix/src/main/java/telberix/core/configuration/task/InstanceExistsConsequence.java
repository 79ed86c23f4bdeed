package telberix.core.configuration.task;

/**
 * The consequence that an instance is in the configuration, the atom in(i&lt;id&gt;)
 */
public class InstanceExistsConsequence extends ConfigurationConsequence {

    /**
     * Constructor
     * @param instanceId id of the instance
     */
    public InstanceExistsConsequence(int instanceId) {
	super(instanceId);
    }

    protected int getKindOrder() { return 0; }

    protected int compareContent(ConfigurationConsequence other) {
	return 0;
    }

    /**
     * Returns a textual representation of this consequence.
     * @return String e.g. "InstanceExistsConsequence[i7]"
     */
    public String toString() {
	return "InstanceExistsConsequence[i" + getInstanceId() + "]";
    }
}
