/*
 * Lets the user enable, disable and reset the phys of one expander, using a notes panel, a submit
 * button and a PhyOperationsPanel as content. SetEntries refreshes the panel, passing the dialog
 * itself, before refreshing the base class with the server. update repeats this with the
 * expander's new record when the server reports a changed expander database, and takes the close
 * path if the expander is gone.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServer;
import Services.SdmServerNotification;

import Utils.NotesPanel;
import Utils.Resource;

import java.util.Observable;

public class PhyOperationsDialog extends ConfigStatusDialog
{
	private PhyOperationsPanel phyOperationsPanel;
	private ExpanderInfo expander;

	private static final long serialVersionUID = -5195354056217120247L;

	public PhyOperationsDialog(SdmDatabaseInterface sdmDatabase, ExpanderInfo expander)
	{
		super(new NotesPanel(Resource.getString("PHY_OPERATIONS_NOTE_LABEL", 
				"<html>- Enabled phys are indicated by a check in the enabled column.<br>"
				+ "- Check the reset column to reset a phy. The act of resetting a phy will enable it.<br>"
				+ "- Rescan button will refresh and reset the dialog.</html>"), "", ""),
				new PhyOperationsPanel(sdmDatabase, expander), 
				new SubmitButton(), 
				true,
				true);
		
        SetCloseOnMajorDomainChange(true);
        setTitle(Resource.getString("PHY_OPERATIONS_TITLE", "Enable/Disable/Reset Phys"));
        
        phyOperationsPanel = (PhyOperationsPanel)configStatusPanel;
        
        SetEntries(sdmDatabase.getSdmServer(), expander);
	}
	
	/**
	 * The panel receives only the dialog; the server reaches the base class alone, after the panel
	 * has been filled.
	 */
	public void SetEntries(SdmServer sdmServer, ExpanderInfo expander)
	{
		this.expander = expander;
		
		// update the content panel entries
		phyOperationsPanel.SetEntries(this);
		
		// update the dialog base entries
		super.SetEntries(sdmServer);
	}
	
	public void update(Observable obs, Object obj)
    {
		super.update(obs, obj);
		
		// Only notifications from this dialog's own server count, and none are acted on while
		// closing or after the connection was lost.
		if (obs == sdmServer 
				&& !closeButtonPressed
				&& !connectionLost) 
		{
			if (obj instanceof SdmServerNotification) {
		    	SdmServerNotification notification = (SdmServerNotification)obj; 
		
		        if (notification.ExpanderDbaseChanged) {
		        	ExpanderInfo expInfo = notification.ExpanderDbase.FindExpander(expander.SASAddress);
					if (expInfo != null) {
						expander = expInfo;
			        	SetEntries(sdmServer, expander);
					} else {
						// can't find the expander in the expander database, close this dialog
						closeButtonPressed();
					}
				}
		    }
		}
    }
}
