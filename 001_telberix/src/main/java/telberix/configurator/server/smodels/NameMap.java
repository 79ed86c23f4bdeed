/*
 * Builds the atom names used in engine statements by prefixing a model element's name with a tag
 * for its kind, so a component and a feature both named x become "compx" and "featx" and cannot
 * clash. Numeric attribute values are the one exception: they pass through bare.
 */
package telberix.configurator.server.smodels;

import telberix.core.model.type.AttributeDefinition;
import telberix.core.model.type.AttributeValueType;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.ElementaryType;
import telberix.core.model.type.FeatureType;
import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.InterfaceType;
import telberix.core.model.type.PartDefinition;

/**
 * Helper class to manage name maps.
 * 
 */
public class NameMap {

	private static final String ATTRVALUE = "av";
	private static final String OTHER = "other";
	private static final String ATTRDEF = "attrDef";
	private static final String INTDEF = "intDef";
	private static final String PARTDEF = "partDef";
	public static final String COMPONENT = "comp";
	public static final String FEATURE = "feat";
	public static final String INTERFACE = "int";
	public static final String ATTRIBUTE = "attr";
	
	/**
	 * Each cast picks the specific overload at compile time, and without it the call would resolve
	 * back to this method. A type of none of the three kinds gives null.
	 */
	public static String getSmName(ElementaryType et) {
		if (et instanceof ComponentType) return getSmName((ComponentType) et);
		if (et instanceof FeatureType) return getSmName((FeatureType) et);
		if (et instanceof InterfaceType) return getSmName((InterfaceType) et);
		return null;
	}
	
	public static String getSmName(ComponentType ct) {
		return COMPONENT + ct.getName();
	}
	public static String getSmName(FeatureType ft) {
		return FEATURE + ft.getName();
	}
	public static String getSmName(InterfaceType it) {
		return INTERFACE + it.getName();
	}
	public static String getSmName(AttributeValueType vt) {
		return ATTRIBUTE + vt.getName();
	}
	public static String getSmName(PartDefinition pt) {
		return PARTDEF + pt.getName();
	}
	public static String getSmName(InterfaceDefinition id) {
		return INTDEF + id.getName();
	}
	public static String getSmName(AttributeDefinition ad) {
		return ATTRDEF + ad.getName();
	}		
	/**
	 * Names with no model element behind them get the "other" prefix.
	 */
	public static String getSmName(String s) {
		return OTHER + s;
	}
	/**
	 * Delegates to getAttributeValue, so numeric strings come back unprefixed.
	 */
	public static String getSmNameForAttributeValue(String s) {
		return getAttributeValue(s);
	}	
	
	/**
	 * Same "attrDef" prefix as getSmName(AttributeDefinition), so an attribute named by string in
	 * ComputeStatement.setAttribute matches the name derived from its definition.
	 */
	public static String getAttributeName(String s) {
		return ATTRDEF + s;
	}
	public static String getInterfaceName(String s) {
		return INTDEF + s;
	}
	public static String getPartName(String s) {
		return PARTDEF + s;
	}
	/**
	 * Only the first character after a minus sign is checked. "12", "-10" and "3x" pass
	 * unchanged, "red" becomes "avred", and an empty string throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String getAttributeValue(String s) {
		// integer values are given as such
		if (Character.isDigit(s.charAt(s.startsWith("-") ? 1 : 0))) return s; 
		return ATTRVALUE + s;
	}

}
