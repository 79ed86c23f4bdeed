package telberix.core.configuration.task;

import telberix.core.configuration.instance.InterfaceInstance;

/**
 * To add an interface instance to a component of the configuration
 */
public class AddInterfaceTask extends ClientTask {

    private InterfaceInstance instance;

    /**
     * Constructor
     * @param parentTask the task this task is a sub-task of, or null
     * @param userTask true if the user asked for the task
     * @param instance the interface instance to add
     */
    public AddInterfaceTask(ClientTask parentTask, boolean userTask, InterfaceInstance instance) {
	super(parentTask, userTask);
	this.instance = instance;
    }

    /**
     * Returns the interface instance to add.
     * @return InterfaceInstance
     */
    public InterfaceInstance getAddedInstance() { return instance; }
}
