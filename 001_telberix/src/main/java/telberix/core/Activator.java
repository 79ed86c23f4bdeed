package telberix.core;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle.
 * 
 * 
 */
public class Activator extends Plugin {

	/**
	 * The plug-in ID of the Telberix.core plugin.
	 */
	public static final String PLUGIN_ID = "telberix.core"; //$NON-NLS-1$

	/**
	 * The shared instance of the activator class.
	 */
	private static Activator plugin;
	
	/**
	 * Instantiates the Activator and sets the static reference to self.
	 */
	public Activator() {
		// The static reference is set by construction and cleared in stop, so getDefault returns
		// null outside that span.
		plugin = this;
	}

	/**
	 * {@inheritDoc}
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/**
	 * {@inheritDoc}
	 */
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance of the plugin.
	 * @return The shared instance of the plugin.
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Get the absolute directory of the given plugin.
	 * 
	 * @param plugin Name of the plugin.
	 * @return String representing the absolute path to the plugin directory.
	 * @throws IOException thrown if failed to determine the directory.
	 */
	public static String getPluginDir(String plugin) throws IOException {
		String dir = null;
		if (Platform.isRunning()) {
			// Eclipse installed; Platform.getBundle returns null for a bundle that is not installed.
			if (Platform.getBundle(plugin) == null)
				throw new IOException("Plugin " + plugin + " is not installed.");
			URL path = Platform.getBundle(plugin).getEntry("/"); //$NON-NLS-1$
			path = FileLocator.toFileURL(path);
			dir = path.getPath();
		} else {
			// in CC
			File currentDir = new File("").getAbsoluteFile(); //$NON-NLS-1$
			File pluginDir;
			if (currentDir.getAbsolutePath().equals(File.separator)) {
				// TODO: probably needs some more general approach
				pluginDir = new File("/usr/local/cruisecontrol-bin-2.5/projects/", plugin); //$NON-NLS-1$
			} else {
				pluginDir = new File(currentDir.getAbsoluteFile().getParent().concat(File.separator + plugin));
			}				
			dir = pluginDir.toString();
		}
		return dir;
	}
}
