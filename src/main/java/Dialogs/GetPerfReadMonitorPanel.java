/*
 * Fetches phy event monitor counters for a range of phys on one expander and shows them as a
 * tab-separated text table under editable start-phy and range fields. getPerfMonitor fills
 * Descriptor and configDescriptors from the SDM server; populateValues then rebuilds the shared
 * perfValue buffer through formatHeader and formatRecord, and the result is copied into the
 * read-only text area. SetEntries must run first, since it stores the server and expander and
 * creates the Apply button that ItemChanged enables or disables. Apply and RestoreValues both
 * refetch through getAndPopulateValues and leave the layout in place.
 */
package Dialogs;

import SDM.SdmGetPerfMonitorDescriptor;
import SDM.SdmGetPhyEventMonitor;
import SDM.SdmGetPhyEventMonitorDescriptor;

import Services.ExpanderInfo;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.Resource;
import Utils.StringUtils;
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This Class contains all UI operations relating to Get Performance Monitor operation.
 */
public class GetPerfReadMonitorPanel extends ConfigStatusPropertyPanel implements PropertyPanelChangeInterface
{	
	/**
	 * Read-only text area holding the table; its text is replaced from perfValue after every
	 * successful fetch.
	 */
	private JTextArea perfValueField = new JTextArea();
	ExpanderInfo expander = null;
	private SdmServer sdmServerObj=null;
	/**
	 * Counter values from the last successful fetch, one element per phy in the requested window;
	 * the first element also supplies the active config set name.
	 */
	private SdmGetPhyEventMonitorDescriptor[] Descriptor = null;
	/**
	 * All performance monitor config sets reported for the expander, searched by formatHeader for
	 * counter names that match the active set.
	 */
	private Vector<SdmGetPerfMonitorDescriptor[]> configDescriptors = null;
	
	private PropertyPanelTextField.PerfMonitorTextField startphyText = new PropertyPanelTextField.PerfMonitorTextField ( null, this );
	private PropertyPanelTextField.PerfMonitorRangeTextField rangeText = new PropertyPanelTextField.PerfMonitorRangeTextField ( null, this );
	private JButton applyButton = null;
	
	/**
	 * Line separator used while building the table; set in populateValues before formatHeader and
	 * formatRecord use it.
	 */
	String newLineChar = null;
			
	/**
	 * Shared buffer the table is built in; populateValues empties it before each rebuild.
	 */
	StringBuilder perfValue = new StringBuilder( );
	private boolean assignButtonEnable = false;
	/**
	 * Range the dialog was opened with, put back into the fields by RestoreValues.
	 */
	private int initStartPhy = 1, initRange = 1;
	
	/**
	 * Initialises every UI operations defined on this class.
	 */
	public GetPerfReadMonitorPanel ( )
	{
		super ( 1, 1 ); 
	}
	
	/**
	 * Contains all the UI operations of Get Performance Monitor Range command
	 *
	 * @param sdmServerObj Instance of SDM server
	 * @param expander Expander information
	 * @param startPhy Start Phy number for Range Selection
	 * @param range Range starting from selected Start Phy number.
	 * @param ppci PropertyPanelChangeInterface instance
	 * @return boolean value specifying success or failure
	 */
	public boolean SetEntries ( SdmServer sdmServerObj, 
								ExpanderInfo expander,
								int startPhy, int range,
								PropertyPanelChangeInterface ppci	)
	{
		boolean rv = false;
		
		this.expander = expander;
		this.sdmServerObj = sdmServerObj;
		this.initStartPhy = startPhy;
		this.initRange = range;
		
		// The UI is built only after the fetch succeeds; on failure nothing is added and false
		// tells the dialog to close.
		rv = getPerfMonitor( startPhy, range );
		if ( rv == true ){
		
		    super.SetEntries( sdmServerObj, ppci );
		
	    	Vector< JComponent > panels = new Vector < JComponent > ( );
		    JPanel rangePanel = null;
		
		    // Three rows of three cells: start-phy label, field and a blank; range label, field
		    // and a blank; two blanks and the Apply button in the last cell.
		    rangePanel = new JPanel ( new GridLayout ( 3, 3, 5, 5 ) );
		    rangePanel.setBorder ( BorderFactory.createTitledBorder ( Resource.getString ( "SELECT_RANGE_PANEL_LABEL", "Select Range" ) ) );
		    rangePanel.setOpaque ( true );

		    JLabel startPhyLabel   = new JLabel ( " " + Resource.getString ( "START_PHY_LABEL", "Starting Phy" ) + ":" + " " );
		    JLabel rangeLabel   = new JLabel ( " " + Resource.getString ( "RANGE_LABEL", "Range" ) + ":" + " " );

		    startphyText.setOpaque ( false );
		    rangeText.setOpaque ( false );
			
			JPanel nestedPanel = new JPanel ( new BorderLayout ( 0, 0 ));
			nestedPanel.setOpaque ( false );
			 
			applyButton = new JButton ( "Apply" );
			// In the WEST slot of nestedPanel the button keeps its preferred width of 80 instead
			// of stretching across the whole grid cell.
			Dimension d = new Dimension(80,10);
			applyButton.setPreferredSize(d);
			applyButton.setMaximumSize(d);
			applyButton.setMinimumSize(d);

			nestedPanel.add ( applyButton, BorderLayout.WEST );			
			nestedPanel.add ( new JLabel( " " ), BorderLayout.EAST );
			
		    rangePanel.add ( startPhyLabel );
		    rangePanel.add ( startphyText );
		
			rangePanel.add ( new JLabel( "" ) );
			
		    rangePanel.add ( rangeLabel );
		    rangePanel.add ( rangeText );

			rangePanel.add ( new JLabel( "" ) );
			rangePanel.add ( new JLabel( "" ) );
			
			rangePanel.add ( nestedPanel );
			
			// Seeds the fields with the opened range; populateValues numbers rows from the
			// start-phy field text, so this must happen before populateValues runs.
			startphyText.SetText( Integer.toString(initStartPhy) );
			rangeText.SetText( Integer.toString(initRange) );
			
			// Apply runs PerformPanelOperation, which refetches and redraws the table for whatever
			// the fields currently hold.
			applyButton.addActionListener(new ActionListener()
			{
				public void actionPerformed ( ActionEvent e )
				{
					System.out.println ( "Select domain filter worker started" );
					PerformPanelOperation ( );
					System.out.println ( "Select domain filter worker exited" );
				}
			} );
			
		    JPanel perfValuePanel = new JPanel();
		    perfValuePanel.setLayout(new BorderLayout(0, 0));
		    perfValuePanel.setBorder ( BorderFactory.createTitledBorder ( Resource.getString ( "PERFORMANCE_MONITOR_VALUES", "Performance monitor values" ) ) );
		    perfValuePanel.setOpaque(true);
		    
		    
		    perfValueField.setEditable(false);
		    perfValueField.setLineWrap(true);
		    perfValueField.setWrapStyleWord(true);
		   		    
			JScrollPane perfValueFieldScroll = new JScrollPane( perfValueField );
			// The scroll pane is pinned to the screen bounds less 510 pixels wide and 500 high;
			// bounds of 1920 by 1080 give 1410 by 580.
			Dimension dimensions = new Dimension(  WindowUtils.SCREEN_BOUNDS.width  - 510, WindowUtils.SCREEN_BOUNDS.height - 500 );
			perfValueFieldScroll.setMinimumSize(dimensions);
			perfValueFieldScroll.setMaximumSize(dimensions);
			perfValueFieldScroll.setPreferredSize(dimensions);
	
			perfValuePanel.add(perfValueFieldScroll);
			
										
		    panels.add ( rangePanel );
		    panels.add ( perfValuePanel );

			populateValues();			
			perfValueField.setText(perfValue.toString());
			
		    changeIntf.ItemChanged ( );
		    super.SetEntries ( panels );
		
		    panels.clear ( );
		    rangePanel = null;
		
		    Redraw ( );		
		}
		
		return rv;
	}
	
	/**
	 * Get Performance Monitor Range information from SDM library
	 * 
	 * @param startPhyNum Start Phy number for Range Selection
	 * @param range Range starting from selected Start Phy number.
	 *
	 * @return boolean value specifying success or failure
	 */
	private boolean getPerfMonitor ( int startPhyNum, int range)
	{
		boolean rv = true;
		
		try 
		{
			// The request object carries the expander's SAS address and the phy window;
			// getDeviceReadMonitor fills its Descriptor array, which is kept for populateValues.
			SdmGetPhyEventMonitor descriptor = new SdmGetPhyEventMonitor(expander.SASAddress);
			descriptor.setRangeAndOffset(startPhyNum, range);
			sdmServerObj.getDeviceReadMonitor  (descriptor );		
			Descriptor = descriptor.Descriptor;
			// Config sets are fetched again on every call so formatHeader can label columns for
			// whichever set is active now.
			configDescriptors = sdmServerObj.getDevicePerfMonitorAll	( expander.SASAddress );
			
		}		
		catch ( SdmServerException e ) 
		{
			// FAILURE and TIMEOUT are reported to the server as a lost connection without a
			// message box; any other code shows its message to the user.
			switch ( e.GetErrorCode ( ) ) 
			{
				
				case SdmServerException.FAILURE :
				case SdmServerException.TIMEOUT :
					sdmServerObj.NotifyConnectionLost ( e );
					break;
	
				default :
					new CustomMsgBox ( e.GetErrorMessage ( ) );
			}
			rv = false;
			
		} 
		catch ( InterruptedException e ) 
		{
			// An interruption fails without a message; the caller just skips building or
			// redrawing.
			rv = false;
		}
		return rv;
	}
	
	/**
	 * Store PhyEventvalues and displays in Text area.
	 */
	private void populateValues() {		
		
		// Empties the shared buffer so each rebuild starts fresh instead of appending to the
		// previous table.
		if( perfValue.length() != 0 )
			perfValue.delete(0, perfValue.length()); 
		
		
		// Row numbers start at the start-phy field value, or 0 if the field is blank, and rise by
		// one per descriptor: start 8 with four descriptors labels rows 08, 09, 10 and 11.
		int phyNumber = 0;
		if(!startphyText.GetText().trim().equals("")){
			phyNumber = Integer.parseInt(startphyText.GetText());
		}
        // With no counter data the buffer stays empty, so the text area is cleared.
        if(Descriptor != null ){
            newLineChar = "\n";
            if(System.getProperty("os.name").startsWith("Linux")) newLineChar = "\n";
            // The active config set name is read from the first descriptor only and is followed by
            // an asterisk.
            perfValue.append(Resource.getString ( "CURRENT_ACTIVE_CONFIGSET","Current active config set : " )
                    + StringUtils.ByteArrayToString ( Descriptor[0].ActiveConfigSet ) +"*");
            
            formatHeader();
            
            for(SdmGetPhyEventMonitorDescriptor descriptor: Descriptor){
                // Counter values are shown in hexadecimal and zero-padded to at least four digits,
                // so 255 prints as 00ff.
                formatRecord(Integer.toString(phyNumber), 
                		Integer.toHexString ( descriptor.PhyEvent1Value ), 
                		Integer.toHexString ( descriptor.PhyEvent2Value ), 
                		Integer.toHexString ( descriptor.PhyEvent3Value ), 
                		Integer.toHexString ( descriptor.PhyEvent4Value ) );
                phyNumber++;
            }
                        
        }	
	}
	/**
	 * PhyEventvalue prefixed by header and phynumber values in Text area.
	 */
	private void formatHeader (){

		String counter1Name = Resource.getString ( "COUNTER1", "Counter1" );
		String counter2Name = Resource.getString ( "COUNTER2", "Counter2" );
		String counter3Name = Resource.getString ( "COUNTER3", "Counter3" );
		String counter4Name = Resource.getString ( "COUNTER4", "Counter4" );
		
		// Each config set whose name equals the active set replaces the default CounterN names
		// with its four event names; if several match, the last wins, and if none match, the
		// defaults stay.
		if( configDescriptors != null){
			for(int i =0 ;i<configDescriptors.size();i++ ){
				for(SdmGetPerfMonitorDescriptor temp:configDescriptors.get(i)){
					if( StringUtils.ByteArrayToString(temp.ConfigStr).equals
							(StringUtils.ByteArrayToString( Descriptor[0].ActiveConfigSet ) ) ){
						counter1Name = StringUtils.ByteArrayToString(temp.PhyEvent1Str);
						counter2Name = StringUtils.ByteArrayToString(temp.PhyEvent2Str);
						counter3Name = StringUtils.ByteArrayToString(temp.PhyEvent3Str);
						counter4Name = StringUtils.ByteArrayToString(temp.PhyEvent4Str);
					}
				}			
			}
		}	
		perfValue.append(newLineChar);
		perfValue.append("============================================================");
		perfValue.append(newLineChar);
		perfValue.append(Resource.getString ( "PHY_NO", "Phy Number" ));
		
		// Each name is wrapped into lines of at most 10 characters so long names stack vertically
		// instead of widening their column.
		String[] counter1 = justifyLeft(10 , counter1Name);
		String[] counter2 = justifyLeft(10 , counter2Name);
		String[] counter3 = justifyLeft(10 , counter3Name );
		String[] counter4 = justifyLeft(10 , counter4Name ); 
    	
		// lenMax is the line count of the tallest wrapped name; shorter names leave their column
		// blank on the extra header rows.
		int lenMax = (counter1.length > counter2.length ) ? counter1.length : counter2.length;
		lenMax = (lenMax > counter3.length) ? lenMax : counter3.length; 
		lenMax = (lenMax > counter4.length) ? lenMax : counter4.length;
		
		
		for(int i=0;i<=lenMax-1;i++){
			perfValue.append("	");
			if(	counter1.length > i){
				perfValue.append(counter1[i]);
			}
			perfValue.append("	");
			if(	counter2.length > i){
				perfValue.append(counter2[i]);
			}
			perfValue.append("	");
			if(	counter3.length > i){
				perfValue.append(counter3[i]);
			}
			perfValue.append("	");
			if(	counter4.length > i){
				perfValue.append(counter4[i]);
			}
        	perfValue.append(newLineChar);	
		}			        	
				
		// A unit row under the names marks every counter column as hexadecimal, aligned by the
		// same tabs as the data rows.
		perfValue.append(" ");
		perfValue.append("	");
       	perfValue.append(Resource.getString ( "HEX", "(Hex)" ));
       	perfValue.append("	");
       	perfValue.append(Resource.getString ( "HEX", "(Hex)" ));
       	perfValue.append("	");
       	perfValue.append(Resource.getString ( "HEX", "(Hex)" ));
       	perfValue.append("	");
       	perfValue.append(Resource.getString ( "HEX", "(Hex)" ));
       	perfValue.append(newLineChar);	
		perfValue.append("============================================================");
		perfValue.append(newLineChar);	
	}
	
	/**
	 * Display contents of a row in text area in tabular format.
	 */
	 private void formatRecord(String rowid ,
							   String event1, String event2,
							   String event3, String event4){
		 // Phy numbers are padded to two digits, so 5 prints as 05; longer numbers are unchanged.
		 perfValue.append ( padWithZero ( rowid,2 ) );
    	 perfValue.append("	");
    	 perfValue.append ( padWithZero ( event1, 4 ) );
    	 perfValue.append("	");
    	 perfValue.append ( padWithZero ( event2,4 ) );
    	 perfValue.append("	");
    	 perfValue.append ( padWithZero ( event3,4 ) );
    	 perfValue.append("	");
    	 perfValue.append ( padWithZero ( event4,4 ) );
    	 perfValue.append(newLineChar);		 	 
    }
	 
	 /**
	 * Divide text based on integer.
	 */
	private static String[] justifyLeft(int chars,
			  							String text) {

		// Walks the text once: currentSpacePos is the last space seen on the current line, or -1
		// if none, and lastBreakPos is the index where the current line starts.
		int currentSpacePos = -1;
		StringBuffer tempString = new StringBuffer(text);
		int lastBreakPos = 0;
		
		for (int i = 0; i < tempString.length(); ++i) {
			if (tempString.charAt(i) == ' ')
				currentSpacePos = i;
			// An existing newline starts a new line and forgets any earlier space.
			if (tempString.charAt(i) == '\n'){
				currentSpacePos = -1;
				lastBreakPos = i+1;
			}
			// True once the current line would grow past chars characters, that is at index
			// lastBreakPos plus chars.
			if(	i>(lastBreakPos+chars-1)){
				// With no space to break at, a newline is inserted before the current character:
				// "abcdefghijkl" with 10 becomes "abcdefghij" and "kl".
				if (currentSpacePos == -1){
					tempString.insert(i, '\n');
					lastBreakPos = i+1;					
				}
				else{
					// Otherwise the last space becomes the break, so "aaaa bbbb cccc" with 10
					// splits into "aaaa bbbb" and "cccc".
					tempString.setCharAt(currentSpacePos, '\n');
					lastBreakPos = currentSpacePos+1;
					currentSpacePos = -1;
				}
			}
		}
		// Text with no break, including an empty string, comes back as a single element.
		String[] strs	= tempString.toString().split("\n"); 
		return strs;
	}
	 
	/**
	 * Left-pad the text with zeros up to the given length.
	 */
	private String padWithZero ( String text, int length ) {
		
		// Text already at or beyond the length is returned unchanged; shorter text gets zeros
		// prepended one at a time.
		String tempString = text;
		                
		//Add zero chars to make up the length 
		while ( tempString.length ( ) < length ) {
			
			tempString = "0" + tempString;
		}
		return tempString;
	}
   
	 public void RestoreValues( )
	 {
		 // The fields are reset before the refetch because populateValues numbers rows from the
		 // start-phy field text.
		 startphyText.SetText(Integer.toString(initStartPhy) );
		 rangeText.SetText(Integer.toString(initRange) );
		 
		 getAndPopulateValues(initStartPhy, initRange); 			
	 }
	 
	 private void getAndPopulateValues (int startPhy, int range)
	 {
		 // On a failed fetch the text area keeps its previous table.
		 if(getPerfMonitor( startPhy, range ) == true) 
		 {
			 populateValues();			     
			 perfValueField.setText(perfValue.toString());
		 }		 
	 }
	 
	/**
	 * Method to know values have been changed or not
	 * @return boolean success/Failure
	 */
	public boolean IsChanged ( )
	{		
		boolean rv = false;
		// && binds tighter than ||, so this is true when either field is both valid and changed.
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
		// Apply starts enabled and is disabled if either field has been changed to an invalid
		// value; such a field is also drawn in the error colour.
		assignButtonEnable = true;
		
		if ( startphyText.IsChanged ( ) == true && startphyText.IsValid ( ) == false )
		{
			startphyText.SetTextColor ( ColorHash.getColor ( "ERROR_TEXT_COLOR" ) );
			assignButtonEnable = false;
		}
		else
			startphyText.SetTextColor ( );
		
		if ( rangeText.IsChanged ( ) == true && rangeText.IsValid ( ) == false )
		{
			rangeText.SetTextColor ( ColorHash.getColor ( "ERROR_TEXT_COLOR" ) );
			assignButtonEnable = false;
		}
		else
			rangeText.SetTextColor ( );
				
		changeIntf.ItemChanged ( ); 
		
		// applyButton is created in SetEntries, so this relies on SetEntries having built the UI
		// first.
		applyButton.setEnabled	( assignButtonEnable	);
	}

	/**
	 * Get Range values from start phy value and range value, 
	 * call getPerfMonitor and populateValues() to populate values to text area.
	 * @return  always false, the dialog stays open
	 */
	public boolean PerformPanelOperation ()
	{	
		boolean rv = false;
		
		// Integer.parseInt throws NumberFormatException on text that is not a decimal integer.
		int startPhy = Integer.parseInt(startphyText.GetText());
		
		int range = Integer.parseInt(rangeText.GetText());
		
  
		// Keeps the window inside phys 0 to 63: start 60 with range 4 ends at 64 and is accepted,
		// while range 5 gives 65 and is rejected.
		if ((range + startPhy) > 64){
			new CustomMsgBox ( Resource.getString ( "ERROR_MAX_PHY_LIMIT_EXCEEDED", "Range is exceeding the maximum phy limit 64" ) );
			rv = false;
		}
		else {
			// A zero range clears the table instead of fetching.
			if (range == 0) {
				perfValueField.setText("");
				rv = false;
			}
			else {
				getAndPopulateValues(startPhy, range);
			}
		}		
		return rv;
	}
	
	public DialogFocusAdapter GetDialogFocusAdapter ( )
	{
		return null;
	}
	
}
