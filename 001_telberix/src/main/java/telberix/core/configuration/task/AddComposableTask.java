package telberix.core.configuration.task;

import telberix.core.configuration.instance.ComposableInstance;

/**
 * To add a composable instance, a component or a feature, to the configuration
 */
public class AddComposableTask extends ClientTask {

    private ComposableInstance instance;

    /**
     * Constructor
     * @param parentTask the task this task is a sub-task of, or null
     * @param userTask true if the user asked for the task
     * @param instance the instance to add
     */
    public AddComposableTask(ClientTask parentTask, boolean userTask, ComposableInstance instance) {
	super(parentTask, userTask);
	this.instance = instance;
    }

    /**
     * Returns the instance to add.
     * @return ComposableInstance
     */
    public ComposableInstance getAddedInstance() { return instance; }
}
