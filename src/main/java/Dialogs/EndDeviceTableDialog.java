package Dialogs;

import Services.ExpanderDatabase;
import Services.SdmServer;
import Services.SdmServerNotification;

import Utils.NotesPanel;
import Utils.Resource;

import java.util.Observable;

/*******************************************************************************
 * 
 * Dialog for showing the end device table
 * 
 */
public class EndDeviceTableDialog
	extends ConfigStatusDialog
{

	// Serial Version UID
	private static final long serialVersionUID = -5361040106546912883L;

	// End Devices Table Panel value
	private EndDeviceTablePanel endDeviceTablePanel;

	/**
	 * Constructor setting the title to "End Device Table"
	 * 
	 * @param sdmServer Current SdmServer
	 * @param expanderDbase Current expander database
	 */
	public EndDeviceTableDialog(SdmServer sdmServer, ExpanderDatabase expanderDbase)
	{
		// ... call the base class ...
		super(new NotesPanel("", "", ""),
			new EndDeviceTablePanel(), null, false, true);
		// ... set the flag to indicate this window can be closed due to a
		// major domain change ...
		SetCloseOnMajorDomainChange(true);
		// ... now set the title ...
		setTitle(Resource.getString("END_DEVICE_TABLE_TITLE",
			"End Device Table"));
		// ... save the table panel ...
		endDeviceTablePanel = (EndDeviceTablePanel) configStatusPanel;
		// ... now set the entries ...
		SetEntries(sdmServer, expanderDbase);
	}

	/**
	 * Show the end devices table.
	 * 
	 * @param sdmServer Current SdmServer
	 * @param expanderDbase Current expander database
	 */
	public void SetEntries(
			SdmServer sdmServer,
			ExpanderDatabase expanderDbase)
	{
		// ... set the expander database ...
		endDeviceTablePanel.SetEntries(expanderDbase);
		// ... finish processing in the base class ...
		super.SetEntries(sdmServer);
	}

	/**
	 * This is a standard observer pattern update method that is called 
	 * whenever anything related to this dialog changes.  It has two objects,
	 * one being the object that changed (e.g. the main subject of this 
	 * observer), and the second being the specific object that contains
	 * the notification field information about what specifically changed.
	 * 
	 * @param observable This subject of this view
	 * @param object The notification field containing the notification of what
	 * specifically changed.
	 */
	@Override
	public void update(
			Observable observable,
			Object object)
	{
		// ... let the base class update process the change first ...
		super.update(observable, object);
		// ... if this comes from the SdmServer and this window is not
		// closing or the connection is not lost ...
		if (observable == sdmServer 
				&& !closeButtonPressed 
				&& !connectionLost
				&& object instanceof SdmServerNotification)
		{
			// Only notifications from this dialog's own server, while it is neither closing nor
			// disconnected, get this far.
			SdmServerNotification sdmNotification =
				(SdmServerNotification) object;
			// Only an expander database change triggers a rebuild. All other notification kinds
			// leave the table as it is.
			if (sdmNotification.ExpanderDbaseChanged)
			{
				// The table is rebuilt in full from the notification's database. Unlike the
				// properties dialog, this one never closes on a change; an empty database just
				// leaves the header rows.
				SetEntries(sdmServer, sdmNotification.ExpanderDbase);
			}
		}
	}
}
