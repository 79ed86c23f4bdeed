package telberix.core.configuration.reference;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A ComposableReference leads from the component or the feature root through parts to a
 * composable instance, or, when marked as a part reference, to the part of its last item.
 */
public class ComposableReference extends Reference {
    private boolean componentReference;
    private ArrayList items; // as ReferenceItems
    private boolean partReference;

    /**
     * Creates a composable reference.
     * 
     * @param isComponent
     *            <code>true</code> if the reference starts from <code>component-root</code>,
     *            <code>false</code> for <code>feature-root</code>
     * @param items
     *            the ReferenceItems of the path, none for the root itself
     */
    public ComposableReference(boolean isComponent, ArrayList items) {
        this.componentReference = isComponent;
        this.items = items;
    }

    public ComposableReference getComposable() {
        return this;
    }

    public boolean isComponentReference() {
        return componentReference;
    }

    /**
     * Returns the items of the path from the root.
     * 
     * @return an iterator of ReferenceItems
     */
    public Iterator getItems() {
        return items.iterator();
    }

    /**
     * Makes the reference denote the part of its last item instead of an instance in it.
     */
    public void setPartReference() {
        partReference = true;
    }

    public boolean isPartReference() {
        return partReference;
    }
}
