package telberix.core.model.core;

import java.io.Serializable;

import telberix.core.model.type.ElementaryType;

/**
 * A Model is a named configuration model. Its kind tells which of the Forfamel, Koalish and
 * Telberix languages it is written in.
 */
public abstract class Model implements Serializable {
	private String name;

	public Model(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the kind of the model: "Forfamel", "Koalish" or "Telberix".
	 */
	public abstract String getModelKind();

	/**
	 * Returns the type with the given name and kind ("feature", "component", "interface" or
	 * "attribute"), null if the model has none.
	 */
	public abstract ElementaryType getType(String name, String kind);
}
