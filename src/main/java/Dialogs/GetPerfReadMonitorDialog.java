/*
 * Hosts a GetPerfReadMonitorPanel that shows phy event counter values for one expander, starting
 * from a phy range chosen earlier. The constructor stores the range and calls SetEntries, which
 * closes the dialog if the first fetch fails. update reruns SetEntries when the server reports a
 * changed expander database, and closes the dialog once the expander is gone.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmServer;
import Services.SdmServerNotification;

import Utils.NotesPanel;
import Utils.Resource;

import java.util.Observable;

public class GetPerfReadMonitorDialog extends ConfigStatusDialog
{

	private GetPerfReadMonitorPanel configurePerfMonitorPanel;
	private ExpanderInfo expander;
	private int startPhynum=0;
 	private int range=1;
 	private static final long serialVersionUID = 8439011156226855392L;	
	

	public GetPerfReadMonitorDialog ( SdmServer sdmServer,
									   ExpanderInfo expander,int startPhynum,int range)	
	{
		super (new NotesPanel ( Resource.getString ( "PERF_MONITOR_NOTE_LABEL",
								"<html>" +
								" - Valid entries for starting phy is 0 - 63.<br>" +
								" - Valid entries for range is 1 - 64.<br>" +
								" - Click on the Apply button for the selected range to take effect.<br>" +								
								" - Rescan button will refresh and reset the dialog." +
								"</html>" ) ,
								"", ""  ),
				new GetPerfReadMonitorPanel ( ),
				null,
				true, false);
		
				SetCloseOnMajorDomainChange ( true );
				setTitle ( Resource.getString ( "PERF_MONITOR_READ_TITLE", "Performance monitor values" )  );
				
				configurePerfMonitorPanel = ( GetPerfReadMonitorPanel ) configStatusPanel;
		
				    // Stored before SetEntries, which passes these fields to the panel; update
				    // reuses them, so a rebuild goes back to this range rather than one applied
				    // later in the panel.
				    this.startPhynum=startPhynum;
				    this.range=range;
		
				SetEntries ( sdmServer, expander );
		
	}

	public void SetEntries ( SdmServer sdmServer, ExpanderInfo expander )
	{			
		this.expander = expander;
		
		if ( configurePerfMonitorPanel.SetEntries ( sdmServer, expander,startPhynum,range,
																					this ) )
																					
		
		{
			super.SetEntries ( sdmServer );
		}
		else
		{
			// The panel returns false when the counter fetch fails, so the dialog is hidden and
			// disposed instead of shown empty.
			setVisible ( false );
			dispose ( );
		}
	}

	public void update ( Observable sdmServerObj, Object infoObj )
	{
		ExpanderInfo expander = null;
		
		super.update( sdmServerObj, infoObj );		
		
		if ( ( sdmServerObj == sdmServer ) && 
			 ( closeButtonPressed == false ) && 
			 ( connectionLost == false ) )
		{
			if ( infoObj instanceof SdmServerNotification )
			{
				SdmServerNotification sdmServerNotification = ( SdmServerNotification ) infoObj;
		 
				if ( sdmServerNotification.ExpanderDbaseChanged == true )
				{
					// Looks the expander up again by its SAS address in the new database; the
					// local variable shadows the field until a match is found.
					expander = sdmServerNotification.ExpanderDbase.FindExpander ( this.expander.SASAddress );
					
					if ( expander != null )
					{
						this.expander = expander;
						
						SetEntries ( sdmServer, expander );
					}
					else
						closeButtonPressed ( );
				}
		 	}
		}
	}
}
