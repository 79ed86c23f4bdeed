/*
 * Contract for objects that register listeners and pass events on to them.
 */
package telberix.modeller.ui.event;

public interface ModelChangeProvider {
    public void addModelChangeListener(ModelChangeListener l);
    public void removeModelChangeListener(ModelChangeListener l);
    public void notify(ModellerEvent e);
}
