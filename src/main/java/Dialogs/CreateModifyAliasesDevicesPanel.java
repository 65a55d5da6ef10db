package Dialogs;

import Services.SdmDatabaseInterface;
import Services.SdmServerException;
import Services.ZoningDatabase;

import Utils.ColorHash;
import Utils.ContextPanelInterface;
import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.NotesPanel;
import Utils.Resource;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Devices tree on the left, alias editing on the right. Edits are queued per device and sent to
 * the server together when assign is pressed.
 */
public class CreateModifyAliasesDevicesPanel extends GenericConfigurationPanel implements
        TreeSelectionListener, ContextPanelInterface {
    private CreateModifyAliasesDialog parentDlg; // Parent dialog
    private JLabel deviceAddressValueLabel; // Device address label
    private PropertyPanelTextField.AliasNameTextField aliasNameField; // Alias name text field
    private RescanButton rescanButton; // Rescan button
    private boolean doneButtonPressed; // Flag to indicate that done button is
                                       // clicked
    protected CreateModifyAliasesDevicesTree aliasDevicesTree; // Tree of all
                                                               // EDs, PMs, and
                                                               // physicals
    private JPanel devicesTreePanel; // The panel with all devices tree in
    protected JPanel rightPane;
    private JSplitPane splitPane; // Aliases-devices split pane

    private JScrollPane leftScrollPane; // Left scroll pane

    private NotesPanel notesPanel; // Notes panel

    // Pending alias changes, indexed by the position stored per SAS address
    private Vector<String> storeAliasName = new Vector<String>();
    /**
     * storeAliasName and storeDeviceNode are parallel lists: entry i of each belongs to the same
     * device. storeSASAddress maps that device's SAS address to i, so all three must always change
     * together.
     */
    private Vector<GenericDeviceTreeNode> storeDeviceNode = new Vector<GenericDeviceTreeNode>();
    private HashMap<Long, Integer> storeSASAddress = new HashMap<Long, Integer>();

    /**
     * These describe the text in the alias field for the node now shown. ItemChanged recomputes
     * them and nodeSelected clears them.
     */
    private boolean isError = false;
    private boolean isChanged = false;

    protected ZoningDatabase zoningDbase = null;

    private static final long serialVersionUID = -7785120938605818199L;

    public CreateModifyAliasesDevicesPanel(SdmDatabaseInterface dBases,
            CreateModifyAliasesDialog parentDlg) {
        super(dBases);

        doneButtonPressed = false;
        deviceAddressValueLabel = new JLabel();
        aliasNameField = null;

        this.dBases = dBases;
        this.parentDlg = parentDlg;
        devicesTreePanel = new JPanel(new BorderLayout());
        leftScrollPane = new JScrollPane(devicesTreePanel);
        rightPane = new JPanel(new BorderLayout());
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftScrollPane, rightPane);
        splitPane.setOneTouchExpandable(true);
        // The divider sits at 290/1024 of the screen width, e.g. 1920 * 290 / 1024 = 543 pixels
        // after integer division.
        splitPane.setDividerLocation((SdmGui.SCREEN_SIZE.width * 290) / 1024);
        splitPane.setDividerSize(10);
        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);

        // Create notes panel
        String tip = "<html>- To assign or modify an alias click on a node in the tree.<br>- The only special characters allowed in the name are # (pound), - (dash), and _ (underscore).<br>- Aliases names must be unique.<br>- An alias name must not look like a valid SAS address (16 hexadecimal characters starting with a 5).<br>- Only aliases for devices presently in the domain are displayed and managed here. Other aliases may be managed via the 'View/Delete Aliases' task.<br>- Rescan button will refresh and reset the dialog.</html>";
        notesPanel = new NotesPanel(Resource.getString(
                "CREATE_MODIFY_ALIASES_NOTE_LABEL", tip), "", "");

        JPanel aliasButtonPanel = new JPanel();
        assignButton.SetSdmServer(this.dBases.getSdmServer());
        assignButton.SetBaseSubmitButtonIntf(this);
        rescanButton = new RescanButton(this);
        rescanButton.SetSdmServer(this.dBases.getSdmServer());
        aliasButtonPanel.add(assignButton);
        aliasButtonPanel.add(doneButton);
        aliasButtonPanel.add(rescanButton);

        // Create focus adapter
        focusingAdapter = new DialogFocusAdapter(this.parentDlg, doneButton);

        // Add default button (done button) and focus listeners to buttons
        assignButton.addFocusListener(focusingAdapter);
        doneButton.addFocusListener(focusingAdapter);
        rescanButton.addFocusListener(focusingAdapter);

        // Create notes, device info, alias name, and bulk operations help panels
        JPanel contentsPanel = new JPanel(new BorderLayout());
        contentsPanel.setOpaque(false);

        JPanel deviceInfoPanel = new JPanel(new BorderLayout());
        deviceInfoPanel.setOpaque(true);
        JPanel addressPanel = new JPanel(new BorderLayout(5, 5));
        addressPanel.setOpaque(false);
        addressPanel.add(new JLabel(Resource.getString(
                "CREATE_MODIFY_ALIASES_DEVICE_ADDRESS_LABEL", "Device address:")), BorderLayout.WEST);
        addressPanel.add(deviceAddressValueLabel, BorderLayout.CENTER);
        addressPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
        deviceInfoPanel.add(addressPanel, BorderLayout.CENTER);
        deviceInfoPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString(
                "DEVICE_INFORMATION_LABEL", "Device Information")));
        deviceInfoPanel.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));

        JPanel aliasNamePanel = new JPanel(new BorderLayout(5, 5));
        aliasNameField = new PropertyPanelTextField.AliasNameTextField("", this);

        // Create enter alias panel label
        String mmask = Resource.getString("CREATE_MODIFY_ALIASES_ENTER_ALIAS_LABEL",
                "(E)nter alias (24 characters maximum):");
        // The mnemonic is applied only when the resource string yields a second part.
        String tmp[] = Resource.getResourceMnemonic(mmask);
        JLabel procLabel = new JLabel(tmp[0]);
        if (tmp.length == 2)
            procLabel.setDisplayedMnemonic(tmp[1].charAt(0));

        // Associate 'enter alias' label with alias name field
        procLabel.setLabelFor(aliasNameField.GetTextField());
        procLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));
        aliasNamePanel.add(procLabel, BorderLayout.WEST);
        aliasNamePanel.add(aliasNameField, BorderLayout.CENTER);
        aliasNamePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        contentsPanel.add(notesPanel, BorderLayout.NORTH);
        contentsPanel.add(deviceInfoPanel, BorderLayout.CENTER);
        contentsPanel.add(aliasNamePanel, BorderLayout.SOUTH);

        // Create notes, device info, alias name, and bulk operations help panels
        JPanel infoPanel = new JPanel(new BorderLayout());
        JLabel bulkHelpLabel = new JLabel(Resource.getString("BULK_ALIAS_CREATE_LABEL",
                "<html>&nbsp;Bulk alias creation/modification:-<BR>" + "&nbsp;Enter alias for "
                        + "all (or set of) devices, then click apply button once to make "
                        + "all of them active.</html>"));
        bulkHelpLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));
        infoPanel.add(contentsPanel, BorderLayout.NORTH);
        infoPanel.add(aliasButtonPanel, BorderLayout.CENTER);
        infoPanel.add(bulkHelpLabel, BorderLayout.SOUTH);
        rightPane.add(infoPanel, BorderLayout.NORTH);

        aliasNamePanel = null;
        deviceInfoPanel = null;
        contentsPanel = null;
        addressPanel = null;
        aliasButtonPanel = null;

        // On this first call aliasDevicesTree is still null, so updateTopology creates the tree.
        SetEntries();
    }

    /**
     * Create devices tree to support SAS aliases management operations
     * 
     * @param dBases
     *            Reference to SdmDatabaseInterface class
     */
    protected void createDevicesTree(SdmDatabaseInterface dBases) {
        aliasDevicesTree = new CreateModifyAliasesDevicesTree(dBases);
        aliasDevicesTree.addTreeSelectionListener(this);
    }

    /*
     * Handler for Done operation button (non-Javadoc)
     * 
     * @see ConfigurationPanel#DoneButtonPressed()
     */
    public void DoneButtonPressed() {
        // Unsent changes need the user's confirmation. The dialog is disposed only while the done
        // button is enabled, although the done flag is set regardless.
        boolean doneActionStats = true;
        if (isConfigurationChanged())
            doneActionStats = ShowConfirmationMessage();

        if (doneActionStats) {
            doneButtonPressed = true;
            if (doneButton.isEnabled())
                parentDlg.dispose();
        }
    }

    /**
     * Handler for enabling/disabling gui components
     * 
     * @param message
     *            Message text
     * @param commandEnable
     *            Enable and Disable operations
     */
    @Override
    public void SetComponentEnables(String message, boolean commandEnable) {
        // Assign is always disabled here. ItemChanged and nodeSelected turn it back on when there
        // is something to send.
        assignButton.setEnabled(false); // Disable assign button
        doneButton.setEnabled(commandEnable); // Enable done button
        rescanButton.setEnabled(commandEnable); // Enable rescan button

        // Refresh devices tree after a rescan
        if (message.equals("Rescan"))
            RestoreValues();
        SetEnables(commandEnable);
    }

    /**
     * Check done button pressed before close dialog
     */
    @Override
    public boolean CheckCloseDialog() {
        return doneButtonPressed;
    }

    /**
     * Handler for close dialog request
     */
    @Override
    public void CloseDialog() {
        DoneButtonPressed();
    }

    /**
     * Set enables for some important components
     * 
     * @param commandsEnable
     *            Enable devices tree and alias name text field
     */
    public void SetEnables(boolean commandsEnable) {
        // With no selected tree node the alias name field stays disabled.
        aliasDevicesTree.setEnabled(commandsEnable);
        GenericDeviceTreeNode node;

        // Alias name field is only enabled for nodes with a SAS address
        if (commandsEnable) {
            node = getSelectedNode();
            // A node without a SAS address has a null id, and its alias field stays disabled.
            commandsEnable = ((node == null || (Long) node.GetId() == null) ? false : true);
            node = null;
        }
        aliasNameField.SetEnable(commandsEnable);
    }

    /*
     * Called in response to document update event fired by assigned document.
     * (non-Javadoc)
     * 
     * @see ConfigurationPanel#ItemChanged()
     */
    public void ItemChanged() {
        // If text filed changed and has valid alias name then enable submit
        // button
        boolean commandsAction = false;
        isError = false;
        isChanged = false;
        if (aliasNameField.IsChanged()) {
            isChanged = true;
            // A selected node must have a SAS address, because longValue is called on it. The
            // field is only enabled for such nodes; with no selection the text is in error.
            GenericDeviceTreeNode node = getSelectedNode();
            if (node != null && aliasNameField.IsValid()
                    && aliasNameField.IsUnique(((Long) node.GetId()).longValue(),
                            dBases.getAliasDatabase())) {
                commandsAction = true;
                aliasNameField.SetTextColor();
            } else {
                isError = true;
                // Set text color to indicate error
                aliasNameField.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
            }
        }

        // Otherwise revert to default text color
        else
            aliasNameField.SetTextColor();

        // Enable/disable submit button depending on selected node
        assignButton.setEnabled(commandsAction);
        // Edits already queued for other nodes keep assign enabled, unless the current text is in
        // error.
        if (storeDeviceNode.size() != 0 && !isError)
            assignButton.setEnabled(true);

        // Set default and/or submit buttons states
        if (commandsAction)
            focusingAdapter.SetDefaultButton(assignButton);
        else
            focusingAdapter.SetDefaultButton(doneButton);
    }

    /*
     * Handler for getting focus adapter (non-Javadoc)
     * 
     * @see ContextPanelInterface#GetDialogFocusAdapter()
     */
    public DialogFocusAdapter GetDialogFocusAdapter() {
        return focusingAdapter;
    }

    /**
     * Handler for refreshing devices on the devices tree
     */
    public void RestoreValues() {
        // Refresh tree nodes counters
        GenericDeviceTreeNode selectedDevice = getSelectedNode();
        // Nothing is refreshed when no node is selected.
        if (selectedDevice != null) {
            updateTopology();
            nodeSelected(selectedDevice);
        }

        selectedDevice = null;
        notesPanel.updateNotes();
        assignButton.setSubmitted(false);
    }

    private GenericDeviceTreeNode getSelectedNode() {
        // Returns null when nothing is selected, as JTree then returns a null path.
        if (aliasDevicesTree.getSelectionPath() == null)
            return null;
        return ((GenericDeviceTreeNode) aliasDevicesTree.getSelectionPath().getLastPathComponent());
    }

    private String getSASAddressString(GenericDeviceTreeNode device) {
        String SASAddress = "";
        if ((Long) device.GetId() != null)
            SASAddress = String.format("%1$016x", (Long) device.GetId());
        return SASAddress;
    }

    /**
     * Never returns null. An empty string means the device has no alias in the alias database.
     */
    private String getAliasName(GenericDeviceTreeNode device) {
        String aliasName = null;
        Long sasAddress = (Long) device.GetId();
        if (sasAddress != null) {
            aliasName = dBases.getAliasDatabase().GetAliasName(sasAddress);
        }
        if (aliasName == null) {
            aliasName = "";
        }

        return aliasName;
    }

    /*
     * Apply and assign button handler (non-Javadoc)
     * 
     * @see BaseSubmitButtonInterface# PerformSubmitOperation()
     */
    public void PerformSubmitOperation() throws SdmServerException {
        // First queues the current node's edit. Then, for each queued device, deletes its present
        // alias and creates the queued one.
        String err = "";
        try {
            // Store pending change of the selected node
            if (isChanged && getSelectedNode() != null) {
                applyChanges(aliasNameField.GetText(), getSelectedNode());
                isChanged = false;
            }

            Long sasAddress = null;
            String aliasName = null;
            if (storeDeviceNode.size() != 0) {
                for (int i = 0; i < storeDeviceNode.size(); i++) {
                    GenericDeviceTreeNode device = storeDeviceNode.get(i);
                    sasAddress = (Long) device.GetId();
                    aliasName = getAliasName(device);
                    if (sasAddress != null) {
                        boolean deleted = false;
                        try {
                            // The present alias comes from the alias database, not from the queue.
                            if (aliasName.length() > 0) {
                                dBases.getSdmServer().DeleteAlias(aliasName);
                                deleted = true;
                            }
                            dBases.getSdmServer().CreateAlias(storeAliasName.get(i), sasAddress);
                        } catch (SdmServerException se) {
                            // The previous alias is put back when it was already deleted.
                            if (deleted) {
                                try {
                                    dBases.getSdmServer().CreateAlias(aliasName, sasAddress);
                                } catch (SdmServerException re) {
                                    err += re.GetErrorMessage() + "\n";
                                }
                            }
                            // Codes -4 and -3 end the whole batch and propagate. Any other error
                            // is collected and the loop goes on to the next device.
                            switch (se.GetErrorCode()) {
                            case SdmServerException.FAILURE:
                            case SdmServerException.TIMEOUT:
                                throw se;
                            default:
                                err += se.GetErrorMessage() + "\n";
                                break;
                            }
                        }
                    }
                }
                // Poll runs only when something was queued and the loop ran to its end.
                dBases.getSdmServer().Poll();
            }
            // All collected errors are shown together in one message box.
            if (!err.equals("")) {
                new CustomMsgBox(this, err);
            }
            // Marking as submitted makes isConfigurationChanged ignore the field's changed state.
            assignButton.setSubmitted(true);
        } finally {
            // The queues are emptied even when an error propagates, so unsent edits are dropped.
            storeSASAddress.clear();
            storeDeviceNode.clear();
            storeAliasName.clear();
            err = null;
        }
    }

    /**
     * Handler for refreshing devices tree
     */
    public synchronized void SetEntries() {
        // Refresh tree nodes counters
        updateTopology();
    }

    /**
     * Creates the tree the first time. Later calls rebuild it and restore the selected row and any
     * text the user typed.
     */
    private void updateTopology() {
        int row = 0;
        String enteredText = "";
        // Captured before the tree is touched, because selection events run nodeSelected, which
        // clears isChanged and reloads the field.
        boolean isChangedTemp = isChanged;
        if (aliasDevicesTree != null) {
            aliasDevicesTree.updateTree();
            // With no selection the first row is used. Only the first selected row is kept.
            int[] rows = aliasDevicesTree.getSelectionRows();
            if (rows != null && rows.length > 0)
                row = rows[0];
        }

        else {
            createDevicesTree(dBases);
        }

        if (isChangedTemp) {
            enteredText = aliasNameField.GetText();
        }

        // Add devices tree to devices tree panel
        devicesTreePanel.removeAll();

        // Restore tree's selected row
        aliasDevicesTree.setSelectionRow(row);
        devicesTreePanel.add(aliasDevicesTree, BorderLayout.CENTER);

        // Validate panel and repaint it
        devicesTreePanel.validate();
        devicesTreePanel.revalidate();
        devicesTreePanel.repaint();
        if (isChangedTemp) {
            // Typed text is put back after the reselection has reloaded the field from the
            // database or queue.
            aliasNameField.SetText(enteredText);
        }
    }

    /*
     * Devices tree handler (non-Javadoc)
     * 
     * @see TreeSelectionListener# valueChanged(TreeSelectionEvent)
     */
    public void valueChanged(TreeSelectionEvent e) {
        // Moving focus here commits focus-dependent field state before the node switch.
        requestFocusInWindow();
        if (e != null) {
            // Get newly selected node from devices tree
            GenericDeviceTreeNode prevNode = (GenericDeviceTreeNode) e.getPath()
                    .getLastPathComponent();

            if (prevNode != null)
                nodeSelected(prevNode);
        }
    }

    /**
     * Node selection handler
     * 
     * @param prevNode
     *            Selected node reference.
     */
    protected void nodeSelected(GenericDeviceTreeNode prevNode) {
        // Variable to read current device information
        String SASAddress = getSASAddressString(prevNode);
        Long sasAddress = (Long) prevNode.GetId();

        String aliasName = getAliasName(prevNode);
        String newAliasName = aliasNameField.GetText();
        // SAS address of the previously selected node
        Long selectedNodeSAdd = null;
        // prevNode is the node whose alias was shown until now. Its valid edit is queued before
        // the field is reloaded.
        if (aliasDevicesTree.prevNode != null)
            selectedNodeSAdd = (Long) aliasDevicesTree.prevNode.GetId();

        // Last node has any new alias name changes, then apply them now and
        // revert back to default colors
        if (isChanged && !isError && selectedNodeSAdd != null)
            applyChanges(newAliasName, aliasDevicesTree.prevNode);

        isChanged = false;
        isError = false;

        // Enable/disable components depending on selected node
        final boolean commandsEnable = SASAddress.length() > 0;

        // Update new node address
        deviceAddressValueLabel.setText(SASAddress);

        // Use the pending alias name if the selected node has one
        if (storeSASAddress.containsKey(sasAddress)) {
            // A queued name overrides the alias stored in the database.
            int index = storeSASAddress.get(sasAddress);
            aliasName = storeAliasName.get(index);
        }

        // Update alias name text field
        aliasNameField.SetEnable(commandsEnable);
        aliasNameField.SetText(aliasName);
        aliasNameField.SetTextColor(); // Set initial text color
        // Clearing undo keeps undo from restoring text that belongs to another node.
        aliasNameField.ClearUndoStack();

        if (storeDeviceNode.size() != 0)
            assignButton.setEnabled(true);
        else
            assignButton.setEnabled(false);

        // Update previous node
        aliasDevicesTree.prevNode = prevNode;

        // Focus is moved after the selection event finishes. Any exception from it is ignored.
        if (prevNode != null)
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        aliasDevicesTree.transferFocus();
                    }

                    catch (Exception e) {
                        // Something went wrong, Do nothing.
                    }
                }
            });
    }

    /**
     * Apply change(s) to appropriate node
     * 
     * @param aliasName
     *            Alias name string
     * @param device
     *            Tree node reference
     */
    public void applyChanges(String aliasName, GenericDeviceTreeNode device) {
        // A known address gets its name replaced at its index. A new address is appended to all
        // three collections. E.g. after queuing A then B, A is at 0 and B at 1, and editing A
        // again only replaces entry 0.
        Long sasAddress = (Long) device.GetId();
        if (storeSASAddress.containsKey(sasAddress)) {
            int index = storeSASAddress.get(sasAddress);
            // Remove then add at the same index keeps every index in storeSASAddress valid.
            storeAliasName.remove(index);
            storeAliasName.add(index, aliasName);
        }

        else {
            storeSASAddress.put(sasAddress, storeDeviceNode.size());
            storeDeviceNode.add(device);
            storeAliasName.add(aliasName);
        }
    }

    /*
     * Check any changes in configuration. (non-Javadoc)
     * 
     * @see ConfigurationPanel# isConfigurationChanged()
     */
    public boolean isConfigurationChanged() {
        // True when the field has unsubmitted edits or any edit is queued.
        boolean isConfigChanged = false;

        // Alias name field changed, but assign button not clicked
        if ((aliasNameField.IsChanged() && assignButton != null && !assignButton.isSubmitted())
                || storeDeviceNode.size() != 0)
            isConfigChanged = true;
        return isConfigChanged;
    }

    /*
     * Devices tree used for alias management
     */
    class CreateModifyAliasesDevicesTree extends GenericDevicesTree {
        private static final long serialVersionUID = -245008973631335133L;

        // Reference for previous selected node
        public GenericDeviceTreeNode prevNode;

        // Class constructor
        public CreateModifyAliasesDevicesTree(SdmDatabaseInterface dBases) {
            super(dBases, false);
            prevNode = null;
        }
    }

    @Override
    public void Refresh() {
        updateTopology();
    }
}
