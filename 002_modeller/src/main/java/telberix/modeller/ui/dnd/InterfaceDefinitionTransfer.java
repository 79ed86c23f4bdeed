package telberix.modeller.ui.dnd;

/**
 * Transfer class for type {@link telberix.core.model.type.InterfaceDefinition}.
 * 
 * 
 */
public class InterfaceDefinitionTransfer extends TelberixTransfer {

	private static final String TYPENAME = "interface-definition-transfer-format";
	/**
	 * Registered once when the class loads. Only component type nodes accept this format, since
	 * interface definitions move between component types.
	 */
	private static final int TYPEID = registerType(TYPENAME);
	private static final InterfaceDefinitionTransfer instance = new InterfaceDefinitionTransfer();

	/**
	 * Creates an instance of the transfer type.
	 */
	private InterfaceDefinitionTransfer() {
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
	public static InterfaceDefinitionTransfer getInstance() {
		return instance;
	}
}
