package telberix.core.configuration.task;

/**
 * The consequence that an attribute of an instance has a value, the atom
 * hasattr(i&lt;id&gt;,attrDef&lt;name&gt;,&lt;value&gt;). The name and the value are kept in
 * the solver's form (see NameMap).
 */
public class AttributeHasValueConsequence extends ConfigurationConsequence {

    private String attribute;
    private String value;

    /**
     * Constructor
     * @param instanceId id of the instance that has the attribute
     * @param attribute name of the attribute, as in the solver
     * @param value value of the attribute, as in the solver
     */
    public AttributeHasValueConsequence(int instanceId, String attribute, String value) {
	super(instanceId);
	this.attribute = attribute;
	this.value = value;
    }

    protected int getKindOrder() { return 2; }

    protected int compareContent(ConfigurationConsequence other) {
	AttributeHasValueConsequence o = (AttributeHasValueConsequence) other;
	int result = attribute.compareTo(o.attribute);
	return result != 0 ? result : value.compareTo(o.value);
    }

    /**
     * Returns a textual representation of this consequence.
     * @return String e.g. "AttributeHasValueConsequence[i2,attrDefsize,avbig]"
     */
    public String toString() {
	return "AttributeHasValueConsequence[i" + getInstanceId() + "," + attribute + "," + value + "]";
    }
}
