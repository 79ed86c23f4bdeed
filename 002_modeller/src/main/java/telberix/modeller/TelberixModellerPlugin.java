package telberix.modeller;

import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class TelberixModellerPlugin extends AbstractUIPlugin {

	// The shared instance.
	private static TelberixModellerPlugin plugin;

	/**
	 * The id of the plugin
	 */
	public static final String PLUGIN_ID = "telberix.modeller";

	/**
	 * The id of the type hierarchy view: "telberix.modeller.TypeView"
	 */
	public static final String TYPE_VIEW_ID = "telberix.modeller.TypeView";

	/**
	 * The id of the component hierarchy view:
	 * "telberix.modeller.ComponentView"
	 */
	public static final String COMPONENT_VIEW_ID = "telberix.modeller.ComponentView";

	/**
	 * The id of the feature structure view: "telberix.modeller.FeatureView"
	 */
	public static final String FEATURE_VIEW_ID = "telberix.modeller.FeatureView";

	/**
	 * The id of the telberix perspective: "telberix.modeller.Perspective"
	 */
	public static final String PERSPECTIVE_ID = "telberix.modeller.Perspective";

	/**
	 * This is the JFace-wide registry, so the keys put here are visible to any code that calls
	 * JFaceResources.getColorRegistry().
	 */
	private ColorRegistry colorRegistry;

	private IPropertyChangeListener listener;

	/**
	 * The constructor.
	 */
	public TelberixModellerPlugin() {
		// getDefault() returns the most recently constructed instance until stop() clears it.
		plugin = this;
	}

	/**
	 * This method is called upon plug-in activation.
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The registry must be fetched before initColors(), which writes into it.
		colorRegistry = JFaceResources.getColorRegistry();
		initColors();
		listener = new IPropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent event) {
			}

		};
		// The listener reference is kept in a field so stop() can remove exactly this instance.
		getPreferenceStore().addPropertyChangeListener(listener);
	}

	/**
	 * This method is called when the plug-in is stopped.
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		// After this, getDefault() returns null, so code that runs after shutdown has to check for
		// it.
		plugin = null;
		getPreferenceStore().removePropertyChangeListener(listener);
	}

	/**
	 * Returns the shared instance.
	 */
	public static TelberixModellerPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in
	 * relative path.
	 * 
	 * @param path
	 *            the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		// The path is resolved relative to this plug-in, like the "icons/..." strings the
		// controllers return.
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	/**
	 * Returns the ColorRegistry for the plugin.
	 * 
	 * @return color registry
	 */
	public ColorRegistry getColorRegistry() {
		return colorRegistry;
	}

	/**
	 * These keys match the strings returned by the controllers' getBackgroundString(). A repeated
	 * put replaces the earlier value for that key.
	 */
	private void initColors() {
		colorRegistry.put("FEATURE_COLOR", new RGB(10, 75, 40));
		colorRegistry.put("COMPONENT_COLOR", new RGB(10, 30, 85));
		colorRegistry.put("INTERFACE_TYPE_COLOR", new RGB(65, 65, 10));
		colorRegistry.put("ATTRIBUTE_VALUE_COLOR", new RGB(85, 10, 10));
		colorRegistry.put("SUBFEATURE_COLOR", new RGB(15, 125, 95));
		colorRegistry.put("PART_COLOR", new RGB(50, 75, 120));
		colorRegistry.put("INTERFACE_DEFINITION_COLOR", new RGB(100, 100, 30));
		colorRegistry.put("ATTRIBUTE_DEFINITION_COLOR", new RGB(120, 50, 50));
		colorRegistry.put("COLOR_WHITE", new RGB(255, 255, 255));
	}
}
