package telberix.core.configuration.task;

import telberix.core.configuration.instance.AttributedInstance;

/**
 * To edit the attributes of an instance; its sub-tasks set the single attributes
 */
public class EditAttributesTask extends ClientTask {

    private AttributedInstance instance;

    /**
     * Constructor
     * @param parentTask the task this task is a sub-task of, or null
     * @param userTask true if the user asked for the task
     * @param instance the instance whose attributes are edited
     */
    public EditAttributesTask(ClientTask parentTask, boolean userTask, AttributedInstance instance) {
	super(parentTask, userTask);
	this.instance = instance;
    }

    /**
     * Returns the instance whose attributes are edited.
     * @return AttributedInstance
     */
    public AttributedInstance getInstance() { return instance; }
}
