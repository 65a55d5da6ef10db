package Utils;

import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * The icons used in the interface to represent the various SAS devices and the tool tip text for them is managed in this class. The icon
 * images and the locale-based strings for the tool tip text are retrieved through the resources. The access keys to
 * retrieve the icon image and tool tip text are based on the identifier strings specified in this class.
 * @see Resource
 */
public class DeviceHash
{
	/**
	 * The hash table holding the icon images. These entries are identified by keys based on the identifier strings specified in this class.
	 */
	private static Hashtable<String, ImageIcon> iconHash;
	/**
	 * The hash table holding the tool tip text strings. These entries are identified by keys based on the identifier strings specified in this
	 * class.
	 */
	private static Hashtable<String, String> toolTipTextHash;
	/**
	 * Array used to define the attributes of the entries in this class.
	 */
	private static String identifiers[][] = { 
		{ "SAS_DOMAIN", Resource.getString("SAS_DOMAIN_LABEL", "SAS Domain"), "cloud.gif" }, 
		{ "SAS_DOMAIN_INCOMPLETE", Resource.getString("SAS_DOMAIN_INCOMPLETE_LABEL", "SAS Domain (Incomplete)"), "cloud_strikeout.gif" }, 
		{ "SWITCH", Resource.getString("SWITCH_LABEL", "SAS Switch"), "icon_switch.gif" }, 
		{ "ZEXPANDER", Resource.getString("ZEXPANDER_LABEL", "SAS Zoning Expander"), "icon_zexpander.gif" }, 
		{ "NSEXPANDER", Resource.getString("NSEXPANDER_LABEL", "SAS Non-Save Zoning Expander"), "icon_nsexpander.gif" }, 
		{ "EXPANDER", Resource.getString("EXPANDER_LABEL", "SAS Expander"), "icon_expander.gif" }, 
		{ "INITIATOR_SAS", Resource.getString("INITIATOR_SAS_LABEL", "SAS Initiator"), "icon_initiator_sas.gif" }, 
		{ "TARGET_SAS", Resource.getString("TARGET_SAS_LABEL", "SAS Target"), "icon_target_sas.gif" }, 
		{ "INITIATOR_TARGET_SAS", Resource.getString("INITIATOR_TARGET_SAS_LABEL", "SAS Initiator/Target"), "icon_initiator_target_sas.gif" }, 
		{ "TARGET_SATA", Resource.getString("TARGET_SATA_LABEL", "SATA Device"), "icon_target_sata.gif" },
		{ "PORT_SELECTOR_SATA", Resource.getString("PORT_SELECTOR_SATA_LABEL", "SATA Port Selector"), "icon_port_selector_sata.gif" },
		{ "UNKNOWN_DEVICE", Resource.getString("UNKNOWN_DEVICE_LABEL", "Unknown Device"), "icon_unknown.gif" }
	};

	// --- static initializer ----------------------------------------
	static
	{
		// Both tables must exist before the constructor runs, because the constructor fills them.
		// The identifiers array is declared above this block, so it is already filled by the time
		// this runs.
		iconHash = new Hashtable<String, ImageIcon>();
		toolTipTextHash = new Hashtable<String, String>();
		new DeviceHash();
	};

	// --- constructor method ----------------------------------------
	/**
	 * The constructor method for this class.
	 */
	private DeviceHash()
	{
		for (int i = 0; i < identifiers.length; ++i)
		{
			String toolTipTextKey = getToolTipTextKey(identifiers[i][0]);
			// The label from the array is used only as the default for a second lookup under the
			// same "_LABEL" key.
			String toolTipText = Resource.getString(toolTipTextKey, identifiers[i][1]);
			toolTipTextHash.put(toolTipTextKey, toolTipText);
			String iconKey = getIconKey(identifiers[i][0]);
			ImageIcon image = Resource.getImage(iconKey, identifiers[i][2]);
			// Missing images are not stored. GetImage then falls back to the UNKNOWN_DEVICE icon,
			// and returns null if that icon is missing too.
			if (image != null)
			{
				iconHash.put(iconKey, image);
			}
		}
	}

	// --- static methods --------------------------------------------
	
	/**
	 * Generate the hash table key for the tool tip text for an identifier.
	 * @param identifier The identifier for the tool tip text.
	 * @return The hash table key for the tool tip text for an identifier.
	 */
	private static String getToolTipTextKey(String identifier)
	{
		return identifier + "_LABEL";
	}

	/**
	 * Generate the hash table key for the icon image for an identifier.
	 * @param identifier The identifier for the icon image.
	 * @return The hash table key for the icon image for an identifier.
	 */
	private static String getIconKey(String identifier)
	{
		return identifier + "_ICON";
	}

	/**
	 * Retrieve the locale-based tool tip text for an entry in this class.
	 * @param identifier The identifier for the entry in this class.
	 * @return The locale-based tool tip text.
	 */
	public static String GetString(String identifier)
	{
		String toolTipText = toolTipTextHash.get(getToolTipTextKey(identifier));
		// An identifier not in the array gets the UNKNOWN_DEVICE text instead of null.
		if (toolTipText == null)
			toolTipText = toolTipTextHash.get(getToolTipTextKey("UNKNOWN_DEVICE"));
		return toolTipText;
	}

	/**
	 * Get the icon image for the identifier for an entry in this class.
	 * @param identifier The identifier for the entry in this class.
	 * @return The icon image for the identifier for the entry.
	 */
	public static ImageIcon GetImage(String identifier)
	{
		ImageIcon icon = iconHash.get(getIconKey(identifier));
		if (icon == null)
			icon = iconHash.get(getIconKey("UNKNOWN_DEVICE"));
		return icon;
	}

	/**
	 * Get the HTML formatted text used to display the legend explaining a device icon.
	 * @return The legend HTML text.
	 */
	public static String GetLegend()
	{
		String legend = "<html><b><center>" + Resource.getString("LEGEND_LABEL", "Legend") + "</center></b>" + "<hr>"
				+ "<table border=0>";
		// The legend has one row per entry in the identifiers array, in array order. It uses the
		// image path rather than the cached icon, and shows a non-breaking space where the image
		// path or text is null.
		for (int i = 0; i < identifiers.length; ++i)
		{
			legend += "<tr valign=center><td align=center>";
			String img = Resource.getImagePath(getIconKey(identifiers[i][0]), identifiers[i][2]);
			if (img != null)
				legend += "<img src=" + img + ">";
			else
				legend += "&nbsp;";
			String desc = GetString(identifiers[i][0]);

			legend += "<td align=left>";
			if (desc != null)
				legend += desc;
			else
				legend += "&nbsp;";
			legend += "</tr>";
		}
		legend += "</table></html>";
		return legend;
	}
}
