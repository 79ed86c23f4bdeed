/*
 * Supplies shared labels for the modeller's trees: the text, icon and foreground color of
 * BasicController elements, plus a color and an icon per type constant. Icons are kept in the
 * plugin's ImageRegistry, keyed by their path. A missing key is filled with the plugin's
 * descriptor on first use, so later lookups reuse the same Image. Colors are only read from the
 * plugin's ColorRegistry.
 */
package telberix.modeller.ui.viewers;

import telberix.modeller.TelberixModellerPlugin;
import telberix.modeller.controllers.BasicController;
import telberix.modeller.util.Constants;

import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * An ILabelProvider returning the correct name and image of objects.
 * 
 * @see BasicController
 * @see TelberixTreeViewer
 */
public class TelberixLabelProvider extends LabelProvider implements
		IColorProvider, IFontProvider, Constants
{
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static TelberixLabelProvider provider;

	private ImageRegistry images;

	private ColorRegistry colors;

	private TelberixLabelProvider()
	{
		// Needs the plugin's default instance to exist when the provider is first requested.
		this.images = TelberixModellerPlugin.getDefault().getImageRegistry();
		this.colors = TelberixModellerPlugin.getDefault().getColorRegistry();
	}

	/**
	 * Lazy loading singleton method for accessing this class.
	 * 
	 * @return the only instance of this class
	 */
	public static TelberixLabelProvider getInstance()
	{
		if (provider == null)
			provider = new TelberixLabelProvider();
		return provider;
	}

	public Image getImage(Object element)
	{
		String imageString = null;

		if (element instanceof BasicController)
			imageString = ((BasicController) element).getImageString();

		// Elements that aren't controllers have no image string and so get no image.
		return getRealImage(imageString);
	}

	public ImageDescriptor getImageDescriptor(String imageString)
	{
		ImageDescriptor id = images.getDescriptor(imageString);

		// On a miss the descriptor is loaded from the plugin and registered, so the next call
		// finds it.
		if (id == null)
		{
			id = TelberixModellerPlugin.getImageDescriptor(imageString);
			images.put(imageString, id);
		}

		return id;
	}

	public Image getRealImage(String imageString)
	{
		if (imageString == null)
			return null;

		Image image = images.get(imageString);

		// Registering the descriptor lets the registry create the Image on the following get, for
		// a path such as "icons/feature.gif".
		if (image == null)
		{
			images.put(imageString, TelberixModellerPlugin
					.getImageDescriptor(imageString));
		}

		return images.get(imageString);
	}

	public String getText(Object element)
	{
		if (element instanceof BasicController)
			return ((BasicController) element).getDisplayText();

		if (element != null)
			return element.toString();

		return null;
	}

	public Color getBackground(Object element)
	{
		return null;
	}

	/**
	 * The foreground is looked up under the key that the controller's getBackgroundString returns.
	 * Non-controllers get null, which is the viewer's default, and so do every background and
	 * font.
	 */
	public Color getForeground(Object element)
	{
		if (element instanceof BasicController)
			return colors.get(((BasicController) element).getBackgroundString());
		else
			return null;
	}

	public Font getFont(Object element)
	{
		return null;
	}

	/**
	 * Unknown type codes return null, and so does any key missing from the color registry.
	 */
	public Color getColor(int type)
	{
		switch (type)
		{
		case FEATURE_TYPE:
			return colors.get("FEATURE_COLOR");
		case COMPONENT_TYPE:
			return colors.get("COMPONENT_COLOR");
		case INTERFACE_TYPE:
			return colors.get("INTERFACE_TYPE_COLOR");
		case ATTRIBUTE_VALUE_TYPE:
			return colors.get("ATTRIBUTE_VALUE_COLOR");
		default:
			return null;
		}
	}
	
	public Image getImage(int type)
	{
		String imageString = null;
		
		switch (type)
		{
		case FEATURE_TYPE:
			imageString = "icons/feature.gif";
			break;
		case COMPONENT_TYPE:
			imageString = "icons/component.gif";
			break;
		case INTERFACE_TYPE:
			imageString = "icons/interface.gif";
			break;
		case ATTRIBUTE_VALUE_TYPE:
			imageString = "icons/attribute.gif";
			break;
		default:
			break;
		}
		
		// An unmatched type leaves the path null, which getRealImage turns into a null image.
		return getRealImage(imageString);
	}
}
