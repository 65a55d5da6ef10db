package Dialogs;

import Services.DomainInfo;
import Services.ExpanderInfo;
import Services.SdmServer;
import Services.SdmServerNotification;

import Utils.NotesPanel;
import Utils.Resource;
import Utils.SdmGlobalConstans;

import java.util.Observable;

public class ConfigureIPDialog extends ConfigStatusDialog 
{
	
	private ConfigureIPPanel configureIPPanel;
	
	private ExpanderInfo expander;
	
	DomainInfo selectedDomainInfo;
	
	private static final long serialVersionUID = 8439011156226855392L;

	public ConfigureIPDialog(final SdmServer sdmServer, final ExpanderInfo expander, DomainInfo selectedDomainInfo)
	{
		// When IS_EMBEDDED_SDMD is true, the note also warns that the connection is lost after a
		// reset. The two trailing flags suspend polling and observe server updates.
		super(new NotesPanel(!SdmGlobalConstans.IS_EMBEDDED_SDMD ?
		                         Resource.getString("CONFIG_SWITCH_IN_INFO_NOTE_LABEL", 
			        	                "<html>" +
			        	                "- Configure Switch IP info.<br>" +
			        	                "- Clicking on Apply button will configure the Switch IP<br>" +
			        	                "- Switch will be reset after confirming with the user.<br>" +
			        	                "- User can cancel confirmation and reset the switch later.<br>" +
				                        "- Rescan button will refresh and reset the dialog." +
				                    "</html>") :
					         Resource.getString("CONFIG_SWITCH_IN_INFO_IN_EMBEDDED_NOTE_LABEL", 
                                    "<html>" +
									"- Configure Switch IP info.<br>" +
									"- Clicking on Apply button will configure the Switch IP<br>" +
									"- Switch will be reset after confirming with the user.<br>" +
									"- User can cancel confirmation and reset the switch later.<br>" +
									"- After reset connection to the server will be lost.<br>" +
									"- Client will have to log in again to reestablish the connection.<br>" +
									"- Rescan button will refresh and reset the dialog." +
								"</html>"),
	            "", ""),
						new ConfigureIPPanel(), 
						new SubmitButton(), true, true);
		
		// A rebound, removed or disabled selected domain closes this dialog.
		SetCloseOnMajorDomainChange(true);
               
		setTitle(Resource.getString("CONFIGURE_IP_TITLE", "Configure IP"));
		
		// SetEntries passes this field, not its parameter, to the panel, so it must be set first.
		this.selectedDomainInfo = selectedDomainInfo;
		
		this.configureIPPanel = ((ConfigureIPPanel)(this.configStatusPanel));
		
		// This reaches super.SetEntries, which shows the modal dialog. The constructor returns
		// only after the dialog closes.
		this.SetEntries(sdmServer, expander,selectedDomainInfo);
	}
	
	public void SetEntries(SdmServer sdmServer, ExpanderInfo expander, DomainInfo selectedDomainInfo)
	{
		     
		this.expander = expander;			 
		      
		// The panel is filled before super.SetEntries packs and shows the dialog.
		configureIPPanel.SetEntries(sdmServer, expander, this,this.selectedDomainInfo);
		
		super.SetEntries(sdmServer);
	}
	
	/**
	 * This method is called whenever the observed object is changed. An
	 * application calls an <tt>Observable</tt> object's
	 * <code>notifyObservers</code> method to have all the object's
	 * observers notified of the change.
	 * 
	 * @param o
	 *        the observable object.
	 * @param arg
	 *        an argument passed to the <code>notifyObservers</code> method.
	 */
	public void update(Observable o, Object arg)
	{
		// Runs first, so a major domain change may already have closed the dialog; the flags below
		// then skip the expander lookup.
		super.update(o, arg);

		if (o == sdmServer && !closeButtonPressed && !connectionLost && arg instanceof SdmServerNotification)
		{
			SdmServerNotification serverEvent = (SdmServerNotification) arg;

			if (serverEvent.ExpanderDbaseChanged)
			{
				// The expander is looked up again by SASAddress. If it is gone the dialog closes;
				// otherwise the dialog refreshes in place without suspending polling again.
				ExpanderInfo updatedExpander = serverEvent.ExpanderDbase
						.FindExpander(expander.SASAddress);

				if (updatedExpander != null)
					SetEntries(sdmServer, expander = updatedExpander,selectedDomainInfo);
				else
					closeButtonPressed();
			}

		}
	}

}
