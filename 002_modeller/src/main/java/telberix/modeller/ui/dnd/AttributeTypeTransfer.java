package telberix.modeller.ui.dnd;

/**
 * Transfer class for type {@link telberix.core.model.type.AttributeType}.
 * 
 * 
 */
public class AttributeTypeTransfer extends TelberixTransfer {
	private static final String TYPENAME = "sttribute-type-transfer-format";
	/**
	 * Registered once when the class loads. validateDrop tells attribute types apart from other
	 * dragged items only by the id this name yields.
	 */
	private static final int TYPEID = registerType(TYPENAME);
	private static final AttributeTypeTransfer instance = new AttributeTypeTransfer();

	/**
	 * Creates a new instance of the type.
	 */
	private AttributeTypeTransfer() {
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
	public static AttributeTypeTransfer getInstance() {
		return instance;
	}
}
