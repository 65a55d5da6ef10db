package Dialogs;

import Services.EndDeviceInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServer;

/**
 * Public panel to support displaying status and miscellaneous configuration
 * values for end devices
 * 
 */
public class EndDevicePropertiesStatusPanel
	extends ConfigStatusPanel
{

	/**
	 * End device properties panel embedded into this view
	 */
	protected EndDevicePropertiesPanel endDevicePropertiesPanel = null;

	/**
	 * Constructor setting the end device properties panel
	 * 
	 * @param sdi Current SdmDatabase
	 * @param endDeviceInfo End device row info
	 */
	public EndDevicePropertiesStatusPanel(
			SdmDatabaseInterface sdi,
			EndDeviceInfo endDeviceInfo)
	{
		// ... call the base class ...
		super(new EndDevicePropertiesPanel(sdi, endDeviceInfo));

		// This runs after super() and after the field initializer has set the field to null, so
		// the value assigned here is the one that stays.
		finishInit();
	}

	/**
	 * Finish up the initialization once the parent entity in the chain is 
	 * established.
	 */
	private void finishInit()
	{
		// The cast relies on GetContentPanel returning the EndDevicePropertiesPanel that the
		// constructor passed to super().
		endDevicePropertiesPanel =
				(EndDevicePropertiesPanel) GetContentPanel();
	}

	/**
	 * Set the entries into the form
	 * 
	 * @param sdmServer Current SDM Server
	 * @param configStatusPropertyChange The interface that handles property
	 *        change events within the dialog control components.
	 */
	@Override
	public void SetEntries(
			SdmServer sdmServer,
			PropertyPanelChangeInterface configStatusPropertyChange)
	{
		// ... call the base class ...
		super.SetEntries(sdmServer, configStatusPropertyChange);
		// ... now set entries for the embedded end device properties panel ...
		endDevicePropertiesPanel.SetEntries();
	}
}
