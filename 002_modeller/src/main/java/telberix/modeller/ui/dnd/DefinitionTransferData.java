/*
 * Holds a dragged definition's name, its owner's name and the kind codes of both, never changed
 * after construction; drop adapters compare the codes with constants such as PART_DEFINITION and
 * COMPONENT_TYPE.
 */
package telberix.modeller.ui.dnd;

/**
 * Class to exchange definition transfer data.
 * 
 */
public class DefinitionTransferData {
	private int parentType;
	private int type;
	private String parentName;
	private String name;

	public DefinitionTransferData(String name, String parentName, int type,
			int parentType) {
		this.name = name;
		this.parentName = parentName;
		this.type = type;
		this.parentType = parentType;
	}

	public String getName() {
		return name;
	}

	public String getParentName() {
		return parentName;
	}

	public int getParentType() {
		return parentType;
	}

	public int getType() {
		return type;
	}
}
