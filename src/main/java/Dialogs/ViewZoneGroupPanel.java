/*
 * Shows one zone group as a read-only table in a scrolling panel with a Done button. The
 * constructor takes a snapshot of the zone group ids, builds the table, its renderers and the
 * GroupLayout, and then calls addZoneGroupToTable. That method looks the group up, turns each
 * descriptor into a row of expander name and phy list, and appends it to the row vector behind the
 * table model. Row shading uses the static CustomTableCellRenderer.grayRows set, which the
 * constructor clears and addZoneGroupToTable fills on alternate calls. The Done button,
 * CloseDialog and DoneButtonPressed all lead to disposing the parent dialog, and CheckCloseDialog
 * reports whether that path ran.
 */
package Dialogs;

import SDM.SdmZoneGroupDescriptor;

import Services.SdmDatabaseInterface;
import Services.SdmServerException;
import Services.ZoneGroupInfo;

import Utils.ColorHash;
import Utils.CustomTableCellRenderer;
import Utils.DialogFocusAdapter;
import Utils.Resource;
import Utils.StringUtils;
import Utils.TextAreaCellRenderer;
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public class ViewZoneGroupPanel extends GenericZoningPanel
{
	private ViewZoneGroupDialog parentDlg = null;
	/**
	 * Ids of the zoning database's ZoneGroups in array order; the selectedZoneGroup index given to
	 * addZoneGroupToTable is a position in this list.
	 */
	private List<Long> zonegroupsIdList = new ArrayList<Long>();
	private JButton doneButton;
	private JTable viewZoneGroupTable;
    /**
     * Rows behind the table model; addZoneGroupToTable appends to this vector directly after it
     * has been handed to the model.
     */
    private Vector<Vector<String>> viewZoneGroupTableRows;
    private Vector<String> viewZoneGroupTableColumns;
    private DefaultTableModel viewZoneGroupTableModel;
	private JScrollPane viewZoneGroupTableScrollPane;
	/**
	 * Set by DoneButtonPressed and read by CheckCloseDialog; it becomes true even when the button
	 * was disabled and no dispose happened.
	 */
	private boolean doneButtonPressed = false;
	private JPanel mainPanel = new JPanel();
	private JScrollPane mainScrollPane;
	private JPanel buttonPanel;
	/**
	 * Flips after each group is added, so successive groups alternate between plain and gray rows;
	 * the first group is plain.
	 */
	private boolean changeColor=false;
	
	
    private static final long serialVersionUID = -7785120938605818199L;

    public ViewZoneGroupPanel(SdmDatabaseInterface dBases, ViewZoneGroupDialog parentDlg, int selectedZoneGroup) {
        super(dBases);
        this.dBases = dBases;
        this.parentDlg = parentDlg;
        buttonPanel = new JPanel();
        String buttonText = Resource.getString("BUTTON_DONE_TEXT", "Done") ;
        // When the split label has a second element, its first character becomes the button
        // mnemonic.
        String resourceMnemonic[] = Resource.getResourceMnemonic(buttonText);
        doneButton = new JButton(resourceMnemonic[0]);
        if (resourceMnemonic.length == 2) {
            doneButton.setMnemonic(resourceMnemonic[1].charAt(0));
        }
        doneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ViewZoneGroupPanel.this.DoneButtonPressed();
            }
        });
        buttonPanel.add(doneButton);
        // The adapter links the parent dialog to the Done button; ItemChanged and
        // GetDialogFocusAdapter reuse it.
        focusingAdapter = new DialogFocusAdapter(this.parentDlg, doneButton);
        doneButton.addFocusListener(focusingAdapter);
		// Must run before addZoneGroupToTable, which indexes zonegroupsIdList.
		populateZonegroupsListModel();
		viewZoneGroupTableRows = new Vector<Vector<String>>();
		viewZoneGroupTableColumns = new Vector<String>();
		// grayRows is static and shared, so row indices left by an earlier panel are dropped
		// before this table fills it.
		CustomTableCellRenderer.grayRows.clear();
		String[] strArrayZoneGroupTableColumns = new String[] {" Zone Group", " Expander", " Phys" };
		addColumns(strArrayZoneGroupTableColumns);
		viewZoneGroupTableModel = new DefaultTableModel();
		viewZoneGroupTableModel.setDataVector(viewZoneGroupTableRows, viewZoneGroupTableColumns);
		viewZoneGroupTable = new JTable(viewZoneGroupTableModel);
		viewZoneGroupTableScrollPane = new JScrollPane(viewZoneGroupTable);
		JViewport jViewport = new JViewport();
		jViewport.setOpaque(false);
		// A non-opaque viewport is used for the column header area so it paints no background of
		// its own.
		viewZoneGroupTableScrollPane.setColumnHeader(jViewport);
		viewZoneGroupTable.getColumnModel().getColumn(0).setMaxWidth(380);
		viewZoneGroupTable.getColumnModel().getColumn(1).setMaxWidth(280);

		// Disabled and with row selection off, the table is display-only.
		viewZoneGroupTable.setEnabled(false);
		EmptyBorder border = new EmptyBorder(0,0,0,0);
		viewZoneGroupTableScrollPane.setViewportBorder(border);
		viewZoneGroupTableScrollPane.setBorder(border);
		viewZoneGroupTableScrollPane.setOpaque(false);
		viewZoneGroupTableScrollPane.getViewport().setOpaque(false);

		viewZoneGroupTable.setRowSelectionAllowed(false);
		viewZoneGroupTable.getTableHeader().setReorderingAllowed(false);

        TableColumnModel columnModel = viewZoneGroupTable.getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
			// Column 2 holds the space-separated phy list and gets TextAreaCellRenderer; the other
			// columns use the renderer that owns grayRows.
			if (i != 2)
				columnModel.getColumn(i).setCellRenderer(new CustomTableCellRenderer());
			else
				columnModel.getColumn(i).setCellRenderer(new TextAreaCellRenderer());
		}
		viewZoneGroupTable.getTableHeader().setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR3"));
		viewZoneGroupTable.getTableHeader().setOpaque(false);
		( (DefaultTableCellRenderer)viewZoneGroupTable.getTableHeader().getDefaultRenderer() ).setHorizontalAlignment(SwingConstants.LEFT);
		viewZoneGroupTable.getTableHeader().setFont(viewZoneGroupTable.getTableHeader().getFont().deriveFont(Font.BOLD));

		mainScrollPane = new JScrollPane();
		mainScrollPane.setViewportView(mainPanel);
		contentPane.add(mainScrollPane, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		// Table width follows the screen: on a 1920-pixel-wide screen it is 1920/2+166-30 = 1096
		// pixels, fixed because minimum and maximum are both PREFERRED_SIZE.
		mainPanelLayout.setHorizontalGroup(
			mainPanelLayout.createParallelGroup(Alignment.LEADING)
			.addGroup(mainPanelLayout.createSequentialGroup()
				.addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(mainPanelLayout.createSequentialGroup()
						.addGap(5, 5, 5)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(viewZoneGroupTableScrollPane, GroupLayout.PREFERRED_SIZE, WindowUtils.SCREEN_BOUNDS.width/2+166-30, GroupLayout.PREFERRED_SIZE))
					.addGroup(mainPanelLayout.createSequentialGroup()
						)
					.addGroup(mainPanelLayout.createSequentialGroup()
					))
				.addContainerGap())
		);
		// Height works the same way: a 1080-pixel screen gives 1080/2-165 = 375 pixels, after a
		// 5-pixel top gap.
		mainPanelLayout.setVerticalGroup(
			mainPanelLayout.createParallelGroup(Alignment.LEADING)
			.addGroup(mainPanelLayout.createSequentialGroup()
				.addGap(5, 5, 5)
				.addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
					.addComponent(viewZoneGroupTableScrollPane, GroupLayout.PREFERRED_SIZE, WindowUtils.SCREEN_BOUNDS.height/2-165, GroupLayout.PREFERRED_SIZE)))
		);
		addZoneGroupToTable(selectedZoneGroup);

	}
    
    /**
     * Rebuilds the list from the current ZoneGroups array in the same order, so the caller's index
     * picks the matching id.
     */
    private void populateZonegroupsListModel() {
        zonegroupsIdList.clear();
        ZoneGroupInfo[] pListElements = dBases.getZoningDatabase().ZoneGroups;
        for (int i = 0; i < pListElements.length; i++) {
            zonegroupsIdList.add(pListElements[i].Id);
        }
    }
    
	/**
	 * Appends header names to the column vector; the constructor calls it before setDataVector so
	 * the model gets all three columns.
	 */
	public void addColumns(String[] columns) {
		for (int iLoop = 0; iLoop < columns.length; iLoop++) {
			viewZoneGroupTableColumns.addElement(columns[iLoop]);
		}
	}
	
	/**
	 * Appends one row per descriptor of the selected group, or one row with empty expander and phy
	 * cells when it has none. Only the first row carries the group name. The group must exist in
	 * the array that is searched, because its Name and Descriptors are read directly.
	 */
	public void addZoneGroupToTable(int selectedZoneGroup) {
		String zoneGroupName="";
     	Vector<String> toStoreElements = new Vector<String>();
     	Vector<String> addElements = null;
     	ZoneGroupInfo selectedZgInfo = null;
     	String starSign = "";
     	long selectedZgId = zonegroupsIdList.get(selectedZoneGroup);
     	// Ids below 1000 are taken from the active zone groups and marked with '*'
     	if (selectedZgId >= 1000){
     		// Ids from 1000 up are searched in ZoneGroups and shown without a marker.
     		selectedZgInfo = findZoneGroupInfo(dBases.getZoningDatabase().ZoneGroups, selectedZgId);
     	}else{
     		selectedZgInfo = findZoneGroupInfo(dBases.getZoningDatabase().ActiveZoneGroups, selectedZgId);
     		starSign = "*";
     	}
     	zoneGroupName = StringUtils.ByteArrayToString(selectedZgInfo.Name)+ starSign;
     	ZoneGroupInfo toView = selectedZgInfo;
     	SdmZoneGroupDescriptor[] descriptors = toView.Descriptors;
     	if (descriptors != null && descriptors.length >0) {
	     	for (int index = 0; index < descriptors.length; index++) {
	     		long sasAddress = descriptors[index].ZoningExpanderSASAddress;
	     		// An alias replaces the address when one exists; otherwise the address is printed
	     		// as 16 zero-padded hex digits, so 0x1234 becomes 0000000000001234.
	     		String alias = dBases.getAliasDatabase().GetAliasName(sasAddress);
	     		String nameToInsert ="";
	     		if (alias!=null){
	     			nameToInsert = alias;
	     		}else{
	     			nameToInsert = String.format("%1$016x",sasAddress);
	     		}
	     		String phyText = "";
	     		// Only the first NumberPhys entries are used, each masked to 0-255 and followed by
	     		// a space; phys 3 and stored byte -1 give "3 255 ".
	     		for (int loop = 0; loop < descriptors[index].NumberPhys; loop++) {
					phyText += (descriptors[index].Phys[loop] & 0xFF)+" ";
				}
	     		addElements = addElement(zoneGroupName, nameToInsert, phyText);
	     		// The row's index is the row count before it is appended, which is the position it
	     		// is about to take.
	     		if (changeColor)
	     			CustomTableCellRenderer.grayRows.add(viewZoneGroupTableRows.size());
	     		viewZoneGroupTableRows.addElement(addElements);
	     		// Rows go into the vector without model events being fired, so updateUI makes the
	     		// table show them.
	     		viewZoneGroupTable.updateUI();
	     		zoneGroupName = "";
	     	}
     	} else {
	     	addElements = addElement(zoneGroupName, "", "");
	     	if (changeColor)
     			CustomTableCellRenderer.grayRows.add(viewZoneGroupTableRows.size());
     		viewZoneGroupTableRows.addElement(addElements);
     		viewZoneGroupTable.updateUI();
     		zoneGroupName = "";
     	}
     	viewZoneGroupTable.getTableHeader().setVisible(true);
     	// Toggled once per group, not per row, so all rows of one group share the same shading.
     	changeColor = !changeColor;
	}

	/**
	 * Linear scan that returns the last entry whose Id matches, or null when none does.
	 */
	private ZoneGroupInfo findZoneGroupInfo(ZoneGroupInfo[] zoneGroupInfo,
			long id) {
		ZoneGroupInfo toReturn = null;
		for (int loop = 0; loop < zoneGroupInfo.length; loop++) {
			if (id == zoneGroupInfo[loop].Id) {
				toReturn = zoneGroupInfo[loop];
			}
		}
		return toReturn;
	}

	/**
	 * Builds one row in column order: zone group, expander, phys.
	 */
	public Vector<String> addElement(String zoneGroupName,
			String expanderName, String phys) {
		Vector<String> addElements = new Vector<String>();
		addElements.addElement(zoneGroupName);
		addElements.addElement(expanderName);
		addElements.addElement(phys);
		return addElements;
	}
	
	/**
	 * Records the press in every case but disposes the parent dialog only while the Done button is
	 * enabled.
	 */
	public void DoneButtonPressed() {
        doneButtonPressed = true;
        if (doneButton.isEnabled())
            parentDlg.dispose();

    }
    /**
     * componentName is ignored; every call enables or disables the Done button alone.
     */
    public void SetComponentEnables(String componentName, boolean enableState)
    {
    	doneButton.setEnabled(enableState);
	}
    public boolean CheckCloseDialog()
	{
		return doneButtonPressed;

	}
    public void CloseDialog()
	{
		DoneButtonPressed();
	}
    /**
     * Makes Done the default button again through the shared focus adapter.
     */
    public void ItemChanged()
	{
    	focusingAdapter.SetDefaultButton(doneButton);
    }
    public DialogFocusAdapter GetDialogFocusAdapter()
	{
		return focusingAdapter;
	}
    public void PerformSubmitOperation() throws SdmServerException
	{
		
	}
	/**
	 * Always false because nothing on this panel can be edited.
	 */
	public boolean isConfigurationChanged()
	{
		return false;
	}

   
}
