package telberix.modeller.ui.dnd;

/**
 * Transfer class for type {@link telberix.core.model.type.InterfaceType}.
 * 
 * 
 */
public class InterfaceTypeTransfer extends TelberixTransfer {
	private static final String TYPENAME = "interface-type-transfer-format";
	/**
	 * Registered once when the class loads. Component types and interface definitions accept this
	 * id, the latter to add the dropped type to itself.
	 */
	private static final int TYPEID = registerType(TYPENAME);
	private static final InterfaceTypeTransfer instance = new InterfaceTypeTransfer();

	/**
	 * Creates an instance of this transfer type.
	 */
	private InterfaceTypeTransfer() {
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
	 * Returns one and only instance of this transfer type.
	 * 
	 * @return instance.
	 */
	public static InterfaceTypeTransfer getInstance() {
		return instance;
	}
}
