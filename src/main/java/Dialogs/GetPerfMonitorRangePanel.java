package Dialogs;

import Services.ExpanderInfo;
import Services.SdmServer;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.Resource;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This Class contains all UI operations relating to selecting the performance monitor range.
 */
public class GetPerfMonitorRangePanel extends ConfigStatusPropertyPanel implements PropertyPanelChangeInterface
{	
	/**
	 * Both fields pass this panel as their change listener, so edits come back through
	 * ItemChanged.
	 */
	private PropertyPanelTextField.PerfMonitorTextField startphyText = new PropertyPanelTextField.PerfMonitorTextField ( null, this );
	private PropertyPanelTextField.PerfMonitorRangeTextField rangeText = new PropertyPanelTextField.PerfMonitorRangeTextField ( null, this );

	ExpanderInfo expander = null;
	SdmServer sdmServer = null;
	
	/**
	 * Initialises every UI operations defined on this class
	 */
	public GetPerfMonitorRangePanel ( )
	{
		super( 1, 1 ); 
	}
	
	/**
	 * Contains all the UI operations for performance monitoring function related to range
	 * @param sdmServer  Instance of SDM server
	 * @param expander Expander information
	 * @param ppci PropertyPanelChangeInterface instance
	 */
	public void SetEntries ( SdmServer sdmServer, 
							 ExpanderInfo expander,
							 PropertyPanelChangeInterface ppci )
	{
		this.sdmServer = sdmServer;
		this.expander = expander;
		
		super.SetEntries( sdmServer, ppci );
		
		Vector< JComponent > panels = new Vector < JComponent > ( );
		JPanel rangePanel = null;
		
		rangePanel = new JPanel ( new GridLayout ( 2, 2, 5, 5 ) );
		rangePanel.setBorder ( BorderFactory.createTitledBorder ( Resource.getString ( "SELECT_RANGE_PANEL_LABEL", "Select Range" ) ) );
		rangePanel.setOpaque ( true );

		JLabel startPhyLabel   = new JLabel ( " " + Resource.getString ( "START_PHY_LABEL", "Starting Phy" ) + ":" + " " );
		JLabel rangeLabel   = new JLabel ( " " + Resource.getString ( "RANGE_LABEL", "Range" ) + ":" + " " );

		startphyText.setOpaque ( false );
		rangeText.setOpaque ( false );
									
		rangePanel.add ( startPhyLabel );
		rangePanel.add ( startphyText );
		
		rangePanel.add ( rangeLabel );
		rangePanel.add ( rangeText );
		
		panels.add ( rangePanel );
		
		// changeIntf is called only after super.SetEntries(sdmServer, ppci) above. This lets the
		// owner re-check the initial field state before the layout is set.
		changeIntf.ItemChanged ( );
		super.SetEntries ( panels );
		
		panels.clear ( );
		rangePanel = null;
		
		Redraw ( );
	}

	/**
	 * Method to know values have been changed or not
	 * @return boolean success/Failure
	 */
	public boolean IsChanged ( )
	{		
		boolean rv = false;
		// && binds tighter than ||, so this reads as (A && B) || (C && D).
		if ( ( startphyText.IsValid ( ) == true )
			 && ( startphyText.IsChanged ( ) == true ) ||
			 ( rangeText.IsValid ( ) == true )
			 && ( rangeText.IsChanged ( ) == true ) )
		 {
			rv = true;
		 }
			
	return rv;
	}
				
	/**
	 * Method to know the current values are valid or not
	 * @return boolean success/Failure
	 */
	public boolean IsValid ( )
	{
		boolean rv = startphyText.IsValid ( ) && rangeText.IsValid ( );
		
	return rv;
	}
	
	/**
	 * When there is a change in UI values, this method will be invoked
	 */
	public void ItemChanged ( )
	{			
		
		// A field turns to the error colour only when it has been edited and is invalid. An
		// untouched field keeps its default colour.
		if ( startphyText.IsChanged ( ) == true && startphyText.IsValid ( ) == false )
			startphyText.SetTextColor ( ColorHash.getColor ( "ERROR_TEXT_COLOR" ) );
		else
			startphyText.SetTextColor ( );
		
		if ( rangeText.IsChanged ( ) == true && rangeText.IsValid ( ) == false )
			rangeText.SetTextColor ( ColorHash.getColor ( "ERROR_TEXT_COLOR" ) );
		else
			rangeText.SetTextColor ( );
				
		changeIntf.ItemChanged ( ); 
	}

	/**
	 * To view perfromance monitor values, will call GetPerfReadMonitorDialog with 
	 * values from the UI
	 * @return  boolean success/Failure
	 */
	public boolean PerformPanelOperation ()
	{		
		boolean rv = true; 
		  
		// This expects both fields to hold integers. parseInt throws NumberFormatException on
		// empty or non-numeric text.
		int startPhy = Integer.parseInt(startphyText.GetText());
		int range = Integer.parseInt(rangeText.GetText());		
		// Phys are numbered 0-63, so the last phy requested, startPhy + range - 1, must not exceed
		// 63. For example, start 60 with range 4 is accepted, while range 5 is rejected.
		if ((range + startPhy) > 64){
			new CustomMsgBox ( Resource.getString ( "ERROR_MAX_PHY_LIMIT_EXCEEDED", "Range is exceeding the maximum phy limit 64" ) );
			rv = false;
		} else if ( range == 0) {
		    rv = false;
		}else {		
			// The read dialog is opened here, and the method returns true.
			new GetPerfReadMonitorDialog( sdmServer, expander, startPhy, range);
		}
		return rv;
	}
	
	public DialogFocusAdapter GetDialogFocusAdapter ( )
	{
		return null;
	}
}
