/*
 * Checks the two writers of a configuration, using a fresh car configuration.
 * XMLConfigurationDescription produces XML either as a string or in a file.
 * TelberixConfigurationDescription produces a text form that has a components section and then a
 * features section. The describe helper writes through the file interface, with the component root
 * and then the feature root as the roots, and reads the result back for substring checks.
 */
package telberix.core.configuration.description;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import telberix.core.configuration.core.Configuration;
import telberix.core.configuration.core.ConfigurationTest;
import telberix.core.configuration.instance.BindingInstance;
import telberix.core.configuration.instance.Instance;
import telberix.core.configuration.instance.InterfaceInstance;

public class ConfigurationDescriptionTest {

    private static String describe(ConfigurationDescription description, Configuration c) throws Exception {
        // A temporary file is used because describe writes to a File rather than returning text.
        File file = File.createTempFile("configuration", ".txt");
        file.deleteOnExit();
        List<Instance> roots = new ArrayList<Instance>();
        roots.add(c.getComponentRoot());
        roots.add(c.getFeatureRoot());
        description.describe(file, roots, "mine");
        // Windows line endings are turned into "\n" so the expected strings work whatever line
        // separator the platform writes.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8").replace("\r\n", "\n");
    }

    @Test
    public void writesXml() throws Exception {
        Configuration c = ConfigurationTest.carConfiguration();
        // The component root is passed before the feature root, yet the string puts the feature
        // element first, as the next check requires.
        String xml = new XMLConfigurationDescription().getXMLString("mine", "", c.getComponentRoot(),
                c.getFeatureRoot()).replace("\r\n", "\n");
        assertTrue(xml, xml.contains("<configuration name=\"mine\">"));
        assertTrue(xml, xml.indexOf("<feature type=\"CarFeatures\" name=\"root\">")
                < xml.indexOf("<component type=\"Car\" name=\"root\">"));
        // Each nesting level adds one tab. An attribute that has no value yet is written as
        // value="", and the functions of an interface are listed inside it.
        assertTrue(xml, xml.contains("<component type=\"Engine\" name=\"engine\">\n\t\t\t<attribute name=\"size\" value=\"\" />\n"
                + "\t\t\t<interface type=\"Plug\" name=\"out\" direction=\"provided\">\n"
                + "\t\t\t\t<function name=\"supply\" />\n\t\t\t\t<function name=\"ground\" />"));
        String file = describe(new XMLConfigurationDescription(), c);
        // In the file written by describe, the component root follows the configuration element
        // directly.
        assertTrue(file, file.contains("<configuration name=\"mine\">\n\t<component type=\"Car\" name=\"root\">"));
        // A feature that has no children is written as a self-closing element.
        assertTrue(file, file.contains("<feature type=\"Navigator\" name=\"extras\" />"));
    }

    @Test
    public void writesText() throws Exception {
        Configuration c = ConfigurationTest.carConfiguration();
        // The binding is only constructed; creating it attaches it to both interfaces, so it
        // appears in the text below.
        new BindingInstance((InterfaceInstance) c.getInstance("component-root.engine->out"),
                (InterfaceInstance) c.getInstance("component-root.batteries[0]->in"));
        String text = describe(new TelberixConfigurationDescription(), c);
        // The root block lists each contained part with its index. Bindings appear under connects,
        // named by part and interface without indexes.
        assertTrue(text, text.startsWith("//-------- components ---------------------------\n"
                + "component root:Car {\n\tcontains\n\t\tEngine engine[0];\n\t\tBattery batteries[0];\n"
                + "\t\tBattery batteries[1];\n\tconnects\n\t\tengine.out = batteries.in;\n}\n"));
        // Each child component gets a block of its own, with sections for its attributes and for
        // the interfaces it provides.
        assertTrue(text, text.contains("component engine[0]:Engine {\n\tattributes\n\t\tsize = ;\n\tprovides\n\t\tPlug out;\n}\n"));
        assertTrue(text, text.contains("component batteries[1]:Battery {\n\trequires\n\t\tPower in;\n}\n"));
        // Both extras features are written as extras[0].
        assertTrue(text, text.contains("//-------- features ---------------------------\nfeature root:CarFeatures {\n"
                + "\tattributes\n\t\tengineSize = ;\n\tsubfeatures\n\t\tRadio extras[0];\n\t\tNavigator extras[0];\n"
                + "\t\tColour colour[0];\n}\n"));
    }
}
