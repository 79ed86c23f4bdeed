/*
 * Checks a model by translating it to lparse input, grounding it with the external lparse program,
 * and loading the grounded output into the smodels engine. The engine computes a configuration
 * state from empty selections, and the state's consistency is the result. The File overload parses
 * first and then takes the same path. Two temporary files named after the model are written and
 * removed along the way.
 */
package telberix.modeller.modelchecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;

import telberix.configurator.server.smodels.ConfigurationState;
import telberix.configurator.server.smodels.EngineInterface;
import telberix.configurator.server.smodels.Translator;
import telberix.core.Activator;
import telberix.core.language.parser.ModelParser;
import telberix.core.language.parser.ParserInterface;
import telberix.core.model.core.Model;
import telberix.core.model.exception.ModelException;
import telberix.modeller.TelberixModellerPlugin;

import org.eclipse.core.runtime.FileLocator;

/**
 * A model checker. Models can be checked either directly from a model
 * in AST representation, or by calling parser to parse the model from
 * file. The check results in grounding the model with lparse and starting
 * the interactive session with smodels.
 *
 */
public class ModelChecker
{
    private EngineInterface engine;
    private ParserInterface modelParser;

    public ModelChecker() throws IOException
    {
        engine = new EngineInterface();
        modelParser = new ModelParser();
    }    
    
    public boolean checkModel(Model model)
        throws ModelException, IOException
    {
        String lparseContent = Translator.Translate(model);

        // Both files are created relative to the working directory; a model named "car" gives
        // car.lp and car.sm.
        File lpFile = new File(model.getName()+".lp");
        PrintWriter out = new PrintWriter(new FileWriter(lpFile));
        out.println(lparseContent);
        out.close();

        File smFile = new File(model.getName()+".sm");
        // Grounding must finish before engine.init, which reads the grounded .sm file.
        ground(lpFile, smFile);

        engine.init(smFile);

        // empty configuration should be enough to get the configuration state
        ArrayList<String> selections = new ArrayList<String>();
        ArrayList<String> dselections = new ArrayList<String>();
        engine.resetComputeStatement(selections, dselections);
        ConfigurationState configurationState = engine.getConfigurationState();
        // The temporary files are removed only after the configuration state has been read.
        smFile.delete();
        lpFile.delete();
        return configurationState.isConsistent();
    }

    public boolean checkModel(File file)
        throws ModelException, IOException
    {
        Model model = modelParser.parseModel(file);
        return checkModel(model);
    }

    private final static String BIN_PATH = "bin";
    private static File getPluginFolder() throws IOException
    {
        // FileLocator.toFileURL resolves the bundle root to a file system location; the path is
        // also printed to standard output.
        URL url = TelberixModellerPlugin.getDefault()
                                       .getBundle().getEntry("/");
        url = FileLocator.toFileURL(url);
        System.out.println(url.getPath());
        return new File(url.getPath());
    }
    
    private static void ground(File lparseFile, File smodelsFile)
        throws IOException
    {
        // The grounder comes from the "bin" folder of the telberix.core plugin, not from this
        // plugin.
        File binPath = new File(Activator.getPluginDir("telberix.core"), BIN_PATH);
        String executable = "";

        // platform specific procedures
        if (System.getProperties().getProperty("os.name").matches("(?i).*windows.*"))
            executable = "lparse.exe";
        else
            executable = "lparse";

        PrintWriter out = new PrintWriter(new FileWriter(smodelsFile));
        String cmd1 = new File(binPath, executable).toString();
        String cmd2 = lparseFile.toString();
        // The array form passes the .lp path as a single argument, so spaces in it do not split
        // it.
        String[] arrayCmd = {cmd1, cmd2};
        Process process;
        try {
            process = Runtime.getRuntime().exec(arrayCmd);
        } catch (IOException e) {
            // The .sm writer is closed before the exception is rethrown so the file is not left
            // open.
            out.close();
            throw e;
        }
        BufferedReader in =
            new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        // The grounder's standard output is copied line by line into the .sm file until the stream
        // ends.
        while ((line = in.readLine()) != null)
            out.println(line);
        out.close();
        in.close();
    }    
}
