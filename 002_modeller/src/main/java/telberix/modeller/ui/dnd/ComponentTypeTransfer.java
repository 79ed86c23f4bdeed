package telberix.modeller.ui.dnd;

/**
 * Transfer class for type {@link telberix.core.model.type.ComponentType}.
 * 
 * 
 */
public class ComponentTypeTransfer extends TelberixTransfer {
	private static final String TYPENAME = "component-type-transfer-format";
	/**
	 * Registered once when the class loads. In the Component View this is the only format accepted
	 * over empty space, where it sets the component root.
	 */
	private static final int TYPEID = registerType(TYPENAME);
	private static final ComponentTypeTransfer instance = new ComponentTypeTransfer();

	/**
	 * Creates a new instance of the transfer type.
	 */
	private ComponentTypeTransfer() {
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { TYPEID };
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { TYPENAME };
	}

	/**
	 * Returns one and only instance of the transfer type.
	 * 
	 * @return instance
	 */
	public static ComponentTypeTransfer getInstance() {
		return instance;
	}
}
