/*
 * Turns a TelberixModel into model source text written into a StringBuffer. appendModel chooses
 * the dialect header and sets the isFeatured and isComponented flags. It then calls the section
 * writers in a fixed order: interfaces, components, features, attributes. Those writers, and some
 * element writers below them, read the flags to leave out content that does not belong to the
 * chosen dialect. Names throughout go through one of three appendName overloads, which add a
 * quoted display name when one exists.
 */
package telberix.modeller.util;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import telberix.core.model.constraint.Expression;
import telberix.core.model.core.TelberixModel;
import telberix.core.model.type.AttributeDefinition;
import telberix.core.model.type.AttributeValueType;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.ComposableType;
import telberix.core.model.type.Connection;
import telberix.core.model.type.ElementaryDefinition;
import telberix.core.model.type.ElementaryType;
import telberix.core.model.type.FeatureType;
import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.InterfaceType;
import telberix.core.model.type.Name;
import telberix.core.model.type.PartDefinition;
import telberix.modeller.controllers.ConstraintController;

/**
 * Renders a TelberixModel as Forfamel, Koalish or Telberix source text. The two flags are set per
 * call on the one shared instance and read by every later appender, so calls must not overlap.
 */
public class TelberixModelPrinter {
	
	/**
	 * Created eagerly. The private constructor below keeps this as the only instance handed out by
	 * getInstance.
	 */
	private static TelberixModelPrinter instance = new TelberixModelPrinter();
	/**
	 * Both flags are rewritten by appendModel on every call that gets past its root checks. A call
	 * that returns early leaves them as the previous call set them.
	 */
	private boolean isFeatured = false;
	private boolean isComponented = false;
	private TelberixModelPrinter(){
		
	}
	
	/**
	 * Returns an empty string when appendModel finds the root it needs missing and writes nothing.
	 */
	public String getAsString(TelberixModel model, String type) {
		StringBuffer sb = new StringBuffer();
		appendModel(sb, model, type);
		return sb.toString();
	}
	
	// Without components the model is printed as Forfamel, without features as Koalish.
	public void appendModel(StringBuffer sb, TelberixModel model, String type) {
		// The dialect is chosen by precedence. A model with no components is printed as Forfamel
		// whatever type says, so type "Koalish" with zero components still prints Forfamel. A
		// model with zero features and zero components also lands here and needs a feature root.
		// type must not be null.
		if(type.equals("Forfamel") || model.getComponentCount() == 0) {
			if(model.getFeatureRoot() == null)
				return;
			sb.append("Forfamel model " + model.getName());
			sb.append("\n\troot feature " + model.getFeatureRoot().getName());
			isFeatured = true;
			isComponented = false;
		}
		else if(type.equals("Koalish") || model.getFeatureCount() == 0) {
			// Reached only when the model has components and type is not "Forfamel".
			if(model.getComponentRoot() == null)
				return;
			sb.append("Koalish model " + model.getName());
			sb.append("\n\troot component " + model.getComponentRoot().getName());
			isComponented = true;
			isFeatured = false;
		}
		else {
			// The combined dialect needs both roots; if either is missing, nothing at all is
			// appended.
			if(model.getFeatureRoot() == null || model.getComponentRoot() == null)
				return;
			sb.append("Telberix model " + model.getName());
			sb.append("\n\troot component " + model.getComponentRoot().getName());
			sb.append("\n\troot feature " + model.getFeatureRoot().getName());
			isFeatured = true;
			isComponented = true;
		}
		// Interfaces, components and features each check the flags. Attributes are written in
		// every dialect.
		appendInterfaces(sb, model);
		appendComponents(sb, model);
		appendFeatures(sb, model);
		appendAttributes(sb, model);
	}

	private void appendAttributes(StringBuffer sb, TelberixModel model) {
		Iterator i = model.getAttributeValueTypes();
		// The section banner is written only when at least one attribute value type exists.
		if(i.hasNext())
			sb.append("\n\n//---attributes-----\n");
		while(i.hasNext()) {
			appendAttribute(sb, (AttributeValueType)i.next());
		}
	}
	
	private void appendAttribute(StringBuffer sb, AttributeValueType type) {
		sb.append("\n\nattribute type ");
		appendName(sb, type);
		sb.append(" = {");
		Iterator i = type.getValues();
		while(i.hasNext()) {
			sb.append(" ");
			appendName(sb, (Name)i.next());
			// Values are separated by commas and the brace closes after them: values a, b print
			// as "= { a, b }".
			if (i.hasNext())
				sb.append(",");
		}
		// With no values this prints "= { }".
		sb.append(" }\n");
	}
	
	private void appendFeatures(StringBuffer sb, TelberixModel model) {
		if(!isFeatured)
			return;
		Iterator i = model.getFeatureTypes();
		if(i.hasNext())
			sb.append("\n\n//---features-----\n");
		while(i.hasNext()) {
			appendFeature(sb, (FeatureType)i.next());
		}
	}
	
	private void appendFeature(StringBuffer sb, FeatureType type) {
		appendHeader(sb, type);
		Iterator i = type.getDirectParts();
		if(i.hasNext())
			sb.append("\n\tsubfeatures");
		while(i.hasNext()) {
			appendPartDefinition(sb, (PartDefinition)i.next());
		}
		i = type.getDirectAttributes();
		if(i.hasNext())
			sb.append("\n\tattributes");
		while(i.hasNext()) {
			appendAttributeDefinition(sb,
					(AttributeDefinition)i.next());
		}
		// Constraints are split with ConstraintController.isImplementation. Plain constraints
		// print in either dialect that reaches here. Implementation expressions print only when
		// isComponented is also set, which happens only in the combined Telberix dialect, because
		// the Forfamel branch clears it.
		i = type.getConstraints();
		List<Expression> constraints = new LinkedList<Expression>();
		List<Expression> implementation = new LinkedList<Expression>();
		while(i.hasNext()) {
			Expression ex = (Expression)i.next();
			if(ConstraintController.isImplementation(ex))
				implementation.add(ex);
			else constraints.add(ex);
		}
		if(constraints.size() > 0) {
			sb.append("\n\tconstraints");
			for(Expression ex : constraints)
				appendConstraint(sb, ex, false);
		}
		if(implementation.size() > 0 && isComponented) {
			sb.append("\n\timplementation");
			for(Expression ex : implementation)
				appendConstraint(sb, ex, true);
		}
		// A feature closes with a blank line after the brace, while appendComponent closes with a
		// bare "\n}".
		sb.append("\n}\n\n");
	}
	
	/**
	 * Writes "[abstract] feature type" or "component type", the name, the supertypes and the
	 * opening brace.
	 */
	private void appendHeader(StringBuffer sb, ComposableType type) {
		sb.append("\n\n");
		if(type.isAbstract())
			sb.append("abstract ");
		sb.append(type.getTypeKind() + " type ");
		appendName(sb, type);
		Iterator i = type.getSupertypes();
		// Example: one supertype A gives " extends A". Two supertypes A and B give " extends(A,
		// B)", because the comma appends ", " and the loop adds another space before the next
		// name.
		if(i.hasNext()) {
			sb.append(" extends");
			ComposableType next = (ComposableType)i.next();
			boolean many = i.hasNext();
			if(many)
				sb.append("(");
			else sb.append(" ");
			appendName(sb, next);
			sb.append(i.hasNext()? ", " : "");
			while(i.hasNext()) {
				sb.append(" ");
				appendName(sb, (ComposableType)i.next());
				sb.append(i.hasNext()? ", " : "");
			}
			if(many)
				sb.append(")");
		}
		sb.append(" {");
	}

	private void appendConstraint(StringBuffer sb, Expression expression,
			boolean implementation) {
		// The implementation flag is passed through to getModelString, so the expression decides
		// its own text for each block.
		sb.append("\n\t\t" + expression.getModelString(implementation)
				+ ";");
	}
	
	/**
	 * Unlike the other banners, this one has no trailing newline; each component header starts
	 * with its own blank line.
	 */
	private void appendComponents(StringBuffer sb, TelberixModel model) {
		if(!isComponented)
			return;
		Iterator i = model.getComponentTypes();
		if(i.hasNext())
			sb.append("\n\n//---components-----");
		while(i.hasNext()) {
			appendComponent(sb, (ComponentType)i.next());
		}
	}
	
	private void appendComponent(StringBuffer sb, ComponentType type) {
		appendHeader(sb, type);
		Iterator i = type.getDirectParts();
		if(i.hasNext())
			sb.append("\n\tcontains");
		while(i.hasNext()) {
			appendPartDefinition(sb, (PartDefinition)i.next());
		}
		// Interfaces are grouped so all provided ones print before all required ones, each group
		// in iterator order.
		i = type.getDirectInterfaces();
		List<InterfaceDefinition> required = new LinkedList<InterfaceDefinition>();
		List<InterfaceDefinition> provided = new LinkedList<InterfaceDefinition>();
		while(i.hasNext()) {
			InterfaceDefinition definition = (InterfaceDefinition)i.next();
			if(definition.isProvides())
				provided.add(definition);
			else required.add(definition);
		}
		if(provided.size() > 0) {
			sb.append("\n\tprovides");
			for(int j=0; j<provided.size(); j++)
				appendInterfaceDefinition(sb, provided.get(j));
		}
		if(required.size() > 0) {
			sb.append("\n\trequires");
			for(int j=0; j<required.size(); j++)
				appendInterfaceDefinition(sb, required.get(j));
		}
		i = type.getDirectAttributes();
		if(i.hasNext())
			sb.append("\n\tattributes");
		while(i.hasNext()) {
			appendAttributeDefinition(sb,
					(AttributeDefinition)i.next());
		}
		i = type.getConnections();
		if(i.hasNext())
			sb.append("\n\tconnects");
		while(i.hasNext()) {
			appendConnection(sb, (Connection)i.next());
		}
		// Component constraints are not split by isImplementation; all of them print with
		// implementation set to false.
		i = type.getConstraints();
		if(i.hasNext()) {
			sb.append("\n\tconstraints");
			while(i.hasNext())
				appendConstraint(sb, (Expression)i.next(), false);
		}
		sb.append("\n}");
	}

	private void appendConnection(StringBuffer sb, Connection connection) {
		if(!isComponented)
			return;
		sb.append("\n\t\t" + connection.toString() + ";");
	}

	private void appendAttributeDefinition(StringBuffer sb,
			AttributeDefinition definition) {
		sb.append("\n\t\t");
		sb.append(definition.getType().getName());
		sb.append(" ");
		appendName(sb, definition);
		sb.append(";");
	}

	private void appendInterfaceDefinition(StringBuffer sb,
			InterfaceDefinition definition) {
		if(!isComponented)
			return;
		// Requires at least one possible type. With none, next() throws NoSuchElementException.
		Iterator i = definition.getPossibleTypes();
		InterfaceType first = (InterfaceType)i.next();
		String additional;
		// Examples: grounded and optional give " { grounded, optional }", grounded alone gives " {
		// grounded }", optional alone gives " { optional }", neither gives nothing.
		if(definition.isGrounded()) {
			additional = " { grounded";
			if(definition.isOptional())
				additional += ", optional }";
			else additional += " }";
		}
		else if(definition.isOptional())
			additional = " { optional }";
		else additional = "";
		// A single possible type prints as "T name". Several print as "(T1, T2) name", followed by
		// the modifiers and the semicolon.
		if(!i.hasNext()) {
			sb.append("\n\t\t");
			sb.append(first.getName());
			sb.append(" ");
			appendName(sb, definition);
			sb.append(additional);
		}
		else {
			sb.append("\n\t\t(");
			sb.append(first.getName());
			while(i.hasNext()) {
				sb.append(", ");
				sb.append(((InterfaceType)i.next()).getName());
			}
			sb.append(") ");
			appendName(sb, definition);
			sb.append(additional);
		}
		sb.append(";");
	}

	private void appendPartDefinition(StringBuffer sb, PartDefinition definition) {
		Iterator i = definition.getPossibleTypes();
		// Like interface definitions, a part needs at least one possible type, or next() throws.
		ComposableType first = (ComposableType)i.next();
		if(!i.hasNext()) {
			sb.append("\n\t\t");
			sb.append(first.getName());
			sb.append(" ");
		}
		else {
			sb.append("\n\t\t(");
			sb.append(first.getName());
			while(i.hasNext()) {
				sb.append(", ");
				sb.append(((ComposableType)i.next()).getName());
			}
			sb.append(") ");
		}
		appendName(sb, definition);
		// Bounds print only when they differ from exactly 1..1, and similarity is shown only with
		// them. Example: lower 0, upper 3, similarity 1 gives "name[0-3] {same}". Similarity 2
		// gives "{different}", and any other value adds no brace.
		if(definition.getLowerBound() != 1 || definition.getUpperBound() != 1) {
			String simString = null;
			if(definition.getSimilarity() == 2)
				simString = "different";
			else if(definition.getSimilarity() == 1)
				simString = "same";
			
			sb.append("[" + definition.getLowerBound() + "-" +
					definition.getUpperBound() + "]" +
					(simString==null? "" : (" {" + simString + "}")));
		}
		sb.append(";");
	}

	private void appendInterfaces(StringBuffer sb, TelberixModel model) {
		if(!isComponented)
			return;
		Iterator i = model.getInterfaceTypes();
		if(i.hasNext())
			sb.append("\n\n//---interfaces-----\n");
		while(i.hasNext()) {
			appendInterface(sb, (InterfaceType)i.next());
		}
	}

	private void appendInterface(StringBuffer sb, InterfaceType type) {
		sb.append("\n\ninterface type ");
		appendName(sb, type);
		sb.append(" {\n");
		Iterator it = type.getFunctions();
		while(it.hasNext()) {
			// Each function is written through its string conversion, one per line with a trailing
			// semicolon.
			sb.append("\t" + it.next() + ";\n");
		}
		sb.append("}\n");
	}
	
	/**
	 * The three appendName overloads behave identically: the name, then a space and the quoted
	 * display name if one exists. Which one runs is chosen by the argument's static type.
	 */
	private void appendName(StringBuffer sb, Name name) {
		sb.append(name.getName());
		if(name.hasDisplayName())
			sb.append(" " + modifyName(name.getDisplayName()));
	}
	
	private void appendName(StringBuffer sb, ElementaryType type) {
		sb.append(type.getName());
		if(type.hasDisplayName())
			sb.append(" " + modifyName(type.getDisplayName()));
	}

	// Wraps the display name in quotes unless it is quoted already.
	private String modifyName(String displayName) {
		// Example: My Part becomes "My Part" in quotes, while an already quoted value is returned
		// unchanged. A lone quote character both starts and ends with a quote, so it passes
		// through as is.
		if(displayName.startsWith("\"") && displayName.endsWith("\""))
			return displayName;
		else return "\"" + displayName + "\"";
	}

	private void appendName(StringBuffer sb,
			ElementaryDefinition definition) {
		sb.append(definition.getName());
		if(definition.hasDisplayName())
			sb.append(" " + modifyName(definition.getDisplayName()));
	}

	/**
	 * Every caller shares this one instance, along with its two flags.
	 */
	public static TelberixModelPrinter getInstance() {
		return instance;
	}
}
