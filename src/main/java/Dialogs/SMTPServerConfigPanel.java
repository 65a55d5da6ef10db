/*
 * Builds and drives a Swing panel for viewing and editing an expander's SMTP settings: an IP
 * address with a flag choosing it over the server name, plus server name, port, source email
 * address, subject prefix, login and password. SetEntries fetches the configuration descriptor,
 * lays out the widgets and calls RestoreValues, which copies the descriptor into the fields and
 * records the initial flag and address. Each edit path ends in ItemChanged, which colors invalid
 * changed fields and enables Apply only when IsChanged and IsValid both hold.
 * PerformSubmitOperation writes the fields back into the same descriptor, sends it and closes
 * through the Done path.
 */
package Dialogs;

import SDM.SdmSMTPServerConfigDescriptor;

import Services.ExpanderInfo;
import Services.LoginMode;
import Services.SdmDatabaseInterface;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.NotesPanel;
import Utils.Resource;
import Utils.StringUtils;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SMTPServerConfigPanel extends GenericConfigurationPanel  {

		private static final long serialVersionUID = 3790342061924764057L;
		/**
		 * Expander whose SAS address keys every fetch and the submitted descriptor.
		 */
		private ExpanderInfo Expander = null;
		private RescanButton rescanButton = null;
	    /**
	     * Set by DoneButtonPressed once closing is accepted, even when the Done button is disabled
	     * and the dialog stays open; CheckCloseDialog reports it.
	     */
	    private boolean doneButtonPressed = false;
	    private SMTPServerConfigDialog parentDlg = null;
	    /**
	     * Last computed Apply state: ItemChanged sets it, a submit or failed submit clears it, and
	     * isConfigurationChanged returns it.
	     */
	    private boolean assignButtonEnable = false;
	    private PropertyPanelTextField.IPOctetsAddressTextField smtpServerAddress = new PropertyPanelTextField.IPOctetsAddressTextField (null, this, false);
	    private PropertyPanelTextArea.smtpServerNameField smtpServerName = new PropertyPanelTextArea.smtpServerNameField (null, this);
	    private PropertyPanelTextField.NumberTextField portNumber = new PropertyPanelTextField.NumberTextField (null, this, 1, 5, 65535);
	    private PropertyPanelTextArea.smtpEmailAddField sourceEmailAddress = new PropertyPanelTextArea.smtpEmailAddField (null, 2, 64, this);
	    private PropertyPanelTextField customSubPrefix = new PropertyPanelTextField (null, 0, 32,
	    		"0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~#-_!@%^$&*()+={}[];:'\"\\,<>?|./ ", this);
	    private PropertyPanelTextArea.smtpLoginField login = new PropertyPanelTextArea.smtpLoginField (null, this, 256);
	    private PropertyPanelPasswdField.SmtpPasswdField password = new PropertyPanelPasswdField.SmtpPasswdField(null, this);
	    private JCheckBox useServerAddress = null;
	    private JPanel pwdPanel = null;
	    private JPanel loginNamePanel = null;
	    /**
	     * Address flag from the last fetch, where 0 means the checkbox is selected and 1 means it
	     * is cleared; useServerAddChanged compares the current checkbox against it.
	     */
	    private int initServerAddFlag = 0;
	    /**
	     * Dotted address built by RestoreValues; enableServerAddress writes it back into the
	     * address field on every checkbox toggle.
	     */
	    private String initServerAddress = null;
	    private String initLogin = null;
	    /**
	     * Descriptor from the last successful fetch; RestoreValues reads it, and
	     * PerformSubmitOperation overwrites its fields in place before sending the whole object
	     * back.
	     */
	    private SdmSMTPServerConfigDescriptor smtpServerConfigDesc = null;
		
		
		/**
		 * The database interface goes to the superclass and into the inherited dBases field, which
		 * every server call in this panel goes through.
		 */
		public SMTPServerConfigPanel (SdmDatabaseInterface dBases) {
			super(dBases);
			this.dBases = dBases;
		}

		/**
		 * Loads the SMTP configuration of the expander and builds the panel.
		 * 
		 * @return false if the configuration could not be read
		 */
		public boolean SetEntries (ExpanderInfo info, SMTPServerConfigDialog parentDlg) {
			// The content pane is added before either fetch, so when a fetch fails and false is
			// returned the panel holds only this empty pane.
			contentPane = new JPanel ( new BorderLayout(5,5));
	        this.setLayout(new BorderLayout(5,5));
	        this.add(contentPane,BorderLayout.CENTER);
	        Expander = info;
	        this.parentDlg = parentDlg;
	        
	        // Both server reads must succeed before any widget is built; this method uses only the
	        // boolean result of the email configuration call.
	        if (!dBases.getSdmServer().getSMTPEmailConfig(Expander.SASAddress))
	        	return false;
	        
	        if (!getSMTPServerConfig())
	        	return false;
	                
	        // Created checked, but RestoreValues at the end sets the real state from the fetched
	        // flag, so the checkbox must exist before that call.
	        useServerAddress = new JCheckBox(" " + Resource.getString("USE_SERVER_ADD_LBL", "Use server address"), true);
	        useServerAddress.setOpaque(false);
	        smtpServerAddress.setOpaque(false);
	        smtpServerName.setOpaque(false);
	        portNumber.setOpaque(false);
	        sourceEmailAddress.setOpaque(false);
	        customSubPrefix.setOpaque(false);
	        login.setOpaque(false);
	        password.setOpaque(false);
	        
	        JLabel serverAddressLbl = new JLabel (" " + Resource.getString("SMTP_SERVER_ADD_LBL", "SMTP Server address") + ":");
	        JLabel smtpServerNameLbl = new JLabel (" " + Resource.getString("SMTP_SERVER_NAME_LBL", "SMTP Server name") + ":");
	        JLabel portNumberLbl = new JLabel (" " + Resource.getString("PORT_NUMBER_LBL", "Port number") + ":");
	        JLabel sourceEmailAddressLbl = new JLabel (" " + Resource.getString("SOURCE_EMAIL_ADD_LBL", "Source Email address") + ":");
	        JLabel customSubPrefixLbl = new JLabel (" " + Resource.getString("CUSTOM_SUB_PREFIX_LBL", "Custom subject prefix") + ":");
	        JLabel loginLbl = new JLabel (" " + Resource.getString("LOGIN_LBL", "Login") + ":");
	        JLabel pwdLbl = new JLabel (" " + Resource.getString("PASSWORD_LBL", "Password") + ":");
	                
	        //Create SMTP flag panel
	        JPanel smtpFlagPanel = new JPanel(new GridLayout(1,2,5,5));
	        smtpFlagPanel.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
	        smtpFlagPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("SET_FLAG", "Set SMTP flags")));
	        smtpFlagPanel.setOpaque(true);	        
	        smtpFlagPanel.add(useServerAddress);
	        
	        //Create SMTP Server panel
	        JPanel smtpServerPanel = new JPanel(new GridLayout(5,2,5,5));
	        smtpServerPanel.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
	        smtpServerPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("SMTP_SERVER_DTL", "SMTP Server details")));
	        smtpServerPanel.setOpaque(true);
	        
	        // The field sits below an empty label with a 12-pixel gap, offsetting it downward; the
	        // port, prefix and password fields use the same pattern.
	        JPanel addressPanel = new JPanel(new BorderLayout(0,12));
	        addressPanel.add(new JLabel(""), BorderLayout.NORTH);
	        addressPanel.add(smtpServerAddress, BorderLayout.CENTER);
	        addressPanel.setOpaque(false);
	        JPanel serverAddLblPanel = new JPanel(new BorderLayout(23,0));
	        serverAddLblPanel.add(serverAddressLbl, BorderLayout.WEST);
	        serverAddLblPanel.add(addressPanel, BorderLayout.CENTER);
	        serverAddLblPanel.setOpaque(false);	        
	        smtpServerPanel.add(serverAddLblPanel);
	                
	        JScrollPane scrollsmtpServerName = new JScrollPane(smtpServerName);
	        scrollsmtpServerName.setOpaque(false);
	        JPanel smtpServerNamePanel = new JPanel (new BorderLayout(10,0));
	        smtpServerNamePanel.add(smtpServerNameLbl, BorderLayout.WEST);
	        smtpServerNamePanel.add(scrollsmtpServerName, BorderLayout.EAST);
	        smtpServerNamePanel.setOpaque(false);
	        smtpServerPanel.add(smtpServerNamePanel);
	        
	        JPanel portNumPanel = new JPanel(new BorderLayout(0,12));
	        portNumPanel.add(new JLabel(""), BorderLayout.NORTH);
	        portNumPanel.add(portNumber, BorderLayout.CENTER);
	        portNumPanel.setOpaque(false);
	        JPanel portNumLblPanel = new JPanel(new BorderLayout(76,0));
	        portNumLblPanel.add(portNumberLbl, BorderLayout.WEST);
	        portNumLblPanel.add(portNumPanel, BorderLayout.CENTER);
	        portNumLblPanel.setOpaque(false);
	        smtpServerPanel.add(portNumLblPanel);
	                
	        JScrollPane scrollsourceEmailAddress = new JScrollPane(sourceEmailAddress);	
	        scrollsourceEmailAddress.setOpaque(false);
	        JPanel sourceEmailPanel = new JPanel (new BorderLayout(10,0));
	        sourceEmailPanel.add(sourceEmailAddressLbl, BorderLayout.WEST);
	        sourceEmailPanel.add(scrollsourceEmailAddress, BorderLayout.EAST);
	        sourceEmailPanel.setOpaque(false);
	        smtpServerPanel.add(sourceEmailPanel);
	        
	        JPanel customSubjectPrefixPanel = new JPanel(new BorderLayout(0,12));
	        customSubjectPrefixPanel.add(new JLabel(""), BorderLayout.NORTH);
	        customSubjectPrefixPanel.add(customSubPrefix, BorderLayout.CENTER);
	        customSubjectPrefixPanel.setOpaque(false);
	        JPanel customSubPrefixLblPanel = new JPanel(new BorderLayout(23,0));
	        customSubPrefixLblPanel.add(customSubPrefixLbl, BorderLayout.WEST);
	        customSubPrefixLblPanel.add(customSubjectPrefixPanel, BorderLayout.CENTER);
	        customSubPrefixLblPanel.setOpaque(false);
	        smtpServerPanel.add(customSubPrefixLblPanel);
	        
	        //Create Authentication panel
	        JPanel authPanel = new JPanel(new GridLayout(2,2,5,5));
	        authPanel.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
	        authPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("Login_DTL", "Authentication")));
	        authPanel.setOpaque(true);	        
	        
	        JScrollPane loginScrollPane = new JScrollPane(login);	
	        loginScrollPane.setOpaque(false);
	        loginNamePanel = new JPanel (new BorderLayout(10,0));
	        loginNamePanel.add(loginLbl, BorderLayout.WEST);
	        loginNamePanel.add(loginScrollPane, BorderLayout.EAST);
	        loginNamePanel.setOpaque(false);
	        authPanel.add(loginNamePanel);
	        
	        JPanel passwordPanel = new JPanel(new BorderLayout(0,15));
	        passwordPanel.add(new JLabel(""), BorderLayout.NORTH);
	        passwordPanel.add(password, BorderLayout.CENTER);
	        passwordPanel.setOpaque(false);
	        pwdPanel = new JPanel (new BorderLayout(89,0));
	        pwdPanel.add(pwdLbl, BorderLayout.WEST);
	        pwdPanel.add(passwordPanel, BorderLayout.CENTER);
	        pwdPanel.setOpaque(false);
	        authPanel.add(pwdPanel);
	                
	        JPanel smtpServerValuesPanel = new JPanel(new BorderLayout(5,5));
	        smtpServerValuesPanel.add(smtpFlagPanel, BorderLayout.NORTH);
	        smtpServerValuesPanel.add(smtpServerPanel, BorderLayout.CENTER);
	        smtpServerValuesPanel.add(authPanel, BorderLayout.SOUTH);
	        
	        // Toggling the checkbox enables or disables the address field and resets it to the
	        // fetched address through enableServerAddress.
	        useServerAddress.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					enableServerAddress();
				}			
			});
	                
	        //Add buttons panel
	        JPanel buttonPanel = new JPanel();
	        // Apply starts disabled; only ItemChanged turns it on, once the edits are both changed
	        // and valid.
	        assignButton.setText(Resource.getString("APPLY", "Apply"));
	        assignButton.SetSdmServer(dBases.getSdmServer());
	        assignButton.SetBaseSubmitButtonIntf(this);
	        assignButton.setEnabled(false);
	        rescanButton = new RescanButton(this);
	        rescanButton.SetSdmServer(dBases.getSdmServer());;
	        buttonPanel.add(assignButton);
	        buttonPanel.add(doneButton);
	        buttonPanel.add(rescanButton);
	        
	        this.add(new NotesPanel(Resource.getString("SMTP_SERVER_CONFIG_NOTE_LABEL", "<html>- Server address can be changed only when \"Use server address\" is checked.<br>" +
	        		"- Server name will be used to look up the IP address via DNS if server address is not selected.<br>" +
	        		"- Maximum of 256 characters is allowed for server name, source email address and login.<br>" +
	        		"- Maximum of 32 characters is allowed for custom subject prefix.<br>" +
	        		"- Maximum of 64 characters is allowed for password.<br>" +
	        		"- Rescan button will refresh the dialog.</html>"), "", ""), BorderLayout.NORTH);
	        this.add(smtpServerValuesPanel, BorderLayout.CENTER);
	        this.add(buttonPanel, BorderLayout.SOUTH);
	        
			// Fills the widgets from the descriptor fetched above without a second server read;
			// RestoreValues always returns true, so a panel that gets this far reports success.
			return RestoreValues(false);
		}
		
		/**
		 * Reads the SMTP server configuration of the expander.
		 * 
		 * @return false if the server reported an error or the thread was interrupted
		 */
		private boolean getSMTPServerConfig () {
    		// Any failure returns false and leaves smtpServerConfigDesc holding whatever it held
    		// before the call.
    		boolean result = true;
    		try {
        		smtpServerConfigDesc = dBases.getSdmServer().getSMTPServerConfig(Expander.SASAddress);
			} catch (SdmServerException e) {
				// Failure and timeout codes are reported as a lost connection; any other code is
				// shown in a message box. Both paths return false.
				switch(e.GetErrorCode()) {
		     		case SdmServerException.FAILURE:
		     		case SdmServerException.TIMEOUT: 
		     			dBases.getSdmServer().NotifyConnectionLost (e);     			
		     		break;
		     		default:
		     			new CustomMsgBox (e.GetErrorMessage());
		     	}
				result = false;
			} catch (InterruptedException e) {
				result = false;
			}
			return result;
		}
		
		/**
		 * Enables the server address field only when "Use server address" is checked
		 * and resets it to its initial value.
		 */
		protected void enableServerAddress () {
			// Any edit of the address is discarded on each toggle, since the field is reset to the
			// fetched address whether it was just enabled or disabled; ItemChanged then recomputes
			// colors and the Apply state.
			smtpServerAddress.SetEnable(useServerAddress.isSelected());
			smtpServerAddress.SetText(initServerAddress);
			ItemChanged ();
		}
		
		
		/**
	     * The Done button has been pressed.  Close the dialog if there is no
	     * changed data present or the user confirms
	     */
	    public void DoneButtonPressed () {
	    	boolean okToClose = true;
	    	// No confirmation is asked in view-only mode, where Apply is hidden; after a
	    	// successful submit IsChanged is false, so the close is also silent.
	    	if (IsChanged() && dBases.getSdmServer().Mode != LoginMode.VIEW_ONLY) {
	    		okToClose = ShowConfirmationMessage ();
	    	}
	    	if (okToClose) {
	    		doneButtonPressed = true;
	    		// The flag above is set even when Done is disabled; the dialog then stays open and
	    		// only CheckCloseDialog reflects the request.
	    		if (doneButton.isEnabled())
	    			parentDlg.dispose();
	    	}
	    }
	    
	    
	    
	    /**
	     * @return True if the Done button has been pressed.
	     */
	    public boolean CheckCloseDialog () {
	    	return doneButtonPressed;
	    }
	    
	    /**
	     * Process Window Close Event from parent dialog
	     */
	    public void CloseDialog () {
	    	// A window close takes the same confirm-then-dispose path as the Done button.
	    	DoneButtonPressed (); 
	    }
	    
	    /**
	     * Set Submit and Rescan buttons enable and update
	     * 
	     * @param state 
	     * @param enabled
	     */
	    public void SetComponentEnables (String state, boolean enabled) {
	    	// Apply is disabled whatever enabled says; only Rescan follows it. The Rescan state
	    	// refetches from the server and resets every field.
	    	assignButton.setEnabled(false);
	    	rescanButton.setEnabled(enabled);	    	
	    	if (state.equals("Rescan"))
	    		RestoreValues(true);
	    }
	    
	    /**
	     * Setup the components to their initial states
	     * @return boolean
	     */
		private boolean RestoreValues (boolean afterShow) {
			// Only a rescan refetches; the call from SetEntries reuses the descriptor fetched
			// there. The fetch result is not checked, so after a failed fetch the fields are
			// filled from the previously held descriptor.
			if (afterShow) {
	    		getSMTPServerConfig ();
	    	}	
			
			initServerAddFlag = smtpServerConfigDesc.ServerAddFlag;
			initServerAddress = smtpServerConfigDesc.A + "." + smtpServerConfigDesc.B + "." + smtpServerConfigDesc.C + "." + smtpServerConfigDesc.D;
			initLogin = StringUtils.ByteArrayToStringWithSpace(smtpServerConfigDesc.Login);
			
			// Flag 0 checks the box and any other value clears it; useServerAddChanged maps back
			// with 0 for checked and 1 for cleared.
			if (initServerAddFlag == 0) {
				useServerAddress.setSelected(true);
			} else
				useServerAddress.setSelected(false);
			
			
			smtpServerAddress.SetText(initServerAddress);
			smtpServerName.SetText(StringUtils.ByteArrayToStringWithSpace(smtpServerConfigDesc.ServerName));
			portNumber.SetText(Integer.toString(smtpServerConfigDesc.PortNum));
			sourceEmailAddress.SetText(StringUtils.ByteArrayToStringWithSpace(smtpServerConfigDesc.EmailAddress));
			customSubPrefix.SetText(StringUtils.ByteArrayToStringWithSpace(smtpServerConfigDesc.SubPrefix));
			login.SetText(initLogin);
			password.SetText(StringUtils.ByteArrayToStringWithSpace(smtpServerConfigDesc.Password));
			
			// Applies the checkbox state to the address field and runs ItemChanged, so colors and
			// the Apply state are recomputed from the values just set.
			enableServerAddress();
						
			// Clearing the submitted mark lets IsChanged report edits again after a rescan.
			assignButton.setSubmitted(false);
			
			//Hide the apply button when the server mode is 2
			if (dBases.getSdmServer().Mode == LoginMode.VIEW_ONLY)
				assignButton.setVisible(false);
	
	    	return true;
		}
		
		
		
		/**
		 * Write the entered values to the SMTP server configuration of the expander
		 * 
		 * @throws SdmServerException if the server reports an error
		 */
		public void PerformSubmitOperation ()  throws SdmServerException{
			// An interrupted call returns quietly, without marking the submit or closing the
			// dialog.
			try {
				//Set the SMTP Server Config Descriptor
				smtpServerConfigDesc.SASAddress = Expander.SASAddress;
        		// Text values are trimmed and packed into byte arrays of the fixed lengths given
        		// here, each wider than the matching limit listed in the notes panel.
        		smtpServerConfigDesc.ServerName = StringUtils.StringToByteArray(smtpServerName.GetText().trim(), 260);
        		smtpServerConfigDesc.SubPrefix = StringUtils.StringToByteArray(customSubPrefix.GetText().trim(), 36);
        		smtpServerConfigDesc.EmailAddress = StringUtils.StringToByteArray(sourceEmailAddress.GetText().trim(), 260);
        		// The port text is parsed without trimming; Apply is enabled only when IsValid
        		// holds, and IsValid includes the port field.
        		smtpServerConfigDesc.PortNum = Integer.parseInt(portNumber.GetText());
        		smtpServerConfigDesc.Login = StringUtils.StringToByteArray(login.GetText().trim(), 260);
        		smtpServerConfigDesc.Password = StringUtils.StringToByteArray(password.GetPassword().trim(), 68);
        		
        		if (useServerAddress.isSelected()) {
        			String splitString[] = smtpServerAddress.GetText().split("\\.");
        			smtpServerConfigDesc.A = Integer.parseInt(splitString[0]);
        			smtpServerConfigDesc.B = Integer.parseInt(splitString[1]);
        			smtpServerConfigDesc.C = Integer.parseInt(splitString[2]);
        			smtpServerConfigDesc.D = Integer.parseInt(splitString[3]);
        			smtpServerConfigDesc.ServerAddFlag = 0;
        		} else {
        			// A cleared box sends flag 1 with all four octets zeroed, matching the
        			// encoding useServerAddChanged compares against.
        			smtpServerConfigDesc.ServerAddFlag = 1; 
        			smtpServerConfigDesc.A = 0;
        			smtpServerConfigDesc.B = 0;
        			smtpServerConfigDesc.C = 0;
        			smtpServerConfigDesc.D = 0;
        		}
        		// The whole descriptor is sent in one call, including fields carried over
        		// unchanged from the fetch.
        		dBases.getSdmServer().setSMTPServerConfig(smtpServerConfigDesc);
     
			} catch (InterruptedException e1) {
				//Thread has been interrupted,there is no error msg
				return;
				
			} catch (SdmServerException ex1) {
				
			    // The Apply state is cleared before the exception propagates, so
			    // isConfigurationChanged reports no pending change.
			    assignButtonEnable = false;
			    throw(ex1);
			}
			
    		// Marking the submit makes IsChanged return false, so the CloseDialog call below
    		// closes without a confirmation prompt.
    		assignButtonEnable = false;
    		assignButton.setSubmitted(true);
    		CloseDialog ();
		}
		   
		
		public DialogFocusAdapter GetDialogFocusAdapter() {
	        return null;
	    }
		
		
		
		/**
		 * Maps the checkbox to the flag encoding, 0 for checked and 1 for cleared, and compares it
		 * with the fetched flag. Example: fetched flag 1 with the box now checked gives 0 != 1, so
		 * true.
		 */
		private boolean useServerAddChanged () {
			int state = 0;
			if (useServerAddress.isSelected())
				state = 0;
			else 
				state = 1;
			
			return (state != initServerAddFlag);
		}

		/**
		 * Nothing counts as changed after a submit or before the Apply button exists. An address
		 * edit counts only while the checkbox is selected, because a cleared box submits zeros
		 * whatever the field holds.
		 */
		public boolean IsChanged() {
			boolean ret = false;
	        if (assignButton != null) {
	        	if (!assignButton.isSubmitted()) {
	        		if (smtpServerName.IsChanged() || customSubPrefix.IsChanged() || portNumber.IsChanged() || sourceEmailAddress.IsChanged()
								|| useServerAddChanged () || login.IsChanged() || password.IsChanged ())
							ret = true;
	        		
						if (useServerAddress.isSelected()) {
							if (smtpServerAddress.IsChanged())
								ret = true;
						}
	        	}
	        }
	        return ret;
	    }
		/**
		 * The address is validated only while the checkbox is selected, the only case in which its
		 * text is parsed and sent.
		 */
		public boolean IsValid() {
			boolean ret = true;
			ret = smtpServerName.IsValid() && portNumber.IsValid() && customSubPrefix.IsValid() && sourceEmailAddress.IsValid() && login.IsValid() && password.IsValid();
			if (useServerAddress.isSelected()) {
					ret = (ret && smtpServerAddress.IsValid());
			}		
			return ret;
		}
		
		/**
		 * A field turns the error color only when it differs from its initial value and is
		 * invalid, so an untouched invalid field keeps the normal color.
		 */
		public void ItemChanged() {
			assignButtonEnable = true;
			
			if (smtpServerAddress.IsChanged() && !smtpServerAddress.IsValid())
				smtpServerAddress.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR")); 
			else 
				smtpServerAddress.SetTextColor();
			
			if (smtpServerName.IsChanged() && !smtpServerName.IsValid())
				smtpServerName.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
			else
				smtpServerName.SetTextColor();
			
			if (portNumber.IsChanged() && !portNumber.IsValid())
				portNumber.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
			else
				portNumber.SetTextColor();
			
			if (customSubPrefix.IsChanged() && !customSubPrefix.IsValid())
				customSubPrefix.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
			else
				customSubPrefix.SetTextColor();
			
			if (sourceEmailAddress.IsChanged() && !sourceEmailAddress.IsValid())
				sourceEmailAddress.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
			else
				sourceEmailAddress.SetTextColor();
			
			if (login.IsChanged() && !login.IsValid())
				login.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
			else
				login.SetTextColor();
			
			if (password.IsChanged() && !password.IsValid())
				password.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
			else
				password.SetTextColor();
			
			// Apply needs both a change and every checked field valid; either failing disables it.
			if (!IsChanged () || !IsValid())
				assignButtonEnable = false;
			else
				assignButtonEnable = true;
			
			assignButton.setEnabled(assignButtonEnable);
		}
		
		/**
		 * Reports the last computed Apply state rather than calling IsChanged, so an invalid
		 * change counts as unchanged. In mode 2 nothing counts as changed.
		 */
		@Override
		public boolean isConfigurationChanged() {
			if (dBases.getSdmServer().Mode == LoginMode.VIEW_ONLY)
				return false;
			return assignButtonEnable;
		}
	}
