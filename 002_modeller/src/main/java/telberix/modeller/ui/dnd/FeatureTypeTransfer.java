package telberix.modeller.ui.dnd;

/**
 * Transfer class for type {@link telberix.core.model.type.FeatureType}.
 * 
 * 
 */
public class FeatureTypeTransfer extends TelberixTransfer {

	private static final String TYPENAME = "feature-type-transfer-format";
	/**
	 * Registered once when the class loads. The Feature View accepts only this format over empty
	 * space, where the dropped feature type becomes the root.
	 */
	private static final int TYPEID = registerType(TYPENAME);
	private static final FeatureTypeTransfer instance = new FeatureTypeTransfer();

	/**
	 * Creates an instance of this transfer type.
	 */
	private FeatureTypeTransfer() {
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
	 * @return instance
	 */
	public static FeatureTypeTransfer getInstance() {
		return instance;
	}
}
