package telberix.configurator.server.smodels;

import java.io.File;
import java.io.IOException;
import java.util.List;

import telberix.core.Activator;

/**
 * Native interface to the smodels engine.
 * 
 * 
 */
public class EngineInterface {

	/**
	 * Invalid id for models.
	 */
	public static final int ID_RESET = -1;
	
	/**
	 * Id for the model.
	 */
	private int id;
	
	//load library
	static {
        // Runs once when the class loads. If the plugin directory lookup fails, the error is only
        // printed and later native calls fail with UnsatisfiedLinkError.
        try {
			File comwelDirectory = new File(Activator.getPluginDir("telberix.core"), "bin"); //$NON-NLS-1$ //$NON-NLS-2$
			
			String osName = System.getProperties().getProperty("os.name"); //$NON-NLS-1$
			// The operating system name is matched case-insensitively. Every other system loads
			// the .so library.
			if (osName.matches("(?i).*windows.*")) { //$NON-NLS-1$
				System.load(new File(comwelDirectory, "smodels.dll").getAbsolutePath()); //$NON-NLS-1$
	        } else {
				System.load(new File(comwelDirectory, "libsmodels.so").getAbsolutePath());
	        }
		} catch (IOException e) {		
			System.out.println("IOException loading smodels in EngineInterface: " + e.getMessage()); //$NON-NLS-1$
			e.printStackTrace();
		}
	}
	
	// native methods
	/**
	 * Inits the engine for the given model file.
	 * @param filename
	 * @return The id of the model or ID_RESET if the creation failed.
	 */
	private native int initModel(String filename, String[] pos, String[] neg);

	/**
	 * Resets the statements.
	 * @param id The id of the model to be reset.
	 * @param pos
	 * @param neg
	 */
	private native void resetComputeStatement(int id, String[] pos, String[] neg);
	
	/**
	 * Releases the model.
	 * @param id The id of the model to be released.
	 * @return ID_RESET if the model was released. Don't care about this.
	 */
    private native int releaseModel(int id);
    
    /**
     * Fills the configuration state.
     * @param id
     * @param state
     * @return Non-zero if configuration is consistent.
     */
  	private native boolean getConfigurationState(int id, ConfigurationState state);


  	/**
  	 * Inits the engine with the given filename.
  	 * @param filename
  	 * @return Returns true if the initialization succeeded.
  	 */
	public boolean init(File filename) {
		String[] pos = new String[0];
		// These three atoms are always sent in the negative part, both here and in
		// resetComputeStatement.
		String[] neg = {"cff", "cnf", "cll"};
		id = initModel(filename.getPath(), pos, neg);
		return id != ID_RESET;
	}

	/**
	 * After this, getConfigurationState returns null until init succeeds again.
	 */
	public void resetModel() {
		releaseModel(id);
		id = ID_RESET;
	}

	public void resetComputeStatement(List lp, List ln) {
		String[] pos = (String[]) lp.toArray(new String[0]);
		// Appends to the caller's list, so the list passed in still holds these three atoms after
		// the call.
		ln.add("cff");
		ln.add("cnf");
		ln.add("cll");
		String[] neg = (String[]) ln.toArray(new String[0]);
		resetComputeStatement(id, pos, neg);
	}

	public ConfigurationState getConfigurationState() {
		if (id == ID_RESET) return null; 
		ConfigurationState s = new ConfigurationState();
		// The returned flag is ignored. The state object carries the result.
		this.getConfigurationState(id, s);
		return s;
	}
}
