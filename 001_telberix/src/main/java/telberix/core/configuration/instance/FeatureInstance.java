package telberix.core.configuration.instance;

import java.util.Collections;
import java.util.Iterator;

import telberix.core.model.type.FeatureType;
import telberix.core.model.type.PartDefinition;

/**
 * A FeatureInstance is an instance of a feature type. Its parts hold its subfeatures.
 */
public class FeatureInstance extends ComposableInstance {
    public static final String INSTANCE_KIND = FeatureType.TYPE_KIND;

    /**
     * Creates a root feature instance and the possible subfeatures below it, numbered on from the
     * id in nextId, as the Translator numbers them after the component instances.
     * 
     * @param type
     *            the feature type of the root
     * @param nextId
     *            holds the next free id in its only element
     */
    public FeatureInstance(FeatureType type, int[] nextId) {
        this(type, null, -1, nextId);
    }

    /**
     * Creates a feature instance in a part, and its possible subfeatures.
     * 
     * @param type
     *            the feature type of the instance
     * @param partDefinition
     *            the part definition the instance belongs to, <code>null</code> for a root
     * @param index
     *            the index of the instance among the instances of its type in the part
     * @param nextId
     *            holds the next free id in its only element
     */
    FeatureInstance(FeatureType type, PartDefinition partDefinition, int index, int[] nextId) {
        super(type, partDefinition, index, nextId);
    }

    public String getInstanceKind() {
        return INSTANCE_KIND;
    }

    protected Iterator getOwnInterfaces() {
        return Collections.EMPTY_LIST.iterator();
    }
}
