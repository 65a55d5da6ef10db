/*
 * Modal dialog showing two tables under a title and an OK button: one about the local client and
 * one about the connected server. Both tables are built as HTML strings in the same loop. Client
 * data comes from system properties and server data from the daemon info record, with host name
 * and IP resolved through the server object. The constructor shows the dialog and blocks until OK
 * hides it, then disposes it.
 */
package Dialogs;

import SDM.SdmGetDaemonInfo;

import Services.SdmServer;

import Utils.ColorHash;
import Utils.DeveloperBuildNote;
import Utils.Resource;
import Utils.StringUtils;
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

//**********************************************************************
//Class: AboutDialog
//**********************************************************************
public class AboutDialog extends BaseDialog {

 /**
  * Shown wherever a property, host name or IP address cannot be obtained.
  */
 private static final String notAvailableText = Resource.getString("EMPTY_TEXT", "Not available");

 private static final long serialVersionUID = -5215117051239355551L;

 public AboutDialog(SdmServer sdmServer, SdmGetDaemonInfo info) {

  super(SdmGui.MainScreen);      
  setTitle(SdmGui.FRAME_TITLE);
  
  String aboutTitle = new StringBuilder()
   .append("<html><center>")
   .append(Resource.getString("ABOUT_TITLE", "<html><h3>SAS Domain Management</h3></html>"))
   .append("<html> Copyright &copy; 2007-2014 ")
   .append("Exemplar Corporation. All Rights Reserved.</html>")
   .append("</center></html>")
   .toString();
  // The assembled title nests several html fragments and goes through FixHtmlTags, like the info
  // tables below.
  aboutTitle = StringUtils.FixHtmlTags(aboutTitle);
  JLabel titleTxt = new JLabel(aboutTitle, JLabel.CENTER);
  titleTxt.setOpaque(false);
     
  JLabel[] infoTxt = new JLabel[2];
  // Pass 0 builds the client table and pass 1 the server table; only the values gathered in the
  // branch differ, and the rows after it are shared.
  for (int i = 0; i < 2; ++i) {
   boolean gui = (i == 0);
   String text = "<html>" + 
    "<table valign=\"top\" cellpadding=\"0\" cellspacing=\"5\">";
   
   String name = null;
   String version = null;
   InetAddress address = null;
   String osName = null, osVersion = null;
   
   // The Name row exists only in the client table.
   if (gui) {
    name = Resource.getString("ABOUT_GUI_INFO_LABEL", "GUI Information");
    text += "<tr><td>" + Resource.getString("ABOUT_NAME_LABEL", "Name:") +
     "<td>" + SdmGui.NAME + "</tr>";
    version = SdmGui.VERSION;
    address = sdmServer.GetLocalAddress();
    osName = System.getProperty("os.name", notAvailableText);
    osVersion = System.getProperty("os.version", notAvailableText);
   } else {
    name = Resource.getString("ABOUT_SERVER_INFO_LABEL", "Server Information");
    version = StringUtils.ByteArrayToString(info.Version);
    address = sdmServer.GetRemoteAddress();
    // Both OS fields start as the fallback text. If reading OpSystemVersion fails after
    // OpSystemName succeeded, only the version keeps the fallback.
    osName = osVersion = notAvailableText;
    try {
    	osName = StringUtils.ByteArrayToString(info.OpSystemName);
   	osVersion = StringUtils.ByteArrayToString(info.OpSystemVersion);
    } catch (Exception e) {
    	System.out.println("Error in getting SDM OS Details.");
    }
   }
   
   text += "<tr><td>" + Resource.getString("ABOUT_VERSION_LABEL", "Version:") +
    "<td>" + DeveloperBuildNote.Convert(version) + "</tr>";
   
   // The address was chosen in the branch above, so the same lookup code serves both the local and
   // the remote side.
   String hostName = sdmServer.GetHostName(address);
   text += "<tr><td>" + Resource.getString("ABOUT_HOST_NAME_LABEL", "Host Name:") +
   		"<td>" + ((hostName != null) ? hostName : notAvailableText)  + "</tr>";
      
   String ipAddress = sdmServer.GetIpAddress(address);
   text += "<tr><td>" + Resource.getString("ABOUT_IP_ADDR_LABEL", "IP Address:") +
    "<td>" + ((ipAddress != null) ? ipAddress : notAvailableText) + "</tr>";
   
   text += "<tr><td>" + Resource.getString("ABOUT_OS_NAME_LABEL", "Operating System Name:") +
    "<td>" + osName + "</tr>";

   text += "<tr><td>" + Resource.getString("ABOUT_OS_VERSION_LABEL", "Operating System Version:") +
    "<td>" + osVersion + "</tr>";
        
   // The Java version row is added only for the local client.
   if (gui)
    text += "<tr><td>" + Resource.getString("ABOUT_JAVA_VERSION_LABEL", "Java Version:") +
     "<td>" + System.getProperty("java.version", notAvailableText) + "</tr>";
     
   text = StringUtils.FixHtmlTags(text);
   infoTxt[i] = new JLabel(text);
   infoTxt[i].setBorder(BorderFactory.createTitledBorder(name));
   infoTxt[i].setOpaque(false);
  }
      
  JPanel sdmGuiInfoPanel = new JPanel(new BorderLayout());
  sdmGuiInfoPanel.add(infoTxt[0], BorderLayout.NORTH);
  sdmGuiInfoPanel.add(infoTxt[1], BorderLayout.CENTER);
  sdmGuiInfoPanel.setOpaque(false);

  JPanel aboutDialogPanel = new JPanel(new BorderLayout(5, 5));
  aboutDialogPanel.add(titleTxt, BorderLayout.NORTH);
  aboutDialogPanel.add(sdmGuiInfoPanel, BorderLayout.CENTER);
  aboutDialogPanel.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));

  JPanel buttonPanel = new JPanel(new FlowLayout());
  String[] buttonResources = Resource.getResourceMnemonic(Resource.getString("BUTTON_OK_TEXT", "OK"));
  JButton doneButton = new JButton(buttonResources[0]);
  // getResourceMnemonic may return a second element; its first character becomes the mnemonic.
  if (buttonResources.length == 2)
   doneButton.setMnemonic(buttonResources[1].charAt(0));
  doneButton.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
    // Hiding the modal dialog lets the constructor continue past setVisible(true) to dispose.
    AboutDialog.this.setVisible(false);
   }});
  buttonPanel.add(doneButton);
  // Pressing Enter triggers OK.
  getRootPane().setDefaultButton(doneButton);
  doneButton.requestFocusInWindow();
  
  // Add components to the content pane and display
  contentPane.add(new JScrollPane(aboutDialogPanel), BorderLayout.CENTER);
  contentPane.add(buttonPanel, BorderLayout.SOUTH);

  setModal(true);
  pack();
  setResizable(false);
  WindowUtils.CenterWindow(this);
  // Because the dialog is modal, this call does not return until the dialog is hidden.
  setVisible(true);
  dispose();
 }
}
