package Dialogs;

import Services.EndDeviceInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServer;
import Services.SdmServerNotification;

import Utils.Resource;

import java.util.Observable;

/**
 * Public dialog panel that 
 * displays the properties of an end device.
 * 
 */
public class EndDevicePropertiesStatusDialog
	extends ConfigStatusDialog
{

	// Serial Version UID
	private static final long serialVersionUID = -4664183293460972257L;
	
	// End Device Properties Status Panel
	private EndDevicePropertiesStatusPanel endDevicePropertiesStatusPanel;

	// End Device Info
	private EndDeviceInfo endDevice;

	/**
	 * Constructor
	 * 
	 * @param sdi Current SdmDatabase
	 * @param endDevice End device to be displayed
	 */
	public EndDevicePropertiesStatusDialog(SdmDatabaseInterface sdi, EndDeviceInfo endDevice)
	{
		// ... call the base class ...
		super(null, new EndDevicePropertiesStatusPanel(sdi, endDevice),
				null, false, true);
		// Stored right after super() and before SetEntries below, because SetEntries reads the
		// device name for the title and update() looks the device up by its SAS address.
		this.endDevice = endDevice;
		// ... save the properties status panel ...
		endDevicePropertiesStatusPanel =
			(EndDevicePropertiesStatusPanel) configStatusPanel;
		// ... set closeOnMajorDomainChange flag ...
		SetCloseOnMajorDomainChange(true);
		// ... no scroll adjustment ...
		SetAdjustForScroll(0);
		// ... set entries ...
		SetEntries(sdi.getSdmServer());
	}

	/**
	 * Clear/Set the entries fields
	 * @param sdmServer SDM Server for this view
	 */
	@Override
	public void SetEntries(SdmServer sdmServer)
	{
		// ... set the Caption ...
		setTitle(String.format(
				Resource.getString("PROPERTIES_TITLE_FORMAT",
					"Properties for %1$s"),
				endDevice.Names.DeviceName));
		// ... set entries for the panel ...
		endDevicePropertiesStatusPanel.SetEntries(sdmServer, this);
		// ... call base class to finish the set-up ...
		super.SetEntries(sdmServer);
	}

	/**
	 * This is a standard observer pattern update method that is called 
	 * whenever anything related to this dialog changes.  It has two 
	 * objects, one being the object that changed (e.g. the main subject of 
	 * this observer), and the second being the specific object that 
	 * contains the notification field information about what specifically 
	 * changed.
	 * 
	 * @param observable This subject of this view
	 * @param object The notification field containing the notification of what
	 *        specifically changed.
	 */
	@Override
	public void update(Observable observable, Object object)
	{
		// ... let the base class process it first ...
		super.update(observable, object);
		// ... if this comes from the SdmServer and this window is not
		// closing or the connection is not lost ...
		if (observable == sdmServer 
			&& !closeButtonPressed 
			&& !connectionLost 
			&& object instanceof SdmServerNotification)
		{
			// Only server notifications that report a changed expander database are handled here;
			// the base class has already seen every notification. The device is looked up by SAS
			// address in the new database: if found, the whole display is refilled, and if it is
			// gone the dialog closes itself because there is nothing left to show.
			SdmServerNotification sdmNotification =
				(SdmServerNotification) object;
			// ... if the expander database changed...
			if (sdmNotification.ExpanderDbaseChanged)
			{
				// ... make sure the device is still around...
				if (sdmNotification.ExpanderDbase.FindEndDevice(endDevice.SASAddress) != null)
				{
					// ... reinitialize the display ....
					SetEntries(sdmServer);
				}
				else
				{
					// ... otherwise close the Dialog...
					closeButtonPressed();
				}
			}
		}
	}
}
