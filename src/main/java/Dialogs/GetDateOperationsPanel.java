package Dialogs;

import SDM.SdmConstants;
import SDM.SdmDeviceDateDescriptor;
import SDM.SdmGetDeviceDate;

import Services.ExpanderInfo;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This Class contains all UI operations relating to Get Device Date operation.
 */
public class GetDateOperationsPanel extends ConfigStatusPropertyPanel
{	
	/**
	 * Initialises every UI operations defined on this class
	 */
	public GetDateOperationsPanel ( )
	{
		super ( 1, 1 ); 
	}
	
	/**
	 * Contains all the UI operations of Get Device Date command
	 * 
	 * @param sdmServer Instance of SDM server
	 * @param windowParameter Expander information
	 * @return boolean value specifying success or failure
	 */
	public boolean SetEntries ( SdmServer sdmServer, ExpanderInfo windowParameter )
	{
		boolean rv;
		
	    // The device date is fetched first, and the panel is built only when that succeeds, so
	    // sdmGetDeviceDate is set before formatDate reads it.
	    rv = getDeviceDate ( sdmServer, windowParameter );
		
		if ( rv == true )
		{
			Vector < JComponent > panels;
			panels = new Vector < JComponent > ( );
						
			// The standard-format string is split with SPLIT_DATE_TIME. Part 0 is shown as the
			// date and part 1 as the time, so the split must give at least two parts.
			String[] data = formatDate ( sdmGetDeviceDate.Descriptor ).split ( SdmConstants.SPLIT_DATE_TIME );
			JPanel root = new JPanel ( );
			
			int vgap = 10;
			
			// This is two rows of two cells, filled in the order the components are added: date
			// header, time header, date value, time value. Changing the add order moves the cells.
			root.setLayout ( new GridLayout ( 2, 1, 0, vgap ) );
			
			JPanel timeHeader = new JPanel ( new BorderLayout ( ) );
			timeHeader.add ( new JLabel ( Resource.getString ( "TIME_HEADER_LABEL", "Time" ) ), BorderLayout.EAST );
			timeHeader.setOpaque ( false );
			
			JPanel time = new JPanel ( new BorderLayout ( ) );
			time.add ( new JLabel ( data [ 1 ] ), BorderLayout.EAST );
			time.setOpaque ( false );
			
			JPanel dateHeader = new JPanel ( new BorderLayout ( ) );
			dateHeader.add ( new JLabel ( Resource.getString ( "GET_DATE_HEADER_LABEL", "Date" ) ) );
			dateHeader.setOpaque ( false );
			
			root.add ( dateHeader );
			root.add ( timeHeader );
			root.add ( new JLabel ( data [ 0 ] ) );
			root.add ( time );
				
			panels.add ( root );
			super.SetEntries ( panels );
			
			Redraw ( );
		}
		
		return rv;
	}

	/**
	 * Get Date information from SDM library
	 * 
	 * @param sdmServer Instance of SDM server
	 * @param windowParameter Expander information
	 * @return boolean value specifying success or failure
	 */
	private boolean getDeviceDate ( SdmServer sdmServer, 
									ExpanderInfo windowParameter )
	{
		boolean rv = true;
		try 
		{
			sdmGetDeviceDate = sdmServer.getDeviceDate	( windowParameter.SASAddress );
		}
		catch ( SdmServerException e ) 
		{
			switch ( e.GetErrorCode ( ) ) 
			{
				// Codes -4 and -3 go to the connection-lost handler instead of a message box.
				// Every other code shows the server's message.
				case SdmServerException.FAILURE :
				case SdmServerException.TIMEOUT :
					sdmServer.NotifyConnectionLost ( e );
					break;

				default :
					new CustomMsgBox ( e.GetErrorMessage ( ) );
			}
			rv = false;
		} 
		catch ( InterruptedException e ) 
		{
			// An interrupted request fails silently, with no message.
			rv = false;
		}
		
		return rv;
	}
	
	/**
	 * Date format conversion. The date format that comes from SDM library does 
	 * not conform to the standard format used within PEMM GUI, this function 
	 * does the translation
	 * 
	 * @param deviceDate Date formatted as defined in SDM Library specification
	 * @return Returns date formatted to conform with standard PEMM GUI format
	 */
	private String formatDate ( SdmDeviceDateDescriptor deviceDate )
	{
		StringBuilder result = new StringBuilder ( ); 
		String rv = null;
		
		Date date = null;
		SimpleDateFormat formatter = null;
		
		// Builds year, month, day, hour, minutes and seconds with HYPHEN, space and colon
		// separators. No zero padding is added, so a month of 3 is appended as "3", and
		// DEVICE_DATE_FORAMT has to accept unpadded numbers.
		result.append ( deviceDate.Year ); 
		result.append ( SdmConstants.HYPHEN );
		result.append ( deviceDate.MonthOfYear ); 
		result.append ( SdmConstants.HYPHEN );
		result.append ( deviceDate.DayOfMonth ); 
		result.append ( " " );
		result.append ( deviceDate.Hour ); 
		result.append ( ":" );
		result.append ( deviceDate.Minutes ); 
		result.append ( ":" );
		result.append ( deviceDate.Seconds );
				
		try 
		{
			// The string is parsed with the device pattern and then re-formatted with the standard
			// pattern. If parsing fails, the exception is only printed and null is returned.
			formatter = new SimpleDateFormat ( SdmConstants.DEVICE_DATE_FORAMT );
			date = formatter.parse ( result.toString ( ) );
			formatter = new SimpleDateFormat ( SdmConstants.STD_DATE_FORMAT );
			rv = formatter.format ( date );
			
		} 
		catch ( ParseException e ) 
		{
			System.out.println ( "formatDate :: Parser Exception :: " + e.getMessage ( ) );
		}

		return rv;
	}
	
	private SdmGetDeviceDate sdmGetDeviceDate = null;
}
