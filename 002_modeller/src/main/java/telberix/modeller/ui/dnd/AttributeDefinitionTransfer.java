package telberix.modeller.ui.dnd;

/**
 * Transfer class for type {@link telberix.core.model.type.AttributeDefinition}.
 * 
 * 
 */
public class AttributeDefinitionTransfer extends TelberixTransfer {
	private static final String TYPENAME = "attribute-definition-transfer-format";
	/**
	 * Registered once when the class loads. The format name must differ from every other
	 * transfer's name, or their ids would match and drops could not tell them apart.
	 */
	private static final int TYPEID = registerType(TYPENAME);
	private static final AttributeDefinitionTransfer instance = new AttributeDefinitionTransfer();

	/**
	 * Creates a new instance of the type..
	 */
	private AttributeDefinitionTransfer() {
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
	public static AttributeDefinitionTransfer getInstance() {
		return instance;
	}
}
