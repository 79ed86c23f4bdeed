/*
 * Hands out a private HashMap-backed AttributedModel, so callers only ever see the interface. Each
 * type is stored under its getName() value. Adding rejects a name already present, and renaming
 * goes through updateTypeName so the map key and the type's own name stay equal.
 */
package telberix.core.model.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import telberix.core.model.exception.TypeAlreadyDefinedException;
import telberix.core.model.type.AttributeValueType;

public class AttributedModelFactory {

	public static AttributedModel getAttributedModel() {
		return new AttributedModelImpl();
	}

	private static class AttributedModelImpl implements AttributedModel {

		private Map<String, AttributeValueType> attributeValueTypes = new HashMap<String, AttributeValueType>();
		
		public AttributedModelImpl() {
		}

		public AttributeValueType getAttributeValueType(String n) {
			return attributeValueTypes.get(n);
		}

		public void addAttributeValueType(AttributeValueType t) throws TypeAlreadyDefinedException {
			String n = t.getName();
			// The check runs before put, so adding a duplicate throws and leaves the existing
			// entry untouched.
			if (attributeValueTypes.containsKey(n))
				throw new TypeAlreadyDefinedException(t);
			attributeValueTypes.put(t.getName(), t);
		}

		public Iterator<AttributeValueType> getAttributeValueTypes() {
			return attributeValueTypes.values().iterator();
		}

		public int getAttributeValueCount() {
			return attributeValueTypes.size();
		}

		public void removeAttributeValueType(String n) {
			attributeValueTypes.remove(n);
		}

		/**
		 * If n is already a key, nothing changes; this includes n equal to o's current name.
		 * Otherwise the old key is removed before setName, because that removal looks the entry up
		 * by the old name.
		 */
		public void updateTypeName(AttributeValueType o, String n) {
			if (attributeValueTypes.containsKey(n))
				return;
			attributeValueTypes.remove(o.getName());
			o.setName(n);
			attributeValueTypes.put(n, o);
		}
	}
}
