/*
 * Supplies a private HashMap-backed FeaturedModel: feature types are keyed by getName(), and one
 * root field is kept apart from the map. Names must be unique on add, and renames re-key the
 * entry. Removing a type by name does not touch the root.
 */
package telberix.core.model.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import telberix.core.model.exception.RootAlreadyDefinedException;
import telberix.core.model.exception.TypeAlreadyDefinedException;
import telberix.core.model.type.FeatureType;

public class FeaturedModelFactory {

	public static FeaturedModel getFeaturedModel() {
		return new FeaturedModelImpl();
	}

	private static class FeaturedModelImpl implements FeaturedModel {

		private FeatureType root;
		private Map<String, FeatureType> featureTypes = new HashMap<String, FeatureType>();
		
		public FeaturedModelImpl() {
		}

		public FeatureType getFeatureType(String n) {
			return featureTypes.get(n);
		}

		public void addFeatureType(FeatureType t) throws TypeAlreadyDefinedException {
			String n = t.getName();
			if (featureTypes.containsKey(n))
				throw new TypeAlreadyDefinedException(t);
			featureTypes.put(t.getName(), t);
		}

		public Iterator<FeatureType> getFeatureTypes() {
			return featureTypes.values().iterator();
		}

		public int getFeatureCount() {
			return featureTypes.size();
		}

		public void removeFeatureType(String n) {
			featureTypes.remove(n);
		}

		public FeatureType getFeatureRoot() {
			return root;
		}

		/**
		 * The root can be set only while it is empty. For example, setting A and then B throws on
		 * B, while setting A, calling removeFeatureRoot, and then setting B succeeds.
		 */
		public void setFeatureRoot(FeatureType r) throws RootAlreadyDefinedException {
			if (this.root != null)
				throw new RootAlreadyDefinedException(r);
			this.root = r;
		}

		public void removeFeatureRoot() {
			this.root = null;
		}

		/**
		 * If n is already a key, this is a no-op. If o was not stored, it is still stored under n
		 * afterward.
		 */
		public void updateTypeName(FeatureType o, String n) {
			if (featureTypes.containsKey(n))
				return;
			featureTypes.remove(o.getName());
			o.setName(n);
			featureTypes.put(n, o);
		}
	}
}
