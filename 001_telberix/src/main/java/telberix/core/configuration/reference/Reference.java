package telberix.core.configuration.reference;

import java.io.Serializable;

/**
 * A Reference is a parsed configuration reference, such as
 * <code>component-root.batteries[1]:Battery-&gt;in</code>. It starts with a composable reference
 * from the component or the feature root and may end in an interface, a binding or an attribute.
 */
public abstract class Reference implements Serializable {

    /**
     * Returns the composable reference the reference starts with; a composable reference returns
     * itself.
     * 
     * @return the composable reference
     */
    public abstract ComposableReference getComposable();

    /**
     * Tells if the reference starts from the component root rather than the feature root.
     * 
     * @return <code>true</code> for a reference from <code>component-root</code>
     */
    public boolean isComponentReference() {
        return getComposable().isComponentReference();
    }
}
