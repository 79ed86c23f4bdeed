/*
 * Checks that translating the car model into a logic program numbers its instances the same way a
 * Configuration built from that model does, and that atoms move both ways between the program and
 * configuration objects. ComputeStatement collects atoms built from instance ids into a positive
 * part and a negative part. ConfigurationState takes positive, negative and complete atom arrays
 * and returns them as typed consequences. The second test checks for individual rules in the
 * program text, for the car model and for a lamp model that has no feature root.
 */
package telberix.configurator.server.smodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import telberix.core.configuration.core.Configuration;
import telberix.core.configuration.instance.ComponentInstance;
import telberix.core.configuration.instance.InterfaceInstance;
import telberix.core.language.parser.ModelParser;
import telberix.core.language.parser.ModelParserTest;
import telberix.core.model.core.Model;

public class SmodelsTest {

    /**
     * Turns each element into its toString text, so a whole iterator of consequences can be
     * compared with one expected list string.
     */
    static List<String> list(Iterator i) {
        List<String> l = new ArrayList<String>();
        while (i.hasNext())
            l.add(i.next().toString());
        return l;
    }

    @Test
    public void computeStatementAtomsAreReadBackInOrder() throws Exception {
        Model model = new ModelParser().parseModel(ModelParserTest.carModel());
        Configuration c = new Configuration(model);
        ComponentInstance engine = (ComponentInstance) c.getInstance("component-root.engine");
        InterfaceInstance out = engine.getInterface("out");
        // batteries[1] has id 5 in the program, and the in interface it owns is the one checked in
        // the third pint fact below.
        InterfaceInstance in = (InterfaceInstance) c.getInstance("component-root.batteries[1]->in");
        // the ids of the instances are those of the translated program
        String program = Translator.Translate(model);
        assertTrue(program.contains("directcompEngine(i" + engine.getId() + ")."));
        assertTrue(program.contains("pint(i" + engine.getId() + ", i" + out.getId() + ", intDefout)."));
        assertTrue(program.contains("pint(i5, i" + in.getId() + ", intDefin)."));

        // Atoms are built from the numeric ids found above: engine is 1, out is 2 and
        // batteries[1]->in is 6, as the expected strings show.
        ComputeStatement statement = new ComputeStatement();
        statement.setAttribute(engine.getId(), "size", "big");
        statement.addBinding(out.getId(), in.getId());
        statement.addInstance(in.getId());
        statement.addInstance(engine.getId());
        // Adding engine a second time leaves a single in(i1) atom in the positive part.
        statement.addInstance(engine.getId());
        // removeInstance deletes nothing from the positive part; it adds in(i3) to the negative
        // part.
        statement.removeInstance(3);
        // Positive atoms keep the order of the calls: the attribute, then the binding cn(i2,i6),
        // then the instances in order of their first addition.
        assertEquals(Arrays.asList("hasattr(i1,attrDefsize,avbig)", "cn(i2,i6)", "in(i6)", "in(i1)"),
                statement.getPositivePart());
        assertEquals(Arrays.asList("in(i3)"), statement.getNegativePart());

        // The copy adds another instance, a cff atom and a repeated in(i1), to show how the state
        // handles an atom that is not a consequence and a duplicate.
        List<String> pos = new ArrayList<String>(statement.getPositivePart());
        pos.add("in(i10)");
        pos.add("cff");
        pos.add("in(i1)");
        ConfigurationState state = new ConfigurationState();
        state.setConsistentState(true, pos.toArray(new String[0]), statement.getNegativePart().toArray(new String[0]),
                new String[] { "hasattr(i1,attrDefsize,3)", "in(i0)" });
        // The state groups consequences by kind, in this order: instances in order of first
        // appearance, then bindings, then attributes. cff yields no consequence and in(i1) appears
        // once.
        assertEquals("[InstanceExistsConsequence[i1], InstanceExistsConsequence[i6], InstanceExistsConsequence[i10], "
                + "InterfacesBoundConsequence[i2,i6], AttributeHasValueConsequence[i1,attrDefsize,avbig]]",
                list(state.getPositivePart()).toString());
        assertEquals("[InstanceExistsConsequence[i3]]", list(state.getNegativePart()).toString());
        // The third array becomes the complete configuration in the order given, and the value 3
        // is kept as it was written.
        assertEquals("[AttributeHasValueConsequence[i1,attrDefsize,3], InstanceExistsConsequence[i0]]",
                list(state.getCompleteConfiguration()).toString());
    }

    @Test
    public void translatorWritesTheProgramOfAModel() throws Exception {
        String program = Translator.Translate(new ModelParser().parseModel(ModelParserTest.carModel()));
        // The rules are matched as substrings, so their order in the program is not checked. In
        // ppart the last argument is one more than the index: batteries[1], which is i5, gets 2.
        String[] rules = { "1 { in(F) : froot(F) } 1.", "froot(X) :- featCarFeatures(X).", "croot(X) :- compCar(X).",
                "featExtra(X) :- featRadio(X).", "attrSize(avsmall).", "attrSize(3).", "inttype(intPlug).",
                "hasfunc(intPlug, otherground).",
                "1 { haspart(X1, X2, partDefbatteries) : ppart(X1, X2, partDefbatteries, I) } 2 :- compCar(X1), in(X1).",
                "0 { hasint(C, I, intDefout) : pint(C, I, intDefout) } 1 :- compEngine(C).",
                "1 { hasattr(X, attrDefsize, V) : attrSize(V) } 1 :- in(X), compEngine(X).",
                "% Constraint: value(engine, size) == big => cardinality(batteries) == 2",
                "cff :- cf(2, X), compCar(X).", "prov(i2).", "ppart(i0, i5, partDefbatteries, 2).",
                "directfeatNavigator(i9)." };
        for (int i = 0; i < rules.length; i++)
            assertTrue(rules[i], program.contains(rules[i]));

        String lamp = Translator.Translate(new ModelParser().parseModel("Koalish model Lamp root component Lamp "
                + "component type Lamp { contains Bulb bulbs[1-3]; } component type Bulb { }"));
        // With no feature root, the root choice rule draws on croot and no froot rule is written.
        assertTrue(lamp.contains("1 { in(C) : croot(C) } 1."));
        // The bulbs[1-3] part yields a ppart fact whose last argument is 3.
        assertTrue(lamp.contains("ppart(i0, i3, partDefbulbs, 3)."));
        assertFalse(lamp.contains("froot"));
    }
}
