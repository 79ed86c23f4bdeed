/*
 * Event carrying a type string; it never reports itself as an undo.
 */
package telberix.modeller.ui.event;

public class ModelTypeChangedEvent extends ModellerEvent {
    private String type;

    public ModelTypeChangedEvent(String type) {
        this.type = type;
    }
    
    @Override
    public boolean isUndo() {
        return false;
    }

}
