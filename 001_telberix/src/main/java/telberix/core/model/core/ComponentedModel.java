/*
 * Contract for a model that holds two name-keyed registries, component types and interface types,
 * plus a single root component type. setComponentRoot may throw RootAlreadyDefinedException, and
 * removeComponentRoot clears the root. Each registry has its own add, lookup, remove, count,
 * iteration and rename.
 */
package telberix.core.model.core;

import java.io.Serializable;
import java.util.Iterator;

import telberix.core.model.exception.RootAlreadyDefinedException;
import telberix.core.model.exception.TypeAlreadyDefinedException;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.InterfaceType;

public interface ComponentedModel extends Serializable {

	public abstract ComponentType getComponentType(String n);
	public abstract void addComponentType(ComponentType t) throws TypeAlreadyDefinedException;
	public abstract Iterator<ComponentType> getComponentTypes();
	public abstract void removeComponentType(String n);
	public abstract int getComponentCount();

	public abstract ComponentType getComponentRoot();
	public abstract void setComponentRoot(ComponentType t) throws RootAlreadyDefinedException;

	public abstract InterfaceType getInterfaceType(String n);
	public abstract void addInterfaceType(InterfaceType t) throws TypeAlreadyDefinedException;
	public abstract Iterator<InterfaceType> getInterfaceTypes();
	public abstract void removeInterfaceType(String n);
	public abstract int getInterfaceCount();

	public abstract void removeComponentRoot();
	/**
	 * There is one overload per registry, and the static type of o decides which map is updated.
	 */
	public abstract void updateTypeName(ComponentType o, String n);
	public abstract void updateTypeName(InterfaceType o, String n);
}
