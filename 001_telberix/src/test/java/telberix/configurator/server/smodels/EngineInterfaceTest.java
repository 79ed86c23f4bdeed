/*
 * Runs the smodels engine end to end. Each test parses a model, translates it, grounds it with
 * bin/lparse into a temporary file and loads the result into an EngineInterface. A
 * ComputeStatement, or empty lists, then fixes which instances and attribute values must or must
 * not hold, and resetComputeStatement recomputes the ConfigurationState. The tests check
 * consistency, completeness and the listed consequences for parts, interfaces, inheritance,
 * quantifiers and arithmetic. Instance ids come either as fixed numbers or from a Configuration of
 * the same model, so both sides must number instances alike.
 */
package telberix.configurator.server.smodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import telberix.core.Activator;
import telberix.core.configuration.core.Configuration;
import telberix.core.configuration.instance.ComposableInstance;
import telberix.core.language.parser.ModelParser;
import telberix.core.model.constraint.OldInterfaceReference;
import telberix.core.model.core.KoalishModel;
import telberix.core.model.core.Model;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.Connection;

/**
 * The smodels engine (bin/libsmodels.so) on a program grounded by bin/lparse.
 */
public class EngineInterfaceTest {
    /**
     * A fresh temporary folder for each test, removed afterwards, holds the program file and the
     * grounded file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One lamp with one or two bulbs, each bulb taking one of two colours; the fixed instance
     * numbers in the first test rest on this shape.
     */
    private static final String LAMP = "Koalish model Lamp root component Lamp\n"
            + "component type Lamp { contains Bulb bulbs[1-2]; }\n"
            + "component type Bulb { attributes Colour colour; }\n"
            + "attribute type Colour = { red, green }";

    /** The engine on the translated model, grounded by bin/lparse, as ModelChecker does. */
    private EngineInterface engine(Model model) throws Exception {
        File lp = folder.newFile();
        FileWriter out = new FileWriter(lp);
        // The file is closed before lparse reads it, so the whole translated program is on disk.
        out.write(Translator.Translate(model));
        out.close();
        File sm = folder.newFile();
        File lparse = new File(new File(Activator.getPluginDir("telberix.core"), "bin"), "lparse");
        // lparse's standard output, the grounded program, goes straight into the second file.
        Process p = new ProcessBuilder(lparse.getPath(), lp.getPath()).redirectOutput(sm).start();
        // A nonzero exit code means grounding failed; waiting also ensures the output file is
        // complete before init reads it.
        assertEquals(0, p.waitFor());
        EngineInterface engine = new EngineInterface();
        assertTrue(engine.init(sm));
        return engine;
    }

    /** Whether the Koalish model with root type M and the given types has a configuration. */
    private boolean valid(String types) throws Exception {
        EngineInterface engine = engine(new ModelParser().parseModel("Koalish model M root component M " + types));
        // Empty positive and negative parts ask only whether any configuration exists at all.
        engine.resetComputeStatement(new ArrayList(), new ArrayList());
        return engine.getConfigurationState().isConsistent();
    }

    @Test
    public void computeStatementGivesTheConsequences() throws Exception {
        EngineInterface engine = engine(new ModelParser().parseModel(LAMP));
        // the lamp is i0, its bulbs i1 and i2
        ComputeStatement statement = new ComputeStatement();
        // Asks for bulb i1 with a red colour; lamp i0 follows as a consequence, while i2 stays
        // undecided, so the state is not yet complete.
        statement.addInstance(1);
        statement.setAttribute(1, "colour", "red");
        engine.resetComputeStatement(statement.getPositivePart(), statement.getNegativePart());
        ConfigurationState state = engine.getConfigurationState();
        assertTrue(state.isConsistent());
        assertFalse(state.isComplete());
        assertEquals("[InstanceExistsConsequence[i0], InstanceExistsConsequence[i1], "
                + "AttributeHasValueConsequence[i1,attrDefcolour,avred]]", SmodelsTest.list(state.getPositivePart()).toString());
        assertTrue(SmodelsTest.list(state.getNegativePart()).contains("AttributeHasValueConsequence[i1,attrDefcolour,avgreen]"));

        // Ruling out the second bulb decides every instance, so the state becomes complete with i2
        // among the negatives.
        statement.removeInstance(2);
        engine.resetComputeStatement(statement.getPositivePart(), statement.getNegativePart());
        state = engine.getConfigurationState();
        assertTrue(state.isComplete());
        assertTrue(SmodelsTest.list(state.getNegativePart()).contains("InstanceExistsConsequence[i2]"));

        // With green now asked for bulb i1, the test expects no consistent configuration.
        statement.setAttribute(1, "colour", "green");
        engine.resetComputeStatement(statement.getPositivePart(), statement.getNegativePart());
        assertFalse(engine.getConfigurationState().isConsistent());
    }

    /** Part types, similar parts, attributes of parts and quantified variables, as the Translator and lparse check them. */
    @Test
    public void partsAndQuantifiersGiveTheirVerdicts() throws Exception {
        String parts = "component type Engine { contains Plug plug[0-1]; } component type Plug { } ";
        // With engine[0-1] the engine can choose one Engine instance to satisfy the constraint.
        assertTrue(valid("component type M { contains Engine engine[0-1]; constraints has_part_of_type(Engine); } " + parts));
        assertTrue(valid("component type M { contains Engine engine[1]; constraints has_part_of_type(Plug); } " + parts));

        String lamps = "component type Led { } component type Bulb { }";
        // {same} forces both lamps to one type, so a Led and a Bulb cannot both be present.
        assertFalse(valid("component type M { contains (Led, Bulb) lamps[2] {same}; "
                + "constraints has_part_of_type(Led); has_part_of_type(Bulb); } " + lamps));
        // Leds only, or no lamps at all, satisfy the universal constraint.
        assertTrue(valid("component type M { contains (Led, Bulb) lamps[0-2]; "
                + "constraints for_all(L : lamps) instance_of(L, Led); } " + lamps));

        // A's type S offers 1 and 2, while T offers 1 and 3, so size 3 is reachable only when the
        // single part p is a B.
        assertTrue(valid("component type M { contains (A, B) p[1]; constraints value(p, size) = 3; } "
                + "component type A { attributes S size; } component type B { attributes T size; } "
                + "attribute type S = { 1, 2 } attribute type T = { 1, 3 }"));

        String shelves = "component type Shelf { contains Box boxes[1-2]; } component type Box { }";
        // boxes[1-2] gives each shelf one or two boxes, so a bound of at least 1 holds and at
        // least 3 cannot.
        assertTrue(valid("component type M { contains Shelf shelves[1-2]; "
                + "constraints for_all(S : shelves) cardinality(S.boxes) >= 1; } " + shelves));
        assertFalse(valid("component type M { contains Shelf shelves[1-2]; "
                + "constraints for_all(S : shelves) cardinality(S.boxes) >= 3; } " + shelves));
        // item[1] holds a single Box or Bag, so no shelf can have both the Box every shelf needs
        // and the Bag one shelf needs.
        assertFalse(valid("component type M { contains Shelf shelves[2]; constraints for_all(S : shelves) "
                + "has_part_of_type(S, Box); exists(S : shelves) has_part_of_type(S, Bag); } "
                + "component type Shelf { contains (Box, Bag) item[1]; } component type Box { } component type Bag { }"));
    }

    /** A required interface binds to a provided one; a connection between parts holds for any of their instances. */
    @Test
    public void interfacesAndConnectionsGiveTheirVerdicts() throws Exception {
        // Nothing in the model provides Power, so the required interface cannot be bound.
        assertFalse(valid("component type M { requires Power in; } interface type Power { on; }"));
        KoalishModel model = (KoalishModel) new ModelParser().parseModel("Koalish model M root component M "
                + "interface type Power { on; } component type M { contains Src s; Dst d[1-2]; } "
                + "component type Src { requires Power in; } component type Dst { provides Power out {optional}; }");
        ComponentType m = model.getComponentRoot();
        // The connection is added to the parsed model before engine() translates it, which is the
        // only way it reaches the program.
        m.addConnection(new Connection(new OldInterfaceReference(m.getPart("s"), m, model.getComponentType("Src").getInterface("in")),
                new OldInterfaceReference(m.getPart("d"), m, model.getComponentType("Dst").getInterface("out"))));
        EngineInterface engine = engine(model);
        engine.resetComputeStatement(new ArrayList(), new ArrayList());
        assertTrue(engine.getConfigurationState().isConsistent());
        // without the first d, s connects to the second
        ComputeStatement statement = new ComputeStatement();
        // The id comes from a Configuration of the same model, found by the path of the first d
        // instance.
        statement.removeInstance(((ComposableInstance) new Configuration(model).getInstance("component-root.d[0]")).getId());
        engine.resetComputeStatement(statement.getPositivePart(), statement.getNegativePart());
        assertTrue(engine.getConfigurationState().isConsistent());
    }

    /** Parts inherited from supertypes are found by name, in constraints of any level and in configurations. */
    @Test
    public void inheritedPartsAreFoundByName() throws Exception {
        String types = "component type M { contains Thin t; } component type Foot { } "
                + "abstract component type Base { contains Foot feet[0-2]; %s } "
                + "abstract component type Mid extends Base { %s } component type Thin extends Mid { %s }";
        // The three format slots put a constraint into Base, Mid or Thin; feet[0-2] lets at least
        // 1 hold but not at least 3.
        assertTrue(valid(String.format(types, "", "", "constraints cardinality(feet) >= 1;")));
        assertFalse(valid(String.format(types, "", "", "constraints cardinality(feet) >= 3;")));
        // In Mid, one foot gives 1 * 2 - 1 = 1, which already meets the bound.
        assertTrue(valid(String.format(types, "", "constraints cardinality(feet) * 2 - 1 >= 1;", "")));
        assertFalse(valid(String.format(types, "constraints cardinality(feet) >= 3;", "", "")));
        Configuration configuration = new Configuration(new ModelParser().parseModel("Koalish model M root component M "
                + String.format(types, "", "", "")));
        // The path reaches feet through t, although feet is declared only in Base.
        assertEquals("Foot", ((ComposableInstance) configuration.getInstance("component-root.t.feet[0]")).getType().getName());
    }

    /** Chains, signs, parentheses and repeated terms of arithmetic in constraints. */
    @Test
    public void arithmeticGivesItsVerdicts() throws Exception {
        // wheels[2] fixes the cardinality at 2, so each case below tests how the arithmetic is
        // grouped and evaluated.
        String wheels = "component type M { contains Wheel wheels[2]; attributes T t; constraints %s } "
                + "component type Wheel { } attribute type T = { -10, 0, 10 }";
        // Left to right, 2 - 1 - 1 is 0; grouping from the right would give 2 and flip this
        // verdict and the next.
        assertTrue(valid(String.format(wheels, "cardinality(wheels) - 1 - 1 = 0;")));
        assertFalse(valid(String.format(wheels, "cardinality(wheels) - 1 - 1 = 2;")));
        // 8 / 2 / 2 is 2 only when evaluated left to right; 8 / (2 / 2) would be 8.
        assertTrue(valid(String.format(wheels, "8 / 2 / 2 = cardinality(wheels);")));
        // Holds by choosing the value -10 for t.
        assertTrue(valid(String.format(wheels, "value(t) < 0;")));
        assertTrue(valid(String.format(wheels, "-cardinality(wheels) = -2;")));
        // (2 + 1) * 2 is 6, which meets 6 but not 7; without the parentheses, 2 + 1 * 2 would be
        // 4.
        assertTrue(valid(String.format(wheels, "(cardinality(wheels) + 1) * 2 >= 6;")));
        assertFalse(valid(String.format(wheels, "(cardinality(wheels) + 1) * 2 >= 7;")));
        assertTrue(valid(String.format(wheels, "cardinality(wheels) - cardinality(wheels) = 0;")));
    }

    /** The instances of a configuration are the program's, features numbered after the components. */
    @Test
    public void configurationInstancesAreThoseOfTheProgram() throws Exception {
        Model model = new ModelParser().parseModel("Telberix model Car root component Car root feature Equipment "
                + "component type Car { contains Wheel wheels[0-2]; } component type Wheel { } "
                + "feature type Equipment { subfeatures Light light; } feature type Light { }");
        EngineInterface engine = engine(model);
        // Feature paths start at feature-root; this id must match the light's number in the
        // program, where features come after the components.
        ComposableInstance light = (ComposableInstance) new Configuration(model).getInstance("feature-root.light");
        ComputeStatement statement = new ComputeStatement();
        statement.removeInstance(light.getId());
        engine.resetComputeStatement(statement.getPositivePart(), statement.getNegativePart());
        // If the id named a wheel instead, whose part allows zero to two instances, the state
        // would stay consistent and this assertion would fail.
        assertFalse(engine.getConfigurationState().isConsistent());
    }
}
