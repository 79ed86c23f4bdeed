package telberix.core.configuration.task;

import telberix.core.configuration.instance.AttributeInstance;
import telberix.core.configuration.instance.AttributedInstance;

/**
 * Representation for the task to set an attribute.
 */
public class SetAttributeTask extends ClientTask {

    private AttributeInstance attribute;
    private String attributeName;
    private String attributeValue;
    private String oldValue;
    private boolean wasUserSet;

    /**
     * Constructor
     */
    public SetAttributeTask(ClientTask parentTask, String name, String value) {
	// The user-task flag is inherited from the parent, so parentTask must be non-null.
	super(parentTask,parentTask.isUserTask());
	this.attributeName = name;
	this.attributeValue = value;
    }

    /**
     * Returns the instance whose attribute this task sets.
     */
    public AttributedInstance getParentInstance() {
	ClientTask parentTask = getParentTask();
	// The target instance is known only under an add-composable, add-interface or edit-attributes
	// parent. Any other parent yields null.
	if(parentTask instanceof AddComposableTask)
	    return ((AddComposableTask)parentTask).getAddedInstance();
	else if(parentTask instanceof AddInterfaceTask)
	    return ((AddInterfaceTask)parentTask).getAddedInstance();
	else if(parentTask instanceof EditAttributesTask)
	    return ((EditAttributesTask)parentTask).getInstance();
	else
	    return null;
    }

    /**
     * Set the attribute instance to get the old value and the set flag
     */
    public void setAttribute(AttributeInstance ai) {
	// Snapshots the value and user flag as they are at call time. Call this before the new value
	// is applied, or the old state is lost.
	attribute = ai;
	oldValue = ai.getValue();
	wasUserSet = ai.isUserAdded();
    }

    /**
     * Returns the attribute instance for this task.
     * @return attribute instance for this task.
     */
    public AttributeInstance getAttribute() { return attribute; }

    /**
     * Returns the attribute name
     * @return attribute name
     */
    public String getName() {
	return attributeName;
    }

    /**
     * Returns the attribute value for this task.
     * @return attribute value for this task.
     */
    public String getValue() {
	return attributeValue;
    }

    /**
     * Returns a textual representation of this task.
     * @return String textual representation of this task.
     */
    public String toString() {
	return "SetAttributeTask[" + attributeName + "=" + attributeValue + "]";
    }

    /**
     * Null until setAttribute has been called.
     */
    public String getOldValue() {
	return oldValue;
    }

    /**
     * Return whether the set value was set by the user
     */
    public boolean wasUserSet() {
	// False until setAttribute has been called.
	return wasUserSet;
    }
}
