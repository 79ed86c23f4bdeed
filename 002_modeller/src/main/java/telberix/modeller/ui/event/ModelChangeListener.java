/*
 * Callback a listener implements to hear about any modeller event.
 */
package telberix.modeller.ui.event;

public interface ModelChangeListener {
    public void modelChanged(ModellerEvent e);
}
