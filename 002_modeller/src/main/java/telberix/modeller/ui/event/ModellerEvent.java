/*
 * Abstract base of modeller events; each subclass answers whether it is an undo.
 */
package telberix.modeller.ui.event;

public abstract class ModellerEvent extends Throwable {
    public abstract boolean isUndo();
}
