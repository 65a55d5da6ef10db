/*
 * Wraps an AttachedDevicesPanel for a SAS address in a ConfigStatusPanel and keeps a typed
 * reference to it. SetEntries passes the server to the superclass first, then rebuilds the device
 * rows.
 */
package Dialogs;

import Services.SdmDatabaseInterface;
import Services.SdmServer;

public class AttachedDevicesStatusPanel extends ConfigStatusPanel
{
	protected AttachedDevicesPanel attachedDevicesPanel = null;

	public AttachedDevicesStatusPanel(long SasAddress, SdmDatabaseInterface dBases)
	{
		super( new AttachedDevicesPanel( SasAddress, dBases) );

		finishInit();
	}

	private void finishInit()
	{
		attachedDevicesPanel = (AttachedDevicesPanel) GetContentPanel();
	}

	public void SetEntries(SdmServer server, PropertyPanelChangeInterface mPropertyPanelChangeInterface)
	{
		super.SetEntries(server,mPropertyPanelChangeInterface);
		attachedDevicesPanel.SetEntries();
	}

}
