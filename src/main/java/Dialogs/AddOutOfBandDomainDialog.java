/*
 * Dialog that takes an IP address or host name and asks the server to add it as a domain access
 * point. The text field reports edits back through ItemChanged, which colors invalid input and
 * enables or disables the Add button. Pressing Add, or answering Yes when closing with unsent
 * text, calls DomainAccessAdd on the trimmed text. A zero FunctionResult shows a success message,
 * clears the field and disposes the dialog; a server exception shows its message and leaves the
 * dialog open. The constructor builds and centers the dialog but does not make it visible.
 */
package Dialogs;

import SDM.SdmConstants;
import SDM.SdmDomainAccessAdd;

import Services.SdmServer;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.NotesPanel;
import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

@SuppressWarnings("unused")
//******************************************************************************
//Class: AddOutOfBandDomainDialog
//******************************************************************************
public class AddOutOfBandDomainDialog extends OperationsDialog
 implements PropertyPanelChangeInterface {

 private static final long serialVersionUID = -2057073340639264266L;  

 /**
  * The field is built with this dialog as its change interface, so every edit triggers
  * ItemChanged.
  */
 PropertyPanelTextField.IPOctetsAddressTextField ipAddress;

 private SubmitButton submitButton;
 private JButton doneButton;
 /**
  * These flags are read back by the caller through IsSubmitButtonPressed and IsDoneButtonPressed.
  */
 private boolean submitPressed = false;
 private boolean doneButtonPressed = false;
 
 private DialogFocusAdapter focusingAdapter = null;
 
 @Override
 public void closeOpt() {
	 // Prompts only when the field holds text that has not been submitted; an empty or submitted
	 // field closes at once.
	 if (!ipAddress.GetText().equals("") && submitButton != null && !submitButton.isSubmitted()) {
		 // Yes submits first, Cancel keeps the dialog open, and any other answer discards the text
		 // and closes.
		 int opt = JOptionPane.showConfirmDialog(contentPane, SdmConstants.CONFIGURATION_CHANGED_MESSAGE);
		 if (opt == JOptionPane.YES_OPTION) {
			 // Answering Yes while Add is disabled because of invalid input shows a warning and
			 // keeps the dialog open.
			 if (!submitButton.isEnabled()) {
				 JOptionPane.showMessageDialog(contentPane, SdmConstants.INVALID_ENTRIES_MESSAGE);
				 return;
			 }
			 // After the submit attempt, the dialog is disposed below whatever the outcome.
			 try {
				 PerformSubmit();
			 }
			 catch (Exception ex) {
				 
			 }
		 } else if (opt == JOptionPane.CANCEL_OPTION)
			 return;
	 }
	 dispose();
 }
  
 public AddOutOfBandDomainDialog(SdmServer theSdmServer) {
  super(theSdmServer, 0, 0);
     
  setTitle(Resource.getString("ADD_DOMIAN_ACCESS_POINT_TITLE", "Add Domain Access Point"));
  JPanel titlePanel = new JPanel(new BorderLayout());         
     
  titlePanel.setBackground(ColorHash.getColor("LOGIN_TITLE_COLOR"));

    String titlePanelText =
     Resource.getString("ADD_DOMIAN_ACCESS_POINT_TITLE", "Add Domain Access Point");
           
    // Create the title label
    JLabel titleLabel = new JLabel(titlePanelText, JLabel.CENTER);
    String noteContents = Resource.getString("ADD_DOMIAN_ACCESS_POINT_NOTE_LABEL", "" +
    		"<html>- Add an out-of-band (Ethernet) managed domain to the accessible domains list.<br>" +
    		"- &lt;ip address/host name&gt; identifies an Exemplar expander capable of being managed out-of-band.<br>" +
    		"- Only valid IP address or Valid Host Name.<br>" +
    		"- Restrictions on Host Name<br>" +
    		"- It can contain only dots, dash and alphanumeric characters. <br>" +
    		"- It cannot be more than 24 characters in length. <br>" +
    		"- The first character must be an alphabet.<br>" +
    		"- The last character cannot be a dot or dash.<br>" +
    		"- There must be at least one alphabet.</html>");
    
    NotesPanel noteField = new NotesPanel(noteContents, "", "");
     
           
    // Add components to titlePanel
    titlePanel.add(titleLabel, BorderLayout.CENTER);
    titlePanel.add(noteField, BorderLayout.SOUTH);
    
    ipAddress = new PropertyPanelTextField.IPOctetsAddressTextField(null,this);

    String[] buttonResources = Resource.getResourceMnemonic(Resource.getString
      ("BUTTON_ADD_TEXT", "(A)dd"));
   submitButton = new SubmitButton(buttonResources);
   
   // Add stays disabled until ItemChanged sees acceptable input.
   submitButton.setEnabled(false);
    if (buttonResources.length == 2) {
     submitButton.setMnemonic(buttonResources[1].charAt(0));
    }
    
	submitButton.addActionListener(
   new ActionListener() {
    @Override
	public void actionPerformed(final ActionEvent e)
    {
    	 submitPressed = true;
    	 SdmDomainAccessAdd addResults = null;
         
         try {
        	 // Trimming means surrounding spaces never reach the server.
        	 addResults = sdmServer.DomainAccessAdd(ipAddress.GetText().trim());
         }
         catch (SdmServerException ex) {
             String errorMessage = ex.GetErrorMessage();
             CustomMsgBox.error(
               null,
               Resource.getString("DOMAIN_ACCESS", "Domain Access"),
               errorMessage);
         }
         // addResults stays null when the call threw, so only a successful call with
         // FunctionResult 0 closes the dialog. A nonzero result leaves the dialog open and shows
         // no message here.
         if (addResults != null) {        	 
        	 if (addResults.FunctionResult == 0) {
	    	 CustomMsgBox.information(
	    	   getContentPane(),
	    	   Resource.getString("DOMAIN_ACCESS", "Domain Access"),
	    	   Resource.getString("DOMAIN_ACCESS_ADD_SUCCESS", "New domain access point was added successfully."));
	    	 ipAddress.SetText("");
	    	 dispose();
        	 }
         }
         addResults = null;
    	} 
    });
    
  String[] buttonResources1 = Resource.getResourceMnemonic(Resource.getString
        ("BUTTON_CLOSE_TEXT", "(C)lose"));
    doneButton = new JButton(buttonResources1[0]);
    if (buttonResources1.length == 2) {
     doneButton.setMnemonic(buttonResources1[1].charAt(0));
    }
    doneButton.addActionListener(
     new ActionListener() {
      @Override
	public void actionPerformed(final ActionEvent e) {
    	    doneButtonPressed = true;
     		// Done runs closeOpt, so unsent text still triggers the confirmation prompt.
     		closeOpt();
        	
      }
     }
    );
    
    // The adapter is built around Done, and ItemChanged makes Done its default button again after
    // every edit.
    focusingAdapter = new DialogFocusAdapter(this, doneButton);
    ipAddress.addFocusListener(focusingAdapter);
    submitButton.addFocusListener(focusingAdapter);
    doneButton.addFocusListener(focusingAdapter);
        
    // Create the IP Address label
    String addIPaddrLabel = Resource.getString ("ENTER_ADD_IP_ADDRESS_TEXT", "Enter IP address or host name of expander to add domain access:");
    String[] buttonResources2 = Resource.getResourceMnemonic(addIPaddrLabel);
    
    JLabel IPaddrLabel = new JLabel(buttonResources2[0]);
    
    if (buttonResources2.length == 2) {
    	IPaddrLabel.setDisplayedMnemonic(buttonResources2[1].charAt(0));
       }
    
    // Linking the label to the field makes the label's mnemonic key move focus to the field.
    IPaddrLabel.setLabelFor(ipAddress);
    
    JPanel emptypanel = new JPanel();
    
    // The field gets a fixed 210x30 preferred size because pack sizes the dialog from preferred
    // sizes.
    Dimension d = new Dimension (210,30);
    ipAddress.setPreferredSize(d);      
    emptypanel.add(IPaddrLabel);
    emptypanel.add(ipAddress);
    IPaddrLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));
    emptypanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));    
           
    // Create the outer panel and add components to it
    JPanel outerPanel = new JPanel(new BorderLayout());
    outerPanel.add(titlePanel, BorderLayout.NORTH);
    outerPanel.add(emptypanel, BorderLayout.CENTER);
            
   
 // Create the button panel
    JPanel buttonPanel = new JPanel();
    buttonPanel.add(submitButton);
    buttonPanel.add(doneButton);
    
    ipAddress.addFocusListener(focusingAdapter);
    submitButton.addFocusListener(focusingAdapter);
    doneButton.addFocusListener(focusingAdapter);
    
    // Add components to the content pane
    contentPane.add(outerPanel, BorderLayout.CENTER);
    contentPane.add(buttonPanel, BorderLayout.SOUTH);

    setModal(true);
    pack();
    setResizable(false);
    WindowUtils.CenterWindow(this);
 }
 
 /**
  * Repeats the Add button handler's steps for use from closeOpt, and ends by calling
  * setSubmitted(false) on the Add button.
  */
 private void PerformSubmit() {
 	 submitPressed = true;
	 SdmDomainAccessAdd addResults = null;
   
    try {
   	 addResults = sdmServer.DomainAccessAdd(ipAddress.GetText().trim());
    }
    catch (SdmServerException ex) {
        String errorMessage = ex.GetErrorMessage();
        CustomMsgBox.error(
          null,
          Resource.getString("DOMAIN_ACCESS", "Domain Access"),
          errorMessage);
    }
    if (addResults != null) {        	 
   	 if (addResults.FunctionResult == 0) {
	 CustomMsgBox.information(
	   getContentPane(),
	   Resource.getString("DOMAIN_ACCESS", "Domain Access"),
	   Resource.getString("DOMAIN_ACCESS_ADD_SUCCESS", "New domain access point was added successfully."));
	 ipAddress.SetText("");
	 dispose();
   	 }
    }
    addResults = null;
    submitButton.setSubmitted(false);
 }
 
 /**
  * Returns the untrimmed text; after a successful add it is empty because the field was cleared.
  */
 public String GetIPAddress() {
  return ipAddress.GetText();
 }

 public boolean IsSubmitButtonPressed() {
  return submitPressed;
 }
 
 public boolean IsDoneButtonPressed() {
  return doneButtonPressed;
 }
 
    /**
     * Called by the field on every edit. It resets the default button to Done. A changed but
     * invalid value gets the error color and disables Add; otherwise the normal color returns and
     * Add is enabled, including when the field reports no change.
     */
    @Override
	public void ItemChanged() {

   focusingAdapter.SetDefaultButton(doneButton);
    
      if (ipAddress.IsChanged()) {
    if (ipAddress.IsValid() == false) {
     ipAddress.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
  submitButton.setEnabled(false);
   }
   else {
    ipAddress.SetTextColor();
  submitButton.setEnabled(true);
   }
      }
      else {
    ipAddress.SetTextColor();
    submitButton.setEnabled(true);
   }
 }
 
	/**
	 * Returns the adapter set up in the constructor.
	 */
	public DialogFocusAdapter GetDialogFocusAdapter() {
		return focusingAdapter;
	}
}
