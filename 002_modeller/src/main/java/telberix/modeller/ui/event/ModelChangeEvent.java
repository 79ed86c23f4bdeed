/*
 * Event saying the model changed, optionally tagged with one of the three change kinds and marked
 * as an undo.
 */
package telberix.modeller.ui.event;

public class ModelChangeEvent extends ModellerEvent {
    public static final int TYPE = 0;
    public static final int COMPONENT = 1;
    public static final int FEATURE = 2;
    
    private boolean isUndo = false;
    /**
     * Stays -1 when a constructor without a type is used, so it then matches none of TYPE,
     * COMPONENT or FEATURE.
     */
    private int changeType = -1;

    public ModelChangeEvent() {
    }
    
    public ModelChangeEvent(int type) {
        this.changeType = type;
    }
    
    public ModelChangeEvent(boolean isUndo) {
        this.isUndo = isUndo;
    }
    
    public ModelChangeEvent(int type, boolean isUndo) {
        this.changeType = type;
        this.isUndo = isUndo;
    }

    public int getChangeType() {
        return changeType;
    }
    
    public boolean isUndo() {
        return isUndo;
    }

}
