package telberix.configurator.server.smodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import telberix.core.Activator;
import telberix.core.language.parser.ModelParser;

/**
 * The smodels engine (bin/libsmodels.so) on a program grounded by bin/lparse.
 */
public class EngineInterfaceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String LAMP = "Koalish model Lamp root component Lamp\n"
            + "component type Lamp { contains Bulb bulbs[1-2]; }\n"
            + "component type Bulb { attributes Colour colour; }\n"
            + "attribute type Colour = { red, green }";

    @Test
    public void computeStatementGivesTheConsequences() throws Exception {
        File lp = folder.newFile("Lamp.lp");
        FileWriter out = new FileWriter(lp);
        out.write(Translator.Translate(new ModelParser().parseModel(LAMP)));
        out.close();
        File sm = folder.newFile("Lamp.sm");
        File lparse = new File(new File(Activator.getPluginDir("telberix.core"), "bin"), "lparse");
        Process p = new ProcessBuilder(lparse.getPath(), lp.getPath()).redirectOutput(sm).start();
        assertEquals(0, p.waitFor());

        EngineInterface engine = new EngineInterface();
        assertTrue(engine.init(sm));
        // the lamp is i0, its bulbs i1 and i2
        ComputeStatement statement = new ComputeStatement();
        statement.addInstance(1);
        statement.setAttribute(1, "colour", "red");
        engine.resetComputeStatement(statement.getPositivePart(), statement.getNegativePart());
        ConfigurationState state = engine.getConfigurationState();
        assertTrue(state.isConsistent());
        assertFalse(state.isComplete());
        assertEquals("[InstanceExistsConsequence[i0], InstanceExistsConsequence[i1], "
                + "AttributeHasValueConsequence[i1,attrDefcolour,avred]]", SmodelsTest.list(state.getPositivePart()).toString());
        assertTrue(SmodelsTest.list(state.getNegativePart()).contains("AttributeHasValueConsequence[i1,attrDefcolour,avgreen]"));

        statement.removeInstance(2);
        engine.resetComputeStatement(statement.getPositivePart(), statement.getNegativePart());
        state = engine.getConfigurationState();
        assertTrue(state.isComplete());
        assertTrue(SmodelsTest.list(state.getNegativePart()).contains("InstanceExistsConsequence[i2]"));

        statement.setAttribute(1, "colour", "green");
        engine.resetComputeStatement(statement.getPositivePart(), statement.getNegativePart());
        assertFalse(engine.getConfigurationState().isConsistent());
    }
}
