/*
 * Modal dialog that sends a firmware file to one expander or switch as soon as it is shown, takes
 * the server's progress callbacks through its SdmProgressInterface methods, and then lets the user
 * Activate (program the image) or Cancel (abort). canAbort is raised only after the transfer
 * succeeds, together with enabling Activate. setCanAbort(false) returns the old value, and
 * Activate and Cancel each finish the update only when they get true. Both finishing paths end in
 * firmwareUpdateDone, which reports to the server, records success in firmwareUpdated and hides
 * the dialog.
 */
package Dialogs;

import SDM.SdmOperationAbortException;
import SDM.SdmProgressInterface;
import SDM.SdmUpdateFirmwareInfo;

import Services.DomainInfo;
import Services.ExpanderInfo;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.DiscoveryProgressHelper;
import Utils.NotesPanel;
import Utils.Resource;
import Utils.SdmGlobalConstans;
import Utils.StringUtils;
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

public class UpdateFirmwareActivateDialog extends ExpanderOperationsDialog
                                          implements SdmProgressInterface
{
    private static final String notAvailableText = Resource.getString("EMPTY_TEXT", "Not available");
    private String 			   fileName;

    private JLabel 			   fileSizeLabel;
    private JLabel      	   newVersionLabel;
    private JLabel      	   currentVersionLabel;

    private JButton    		   activateButton;
    private JButton            cancelButton;

    /**
     * Set by Cancel and checked by SetProgress during the transfer; volatile so the button
     * handler's write is seen by the thread making progress callbacks.
     */
    private volatile boolean   cancelButtonPressed = false;
    
    private JLabel         	   statusLabel;
    private JProgressBar       progressBar;
    
    private DomainInfo         selectedDomainInfo;

    private Boolean            canAbort    = false;
    /**
     * Set only when the server accepted UpdateFirmwareDone without abort; read through
     * IsFirmwareUpdated after the modal dialog closes.
     */
    private boolean            firmwareUpdated = false;

    private static final long  serialVersionUID = -2702996214498733123L;
    
    public UpdateFirmwareActivateDialog(SdmServer sdmServer, 
                                        ExpanderInfo expander, 
    									String fileName,
                                        DomainInfo selectedDomainInfo)
    {
        super(sdmServer, expander);       
        this.selectedDomainInfo = selectedDomainInfo;
        
        // While a discovery is in progress the flag is cleared and construction stops here, before
        // the title and content are set up.
        if (DiscoveryProgressHelper.isDiscoveryInProgress)
        {
        	DiscoveryProgressHelper.isDiscoveryInProgress = false;
        	return; 
        }
        
        this.fileName = fileName;
        
        setTitle(Resource.getString("UPDATE_FW_ACTIVATE_TITLE", "Download Firmware - Activate"));

        String                     noteText;

        // The note depends on switch or expander wording and on whether the daemon is embedded and
        // this device is the selected domain's root (SASAddress equal to RootSASAddress); only
        // then does it warn that the client connection will drop.
        if (expander.IsLSISwitch)
        {
        	if (SdmGlobalConstans.IS_EMBEDDED_SDMD && selectedDomainInfo != null && 
        	    (expander.SASAddress == selectedDomainInfo.RootSASAddress))
        	{
        		noteText = Resource.getString("UPDATE_EMBEDDED_SWITCH_FW_ACTIVATE_NOTE_LABEL",
						"<html>- The switch resets after pressing activate button.<br>"       + 
                        "- Once the switch has re-booted, SDM-GUI window will automatically close.<br>" +
                        "- SDM client's connection to the server will be lost when the server's host expander is reset.<br>" +
                        "- The client will have to log in again to reestablish the connection.</html>");
        	}
        	else 
        	{
        		noteText = Resource.getString("UPDATE_SWITCH_FW_ACTIVATE_NOTE_LABEL",
						                              "<html>- The switch resets after pressing activate button.<br>" + 
						                                     "- Once the switch has re-booted, SDM-GUI window will automatically close</html>");
        	}
        }
        else
        {
        	if (SdmGlobalConstans.IS_EMBEDDED_SDMD && selectedDomainInfo != null && 
            (expander.SASAddress == selectedDomainInfo.RootSASAddress))
        	{
        		noteText = Resource.getString("UPDATE_EMBEDDED_EXPANDER_FW_ACTIVATE_NOTE_LABEL",
        				"<html>- The expander resets after pressing activate button.<br>"       + 
        				"- Once the expander has re-booted, SDM-GUI window will automatically close.<br>" +
        				"- SDM client's connection to the server will be lost when the server's host expander is reset.<br>" +
        				"- The client will have to log in again to reestablish the connection.</html>");
        	}
        	else 
        	{
        		noteText = Resource.getString("UPDATE_EXPANDER_FW_ACTIVATE_NOTE_LABEL",
        				"<html>- The expander resets after pressing activate button.<br>" + 
        						     "- Once the expander has re-booted, SDM-GUI window will automatically close</html>");
        	}        	
        }

        NotesPanel notesPanel;

        notesPanel = new NotesPanel(noteText, "", "");

        JPanel infoPanel = new JPanel(new BorderLayout(5, 5));

        JPanel infoLabels = new JPanel(new GridLayout(0, 1, 5, 5));
        
        // These caption labels shadow the fields of the same names; the fields are assigned below
        // as the value column that SetTotal, SetNewVersion and SetInfo update.
        JLabel fileLabel        = new JLabel(Resource.getString("UPDATE_FW_FILE_LABEL",            "File:"));
        JLabel fileSizeLabel    = new JLabel(Resource.getString("UPDATE_FW_FILE_SIZE_LABEL",       "File size:"));
        JLabel newVersionLabel  = new JLabel(Resource.getString("UPDATE_FW_NEW_VERSION_LABEL",     "New version:"));
        JLabel curVersionLabel  = new JLabel(Resource.getString("UPDATE_FW_CURRENT_VERSION_LABEL", "Current version:"));

        infoLabels.add(fileLabel);
        infoLabels.add(fileSizeLabel);
        infoLabels.add(newVersionLabel);
        infoLabels.add(curVersionLabel);
        infoLabels.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
        infoLabels.setOpaque(false);
        
        JPanel infoData = new JPanel(new GridLayout(0, 1, 5, 5));
        infoData.setOpaque(false);

        JLabel fileNameLabel    = new JLabel(this.fileName);
        
                              this.fileSizeLabel         = new JLabel(notAvailableText);
                              this.newVersionLabel       = new JLabel(notAvailableText);
		          		      this.currentVersionLabel   = new JLabel
		        		    		                       (StringUtils.ByteArrayToString
		        		    								(expander.FirmwareVersion));
		                
        infoData.add(fileNameLabel);
        infoData.add(this.fileSizeLabel);
        infoData.add(this.newVersionLabel);
        infoData.add(this.currentVersionLabel);
        infoData.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
        infoData.setOpaque(false);
        
        infoPanel.add(infoLabels, BorderLayout.WEST);
        infoPanel.add(infoData, BorderLayout.CENTER);
        infoPanel.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));
        infoPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("UPDATE_FW_FILE_INFO_LABEL", "Firmware File Information")));
        infoPanel.setOpaque(true);

        JPanel buttonsPanel = new JPanel();

        String[] tokens = Resource.getResourceMnemonic(Resource.getString("ACTIVATE_BUTTON_LABEL", "Activate"));

        this.activateButton = new JButton(tokens[0]);
        if (tokens.length == 2)
        	this.activateButton.setMnemonic(tokens[1].charAt(0));
        this.activateButton.setEnabled(false);

        this.activateButton.addActionListener(new ActionListener()
        {
        	public void actionPerformed(ActionEvent e)
        	{
        		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>()
        		{
        			@Override
        			public Void doInBackground()
        			{
        				System.out.println("Program firmware worker started");
        		        programFirmwareUpdate();
        		        System.out.println("Transfer firmware worker exited");
        		        return null;
        			}
        		};
        		
        		// Programming runs on a pool thread, keeping the event thread free while
        		// firmwareUpdateDone sleeps in setStatusMessage and waits for the server.
        		Executors.newCachedThreadPool().execute(worker);        		
        	}
        });

        tokens = Resource.getResourceMnemonic(Resource.getString("CANCEL_BUTTON_LABEL", "Cancel"));

        this.cancelButton = new JButton(tokens[0]);
        if (tokens.length == 2)
        	this.cancelButton.setMnemonic(tokens[1].charAt(0));

        this.cancelButton.addActionListener(new ActionListener()
        {
                public void actionPerformed(ActionEvent e)
                {
                	requestCancelUpdateFirmware();
                	DiscoveryProgressHelper.isDiscoveryInProgress = false;
                }
        });

        buttonsPanel.add(this.activateButton);
        buttonsPanel.add(this.cancelButton);

        JPanel statusPanel = new JPanel(new BorderLayout());

        this.statusLabel = new JLabel(" ");
        this.statusLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));

        this.progressBar = new JProgressBar();
        this.progressBar.setStringPainted(true);

        statusPanel.add(this.statusLabel, BorderLayout.NORTH);
        statusPanel.add(this.progressBar, BorderLayout.CENTER);
        statusPanel.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));
        statusPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("STATUS_LABEL", "Status")));
        statusPanel.setOpaque(true);

        JPanel two = new JPanel(new BorderLayout(5, 5));
        two.add(notesPanel, BorderLayout.NORTH);
        two.add(infoPanel, BorderLayout.CENTER);
        two.add(statusPanel, BorderLayout.SOUTH);
        two.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));
        two.setBorder(BorderFactory.createEtchedBorder());

        this.contentPane.add(two, BorderLayout.CENTER);
        this.contentPane.add(buttonsPanel, BorderLayout.SOUTH);

        // Modal, so the caller's setVisible(true) returns only once firmwareUpdateDone or an error
        // path in dialogShown hides the dialog.
        setModal(true);

        pack();

        setResizable(false);

        WindowUtils.CenterWindow(this);
    }
    
    public boolean IsFirmwareUpdated()
    {
    	return this.firmwareUpdated;
    }
    	
    /**
     * Runs the transfer with this dialog as the progress target. abortUpdate starts true and is
     * cleared only on success, a missing file, or when showErrorMessage returns true; any other
     * outcome (an abort thrown from SetProgress, another IOException, or an unconfirmed server
     * error) tells the server to abort, which also hides the dialog.
     */
    @Override
    protected void dialogShown()
    {
    	System.out.println("Transfer firmware worker started");
    	boolean abortUpdate = true;

        try
        {
            this.sdmServer.UpdateFirmware(expander.SASAddress, fileName, this, 
            		                      this.selectedDomainInfo);
            
            // canAbort rises only after the transfer returns, so a Cancel during it works through
            // cancelButtonPressed and SetProgress, not the abort worker.
            setCanAbort(true);
            abortUpdate = false;
            
            if (DiscoveryProgressHelper.isDiscoveryInProgress)
            {
            	activateButton.setEnabled(false);
            }
            else
            {
                activateButton.setEnabled(true);
            }

        }
        catch(SdmOperationAbortException e)
        {
        	
        }
        catch(FileNotFoundException e)
        {
        	abortUpdate = false;
            new CustomMsgBox(this, String.format(Resource.getString("FILE_NOT_FOUND_FORMAT", "%1$s is not found"), this.fileName));
            
            setVisible(false);
        }
        catch(IOException e)
        {
            new CustomMsgBox(this, String.format(Resource.getString("FILE_NOT_FOUND_FORMAT", "%1$s is not found"), this.fileName));
        }
        catch(SdmServerException sdme)
        {
        	if (showErrorMessage(sdme))
        	{
        		abortUpdate = false;
        		setVisible(false);
        	}
        }
        
        if(abortUpdate)
        	abortFirmwareUpdate();
        
		System.out.println("Transfer firmware worker exited");
    }
    
    /**
     * During the transfer canAbort is false, so only the flag is set and the next SetProgress call
     * ends it; after the transfer canAbort was true, so a pool thread sends the abort to the
     * server.
     */
    private void requestCancelUpdateFirmware()
    {
        cancelButtonPressed = true;
        
        if(setCanAbort(false))
        {
    		SwingWorker<Void, Void> abortWorker = new SwingWorker<Void, Void>()
    		{
    			@Override
    			public Void doInBackground()
    			{
    				System.out.println("Abort firmware update worker started");
    				abortFirmwareUpdate();
					System.out.println("Abort firmware update worker exited");
					return null;
    			}
    		};
    		
    		Executors.newCachedThreadPool().execute(abortWorker);
        }
    }
    
    private void abortFirmwareUpdate()
    {
    	firmwareUpdateDone(true);
    }

    /**
     * With a discovery running nothing is programmed: a discovery dialog opens and this dialog is
     * disposed. Otherwise programming starts only if canAbort was still true, so an earlier Cancel
     * leaves Activate with nothing to do.
     */
    private void programFirmwareUpdate()
    {
    	if (DiscoveryProgressHelper.isDiscoveryInProgress)
    	{
    		new DiscoveryProgressDialog();
    		this.dispose();
    		DiscoveryProgressHelper.isDiscoveryInProgress = false;
    	}
    	else if (setCanAbort(false))
    	{
            firmwareUpdateDone(false);
    	}
    }
    
    /**
     * Both buttons are disabled and canAbort cleared first, so neither button nor closeOpt can
     * start a second finish; the dialog is hidden whether the server call succeeds or fails.
     */
    private void firmwareUpdateDone(boolean abort)
    {
    	String msg = null;
    	
        setCanAbort(false);
        cancelButton.setEnabled(false);
        activateButton.setEnabled(false);
        progressBar.setString("");
        progressBar.setIndeterminate(true);

    	if (abort)
    	{
    		msg = Resource.getString("UPDATE_FW_ABORTING_LABEL", "Aborting firmware update...");
    	}
    	else if (expander.IsLSISwitch)
    	{
    		msg = Resource.getString("UPDATE_SWITCH_FW_PROGRAMMING_LABEL", "Programming switch with new firmware...");
    	}
    	else
    	{
    		msg = Resource.getString("UPDATE_EXPANDER_FW_PROGRAMMING_LABEL", "Programming expander with new firmware...");
    	}
    	
    	setStatusMessage(msg);
    	
        try
        {
            sdmServer.UpdateFirmwareDone(expander.SASAddress, abort);
            
            if(!abort)
            	this.firmwareUpdated = true;
        }
        catch(SdmServerException sdme)
        {
        	showErrorMessage(sdme);
        }
        
        setVisible(false);
    }
    
    private void setStatusMessage(String message)
    {
        statusLabel.setText(message);
        
        try
        {
			// Holds the caller for 500 ms after each status change so quick successive messages
			// each stay visible; an interrupt just ends the wait early.
			Thread.sleep(500);
		}
        catch (InterruptedException e)
		{
		}
    }
    
    /**
     * Stores the new value and returns the previous one: after a successful transfer the first
     * setCanAbort(false) returns true and any later one returns false.
     */
    private boolean setCanAbort(boolean abort)
    {
    	synchronized(this.canAbort)
    	{
    		boolean temp = this.canAbort;
    		this.canAbort = abort;
    		
    		return temp;
    	}
    }

    /**
     * Cancels only while the Cancel button is enabled, which ends as soon as firmwareUpdateDone
     * starts.
     */
    public void closeOpt()
    {
    	if(cancelButton.isEnabled())
    		requestCancelUpdateFirmware();
    }

	@Override
	public void SetMessage(int msgType)
	{
		// Only types 0, 1, 3 and 4 change the status text; any other value, 2 included, is
		// ignored.
		switch(msgType)
		{
			case 0:
				setStatusMessage(Resource.getString("UPDATE_FW_TRANSFERRING_FILE_LABEL", "Transferring file..."));
				break;
				
			case 1:
				setStatusMessage(Resource.getString("UPDATE_FW_TRANSFER_DONE_LABEL", "Transfer complete"));
				break;
				
			case 3:
                setStatusMessage(Resource.getString("UPDATE_FW_CALCULATE_CHECKSUM", "Calculating checksum..."));
				break;
				
			case 4:
                setStatusMessage(Resource.getString("UPDATE_FW_VERIFY_SIGNATURE", "Verifying signature..."));
				break;
				
			default:
				break;
		}
	}

	@Override
	public void SetTotal(int total)
	{
		// The total is both the bar's maximum and the shown file size: a total of 524288 shows
		// 524288, and SetProgress(262144) then fills half the bar.
		progressBar.setMaximum(total);
		fileSizeLabel.setText("" + total);
	}

	@Override
	public void SetNewVersion(String newVersion)
	{
		newVersionLabel.setText(newVersion);
	}

	@Override
	public void SetProgress(int value) throws SdmOperationAbortException
	{
		// The check precedes the update, so a pressed Cancel ends the transfer at the next report
		// with the exception that dialogShown catches to run its abort path.
		if(cancelButtonPressed)
			throw new SdmOperationAbortException();
		
		progressBar.setValue(value);
	}

	@Override
	public void SetInfo(Object info)
	{
		// Other info types are ignored; the image version overrides any text set by SetNewVersion.
		if (info != null &&
			info instanceof SdmUpdateFirmwareInfo)
		{
			SdmUpdateFirmwareInfo fwInfo = (SdmUpdateFirmwareInfo)info;
			String version = StringUtils.ByteArrayToString(fwInfo.ImageVersion);
			newVersionLabel.setText(version);
		}
	}
}
