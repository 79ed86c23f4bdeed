/*
 * Checks models by writing a small Koalish lamp model, with a given constraint, to a temporary
 * file and asserting the checker's verdict. The first test passes the file straight to
 * ModelChecker. The others load it through ModelController and call its checkModel. The last adds
 * a constraint in memory, checks it, saves over the same file and reloads it, so save must come
 * before the second load.
 */
package telberix.modeller.modelchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.eclipse.core.runtime.Path;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import telberix.core.model.constraint.PresentExpression;
import telberix.modeller.controllers.ComposableTypeController;
import telberix.modeller.controllers.ModelController;
import telberix.modeller.ui.editor.operations.AddConstraintOperation;

/**
 * "Check model validity": the model is translated, grounded by bin/lparse and checked by the
 * smodels engine.
 */
public class ModelCheckerTest {
    /**
     * TemporaryFolder gives each test a fresh directory and removes it afterwards, so the files
     * written by lamp do not outlive the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The constraint text is inserted verbatim into the Lamp constraints block, so an empty string
     * leaves that block empty.
     */
    private File lamp(String constraint) throws Exception {
        File file = folder.newFile();
        FileWriter out = new FileWriter(file);
        out.write("Koalish model Lamp root component Lamp\n"
                + "component type Lamp { contains Bulb bulbs[1-2]; constraints " + constraint + " }\n"
                + "component type Bulb { attributes Colour colour; }\n"
                + "attribute type Colour = { red, green }");
        out.close();
        return file;
    }

    private boolean check(String constraint) throws Exception {
        return new ModelChecker().checkModel(lamp(constraint));
    }

    @Test
    public void soundModelIsValidAndContradictionIsNot() throws Exception {
        assertTrue(check("cardinality(bulbs) = 2;"));
        // bulbs allows only one or two members, so requiring 3 cannot be satisfied and the check
        // returns false.
        assertFalse(check("cardinality(bulbs) = 3;"));
    }

    /** The editor's button checks the Koalish model as the modeller holds it. */
    @Test
    public void editorChecksAKoalishModel() throws Exception {
        ModelController controller = new ModelController();
        controller.loadModel(new Path(lamp("cardinality(bulbs) = 2;").getPath()));
        assertEquals("Koalish", controller.getModelType());
        assertTrue(controller.checkModel());
    }

    /** A constraint made in the session from the references the editor offers checks as it does after reopening. */
    @Test
    public void editorChecksAConstraintMadeInTheSession() throws Exception {
        ModelController controller = new ModelController();
        Path path = new Path(lamp("").getPath());
        controller.loadModel(path);
        // The root component's controller is fetched because AddConstraintOperation attaches the
        // new constraint to it.
        ComposableTypeController lamp = (ComposableTypeController) controller.getControllerFactory().createController(controller.getComponentRoot());
        // The first present-type reference offered for the root becomes the constraint.
        new AddConstraintOperation(new PresentExpression(controller.getPossiblePresentTypes(controller.getComponentRoot(), false).get(0)), lamp)
                .execute(null, null);
        assertTrue(controller.checkModel());
        controller.save();
        controller = new ModelController();
        controller.loadModel(path);
        assertTrue(controller.checkModel());
    }
}
