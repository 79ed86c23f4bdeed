package telberix.modeller.ui.dnd;

/**
 * Class to exchange type transfer data: the name of a type and its type code (0 feature, 1
 * component, 2 interface, 3 attribute value type).
 * 
 */
public class TypeTransferData {
	private String name;
	private int type;

	public TypeTransferData(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
}
