package Dialogs;

import SDM.SdmConstants;
import SDM.SdmEventLogDescriptor;

import Services.SdmDatabaseInterface;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.NotesPanel;
import Utils.Resource;
import Utils.StringUtils;
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileNameExtensionFilter;

public class DisplayEventLogPanel extends GenericConfigurationPanel
{
	private static final long serialVersionUID = 8439011156226855392L;

	// Parent dialog
	private  DisplayEventLogDialog parentDlg = null;

	//Domain id to domain name lookup
    private Hashtable<Integer, String> domainHash = new Hashtable<Integer, String>();

	// Notes panels
	private NotesPanel notesPanel = null;

	// Rescan button
	private RescanButton rescanButton = null;

    // Flag to note when Done has been pressed
    private boolean doneButtonPressed = false;

    //Indicate operation status
    public boolean success = true;

	//Domain combo box
    private JComboBox domainCombo = new JComboBox();

	//Severity combo box
    private JComboBox severityCombo = new JComboBox();

	//Log view field
    private JTextArea logField = new JTextArea();

    //Log data
    private StringBuilder logData = new StringBuilder();

    //EOL character
    private String newLineChar = null;

   //log data from server
    private Vector<SdmEventLogDescriptor[]> Descriptors = null;

    //check for rescan
    private boolean isRescan = false;

	//File chooser
	private JFileChooser chooser = new JFileChooser();
    //Filter for file chooser
    FileNameExtensionFilter filter = null;

	/*
	 * Constructor
	 */

    public DisplayEventLogPanel(SdmDatabaseInterface dBases, DisplayEventLogDialog parentDlg)
    {
		// The event log is fetched before any UI is built. If the fetch fails, success is false
		// and the panel is left without content, so callers should check success.
		super(dBases);
		this.dBases = dBases;

        //initialize
		getEventLog(SdmConstants.ALL_DOMAINS_SELECTED, SdmConstants.ALL_SEVERITY_SELECTED);

        // Every component below is created only after a successful fetch, so none of them exist
        // when the initial load fails.
        if (this.success )
        {

        	contentPane = new JPanel(new BorderLayout());
        	this.setLayout(new BorderLayout());
        	add(contentPane, BorderLayout.CENTER);

            //panel for notes.
            this.parentDlg = parentDlg;
            notesPanel = new NotesPanel(Resource.getString("EVENT_LOG_NOTE_LABEL", "<html>" +
            " - Select domain or severity to filter the log.<BR>" +
			" - Save button will open a file selection panel and saves the log in selected *.txt file.<BR>" +
			" - Rescan button will refresh the dialog." +
			"</html>"), "", "");

            //panel for filter
            JPanel filterPanel = new JPanel(new GridLayout(2, 1, 5, 5));

            JLabel domainLabel = new JLabel(" "+ Resource.getString("DOMAIN_LABEL", "Domain"    ) + ":" +" ");
            JLabel severityLabel = new JLabel(" "+ Resource.getString("SEVERITY_LABEL", "Severity"    ) + ":" +" ");

            //populate combo box
            populateDomainCombo();
            // Both combos are filled before their listeners are attached, so the item selected on
            // first insertion does not call getFilteredLog while logField is still unfilled.
            populateSeverityCombo();

            //domain combo box listener
            domainCombo.addActionListener(new ActionListener()
            {
            	public void actionPerformed(ActionEvent e)
            	{
            		System.out.println("Select domain filter worker started");
            		getFilteredLog();
            		System.out.println("Select domain filter worker exited");
             	}
            });

            //severity combo box listener
            severityCombo.addActionListener(new ActionListener()
            {
            	public void actionPerformed(ActionEvent e)
            	{
            		System.out.println("Select severity filter worker started");
            		getFilteredLog();
            		System.out.println("Select severity filter worker exited");
            	}
            });


            filterPanel.add(domainLabel);
            filterPanel.add( domainCombo);

            filterPanel.add(severityLabel);
            filterPanel.add(severityCombo);

            filterPanel.setBackground(ColorHash.getColor("GENERAL_BKGROUND"));
            filterPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("FILTER_EVENTLOG_LABEL",
			"Apply Filter")));
            filterPanel.setOpaque(true);

			JPanel logPanel = new JPanel(new BorderLayout(0, 0));
			JScrollPane logScrollPane = new JScrollPane(logField);
			logField.setEditable(false);
			logField.setLineWrap(true);
			logField.setWrapStyleWord(true);
			// This must run after both combos are filled, because populateEventLog reads their
			// selected indexes.
			populateEventLog();
			// The log area is pinned to the screen size minus a fixed margin. For example, a
			// 1920x1080 screen gives 1500x580. Minimum, maximum and preferred are all set so the
			// layout cannot stretch or shrink it.
			Dimension dimension = new Dimension(
							WindowUtils.SCREEN_BOUNDS.width-420,
							WindowUtils.SCREEN_BOUNDS.height-500);

			logScrollPane.setMinimumSize(dimension);
			logScrollPane.setMaximumSize(dimension);
			logScrollPane.setPreferredSize(dimension);

			logPanel.add(logScrollPane);
			logPanel.setBackground(ColorHash.getColor("GENERAL_BKGROUND"));
            logPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("DISPLAY_EVENTLOG_LABEL","Event Log")));
            logPanel.setOpaque(true);
            JPanel buttonPanel = new JPanel();

            // Add in the action buttons
            assignButton.setText(Resource.getString("SAVE", "Save"));
            assignButton.SetSdmServer(dBases.getSdmServer());
            assignButton.SetBaseSubmitButtonIntf(this);

            //Add rescan button
			rescanButton = new RescanButton(this);
			rescanButton.SetSdmServer(dBases.getSdmServer());

			// Pack the button panel
			buttonPanel.add(assignButton);
			buttonPanel.add(doneButton);
			buttonPanel.add(rescanButton);

			// Setup the focus adapter
			focusingAdapter = new DialogFocusAdapter(this.parentDlg, doneButton);
			assignButton.addFocusListener(focusingAdapter);
			doneButton.addFocusListener(focusingAdapter);
			rescanButton.addFocusListener(focusingAdapter);

			// Create internal panel for dialog
            JPanel layoutPanel = new JPanel(new BorderLayout(5, 5));
            layoutPanel.add(notesPanel, BorderLayout.NORTH);
            layoutPanel.add(logPanel,BorderLayout.SOUTH  );
            layoutPanel.add(filterPanel,BorderLayout.CENTER );

			// Add the dialog to the content pane
			this.add(layoutPanel, BorderLayout.CENTER);
			this.add(buttonPanel, BorderLayout.SOUTH);

			//file chooser panel settings
			chooser.setDialogTitle(Resource.getString("SAVE_EVENT_LOG", "Event log - Select a file to save log"));

			//Set filter
			filter = new FileNameExtensionFilter(Resource.getString("FILE_TYPE_LOG", "*.txt, *.log"),"txt" ,"log");
		   // The txt/log filter is installed unless the current filter already has the same
		   // description. Once installed, the accept-all option is removed so only txt and log
		   // files are listed.
		   if(!chooser.getFileFilter().getDescription().equals(Resource.getString("FILE_TYPE_LOG", "*.txt, *.log")))
		   {
				 chooser.setFileFilter(filter);
				 chooser.setAcceptAllFileFilterUsed(false);
		   }
        }
    }

    /**
     * Rebuilds logData from scratch and shows it. With no descriptors, only the "no log" text is
     * shown. PerformSubmitOperation saves this same text, so the file matches the filtered view.
     */
    private void populateEventLog()
    {

   		logData = new StringBuilder();
   		//if there is no log descriptors.
   		if(Descriptors == null)
   		{
   			logData.append(Resource.getString("NO_DEVICE_LOG", "There is no log to display") );
   		}
   		else
   		{
   			//get line character.
   			newLineChar = "\n";
   			// On Windows the line ending is CR LF; elsewhere it is LF only. The same ending goes
   			// into the saved file.
   			if(System.getProperty("os.name").startsWith("Windows"))
   			{
   				newLineChar = "\r\n";
   			}

   			//get combo box values
   			int severity =  severityCombo.getSelectedIndex();
   			// Index 0 of each combo is "All". Severity indexes 1 to 3 are compared directly with
   			// descp.SeverityID.
   			int domainId =  domainCombo.getSelectedIndex();
   			String domainName = (String)domainCombo.getSelectedItem();

   			//append descriptors.
   			for(int x = 0; x < Descriptors. size(); x++)
   			{
   				for(SdmEventLogDescriptor descp : Descriptors.get(x) )
   				{

   					//select domain if "All" option is selected
   					if(domainId == 0)
   					{
   						//Look up the domain name.
   						if(domainHash.containsKey(descp.DomainId))
   						{
   							// Only the selected domain is in domainHash, so entries from any other
   							// domain show INVALID_VALUE.
   							domainName = domainHash.get(descp.DomainId);
   						}
   						else
   						{
   							domainName = SdmConstants.INVALID_VALUE;
   						}
   					}

   					//check for severity, and for the domain when one is selected.
   					if((severity == 0 || severity == descp.SeverityID) && (domainId == 0 || domainHash.containsKey(descp.DomainId)))
   					{
   						//append the messages
   						formatEventLogs(Resource.getString("DOMAIN_LABEL", "Domain"), domainName);
   						//show severity if "All" option is selected
   						if(severity == 0)
   							formatEventLogs(Resource.getString("SEVERITY_LABEL", "Severity"), severityCombo.getItemAt(descp.SeverityID));

   						// If SeverityID is outside the combo's range, getItemAt gives null and the
   						// text "null" is appended.
   						formatEventLogs(Resource.getString("TIME_STAMP", "Time stamp")  ,
   												StringUtils.ByteArrayToString(descp.TimeStamp));
   						formatEventLogs(Resource.getString("COUNT", "Count"),descp.Count);
   						formatEventLogs(Resource.getString("EVENT_DESCRIPTION", "Event Description") ,
   												StringUtils.ByteArrayToString(descp.EventDescription));

   						logData.append(newLineChar);
   					}
   				}
   			}

   		}
   		//add descriptor values.
   		logField.setText(logData.toString());

    }

    private void formatEventLogs(String field, Object data)
    {
		logData.append(" ");
		logData.append(field);

		// Every label gets a tab before the colon except Event Description. The check matches the
		// resolved resource text, so both places must use the same key and default.
		if( ! field.equals(Resource.getString("EVENT_DESCRIPTION", "Event Description")))
		{
			logData.append("\t");
		}

		logData.append(":");
		logData.append(" ");
		logData.append(data);
		logData.append(newLineChar);
    }


    /*
     * Function to populate domain combobox
     */
    public void populateDomainCombo()
    {
       	 //Add "All" as the first option
       	 domainCombo.addItem(Resource.getString("ALL", "All"));

       	 // The combo holds only "All" plus the currently selected domain, and only that domain's
       	 // id is mapped for name lookup.
       	 String domainName = StringUtils.ByteArrayToString(dBases.getSelectedDomainInfo().Name);
       	 domainCombo.addItem(domainName);
       	 domainHash.put(dBases.getSelectedDomainInfo().Id, domainName);

    }

    /*
     * Function to populate severity combobox
     */
    public void populateSeverityCombo()
    {
    	 //Add "All" as the first option
      	 severityCombo.addItem(Resource.getString("ALL", "All"));

      	 // The order of these items defines the severity ids: Optimal is 1, Failed is 2, Warning
      	 // is 3. Reordering them breaks both the severity filter and the labels.
      	 severityCombo.addItem(Resource.getString("OPTIMAL", "Optimal"));
      	 severityCombo.addItem(Resource.getString("FAILED", "Failed"));
      	 severityCombo.addItem(Resource.getString("WARNING", "Warning"));
    }

   public void getFilteredLog()
   {
	    int domainId = -1;
	    int severity = -1;

	    // While RestoreValues resets the combos, their listeners land here and do nothing.
	    // RestoreValues renders the log once, after the reload.
	    if(!isRescan)
	    {
	    	//get the selected domain ID from combo box
	    	if(domainCombo.getSelectedIndex() == 0)
	    	  	domainId = SdmConstants.ALL_DOMAINS_SELECTED;
		    else
		    	domainId = dBases.getSelectedDomainInfo().Id;

	    	//get the selected severity
	    	if(severityCombo.getSelectedIndex() == 0)
	    		severity = SdmConstants.ALL_SEVERITY_SELECTED;

	    	//the filter is applied to the already loaded log
	    	populateEventLog();

	    }

   }

  //Event method
   public void RestoreValues()
   {
   		//set rescan flag to true
   		isRescan = true;

   		//reset combo box
   		domainCombo.setSelectedIndex(0);
   		// Both combos go back to "All" before reloading, so the refreshed log is shown unfiltered.
   		severityCombo.setSelectedIndex(0);
    	//initialize
		getEventLog(SdmConstants.ALL_DOMAINS_SELECTED, SdmConstants.ALL_SEVERITY_SELECTED);
    	//initialize
		populateEventLog();

		//reset the flag.
		isRescan = false;
   }

   /*
    * Function to get all event log
    */
   private void getEventLog(int domainId, int severity)
   {
	   	try
    	{
    		// On any failure below, Descriptors keeps its previous value. After a failed rescan,
    		// the old log is shown again.
    		Descriptors = dBases.getSdmServer().getAllEventLog(domainId, severity);
    	}
    	catch (SdmServerException e)
    	{
    		switch(e.GetErrorCode())
    		{
    			// connection failures
    			case SdmServerException.FAILURE:
    			// Codes -4 and -3 are handed to the server as a lost connection. Every other code
    			// is shown to the user.
    			case SdmServerException.TIMEOUT:
    				dBases.getSdmServer().NotifyConnectionLost(e);
    			break;

    			default:
    				new CustomMsgBox(this,e.GetErrorMessage() );
    			break;
    		}
    		success = false;
    		return;
    	}
    	catch (InterruptedException ie)
    	{
    		// An interrupted fetch is not reported; it only marks the operation as failed.
    		success = false;
    		return;
    	}
   }
    /*******************************************************************************
     * <code><pre>
     *                                                               DoneButtonPressed
     * </pre></code>
     *
     * <b>Description: </b><br>
     * We store a variable to note that Done has been pressed.
     * We also have to dispose the dialog.
     *
     ******************************************************************************
     */
	public void DoneButtonPressed()
	{
        boolean okToProceed = true;

        // Ask for confirmation if the configuration has changed
        if (isConfigurationChanged())
            okToProceed = ShowConfirmationMessage();
        if (okToProceed)
        {
            // This is set even when Done is disabled, so CheckCloseDialog returns true from now
            // on.
            doneButtonPressed = true;

            // Only close the dialog while Done is enabled
            if (doneButton.isEnabled())
            {
                // isConfigurationChanged always returns false, so no confirmation is asked and the
                // dialog closes whenever Done is enabled.
                parentDlg.setVisible(false);
                parentDlg.dispose();
            }
        }
	}

	/* (non-Javadoc)
     * @see GenericConfigurationPanel#ItemChanged()
     */
    public void ItemChanged()
    {}

	 /* (non-Javadoc)
     * @see GenericConfigurationPanel#PerformSubmitOperation()
     */
    public void PerformSubmitOperation() throws SdmServerException
    {
    		try
			{
    			 //Invoke the file chooser to choose a file to store the log
    			 if (chooser.showSaveDialog(SdmGui.MainScreen) == JFileChooser.APPROVE_OPTION)
    			 {
    				 File tempFile = chooser.getSelectedFile();
    				 String logPath = tempFile.getPath();

    				 //checking for file extension
    				 int index = logPath.lastIndexOf(".") > logPath.lastIndexOf(File.separator) ? logPath.lastIndexOf(".") : -1;

    				 // A path with no dot gets FILE_EXT_LOG appended. Any other extension is
    				 // rejected unless it matches the log or txt extension, ignoring case.
    				 if(index == -1)
    				 {
    					 logPath = logPath.concat(SdmConstants.FILE_EXT_LOG);
    					 tempFile = new File(logPath);
    				 }
    				 else if(!logPath.substring(index).equalsIgnoreCase(SdmConstants.FILE_EXT_LOG)
    						 &&	!logPath.substring(index).equalsIgnoreCase(SdmConstants.FILE_EXT_TXT))
    				 {
    					 new CustomMsgBox(Resource.getString("ERROR_INVALID_FILE_FORMAT", "Expected file of type *.txt, *.log"));
    					 return;
    				 }

    				 //create a new one if the file does not exist
    				 if( !tempFile.exists())
    				 {
    					 tempFile.createNewFile();
    				 }

    				 //file writer.
    				 BufferedWriter out = new BufferedWriter(new FileWriter(logPath));
    				 try
    				 {
    					 // FileWriter replaces any existing content of the chosen file.
    					 out.write(logData.toString());
    				 }
    				 finally
    				 {
    					 //close the file stream.
    					 out.close();
    				 }
    			 }
			}
    		catch(IOException e)
    		{
    			new CustomMsgBox(this, String.format(Resource.getString("ERROR_SAVING_FILE",
    			"Exception while saving file to disk : %1$s"),e.getMessage() ));
    		}
    }

	/* (non-Javadoc)
     * @see GenericConfigurationPanel#SetComponentEnables(java.lang.String, boolean)
     */
    public void SetComponentEnables(String type, boolean flag)
    {
    	//set assign button.
		assignButton.setEnabled(flag);
		// Set the button state
		doneButton.setEnabled(flag);

		//set Rescan button
		rescanButton.setEnabled(flag);

		//restore value on rescan
		if(type.equals("Rescan"))
		{
			// The buttons are updated first, then a Rescan reloads the log and resets the filters.
			RestoreValues();
		}
    }

	 /* (non-Javadoc)
     * @see GenericConfigurationPanel#isConfigurationChanged()
     */
    public boolean isConfigurationChanged()
    {
    	return false;
    }

	/*
	 * (non-Javadoc)
     * @see GenericConfigurationPanel#CheckCloseDialog()
     */
    public boolean CheckCloseDialog()
    {
    	//return true once Done has been pressed
    	if(doneButtonPressed)
    	{
    		return true;
    	}

    	return false;
    }

    /* (non-Javadoc)
     * @see GenericConfigurationPanel#CloseDialog()
     */
    public void CloseDialog()
    {
       DoneButtonPressed();
    }

    /* (non-Javadoc)
     * @see GenericConfigurationPanel#GetDialogFocusAdapter()
     */
    public DialogFocusAdapter GetDialogFocusAdapter()
    {
        return focusingAdapter;
     }
}
