/*
 * Checks that ModelParser turns model text, read from a file or a string, into model objects. The
 * header keyword (Telberix, Koalish or Forfamel) chooses which model class is returned and whether
 * components, features or both are allowed. The tests cover bounds, similarity, subtypes, abstract
 * types, display names and inheritance, including through a diamond. The failure helper returns
 * the ModelException message so the tests can check syntax, lexical and semantic errors.
 */
package telberix.core.language.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Iterator;

import org.junit.Test;

import telberix.core.model.constraint.ConnectedExpression;
import telberix.core.model.core.ForfamelModel;
import telberix.core.model.core.KoalishModel;
import telberix.core.model.core.Model;
import telberix.core.model.core.TelberixModel;
import telberix.core.model.exception.ModelException;
import telberix.core.model.type.AttributeDefinition;
import telberix.core.model.type.ComponentType;
import telberix.core.model.type.FeatureType;
import telberix.core.model.type.InterfaceDefinition;
import telberix.core.model.type.InterfaceType;
import telberix.core.model.type.PartDefinition;

public class ModelParserTest {

    /**
     * Opens car.kbm from the root of the test classpath, using the path part of the resource URL.
     */
    public static File carModel() {
        return new File(ModelParserTest.class.getResource("/car.kbm").getFile());
    }

    @Test
    public void parsesModelFromFile() throws Exception {
        // A Telberix model has both a component root and a feature root.
        TelberixModel model = (TelberixModel) new ModelParser().parseModel(carModel());
        assertEquals("Car", model.getName());
        assertEquals("Telberix", model.getModelKind());
        ComponentType car = model.getComponentRoot();
        assertSame(model.getComponentType("Car"), car);
        assertSame(model.getFeatureType("CarFeatures"), model.getFeatureRoot());

        // batteries is declared with bounds 1 to 2 and a similarity of 1.
        PartDefinition batteries = car.getPart("batteries");
        assertEquals(1, batteries.getLowerBound());
        assertEquals(2, batteries.getUpperBound());
        assertEquals(1, batteries.getSimilarity());
        assertSame(model.getComponentType("Battery"), batteries.getPossibleTypes().next());
        // The constraint's toString gives back its expression as written in the model.
        assertEquals("value(engine, size) == big => cardinality(batteries) == 2",
                car.getConstraints().next().toString());

        InterfaceDefinition out = model.getComponentType("Engine").getInterface("out");
        // out is provided and optional but not grounded.
        assertTrue(out.isProvides());
        assertTrue(out.isOptional());
        assertFalse(out.isGrounded());
        assertSame(model.getInterfaceType("Plug"), out.getPossibleTypes().next());
        InterfaceType plug = model.getInterfaceType("Plug");
        // Plug is a subtype of Power, and the two are not disjoint.
        assertTrue(plug.isSubtype(model.getInterfaceType("Power")));
        assertFalse(plug.isDisjointFrom(model.getInterfaceType("Power")));

        FeatureType radio = model.getFeatureType("Radio");
        assertSame(model.getFeatureType("Extra"), radio.getSupertypes().next());
        assertTrue(model.getFeatureType("Extra").isAbstract());
        // extras may be empty and has a similarity of 2.
        PartDefinition extras = model.getFeatureRoot().getPart("extras");
        assertEquals(0, extras.getLowerBound());
        assertEquals(2, extras.getSimilarity());
        // With false, abstract types are left out, so only the two concrete subtypes of Extra
        // remain.
        Iterator concrete = extras.getAllPossibleTypesIterator(false);
        assertTrue(concrete.next() instanceof FeatureType);
        concrete.next();
        assertFalse(concrete.hasNext());

        AttributeDefinition size = model.getFeatureRoot().getAttributeDefinition("engineSize");
        assertSame(model.getAttributeValueType("Size"), size.getType());
        // small has its own display name, while big falls back to its value name.
        assertEquals("Small one", size.getType().getValue("small").getDisplayName());
        assertEquals("big", size.getType().getValue("big").getDisplayName());
    }

    @Test
    public void parsesModelFromString() throws Exception {
        // The Forfamel keyword yields a ForfamelModel, which holds features only.
        Model model = new ModelParser().parseModel("Forfamel model Menu\n root feature Meal\n"
                + "feature type Meal { subfeatures (Soup, Salad) starter[0-1]; }\n"
                + "feature type Soup { } feature type Salad { }");
        assertTrue(model instanceof ForfamelModel);
        // The choice (Soup, Salad) gives two possible types, and [0-1] makes the lower bound 0.
        PartDefinition starter = ((ForfamelModel) model).getFeatureRoot().getPart("starter");
        assertEquals(2, starter.getPossibleTypesCount());
        assertEquals(0, starter.getLowerBound());

        KoalishModel lamp = (KoalishModel) new ModelParser().parseModel("Koalish model M root component M\n"
                + "component type M { contains Lamp lamps[1-2]; } interface type Power { on; }\n"
                + "abstract component type Lamp { requires Power p; } component type Led extends Lamp { }");
        // Led inherits interface p from the abstract Lamp, and only Led is offered for lamps.
        ComponentType led = lamp.getComponentType("Led");
        assertSame(lamp.getComponentType("Lamp"), led.getSupertypes().next());
        assertNotNull(led.getInterface("p"));
        assertSame(led, lamp.getComponentRoot().getPart("lamps").getAllPossibleTypesIterator(false).next());

        // an interface the type does not have bounds its local reference by 0, as a missing part does
        KoalishModel socket = (KoalishModel) new ModelParser().parseModel("Koalish model S root component S\n"
                + "interface type Power { on; } component type S { provides Power a; connects a = b; }");
        assertEquals(0, ((ConnectedExpression) socket.getComponentRoot().getConstraints().next()).getToReference().getCardinality());
    }

    /** Parts, subfeatures and interfaces are inherited once over three levels of supertypes. */
    @Test
    public void inheritsMembersOnceOverThreeLevels() throws Exception {
        // Thin declares nothing itself, so its single part is feet from Base, reached through Mid.
        TelberixModel model = (TelberixModel) new ModelParser().parseModel("Telberix model M root component M root feature F\n"
                + "component type M { contains Thin t; } interface type Power { on; } component type Foot { }\n"
                + "abstract component type Base { contains Foot feet[0-2]; requires Power p; }\n"
                + "abstract component type Mid extends Base { } component type Thin extends Mid { }\n"
                + "feature type F { subfeatures G g; } feature type G extends H { } feature type H extends I { }\n"
                + "feature type I { subfeatures J j[0-1]; } feature type J { }");
        ComponentType thin = model.getComponentType("Thin");
        assertEquals(1, thin.getPartsArray().length);
        Iterator interfaces = thin.getInterfaces();
        interfaces.next();
        assertFalse(interfaces.hasNext());
        assertEquals(1, model.getFeatureType("G").getPartsArray().length);

        // the same members reach D through B and through C
        KoalishModel diamond = (KoalishModel) new ModelParser().parseModel("Koalish model M root component M\n"
                + "component type M { } interface type Power { on; } component type A { contains M m[0-1]; requires Power p; }\n"
                + "component type B extends A { } component type C extends A { } component type D extends (B, C) { }");
        ComponentType d = diamond.getComponentType("D");
        // Reaching D by two paths still gives A's part and interface only once.
        assertEquals(1, d.getPartsArray().length);
        interfaces = d.getInterfaces();
        interfaces.next();
        assertFalse(interfaces.hasNext());
    }

    /**
     * Returns the exception message. If parsing succeeds, fail throws, so the final return is
     * never reached.
     */
    private static String failure(String text) {
        try {
            new ModelParser().parseModel(text);
        } catch (ModelException e) {
            return e.getMessage();
        }
        fail("parsed: " + text);
        return null;
    }

    @Test
    public void reportsSyntaxLexicalAndSemanticErrors() {
        // A missing type name is a syntax error.
        assertTrue(failure("Koalish model M root component A component type { }")
                .contains("Encountered \"{\" at line 1"));
        // The '#' character is not a token, so the error is lexical.
        assertTrue(failure("Koalish model M root component A component type A # { }")
                .contains("Lexical error at line 1"));
        String undefined = failure("Koalish model M\nroot component A\ncomponent type A {\n contains B b;\n}");
        assertTrue(undefined, undefined.contains("Could not extract part structure"));
        assertTrue(undefined, undefined.contains("line 4: The type B does not exist."));
        // A type name may be defined only once.
        assertTrue(failure("Koalish model M root component A component type A { } component type A { }")
                .contains("A component type with name A is already defined."));
        // The declared root has to name a type that the model defines.
        assertTrue(failure("Koalish model M root component B component type A { }")
                .contains("The component root B has not been defined"));
        // Each model kind forbids the types it does not hold: Koalish forbids feature types and
        // Forfamel forbids component and interface types.
        assertTrue(failure("Koalish model M root component A component type A { } feature type F { }")
                .contains("A model that does not contain features cannot define feature types."));
        assertTrue(failure("Forfamel model M root feature F feature type F { } component type A { }")
                .contains("A model that does not contain components cannot define component types."));
        assertTrue(failure("Forfamel model M root feature F feature type F { } interface type I { on; }")
                .contains("A model that does not contain components cannot define interface types."));
        // A constraint that names an unknown type is rejected as well.
        assertTrue(failure("Koalish model M root component A component type A { contains B b; "
                + "constraints has_part_of_type(b, C); } component type B { }")
                .contains("The type specified (C) does not exist."));
    }
}
