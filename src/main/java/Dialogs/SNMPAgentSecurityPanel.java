package Dialogs;

import SDM.SdmDeviceSNMPAgentDescriptor;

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
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This panel provide the user to change the username, retype username and
 * password for the device.
 */
public class SNMPAgentSecurityPanel extends GenericConfigurationPanel {

    private static final long serialVersionUID = 3790342061924764057L;

    // Contains all expander information.
    private ExpanderInfo Expander = null;
    // This button is used to rescan device and refresh the dialog.
    private RescanButton rescanButton = null;

    // Create component to hold the info.
    // Old Username attributes
    private PropertyPanelTextField.UserNameTextField username = new PropertyPanelTextField.UserNameTextField(null, this);
    // New Username attributes
    private PropertyPanelTextField.UserNameTextField newUsername = new PropertyPanelTextField.UserNameTextField(null, this);
    // Retype Username attributes
    private PropertyPanelTextField.UserNameTextField retypeUsername = new PropertyPanelTextField.UserNameTextField(null, this);

    // Old Password attributes
    private PropertyPanelPasswdField.SnmpPasswdField oldPassword = new PropertyPanelPasswdField.SnmpPasswdField(null, this);
    // New Password attributes
    private PropertyPanelPasswdField.SnmpPasswdField newPassword = new PropertyPanelPasswdField.SnmpPasswdField(null, this);
    // Retype Password attributes
    private PropertyPanelPasswdField.SnmpPasswdField retypePassword = new PropertyPanelPasswdField.SnmpPasswdField(null, this);

    // Old Password for privacy attributes
    private PropertyPanelPasswdField.SnmpPasswdField privPassword = new PropertyPanelPasswdField.SnmpPasswdField(null, this);
    // New Password for privacy attributes
    private PropertyPanelPasswdField.SnmpPasswdField newPrivPassword = new PropertyPanelPasswdField.SnmpPasswdField(null, this);
    // Retype Password for privacy attributes
    private PropertyPanelPasswdField.SnmpPasswdField retypePrivPassword = new PropertyPanelPasswdField.SnmpPasswdField(null, this);

    private JLabel passwdLbl = null;
    private JLabel newPwdLbl = null;
    private JLabel rePwdLbl = null;

    private JLabel privPwdLbl = null;
    private JLabel newPrivPwdLbl = null;
    private JLabel rePrivPwdLbl = null;

    // To hold value of security flags.
    private JComboBox securityCombo = new JComboBox();
    private JComboBox securityPrivCombo = new JComboBox();
    private int initSecFlagValue = 0;
    private int initSecPrivFlagValue = 0;

    // To hold value of Communication auth and SNMPv3 auth.
    private int initCommAuthValue = 0;
    private int initUseAuthenValue = 0;
    private int initUseAuthPrivValue = 0;

    // Handler to SdmDeviceSNMPAgentDescriptor.
    private SdmDeviceSNMPAgentDescriptor sdmSNMPAgentDesc = null;

    // This flag to present Done button is pressed.
    private boolean doneButtonPressed = false;

    // Hold parent dialog.
    private SNMPAgentSecurityDialog parentDlg = null;

    // Enable assign button.
    private boolean assignButtonEnable = false;

    private JPanel retypePwdPanel = null;
    private JPanel newPwdPanel = null;

    private JPanel privPwdPanel = null;
    private JPanel rePrivPwdPanel = null;
    private JPanel newPrivPwdPanel = null;
    private boolean isSelectSecPrivCbo = false;

    /**
     * Constructor for class SNMPAgentSecurityPanel
     * 
     * @param dBases
     *            SdmDatabaseInterface
     */
    public SNMPAgentSecurityPanel(SdmDatabaseInterface dBases) {
        super(dBases);
        this.dBases = dBases;
    }

    /**
     * This method displays all the Jlabel, JComboBox, JButton and
     * JPasswordField.
     * 
     * @param info
     *            ExpanderInfo
     */
    public boolean SetEntries(ExpanderInfo info,
            SNMPAgentSecurityDialog parentDlg) {
        contentPane = new JPanel(new java.awt.BorderLayout(5, 5));
        setLayout(new java.awt.BorderLayout(5, 5));
        this.add(contentPane, java.awt.BorderLayout.CENTER);

        this.Expander = info;
        this.parentDlg = parentDlg;
        // Reads the device info and assign the return value
        // to SdmDeviceSNMPAgenDescriptor which hold username,
        // password and security flag of SNMP agent.
        if (!getDeviceSNMPAgent()) {
            return false;
        }

        // Set opaque to false.
        this.oldPassword.setOpaque(false);
        this.retypePassword.setOpaque(false);
        this.retypeUsername.setOpaque(false);
        this.newPassword.setOpaque(false);
        this.newUsername.setOpaque(false);
        this.username.setOpaque(false);
        this.securityCombo.setOpaque(false);
        this.securityPrivCombo.setOpaque(false);
        this.privPassword.setOpaque(false);
        this.retypePrivPassword.setOpaque(false);
        this.newPrivPassword.setOpaque(false);
        // Shows the current username read-only. A new name is entered in the two fields below it.
        this.username.SetEnable(false);

        // Create JLabel for Security Flag.
        JLabel secFlagLabel = new JLabel(" "
                + Resource.getString("SECURITY_FLAG", "Security auth flag")
                + ":");

        // Create JLabel for Security Privacy Flag.
        JLabel secPrivFlagLabel = new JLabel(" "
                + Resource.getString("SECURITY_PRIV_FLAG",
                        "Security privacy flag") + ":");

        // Get the string for username and password.
        // Create JLabel for Username, Password and New Password.
        JLabel usernameLabel = new JLabel(" "
                + Resource.getString("USER_NAME", "Username") + ":");

        this.passwdLbl = new JLabel(" "
                + Resource.getString("OLD_PASSWORD", "Password") + ":");

        this.newPwdLbl = new JLabel(" "
                + Resource.getString("NEW_PASSWORD", "New password") + ":");

        this.rePwdLbl = new JLabel(" "
                + Resource.getString("RETYPE_PASSWORD", "Retype password")
                + ":");

        JLabel newUsernameLabel = new JLabel(" "
                + Resource.getString("NEW_USERNAME", "New username") + ":");

        JLabel retypeUsernameLabel = new JLabel(" "
                + Resource.getString("RETYPE_USERNAME", "Retype username")
                + ":");

        this.privPwdLbl = new JLabel(" "
                + Resource.getString("PRIV_PASSWORD", "Privacy password") + ":");

        this.newPrivPwdLbl = new JLabel(" "
                + Resource.getString("NEW_PRIV_PASSWORD",
                        "New privacy password") + ":");

        this.rePrivPwdLbl = new JLabel(" "
                + Resource.getString("RETYPE_PRIV_PASSWORD",
                        "Retype privacy password") + ":");

        // Panel for security flag.
        JPanel secFlagPanel = new JPanel(new GridLayout(2, 3, 5, 5));
        secFlagPanel.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
        secFlagPanel.setBorder(BorderFactory.createTitledBorder(Resource
                .getString("SNMP_SECURITY_FLAG", "Security flag")));
        secFlagPanel.setOpaque(true);

        JPanel secFlagAuthPanel = new JPanel(new BorderLayout(70, 0));
        secFlagAuthPanel.add(secFlagLabel, BorderLayout.WEST);
        secFlagAuthPanel.add(securityCombo, BorderLayout.CENTER);
        secFlagAuthPanel.setOpaque(false);
        secFlagPanel.add(secFlagAuthPanel);

        JPanel secFlagPrivPanel = new JPanel(new BorderLayout(55, 0));
        secFlagPrivPanel.add(secPrivFlagLabel, BorderLayout.WEST);
        secFlagPrivPanel.add(securityPrivCombo, BorderLayout.CENTER);
        secFlagPrivPanel.setOpaque(false);
        secFlagPanel.add(secFlagPrivPanel);

        // Panel for Username.
        JPanel usernamePanel = new JPanel(new GridLayout(3, 2, 5, 5));
        usernamePanel
                .setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
        usernamePanel.setBorder(BorderFactory.createTitledBorder(Resource
                .getString("USER_NAME", "Username")));
        usernamePanel.setOpaque(true);

        // Old Username row panel.
        JPanel usernameRowPanel = new JPanel(new BorderLayout(10, 0));
        usernameRowPanel.add(usernameLabel, BorderLayout.WEST);
        usernameRowPanel.add(username, BorderLayout.EAST);
        usernameRowPanel.setOpaque(false);
        usernamePanel.add(usernameRowPanel);

        // New Username row panel.
        JPanel newUsernameRowPanel = new JPanel(new BorderLayout(10, 0));
        newUsernameRowPanel.add(newUsernameLabel, BorderLayout.WEST);
        newUsernameRowPanel.add(newUsername, BorderLayout.EAST);
        newUsernameRowPanel.setOpaque(false);
        usernamePanel.add(newUsernameRowPanel);

        // Retype Username row panel.
        JPanel retypeUsernameRowPanel = new JPanel(new BorderLayout(10, 0));
        retypeUsernameRowPanel.add(retypeUsernameLabel, BorderLayout.WEST);
        retypeUsernameRowPanel.add(retypeUsername, BorderLayout.EAST);
        retypeUsernameRowPanel.setOpaque(false);
        usernamePanel.add(retypeUsernameRowPanel);

        JPanel passwordsContainer = new JPanel(new BorderLayout(5, 5));
        passwordsContainer.setOpaque(true);
        // The privacy panel gets whatever height the container has left after the auth panel. On a
        // 1080-pixel-high screen the container is 555 high, the auth panel 445, and after the
        // 5-pixel gap the privacy panel gets 105. On a 1920-pixel-wide screen both are 1790 wide.
        Dimension containerSize = new Dimension(WindowUtils.SCREEN_BOUNDS.width - 130,
                WindowUtils.SCREEN_BOUNDS.height - 525);
        passwordsContainer.setMinimumSize(containerSize);
        passwordsContainer.setMaximumSize(containerSize);
        passwordsContainer.setPreferredSize(containerSize);

        // Panel for Password.
        JPanel authPasswordPanel = new JPanel(new GridLayout(3, 2, 5, 5));
        authPasswordPanel.setBackground(ColorHash
                .getColor("PROPERTY_VIEW_COLOR1"));
        authPasswordPanel.setBorder(BorderFactory.createTitledBorder(Resource
                .getString("AUTH_PASSWORD", "Auth password")));
        authPasswordPanel.setOpaque(true);
        // This is 110 pixels shorter than the container, and that difference is the space left for
        // the privacy panel.
        Dimension authPanelSize = new Dimension(WindowUtils.SCREEN_BOUNDS.width - 130,
                WindowUtils.SCREEN_BOUNDS.height - 635);
        authPasswordPanel.setMinimumSize(authPanelSize);
        authPasswordPanel.setMaximumSize(authPanelSize);
        authPasswordPanel.setPreferredSize(authPanelSize);

        // Old Password row panel.
        JPanel oldPwdRowPanel = new JPanel(new BorderLayout(10, 0));
        oldPwdRowPanel.add(this.passwdLbl, BorderLayout.WEST);
        oldPwdRowPanel.add(oldPassword, BorderLayout.EAST);
        oldPwdRowPanel.setOpaque(false);
        authPasswordPanel.add(oldPwdRowPanel);

        // New Password row panel.
        newPwdPanel = new JPanel(new BorderLayout(10, 0));
        newPwdPanel.add(this.newPwdLbl, BorderLayout.WEST);
        newPwdPanel.add(newPassword, BorderLayout.EAST);
        newPwdPanel.setOpaque(false);
        authPasswordPanel.add(newPwdPanel);

        // Retype Password row panel.
        retypePwdPanel = new JPanel(new BorderLayout(10, 0));
        retypePwdPanel.add(this.rePwdLbl, BorderLayout.WEST);
        retypePwdPanel.add(retypePassword, BorderLayout.EAST);
        retypePwdPanel.setOpaque(false);
        authPasswordPanel.add(retypePwdPanel);

        // Panel for Privacy Password.
        JPanel privPasswordPanel = new JPanel(new GridLayout(3, 2, 5, 5));
        privPasswordPanel.setBackground(ColorHash
                .getColor("PROPERTY_VIEW_COLOR1"));
        privPasswordPanel
                .setBorder(BorderFactory.createTitledBorder(Resource
                        .getString("PRIV_PASSWORD", "Privacy password")));
        privPasswordPanel.setOpaque(true);

        // Old Password for privacy row panel.
        privPwdPanel = new JPanel(new BorderLayout(10, 0));
        privPwdPanel.add(privPwdLbl, BorderLayout.WEST);
        privPwdPanel.add(privPassword, BorderLayout.EAST);
        privPwdPanel.setOpaque(false);
        privPasswordPanel.add(privPwdPanel);

        // New Password for privacy row panel.
        newPrivPwdPanel = new JPanel(new BorderLayout(10, 0));
        newPrivPwdPanel.add(newPrivPwdLbl, BorderLayout.WEST);
        newPrivPwdPanel.add(newPrivPassword, BorderLayout.EAST);
        newPrivPwdPanel.setOpaque(false);
        privPasswordPanel.add(newPrivPwdPanel);

        // Retype Password for privacy row panel.
        rePrivPwdPanel = new JPanel(new BorderLayout(10, 0));
        rePrivPwdPanel.add(rePrivPwdLbl, BorderLayout.WEST);
        rePrivPwdPanel.add(retypePrivPassword, BorderLayout.EAST);
        rePrivPwdPanel.setOpaque(false);
        privPasswordPanel.add(rePrivPwdPanel);

        passwordsContainer.add(authPasswordPanel, BorderLayout.NORTH);
        passwordsContainer.add(privPasswordPanel, BorderLayout.CENTER);

        // Populate the combo box.
        populateSecurityCombo();

        // Add listener to security flag combo box.
        securityCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.out.println("Select domain filter worker started");
                showHidePasswdField();
                System.out.println("Select domain filter worker exited");
            }
        });

        // Add listener to security privacy flag combo box.
        securityPrivCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.out.println("Select domain filter worker started");
                showHidePrivPasswdField();
                System.out.println("Select domain filter worker exited");
            }
        });

        // Main panel
        JPanel mainPanel = new JPanel(new BorderLayout(5, 5));
        // Add to main panel
        mainPanel.add(secFlagPanel, BorderLayout.NORTH);
        mainPanel.add(usernamePanel, BorderLayout.CENTER);
        mainPanel.add(passwordsContainer, BorderLayout.SOUTH);

        // Create button panel and add buttons into it.
        JPanel buttonPanel = new JPanel();

        // Apply stays disabled until a flag change or a valid edit enables it through ItemChanged.
        assignButton.setText(Resource.getString("APPLY", "Apply"));

        // Set the SdmServer for the apply button.
        assignButton.SetSdmServer(dBases.getSdmServer());
        assignButton.SetBaseSubmitButtonIntf(this);
        assignButton.setEnabled(false);

        // Set rescan button.
        rescanButton = new RescanButton(this);
        rescanButton.SetSdmServer(dBases.getSdmServer());

        buttonPanel.add(assignButton);
        buttonPanel.add(doneButton);
        buttonPanel.add(rescanButton);

        // Create the notes panel.
        add(new NotesPanel(Resource
                .getString(
                        "AGENT_SEC_NOTE_LABEL",
                        "<html>- Provide valid password for changing any field unless if \"Use community string\" is set in security auth flag.<br>"
                                + "- Password can be changed only when security auth flag is set to \"Use username authentication\".<br>"
                                + "- Privacy Password can be changed only when security privacy flag is set to \"Use username authentication and privacy\".<br>"
                                + "- Maximum of 63 characters is allowed for each field.<br>"
                                + "- Rescan button will refresh the dialog.</html>"),
                "", ""), BorderLayout.NORTH);

        // Add the main panel and button panel into this.
        this.add(mainPanel, BorderLayout.CENTER);
        this.add(buttonPanel, BorderLayout.SOUTH);

        // Returns false when the read flags conflict, and the parent dialog has then already been
        // closed.
        return RestoreValues(false);
    }

    /**
     * This method is used to read the info from device and then assign the
     * return value to SdmDeviceSNMPAgentDescriptor.
     * 
     * @return boolean
     */
    private boolean getDeviceSNMPAgent() {
        // On any failure the descriptor keeps its previous value, which is null on the first read.
        // SetEntries stops before using it in that case.
        boolean ok = true;
        try {
            // Reads the device info and assign the return value
            // to SdmDeviceSNMPAgenDescriptor which hold username,
            // password and security flag of SNMP agent.
            sdmSNMPAgentDesc = dBases.getSdmServer().getDeviceSNMPAgent(
                    Expander.SASAddress);
        } catch (SdmServerException e) {
            switch (e.GetErrorCode()) {
            // Codes -4 and -3 are reported as a lost connection rather than shown in a message
            // box.
            case SdmServerException.FAILURE:
            case SdmServerException.TIMEOUT:
                // Connection errors.
                dBases.getSdmServer().NotifyConnectionLost(e);
                break;

            default:
                new CustomMsgBox(e.GetErrorMessage());
                break;
            }
            ok = false;
        } catch (InterruptedException e) {
            // An interrupt is treated as a failed read, and no message is shown.
            ok = false;
        }
        return ok;
    }

    /**
     * This method is used to clear the username and password fields.
     */
    public void clearUserPwdFields() {
        // The current username is left as is, since it shows the device value rather than user
        // input.
        newUsername.SetText("");
        oldPassword.SetText("");
        newPassword.SetText("");
        retypePassword.SetText("");
        retypeUsername.SetText("");
        privPassword.SetText("");
        newPrivPassword.SetText("");
        retypePrivPassword.SetText("");
    }

    /**
     * This method is used to populate security flag combo box.
     */
    private void populateSecurityCombo() {
        securityCombo.addItem(Resource.getString("USE_COMM_STRING",
                "Use community string"));
        securityCombo.addItem(Resource.getString("USE_USER_AUTH",
                "Use username authentication"));
    }

    /**
     * This method is used to populate security privacy flag combo box.
     */
    private void populateSecurityPrivCombo() {
        // Rebuilding the combo fires action events: removeAllItems leaves no selection and the
        // first addItem selects it. Clearing this flag first stops showHidePrivPasswdField from
        // treating those events as user changes.
        isSelectSecPrivCbo = false;
        securityPrivCombo.removeAllItems();
        if (securityCombo.getSelectedIndex() == 0) {
            // In community string mode the only privacy choice is None, and the combo is disabled
            // by showHidePasswdField.
            securityPrivCombo.addItem(Resource.getString("NONE", "None"));
            securityPrivCombo.setSelectedIndex(0);
        } else {
            // Only the SNMPv3 options the device reports as available are listed, so the list can
            // have zero, one or two items.
            if (this.initUseAuthenValue != 0) {
                securityPrivCombo
                        .addItem(Resource.getString("AUTH_WITHOUT_PRIV",
                                "Authentication without privacy"));
            }
            if (this.initUseAuthPrivValue != 0) {
                securityPrivCombo.addItem(Resource.getString("AUTH_WITH_PRIV",
                        "Authentication with privacy"));
            }
            // The flag is set before the final setSelectedIndex, but that selection either equals
            // initSecPrivFlagValue or leaves a single item, so it never enables Apply.
            isSelectSecPrivCbo = true;
            // The selected index equals the privacy flag value only when both options are listed.
            // With one item, index 0 may stand for either option, which is why the change check
            // and the submit both require two items.
            if (securityPrivCombo.getItemCount() == 2) {
                securityPrivCombo.setSelectedIndex(initSecPrivFlagValue);
            } else {
                securityPrivCombo.setSelectedIndex(0);
            }
        }
    }

    /**
     * This method is used to hide and show password field and its new label if
     * security flag option is "Use community string".
     * */
    public void showHidePasswdField() {
        // Index 0 is "Use community string" and index 1 is "Use username authentication", in the
        // order populateSecurityCombo adds them. The code uses these indexes directly as the auth
        // flag value.
        if (securityCombo.getSelectedIndex() == 0) {
            // So hide all New password field if selected
            // security flag option is Use Community String
            newPwdLbl.setVisible(false);
            newPassword.setVisible(false);
            rePwdLbl.setVisible(false);
            retypePassword.setVisible(false);
            newPassword.SetText("");
            retypePassword.SetText("");

            // So disable security privacy flag option for Use Community String
            securityPrivCombo.setEnabled(false);

            // So only show password field if previous security flag option is
            // Use Username Authentication
            if (initSecFlagValue == 1) {
                passwdLbl.setVisible(true);
                oldPassword.setVisible(true);
            } else {
                passwdLbl.setVisible(false);
                oldPassword.setVisible(false);
                // A hidden old password is cleared so that no stale text is sent as credentials.
                oldPassword.SetText("");
            }
        } else {
            passwdLbl.setVisible(true);
            oldPassword.setVisible(true);
            newPwdLbl.setVisible(true);
            newPassword.setVisible(true);
            rePwdLbl.setVisible(true);
            retypePassword.setVisible(true);

            // So show security privacy flag option enable
            securityPrivCombo.setEnabled(true);
        }

        populateSecurityPrivCombo();

        // The Apply button is first enabled here, and ItemChanged may then disable it again if any
        // edited field is invalid.
        if (securityCombo.getSelectedIndex() != initSecFlagValue) {
            assignButton.setEnabled(true);
            ItemChanged();
        }
    }

    /**
     * This method is used to hide and show password field and its new label.
     * */
    public void showHidePrivPasswdField() {
        // The selection is null while the combo is being rebuilt.
        if (securityPrivCombo.getSelectedItem() != null) {
            if (securityPrivCombo
                    .getSelectedItem()
                    .toString()
                    .trim()
                    .equals(Resource.getString("AUTH_WITH_PRIV",
                            "Authentication with privacy"))) {
                newPrivPwdLbl.setVisible(true);
                privPwdLbl.setVisible(true);
                rePrivPwdLbl.setVisible(true);
                retypePrivPassword.setVisible(true);
                newPrivPassword.setVisible(true);
                privPassword.setVisible(true);
            } else {
                newPrivPwdLbl.setVisible(false);
                privPwdLbl.setVisible(false);
                rePrivPwdLbl.setVisible(false);
                retypePrivPassword.setVisible(false);
                newPrivPassword.setVisible(false);
                privPassword.setVisible(false);
                // Hidden privacy fields are cleared so that text typed before a mode switch cannot
                // be submitted.
                privPassword.SetText("");
                newPrivPassword.SetText("");
                retypePrivPassword.SetText("");
            }
            if (securityPrivCombo.getItemCount() == 2) {
                if (securityPrivCombo.getSelectedIndex() != initSecPrivFlagValue) {
                    // Selection events raised while the combo is being rebuilt must not mark the
                    // panel as changed.
                    if (isSelectSecPrivCbo) {
                        assignButton.setEnabled(true);
                        ItemChanged();
                    }
                }

            }
        }
    }

    /**
     * This method is used to inform that the done button is pressed.
     */
    @Override
    public void DoneButtonPressed() {
        boolean proceed = true;
        if (isConfigurationChanged()) {
            proceed = ShowConfirmationMessage();
        }
        // doneButtonPressed is set even if the dialog is not disposed, so CheckCloseDialog still
        // reports true.
        if (proceed) {
            doneButtonPressed = true;
            if (this.doneButton.isEnabled()) {
                parentDlg.dispose();
            }
        }
    }

    /**
     * This method is used to stop listener if done button is pressed.
     */
    @Override
    public boolean CheckCloseDialog() {
        return doneButtonPressed;
    }

    /**
     * This method is used to stop listener.
     */
    @Override
    public void CloseDialog() {
        // Simulate Done Button pressed.
        DoneButtonPressed();
    }

    /**
     * This method is used to set the enable state of the buttons and to
     * refresh the values on rescan.
     * 
     * @param action
     *            String
     * @param enabled
     *            boolean
     */
    @Override
    public void SetComponentEnables(String action, boolean enabled) {
        // Disable the assign button.
        this.assignButton.setEnabled(false);

        rescanButton.setEnabled(enabled);

        if (action.equals("Rescan")) {
            // Display the dialog with new data.
            RestoreValues(true);
        }
    }

    /**
     * This method is used to assign the info contain in SdmDeviceSNMPAgentDesc
     * Info to the edit text.
     * 
     * @param refresh
     *            boolean
     */
    private boolean RestoreValues(boolean refresh) {
        // Perform a refresh if required.
        if (refresh) {
            // Read device agent once again.
            getDeviceSNMPAgent();
        }

        // Clear old password edit text.
        clearUserPwdFields();

        // Obtain SNMP agent security flags
        // and assign to the instance variables.
        initSecFlagValue = sdmSNMPAgentDesc.SecurityFlagAuthType;
        initSecPrivFlagValue = sdmSNMPAgentDesc.SecurityFlagPrivacyOpt;
        initCommAuthValue = sdmSNMPAgentDesc.FlagCommunityStrAuth;
        initUseAuthenValue = sdmSNMPAgentDesc.FlagSNMPv3Auth;
        initUseAuthPrivValue = sdmSNMPAgentDesc.FlagSNMPv3AuthPrivacy;
        // On a conflict the dialog is closed and SetEntries returns false, so no field is ever
        // filled from an inconsistent descriptor.
        if (isFlagNotValid()) {
            new CustomMsgBox(Resource
                    .getString("ERROR_CONFLICTING_FLAGOPTIONS",
                            "Could not display SNMP agent security. There is conflict in flag options."));
            parentDlg.closeOpt();
            return false;
        }
        // So let sdm assign value to username
        username.SetText(StringUtils.ByteArrayToString(sdmSNMPAgentDesc.Username0));

        // Set combo box display based on initial security flag values.
        securityCombo.setSelectedIndex(initSecFlagValue);

        // Switching is offered only when the community string is allowed and at least one SNMPv3
        // option exists. Otherwise there is no other mode to choose. Nothing here enables the
        // combo again.
        if (initCommAuthValue == 0
                || (initUseAuthenValue == 0 && initUseAuthPrivValue == 0)) {
            securityCombo.setEnabled(false);
        }

        // Assign SAS address of expander to sdmSNMAgentDesc.
        sdmSNMPAgentDesc.SasAddress = Expander.SASAddress;

        // Freshly loaded values count as unchanged, so Done does not ask for confirmation.
        assignButtonEnable = false;

        // Hide the Assign button in server mode 2.
        if (dBases.getSdmServer().Mode == LoginMode.VIEW_ONLY) {
            assignButton.setVisible(false);
        }

        return true;
    }

    /**
     * Returns true when the five flags match none of the accepted combinations, even though the
     * local is named valid. The string is built as UseAuthPriv, UseAuthen, CommAuth, SecPriv,
     * SecFlag, so community auth available, SNMPv3 auth available, both current flags 0 gives
     * "01100", which is accepted. Any flag outside 0..9 makes a longer string that matches no
     * pattern and is rejected.
     */
    private boolean isFlagNotValid() {
        boolean valid = true;
        // Accepted combinations of the five flag values.
        String[] validFlagPatterns = { "00100", "01100", "01101", "11100",
                "11101", "11111", "01001", "11011" };

        String flagString = Integer.toString(initUseAuthPrivValue)
                + Integer.toString(initUseAuthenValue)
                + Integer.toString(initCommAuthValue)
                + Integer.toString(initSecPrivFlagValue)
                + Integer.toString(initSecFlagValue);
        for (String pattern : validFlagPatterns) {
            if (pattern.equals(flagString)) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * This method is used to assign SDMDeviceSNMPAgentDescriptor info to
     * associate text fields and apply the changed security flags, username,
     * password and privacy password to the device.
     * 
     * @exception SdmServerException
     */
    @Override
    public void PerformSubmitOperation() throws SdmServerException {
        boolean usernameChanged = false;
        boolean passwordChanged = false;
        boolean privPasswordChanged = false;

        // Operation code for applying the security auth flag.
        final int authFlagOp = 0;
        // Operation code for applying the security privacy flag.
        final int privFlagOp = 1;
        // Operation code for applying the username.
        final int usernameOp = 2;
        // Operation code for applying the password.
        final int passwordOp = 3;
        // Operation code for applying the privacy password.
        final int privPasswordOp = 4;

        // All mismatch checks run before any device call, so one mismatch sends nothing at all.
        if (newUsername.IsChanged()) {
            // Need to check the if the user have enter the same value in both
            // retype username and new username if they are not equal, then it
            // will show error message.
            if (!newUsername.GetText().trim().equals(retypeUsername.GetText().trim())) {
                new CustomMsgBox(Resource
                        .getString("USERNAME_MISMATCH",
                                "Mismatch between new username and retype username"));
                return;
            }
            usernameChanged = true;
        }

        // Password and privacy password are applied only in username authentication mode. In
        // community mode their fields are hidden and cleared.
        if (securityCombo.getSelectedIndex() == 1) {
            if (newPassword.IsChanged()) {
                // Check if the user enter the same value in both new Password
                // and Retype Password field, if not show Error message.
                if (!newPassword.GetPassword().trim()
                        .equals(retypePassword.GetPassword().trim())) {
                    new CustomMsgBox(Resource
                            .getString("PASSWORD_MISMATCH",
                                    "Mismatch between new password and retype password"));
                    return;
                }
                passwordChanged = true;
            }
            if (newPrivPassword.IsChanged()) {
                // The privacy mode is recognised by comparing against the same localized string
                // used to fill the combo, so both must use the same resource key.
                if (securityPrivCombo
                        .getSelectedItem()
                        .toString()
                        .trim()
                        .equals(Resource.getString("AUTH_WITH_PRIV",
                                "Authentication with privacy"))) {
                    // Check if the user enter the same value in both new Privacy
                    // Password and Retype Privacy Password field, if not show
                    // Error message.
                    if (!newPrivPassword.GetPassword().trim()
                            .equals(retypePrivPassword.GetPassword().trim())) {
                        new CustomMsgBox(Resource
                                .getString("PRIV_PASSWORD_MISMATCH",
                                        "Mismatch between new privacy password and retype privacy password"));
                        return;
                    }
                    privPasswordChanged = true;
                }
            }
        }

        // The requests are sent in this order: auth flag, privacy flag, username, password,
        // privacy password. Each request sends the displayed username and the old password as
        // credentials. The same descriptor is reused, so fields set for one request are still
        // present in the later ones.
        try {
            // To apply the new auth flag
            if (securityCombo.getSelectedIndex() != initSecFlagValue) {
                // Every string goes into a fixed 64-byte buffer. The note shown to the user allows
                // at most 63 characters per field.
                sdmSNMPAgentDesc.AuthUsername = StringUtils.StringToByteArray(
                        this.username.GetText(), 64);
                sdmSNMPAgentDesc.AuthPassword = StringUtils.StringToByteArray(
                        this.oldPassword.GetPassword(), 64);
                sdmSNMPAgentDesc.SecurityFlagAuthType = securityCombo
                        .getSelectedIndex();
                dBases.getSdmServer().setDeviceSNMPAgent(sdmSNMPAgentDesc,
                        authFlagOp);
            }
            // To apply the new privacy flag
            if (securityCombo.getSelectedIndex() == 1) {
                int selectedIndex = securityPrivCombo.getSelectedIndex();
                if (selectedIndex != initSecPrivFlagValue) {
                    // The privacy flag is sent only when both privacy options are listed, because
                    // with a single item the index does not give the flag value.
                    if (securityPrivCombo.getItemCount() == 2) {
                        sdmSNMPAgentDesc.AuthUsername = StringUtils
                                .StringToByteArray(this.username.GetText(), 64);
                        sdmSNMPAgentDesc.AuthPassword = StringUtils
                                .StringToByteArray(this.oldPassword
                                        .GetPassword(), 64);
                        sdmSNMPAgentDesc.SecurityFlagPrivacyOpt = selectedIndex;
                        dBases.getSdmServer().setDeviceSNMPAgent(
                                sdmSNMPAgentDesc, privFlagOp);
                    }
                }
            }
            // Apply new username for username field.
            if (usernameChanged) {
                sdmSNMPAgentDesc.AuthUsername = StringUtils.StringToByteArray(
                        this.username.GetText(), 64);
                sdmSNMPAgentDesc.AuthPassword = StringUtils.StringToByteArray(
                        this.oldPassword.GetPassword(), 64);
                sdmSNMPAgentDesc.Username = StringUtils.StringToByteArray(
                        this.newUsername.GetText(), 64);
                dBases.getSdmServer().setDeviceSNMPAgent(sdmSNMPAgentDesc,
                        usernameOp);
            }
            // Apply new password for password field.
            if (passwordChanged) {
                sdmSNMPAgentDesc.AuthUsername = StringUtils.StringToByteArray(
                        this.username.GetText(), 64);
                sdmSNMPAgentDesc.Password = StringUtils.StringToByteArray(
                        this.newPassword.GetPassword(), 64);
                sdmSNMPAgentDesc.AuthPassword = StringUtils.StringToByteArray(
                        this.oldPassword.GetPassword(), 64);
                dBases.getSdmServer().setDeviceSNMPAgent(sdmSNMPAgentDesc,
                        passwordOp);
            }
            // Apply new password for privacy password field.
            if (privPasswordChanged) {
                sdmSNMPAgentDesc.AuthUsername = StringUtils.StringToByteArray(
                        this.username.GetText(), 64);
                sdmSNMPAgentDesc.AuthPassword = StringUtils.StringToByteArray(
                        this.oldPassword.GetPassword(), 64);
                sdmSNMPAgentDesc.PrivPassword = StringUtils.StringToByteArray(
                        this.privPassword.GetPassword(), 64);
                sdmSNMPAgentDesc.PrivPasswordChg = StringUtils
                        .StringToByteArray(this.newPrivPassword.GetPassword(),
                                64);
                dBases.getSdmServer().setDeviceSNMPAgent(sdmSNMPAgentDesc,
                        privPasswordOp);
            }

        } catch (InterruptedException e) {
            // Not every change reached the device, so the dialog stays open with its changes.
            return;
        } catch (SdmServerException e) {
            // Clearing the flag before rethrowing means a failed apply does not trigger the
            // unsaved-changes prompt on Done.
            assignButtonEnable = false;
            throw e;
        }
        assignButtonEnable = false;
        // After a successful apply the dialog closes through the same path as the Done button.
        CloseDialog();
    }

    /**
     * This method is used to get the DialogFocusAdapter.
     * 
     * @return DialogFocusAdapter
     */
    @Override
    public DialogFocusAdapter GetDialogFocusAdapter() {
        return null;
    }

    /**
     * This method is invoked when any of the item is changed. It checks whether
     * changed value is valid or not and set color acordingly.
     */
    @Override
    public void ItemChanged() {
        // Starts from enabled and disables Apply if any edited field is invalid. Fields that are
        // unchanged are reset to their normal colour.
        assignButtonEnable = true;
        if (newUsername.IsChanged()) {
            if (!newUsername.IsValid()) {
                newUsername.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
                assignButtonEnable = false;
            } else {
                newUsername.SetTextColor();
            }
        } else {
            newUsername.SetTextColor();
        }
        if (retypeUsername.IsChanged()) {
            if (!retypeUsername.IsValid()) {
                retypeUsername.SetTextColor(ColorHash
                        .getColor("ERROR_TEXT_COLOR"));
                assignButtonEnable = false;
            } else {
                retypeUsername.SetTextColor();
            }
        } else {
            retypeUsername.SetTextColor();
        }
        if (oldPassword.IsChanged()) {
            if (!oldPassword.IsValid()) {
                oldPassword.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
                assignButtonEnable = false;
            } else {
                oldPassword.SetTextColor();
            }
        } else {
            oldPassword.SetTextColor();
        }
        // New and retype passwords are validated only in username authentication mode, where they
        // are visible.
        if (securityCombo.getSelectedIndex() == 1) {
            if (newPassword.IsChanged()) {
                if (!newPassword.IsValid()) {
                    newPassword.SetTextColor(ColorHash
                            .getColor("ERROR_TEXT_COLOR"));
                    assignButtonEnable = false;
                } else {
                    newPassword.SetTextColor();
                }
            } else {
                newPassword.SetTextColor();
            }
            if (retypePassword.IsChanged()) {
                if (!retypePassword.IsValid()) {
                    retypePassword.SetTextColor(ColorHash
                            .getColor("ERROR_TEXT_COLOR"));
                    assignButtonEnable = false;
                } else {
                    retypePassword.SetTextColor();
                }
            } else {
                retypePassword.SetTextColor();
            }
            // Privacy passwords are validated when privacy mode shows their fields.
            if (newPrivPassword.isVisible()) {
                for (PropertyPanelPasswdField.SnmpPasswdField field : new PropertyPanelPasswdField.SnmpPasswdField[] {
                        privPassword, newPrivPassword, retypePrivPassword }) {
                    if (field.IsChanged() && !field.IsValid()) {
                        field.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
                        assignButtonEnable = false;
                    } else {
                        field.SetTextColor();
                    }
                }
            }
        }
        assignButton.setEnabled(assignButtonEnable);
    }

    /**
     * This method returns true if any value is changed.
     * 
     * @return boolean
     */
    @Override
    public boolean isConfigurationChanged() {
        // For server mode 2, always return no change
        if (dBases.getSdmServer().Mode == LoginMode.VIEW_ONLY) {
            return false;
        } else {
            return assignButtonEnable;
        }
    }
}
