/*
 * Builds the two-screen Initiator Isolation wizard, which splits discovered end devices into two
 * zone groups and joins them in a new zone set: one group for initiators, one for every other
 * device. On the first screen ItemChanged checks the typed zone set name and the two group names
 * derived from it before enabling Next. nextButtonPressed then rebuilds both tables through
 * populateExistingZoneSetMemberTable, which scans the expander database to fill zoneGroupInitiator
 * and zoneGroupEndDevice. If both groups hold phys, the Assign screen appears, and
 * PerformSubmitOperation creates the groups and then the zone set from their Ids.
 * backButtonPressed, RestoreValues and the end of a submit return to the name screen.
 */
package Dialogs;

import SDM.SdmZoneGroupDescriptor;
import SDM.SdmZoneGroupInfo;
import SDM.SdmZoneSetDescriptor;
import SDM.SdmZoneSetInfo;

import Services.EndDeviceDatabase;
import Services.EndDeviceInfo;
import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.CustomTableCellRenderer;
import Utils.DialogFocusAdapter;
import Utils.NotesPanel;
import Utils.Resource;
import Utils.StringUtils;
import Utils.TextAreaCellRenderer;
import Utils.ZoningConstant;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/*******************************************************************************
 * class  InitiatorIsolationWizardPanel
 * This is the main panel of Initiator Isolation Wizard.It has two parts as below:-
 * 1. Zone Name Panel, where user will Enter the zone set name
 * 2. zone set table and zone group table
 *
 */
public class InitiatorIsolationWizardPanel extends GenericZoningWizardPanel
{
    /**
     * Owning dialog; DoneButtonPressed disposes it, and it is passed to the focus adapter built in
     * the constructor.
     */
    private InitiatorIsolationWizardDialog parentDlg;
    private JTable viewZoneGroupTable;
    private DefaultTableModel viewZoneGroupTableModel;
    /**
     * Rows of the lower zone group table, one per zone group descriptor, appended by
     * addZoneGroupToTable and emptied by deleteRow. CustomTableCellRenderer.grayRows holds indices
     * into this vector.
     */
    private Vector<Vector<String>> viewZoneGroupTableRows;
    /**
     * Set once the user agrees to close; CheckCloseDialog reports it to the parent dialog.
     */
    private boolean doneButtonPressed = false;
    private JLabel zoneSetLabel = new JLabel(ZoningConstant.ZONE_SET_NAME_LABEL_FOR_WIZARDS);
    private JPanel buttonPanel;
    private DefaultTableModel zoneSetTableModel;
    /**
     * Rows of the upper 2x3 membership table, appended by addRows and removed through the model in
     * clearContent.
     */
    private Vector<Vector<String>> zoneSetTableRows;
    private Vector<String> zoneSetTableColumns;
    private JTable zoneSetTable;
    private JLabel zoneSetNameLabel;
    private GroupLayout mainPanelLayout;
    /**
     * Flipped after each zone group that addZoneGroupToTable adds, so the two groups get different
     * shading. Because each build adds exactly two groups, it ends a build at the value it started
     * with.
     */
    private boolean changeColor = false;
    /**
     * Longest zone group name seen while filling the lower table; addRows resets it to 0 and then
     * uses it to cap the width of column 0 of the upper table.
     */
    private int zoneGroupNameLength = 0;

    /**
     * Initiator phys found by buildInitiatorEndDeviceZoneGroup. Each key is a zoning expander SAS
     * address as a decimal string, and each value holds phy numbers as strings.
     */
    private HashMap<String, HashSet<String>> hashMapInitiator = new HashMap<String, HashSet<String>>();
    /**
     * Same shape as hashMapInitiator, but for every end device that WizardHelper.isInitiator
     * rejects.
     */
    private HashMap<String, HashSet<String>> hashMapEndDevice = new HashMap<String, HashSet<String>>();
    /**
     * Zone group for initiators, named zone set name + '#001' by addRows. backButtonPressed
     * replaces it with a fresh object, and PerformSubmitOperation reads its Id after the server
     * call.
     */
    private SdmZoneGroupInfo zoneGroupInitiator = new SdmZoneGroupInfo();
    /**
     * Zone group for all other end devices, named zone set name + '#002', with the same lifecycle
     * as zoneGroupInitiator.
     */
    private SdmZoneGroupInfo zoneGroupEndDevice = new SdmZoneGroupInfo();
    private JPanel viewZoneSetTablePanel = new JPanel();
    private PropertyPanelTextField.ZoneNamingTextField zoneSetNameTextField;
    /**
     * Holds the derived group names so ItemChanged can run the naming field's validity and
     * uniqueness checks on them; isConfigurationChanged treats any text here as pending input.
     */
    private PropertyPanelTextField.ZoneNamingTextField zoneGroupNameTextField;
    /**
     * Built by buildSdmZoneSetInfo during a submit, so it is null until the first submit.
     */
    private SdmZoneSetInfo zoneSetToCreate;
    /**
     * Copy of the name field taken in addRows when Next is pressed; PerformSubmitOperation names
     * the zone set from this copy, not from the field.
     */
    private String zoneSetName = "";
    private NotesPanel notesPanel = null;

    private static final long serialVersionUID = -7785120938605818199L;

    /**
     * constructor
     *
     * @param dBases
     * @param parentDlg
     */
    public InitiatorIsolationWizardPanel(SdmDatabaseInterface dBases, InitiatorIsolationWizardDialog parentDlg)
    {
        super(dBases);
        this.dBases = dBases;
        this.parentDlg = parentDlg;
        zoneSetNameTextField = new PropertyPanelTextField.ZoneNamingTextField("", this);
        // This field is not added to any container in the constructor; it only carries the derived
        // group names for validation.
        zoneGroupNameTextField = new PropertyPanelTextField.ZoneNamingTextField("", this);

        buttonPanel = new JPanel();

        // Push the information into the generic zoning wizard
        assignButton.SetSdmServer(this.dBases.getSdmServer());

        // Registers this panel as the assign button's submit interface, whose
        // PerformSubmitOperation this class overrides.
        assignButton.SetBaseSubmitButtonIntf(this);

        // ItemChanged enables it again only once the name passes every check.
        nextButton.setEnabled(false); // Disable this button at the start

        // Generate the button panel
        rescanButton = new RescanButton(this);
        rescanButton.SetSdmServer(this.dBases.getSdmServer());

        // Buttons appear in this order in the panel's default FlowLayout; Back and Assign stay
        // hidden until nextButtonPressed succeeds.
        buttonPanel.add(nextButton);
        buttonPanel.add(backButton);
        buttonPanel.add(assignButton);
        buttonPanel.add(doneButton);
        buttonPanel.add(rescanButton);

        assignButton.setVisible(false);
        backButton.setVisible(false);

        // The focus adapter is built with Done as its default button and is attached to Done and
        // Rescan; ItemChanged resets the default to Done on every edit.
        focusingAdapter = new DialogFocusAdapter(this.parentDlg, doneButton);

        doneButton.addFocusListener(focusingAdapter);
        rescanButton.addFocusListener(focusingAdapter);

        viewZoneGroupTableRows = new Vector<Vector<String>>();

        Vector<String> viewZoneGroupTableColumns = new Vector<String>();

        JScrollPane summaryScrollPane = new JScrollPane();

        JPanel zoneSetTablePanel = new JPanel();

        // Set layout for the panel
        zoneSetTablePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        zoneSetNameLabel = new JLabel();
        viewZoneSetTablePanel.setLayout(new GridBagLayout());

        // Use a transparent viewport as the column header
        JViewport temp = new JViewport();

        temp.setOpaque(false);
        summaryScrollPane.setColumnHeader(temp);

        summaryScrollPane.setOpaque(false);
        summaryScrollPane.getViewport().setOpaque(false);
        zoneSetTable = new JTable();
        zoneSetTableRows = new Vector<Vector<String>>();
        zoneSetTableColumns = new Vector<String>();
        zoneSetTableModel = new DefaultTableModel();
        // The model starts from the empty row and column vectors that modifyColumns and addRows
        // fill later.
        zoneSetTableModel.setDataVector(zoneSetTableRows, zoneSetTableColumns);

        // Show the cell contents as a tool tip
        zoneSetTable = new JTable(zoneSetTableModel)
        {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
            {
                // Each rendered cell gets a tool tip from ZoningUtils.toolTipsText for the same
                // model row and column.
                Component c = super.prepareRenderer(renderer, row, col);
                if(c instanceof JComponent)
                {
                    ((JComponent)c).setToolTipText(ZoningUtils.toolTipsText(InitiatorIsolationWizardPanel.this.zoneSetTableModel, row, col));
                }
                return c;
            }
        };
        // Disabled, so the matrix is for display only and cannot be edited.
        zoneSetTable.setEnabled(false);

        // viewZoneSetTablePanel stacks six rows in one GridBag column: the name row, the zone set
        // header and table, an empty spacer panel, then the zone group header and table. The
        // headers are added as separate components because a JTable shows its header automatically
        // only inside a JScrollPane.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        zoneSetTablePanel.add(zoneSetLabel);
        zoneSetTablePanel.add(zoneSetNameTextField);
        viewZoneSetTablePanel.add(zoneSetTablePanel, gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;

        viewZoneSetTablePanel.add(zoneSetTable.getTableHeader(), gbc);
        gbc.gridx = 0;
        gbc.gridy = 2;
        viewZoneSetTablePanel.add(zoneSetTable, gbc);
        // The column model is still empty here; modifyColumns calls columnProperties again once
        // the three columns exist.
        columnProperties();
        zoneSetTable.setRowSelectionAllowed(false);
        zoneSetTable.getTableHeader().setReorderingAllowed(false);
        zoneSetTable.getTableHeader().setOpaque(false);
        zoneSetTable.setOpaque(false);

        // Lower table headings, matching the four values passed to WizardHelper.addElement for
        // each row.
        String[] viewZoneGroupTableColumn = {ZoningConstant.ZONE_GROUP, ZoningConstant.EXPANDER, ZoningConstant.PHYS,
                                             ZoningConstant.END_DEVICE};

        viewZoneGroupTableModel = new DefaultTableModel();
        viewZoneGroupTableModel.setDataVector(viewZoneGroupTableRows, viewZoneGroupTableColumns);
        gbc.gridx = 0;
        gbc.gridy = 3;
        JPanel temp1 = new JPanel();
        viewZoneSetTablePanel.add(temp1, gbc);
        gbc.gridx = 0;
        gbc.gridy = 4;
        // Columns for this table are added to its column model by addColumns with model indices 0
        // to 3; the model's own column vector stays empty.
        viewZoneGroupTable = new JTable(viewZoneGroupTableModel);
        addColumns(viewZoneGroupTableColumn);
        viewZoneGroupTable.setEnabled(false);
        viewZoneGroupTable.getTableHeader().setReorderingAllowed(false);
        viewZoneGroupTable.getTableHeader().setOpaque(false);
        viewZoneGroupTable.setOpaque(false);
        viewZoneSetTablePanel.add(viewZoneGroupTable.getTableHeader(), gbc);
        gbc.gridx = 0;
        gbc.gridy = 5;
        viewZoneSetTablePanel.add(viewZoneGroupTable, gbc);
        // Both tables stay hidden until display(true) runs after a successful Next.
        viewZoneGroupTable.setVisible(false);
        viewZoneGroupTable.getTableHeader().setVisible(false);
        // Runs after addColumns so the renderers land on the four columns that now exist.
        zoneGroupTableColumnProperty();

        // The whole stacked panel scrolls in the centre of the content pane, with the notes above
        // and the buttons below.
        JScrollPane zoneGroupScrollPane = new JScrollPane();
        JPanel zoneNameButtonPanel = new JPanel();
        zoneGroupScrollPane.setViewportView(zoneNameButtonPanel);

        // Add the panels to the dialog box
        notesPanel = addNotesPanel();
        contentPane.add(notesPanel, BorderLayout.NORTH);
        contentPane.add(zoneGroupScrollPane, BorderLayout.CENTER);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        mainPanelLayout = new GroupLayout(zoneNameButtonPanel);

        zoneNameButtonPanel.setLayout(mainPanelLayout);

        // Must come after the GroupLayout is installed on zoneNameButtonPanel, since it fills that
        // layout's groups.
        designZoneSetDetailsPane();

    }

    /**
     * design zone set details pane
     */

    private void designZoneSetDetailsPane()
    {
        // Horizontal: viewZoneSetTablePanel at its preferred width after the container gap plus 5
        // pixels; the other two sequential groups add only 5-pixel gaps.
        mainPanelLayout.setHorizontalGroup(mainPanelLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                mainPanelLayout.createSequentialGroup().addGroup(
                        mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(
                                        mainPanelLayout.createSequentialGroup().addContainerGap().addGap(5, 5, 5)
                                                .addComponent(viewZoneSetTablePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)).addGroup(
                                        mainPanelLayout.createSequentialGroup().addGap(5, 5, 5)).addGroup(
                                        mainPanelLayout.createSequentialGroup().addGap(5, 5, 5)))));

        // Vertical: a 5-pixel gap, then the panel with minimum, preferred and maximum all set to
        // preferred, so its height is fixed and the outer scroll pane handles overflow.
        mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                mainPanelLayout.createSequentialGroup().addGap(5, 5, 5).addGroup(
                        mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(viewZoneSetTablePanel, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))));

    }

    /**
     * This method add the notes panel to the zone set detailed view dialog.
     * 
     * @return Instance of NotesPanel.
     */
    private NotesPanel addNotesPanel()
    {
        // The built-in HTML text passed with the key states the 28-character zone set limit and
        // the '#001' and '#002' group names that ItemChanged enforces.
        NotesPanel noteP = new NotesPanel(Resource.getString("INITIATOR_ISOLATION_WIZARD_NOTE_LABEL", "<html>"
                        + "- The only special characters allowed in the name are # (pound), - (dash), and _ (underscore).<br>" + "- An X in a cell indicates "
                        + "that both zone groups in the associated row and column reside in this zone set and have permission to communicate with one another."
                        + "<br>- A blank cell indicates that the two zone groups do not have permission to communicate."
                        + "<br>- Zoneset name must be unique and (28 characters maximum).<br>"
                        + "- Zonegroup name as (zoneset name + '#001') and (zoneset name + '#002') must be unique."
                        + "<br>- Rescan button will refresh and reset the dialog." + "</html>"), "", "");
        return noteP;
    }

    /**
     * This helper method will prepare the properties of the table
     */
    public void modifyColumns()
    {

        // Rebuilds the upper table's columns from scratch. clearContent must already have emptied
        // the column model, or the new columns would be appended after the old ones.
        zoneSetTableColumns.clear();

        zoneSetTableColumns.addElement(ZoningConstant.ZONE_GROUP);

        // Column 0 holds the group names at 150 pixels. Columns 1 and 2 are the 25-pixel cells of
        // the 2x2 matrix, headed '1' and '2' to match the ': 1' and ': 2' suffixes that addRows
        // puts on the names.
        TableColumn column = new TableColumn(0, 150);

        column.setHeaderValue(ZoningConstant.ZONE_GROUP);

        zoneSetTable.getColumnModel().addColumn(column);

        for(int i = 1; i <= 2; i++)
        {
            zoneSetTableColumns.addElement(i + "");
            TableColumn col = new TableColumn(i, 25);

            col.setHeaderValue(i + "");

            zoneSetTable.getColumnModel().addColumn(col);
        }

        // Widths and renderers are applied now that the three columns exist.
        columnProperties();

        // addRows also rebuilds both zone groups from the expander database and refills the lower
        // table.
        addRows();

        zoneSetTable.addNotify();
    }

    /**
     * This helper method will add columns to the table
     */

    public void addColumns(String[] viewZoneGroupTableColumn)
    {
        TableColumn column = null;

        for(int i = 0; i < viewZoneGroupTableColumn.length; i++)
        {
            // Each heading gets model index i and a width of 250 pixels;
            // zoneGroupTableColumnProperty later narrows the first two columns.
            column = new TableColumn(i, 250);
            column.setHeaderValue(viewZoneGroupTableColumn[i]);
            viewZoneGroupTable.getColumnModel().addColumn(column);
        }
    }

    /**
     * This helper method will add zoneGroup (expander and phy) to the bottom table
     * 
     * @param zoneGroup
     */

    public void addZoneGroupToTable(SdmZoneGroupInfo zoneGroup)
    {
        // A TreeSet keeps each descriptor's phy numbers sorted and free of repeats for display.
        TreeSet<Integer> phys = new TreeSet<Integer>();
        Vector<String> tRow = null;

        String nameOfZoneGroup = StringUtils.ByteArrayToString(zoneGroup.Name);

        tRow = new Vector<String>();

        String ExpAliasOrSas = "";
        /**
         * Get the zone group information
         */

        for(int i = 0; i < zoneGroup.Descriptors.length; i++)
        {
            // Get a descriptor in the group
            // Start with the zoningExpander SAS address
            long zoningExpanderSasAddress = zoneGroup.Descriptors[i].ZoningExpanderSASAddress;

            // Get the alias associated with this expander
            String expanderAlias = dBases.getAliasDatabase().GetAliasName(zoningExpanderSasAddress);

            // Build the expander component of the string
            if(null != expanderAlias)
            {
                ExpAliasOrSas = expanderAlias;
            }
            else
            {
                // Without an alias, the expander is shown as its SAS address in 16 zero-padded
                // lower-case hex digits; for example, 255 becomes 00000000000000ff.
                ExpAliasOrSas = String.format("%1$016x", zoningExpanderSasAddress);
            }

            // Now get the PHYS for this descriptor
            // Clear the phy Vector
            phys.clear();

            // Get a handle to the SDM descriptor object
            SdmZoneGroupDescriptor desc = zoneGroup.Descriptors[i];

            // Add the PHYS from this descriptor
            for(int k = 0; k < desc.NumberPhys; k++)
            {
                // Phys are stored as signed bytes; the mask turns byte -128 back into phy 128.
                phys.add(desc.Phys[k] & 0xff);
            }

            // The end device column comes from WizardHelper.findEndDevice, using this expander and
            // the same phy set.
            tRow = WizardHelper.addElement(nameOfZoneGroup, ExpAliasOrSas, phys,
                    WizardHelper.findEndDevice(zoningExpanderSasAddress, phys, dBases.getExpanderDatabase()).toString());

            // Only the first descriptor can raise the maximum, since nameOfZoneGroup is emptied
            // below.
            if(nameOfZoneGroup.length() > zoneGroupNameLength)
            {
                zoneGroupNameLength = nameOfZoneGroup.length();
            }

            // Later descriptors of the same group get an empty name cell, so the name appears once
            // per group.
            nameOfZoneGroup = "";

            // Shading is per group: changeColor flips only after the loop, so every row of a group
            // shares one colour. The recorded index is this row's position, taken before it is
            // added.
            if(changeColor)
            {
                CustomTableCellRenderer.grayRows.add(viewZoneGroupTableRows.size());
            }

            viewZoneGroupTableRows.addElement(tRow);
        }
        changeColor = !changeColor;
    }

    /**
     * This helper method will delete rows from bottom table
     */

    private void deleteRow()
    {
        // grayRows is static on CustomTableCellRenderer, so it is cleared together with the rows
        // its indices point to.
        CustomTableCellRenderer.grayRows.clear();
        viewZoneGroupTableRows.clear();
    }

    /**
     * This method asks for confirmation if the configuration was changed and the user presses the done button
     */
    @Override
    public void DoneButtonPressed()
    {

        // Closing is the default when nothing is pending; otherwise ShowConfirmationMessage
        // decides.
        boolean close = true;

        if(isConfigurationChanged())
        {
            close = ShowConfirmationMessage();
        }

        if(close == true)
        {
            // The flag is set whenever the user agrees, but the dialog is disposed here only while
            // Done is enabled.
            doneButtonPressed = true;
            if(true == doneButton.isEnabled())
            {
                parentDlg.dispose();
            }
        }

    }

    /**
     * When Next Button is pressed load and display zoneGroup table and zoneSetTable
     */
    @Override
    public void nextButtonPressed()
    {
        // Rebuilds both tables and both zone groups from the current name and the expander
        // database before anything is shown.
        populateExistingZoneSetMemberTable();
        // clearContent made the tables visible, so they are hidden again until both groups are
        // known to hold phys.
        display(false);
        // Each group needs at least one phy. For example, a topology with only initiators leaves
        // zoneGroupEndDevice.TotalPhys at 0 and takes the else branch.
        if(zoneGroupInitiator.TotalPhys > 0 && zoneGroupEndDevice.TotalPhys > 0)
        {
            // The editable name field is replaced by a label showing the chosen name, which
            // addRows has already copied into zoneSetName.
            zoneSetLabel.setText(ZoningConstant.ZONE_SET + ":" + " " + zoneSetNameTextField.GetText());
            zoneSetNameTextField.setVisible(false);
            assignButton.setVisible(true);
            assignButton.setEnabled(true);
            backButton.setVisible(true);
            nextButton.setVisible(false);
            zoneSetTableModel.fireTableDataChanged();
            viewZoneGroupTableModel.fireTableDataChanged();
            display(true);
        }
        else
        {
            // When both groups are empty, only the missing initiators are reported.
            if(zoneGroupInitiator.TotalPhys <= 0)
            {
                CustomMsgBox.information(this, ZoningConstant.INITIATORS_ARE_NOT_PRESENT_TITLE,
                        ZoningConstant.UNABLE_TO_SUPPORT_ISOLATION_WIZARD_MESSAGE + "\n" + ZoningConstant.INITIATORS_ARE_NOT_PRESENT_MESSAGE);
            }
            else
            {
                CustomMsgBox.information(this, ZoningConstant.TARGETS_ARE_NOT_PRESENT_TITLE,
                        ZoningConstant.UNABLE_TO_SUPPORT_ISOLATION_WIZARD_MESSAGE + "\n" + ZoningConstant.TARGETS_ARE_NOT_PRESENT_MESSAGE);
            }
            // Returns to the name screen, which also discards the partly built zone groups.
            backButtonPressed();
        }
    }

    /**
     * When back button is pressed set the status change accordingly
     */
    @Override
    public void backButtonPressed()
    {
        // Fresh objects drop any Id, descriptors and TotalPhys left from the last build.
        // buildSdmZoneGroupInfo adds to TotalPhys rather than setting it, so a reused object would
        // sum counts across builds.
        zoneGroupInitiator = new SdmZoneGroupInfo();
        zoneGroupEndDevice = new SdmZoneGroupInfo();
        nextButton.setVisible(true);
        assignButton.setVisible(false);
        backButton.setVisible(false);
        zoneSetNameTextField.setVisible(true);
        zoneSetLabel.setText(ZoningConstant.ZONE_SET_NAME_LABEL_FOR_WIZARDS);
        // Hides both tables; their rows stay in place until the next build clears them.
        display(false);
    }

    /**
     * Set component Enables
     */
    @Override
    public void SetComponentEnables(String componentName, boolean enable)
    {
        // Only the Rescan notification is handled; any other component name is ignored.
        if(componentName.equals("Rescan") == true)
        {
            RestoreValues();
        }
    }

    /**
     * when ever rescan button is pressed this method should be called to refresh and reset the dialog
     */
    public void RestoreValues()
    {
        zoneSetNameLabel.setVisible(false);
        zoneSetTable.getTableHeader().setVisible(false);
        zoneSetTable.setVisible(false);
        viewZoneGroupTable.getTableHeader().setVisible(false);
        viewZoneGroupTable.setVisible(false);
        // Need to rescan for each screen
        if(true == backButton.isVisible())
        {
            // On the Assign screen the tables and zone groups are rebuilt from the rescanned data;
            // resetDialog then returns to the name screen in every case.
            populateExistingZoneSetMemberTable();
        }

        notesPanel.updateNotes();
        resetDialog();
    }

    /**
     * when rescan button is pressed this method should be called to reset the dialog
     */
    private void resetDialog()
    {
        // Returns to the name screen first, then clears the name; Next is disabled explicitly
        // until ItemChanged next accepts a name.
        backButtonPressed();
        zoneSetNameTextField.SetText("");
        nextButton.setEnabled(false);
    }

    /*
     * Display/Hide Zone Set Contents
     */
    public void display(boolean b)
    {
        // The headers are toggled separately because they were added to viewZoneSetTablePanel as
        // components of their own.
        zoneSetNameLabel.setVisible(b);
        zoneSetTable.getTableHeader().setVisible(b);
        zoneSetTable.setVisible(b);
        viewZoneGroupTable.getTableHeader().setVisible(b);
        viewZoneGroupTable.setVisible(b);
    }

    /**
     * get the flag 'check done button presses'
     * 
     * @return doneButtonPressed
     */
    @Override
    public boolean CheckCloseDialog()// to check in panel done button is pressed or not
    {
        return doneButtonPressed;
    }

    /**
     * This method will be called from the parent dialog and handles it like a press of the done button.
     */
    @Override
    public void CloseDialog()
    {
        // Sends a close request from the parent dialog through the same confirmation as the Done
        // button.
        DoneButtonPressed();
    }

    /**
     * item is changed, validate the zone set name and enable the next button
     */
    @Override
    public void ItemChanged()
    {
        // Every edit makes Done the default button again, even when the name is rejected.
        focusingAdapter.SetDefaultButton(doneButton);
        boolean enableDisable = false;

        // Checks run left to right and stop at the first failure: the name must be edited, valid,
        // unique among zone sets, non-blank after trimming, and at most 28 characters. The limit
        // of 28 leaves room for the 4-character '#00n' suffix within the 32 bytes that addRows
        // uses for group names.
        if(true == zoneSetNameTextField.IsChanged() && true == zoneSetNameTextField.IsValid()
                && true == zoneSetNameTextField.IsUniqueName(false, dBases.getZoningDatabase()) && zoneSetNameTextField.GetText().trim().length() > 0
                && zoneSetNameTextField.GetText().length() <= 28)
        {
            // This is valid and the next button should be enabled
            enableDisable = true;

            // Set the components of the zone group
            NumberFormat nf = new DecimalFormat("000");
            // DecimalFormat("000") pads the index to three digits, so the name 'ZS' yields
            // 'ZS#001' and then 'ZS#002'.
            long zoneGroupIndex = 1;

            zoneGroupNameTextField.SetText(zoneSetNameTextField.GetText() + "#" + nf.format(zoneGroupIndex));

            // IsUniqueName takes true here for the group names, where it took false for the zone
            // set name above; a failure on either derived name disables Next.
            if(false == zoneGroupNameTextField.IsValid() || false == zoneGroupNameTextField.IsUniqueName(true, dBases.getZoningDatabase()))
            {
                enableDisable = false;
            }

            zoneGroupIndex = 2;
            zoneGroupNameTextField.SetText(zoneSetNameTextField.GetText() + "#" + nf.format(zoneGroupIndex));

            if(false == zoneGroupNameTextField.IsValid() || false == zoneGroupNameTextField.IsUniqueName(true, dBases.getZoningDatabase()))
            {
                enableDisable = false;
            }
        }
        // An accepted name is drawn in the default colour, a rejected one in ERROR_TEXT_COLOR.
        if(true == enableDisable)
        {
            zoneSetNameTextField.SetTextColor();
        }
        else
        {
            zoneSetNameTextField.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
        }
        nextButton.setEnabled(enableDisable);

    }

    /**
     * return focusing adopter
     */
    @Override
    public DialogFocusAdapter GetDialogFocusAdapter()
    {
        return focusingAdapter;
    }

    /**
     * Helper Function to Perform Submit Operation
     */
    @Override
    public void PerformSubmitOperation() throws SdmServerException
    {
        // This routine will create the zoneGroups for the Initiator Isolation wizard
        // The 'next' and 'assign' buttons must have been pressed before this operation
        // is performed.
        // First create the zoneGroups

        dBases.getSdmServer().CreateModifyZoneGroup(zoneGroupInitiator);

        // Both groups are sent before the zone set, because the zone set refers to their Ids,
        // which are read back from these same objects afterwards.
        dBases.getSdmServer().CreateModifyZoneGroup(zoneGroupEndDevice);

        // Polls the server between steps; buildSdmZoneSetInfo then copies the two group Ids into
        // the single zone set descriptor.
        dBases.getSdmServer().Poll();

        buildSdmZoneSetInfo();

        dBases.getSdmServer().Poll();

        // Uses the name captured in addRows, converted with the same 32-byte length as the group
        // names.
        zoneSetToCreate.Name = StringUtils.StringToByteArray(zoneSetName, 32); // Put the valid name into the zone set

        // If either group came back with Id 0, the zone set is not sent; the report below shows
        // its outcome from its Id.
        if(zoneGroupInitiator.Id != 0 && zoneGroupEndDevice.Id != 0)
        {
            // Create the zone set
            dBases.getSdmServer().CreateModifyZoneSet(zoneSetToCreate);
        }

        // Builds one line per object, the two groups and then the zone set, each marked created or
        // not by whether its Id is non-zero.
        StringBuilder zgInfo = new StringBuilder();

        if(zoneGroupInitiator.Id != 0)
        {
            zgInfo.append(ZoningConstant.ZONE_GROUP).append(" ").append(StringUtils.ByteArrayToString(zoneGroupInitiator.Name)).append(" ")
                    .append(ZoningConstant.IS_SUCCESSFULLY_CREATED_MODIFIED);
        }
        else
        {
            zgInfo.append(ZoningConstant.ZONE_GROUP).append(" ").append(StringUtils.ByteArrayToString(zoneGroupInitiator.Name)).append(" ")
                    .append(ZoningConstant.IS_NOT_SUCCESSFULLY_CREATED_MODIFIED);
        }
        if(zgInfo.length() > 0)
        {
            zgInfo.append("\n");
        }
        if(zoneGroupEndDevice.Id != 0)
        {
            zgInfo.append(ZoningConstant.ZONE_GROUP).append(" ").append(StringUtils.ByteArrayToString(zoneGroupEndDevice.Name)).append(" ")
                    .append(ZoningConstant.IS_SUCCESSFULLY_CREATED_MODIFIED);
        }
        else
        {
            zgInfo.append(ZoningConstant.ZONE_GROUP).append(" ").append(StringUtils.ByteArrayToString(zoneGroupEndDevice.Name)).append(" ")
                    .append(ZoningConstant.IS_NOT_SUCCESSFULLY_CREATED_MODIFIED);
        }
        if(zgInfo.length() > 0)
        {
            zgInfo.append("\n");
        }

        if(zoneSetToCreate.Id != 0)
        {
            zgInfo.append(ZoningConstant.ZONE_SET).append(" ").append(StringUtils.ByteArrayToString(zoneSetToCreate.Name)).append(" ")
                    .append(ZoningConstant.IS_SUCCESSFULLY_CREATED_MODIFIED);
        }
        else
        {
            zgInfo.append(ZoningConstant.ZONE_SET).append(" ").append(StringUtils.ByteArrayToString(zoneSetToCreate.Name)).append(" ")
                    .append(ZoningConstant.IS_NOT_SUCCESSFULLY_CREATED_MODIFIED);
        }
        CustomMsgBox.information(this, ZoningConstant.ZONE_SET, zgInfo.toString());

        // Clear the zone group text box and the bottom table after zoning
        zoneGroupNameTextField.SetText("");
        // After the report, the lower table, its gray rows and the group name text are cleared,
        // and the panel returns to the name screen; the zone set name text is kept.
        deleteRow();
        display(false);
        nextButton.setEnabled(false);
        // backButtonPressed also replaces both zone group objects, so a later submit starts from
        // empty groups.
        backButtonPressed();

    }

    /**
     * This method will add rows to the zoneSetTable
     */
    private void addRows()
    {
        // Reset so the width set below reflects only the two names built now.
        zoneGroupNameLength = 0;
        Vector<String> tRow = null;
        int count = 1;

        int rowCount = 2;
        int colCount = 2;

        // Empties the lower table; clearContent already removed the upper table's rows before this
        // call.
        deleteRow();

        zoneSetName = zoneSetNameTextField.GetText();

        // Create the zone groups
        long zoneGroupIndex = 1;
        NumberFormat nf = new DecimalFormat("000");

        // Both group names are rebuilt from the current name; for 'ZS' they are 'ZS#001' for
        // initiators and 'ZS#002' for the others.
        zoneGroupInitiator.Name = StringUtils.StringToByteArray(zoneSetName + "#" + nf.format(zoneGroupIndex), 32);

        zoneGroupIndex = 2;
        zoneGroupEndDevice.Name = StringUtils.StringToByteArray(zoneSetName + "#" + nf.format(zoneGroupIndex), 32);

        // abc is a name column plus the 2x2 membership matrix: the X cells at [0][2] and [1][1]
        // pair group 1 with group 2, and the blank diagonal pairs neither group with itself.
        String[][] abc = new String[rowCount][colCount + 1];
        abc[0][0] = StringUtils.ByteArrayToString(zoneGroupInitiator.Name);
        abc[0][1] = "";
        abc[0][2] = "X";

        abc[1][0] = StringUtils.ByteArrayToString(zoneGroupEndDevice.Name);
        abc[1][1] = "X";
        abc[1][2] = "";

        for(int j = 0; j < rowCount; j++)
        {
            tRow = new Vector<String>();
            tRow.clear();
            // Names are numbered to match the column headings, giving 'ZS#001: 1' and 'ZS#002: 2'.
            tRow.add(abc[j][0] + ":" + " " + count++);

            for(int k = 1; k <= colCount; k++)
            {
                // Null cells become empty strings; no cell of the fixed matrix above is null.
                if(abc[j][k] != null)
                {
                    tRow.add(abc[j][k]);
                }
                else
                {
                    tRow.add("");
                }
            }
            zoneSetTableRows.addElement(tRow);
        }

        // Must run after the names are set, since it fills descriptors into these same group
        // objects and returns them; the lower table is then built from those descriptors.
        buildInitiatorEndDeviceZoneGroup();
        addZoneGroupToTable(zoneGroupInitiator);
        addZoneGroupToTable(zoneGroupEndDevice);
        // Names of 10 characters or fewer get the 10-character minimum; for example, 'ZS#001' has
        // 6, so column 0 is capped at SINGLE_CHARACTER_PIXELS * 13.
        if(zoneGroupNameLength <= 10)
        {
            zoneGroupNameLength = 10;
        }

        zoneSetTable.getColumnModel().getColumn(0).setMaxWidth((int)(ZoningConstant.SINGLE_CHARACTER_PIXELS * (zoneGroupNameLength + 3)));
        viewZoneGroupTable.updateUI();
    }

    /*
     * This helper method to clear content from the ZoneSetTable and ZoneGroup Table
     */
    private void clearContent()
    {
        // Makes both tables visible; nextButtonPressed hides them again with display(false) right
        // after this rebuild.
        zoneSetNameLabel.setVisible(true);
        zoneSetTable.getTableHeader().setVisible(true);
        zoneSetTable.setVisible(true);
        viewZoneGroupTable.getTableHeader().setVisible(true);
        viewZoneGroupTable.setVisible(true);

        // Always removes row 0, because each removal shifts the rest up; the count is read once
        // before the loop.
        int count = zoneSetTableModel.getRowCount();

        for(int row = 0; row < count; row++)
        {
            zoneSetTableModel.removeRow(0);
        }

        // Empties the column model by removing its first column once for each column the model
        // reports.
        count = zoneSetTableModel.getColumnCount();

        for(int col = 0; col < count; col++)
        {
            zoneSetTable.getColumnModel().removeColumn(zoneSetTable.getColumnModel().getColumn(0));
        }

    }

    /**
     * rebuild the zone set table and zone group table for the entered zone set name
     */
    private void populateExistingZoneSetMemberTable()
    {
        // clearContent must run first so that modifyColumns starts from an empty column model.
        clearContent();
        modifyColumns();
    }

    /**
     * prepare properties of columns
     */
    private void columnProperties()
    {
        // One renderer is shared by the name column and another by the two matrix columns; both
        // paint on white.
        DefaultTableCellRenderer dtc = new DefaultTableCellRenderer();
        DefaultTableCellRenderer dtc1 = new DefaultTableCellRenderer();

        // Set the column properties
        for(int col = 0; col < zoneSetTable.getColumnModel().getColumnCount(); col++)
        {
            // Names are right-aligned with a 400-pixel cap, which addRows later narrows from the
            // longest name; matrix cells are centred and capped at 25 pixels.
            if(col == 0)
            {
                zoneSetTable.getColumnModel().getColumn(col).setMaxWidth(400);
                dtc1.setBackground(Color.white);
                dtc1.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
                zoneSetTable.getColumnModel().getColumn(col).setCellRenderer(dtc1);

            }
            else
            {
                dtc.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
                dtc.setBackground(Color.white);
                zoneSetTable.getColumnModel().getColumn(col).setMaxWidth(25);
                zoneSetTable.getColumnModel().getColumn(col).setCellRenderer(dtc);
            }
        }
    }

    /**
     * set the viewZoneGroupTable column property
     */
    private void zoneGroupTableColumnProperty()
    {
        // Columns 0 and 1 share one CustomTableCellRenderer; columns 2 and 3 each get their own
        // TextAreaCellRenderer.
        CustomTableCellRenderer dtc = new CustomTableCellRenderer();
        TextAreaCellRenderer dtc1;
        for(int col = 0; col < viewZoneGroupTable.getColumnModel().getColumnCount(); col++)
        {
            // Zone group names: 200 pixels preferred, 370 maximum, aligned to the top left.
            if(col == 0)
            {
                viewZoneGroupTable.getColumnModel().getColumn(col).setPreferredWidth(200);

                viewZoneGroupTable.getColumnModel().getColumn(col).setMaxWidth(370);
                dtc.setBackground(Color.white);
                dtc.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
                dtc.setVerticalAlignment(SwingConstants.TOP);
                viewZoneGroupTable.getColumnModel().getColumn(col).setCellRenderer(dtc);

            }
            else if(col == 1)
            {
                viewZoneGroupTable.getColumnModel().getColumn(col).setPreferredWidth(200);
                viewZoneGroupTable.getColumnModel().getColumn(col).setMaxWidth(280);
                dtc.setBackground(Color.white);
                dtc.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
                dtc.setVerticalAlignment(SwingConstants.TOP);
                viewZoneGroupTable.getColumnModel().getColumn(col).setCellRenderer(dtc);
            }
            else
            {
                // The phys and end device columns each get a new text area renderer.
                dtc1 = new TextAreaCellRenderer();
                dtc1.setBackground(Color.white);
                viewZoneGroupTable.getColumnModel().getColumn(col).setCellRenderer(dtc1);
            }
        }
    }

    /*
     * To find InitiatorZoneGroup for Initiator Isolation Set
     */

    private void buildInitiatorEndDeviceZoneGroup()
    {
        // Both maps are rebuilt on every call; nothing carries over from an earlier scan.
        hashMapInitiator.clear();
        hashMapEndDevice.clear();
        ExpanderInfo expInfo = null;
        // Visits every expander in the database, including non-zoning ones, whose devices are then
        // credited to the nearest zoning ancestor.
        for(int k = 0; k < dBases.getExpanderDatabase().Expanders.length; k++)
        {
            // Get an expander from the list
            expInfo = dBases.getExpanderDatabase().Expanders[k];
            ExpanderInfo zoningExpander = null;
            // true when the end device phys belong directly to this zoning expander
            boolean physFound = true;
            // n and phyArr end up describing the link from the last non-zoning expander to the
            // zoning expander above it; they stay 0 and null when expInfo is itself a zoning
            // expander.
            int n = 0; // For SAS address update
            byte[] phyArr = null; // For SAS address update

            // Might be an end device, find the parent expander that is the zoningexpander
            // If the expander is a zoning expander - use the SAS Address + the end device phy
            // otherwise, use the zoning expanders
            zoningExpander = expInfo;

            // Walks up ParentSASAddress links until a zoning expander is found or the lookup gives
            // null. Example: a device on non-zoning E2, whose parent Z is zoning and whose
            // NumberPhysToParent is 2 with PhysFromParent {8, 9}, is recorded under Z's SAS
            // address with phys '8' and '9', whichever phy of E2 it uses.
            if(expInfo.IsZoningExpander == false)
            {
                physFound = false;
                // It is not a zoning expander so find one
                while(zoningExpander != null && zoningExpander.IsZoningExpander == false)
                {
                    // Get the number of phys to this expander
                    n = zoningExpander.NumberPhysToParent;
                    phyArr = zoningExpander.PhysFromParent;
                    zoningExpander = dBases.getExpanderDatabase().FindExpander(zoningExpander.ParentSASAddress);
                }
            }
            // Expanders with no zoning ancestor are skipped, so their devices join neither group.
            if(zoningExpander != null)
            {
                // First, determine which end devices are connected behind this expander
                EndDeviceDatabase edDbase = expInfo.EndDeviceDbase;

                // Need to add the end device information
                for(int i = 0; i < edDbase.Devices.length; i++)
                {
                    // End devices are read from expInfo, the expander they are attached to, not
                    // from the zoning expander.
                    EndDeviceInfo endDev = edDbase.Devices[i];

                    // The mask turns the stored phy byte into an index into expInfo's phy table.
                    for(int l = 0; l < endDev.NumberPhysToParent; l++)
                    {
                        // Need to be sure that the phy is not a virtual phy
                        if(expInfo.PhyDbase.Phys[endDev.PhysFromParent[l] & 0xff].VirtualPhy == false)
                        {
                            // Add the entries for this zoningexpander
                            if(WizardHelper.isInitiator(endDev.DeviceTypeString) == true)
                            {
                                // Keys are the SAS address as a decimal string. When physFound is
                                // true, zoningExpander is expInfo, so the expInfo key used below is the
                                // same key tested here.
                                if(hashMapInitiator.containsKey(zoningExpander.SASAddress + ""))
                                {
                                    // Devices behind a non-zoning expander add that expander's
                                    // uplink phys, not their own; the HashSet drops repeats when
                                    // several devices share one uplink.
                                    if(physFound == false)
                                    {
                                        HashSet set = hashMapInitiator.get(zoningExpander.SASAddress + "");
                                        for(int j = 0; j < n; j++)
                                        {
                                            // phyArr is a byte array, so phy 200 is stored as the
                                            // string '-56'; the byte cast in buildSdmZoneGroupInfo
                                            // turns it back into the same byte.
                                            set.add(phyArr[j] + "");
                                        }
                                        hashMapInitiator.remove(zoningExpander.SASAddress + "");
                                        hashMapInitiator.put(zoningExpander.SASAddress + "", set);

                                    }
                                    else
                                    {
                                        HashSet set = hashMapInitiator.get(expInfo.SASAddress + "");
                                        set.add(endDev.PhysFromParent[l] + "");
                                        hashMapInitiator.remove(expInfo.SASAddress + "");
                                        hashMapInitiator.put(expInfo.SASAddress + "", set);
                                    }
                                }
                                else
                                {
                                    // First entry for this zoning expander key; the set is created
                                    // here and stored under the key that the existing comment
                                    // describes.
                                    HashSet set = new HashSet();
                                    if(physFound == false)
                                    {
                                        for(int j = 0; j < n; j++)
                                        {
                                            set.add(phyArr[j] + "");

                                        }
                                        hashMapInitiator.put(zoningExpander.SASAddress + "", set);
                                    }
                                    else
                                    {
                                        set.add(endDev.PhysFromParent[l] + "");
                                        hashMapInitiator.put(expInfo.SASAddress + "", set);
                                    }
                                }
                            }
                            else
                            {
                                // Same bookkeeping as the initiator branch, for every device type
                                // that WizardHelper.isInitiator rejects.
                                if(hashMapEndDevice.containsKey(zoningExpander.SASAddress + ""))
                                {
                                    if(physFound == false)
                                    {
                                        HashSet set = hashMapEndDevice.get(zoningExpander.SASAddress + "");
                                        for(int j = 0; j < n; j++)
                                        {
                                            set.add(phyArr[j] + "");
                                        }
                                        hashMapEndDevice.remove(zoningExpander.SASAddress + "");
                                        hashMapEndDevice.put(zoningExpander.SASAddress + "", set);

                                    }
                                    else
                                    {
                                        HashSet set = hashMapEndDevice.get(expInfo.SASAddress + "");
                                        set.add(endDev.PhysFromParent[l] + "");
                                        hashMapEndDevice.remove(expInfo.SASAddress + "");
                                        hashMapEndDevice.put(expInfo.SASAddress + "", set);
                                    }
                                }
                                else
                                {
                                    HashSet set = new HashSet();
                                    if(physFound == false)
                                    {
                                        for(int j = 0; j < n; j++)
                                        {
                                            set.add(phyArr[j] + "");
                                        }
                                        hashMapEndDevice.put(zoningExpander.SASAddress + "", set);
                                    }
                                    else
                                    {
                                        set.add(endDev.PhysFromParent[l] + "");
                                        hashMapEndDevice.put(expInfo.SASAddress + "", set);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Each map becomes the descriptors of its group; the group objects passed in keep the
        // names that addRows set.
        zoneGroupInitiator = buildSdmZoneGroupInfo(hashMapInitiator, zoneGroupInitiator);
        zoneGroupEndDevice = buildSdmZoneGroupInfo(hashMapEndDevice, zoneGroupEndDevice);
    }

    /**
     * Build Sdm zoneGroup Info
     * 
     * @param hashMap
     * @param zoneGroup
     * @return
     */
    private SdmZoneGroupInfo buildSdmZoneGroupInfo(HashMap<String, HashSet<String>> hashMap, SdmZoneGroupInfo zoneGroup)
    {

        // Descriptor order follows HashMap key iteration and is therefore unspecified; nothing
        // here depends on it.
        Set set = hashMap.keySet();

        int i = 0;

        // One descriptor per zoning expander key; an empty map gives an empty descriptor array and
        // leaves TotalPhys unchanged.
        zoneGroup.NumberOfDescriptors = hashMap.size();

        zoneGroup.Descriptors = new SdmZoneGroupDescriptor[zoneGroup.NumberOfDescriptors];

        for(Object s : set)
        {
            zoneGroup.Descriptors[i] = new SdmZoneGroupDescriptor();

            // Keys were built from the long SAS address with + "", so parsing them back restores
            // the exact value.
            zoneGroup.Descriptors[i].ZoningExpanderSASAddress = Long.parseLong(((String)s).trim());

            zoneGroup.Descriptors[i].NumberPhys = hashMap.get((String)s).size();

            // Added onto the existing TotalPhys; nextButtonPressed and the availability checks
            // read this total.
            zoneGroup.TotalPhys += hashMap.get((String)s).size();

            zoneGroup.Descriptors[i].Phys = new byte[hashMap.get((String)s).size()];

            int j = 0;

            Set setPhy = hashMap.get((String)s);
            for(Object o : setPhy)
            {
                // The byte cast undoes the signed string form, so '-56' becomes the same byte as
                // phy 200.
                zoneGroup.Descriptors[i].Phys[j] = (byte)Integer.parseInt(((String)o).trim());
                j++;
            }
            i++;
        }
        return zoneGroup;
    }

    /**
     * build sdm zoneSet info
     */

    private void buildSdmZoneSetInfo()
    {
        // A new zone set object on each submit, always holding exactly one descriptor.
        zoneSetToCreate = new SdmZoneSetInfo();

        int totalDesc = 1; // one member for zone set
        Vector<SdmZoneSetDescriptor> vector = new Vector<SdmZoneSetDescriptor>();

        SdmZoneSetDescriptor desc = new SdmZoneSetDescriptor();

        // The single descriptor pairs the initiator group (A) with the other group (B), the
        // pairing drawn as X in the upper table; the Ids are those left on the group objects by
        // CreateModifyZoneGroup.
        desc.A = zoneGroupInitiator.Id;
        desc.B = zoneGroupEndDevice.Id;

        vector.add(desc);

        zoneSetToCreate.NumberOfDescriptors = totalDesc;

        zoneSetToCreate.Descriptors = new SdmZoneSetDescriptor[totalDesc];

        for(int i = 0; i < totalDesc; i++)
        {
            zoneSetToCreate.Descriptors[i] = vector.get(i);
        }

        vector.clear();

    }

    /**
     * is end device available that can be isolated
     */

    public boolean isEndDevicesAvailable()
    {
        boolean isAvilable = false;
        // Runs the full scan, which replaces both maps and adds the phys found onto the shared
        // group objects' TotalPhys.
        buildInitiatorEndDeviceZoneGroup();
        if(zoneGroupEndDevice.TotalPhys > 0)
        {
            isAvilable = true;
        }
        return isAvilable;
    }

    /**
     * is initiator available that can be isolated
     */

    public boolean isInitiatorsAvailable()
    {
        boolean isAvilable = false;
        // Same rescan as isEndDevicesAvailable, judged here by the initiator group.
        buildInitiatorEndDeviceZoneGroup();
        if(zoneGroupInitiator.TotalPhys > 0)
        {
            isAvilable = true;
        }
        return isAvilable;
    }
    
    @Override
    public boolean isConfigurationChanged()
    {
        boolean changesMade = false;

        // On the name screen, input counts as pending once ItemChanged has written a derived group
        // name, which happens once the name passes the first checks. On the Assign screen it stays
        // pending until the assign button reports a submit. DoneButtonPressed asks for
        // confirmation only when this returns true.
        if((true == nextButton.isVisible() && false == zoneGroupNameTextField.GetText().equals(""))
                || (true == assignButton.isVisible() && false == assignButton.isSubmitted()))
        {
            changesMade = true;
        }
        return changesMade;
    }
}
