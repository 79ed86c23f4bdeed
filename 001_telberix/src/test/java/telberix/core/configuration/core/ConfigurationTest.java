/*
 * Checks how a Configuration built from the car model resolves text references to its instances. A
 * reference starts at component-root or feature-root. After that, ".name[index]" selects a part,
 * ":Type" checks a type, "->name" selects an interface and "@name" selects an attribute, and two
 * interface references joined by " = " name a binding. carConfiguration is the shared factory the
 * other test classes use. The last test loads the classes into a separate class loader to check
 * what happens when the static parser is first used for a reference.
 */
package telberix.core.configuration.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Iterator;

import org.junit.Test;

import telberix.core.configuration.instance.AttributeInstance;
import telberix.core.configuration.instance.BindingInstance;
import telberix.core.configuration.instance.ComposableInstance;
import telberix.core.configuration.instance.InterfaceInstance;
import telberix.core.language.parser.ModelParser;
import telberix.core.language.parser.ModelParserTest;

public class ConfigurationTest {

    /**
     * Each call parses car.kbm again and builds a new configuration, so tests never share
     * instances.
     */
    public static Configuration carConfiguration() throws Exception {
        return new Configuration(new ModelParser().parseModel(ModelParserTest.carModel()));
    }

    @Test
    public void findsInstancesByReference() throws Exception {
        Configuration c = carConfiguration();
        assertEquals("Car", c.getComponentRoot().getType().getName());
        assertEquals("CarFeatures", c.getFeatureRoot().getType().getName());
        assertSame(c.getComponentRoot(), c.getInstance("component-root"));

        ComposableInstance second = (ComposableInstance) c.getInstance("component-root.batteries[1]:Battery");
        assertEquals("batteries[1]", second.getNameWithIndex());
        // Without an index the reference does not yield batteries[1].
        assertNotSame(second, c.getInstance("component-root.batteries:Battery"));
        // A part's instances come in index order, so the second one is batteries[1].
        Iterator batteries = c.getPart("component-root.batteries").getInstances();
        batteries.next();
        assertSame(second, batteries.next());

        InterfaceInstance in = (InterfaceInstance) c.getInstance("component-root.batteries[1]:Battery->in:Power");
        assertSame(second, in.getComponent());
        assertEquals("Navigator",
                ((ComposableInstance) c.getInstance("feature-root.extras:Navigator")).getType().getName());
        assertEquals("engineSize", ((AttributeInstance) c.getInstance("feature-root@engineSize")).getName());

        InterfaceInstance out = (InterfaceInstance) c.getInstance("component-root.engine->out:Plug");
        // Constructing the binding registers it with both interfaces, so the reference lookup
        // returns this same object.
        BindingInstance binding = new BindingInstance(out, in);
        assertSame(binding, c.getInstance("component-root.engine->out = component-root.batteries[1]->in"));
        // Only batteries[1] is bound, so a binding reference to batteries[0] finds nothing.
        assertNull(c.getInstance("component-root.engine->out = component-root.batteries[0]->in"));

        // every possible instance: Car, Engine, out, 2 x (Battery, in); CarFeatures, Radio, Navigator, Colour
        int count = 0;
        // Neither the binding created above nor the attributes are counted among the 11.
        for (Iterator all = c.getInstances(); all.hasNext(); all.next())
            count++;
        assertEquals(11, count);
    }

    @Test
    public void badReferencesGiveNull() throws Exception {
        Configuration c = carConfiguration();
        // A trailing dot with no name gives null rather than an exception.
        assertNull(Configuration.parseReference("component-root."));
        assertNull(c.getInstance("component-root.#"));
        assertNull(c.getInstance("component-root.wheels"));
        // batteries has an upper bound of 2, so only indexes 0 and 1 exist.
        assertNull(c.getInstance("component-root.batteries[2]"));
        assertNull(c.getInstance("component-root.engine->in"));
        // out has type Plug, which is a subtype of Power, but the type suffix still has to name
        // Plug exactly.
        assertNull(c.getInstance("component-root.engine->out:Power"));
        assertNull(c.getInstance("feature-root->out"));
        // getPart answers only part references, and gives null for an attribute reference.
        assertNull(c.getPart("feature-root@engineSize"));
        assertNotNull(c.getInstance("component-root.engine@size"));
        // an attribute reference with a value finds the attribute only if it has that value
        assertNull(c.getInstance("component-root.engine@size=big"));
    }

    @Test
    public void parsesModelAfterReference() throws Exception {
        // The parser is static: fresh classes make the reference the first thing parsed.
        ClassLoader fresh = new URLClassLoader(
                new URL[] { Configuration.class.getProtectionDomain().getCodeSource().getLocation() }, null);
        // Classes from the fresh loader differ from the test's own classes, so they can only be
        // reached by reflection.
        fresh.loadClass(Configuration.class.getName()).getMethod("parseReference", String.class)
                .invoke(null, "component-root");
        // The model parse must still succeed after parseReference was the first to use the static
        // parser.
        Object parser = fresh.loadClass(ModelParser.class.getName()).getDeclaredConstructor().newInstance();
        assertNotNull(parser.getClass().getMethod("parseModel", String.class)
                .invoke(parser, "Koalish model M root component A component type A { }"));
    }
}
