package telberix.core.configuration.instance;

import java.io.Serializable;

/**
 * An Instance is an element of a configuration: a component, feature, interface, binding,
 * attribute or part instance. Instances are held by a Configuration and are serialized with it.
 */
public abstract class Instance implements Serializable {

    /**
     * Returns the kind of the instance: "component", "feature", "interface", "binding",
     * "attribute" or "part". For component and feature instances this is also the kind of their
     * type in the model.
     * 
     * @return the kind of the instance
     */
    public abstract String getInstanceKind();
}
