package telberix.core.model.type;

/**
 * A FeatureType describes a feature of a product. Its parts are its subfeatures.
 */
public class FeatureType extends ComposableType {
    public static final String TYPE_KIND = "feature";

    /**
     * Creates a new FeatureType.
     * 
     * @param name
     *            the name of the feature type
     */
    public FeatureType(String name) {
        super(name);
    }

    /**
     * Creates a new FeatureType.
     * 
     * @param name
     *            the name of the feature type
     */
    public FeatureType(Name name) {
        super(name);
    }

    public String getTypeKind() {
        return TYPE_KIND;
    }
}
