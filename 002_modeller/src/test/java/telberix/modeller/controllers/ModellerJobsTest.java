/*
 * Each test starts from a fresh ModelController that holds an empty model whose file sits in a
 * JUnit temporary folder. It builds content by executing operations directly and checks the result
 * through the controller. buildTypes and buildCar are layered fixtures: buildCar adds parts,
 * attributes, interfaces and two constraints on top of the types and roots from buildTypes. Round
 * trips save with saveAs, reload into a second controller, and compare printed models with print
 * or type summaries with describe. The private list join of ConstraintDialog is reached by
 * reflection.
 */
package telberix.modeller.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.uml2.uml.AggregationKind;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;
import org.eclipse.ui.views.properties.IPropertySource;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import telberix.core.model.constraint.AttributeExpression;
import telberix.core.model.constraint.BooleanExpression;
import telberix.core.model.constraint.ComparisonExpression;
import telberix.core.model.constraint.ConnectedExpression;
import telberix.core.model.constraint.ConstantExpression;
import telberix.core.model.constraint.HasInstancesExpression;
import telberix.core.model.constraint.ImplicationExpression;
import telberix.core.model.constraint.IntegerExpression;
import telberix.core.model.constraint.PresentExpression;
import telberix.core.model.constraint.ReferenceItem;
import telberix.core.model.constraint.StructureReference;
import telberix.core.model.core.TelberixModel;
import telberix.core.model.type.AttributeDefinition;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.ComposableType;
import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.Name;
import telberix.core.model.type.PartDefinition;
import telberix.modeller.ui.dialogs.constraints.ConstraintDialog;
import telberix.modeller.ui.editor.operations.AddAttributeDefinitionOperation;
import telberix.modeller.ui.editor.operations.AddConstraintOperation;
import telberix.modeller.ui.editor.operations.AddInterfaceDefinitionOperation;
import telberix.modeller.ui.editor.operations.AddPartDefinitionOperation;
import telberix.modeller.ui.editor.operations.NewAttributeValueTypeOperation;
import telberix.modeller.ui.editor.operations.NewComposableTypeOperation;
import telberix.modeller.ui.editor.operations.NewInterfaceTypeOperation;
import telberix.modeller.ui.editor.operations.SetComponentRootOperation;
import telberix.modeller.ui.editor.operations.SetFeatureRootOperation;
import telberix.modeller.util.TelberixModelPrinter;

/**
 * The modeller's editing jobs without a workbench: the operations the dialogs issue, run, undone
 * and redone as the operation history does, on a ModelController; saving and loading the model;
 * exporting it to UML. The model built is the car of car.kbm.
 */
public class ModellerJobsTest {
	/**
	 * Shared empty supertype list passed to NewComposableTypeOperation for types without
	 * supertypes; nothing in this class adds to it.
	 */
	private static final List<ComposableType> NONE = new ArrayList<ComposableType>();

	/**
	 * A fresh directory for each test; setUp places the model file there, so mc.save() writes
	 * inside it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ModelController mc;

	@Before
	public void setUp() throws Exception {
		mc = new ModelController();
		// Names the model Car with model type Telberix and binds it to Car.kbm, which save() uses;
		// savesAsTextAndLoadsBack expects the type back from getModelType.
		mc.createModel("Car", "Telberix", new Path(folder.newFile("Car.kbm").getAbsolutePath()));
	}

	private static void run(IUndoableOperation op) throws Exception {
		// Executes with no monitor and no adaptable. The label serves as the assertion message, so
		// a failing operation is named.
		assertTrue(op.getLabel(), op.execute(null, null).isOK());
	}

	/** The controller the viewers hand to the dialogs for a type. */
	private ComposableTypeController controller(ComposableType type) {
		// The cast holds for feature and component types alike; undoesAndRedoesOperations narrows
		// it further to ComponentTypeController for component types.
		return (ComposableTypeController) mc.getControllerFactory().createController(type);
	}

	private void newType(String name, String displayName, boolean isFeature, boolean isAbstract, ComposableType supertype) throws Exception {
		// A null supertype means none; otherwise the type gets exactly one.
		List<ComposableType> supertypes = supertype == null ? NONE : Collections.singletonList(supertype);
		// After the name, the arguments are supertypes, abstract, feature and root. Root is always
		// false here; roots are set by the root operations, or by passing true as
		// undoesCreatingARootType does.
		run(new NewComposableTypeOperation(mc, new Name(name, displayName), supertypes, isAbstract, isFeature, false));
	}

	/** Types and roots, as ComposableTypeDialog, AttributeValueTypeDialog, InterfaceTypeDialog and the root dialogs make them. */
	private void buildTypes() throws Exception {
		// Values are keyed by plain name; small gets a display name, big gets none.
		HashMap<String, Name> values = new HashMap<String, Name>();
		values.put("small", new Name("small", "Small one"));
		values.put("big", new Name("big"));
		run(new NewAttributeValueTypeOperation(mc, new Name("Size"), values));
		run(new NewInterfaceTypeOperation(mc, new Name("Power", "Electric power"), new String[] { "supply" }));
		// Plug has Power's supply plus ground; createsEachKindOfTypeAndSetsTheRoots expects Plug
		// to count as a subtype of Power.
		run(new NewInterfaceTypeOperation(mc, new Name("Plug"), new String[] { "supply", "ground" }));
		newType("Engine", "The engine", false, false, null);
		// Device is abstract and becomes Battery's supertype, so interfaces added to Device show
		// up on Battery.
		newType("Device", null, false, true, null);
		newType("Battery", null, false, false, mc.getComponentType("Device"));
		newType("Car", null, false, false, null);
		run(new SetComponentRootOperation(mc, "Car"));
		newType("CarFeatures", null, true, false, null);
		run(new SetFeatureRootOperation(mc, "CarFeatures"));
		newType("Extra", null, true, true, null);
		newType("Radio", null, true, false, mc.getFeatureType("Extra"));
	}

	/** value(attribute) op constant, as AttributeExpressionDialog builds it. */
	private BooleanExpression value(ComposableType type, int attribute, int op, String constant) {
		// attribute indexes the list getAllAttributes(type, false) returns. For Car, index 0 is
		// Engine's size reached through part engine, which prints as value(engine, size).
		return new ComparisonExpression(new AttributeExpression(mc.getAllAttributes(type, false).get(attribute)),
				(IntegerExpression) (Object) new ConstantExpression(constant), op);
	}

	/** The whole car: definitions through the definition dialogs' operations, constraints as ConstraintDialog builds them. */
	private void buildCar() throws Exception {
		buildTypes();
		ComposableTypeController engine = controller(mc.getComponentType("Engine"));
		ComposableTypeController car = controller(mc.getComponentRoot());
		ComposableTypeController features = controller(mc.getFeatureRoot());
		// The booleans after the types are grounded, optional and provides, as the asserts show.
		// out (false, true, true) is provided and optional; Battery's in (true, false, false) is
		// required and grounded.
		run(new AddInterfaceDefinitionOperation(engine, new Name("out"), new String[] { "Plug" }, false, true, true));
		run(new AddAttributeDefinitionOperation(engine, new Name("size"), "Size"));
		run(new AddInterfaceDefinitionOperation(controller(mc.getComponentType("Battery")), new Name("in"), new String[] { "Power" }, true, false, false));
		// The numbers are lower bound, upper bound and similarity: batteries (1, 2, 1) has bounds
		// 1..2 and similarity 1.
		run(new AddPartDefinitionOperation(car, new Name("engine"), 1, 1, 0, new String[] { "Engine" }));
		run(new AddPartDefinitionOperation(car, new Name("batteries"), 1, 2, 1, new String[] { "Battery" }));
		run(new AddPartDefinitionOperation(features, new Name("extras", "Extras"), 0, 2, 2, new String[] { "Extra" }));
		run(new AddAttributeDefinitionOperation(features, new Name("engineSize"), "Size"));
		// Car's attribute 0 is Engine's size through part engine, so the constraint prints
		// value(engine, size) == big.
		run(new AddConstraintOperation(value(car.getComposableType(), 0, ComparisonExpression.opEquals, "big"), car));
		// Part 0 of the feature root is extras and its attribute 0 is engineSize, giving
		// present(extras) => value(engineSize) != small.
		BooleanExpression extras = new PresentExpression(mc.getAllParts(features.getComposableType()).get(0));
		run(new AddConstraintOperation(new ImplicationExpression(extras,
				value(features.getComposableType(), 0, ComparisonExpression.opNotEquals, "small")), features));
	}

	private static String constraints(ComposableType type) {
		StringBuffer sb = new StringBuffer();
		// Each constraint's toString followed by a semicolon; the expected strings in the tests
		// depend on this format.
		for (Iterator<?> it = type.getConstraints(); it.hasNext();)
			sb.append(it.next()).append(";");
		return sb.toString();
	}

	@Test
	public void createsEachKindOfTypeAndSetsTheRoots() throws Exception {
		buildTypes();
		assertEquals("Small one", mc.getAttributeType("Size").getValue("small").getDisplayName());
		assertTrue(mc.getAttributeType("Size").includesValue("big"));
		assertEquals("Electric power", mc.getInterfaceType("Power").getDisplayName());
		assertTrue(mc.getInterfaceType("Plug").isSubtype(mc.getInterfaceType("Power")));
		assertEquals("The engine", mc.getComponentType("Engine").getDisplayName());
		assertNull("a component type is not a feature type", mc.getFeatureType("Engine"));
		assertTrue(mc.getFeatureType("Extra").isAbstract());
		assertSame(mc.getFeatureType("Extra"), mc.getFeatureType("Radio").getSupertypes().next());
		assertSame(mc.getComponentType("Device"), mc.getComponentType("Battery").getSupertypes().next());
		assertSame(mc.getComponentType("Car"), mc.getComponentRoot());
		assertSame(mc.getFeatureType("CarFeatures"), mc.getFeatureRoot());
		ComposableTypeController radio = controller(mc.getFeatureType("Radio"));
		IPropertySource sheet = (IPropertySource) radio.getAdapter(IPropertySource.class);
		sheet.getPropertyDescriptors();
		// The sheet's descriptors were fetched before the supertype change and are fetched again
		// after it; supertype0 must then name CarFeatures, not Extra.
		radio.setSupertypes(Collections.singletonList((ComposableType) mc.getFeatureType("CarFeatures")));
		sheet.getPropertyDescriptors();
		assertEquals("the property sheet shows the new supertype", "CarFeatures", sheet.getPropertyValue("telberix.property.supertype0"));
		// An empty value map gives a value type with no values, which print must still close as {
		// }.
		run(new NewAttributeValueTypeOperation(mc, new Name("Colour"), new HashMap<String, Name>()));
		assertTrue("a value type without values yet closes its brace", print(mc).contains("attribute type Colour = { }\n"));
	}

	@Test
	public void addsPartsAttributesInterfacesAndConstraints() throws Exception {
		buildCar();
		PartDefinition batteries = mc.getComponentRoot().getPart("batteries");
		assertEquals(1, batteries.getLowerBound());
		assertEquals(2, batteries.getUpperBound());
		assertEquals(1, batteries.getSimilarity());
		assertSame(mc.getComponentType("Battery"), batteries.getPossibleTypes().next());
		assertSame(mc.getAttributeType("Size"), mc.getComponentType("Engine").getAttributeDefinition("size").getType());
		InterfaceDefinition out = mc.getComponentType("Engine").getInterface("out");
		// out was added with (false, true, true): provided, optional and not grounded.
		assertTrue(out.isProvides() && out.isOptional() && !out.isGrounded());
		assertSame(mc.getInterfaceType("Plug"), out.getPossibleTypes().next());
		assertEquals("value(engine, size) == big;", constraints(mc.getComponentRoot()));
		assertEquals("present(extras) => value(engineSize) != small;", constraints(mc.getFeatureRoot()));
	}

	/** ConstraintDialog joins its list into one constraint when an and or or run follows another operator. */
	@Test
	public void joinsTheConstraintDialogsListOfRuns() throws Exception {
		buildCar();
		ComposableTypeController car = controller(mc.getComponentRoot());
		List<StructureReference> parts = mc.getAllParts(car.getComposableType());
		BooleanExpression engine = new PresentExpression(parts.get(0)), batteries = new PresentExpression(parts.get(1));
		ConstraintDialog dialog = new ConstraintDialog(null, null, mc, false, car);
		// getExpression is private; it is called by reflection after setLists replaces the
		// dialog's list fields.
		Method join = ConstraintDialog.class.getDeclaredMethod("getExpression");
		join.setAccessible(true);
		// Each run joins the conditions A B A B with three operators; in the first, and-or-and
		// groups the two ands on either side of or.
		String[][] runs = { { "and", "or", "and" }, { "or", "=>", "or" } };
		String[] joined = { "(present(engine) and present(batteries)) or (present(engine) and present(batteries))",
				"(present(engine) or present(batteries)) => (present(engine) or present(batteries))" };
		for (int i = 0; i < runs.length; i++) {
			setLists(dialog, new ArrayList<Object>(Arrays.asList(engine, batteries, engine, batteries)),
					new ArrayList<Object>(Arrays.asList((Object[]) runs[i])));
			assertEquals(joined[i], ((BooleanExpression) join.invoke(dialog)).getModelString(false));
		}
		// a run that joins to one expression leaves the lists as they were, so => C can still follow
		List<Object> conditions = new ArrayList<Object>(Arrays.asList(engine, batteries)), operators = new ArrayList<Object>(Arrays.asList("and"));
		setLists(dialog, conditions, operators);
		join.invoke(dialog);
		// The dialog holds these same list objects, so the next getExpression sees these
		// additions.
		conditions.add(engine);
		operators.add("=>");
		assertEquals("(present(engine) and present(batteries)) => present(engine)", ((BooleanExpression) join.invoke(dialog)).getModelString(false));
	}

	/**
	 * Overwrites the private fields condList and operators with the given list objects themselves,
	 * not copies.
	 */
	private static void setLists(ConstraintDialog dialog, List<Object> conditions, List<Object> operators) throws Exception {
		for (String name : new String[] { "condList", "operators" }) {
			Field field = ConstraintDialog.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(dialog, name.equals("operators") ? operators : conditions);
		}
	}

	/** PresentExpressionDialog and ConnectedExpressionDialog list a component's own interfaces too; the constraints are saved and read back. */
	@Test
	public void offersInterfacesToPresentAndConnectedExpressions() throws Exception {
		buildCar();
		ComposableTypeController engine = controller(mc.getComponentType("Engine"));
		// The last reference offered for Engine is its own interface out, printed as
		// present(->out).
		List<StructureReference> present = mc.getPossiblePresentTypes(engine.getComposableType(), false);
		run(new AddConstraintOperation(new PresentExpression(present.get(present.size() - 1)), engine));
		assertEquals("present(->out);", constraints(engine.getComposableType()));
		List<StructureReference> interfaces = mc.getAllInterfaces(mc.getComponentRoot());
		// Seen from the root, interfaces come with paths through the parts: engine's out and
		// batteries' in.
		assertEquals("[component-root.engine->out, component-root.batteries->in]", modelStrings(interfaces));
		ComposableTypeController car = controller(mc.getComponentRoot());
		// The two-reference form connects the two interfaces; the one-reference form is added on
		// Engine before the round trip.
		run(new AddConstraintOperation(new ConnectedExpression(interfaces.get(0), interfaces.get(1)), car));
		assertTrue(constraints(car.getComposableType()).endsWith("connected_to(engine->out, batteries->in);"));
		run(new AddConstraintOperation(new ConnectedExpression(present.get(present.size() - 1)), engine));
		String path = new File(folder.getRoot(), "Connected.kbm").getPath();
		// Saved as text (false) and reloaded into a second controller; the two printed models must
		// match.
		mc.saveAs(path, false);
		ModelController loaded = new ModelController();
		loaded.loadModel(new Path(path));
		assertEquals(print(mc), print(loaded));
		// the edit dialog finds the reference read back among those it offers
		Iterator<?> read = loaded.getComponentType("Engine").getConstraints();
		// Skips Engine's first constraint, present(->out), to reach the one-reference
		// connected_to.
		read.next();
		// contains compares by equals, so the reference read back must equal one computed afresh.
		assertTrue(loaded.getAllInterfaces(loaded.getComponentType("Engine")).contains(
				((ConnectedExpression) read.next()).getFromReference()));
		// a feature type's implementation reference to an interface of the root itself, as read from a model
		run(new AddInterfaceDefinitionOperation(car, new Name("plug"), new String[] { "Plug" }, false, false, true));
		// Queried from the feature root with an empty path, the lookup is expected to find no
		// interface definition.
		assertNull(mc.getInterfaceDefinition(mc.getFeatureRoot().queryStructureReference(
				new ArrayList<ReferenceItem>(), new ReferenceItem("plug"), mc.getComponentRoot())));
	}

	private static String modelStrings(List<StructureReference> refs) {
		List<String> strings = new ArrayList<String>();
		for (StructureReference ref : refs)
			strings.add(ref.getModelString(true));
		return strings.toString();
	}

	@Test
	public void undoesAndRedoesOperations() throws Exception {
		buildTypes();
		// A feature type Door exists and is saved before ops[0] creates a component type of the
		// same name.
		newType("Door", null, true, false, null);
		mc.save();
		ComponentTypeController engine = (ComponentTypeController) controller(mc.getComponentType("Engine"));
		ComponentTypeController device = (ComponentTypeController) controller(mc.getComponentType("Device"));
		IUndoableOperation[] ops = new IUndoableOperation[6];
		run(ops[0] = new NewComposableTypeOperation(mc, new Name("Door"), NONE, false, false, false));
		run(ops[1] = new AddAttributeDefinitionOperation(engine, new Name("size"), "Size"));
		run(ops[2] = new AddPartDefinitionOperation(engine, new Name("battery"), 0, 1, 0, new String[] { "Battery" }));
		run(ops[3] = new AddInterfaceDefinitionOperation(engine, new Name("out"), new String[] { "Plug" }, false, false, true));
		run(ops[4] = new AddConstraintOperation(value(engine.getComposableType(), 0, ComparisonExpression.opEquals, "big"), engine));
		run(ops[5] = new AddInterfaceDefinitionOperation(device, new Name("p"), new String[] { "Power" }, false, false, false));
		// Undone newest first, then redone oldest first; the constraint in ops[4] refers to size
		// from ops[1].
		for (int i = ops.length - 1; i >= 0; i--)
			assertTrue(ops[i].getLabel(), ops[i].undo(null, null).isOK());
		assertNull("New Component Type undone", mc.getComponentType("Door"));
		assertNotNull("the feature type of the same name stays", mc.getFeatureType("Door"));
		assertNull(engine.getAttribute("size"));
		assertNull(engine.getPartDefinition("battery"));
		assertNull(engine.getInterface("out"));
		assertFalse(engine.getComposableType().hasConstraints());
		// Battery inherits p from Device, so undoing ops[5] removes it there too.
		assertFalse("the subtype loses the undone interface", mc.getComponentType("Battery").hasInterfaces());
		for (int i = 0; i < ops.length; i++)
			assertTrue(ops[i].getLabel(), ops[i].redo(null, null).isOK());
		assertNotNull(mc.getComponentType("Door"));
		assertNotNull(engine.getAttribute("size"));
		assertNotNull(engine.getPartDefinition("battery"));
		assertNotNull(engine.getInterface("out"));
		assertEquals("value(size) == big;", constraints(engine.getComposableType()));
		// describe on Battery lists the inherited p next to its supertype.
		assertEquals("Battery [extends Device, interface p]", describe(mc.getComponentType("Battery")));
		try {
			// A second interface named out on Engine must fail and leave the first, provided one
			// in place.
			run(new AddInterfaceDefinitionOperation(engine, new Name("out"), new String[] { "Power" }, false, false, false));
			fail("a second interface out");
		} catch (ExecutionException e) {
		}
		assertTrue("the first out stays", engine.getInterface("out").isProvides());
		((BasicController) device.getChildren()[0]).delete();
		// Device's first child is the controller of p; deleting it removes p from the subtype as
		// well.
		assertFalse("the subtype loses the deleted interface", mc.getComponentType("Battery").hasInterfaces());
		mc.save();
		// After a save, attaching Engine's out definition to Device must mark the model modified
		// again.
		device.addInterfaceDefinition(mc.getComponentType("Engine").getInterface("out"));
		assertTrue("a moved interface is a change", mc.isModified());
	}

	/** The root and part type dialogs list the names ModelController offers and pick the types by them. */
	@Test
	public void picksTypesByTheNamesItOffers() throws Exception {
		newType("Equipment", "Car equipment", true, false, null);
		newType("Light", "Head light", true, false, null);
		newType("Engine", "The engine", false, false, null);
		run(new AddPartDefinitionOperation(controller(mc.getFeatureType("Equipment")), new Name("light"), 1, 1, 0, new String[] { "Light" }));
		// Type names as offered to the dialogs; the first is expected to be Equipment, which then
		// becomes the feature root.
		List<String> offered = Arrays.asList(mc.getFeatureTypes());
		// Every name excluded for Light must come from the same offered list.
		assertTrue(offered.containsAll(Arrays.asList(mc.getExcludedFeatureTypes("Light"))));
		run(new SetFeatureRootOperation(mc, offered.get(0)));
		assertSame(mc.getFeatureType("Equipment"), mc.getFeatureRoot());
		run(new NewInterfaceTypeOperation(mc, new Name("Power", "Electric power"), new String[] { "on" }));
		// mc.getInterfaces() supplies names; with only Power defined, in gets Power as its type.
		run(new AddInterfaceDefinitionOperation(controller(mc.getComponentType("Engine")), new Name("in"), mc.getInterfaces(), true, false, false));
		assertSame(mc.getInterfaceType("Power"), mc.getComponentType("Engine").getInterface("in").getPossibleTypes().next());
	}

	@Test
	public void undoAfterSavingLeavesTheModelModified() throws Exception {
		IUndoableOperation door = new NewComposableTypeOperation(mc, new Name("Door"), NONE, false, false, false);
		run(door);
		ComposableType type = mc.getComponentType("Door");
		IUndoableOperation constraint = new AddConstraintOperation(new HasInstancesExpression(type), controller(type));
		run(constraint);
		// Saving makes the current state the clean point.
		mc.save();
		assertFalse(mc.isModified());
		constraint.undo(null, null);
		assertTrue(mc.isModified());
		// Redo returns to the saved state, so the model is clean again; undoing past the save,
		// type creation included, leaves it modified.
		constraint.redo(null, null);
		assertFalse("redone back to the saved model", mc.isModified());
		constraint.undo(null, null);
		door.undo(null, null);
		assertTrue(mc.isModified());
	}

	@Test
	public void undoesCreatingARootType() throws Exception {
		// The last argument true creates each type as its kind's root in one step.
		IUndoableOperation component = new NewComposableTypeOperation(mc, new Name("Car"), NONE, false, false, true);
		IUndoableOperation feature = new NewComposableTypeOperation(mc, new Name("CarFeatures"), NONE, false, true, true);
		run(component);
		run(feature);
		assertSame(mc.getComponentType("Car"), mc.getComponentRootController().getComposableType());
		assertSame(mc.getFeatureType("CarFeatures"), mc.getFeatureRoot());
		// Undoing the creation removes the root as well as the type; running the same operations
		// again restores both.
		component.undo(null, null);
		feature.undo(null, null);
		assertNull(mc.getComponentRoot());
		assertNull(mc.getFeatureRoot());
		assertNull(mc.getComponentType("Car"));
		assertNull("Create Root Feature undone", mc.getFeatureType("CarFeatures"));
		run(component);
		run(feature);
		assertSame(mc.getFeatureType("CarFeatures"), mc.getFeatureRoot());
	}

	@Test
	public void savesAsTextAndLoadsBack() throws Exception {
		buildCar();
		String path = new File(folder.getRoot(), "Saved.kbm").getPath();
		// false saves as text. Loading into a new controller must rebuild the same model, checked
		// by printing and by the identity of types, bounds and references.
		mc.saveAs(path, false);
		assertFalse(mc.isModified());
		ModelController loaded = new ModelController();
		loaded.loadModel(new Path(path));
		TelberixModel model = loaded.getModel();
		assertEquals("Telberix", loaded.getModelType());
		assertEquals("the reloaded model prints as it was saved", print(mc), print(loaded));
		assertSame(model.getComponentType("Car"), model.getComponentRoot());
		assertSame(model.getFeatureType("CarFeatures"), model.getFeatureRoot());
		assertTrue(model.getInterfaceType("Plug").isSubtype(model.getInterfaceType("Power")));
		assertSame(model.getAttributeValueType("Size"), model.getComponentType("Engine").getAttributeDefinition("size").getType());
		InterfaceDefinition in = model.getComponentType("Battery").getInterface("in");
		assertTrue(!in.isProvides() && !in.isOptional() && in.isGrounded());
		assertSame(model.getInterfaceType("Power"), in.getPossibleTypes().next());
		PartDefinition batteries = model.getComponentRoot().getPart("batteries");
		assertEquals(2, batteries.getUpperBound());
		assertEquals(1, batteries.getSimilarity());
		assertSame(model.getComponentType("Battery"), batteries.getPossibleTypes().next());
		assertSame(model.getFeatureType("Extra"), model.getFeatureRoot().getPart("extras").getPossibleTypes().next());
		assertSame(model.getFeatureType("Extra"), model.getFeatureType("Radio").getSupertypes().next());
		assertEquals(constraints(mc.getComponentRoot()), constraints(model.getComponentRoot()));
		assertEquals(constraints(mc.getFeatureRoot()), constraints(model.getFeatureRoot()));
	}

	/** A type's supertypes, parts, interfaces and attributes in name order, then its constraints. */
	private static String describe(ComposableType type) {
		List<String> members = new ArrayList<String>();
		for (Iterator<?> it = type.getSupertypes(); it.hasNext();)
			members.add("extends " + ((ComposableType) it.next()).getName());
		for (Iterator<?> it = type.getParts(); it.hasNext();)
			members.add("part " + ((PartDefinition) it.next()).getName());
		// The cast to ComponentType limits describe to component types. getParts, getInterfaces
		// and getAttributes include inherited members, as Thick shows depth, p and feet from Base.
		for (Iterator<?> it = ((ComponentType) type).getInterfaces(); it.hasNext();)
			members.add("interface " + ((InterfaceDefinition) it.next()).getName());
		for (Iterator<?> it = type.getAttributes(); it.hasNext();)
			members.add("attribute " + ((AttributeDefinition) it.next()).getName());
		// Sorted by prefix, then name: attribute, extends, interface, part.
		Collections.sort(members);
		StringBuffer sb = new StringBuffer(type.getName() + " " + members);
		for (Iterator<?> it = type.getConstraints(); it.hasNext();)
			sb.append("; ").append(((BooleanExpression) it.next()).getModelString(false));
		return sb.toString();
	}

	/** Arithmetic, negated and nested conjunctions, implications and equivalences, and component subtypes come back the same after saving and reopening. */
	@Test
	public void savesConstraintsAndComponentSubtypesAndLoadsThemBack() throws Exception {
		File file = folder.newFile("Stereo.kbm");
		FileWriter out = new FileWriter(file);
		// Model text is written straight to a file in the Koalish syntax the loader reads, nesting
		// arithmetic, not, and, implication and equivalence.
		out.write("Koalish model Stereo root component Stereo\n"
				+ "interface type Power { on; } attribute type Size = { small, large }\n"
				+ "component type Stereo { contains Speaker speakers[1-4]; Base base; attributes Size size;\n"
				+ "  constraints cardinality(speakers) * 2 - 1 >= 1; not (instance_of(base, Thin) and value(size) = large);\n"
				+ "  (cardinality(speakers) + 1) * -2 <= -4; not (present(base) <=> present(speakers));\n"
				+ "  (present(base) => present(speakers)) and value(size) = small; (present(base) => present(speakers)) => value(size) = small;\n"
				+ "  present(base) => (present(speakers) <=> value(size) = small); }\n"
				+ "abstract component type Base { contains Foot feet[0-4]; requires Power p; attributes Size depth; }\n"
				+ "component type Thin extends Base { } component type Thick extends Base { contains Foot extra[0-1]; }\n"
				+ "component type Speaker { } component type Foot { }");
		out.close();
		mc.loadModel(new Path(file.getPath()));
		String saved = new File(folder.getRoot(), "Saved.kbm").getPath();
		mc.saveAs(saved, false);
		ModelController loaded = new ModelController();
		loaded.loadModel(new Path(saved));
		// Printing adds parentheses around each arithmetic step: cardinality(speakers) * 2 - 1 >=
		// 1 comes back as ((cardinality(speakers) * 2) - 1) >= 1.
		assertEquals("Stereo [attribute size, part base, part speakers]; ((cardinality(speakers) * 2) - 1) >= 1; "
				+ "not (instance_of(base, Thin) and value(size) = large); ((cardinality(speakers) + 1) * -2) <= -4; "
				+ "not (present(base) <=> present(speakers)); (present(base) => present(speakers)) and value(size) = small; "
				+ "(present(base) => present(speakers)) => value(size) = small; present(base) => (present(speakers) <=> value(size) = small)",
				describe(loaded.getComponentRoot()));
		assertEquals("Thick [attribute depth, extends Base, interface p, part extra, part feet]", describe(loaded.getComponentType("Thick")));
		// Every component type of the first load must describe the same after the save and reload.
		for (Iterator<?> it = mc.getModel().getComponentTypes(); it.hasNext();) {
			ComposableType type = (ComposableType) it.next();
			assertEquals(describe(type), describe(loaded.getComponentType(type.getName())));
		}
	}

	@Test
	public void savesAModelWithoutRootsAsObjectAndLoadsItBack() throws Exception {
		newType("Engine", null, false, false, null);
		newType("Car", null, false, false, null);
		run(new AddPartDefinitionOperation(controller(mc.getComponentType("Car")), new Name("engines"), 0, 3, 2, new String[] { "Engine" }));
		// Without roots the model cannot be saved as text, so saveAs gets true here, unlike the
		// text round trips.
		assertFalse(mc.canBeSavedAsText());
		String path = new File(folder.getRoot(), "Draft.kbm").getPath();
		mc.saveAs(path, true);
		assertFalse(mc.isModified());
		ModelController loaded = new ModelController();
		loaded.loadModel(new Path(path));
		assertEquals("Car", loaded.getName());
		assertNull(loaded.getComponentRoot());
		PartDefinition engines = loaded.getComponentType("Car").getPart("engines");
		assertEquals(3, engines.getUpperBound());
		assertSame(loaded.getComponentType("Engine"), engines.getPossibleTypes().next());
	}

	@Test
	public void exportsToUml() throws Exception {
		buildCar();
		String path = new File(folder.getRoot(), "Car.uml").getPath();
		// Reads the export back with the same package and extension registrations the export uses.
		mc.exportAsUml(path);
		ResourceSet resources = new ResourceSetImpl();
		resources.getPackageRegistry().put(UMLPackage.eNS_URI, UMLPackage.eINSTANCE);
		resources.getResourceFactoryRegistry().getExtensionToFactoryMap().put(UMLResource.FILE_EXTENSION, UMLResource.Factory.INSTANCE);
		Resource resource = resources.getResource(URI.createFileURI(path), true);
		Model uml = (Model) resource.getContents().get(0);
		org.eclipse.uml2.uml.Class car = (org.eclipse.uml2.uml.Class) uml.getOwnedType("Car");
		// batteries is the composite end owned by Car, with bounds 1..2 taken from the part
		// definition.
		Property batteries = car.getOwnedAttribute("batteries", null);
		assertSame(AggregationKind.COMPOSITE_LITERAL, batteries.getAggregation());
		assertEquals(1, batteries.getLower());
		assertEquals(2, batteries.getUpper());
		assertSame(uml.getOwnedType("Battery"), batteries.getType());
		assertNotNull(batteries.getAssociation());
		assertTrue(((org.eclipse.uml2.uml.Class) uml.getOwnedType("Extra")).isAbstract());
		assertSame(uml.getOwnedType("Extra"), ((org.eclipse.uml2.uml.Class) uml.getOwnedType("Radio")).getGenerals().get(0));
		Interface plug = (Interface) uml.getOwnedType("Plug");
		assertNotNull(plug.getOwnedOperation("ground", null, null));
		org.eclipse.uml2.uml.Class engine = (org.eclipse.uml2.uml.Class) uml.getOwnedType("Engine");
		// Engine provides out of type Plug, so Plug is among its implemented interfaces.
		assertTrue(engine.getImplementedInterfaces().contains(plug));
		Enumeration size = (Enumeration) uml.getOwnedType("Size");
		assertNotNull(size.getOwnedLiteral("small"));
		assertSame(size, engine.getOwnedAttribute("size", null).getType());
	}

	@Test
	public void givesEachInterfaceDefinitionItsOwnController() throws Exception {
		buildCar();
		// A second, required interface on Engine; it becomes the last child of Engine's
		// controller.
		run(new AddInterfaceDefinitionOperation(controller(mc.getComponentType("Engine")), new Name("in"), new String[] { "Plug" }, false, false, false));
		Object[] battery = controller(mc.getComponentType("Battery")).getChildren();
		Object[] engine = controller(mc.getComponentType("Engine")).getChildren();
		// The display text is the type name, then the definition name, then {grounded} when the
		// definition is grounded.
		assertEquals("Power in {grounded}", ((BasicController) battery[0]).getDisplayText());
		assertEquals("Plug in", ((BasicController) engine[engine.length - 1]).getDisplayText());
		((InterfaceDefinitionController) engine[engine.length - 1]).setInterfaces(new String[] { "Power" });
		// Setting the types to Power alone replaces Plug.
		assertEquals("a type left out of the selection is dropped", "Power in", ((BasicController) engine[engine.length - 1]).getDisplayText());
	}

	private static String print(ModelController controller) {
		// Prints with the controller's model type, so two controllers print alike only when both
		// their model and their type match.
		return TelberixModelPrinter.getInstance().getAsString(controller.getModel(), controller.getModelType());
	}
}
