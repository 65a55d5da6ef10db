/*
 * Opens a dialog for one expander or end device, found by SAS address, titled with that device's
 * name and filled by an AttachedDevicesStatusPanel built for the same address. The constructor
 * stores the databases, address and device kind before calling SetEntries, because SetEntries
 * reads all three for the title and the server.
 */
package Dialogs;

import Services.SdmDatabaseInterface;

import Utils.Resource;

public class AttachedDevicesDialog extends ConfigStatusDialog
{
	private static final long serialVersionUID = -4664183293460972257L;

	private SdmDatabaseInterface dBases;
	private AttachedDevicesStatusPanel attachedDevicesStatusPanel;
	private long SasAddress;
	private boolean isExpander = true;

	public AttachedDevicesDialog(long sasAddress, SdmDatabaseInterface dbases, boolean isExp)
	{
		super( null,
				new AttachedDevicesStatusPanel( sasAddress, dbases),
				null, false, true);

		attachedDevicesStatusPanel = (AttachedDevicesStatusPanel) configStatusPanel;

		SetCloseOnMajorDomainChange(true);
		SetAdjustForScroll(0);

		dBases = dbases;
		SasAddress = sasAddress;
		this.isExpander = isExp;

		SetEntries();
	}

	public void SetEntries()
	{
		// The flag only picks which lookup supplies the device name; both branches use the same
		// title format.
		if( isExpander)
			setTitle( String.format( Resource.getString("ATTACHED_DEV_TITLE_FORMAT", "Attached devices for %1$s"), 
				dBases.getExpanderDatabase().FindExpander(SasAddress).Names.DeviceName));
		else
			setTitle( String.format( Resource.getString("ATTACHED_DEV_TITLE_FORMAT", "Attached devices for %1$s"), 
				dBases.getExpanderDatabase().FindEndDevice(SasAddress).Names.DeviceName));

		attachedDevicesStatusPanel.SetEntries(dBases.getSdmServer(), this);

		super.SetEntries(dBases.getSdmServer());
	}
}
