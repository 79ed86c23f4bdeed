package telberix.modeller.ui.dnd;

/**
 * Transfer class for type {@link telberix.core.model.type.PartDefinition}.
 * 
 * 
 */
public class PartDefinitionTransfer extends TelberixTransfer {
	private static final String TYPENAME = "part-definition-transfer-format";
	/**
	 * Registered once when the class loads. Component and feature type nodes accept this id when a
	 * part definition moves between types of the same kind.
	 */
	private static final int TYPEID = registerType(TYPENAME);
	private static final PartDefinitionTransfer instance = new PartDefinitionTransfer();

	/**
	 * Creates a new instance of the type..
	 */
	private PartDefinitionTransfer() {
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
	 * Returns the one and only instance of this transfer type.
	 * 
	 * @return instance
	 */
	public static PartDefinitionTransfer getInstance() {
		return instance;
	}
}
