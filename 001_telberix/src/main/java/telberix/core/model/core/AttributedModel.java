/*
 * Contract for a registry of attribute value types keyed by name, with lookup, add, remove, count,
 * iteration and rename. It extends Serializable so models that implement it can be serialized.
 */
package telberix.core.model.core;

import java.io.Serializable;
import java.util.Iterator;

import telberix.core.model.exception.TypeAlreadyDefinedException;
import telberix.core.model.type.AttributeValueType;

public interface AttributedModel extends Serializable {

	public abstract AttributeValueType getAttributeValueType(String n);
	public abstract void addAttributeValueType(AttributeValueType t) throws TypeAlreadyDefinedException;
	public abstract Iterator<AttributeValueType> getAttributeValueTypes();
	public abstract void removeAttributeValueType(String n);
	public abstract int getAttributeValueCount();
	public abstract void updateTypeName(AttributeValueType o, String n);
}
