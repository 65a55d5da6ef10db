/*
 * Shows the phy counters of one expander in a status dialog and keeps them current. SetEntries
 * retitles the dialog with the device name and hands the server to the counters panel before the
 * base class gets it. update rebinds to the expander's new record whenever this dialog's server
 * reports a changed expander database.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServer;
import Services.SdmServerNotification;

import Utils.Resource;

import java.util.Observable;

public class PhyCountersDialog extends ConfigStatusDialog
{
	private PhyCountersStatusPanel phyCountersStatusPanel;
	private ExpanderInfo expander;
	
	private static final long serialVersionUID = -4664183293460972257L;

	public PhyCountersDialog(SdmDatabaseInterface sdmDatabase, ExpanderInfo expander)
	{
		super(null, new PhyCountersStatusPanel(sdmDatabase, expander), null, false, true);
		SetCloseOnMajorDomainChange(true);
		SetAdjustForScroll(0);
		// Keeps a typed reference to the counters panel created in the super call, for use by
		// SetEntries.
		phyCountersStatusPanel = (PhyCountersStatusPanel)configStatusPanel;
		SetEntries(sdmDatabase.getSdmServer(), expander);
	}
	
	public void SetEntries(SdmServer sdmServer, ExpanderInfo expander)
	{
		this.expander = expander;
		
		setTitle(String.format(Resource.getString("PHY_COUNTERS_TITLE_FORMAT", "Phy counters for %1$s"), this.expander.Names.DeviceName));

		phyCountersStatusPanel.SetEntries(sdmServer, this);
		
		super.SetEntries(sdmServer);
	}
	
	public void update(Observable obs, Object obj)
    {
		super.update(obs, obj);

		if (obs == sdmServer 
				&& !closeButtonPressed
				&& !connectionLost) 
		{
			if (obj instanceof SdmServerNotification) {
		    	SdmServerNotification notification = (SdmServerNotification)obj; 
		
		        if (notification.ExpanderDbaseChanged) {
		        	// The expander is looked up again by SAS address because the notification
		        	// carries a new database. If the address is missing, this is handled as a
		        	// close-button press.
		        	ExpanderInfo expInfo = notification.ExpanderDbase.FindExpander(expander.SASAddress);
		        	if (expInfo != null) {
		        		SetEntries(sdmServer, expInfo);
		        	} else {
		        		// expander is no longer found, close the dialog
		        		closeButtonPressed();
		        	}
				}
		    }
		}
    }

}
