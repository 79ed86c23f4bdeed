package telberix.core.configuration.instance;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import telberix.core.model.type.ComponentType;
import telberix.core.model.type.ComposableType;
import telberix.core.model.type.FeatureType;
import telberix.core.model.type.PartDefinition;

/**
 * A PartInstance is the instance of a part definition in a composable instance. It holds the
 * possible instances of the part, as the Translator generates them: for each concrete possible
 * type, as many instances as the upper bound allows, or a single one when the part requires
 * different types.
 */
public class PartInstance extends Instance {
    public static final String INSTANCE_KIND = "part";

    /**
     * Similarity code of a part whose instances must all have different types.
     */
    private static final int DIFFERENT = 2;

    private List instances; // as ComposableInstances

    /**
     * Creates the part instance and its possible instances.
     * 
     * @param definition
     *            the part definition
     * @param nextId
     *            holds the next free id in its only element
     */
    PartInstance(PartDefinition definition, int[] nextId) {
        instances = new ArrayList();
        for (Iterator i = definition.getAllPossibleTypesIterator(false); i.hasNext();) {
            ComposableType type = (ComposableType) i.next();
            int count = (definition.getSimilarity() == DIFFERENT) ? 1 : definition.getUpperBound();
            // Indices count the instances of one type, from 0, as in a configuration reference.
            for (int index = 0; index < count; index++) {
                if (type instanceof ComponentType)
                    instances.add(new ComponentInstance((ComponentType) type, definition, index, nextId));
                else
                    instances.add(new FeatureInstance((FeatureType) type, definition, index, nextId));
            }
        }
    }

    public String getInstanceKind() {
        return INSTANCE_KIND;
    }

    /**
     * Returns the instances of the part, grouped by type.
     * 
     * @return an iterator of ComposableInstances
     */
    public Iterator getInstances() {
        return instances.iterator();
    }
}
