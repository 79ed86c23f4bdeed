package telberix.core.configuration.task;

/**
 * Undo and redo rules used as a tasks
 *
 */
public class UndoTask extends ClientTask {

    private boolean isUndo;
   
    /**
     * Constructor
     * @param undo true if undo rule, false if redo rule
     */
    public UndoTask(boolean undo) {
	// Undo and redo requests are never marked as user tasks.
	super(false);
	isUndo = undo;
    }

    /**
     * Returns true if the rule is undo rule, false if redo rule
     * @return boolean
     */
    public boolean isUndo() { return isUndo; }

}
