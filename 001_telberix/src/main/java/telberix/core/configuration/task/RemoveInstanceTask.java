package telberix.core.configuration.task;

import java.util.Iterator;

import telberix.core.configuration.core.Configuration;
import telberix.core.configuration.instance.BindingInstance;
import telberix.core.configuration.instance.ComponentInstance;
import telberix.core.configuration.instance.ComposableInstance;
import telberix.core.configuration.instance.Instance;
import telberix.core.configuration.instance.InterfaceInstance;
import telberix.core.configuration.reference.Reference;

/**
 * To remove an instance from the configuration
 */
public class RemoveInstanceTask extends ClientTask {

    private Instance instance;
    private Reference reference;

    /**
     * Constructor
     */
    public RemoveInstanceTask(Instance instance) {
	// Delegates with no parent task, so the removal subtasks are built at once from the given
	// instance.
	this(null, instance);
    }
    /**
     * Constructor
     */
    public RemoveInstanceTask(Reference reference) {
	// The instance stays null and no subtasks exist until convertReferences resolves this
	// reference.
	super(null, false);
	this.reference = reference;
    }

    /**
     * Constructor
     */
    public RemoveInstanceTask(ClientTask parentTask, Instance instance) {
	super(parentTask, false);
	this.instance = instance;
	// Builds the whole removal tree (parts, interfaces, bindings) when the task is created, before
	// it runs.
	generateSubTasks();
    }

    /**
     * Remove instances that are parts of this instance, interfaces that
     * are part of this component and bindings of this interface.
     */
    private void generateSubTasks() {
	if(instance instanceof ComposableInstance) {
	    for(Iterator parts = ((ComposableInstance)instance).getInstancesAsPartsOfType(null);parts.hasNext();) {
		Instance part = (Instance)parts.next();
		// An instance listed among its own parts is skipped; otherwise each new subtask would
		// rebuild the same subtask without end.
		if(instance == part)
		    continue; // avoid recursion
		addSubTask(new RemoveInstanceTask(this, part));
	    }

	    // Components also own interfaces, and each interface subtask in turn queues removal of its
	    // bindings.
	    if (instance instanceof ComponentInstance) {
		for(Iterator interfaces=((ComponentInstance)instance).getInterfaces();interfaces.hasNext();) {
		    InterfaceInstance interfaceInstance = (InterfaceInstance)interfaces.next();
		    addSubTask(new RemoveInstanceTask(this, interfaceInstance));
		}
	    }
	} else if (instance instanceof InterfaceInstance) {
	    // An interface takes its bindings with it.
	    for(Iterator bindings = ((InterfaceInstance)instance).getBindings();bindings.hasNext();) {
		BindingInstance binding = (BindingInstance)bindings.next();
		addSubTask(new RemoveInstanceTask(this, binding));
	    }
	}
    }

    /**
     * Returns the Instance to remove.
     * @return Instance
     */
    public Instance getInstance() { return instance; }

    /**
     * Returns a textual representation of this task.
     * @return String textual representation of this task.
     */
    public String toString() {
	// Needs a non-null instance, so a task built from a reference must have its references
	// converted first.
	return "RemoveInstanceTask[" + instance.toString() + "]";
    }

    /**
     * Checks whether two remove tasks are semantically equal.
     * @param object An object to compare with.
     * @return boolean true if the given object is semantically equal to this object.
     */
    public boolean equals(Object object) {
	// Equality depends only on the instance being removed, not on the parent task.
	if(object instanceof RemoveInstanceTask)
	    return ((RemoveInstanceTask)object).getInstance().equals(instance);
	else
	    return false;
    }
    
    /**
     * Converts references into real objects, based on the given configuration.
     * @param configuration The configuration where the references are resolved.
     */
    public void convertReferences(Configuration configuration) {
	// Resolves only once, and only for tasks built from a reference. If the lookup yields null, no
	// subtasks are added.
	if(instance == null && reference != null) {
	    instance = configuration.getInstance(reference);
	    generateSubTasks();
	}
    }
}
