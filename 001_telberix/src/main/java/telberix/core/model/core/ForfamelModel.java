/*
 * A Model kind that combines a feature registry and an attribute registry, each built by its
 * factory and held in a private field. Every interface method forwards to the matching delegate,
 * so duplicate checks, root rules and rename behavior come from the factory implementations.
 * getType picks which registry to search from a kind string.
 */
package telberix.core.model.core;

import java.util.Iterator;

import telberix.core.model.exception.RootAlreadyDefinedException;
import telberix.core.model.exception.TypeAlreadyDefinedException;
import telberix.core.model.type.AttributeValueType;
import telberix.core.model.type.ElementaryType;
import telberix.core.model.type.FeatureType;

public class ForfamelModel extends Model implements FeaturedModel,
		AttributedModel {
	public static final String MODEL_KIND = "Forfamel";

	/**
	 * Field initializers run after super(name) returns, so both delegates are still null while the
	 * superclass constructor runs.
	 */
	private FeaturedModel featuredModelImpl = FeaturedModelFactory
			.getFeaturedModel();
	private AttributedModel attributedModelImpl = AttributedModelFactory
			.getAttributedModel();

	public ForfamelModel(String name) {
		super(name);
	}

	public String getModelKind() {
		return MODEL_KIND;
	}

	/**
	 * k must be non-null, since k.equals is called on it. "feature" and "attribute" each select a
	 * registry. Any other kind, such as "component", yields null, and so does an unknown name n.
	 */
	public ElementaryType getType(String n, String k) {
		if (k.equals("feature")) {
			return featuredModelImpl.getFeatureType(n);
		} else if (k.equals("attribute")) {
			return attributedModelImpl.getAttributeValueType(n);
		}
		return null;
	}

	public void addFeatureType(FeatureType t)
			throws TypeAlreadyDefinedException {
		featuredModelImpl.addFeatureType(t);
	}

	public int getFeatureCount() {
		return featuredModelImpl.getFeatureCount();
	}

	public FeatureType getFeatureRoot() {
		return featuredModelImpl.getFeatureRoot();
	}

	public FeatureType getFeatureType(String n) {
		return featuredModelImpl.getFeatureType(n);
	}

	public Iterator<FeatureType> getFeatureTypes() {
		return featuredModelImpl.getFeatureTypes();
	}

	public void removeFeatureType(String n) {
		featuredModelImpl.removeFeatureType(n);
	}

	public void setFeatureRoot(FeatureType t)
			throws RootAlreadyDefinedException {
		featuredModelImpl.setFeatureRoot(t);
	}

	public void addAttributeValueType(AttributeValueType t)
			throws TypeAlreadyDefinedException {
		attributedModelImpl.addAttributeValueType(t);
	}

	public int getAttributeValueCount() {
		return attributedModelImpl.getAttributeValueCount();
	}

	public AttributeValueType getAttributeValueType(String n) {
		return attributedModelImpl.getAttributeValueType(n);
	}

	public Iterator<AttributeValueType> getAttributeValueTypes() {
		return attributedModelImpl.getAttributeValueTypes();
	}

	public void removeAttributeValueType(String n) {
		attributedModelImpl.removeAttributeValueType(n);
	}

	public void removeFeatureRoot() {
		featuredModelImpl.removeFeatureRoot();
	}

	/**
	 * The overload is chosen by the static type of o: a FeatureType goes to the feature registry
	 * and an AttributeValueType to the attribute one.
	 */
	public void updateTypeName(FeatureType o, String n) {
		featuredModelImpl.updateTypeName(o, n);
	}

	public void updateTypeName(AttributeValueType o, String n) {
		attributedModelImpl.updateTypeName(o, n);
	}
}
