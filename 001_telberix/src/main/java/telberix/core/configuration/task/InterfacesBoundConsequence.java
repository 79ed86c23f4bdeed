package telberix.core.configuration.task;

/**
 * The consequence that two interfaces are bound, the atom cn(i&lt;from&gt;,i&lt;to&gt;)
 */
public class InterfacesBoundConsequence extends ConfigurationConsequence {

    private int toInterface;

    /**
     * Constructor
     * @param fromInterface id of the interface instance the binding starts from
     * @param toInterface id of the interface instance the binding goes to
     */
    public InterfacesBoundConsequence(int fromInterface, int toInterface) {
	super(fromInterface);
	this.toInterface = toInterface;
    }

    protected int getKindOrder() { return 1; }

    protected int compareContent(ConfigurationConsequence other) {
	int otherTo = ((InterfacesBoundConsequence) other).toInterface;
	return toInterface < otherTo ? -1 : (toInterface == otherTo ? 0 : 1);
    }

    /**
     * Returns a textual representation of this consequence.
     * @return String e.g. "InterfacesBoundConsequence[i3,i5]"
     */
    public String toString() {
	return "InterfacesBoundConsequence[i" + getInstanceId() + ",i" + toInterface + "]";
    }
}
