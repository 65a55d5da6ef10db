/*
 * Shows a modal, fixed-size progress dialog while a configuration file is restored to a server,
 * either as a normal restore (smartRestore 0) or as a smart restore (any other value). When shown,
 * dialogShown passes the dialog itself to sdmServer.getConfigRestore as the SdmProgressInterface,
 * so the server moves the bar and status text through SetTotal, SetProgress and SetMessage. Its
 * finally block then runs completeRestoreProcess, which calls configRestoreDone on the server,
 * unless the server reported that a restore is already in progress. After that the dialog hides
 * itself. Each status text change pauses half a second, so the steps stay readable.
 */
package Dialogs;

import PRITETIX.PritetixFunctionResult;

import SDM.SdmGetDaemonInfo;
import SDM.SdmOperationAbortException;
import SDM.SdmProgressInterface;

import Services.SdmServer;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ConfigRestoreStatusDialog extends OperationsDialog implements SdmProgressInterface
{
    private JLabel statusLabel;
    private JProgressBar progressBar;
    
    /** the server the configuration is restored to   */    
    private SdmServer sdmServer = null;
    /** this is the object contains version information   */    
    private SdmGetDaemonInfo serverInfo = null;
    /** this is the restore configuration file  */    
    private String fileNameWithPath = null;
    
    /** 0 for a normal restore, otherwise a smart restore */    
    private int smartRestore = 0;   
    private static final long serialVersionUID = -2702996214498733123L;

    public ConfigRestoreStatusDialog(SdmServer sdmServer, SdmGetDaemonInfo serverInfo, String fileName, int smartRestore)
    {
        super(sdmServer, 0, 0);

        this.sdmServer = sdmServer;
        this.serverInfo = serverInfo;
        this.smartRestore = smartRestore;
        this.fileNameWithPath = fileName;
                
        // Only the exact value 0 gets the normal title; any other value, such as 1 or -1, gets the
        // smart title.
        if (smartRestore == 0)
        {
        	this.setTitle(Resource.getString("CONFIG_RESTORE_STATUS", "Configuration Restore - Status"));            	
        }
        else
        {
        	this.setTitle(Resource.getString("CONFIG_RESTORE_SMART_STATUS", "Configuration Restore (Smart) - Status"));
        }

        JPanel panel = new JPanel(new BorderLayout());
        // A single space instead of empty text gives the label a line of height, so pack() leaves
        // room for later status messages.
        statusLabel = new JLabel(" ");
        statusLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));

        progressBar = new JProgressBar();
        progressBar.setStringPainted(true);

        panel.add(statusLabel, BorderLayout.NORTH);
        panel.add(progressBar, BorderLayout.CENTER);

        panel.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));
        panel.setBorder(BorderFactory.createTitledBorder(Resource.getString("STATUS_LABEL", "Status")));

        panel.setOpaque(true);
        contentPane.add(panel, BorderLayout.CENTER);

        this.setModal(true);
        pack();
        setResizable(false);

        WindowUtils.CenterWindow(this);
    }
    
    // display dialog 
    //To add the restoration message
    protected void dialogShown()
    {
        // failed decides between the aborting and completing messages in the finally block;
        // normalDialogExit is cleared only for the in-progress server error, which skips
        // completion entirely.
        boolean failed = false;
        boolean normalDialogExit = true;

    	try
    	{
    		// The bar is scaled to 0..100 and reset before the server starts calling back through
    		// this object.
    		SetTotal(100);
    		this.SetProgress(0);
    		this.setStatusMessage(Resource.getString("CONFIG_RESTORE_INITIALIZE", "Initializing restore process..."));
    		// The server's return value is stored as failed, so true here means the restore did
    		// not succeed.
    		failed = sdmServer.getConfigRestore(serverInfo, this,  fileNameWithPath, smartRestore);
    	}
    	catch (SdmOperationAbortException e)
    	{
    		// The finally block still runs on this return, with failed still false, so
    		// completeRestoreProcess(false) is called.
    		return;
    	}
    	catch (IOException ep)
    	{
    		// Setting failed before returning makes the finally block report an aborting restore
    		// instead of a completing one.
    		failed = true;
    		new CustomMsgBox(this, String.format(Resource.getString("ERROR_READING_FILE",
            "Exception while reading file : %1$s"), ep.getMessage()));
    		return;
    	}
    	catch (InterruptedException e)
    	{

    		return;
    	}
    	catch (SdmServerException e)
    	{
    		// For this one error code the finally block skips configRestoreDone; every other
    		// server error still completes the restore as failed.
    		if (e.GetErrorCode() == PritetixFunctionResult.CONFIG_RESTORE_IN_PROGRESS)
    		{
    			// don't complete the configuration restore for this error code
    			normalDialogExit = false;
    		}

    		failed = true;
    		showErrorMessage(e);
    		return;
    	}
    	finally
    	{
    		// The finally block runs for every exit path above, including the early returns, and
    		// always hides the dialog at the end.
    		if (normalDialogExit)
    		{
    			completeRestoreProcess(failed);
    		}
    		this.setVisible(false);
    	}
    }
    
    private void completeRestoreProcess(boolean failed)
    {
        try
        {
	        if (failed)
	        {
	            setStatusMessage(Resource.getString("ABORT_CONFIG_RESTORE", "Aborting configuration restore..."));
	        }
	        else
	        {
	            setStatusMessage(Resource.getString("COMPLETE_CONFIG_RESTORE", "Completing configuration restore..."));
	        }
	
	        // configRestoreDone is called for both outcomes, and message 1 plus a full bar follow
	        // even when failed is true; an abort from the server skips them silently.
	        sdmServer.configRestoreDone();
	        SetMessage(1);
	        SetProgress(100);
        }
        catch (SdmOperationAbortException e)
        {
        }
        catch (SdmServerException e)
        {
            showErrorMessage(e);
        }
    }
    

    /**
     * SetInfo and SetNewVersion are empty, so info and version callbacks from the server have no
     * visible effect here.
     */
    public void SetInfo(Object data)
    {
    }
    
    public void SetTotal(int total)
    {
        progressBar.setMaximum(total);
    }
    
    // update the progress bar
    public void SetProgress(int progress) throws SdmOperationAbortException
    {
        progressBar.setValue(progress);
    }

    // set the new version information
    public void SetNewVersion(String version)
    {
    }
    
    // set the restore messages
    public void SetMessage(int messageID)
    {
        // IDs 0 to 2 select a resource string; any other ID leaves the current text unchanged.
        switch(messageID)
        {
        	case 0:
                setStatusMessage(Resource.getString("CONFIG_RESTORE_INPROGRESS_TEXT", "Restore inprogress, this may take few minutes to complete..."));
                break;
                
            case 1:
                setStatusMessage(Resource.getString("CONFIG_RESTORE_COMPLETE_TEXT", "Configuration Restore complete"));
                break;
                
            case 2:
                setStatusMessage(Resource.getString("CONFIG_RESTORE_MAPPING_TEXT", "Mapping topology, this may take few minutes to complete..."));
                break;
                
            default:
                break;
        }
    }

    private void setStatusMessage(String message)
    {
        statusLabel.setText(message);

        try
        {
            // The half-second pause blocks the calling thread after every message, and an
            // interruption only cuts the pause short.
            Thread.sleep(500);
        }
        catch (InterruptedException e)
        {
        }
    }
}
