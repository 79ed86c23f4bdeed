/*
 * Contract for a model that holds name-keyed feature types plus one root feature type, with
 * lookup, add, remove, count, iteration and rename. setFeatureRoot may throw
 * RootAlreadyDefinedException, and removeFeatureRoot clears the root so another can be set.
 */
package telberix.core.model.core;

import java.io.Serializable;
import java.util.Iterator;

import telberix.core.model.exception.RootAlreadyDefinedException;
import telberix.core.model.exception.TypeAlreadyDefinedException;
import telberix.core.model.type.FeatureType;

public interface FeaturedModel extends Serializable {

	public abstract FeatureType getFeatureType(String n);
	public abstract void addFeatureType(FeatureType t) throws TypeAlreadyDefinedException;
	public abstract Iterator<FeatureType> getFeatureTypes();
	public abstract void removeFeatureType(String n);
	public abstract int getFeatureCount();

	public abstract FeatureType getFeatureRoot();
	public abstract void setFeatureRoot(FeatureType t) throws RootAlreadyDefinedException;

	public abstract void removeFeatureRoot();
	public abstract void updateTypeName(FeatureType o, String n);
}
