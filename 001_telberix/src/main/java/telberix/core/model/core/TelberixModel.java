/*
 * A Model kind that combines feature, component/interface and attribute registries, each held in a
 * replaceable delegate field. Every interface method forwards to one delegate, so uniqueness,
 * set-once roots, rename no-ops and interface supertype linking come from the factory
 * implementations. getType routes a kind string to the right registry. Three setters let callers
 * swap in other implementations after construction.
 */
package telberix.core.model.core;

import java.util.Iterator;

import telberix.core.model.exception.RootAlreadyDefinedException;
import telberix.core.model.exception.TypeAlreadyDefinedException;
import telberix.core.model.type.AttributeValueType;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.ElementaryType;
import telberix.core.model.type.FeatureType;
import telberix.core.model.type.InterfaceType;

public class TelberixModel extends Model implements FeaturedModel,
		ComponentedModel, AttributedModel {

	public static final String MODEL_KIND = "Telberix";

	/**
	 * These defaults come from the factories. Field initializers run after super(name) returns,
	 * and the setters below may replace them later.
	 */
	private FeaturedModel featuredModelImpl = FeaturedModelFactory
			.getFeaturedModel();
	private ComponentedModel componentedModelImpl = ComponentedModelFactory
			.getComponentedModel();
	private AttributedModel attributedModelImpl = AttributedModelFactory
			.getAttributedModel();

	public TelberixModel(String name) {
		super(name);
	}

	public String getModelKind() {
		return MODEL_KIND;
	}

	/**
	 * Each kind is matched exactly and case-sensitively with String.equals. For example,
	 * getType("Engine", "component") searches only the component map, and a kind that matches none
	 * of the four returns null. k must be non-null.
	 */
	public ElementaryType getType(String n, String k) {
		if (k.equals("feature")) {
			return featuredModelImpl.getFeatureType(n);
		} else if (k.equals("component")) {
			return componentedModelImpl.getComponentType(n);
		} else if (k.equals("interface")) {
			return componentedModelImpl.getInterfaceType(n);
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

	/**
	 * The feature root and the component root are independent; setting one does not affect the
	 * other.
	 */
	public void setFeatureRoot(FeatureType t)
			throws RootAlreadyDefinedException {
		featuredModelImpl.setFeatureRoot(t);
	}

	public void addComponentType(ComponentType t)
			throws TypeAlreadyDefinedException {
		componentedModelImpl.addComponentType(t);
	}

	/**
	 * Adding an interface also links it, inside the delegate, under each stored interface for
	 * which its isSubtype check holds.
	 */
	public void addInterfaceType(InterfaceType t)
			throws TypeAlreadyDefinedException {
		componentedModelImpl.addInterfaceType(t);
	}

	public int getComponentCount() {
		return componentedModelImpl.getComponentCount();
	}

	public ComponentType getComponentRoot() {
		return componentedModelImpl.getComponentRoot();
	}

	public ComponentType getComponentType(String n) {
		return componentedModelImpl.getComponentType(n);
	}

	public Iterator<ComponentType> getComponentTypes() {
		return componentedModelImpl.getComponentTypes();
	}

	public int getInterfaceCount() {
		return componentedModelImpl.getInterfaceCount();
	}

	public InterfaceType getInterfaceType(String n) {
		return componentedModelImpl.getInterfaceType(n);
	}

	public Iterator<InterfaceType> getInterfaceTypes() {
		return componentedModelImpl.getInterfaceTypes();
	}

	public void removeComponentType(String n) {
		componentedModelImpl.removeComponentType(n);
	}

	public void removeInterfaceType(String n) {
		componentedModelImpl.removeInterfaceType(n);
	}

	public void setComponentRoot(ComponentType t)
			throws RootAlreadyDefinedException {
		componentedModelImpl.setComponentRoot(t);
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

	/**
	 * This replaces the delegate outright: types and the root held by the old one are no longer
	 * reachable through this model, and nothing is copied over. A null m makes every later feature
	 * call throw NullPointerException.
	 */
	public void setFeaturedModel(FeaturedModel m) {
		this.featuredModelImpl = m;
	}

	/**
	 * The same replacement rule applies here to components, interfaces and the component root
	 * together, since they share one delegate.
	 */
	public void setComponentedModel(ComponentedModel m) {
		this.componentedModelImpl = m;
	}

	/**
	 * The same replacement rule applies to attribute value types.
	 */
	public void setAttributedModel(AttributedModel m) {
		this.attributedModelImpl = m;
	}

	public void removeComponentRoot() {
		componentedModelImpl.removeComponentRoot();
	}

	public void removeFeatureRoot() {
		featuredModelImpl.removeFeatureRoot();
	}

	/**
	 * Renames go through whichever delegate is current, so after a setter call they act on the new
	 * registry.
	 */
	public void updateTypeName(FeatureType o, String n) {
		featuredModelImpl.updateTypeName(o, n);
	}

	public void updateTypeName(ComponentType o, String n) {
		componentedModelImpl.updateTypeName(o, n);
	}

	public void updateTypeName(InterfaceType o, String n) {
		componentedModelImpl.updateTypeName(o, n);
	}

	public void updateTypeName(AttributeValueType o, String n) {
		attributedModelImpl.updateTypeName(o, n);
	}
}
