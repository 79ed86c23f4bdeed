package telberix.core.model.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import telberix.core.model.exception.PropertyAlreadyDefinedException;

/**
 * The AttributedTypeFactory provides a way to create a default
 * AttributedTypeImplentation objects that implement the methods defined in the
 * AttributedType interface.
 */
public class AttributedTypeFactory {

  /**
   * No instances; only the static factory method is used.
   */
  private AttributedTypeFactory() {
    // This constructor is empty
  }

  /**
   * Creates a new instance of a default AttributeTypeImplementation object.
   * 
   * @param definingType
   *            the type object for which this implementation object is created
   *            for
   * 
   * @return the AttributeTypeImplementation object that takes care of the
   *         implementations of the methods defined in the AttributedType
   *         interface
   */
  public static AttributedType getAttributedTypeImplementation(
      ElementaryType definingType) {
    // Each call creates a new implementation with its own lists, bound to the given type.
    return new AttributedTypeImpl(definingType);
  }

  /**
   * An AttributedTypeImpl implements the methods defined in the AttributedType
   * interface in order to show inheritance mechanism that is not dependent from
   * the type using the AttributedType implementation.
   */
  static class AttributedTypeImpl implements AttributedType, Serializable {
    /**
     * Used for exception messages and, when it is a ComposableType, to reach its direct subtypes.
     */
    private ElementaryType definingType;
    /**
     * attributes holds both own and inherited definitions; directAttributes holds only those added
     * through addAttribute. Every direct attribute is also in attributes.
     */
    private List<AttributeDefinition> attributes;
    private List<AttributeDefinition> directAttributes;

    /**
     * Creates an attributedType implementation object that implements the
     * methods defined in the AttributedType interface in order to show
     * inheritance mechanism that is not dependent from the type using the
     * AttributedType implementation.
     * 
     * @param definingType
     *            the elementary type for which this implementation object is
     *            created for
     */
    public AttributedTypeImpl(ElementaryType definingType) {
      this.definingType = definingType;
      this.attributes = new ArrayList<AttributeDefinition>();
      this.directAttributes = new ArrayList<AttributeDefinition>();
    }

    public void addAttribute(AttributeDefinition attributeDefinition)
        throws PropertyAlreadyDefinedException {
      final String name = attributeDefinition.getName();

      // The name is checked against all attributes, inherited ones included, so a type cannot
      // directly redefine an inherited attribute name.
      for (AttributeDefinition attribute : attributes) {
        if (attribute.getName().equals(name)) {
          throw new PropertyAlreadyDefinedException(definingType, "attribute",
              name);
        }
      }

      // If no already defined attributes were found with the same name add the
      // attribute
      attributes.add(attributeDefinition);
      directAttributes.add(attributeDefinition);

      // Passed only to direct subtypes; each of them forwards it to its own direct subtypes
      // through addInheritedAttribute.
      if (definingType instanceof ComposableType) {
        for (Iterator subtypes = ((ComposableType) definingType)
            .getDirectSubtypes(); subtypes.hasNext();) {
          ComposableType subtype = (ComposableType) subtypes.next();
          subtype.addInheritedAttribute(attributeDefinition);
        }
      }
    }

    public void addInheritedAttribute(AttributeDefinition attributeDefinition)
        throws PropertyAlreadyDefinedException {
      // Presence is checked with contains on the definition object, not by name. This stops a
      // subtype reached along several inheritance paths from adding it twice. Unlike addAttribute,
      // no name clash is checked here.
      if (attributes.contains(attributeDefinition)) {
        return;
      }

      attributes.add(attributeDefinition);

      if (definingType instanceof ComposableType) {
        for (Iterator subtypes = ((ComposableType) definingType)
            .getDirectSubtypes(); subtypes.hasNext();) {
          ComposableType subtype = (ComposableType) subtypes.next();
          subtype.addInheritedAttribute(attributeDefinition);
        }
      }
    }

    public AttributeDefinition getAttributeDefinition(String attributeName) {
      for (AttributeDefinition attribute : attributes) {
        if (attribute.getName().equals(attributeName)) {
          return attribute;
        }
      }
      return null;
    }

    public Iterator<AttributeDefinition> getAttributes() {
      return attributes.iterator();
    }

    public Iterator<AttributeDefinition> getDirectAttributes() {
      return directAttributes.iterator();
    }

    public void removeAttribute(AttributeDefinition attributeDefinition) {
      // Subtypes receive removeAttribute as well, so the definition is also dropped from their
      // direct list if present there.
      directAttributes.remove(attributeDefinition);
      attributes.remove(attributeDefinition);

      if (definingType instanceof ComposableType) {
        for (Iterator subtypes = ((ComposableType) definingType)
            .getDirectSubtypes(); subtypes.hasNext();) {
          ComposableType subtype = (ComposableType) subtypes.next();
          subtype.removeAttribute(attributeDefinition);
        }
      }

    }
  }

}
