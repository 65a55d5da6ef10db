/*
 * Shows a small dialog where the user enters a starting phy and a range for one expander.
 * GetPerfMonitorRangePanel does the input and validation, and its PerformPanelOperation opens a
 * GetPerfReadMonitorDialog with the two numbers.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmServer;

import Utils.NotesPanel;
import Utils.Resource;

public class GetPerfMonitorRangeDialog extends ConfigStatusDialog
{

	private GetPerfMonitorRangePanel getPerfMonitorRangePanel = null; 
	private static final long serialVersionUID = 8439011156226855392L;
	
	public GetPerfMonitorRangeDialog ( SdmServer sdmServer,
									   ExpanderInfo windowParameter )
	{
		super ( new NotesPanel (Resource.getString ( "PERF_MONITOR_RANGE_NOTE_LABEL",
				"<html>" +
				" - Enter filter criteria for displaying monitored values.<br>" +
				" - Valid entries for starting phy is 0 - 63.<br>" +
				" - Valid entries for range is 1 - 64.<br>" +
				" - Clicking on Apply button will launch a new dialog with monitored values.<br>" +
				"</html>"
				 ) , "", "" ),
				new GetPerfMonitorRangePanel ( ),
				new SubmitButton ( ),
				false, true );
		
		rescanButton.setVisible ( false );
		
		SetCloseOnMajorDomainChange ( true );
		
		setTitle ( Resource.getString ( "PERF_MONITOR_RANGE_TITLE", "Select range for monitor values" ) );
		
		// configStatusPanel is the panel passed to the superclass constructor, so this cast always
		// sees a GetPerfMonitorRangePanel; it must run before SetEntries, which uses the cached
		// field.
		getPerfMonitorRangePanel = ( GetPerfMonitorRangePanel ) configStatusPanel;
		
		
		
		SetEntries ( sdmServer, windowParameter );
	}

	public void SetEntries ( SdmServer sdmServer,
			 				 ExpanderInfo windowParameter )
	{
		getPerfMonitorRangePanel.SetEntries ( sdmServer, windowParameter, this );

		super.SetEntries ( sdmServer );
	}	
}
