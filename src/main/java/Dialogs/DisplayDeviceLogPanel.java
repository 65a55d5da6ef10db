/*
 * Fetches an expander's device log from the server by its SAS address and shows it in a read-only,
 * word-wrapping text area, with Save, Done and Rescan buttons. The fetch runs first in the
 * constructor, and the rest of the layout is built only when it succeeds, so the owning dialog
 * must check the public success flag before showing the panel. Save writes the last fetched text
 * to a .log or .txt file. Rescan and server notifications re-fetch the log through RestoreValues,
 * and a notification that removes the expander or changes the selected domain closes the dialog.
 */
package Dialogs;

import SDM.SdmConstants;

import Services.DomainDifferences;
import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServerException;
import Services.SdmServerNotification;

import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.NotesPanel;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * This will be the device log data dialog panel.
 * 
 * 
 */
public class DisplayDeviceLogPanel extends GenericConfigurationPanel

{
    private DisplayDeviceLogDialog parentDlg = null;

    private ExpanderInfo expander = null;

    private NotesPanel notesPanel = null;

    private RescanButton rescanButton = null;

    /**
     * Set once Done goes through; CheckCloseDialog reports it.
     */
    private boolean doneButtonPressed = false;
    
    /**
     * Starts true and is only ever cleared by getDeviceLog, so one failed fetch, even a later
     * rescan, leaves it false for good.
     */
    public boolean success = true;

    JTextArea logTextArea = null; // text area to display device log
    
    private JFileChooser chooser = new JFileChooser();    //handle to file chooser
    
    FileNameExtensionFilter filter = null;  //filter for file chooser
    
    /**
     * Holds the last successfully fetched text; a failed fetch leaves the previous value in place,
     * and it is null only before the first success.
     */
    private String logData = null;

    private static final long serialVersionUID = 8439011156226855392L;

    /**
     * Sets up the entries into the GUI, and sets up the values to be reset to.
     * 
     * @param database the database interface
     * @param expander the expander whose log is shown
     * @param parentDlg the owning dialog
     */
    public DisplayDeviceLogPanel(SdmDatabaseInterface database,
		                                    ExpanderInfo expander,
	                                    DisplayDeviceLogDialog parentDlg)
    {
        super(database);
        
        this.dBases = database;

        this.expander = expander;
        
        // If this fetch fails, no components are built, so logTextArea, the buttons and parentDlg
        // all stay null.
        getDeviceLog();
        
    	if(success == true)
    	{
	        contentPane = new JPanel(new BorderLayout());
	        setLayout(new BorderLayout());
	        add(contentPane, BorderLayout.CENTER);
	
	        this.parentDlg = parentDlg;
	
	        // Prepare note panel
	        String notesHead = Resource.getString("DEVICE_LOG_NOTE_LABEL", "<html>- Rescan button will refresh the dialog.</html>");
	        notesPanel = new NotesPanel(notesHead, "", "");
	        
	        JPanel logLabelHolder = new JPanel(new BorderLayout() );
	        logLabelHolder.setBorder( BorderFactory.createCompoundBorder(
	                                new EmptyBorder(5, 5, 5, 5), new LineBorder(Color.black)) );
	        logTextArea = new JTextArea();
	        logTextArea.setEditable(false);
	        logTextArea.setLineWrap(true);
	        logTextArea.setWrapStyleWord(true);
	        logLabelHolder.add(logTextArea, BorderLayout.CENTER);
	        logTextArea.setText(logData);
	
	        // Prepare button panel
	        JPanel buttonPanel = new JPanel();
	        
	        // The inherited assign button is relabeled Save, and this panel is registered as its
	        // submit interface.
	        assignButton.setText(Resource.getString("SAVE", "Save"));
	        assignButton.SetSdmServer(dBases.getSdmServer());
	        assignButton.SetBaseSubmitButtonIntf(this);
	        
	        rescanButton = new RescanButton(this);
	        rescanButton.SetSdmServer(dBases.getSdmServer());
	        
	        buttonPanel.add(assignButton);
	        buttonPanel.add(doneButton);
	        buttonPanel.add(rescanButton);
	
	        // A single focus adapter, tied to the parent dialog and the Done button, is shared by
	        // all three buttons and returned by GetDialogFocusAdapter.
	        focusingAdapter = new DialogFocusAdapter(this.parentDlg, doneButton);
	        assignButton.addFocusListener(focusingAdapter);
	        doneButton.addFocusListener(focusingAdapter);
	        rescanButton.addFocusListener(focusingAdapter);
	
	        // Create inner configuration panel
	        JPanel rightConfigPanel = new JPanel(new BorderLayout());
	        rightConfigPanel.add(notesPanel, BorderLayout.NORTH);
	        JScrollPane scrollPane = new JScrollPane(logLabelHolder);
	        rightConfigPanel.add(scrollPane, BorderLayout.CENTER);
	        rightConfigPanel.add(buttonPanel, BorderLayout.SOUTH);
	
	        add(rightConfigPanel, BorderLayout.CENTER);
	        
	        chooser.setDialogTitle(Resource.getString("SAVE_DEVICE_LOG", "Device log - Select file to save log"));
	        filter = new FileNameExtensionFilter(Resource.getString("FILE_TYPE_LOG", "*.txt, *.log"), "txt", "log");
	        // The log filter is installed only when the chooser's current filter has a different
	        // description, and installing it also removes the accept-all filter, so only .txt and
	        // .log files are listed.
	        if( !(chooser.getFileFilter()).getDescription().equals(Resource.getString("FILE_TYPE_LOG", "*.txt, *.log")))
	        {
	            chooser.setFileFilter(filter);
	            chooser.setAcceptAllFileFilterUsed(false);
	        }
    	}
    } // end of panel constructor
    
    /**
     * Reloads the device log and displays it.
     */
    public void RestoreValues()
    {
        // This needs a constructor that succeeded, since logTextArea must exist; after a failed
        // re-fetch the area shows the previous text again.
        getDeviceLog();
        logTextArea.setText(logData);
    }
    
    private void getDeviceLog()
    {
    	try
    	{
            logData = dBases.getSdmServer().getAllDeviceLog(expander.SASAddress);           
    	}
    	catch(SdmServerException ex)
    	{
    		// Timeouts and failures are reported to the server object as a lost connection; any
    		// other error code shows its message in a box. Both paths mark the fetch as failed.
    		switch (ex.GetErrorCode())
            {
            case SdmServerException.TIMEOUT:
            case SdmServerException.FAILURE:
                dBases.getSdmServer().NotifyConnectionLost(ex);
                break;
            default:
                new CustomMsgBox(this, ex.GetErrorMessage());
                break;
            }
    		success = false;
    	}
    	catch( InterruptedException e )
        {
    		// An interrupted fetch fails silently, without a message.
    		success = false;
        }
    }

    /**
     * Handle the done option
     */
    public void DoneButtonPressed()
    {
        boolean saveData = true;
        // isConfigurationChanged always returns false here, so no confirmation is ever asked and
        // saveData stays true.
        if(isConfigurationChanged())
            saveData = ShowConfirmationMessage();

        if (saveData)
        {
            doneButtonPressed = true;
            // While the buttons are disabled during an operation, the flag is still set but the
            // dialog stays open.
            if (doneButton.isEnabled())
                parentDlg.dispose();
        }
    }
    
    @Override
    public boolean isConfigurationChanged()
    {
        return false;
    }

    @Override
    public void ItemChanged()
    {
    }

    /**
     * Operate the save action.
     * Called from "save" button.
     */
    @Override
    public void PerformSubmitOperation() throws SdmServerException
    {
        // Cancelling the chooser does nothing.
        if(chooser.showSaveDialog(SdmGui.MainScreen) == JFileChooser.APPROVE_OPTION) 
        {
            File file = chooser.getSelectedFile();
            String filePath = file.getPath();
            try
            {
                
                String fileExt;
                // Without a dot the log extension is appended, so "device" becomes "device" plus
                // FILE_EXT_LOG. Only .log or .txt are saved; others get a warning.
                int indexDot = file.getName().lastIndexOf(".");
                if(indexDot == -1)
                {
                    filePath = filePath.concat(SdmConstants.FILE_EXT_LOG);
                    file = new File(filePath);
                }
                else
                {
                    // The extension is taken from the last dot, so "notes.v2.txt" gives ".txt" and
                    // is accepted, while "log.old" gives ".old" and is rejected. The comparison
                    // ignores case, so ".LOG" also passes.
                    fileExt = file.getName().substring(indexDot);
                    if(!(fileExt.equalsIgnoreCase(SdmConstants.FILE_EXT_LOG) || fileExt.equalsIgnoreCase(SdmConstants.FILE_EXT_TXT)))
                    {
                        new CustomMsgBox(Resource.getString("ERROR_INVALID_FILE_FORMAT", "Expected file of type *.txt, *.log"));
                        return;
                    }
                }
                
                // FileWriter replaces any existing content; the path it writes to may carry the
                // appended extension.
                if(!file.exists())
                    file.createNewFile();
                BufferedWriter out = new BufferedWriter(new FileWriter(filePath));
                try
                {
                    out.write(logData);
                }
                finally
                {
                    // Closing in finally releases the file even when the write fails; an
                    // IOException from either step reaches the message box below.
                    out.close();
                }
            }
            catch(IOException e)
            {
                // The resource format inserts the exception message at %1$s.
                String msg = String.format(Resource.getString("ERROR_SAVING_FILE", "Exception while saving file to disk : %1$s"), 
                                            e.getMessage());
                new CustomMsgBox(this, msg);
            }
        }
    }

    @Override
    public void SetComponentEnables(String sourceName, boolean enable)
    {
        // All three buttons are enabled or disabled together, and a change whose source is named
        // "Rescan" re-fetches the log after the buttons are updated.
        assignButton.setEnabled(enable);
        doneButton.setEnabled(enable);
        rescanButton.setEnabled(enable);
        if (sourceName.equals("Rescan"))
            RestoreValues();
    }

    @Override
    public boolean CheckCloseDialog()
    {
        return doneButtonPressed;
    }

    @Override
    public void CloseDialog()
    {
        // Closing the window takes the same path as pressing Done.
        DoneButtonPressed();
    }

    @Override
    public DialogFocusAdapter GetDialogFocusAdapter()
    {
        return focusingAdapter;
    }

    public void update(Observable From, Object Data)
    {
        
        // Realize an observer pattern where messages come from the server.
        // We need to check where they come from then act on them.
        if( From == dBases.getSdmServer() )
        {
            if( Data instanceof SdmServerNotification )
            {
                SdmServerNotification sdmServerNotification = (SdmServerNotification)Data;
                if( sdmServerNotification.DomainDbaseChanged )
                {
                    if( sdmServerNotification.DomainDiff != null )
                    {
                        DomainDifferences diff = sdmServerNotification.DomainDiff;
                        // Any of these domain changes closes the dialog, but execution still goes
                        // on to the expander lookup below.
                        if( diff.SelectedDomainRebound ||
                            diff.SelectedDomainRemoved  ||
                           !diff.SelectedDomainEnabled  || 
                            diff.EnabledDomainsNowPresent )
                        {
                            // Unconditionally return to the main screen.
                            DoneButtonPressed();
                        }
                    }                 
                }
                // Now see if we've disappeared from the domain
                ExpanderInfo newExpander =
                    sdmServerNotification.ExpanderDbase.FindExpander(expander.SASAddress);
                // When the SAS address is found in the new expander database, the held expander is
                // replaced and the log re-fetched; when it is missing, the dialog is closed.
                if (newExpander != null)
                {
               	    expander = newExpander;
                    RestoreValues();
                }
                else // If the expander is not found in the new database then close the dialog
                	DoneButtonPressed();
            }
        }
        
    } // end of update 
}
