/*
 * Shared property ids; BasicPropertySource implements this interface, so every source uses them
 * unqualified, and several compare incoming ids to them with ==.
 */
package telberix.modeller.ui.properties;

public interface IPropertyNames {
    String PROPERTY_NAME = "telberix.property.name";

    String PROPERTY_LOWER_BOUND = "telberix.property.lowerbound";
    String PROPERTY_UPPER_BOUND = "telberix.property.upperbound";
    String PROPERTY_ABSTRACT = "telberix.property.abstract";
    String PROPERTY_OPTIONAL = "telberix.property.optional";
    String PROPERTY_GROUNDED = "telberix.property.grounded";

    String PROPERTY_COMMENT = "telberix.property.comment";
}
