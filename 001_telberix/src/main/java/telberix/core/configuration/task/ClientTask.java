package telberix.core.configuration.task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A task a client asks the configurator to carry out. A task may be part of a parent task and
 * may have sub-tasks that are carried out with it.
 */
public abstract class ClientTask implements Serializable {

    private ClientTask parentTask;
    private boolean userTask;
    private List subTasks = new ArrayList(); // as ClientTasks

    /**
     * Constructor for a task with no parent task.
     * @param userTask true if the user asked for the task
     */
    public ClientTask(boolean userTask) {
	this(null, userTask);
    }

    /**
     * Constructor
     * @param parentTask the task this task is a sub-task of, or null
     * @param userTask true if the user asked for the task
     */
    public ClientTask(ClientTask parentTask, boolean userTask) {
	this.parentTask = parentTask;
	this.userTask = userTask;
    }

    /**
     * Returns the task this task is a sub-task of.
     * @return ClientTask the parent task, or null
     */
    public ClientTask getParentTask() { return parentTask; }

    /**
     * Returns true if the user asked for the task, false if it was deduced.
     * @return boolean
     */
    public boolean isUserTask() { return userTask; }

    /**
     * Adds a sub-task, carried out with this task, after the ones added before.
     * @param task the sub-task
     */
    public void addSubTask(ClientTask task) {
	subTasks.add(task);
    }

    /**
     * Returns the sub-tasks in the order they were added.
     * @return Iterator of ClientTasks
     */
    public Iterator getSubTasks() { return subTasks.iterator(); }
}
