/*
 * Holds the modeller's shared constants: integer codes for the kinds of model element, relative
 * icon resource paths, and symbolic colour key strings. The integer codes form a chain in which
 * each is one more than the one before, so they run from 0 to 10 with no gaps.
 */
package telberix.modeller.util;

public interface Constants {

	public static final int FEATURE_TYPE = 0;

	/**
	 * Because each code is derived from the one above it, inserting or reordering a line renumbers
	 * every later code.
	 */
	public static final int COMPONENT_TYPE = FEATURE_TYPE + 1;

	public static final int INTERFACE_TYPE = COMPONENT_TYPE + 1;

	public static final int ATTRIBUTE_VALUE_TYPE = INTERFACE_TYPE + 1;

	public static final int ATTRIBUTE_DEFINITION = ATTRIBUTE_VALUE_TYPE + 1;

	public static final int INTERFACE_DEFINITION = ATTRIBUTE_DEFINITION + 1;

	public static final int PART_DEFINITION = INTERFACE_DEFINITION + 1;

	public static final int CONSTRAINT = PART_DEFINITION + 1;

	public static final int CONNECTION = CONSTRAINT + 1;
	/**
	 * The last two codes evaluate to 9 for CONSTRAINT_GROUP and 10 for CONNECTION_GROUP.
	 */
	public static final int CONSTRAINT_GROUP = CONNECTION + 1;
	public static final int CONNECTION_GROUP = CONSTRAINT_GROUP + 1;

	/**
	 * Icon entries are resource paths relative to the icons folder. Some kinds share a file:
	 * INTERFACE_TYPE and INTERFACE_DEFINITION both use interface.gif.
	 */
	public static final String FEATURE_TYPE_IMAGE_STRING = "icons/feature.gif";

	public static final String COMPONENT_TYPE_IMAGE_STRING = "icons/component.gif";

	public static final String INTERFACE_TYPE_IMAGE_STRING = "icons/interface.gif";

	public static final String ATTRIBUTE_VALUE_TYPE_IMAGE_STRING = "icons/attribute.gif";

	public static final String ABSTRACT_FEATURE_TYPE_IMAGE_STRING = "icons/abstract_feature.gif";

	public static final String ABSTRACT_COMPONENT_TYPE_IMAGE_STRING = "icons/abstract_component.gif";

	public static final String INTERFACE_PROVIDES_IMAGE_STRING = "icons/interface_provides.gif";

	public static final String INTERFACE_REQUIRES_IMAGE_STRING = "icons/interface_requires.gif";

	/**
	 * This is the same file as ATTRIBUTE_VALUE_TYPE_IMAGE_STRING, so attribute definitions and
	 * attribute value types share one icon.
	 */
	public static final String ATTRIBUTE_DEFINITION_IMAGE_STRING = "icons/attribute.gif";

	public static final String INTERFACE_DEFINITION_IMAGE_STRING = "icons/interface.gif";

	public static final String PART_DEFINITION_IMAGE_STRING = "icons/part.gif";

	/**
	 * Constraints use structure.gif, not a file named after the constraint kind.
	 */
	public static final String CONSTRAINT_IMAGE_STRING = "icons/structure.gif";

	public static final String CONNECTION_IMAGE_STRING = "icons/connect.gif";

	public static final String SUBFEATURE_IMAGE_STRING = "icons/subfeatureRole.gif";

	public static final String NEW_FEATURE_TYPE_IMAGE_STRING = "icons/newFeature.gif";

	public static final String NEW_COMPONENT_TYPE_IMAGE_STRING = "icons/newComponent.gif";

	public static final String NEW_INTERFACE_TYPE_IMAGE_STRING = "icons/newInterface.gif";

	public static final String NEW_ATTRIBUTE_VALUE_TYPE_IMAGE_STRING = "icons/newAttribute.gif";

	/**
	 * Colour entries are symbolic key strings, not colour values. A key need not match its
	 * constant's name: FEATURE_TYPE_COLOR_STRING is "FEATURE_COLOR" and
	 * PART_DEFINITION_COLOR_STRING is "PART_COLOR".
	 */
	public static final String FEATURE_TYPE_COLOR_STRING = "FEATURE_COLOR";

	public static final String COMPONENT_TYPE_COLOR_STRING = "COMPONENT_COLOR";

	public static final String INTERFACE_TYPE_COLOR_STRING = "INTERFACE_TYPE_COLOR";

	public static final String ATTRIBUTE_VALUE_COLOR_STRING = "ATTRIBUTE_VALUE_COLOR";

	public static final String ATTRIBUTE_DEFINITION_COLOR_STRING = "ATTRIBUTE_DEFINITION_COLOR";

	public static final String INTERFACE_DEFINITION_COLOR_STRING = "INTERFACE_DEFINITION_COLOR";

	public static final String PART_DEFINITION_COLOR_STRING = "PART_COLOR";

	public static final String SUBFEATURE_DEFINITION_COLOR_STRING = "SUBFEATURE_COLOR";

	public static final String CONSTRAINT_COLOR_STRING = "CONSTRAINT_COLOR";

	public static final String CONNECTION_COLOR_STRING = "CONNECTION_COLOR";

	public static final String COLOR_WHITE = "COLOR_WHITE";

}
