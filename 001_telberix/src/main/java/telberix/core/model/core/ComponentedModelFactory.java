/*
 * Supplies a private HashMap-backed ComponentedModel with separate maps for component and
 * interface types and one root field. Adds reject names already present. Adding an interface also
 * walks all stored interfaces and links it under each supertype it reports. The root is kept apart
 * from the component map: it need not be registered there, and removing its name leaves it set.
 */
package telberix.core.model.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import telberix.core.model.exception.RootAlreadyDefinedException;
import telberix.core.model.exception.TypeAlreadyDefinedException;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.InterfaceType;

public class ComponentedModelFactory {

	public static ComponentedModel getComponentedModel() {
		return new ComponentedModelImpl();
	}

	private static class ComponentedModelImpl implements ComponentedModel {

		private ComponentType root;
		private Map<String, ComponentType> componentTypes = new HashMap<String, ComponentType>();
		private Map<String, InterfaceType> interfaceTypes = new HashMap<String, InterfaceType>();
		
		public ComponentedModelImpl() {
		}

		public ComponentType getComponentType(String n) {
			return componentTypes.get(n);
		}

		public void addComponentType(ComponentType t) throws TypeAlreadyDefinedException {
			String n = t.getName();
			if (componentTypes.containsKey(n))
				throw new TypeAlreadyDefinedException(t);
			componentTypes.put(t.getName(), t);
		}

		public Iterator<ComponentType> getComponentTypes() {
			return componentTypes.values().iterator();
		}

		public int getComponentCount() {
			return componentTypes.size();
		}

		public void removeComponentType(String n) {
			componentTypes.remove(n);
		}

		public ComponentType getComponentRoot() {
			return root;
		}

		/**
		 * The root can be set only once; a second call throws until removeComponentRoot clears the
		 * field. Passing null while no root is set leaves it unset.
		 */
		public void setComponentRoot(ComponentType r) throws RootAlreadyDefinedException {
			if (this.root != null)
				throw new RootAlreadyDefinedException(r);
			this.root = r;
		}

		public void addInterfaceType(InterfaceType t) throws TypeAlreadyDefinedException {
			String n = t.getName();
			if (interfaceTypes.containsKey(n))
				throw new TypeAlreadyDefinedException(t);
			interfaceTypes.put(t.getName(), t);
		    // set possible supertypes
		    for (InterfaceType u : interfaceTypes.values()) {
		    	if (t.isSubtype(u))
		    		u.addSubtype(t);
		    }
		}

		public int getInterfaceCount() {
			return interfaceTypes.size();
		}

		public InterfaceType getInterfaceType(String n) {
			return interfaceTypes.get(n);
		}

		public Iterator<InterfaceType> getInterfaceTypes() {
			return interfaceTypes.values().iterator();
		}

		public void removeInterfaceType(String n) {
			interfaceTypes.remove(n);
		}

		public void removeComponentRoot() {
			this.root = null;
		}

		/**
		 * If n is already a key, this is a no-op; otherwise the entry is re-keyed and o is
		 * renamed. If o was not stored at all, it still ends up stored under n.
		 */
		public void updateTypeName(ComponentType o, String n) {
			if (componentTypes.containsKey(n))
				return;
			componentTypes.remove(o.getName());
			o.setName(n);
			componentTypes.put(n, o);
		}

		public void updateTypeName(InterfaceType o, String n) {
			if (interfaceTypes.containsKey(n))
				return;
			interfaceTypes.remove(o.getName());
			o.setName(n);
			interfaceTypes.put(n, o);
		}
	}
}
