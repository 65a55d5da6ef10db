/*
 * Shows and edits the SNMP system MIB contact, name and location of one expander. SetEntries reads
 * the current values from the server, lays out the three fields with Apply, Done and Rescan
 * buttons, and fills them through RestoreValues. ItemChanged runs on edits, colours invalid
 * changed fields and sets assignButtonEnable. That flag acts as the dirty flag: both Apply's
 * enabled state and the close confirmation follow it. PerformSubmitOperation writes only the
 * changed fields, then closes through the same path as Done.
 */
package Dialogs;

import SDM.SdmDeviceSNMPMIBDescriptor;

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

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SNMPMIBSettingsPanel extends GenericConfigurationPanel {

    private static final long serialVersionUID = 3790342061924764057L;
    /**
     * Set by SetEntries; its SASAddress addresses every read and write in this panel.
     */
    private ExpanderInfo Expander = null;
    private RescanButton rescanButton = null;

    private PropertyPanelTextArea.SnmpMIBField contact = new PropertyPanelTextArea.SnmpMIBField(null, this);
    private PropertyPanelTextArea.SnmpMIBField name = new PropertyPanelTextArea.SnmpMIBField(null, this);
    private PropertyPanelTextArea.SnmpMIBField location = new PropertyPanelTextArea.SnmpMIBField(null, this);

    private JPanel snmpFieldPanel = null;

    // SDM SNMP MIB descriptor
    private SdmDeviceSNMPMIBDescriptor sdmSNMPMIBDesc = null;

    /**
     * Becomes true once Done is accepted, and CheckCloseDialog reports it.
     */
    private boolean doneButtonPressed = false;

    // Parent
    private SNMPMIBSettingsDialog parentDlg = null;

    // Data dirty
    private boolean assignButtonEnable = false;

    public SNMPMIBSettingsPanel(SdmDatabaseInterface sdmServer) {
        super(sdmServer);
        this.dBases = sdmServer;
    }

    /**
     * Set all rows for the panel
     *
     * @param expanderInfo
     * @param parentDlg
     * @return true if all configuration settings are displayed or false otherwise
     */
    public boolean SetEntries(ExpanderInfo expanderInfo, SNMPMIBSettingsDialog parentDlg) {

        this.contentPane = new JPanel(new BorderLayout(5, 5));
        this.setLayout(new BorderLayout(5, 5));
        this.add(contentPane, BorderLayout.CENTER);

        // Save expander info and parent dialog
        this.Expander = expanderInfo;
        // The descriptor read that follows needs Expander to be set. A failed read returns false,
        // so the dialog closes without being shown.
        this.parentDlg = parentDlg;

        // Get latest SNMP MIB settings
        if (!getDeviceSNMPMIB())
            return false;

        // The fields are see-through so the background colour set on snmpFieldPanel shows behind
        // them.
        contact.setOpaque(false);
        name.setOpaque(false);
        location.setOpaque(false);

        /*
         * SNMP MIB field panel
         */
        this.snmpFieldPanel = new JPanel(new GridLayout(3, 1, 5, 5));

        JLabel contactLabel = new JLabel(" " + Resource.getString("CONTACT", "Contact") + ":");
        JLabel nameLabel = new JLabel(" " + Resource.getString("NAME", "Name") + ":");
        JLabel locationLabel = new JLabel(" " + Resource.getString("LOCATION", "Location") + ":");

        // Each row puts its label on the west and its field on the east, with a 40-pixel gap
        // between them.
        JPanel p1 = new JPanel(new BorderLayout(40, 0));
        p1.add(contactLabel, BorderLayout.WEST);
        p1.add(contact, BorderLayout.EAST);
        p1.setOpaque(false);
        snmpFieldPanel.add(p1);

        JPanel p2 = new JPanel(new BorderLayout(40, 0));
        p2.add(nameLabel, BorderLayout.WEST);
        p2.add(name, BorderLayout.EAST);
        p2.setOpaque(false);
        snmpFieldPanel.add(p2);

        JPanel p3 = new JPanel(new BorderLayout(40, 0));
        p3.add(locationLabel, BorderLayout.WEST);
        p3.add(location, BorderLayout.EAST);
        p3.setOpaque(false);
        snmpFieldPanel.add(p3);

        snmpFieldPanel.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
        snmpFieldPanel.setBorder(
                BorderFactory.createTitledBorder(Resource.getString("SNMP_SYSTEM_MIB", "System MIB")));
        snmpFieldPanel.setOpaque(true);

        JPanel topPanel = new JPanel(new BorderLayout(5, 5));
        topPanel.add(new JPanel(new BorderLayout(5, 5)), BorderLayout.NORTH);
        topPanel.add(snmpFieldPanel, BorderLayout.SOUTH);

        // Set apply button
        JPanel buttonPanel = new JPanel();

        // Apply starts disabled, and only ItemChanged turns it on.
        assignButton.setText(Resource.getString("APPLY", "Apply"));
        assignButton.SetSdmServer(dBases.getSdmServer());
        assignButton.SetBaseSubmitButtonIntf(this);
        assignButton.setEnabled(false);

        // Rescan button
        rescanButton = new RescanButton(this);
        rescanButton.SetSdmServer(dBases.getSdmServer());

        buttonPanel.add(assignButton);
        buttonPanel.add(doneButton);
        buttonPanel.add(rescanButton);

        // Add to main panel
        String noteMessage = Resource.getString("SNMP_MIB_NOTE_LABEL",
                "<html>- Maximum of 256 characters allowed.<br>" + "- Rescan button will refresh the dialog.</html>");

        this.add(new NotesPanel(noteMessage, "", ""), BorderLayout.NORTH);
        this.add(topPanel, BorderLayout.CENTER);
        this.add(buttonPanel, BorderLayout.SOUTH);

        // Fills the fields from the descriptor just read, without reading it again.
        RestoreValues(false);

        return true;
    }

    /**
     * Get SNMP system MIB settings from SDM server
     *
     * @return true if the SNMP MIB settings were successfully retrieved and false for
     *         all other cases
     */
    private boolean getDeviceSNMPMIB() {
        // On either exception sdmSNMPMIBDesc keeps its previous value. A failed rescan therefore
        // redisplays the last values that were read.
        boolean succeeded = true;

        try {
            this.sdmSNMPMIBDesc = dBases.getSdmServer().getDeviceSNMPMIBAll(this.Expander.SASAddress);
        } catch (SdmServerException e) {
            switch (e.GetErrorCode()) {
                case SdmServerException.FAILURE:
                case SdmServerException.TIMEOUT:
                    dBases.getSdmServer().NotifyConnectionLost(e);
                    break;
                default:
                    new CustomMsgBox(e.GetErrorMessage());
                    break;
            }
            succeeded = false;
        } catch (InterruptedException e) {
            succeeded = false;
        }

        return succeeded;
    }

    @Override
    public boolean CheckCloseDialog() {
        return this.doneButtonPressed;
    }

    @Override
    public void CloseDialog() {
        // Goes through DoneButtonPressed so that unsaved edits still ask for confirmation before
        // closing.
        DoneButtonPressed();
    }

    @Override
    public void DoneButtonPressed() {
        boolean doCloseDialog = true;

        // Check for changes
        if ((this.isConfigurationChanged()))
            doCloseDialog = ShowConfirmationMessage();

        // Close the dialog on verification
        if (doCloseDialog) {
            // Marked as pressed even when the dispose below is skipped because Done is disabled.
            this.doneButtonPressed = true;

            if (this.doneButton.isEnabled())
                this.parentDlg.dispose();
        }
    }

    @Override
    public void SetComponentEnables(String event, boolean isConnected) {
        // Apply is disabled on every event, while Rescan follows the connection state.
        assignButton.setEnabled(false);
        rescanButton.setEnabled(isConnected);

        // A rescan re-reads the server and overwrites any edits in the three fields.
        if (event.equals("Rescan"))
            RestoreValues(true);
    }

    /**
     * Reset panel to original values
     *
     * @param fromRescanEvent true if coming from rescan event and false otherwise
     */
    private void RestoreValues(boolean fromRescanEvent) {
        // Get latest SNMP MIB settings
        if (fromRescanEvent)
            getDeviceSNMPMIB();

        // Display settings
        contact.SetText(StringUtils.ByteArrayToString(sdmSNMPMIBDesc.Contact));
        name.SetText(StringUtils.ByteArrayToString(sdmSNMPMIBDesc.Name));
        location.SetText(StringUtils.ByteArrayToString(sdmSNMPMIBDesc.Location));

        // View-only logins never see the Apply button.
        if (dBases.getSdmServer().Mode == LoginMode.VIEW_ONLY)
            this.assignButton.setVisible(false);
    }

    @Override
    public void PerformSubmitOperation() throws SdmServerException {
        // Each code is passed to setDeviceSNMPMIB along with the text of its own field.
        int OPERATION_CONTACT = 0;
        int OPERATION_NAME = 1;
        int OPERATION_LOCATION = 2;

        // Fields are written one call at a time, each packed into 256 bytes. If a write fails,
        // earlier writes stay applied and later ones are skipped. An interrupt stops the writes
        // and leaves the dialog open with the dirty flag kept.
        try {
            // Set contact
            if (this.contact.IsChanged())
                dBases.getSdmServer()
                        .setDeviceSNMPMIB(Expander.SASAddress, StringUtils.StringToByteArray(contact.GetText(), 256),
                                OPERATION_CONTACT);

            // Name
            if (this.name.IsChanged())
                dBases.getSdmServer()
                        .setDeviceSNMPMIB(Expander.SASAddress, StringUtils.StringToByteArray(name.GetText(), 256),
                                OPERATION_NAME);

            // Location
            if (this.location.IsChanged())
                dBases.getSdmServer()
                        .setDeviceSNMPMIB(Expander.SASAddress, StringUtils.StringToByteArray(location.GetText(), 256),
                                OPERATION_LOCATION);
        } catch (InterruptedException e) {
            return;
        } catch (SdmServerException e) {
            // Clearing the flag before rethrowing means a later Done closes without asking for
            // confirmation.
            this.assignButtonEnable = false;
            throw e;
        }

        // Success
        this.assignButtonEnable = false;
        // The flag was cleared just above, so CloseDialog finds no changes and closes without a
        // prompt, provided Done is enabled.
        CloseDialog();
    }

    @Override
    public DialogFocusAdapter GetDialogFocusAdapter() {
        return null;
    }

    @Override
    public void ItemChanged() {
        // Any edit marks the panel dirty, and the checks below clear the flag when a changed field
        // fails validation. Example: an invalid name with a valid contact colours only the name
        // field and leaves Apply disabled. Fields that are unchanged or valid get their default
        // colour back.
        this.assignButtonEnable = true;

        // Contact
        if (this.contact.IsChanged() && !this.contact.IsValid()) {
            contact.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
            this.assignButtonEnable = false;
        } else
            contact.SetTextColor();

        // Name
        if (this.name.IsChanged() && !this.name.IsValid()) {
            name.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
            this.assignButtonEnable = false;
        } else
            name.SetTextColor();

        // Location
        if (this.location.IsChanged() && !this.location.IsValid()) {
            location.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
            this.assignButtonEnable = false;
        } else
            location.SetTextColor();

        // Set enables
        this.assignButton.setEnabled(this.assignButtonEnable);
    }

    @Override
    public boolean isConfigurationChanged() {
        // In view-only mode edits never count, so Done closes without a prompt.
        if ((dBases.getSdmServer().Mode == LoginMode.VIEW_ONLY))
            return false;
        else
            return assignButtonEnable;
    }

}
