/*
 * Builds a Swing panel that lets a user view zone sets, view only the active zone set, or pick a
 * zone set to delete. When a set is selected, the panel fills two tables. The first is a matrix
 * that marks which zone groups the set pairs together. The second lists each group's expanders and
 * phys, plus attached end devices when only the active set is shown. Data flows from the list
 * selection through populateExistingZoneSetMemberTable, clearContent, modifyColumns and addRows,
 * and then into addZoneGroupToTable and findEndDevice for each group. The static gray-row set in
 * CustomTableCellRenderer and the changeColor toggle must stay aligned with the detail rows, so
 * they are cleared and filled together.
 */
package Dialogs;

import SDM.SdmZoneGroupDescriptor;
import SDM.SdmZoneGroupInfo;
import SDM.SdmZoneSetInfo;

import Services.EndDeviceInfo;
import Services.ExpanderInfo;
import Services.PhyDatabase;
import Services.SdmDatabaseInterface;
import Services.SdmServerException;
import Services.ZoneGroupInfo;

import Utils.CustomMsgBox;
import Utils.CustomTableCellRenderer;
import Utils.DialogFocusAdapter;
import Utils.NotesPanel;
import Utils.Resource;
import Utils.StringUtils;
import Utils.TextAreaCellRenderer;
import Utils.WindowUtils;
import Utils.ZoningConstant;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ViewDeleteZoneSetPanel extends GenericZoningPanel {

	/**
	 * Owning dialog: it is disposed when Done is pressed and is the window the focus adapter works
	 * on.
	 */
	private ViewDeleteZoneSetDialog parentDlg;
	private JList zoneSetsList;
	/**
	 * Kept parallel with zoneSetsIdList: entry i of the list model names the zone set whose id is
	 * entry i of zoneSetsIdList, and PerformSubmitOperation relies on that pairing to delete the
	 * right set.
	 */
	private DefaultListModel zoneSetsListModel = new DefaultListModel();
	private List<Long>zoneSetsIdList = new ArrayList<Long>();
	private JTable viewZoneGroupTable;
	/**
	 * Backing vector of viewZoneGroupTableModel; rows are appended here directly, and the model is
	 * told afterwards through fireTableDataChanged.
	 */
	private Vector<Vector<String>> viewZoneGroupTableRows;
	private Vector<String> viewZoneGroupTableColumns;
	private DefaultTableModel viewZoneGroupTableModel;
	private JScrollPane viewZoneSetDetailsScrollPane;
	/**
	 * Set by DoneButtonPressed and reported by CheckCloseDialog.
	 */
	private boolean doneButtonPressed = false;
	private JPanel mainPanel = new JPanel();
	private JScrollPane mainScrollPane;
	private JLabel zoneSetLabel = new JLabel(Resource.getString("SELECT_ZONE_SET_LABEL",
			"Select zone set:"));
	private JPanel buttonPanel;
	/**
	 * When true, a Delete button is added and the active zone set is left out of the list.
	 */
	private boolean isDeleteZoneSetDlg = false;	
	private DefaultTableModel zoneSetTableModel;
	/**
	 * Rows of the membership matrix: cell 0 holds "name: index" and each later cell holds "X" or
	 * an empty string.
	 */
	private Vector<Vector<String>> zoneSetTableRows;
	private Vector<String> zoneSetTableColumns;
	private JTable zoneSetTable;	
	/**
	 * Maps zone group id to display name; active groups are added second with a trailing "*", so
	 * an id present in both arrays ends up with the active name.
	 */
	private Map<Long,String> zoneGroupIdNameMap = new HashMap<Long,String>();
	private JLabel zoneSetNameLabel;
	/**
	 * Reset before each rebuild; addRows records only the first pair of paired groups that share
	 * an expander phy, in the two names below.
	 */
	private boolean isZoneGroupsConflict;
	private String firstConflictZoneGroup;
	private String secondConflictZoneGroup;
	/**
	 * When true, there is no zone set list, ActiveZoneSet is always shown, and the detail table
	 * gains ID and end device columns.
	 */
	private boolean isShowActiveZoneSet;
	private JScrollPane zoneGroupsListPane;
	private GroupLayout mainPanelLayout;
	private JPanel viewAllZoneGroupCheckBoxPanel;
	/**
	 * Flips after every zone group, so alternate groups get their rows listed in
	 * CustomTableCellRenderer.grayRows.
	 */
	private boolean changeColor = false;
	/**
	 * Longest zone group name seen during the current addRows call; it sizes the matrix's first
	 * column.
	 */
	private int zoneGroupNameLenght = 0;
	private NotesPanel notesPanel = null;

	private static final long serialVersionUID = -7785120938605818199L;


	/**
	 * Builds the widgets in an order that matters. viewZoneGroupTable must exist before the list's
	 * first selection at the end, because the selection listener touches it. The name map must be
	 * filled before any selection, because addRows reads it.
	 */
	public ViewDeleteZoneSetPanel(SdmDatabaseInterface dBases, ViewDeleteZoneSetDialog parentDlg,
			boolean isDeleteZoneSetDlg, boolean isShowActiveZoneSet) {
		super(dBases);
		this.dBases = dBases;
		this.parentDlg = parentDlg;
		this.isDeleteZoneSetDlg = isDeleteZoneSetDlg;
		this.isShowActiveZoneSet = isShowActiveZoneSet;		
		buttonPanel = new JPanel();
		//Set the rescan button functionality
		rescanButton = new RescanButton(this);
		rescanButton.SetSdmServer(dBases.getSdmServer());
		// Runs after buttonPanel exists, so in delete mode the buttons appear in the order Delete,
		// Done, Rescan.
		addAssignButton();
		buttonPanel.add(doneButton);		
		buttonPanel.add(rescanButton);
		// Makes Done the default button of the dialog; ItemChanged restores that default later.
		focusingAdapter = new DialogFocusAdapter(parentDlg, doneButton);
		doneButton.addFocusListener(focusingAdapter);
		rescanButton.addFocusListener(focusingAdapter);	
		// The zone set list
		zoneSetsList = new JList(zoneSetsListModel);
		zoneSetsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Filled before any selection so that addRows can turn group ids into names.
		populateZoneGroupIdNameMap();
		zoneGroupsListPane = new JScrollPane(zoneSetsList);
		// Ignores a selection index of -1, so clearSelection in populateZonegroupsListModel does
		// not rebuild or show the tables.
		zoneSetsList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (zoneSetsList.getSelectedIndex() >= 0) {
					populateExistingZoneSetMemberTable();					
					// Delete becomes usable only once a concrete zone set is chosen.
					if (isDeleteZoneSetDlg &&
							zoneSetsList.getSelectedIndex() >= 0)
						assignButton.setEnabled(true);
					viewZoneGroupTable.setVisible(true);
					viewZoneGroupTable.getTableHeader().setVisible(true);	
				}
			}
		});
		viewZoneGroupTableRows = new Vector<Vector<String>>();
		viewZoneGroupTableColumns = new Vector<String>();
		viewZoneSetDetailsScrollPane = new JScrollPane();
		JPanel viewGroupPane = new JPanel();
		viewGroupPane.setLayout(new BorderLayout());
		zoneSetNameLabel = new JLabel();
		JPanel detailsPanel = new JPanel();
		detailsPanel.setLayout(new GridBagLayout());
		viewGroupPane.add(detailsPanel, BorderLayout.NORTH);
		// detailsPanel sits in the NORTH slot, so the stacked label and tables keep their
		// preferred height instead of stretching to the viewport.
		viewZoneSetDetailsScrollPane.setViewportView(viewGroupPane);
		JViewport viewPort = new JViewport();
		viewPort.setOpaque(false);
		// A transparent column-header viewport is set because the table headers are placed as
		// ordinary rows inside detailsPanel rather than in each table's own scroll pane.
		viewZoneSetDetailsScrollPane.setColumnHeader(viewPort);
		EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);
		viewZoneSetDetailsScrollPane.setViewportBorder(emptyBorder);
		viewZoneSetDetailsScrollPane.setBorder(emptyBorder);
		viewZoneSetDetailsScrollPane.setOpaque(false);
		viewZoneSetDetailsScrollPane.getViewport().setOpaque(false);

		// The zone set member table
		zoneSetTable = new JTable();
		zoneSetTableRows = new Vector<Vector<String>>();
		zoneSetTableColumns = new Vector<String>();		
		zoneSetTableModel = new DefaultTableModel();
		zoneSetTableModel.setDataVector(zoneSetTableRows, zoneSetTableColumns);
		// Overrides prepareRenderer so that every matrix cell gets a tooltip computed from the
		// model at that row and column.
		zoneSetTable = new JTable(zoneSetTableModel){				
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column){
				Component comp = super.prepareRenderer(renderer, row, column);
				if(comp instanceof JComponent)
					((JComponent)comp).setToolTipText(ZoningUtils.toolTipsText(zoneSetTableModel, row, column));				
				return comp;
			}
		};
		// Disabled so that matrix cells cannot be edited or selected.
		zoneSetTable.setEnabled(false);
		// All details go in grid column 0, rows 0 to 5: the zone set name label, the matrix
		// header, the matrix, a spacer, the detail header and the detail table.
		GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();		
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.00f;
		gridBagConstraints.weighty = 1.00f;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		detailsPanel.add(zoneSetNameLabel, gridBagConstraints);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;				
		// The headers are added by hand because the tables are not wrapped in their own
		// JScrollPane, which would otherwise show them.
		detailsPanel.add(zoneSetTable.getTableHeader(), gridBagConstraints);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		detailsPanel.add(zoneSetTable, gridBagConstraints);		
		//So user can't reposition, change width of columns
		columnProperties();
		zoneSetTable.setRowSelectionAllowed(false);
		zoneSetTable.getTableHeader().setReorderingAllowed(false);
		zoneSetTable.getTableHeader().setResizingAllowed(false);
		zoneSetTable.getTableHeader().setOpaque(false);
		zoneSetTable.setOpaque(false);
		// columns name
		String[] cols = null;
		if(isShowActiveZoneSet) 
			cols = new String[]{" "+ZoningConstant.ZONE_GROUP, ZoningConstant.ID, " "+ZoningConstant.EXPANDER, " "+ZoningConstant.PHYS, ZoningConstant.END_DEVICE};
		else 
			cols = new String[]{" "+ZoningConstant.ZONE_GROUP, " "+ZoningConstant.EXPANDER, " "+ZoningConstant.PHYS};
		// The table model
		viewZoneGroupTableModel = new DefaultTableModel();
		// The model gets no column names; addColumns adds TableColumns to the view that point at
		// model indices 0, 1, 2, and so on, and cell values come from the row vectors.
		viewZoneGroupTableModel.setDataVector(viewZoneGroupTableRows,
				viewZoneGroupTableColumns);

		// The table UI
		// First a spacer	
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		detailsPanel.add(new JPanel(), gridBagConstraints);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		viewZoneGroupTable = new JTable(viewZoneGroupTableModel);		
		// Columns must exist before zoneGroupTableColumnProperty, which loops over the current
		// column model.
		addColumns(cols);
		viewZoneGroupTable.setEnabled(false);
		viewZoneGroupTable.getTableHeader().setReorderingAllowed(false);
		viewZoneGroupTable.getTableHeader().setOpaque(false);
		viewZoneGroupTable.setOpaque(false);
		detailsPanel.add(viewZoneGroupTable.getTableHeader(),gridBagConstraints); 
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		detailsPanel.add(viewZoneGroupTable,gridBagConstraints);
		// Hidden until a zone set is selected; the list listener makes it visible again.
		viewZoneGroupTable.setVisible(false);
		viewZoneGroupTable.getTableHeader().setVisible(false);
		zoneGroupTableColumnProperty();
		mainScrollPane = new JScrollPane();
		mainScrollPane.setViewportView(mainPanel);
		
		// In list mode, the list is filled and the first entry is selected, which fires the
		// listener and builds both tables. On an empty list, setSelectedIndex(0) selects nothing.
		if(!isShowActiveZoneSet){
			populateZonegroupsListModel();
			zoneSetsList.setSelectedIndex(0);
			notesPanel = addNotesPanel();	
		}
		else
			notesPanel = new NotesPanel("","","");
		
		contentPane.add(notesPanel, BorderLayout.NORTH);		
		contentPane.add(mainScrollPane, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		// The GroupLayout is created last because designZoneSetDetailsPane places
		// viewAllZoneGroupCheckBoxPanel, which is created just below.
		mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		viewAllZoneGroupCheckBoxPanel = new JPanel();
		designZoneSetDetailsPane();
	}

	/**
	 * Lays out mainPanel for one of two modes. In active mode, the details pane is 835 wide and
	 * three quarters of the screen height minus 200 tall: a 1080-high screen gives 810 - 200 =
	 * 610. In list mode, the 250-wide list sits beside a details pane that is the screen width
	 * minus 350 wide, and both are the screen height minus 350 tall: on 1920x1080 that is 1570 by
	 * 730.
	 */
	private void designZoneSetDetailsPane() {
		if(isShowActiveZoneSet){
			// Active mode never selects a list entry, so this is where its tables are first
			// filled.
			populateExistingZoneSetMemberTable();
			mainPanelLayout.setHorizontalGroup(
					mainPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(mainPanelLayout.createSequentialGroup()
							.addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
									.addGroup(mainPanelLayout.createSequentialGroup()
											.addContainerGap()
											.addComponent(viewZoneSetDetailsScrollPane, GroupLayout.PREFERRED_SIZE, 835, GroupLayout.PREFERRED_SIZE)
											)
									.addGroup(mainPanelLayout.createSequentialGroup()
											.addContainerGap()
											.addComponent(viewAllZoneGroupCheckBoxPanel)
											)
									)
							.addContainerGap()
							)
					);

			mainPanelLayout.setVerticalGroup(
					mainPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(mainPanelLayout.createSequentialGroup()
							.addGap(5, 5, 5)
							.addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
									.addComponent(viewZoneSetDetailsScrollPane, GroupLayout.PREFERRED_SIZE, WindowUtils.SCREEN_BOUNDS.height*3/4-200, GroupLayout.PREFERRED_SIZE)
									)
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addComponent(viewAllZoneGroupCheckBoxPanel)
									)
					);
		}
		else{
			mainPanelLayout.setHorizontalGroup(
					mainPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(mainPanelLayout.createSequentialGroup()
							.addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
									.addGroup(mainPanelLayout.createSequentialGroup()
											.addContainerGap()
											.addComponent(zoneGroupsListPane, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
											.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
											.addComponent(viewZoneSetDetailsScrollPane, GroupLayout.PREFERRED_SIZE, WindowUtils.SCREEN_BOUNDS.width - 350, GroupLayout.PREFERRED_SIZE) 
											)
									.addGroup(mainPanelLayout.createSequentialGroup()
											.addContainerGap()
											.addComponent(viewAllZoneGroupCheckBoxPanel)
											)
											.addGroup(mainPanelLayout.createSequentialGroup()
													.addContainerGap()
													.addComponent(zoneSetLabel, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
													)
									)
									.addContainerGap()
									)
					);

			mainPanelLayout.setVerticalGroup(
					mainPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(mainPanelLayout.createSequentialGroup()
							.addComponent(zoneSetLabel)
							.addGap(5, 5, 5)
							.addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
									.addComponent(viewZoneSetDetailsScrollPane, GroupLayout.PREFERRED_SIZE, WindowUtils.SCREEN_BOUNDS.height - 350, GroupLayout.PREFERRED_SIZE)
									.addComponent(zoneGroupsListPane, GroupLayout.PREFERRED_SIZE, WindowUtils.SCREEN_BOUNDS.height - 350, GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addComponent(viewAllZoneGroupCheckBoxPanel)
									)
					);
		}
	}

	/**
	 * Only list modes use this; each note text is looked up through Resource, with an English
	 * fallback.
	 */
	private NotesPanel addNotesPanel() {		
		if(isDeleteZoneSetDlg)
			return new NotesPanel(Resource.getString("DELETE_ZONE_SET_NOTE_LABEL", 	
					"<html>- Delete zone set.<br>- Rescan button will refresh and reset the dialog.</html>"),"","");
		else 
			return new NotesPanel(Resource.getString("VIEW_ZONE_SET_NOTE_LABEL" , 
					"<html>- Active Zone Sets, which are copies taken at activation, are noted by the presence of " +
					"an *(asterisk) appended to the name.<br>- Rescan button will refresh and reset the dialog.</html>"),"","");		
	}

	/**
	 * Rebuilds the matrix columns for the selected set. Column 0 holds group names, followed by
	 * one numbered column per distinct zone group id in its descriptors. clearContent must run
	 * first to remove old columns. Example: descriptors (5,5), (5,9) and (9,12) give the ids
	 * {5,9,12} and the columns "1", "2" and "3".
	 */
	public void modifyColumns(){
		zoneSetTableColumns.clear();

		zoneSetTableColumns.addElement(ZoningConstant.ZONE_GROUP); //0
		TableColumn zoneGroupColumn = new TableColumn(0, 150);
		zoneGroupColumn.setHeaderValue(ZoningConstant.ZONE_GROUP);
		zoneSetTable.getColumnModel().addColumn(zoneGroupColumn);

		// A TreeSet keeps the ids unique and in ascending order; addRows walks the same set, so
		// row k and column k refer to the same group.
		Set<Long> set = new TreeSet<Long>();
		SdmZoneSetInfo zoneSet  = null;
		if(isShowActiveZoneSet) {
			zoneSet = this.dBases.getZoningDatabase().ActiveZoneSet;
			zoneSetNameLabel.setText(ZoningConstant.ZONE_SET + " " + ":" + " " 
					+ StringUtils.ByteArrayToString(this.dBases.getZoningDatabase().ActiveZoneSet.Name) + "*");
		}
		else {
			int selIdx = zoneSetsList.getSelectedIndex();
			zoneSetNameLabel.setText(ZoningConstant.ZONE_SET + " " + ":" + " " 
					+ zoneSetsList.getSelectedValue());
			// An index past ZoneSets means the last list entry, which populateZonegroupsListModel
			// appends for the active set.
			if(selIdx < this.dBases.getZoningDatabase().ZoneSets.length)
				zoneSet  = this.dBases.getZoningDatabase().ZoneSets[selIdx];
			else zoneSet  = this.dBases.getZoningDatabase().ActiveZoneSet;
		}		

		// Each descriptor pairs two zone groups, A and B, and both ends become matrix members.
		for(int i=1; i<=zoneSet.Descriptors.length; i++){       
			set.add(zoneSet.Descriptors[i-1].A);
			set.add(zoneSet.Descriptors[i-1].B);
		}

		for(int j=1; j<=set.size(); j++){
			zoneSetTableColumns.addElement(j+"");
			TableColumn tableColumn = new TableColumn(j, 25);
			tableColumn.setHeaderValue(j+"");
			zoneSetTable.getColumnModel().addColumn(tableColumn);
		}

		// Widths and renderers are re-applied now that the new columns exist.
		columnProperties();
		addRows(set);
		zoneSetTable.updateUI();
		// Rows were added straight into the backing vectors, so both models are told their data
		// changed.
		zoneSetTableModel.fireTableDataChanged();
		viewZoneGroupTableModel.fireTableDataChanged();
	}

	/**
	 * Only the delete dialog gets this button. It starts disabled and registers this panel with
	 * itself through SetBaseSubmitButtonIntf.
	 */
	private void addAssignButton()
	{
		if (this.isDeleteZoneSetDlg)
		{
			this.assignButton = new SubmitButton(Resource
					.getResourceMnemonic(Resource.getString("DELETE_BUTTON_LABEL","Delete")));
			this.assignButton.SetSdmServer(dBases.getSdmServer());
			this.assignButton.SetBaseSubmitButtonIntf(this);
			buttonPanel.add(this.assignButton);
			this.assignButton.setEnabled(false);
		}
	}

	/**
	 * Rebuilds the list model and the id list in the same order from ZoneSets. In view mode, the
	 * active set is appended last with a "*". Selecting and then clearing leaves nothing selected,
	 * and any exception from that is swallowed.
	 */
	private void populateZonegroupsListModel() {
		zoneSetsListModel.clear();
		zoneSetsIdList.clear();
		for (int i=0;i<this.dBases.getZoningDatabase().ZoneSets.length;i++)
		{
			zoneSetsListModel.addElement(StringUtils
					.ByteArrayToString(this.dBases.getZoningDatabase().ZoneSets[i].Name));
			zoneSetsIdList.add(this.dBases.getZoningDatabase().ZoneSets[i].Id);
		}

		//If Delete Dialog, add non-activated Zone Set only
		if(!isDeleteZoneSetDlg && this.dBases.getZoningDatabase().ActiveZoneSet != null) {
			zoneSetsListModel.addElement(StringUtils
					.ByteArrayToString(this.dBases.getZoningDatabase().ActiveZoneSet.Name)+"*");
			zoneSetsIdList.add(this.dBases.getZoningDatabase().ActiveZoneSet.Id);
		}
		// Selecting index 0 and clearing it again leaves the list with no selection, which the
		// listener ignores.
		try{
			zoneSetsList.setSelectedIndex(0);
			zoneSetsList.clearSelection();
		} catch(Exception e){}
	}

	/**
	 * Column i reads model index i. In active mode, column 1 is the narrow ID column with width
	 * 25, and every other column starts at 250.
	 */
	public void addColumns(String[] names){
		TableColumn tableColumn = null;
		for(int i = 0; i < names.length; i++){
			if(i == 1 && isShowActiveZoneSet){
				tableColumn = new TableColumn(i, 25);
				tableColumn.setHeaderValue(ZoningConstant.ID);
			}
			else{
				tableColumn = new TableColumn(i, 250);
				tableColumn.setHeaderValue(names[i]);
			}
			viewZoneGroupTable.getColumnModel().addColumn(tableColumn);
		}
	}


	/**
	 * Appends the detail rows for one zone group, looked up by id in ActiveZoneGroups or
	 * ZoneGroups. One row is added per descriptor; the name and id appear only on the first row,
	 * and later rows leave them blank. The gray-row index is recorded before each row is added, so
	 * it equals that row's position.
	 */
	public void addZoneGroupToTable(long zoneGroupId, boolean isShowActiveZone)
	{
		String name = "";
		String id = "";
		Vector<String> row = new Vector<String>();
		int zoneGroupIndex = 0;
		boolean found = false;
		ZoneGroupInfo zoneGroup = null;
		if(isShowActiveZone){
			for(int i = 0; i<dBases.getZoningDatabase().ActiveZoneGroups.length; i++){
				if(dBases.getZoningDatabase().ActiveZoneGroups[i].Id == zoneGroupId) {
					zoneGroupIndex = i;
					found = true;
					break;
				}
			}
			// When found is true, the array is not empty, so zoneGroupIndex points at the matching
			// group.
			if(dBases.getZoningDatabase().ActiveZoneGroups.length != 0 && found){
				zoneGroup = dBases.getZoningDatabase().ActiveZoneGroups[zoneGroupIndex];
				name = StringUtils.ByteArrayToString(zoneGroup.Name)+"*";
			}
			else{
				// An id with no active group gets a placeholder built from an empty zone group,
				// still marked with "*".
				zoneGroup = new ZoneGroupInfo(new SdmZoneGroupInfo());
				name = StringUtils.ByteArrayToString(zoneGroup.Name)+"*";
			}
			// Pads the id to at least three digits: 7 becomes "007" and 1234 stays "1234".
			DecimalFormat decimalFormat = new DecimalFormat("000");			
			id = decimalFormat.format(zoneGroup.Id);
		}
		else{
			for(int i = 0; i<dBases.getZoningDatabase().ZoneGroups.length; i++){
				if(dBases.getZoningDatabase().ZoneGroups[i].Id == zoneGroupId) {
					zoneGroupIndex = i;
					found = true;
					break;
				}
			}
			// An id missing from ZoneGroups gets a placeholder built from an empty zone group.
			if(found)
				zoneGroup = dBases.getZoningDatabase().ZoneGroups[zoneGroupIndex];
			else
				zoneGroup = new ZoneGroupInfo(new SdmZoneGroupInfo());
			name = StringUtils.ByteArrayToString(zoneGroup.Name);
		}
		
		if(zoneGroup.Descriptors.length > 0)
		{
			// One row for each descriptor
			for (int j=0;j<zoneGroup.Descriptors.length;j++)
			{
				long sasAddress = zoneGroup.Descriptors[j].ZoningExpanderSASAddress;
				//Use the alias name if there is one, otherwise the SAS address
				String expanderName = this.dBases.getAliasDatabase()
						.GetAliasName(sasAddress);
				if (expanderName == null){
					// With no alias, the SAS address is shown as 16 zero-padded hex digits: 0x5000
					// becomes "0000000000005000".
					expanderName = String.format("%1$016x", sasAddress);
				}

				String phys = "";
				// Only the first NumberPhys entries are used. Masking with 0xFF reads the byte as
				// unsigned, so -56 shows as 200. The result looks like "4 5 ", with a trailing
				// space.
				for (int k=0;k<zoneGroup.Descriptors[j].NumberPhys;k++)
				{
					phys +=(zoneGroup.Descriptors[j].Phys[k] & 0xFF) + " ";
				}
				// The field isShowActiveZoneSet, not the parameter, picks the row shape, so the
				// row always matches the table's column count.
				if(isShowActiveZoneSet)
					row = addElement(name, id, expanderName, phys, findEndDevice(sasAddress, phys).toString());
				else
					row = addElement(name, expanderName, phys);
				if(name.length() > zoneGroupNameLenght)
					zoneGroupNameLenght = name.length();

				//Turn gray color background
				if(changeColor) CustomTableCellRenderer.grayRows.add(viewZoneGroupTableRows.size());
				viewZoneGroupTableRows.addElement(row);
				// Blanked so that later descriptor rows of the same group show no name or id.
				name = "";
				id = "";
			}
		}
		else{
			// A group without descriptors still gets a single row that carries only its name.
			if(isShowActiveZoneSet)
				row = addElement(name, "","", "", "");
			else 
				row = addElement(name, "","");
			if(changeColor) CustomTableCellRenderer.grayRows.add(viewZoneGroupTableRows.size());
			viewZoneGroupTableRows.addElement(row);
			name = "";
			id = "";
		}
		// Flipped once per group, not per row, so all rows of one group share a shade.
		changeColor = !changeColor;
	}

	/**
	 * Builds a three-cell row in the order group, expander, phys.
	 */
	public Vector<String> addElement(String zoneGroup, String expander,String phys) {
		Vector<String> newRow = new Vector<String>();
		newRow.addElement(zoneGroup);
		newRow.addElement(expander);
		newRow.addElement(phys);
		return newRow;
	}

	/**
	 * Builds a five-cell row in the order group, ID, expander, phys, end device.
	 */
	public Vector<String> addElement(String zoneGroup, String id, String expander, String phys, String endDevice) {
		Vector<String> newRow = new Vector<String>();
		newRow.addElement(zoneGroup);
		newRow.addElement(id);
		newRow.addElement(expander);
		newRow.addElement(phys);
		newRow.addElement(endDevice);
		return newRow;
	}

	/**
	 * Collects end device names for the given phys of one expander. The first expander whose SAS
	 * address matches and that has devices is searched, and the loop stops after it. Example: phys
	 * "4 5 " splits to {"4","5"}, and a non-virtual device whose parent phys are [4,5,6,7]
	 * matches, adding its alias or device name once. The names are joined with newlines.
	 */
	private StringBuilder findEndDevice(long sasAddress, String phys) {
		StringBuilder strBuilder = new StringBuilder();
		String [] physArray = phys.split(" ");
		Set<String> expSet = new HashSet<String>(Arrays.asList(physArray));
		for(int i = 0; i < dBases.getExpanderDatabase().Expanders.length; i++) {
			ExpanderInfo exp = dBases.getExpanderDatabase().Expanders[i];
			if(exp.SASAddress == sasAddress && 
					exp.EndDeviceDbase != null && exp.EndDeviceDbase.Devices.length != 0) {
				// Names already added are kept here so that a device reached again through another
				// phy is listed only once.
				Set<String> dupName = new HashSet<String>();
				for(int p = 0; p < physArray.length; p++) {
					PhyDatabase PhyDbase = exp.PhyDbase;
					EndDeviceInfo eDevice = null;
					for(int j = 0; j < exp.EndDeviceDbase.Devices.length; j++) {
						eDevice = exp.EndDeviceDbase.Devices[j];
						// Devices attached through virtual phys are skipped.
						if(!PhyDbase.IsVirtualPhy(eDevice.NumberPhysToParent, eDevice.PhysFromParent)) {
							byte [] lanes = new byte[eDevice.PhysFromParent.length];
							lanes = eDevice.PhysFromParent;
							// A quick test over the first NumberPhysToParent parent phys decides
							// whether the device touches any requested phy at all.
							boolean match = false;
							for(int m = 0; m < eDevice.NumberPhysToParent; m++)
							{
								if (expSet.contains(lanes[m]+""))
								{
									match = true;
									break;
								}
							}
							if(!match) continue;
							int k = 0;
							while(lanes != null && k < lanes.length)
							{
								if (expSet.contains(lanes[k]+""))
								{
									String name = "";
									// The alias wins; a device name of "0" or an empty name counts
									// as no name and is skipped.
									if(eDevice.Names.AliasName != null) name = eDevice.Names.AliasName;
									else if(!eDevice.Names.DeviceName.trim().equals("0"))
										name = eDevice.Names.DeviceName;
									if(!dupName.contains(name) && !name.equals("")){
										if(strBuilder.length() > 0)
											strBuilder.append("\n");
										strBuilder.append(name);
										dupName.add(name);
									}
								}
								k++;
							}
						}
					}
				}
				break;
			}
		}
		return strBuilder;
	}

	/**
	 * Clears the detail rows and the static gray-row set of CustomTableCellRenderer together, so
	 * that row indices and gray marks stay aligned.
	 */
	private void deleteRow(){
		CustomTableCellRenderer.grayRows.clear();
		viewZoneGroupTableRows.clear();
	}

	/**
	 * The flag is set even when Done is disabled; the dialog is disposed only when Done is
	 * enabled.
	 */
	public void DoneButtonPressed()
	{
		doneButtonPressed = true;
		if (doneButton.isEnabled())
			this.parentDlg.dispose();
	}

	/**
	 * Any reported button press disables Delete until a new selection; a press reported as
	 * "Rescan" also reloads the panel.
	 */
	@Override
	public void SetComponentEnables(String buttonPressed, boolean enableDelete) {
		if (isDeleteZoneSetDlg) assignButton.setEnabled(false);
		if (buttonPressed.equals("Rescan"))
		{
			RestoreValues();
		}
	}

	/**
	 * Reloads the id-to-name map and hides every detail widget. In active mode it rebuilds the
	 * tables directly; in list mode it rebuilds the list, and selecting index 0 fires the
	 * listener, which refills the tables and shows them again.
	 */
	public void RestoreValues(){
		zoneGroupIdNameMap.clear();
		populateZoneGroupIdNameMap();
		zoneSetsList.setValueIsAdjusting(false);
		zoneSetNameLabel.setVisible(false);
		zoneSetTable.getTableHeader().setVisible(false);
		zoneSetTable.setVisible(false);
		viewZoneGroupTable.getTableHeader().setVisible(false);
		viewZoneGroupTable.setVisible(false);
		if(isShowActiveZoneSet) populateExistingZoneSetMemberTable();
		else{
			populateZonegroupsListModel();
			zoneSetsList.setSelectedIndex(0);
		}
		notesPanel.updateNotes();
	}

	/**
	 * Reports whether Done has been pressed, which lets the dialog close.
	 */
	@Override
	public boolean CheckCloseDialog() {
		return doneButtonPressed;
	}

	@Override
	public void CloseDialog() {
		DoneButtonPressed();
	}

	/**
	 * Any item change makes Done the default button again.
	 */
	@Override
	public void ItemChanged() {
		this.focusingAdapter.SetDefaultButton(doneButton);

	}

	@Override
	public DialogFocusAdapter GetDialogFocusAdapter() {
		return this.focusingAdapter;
	}

	/**
	 * Deletes the zone set whose id shares the selected list index, then calls Poll before
	 * rebuilding the list from the zoning database. It hides the detail widgets and clears the
	 * detail rows, leaving the list with no selection.
	 */
	@Override
	public void PerformSubmitOperation() throws SdmServerException {
		this.dBases.getSdmServer().DeleteZoneSet(zoneSetsIdList.get(zoneSetsList.getSelectedIndex()));
		this.dBases.getSdmServer().Poll();
		populateZonegroupsListModel();
		zoneSetsList.setValueIsAdjusting(false);
		zoneSetNameLabel.setVisible(false);
		zoneSetTable.getTableHeader().setVisible(false);
		zoneSetTable.setVisible(false);
		viewZoneGroupTable.getTableHeader().setVisible(false);
		viewZoneGroupTable.setVisible(false);
		deleteRow();
	}

	

	/**
	 * Viewing or deleting keeps no unsaved edits, so this always reports no change.
	 */
	@Override
	public boolean isConfigurationChanged() {
		return false;
	}

	/**
	 * Fills the matrix and the detail table for the selected set. rows is n by n+1, with the group
	 * id in cell 0. Example: for ids {5,9,12}, descriptor (5,9) puts "X" in rows[0][2] and
	 * rows[1][1], and descriptor (12,12) puts "X" in rows[2][3]. Each group then gets a "name: k"
	 * row and its detail rows, in the same ascending order.
	 */
	private void addRows(Set<Long> set) {
		zoneGroupNameLenght = 0;
		String [][] rows = new String[set.size()][set.size()+1];		
		Iterator<Long> it = set.iterator();
		SdmZoneSetInfo sdmZoneSetInfo = new SdmZoneSetInfo();
		boolean isActiveZoneSet = false;
		// Chooses the set the same way modifyColumns does, so the ids in the set come from the
		// same descriptors.
		if(isShowActiveZoneSet || 
				zoneSetsList.getSelectedIndex() >= this.dBases.getZoningDatabase().ZoneSets.length){
			sdmZoneSetInfo = this.dBases.getZoningDatabase().ActiveZoneSet;
			isActiveZoneSet = true;
		}
		else
			sdmZoneSetInfo = this.dBases.getZoningDatabase().ZoneSets[zoneSetsList.getSelectedIndex()];
		int row  = 0;
		while(it.hasNext()){
			// Ids are stored as strings in cell 0 so that findRow can match descriptor ends to
			// rows.
			rows[row++][0] = it.next() + "";
		}
		for(int i = 0; i < sdmZoneSetInfo.Descriptors.length ; i++ ){			
			// Get A (ZoningSet.Descriptors[i].A ) and B

			long a = sdmZoneSetInfo.Descriptors[i].A;
			long b = sdmZoneSetInfo.Descriptors[i].B;


			int position = findRow(rows, a);
			//check for self loop
			if(a==b) rows[position][position+1] = "X";
			else {
				int position2 = findRow(rows, b);

				// Each phy is keyed as "sasAddress:phy"; a key shared by two paired groups means
				// both claim the same expander phy.
				Set<String> conflictPhys = getPhys(a, isActiveZoneSet);
				conflictPhys.retainAll(getPhys(b, isActiveZoneSet));
				if(conflictPhys.size()>0 && !isZoneGroupsConflict){
					isZoneGroupsConflict = true;
					// Remember the names of the first pair of groups sharing phys
					firstConflictZoneGroup = zoneGroupIdNameMap.get(a);
					secondConflictZoneGroup = zoneGroupIdNameMap.get(b);
				}
				rows[position][position2+1] = "X";
				rows[position2][position+1] = "X";
			}
		}
		Vector<String> newRow = null;
		int org = 0;
		it = set.iterator();
		int rowOrder = 1;
		// The detail rows are cleared before rebuilding; the matrix rows were already removed by
		// clearContent.
		deleteRow();
		while(it.hasNext()){
			newRow = new Vector<String>();
			newRow.clear();
			long zoneGroupId = it.next();
			String zoneGroupName = null;
			// An id with no known name gets the placeholder name of an empty zone group, with a
			// "*".
			if (zoneGroupIdNameMap.get(zoneGroupId) == null)
				zoneGroupName = StringUtils.ByteArrayToString(
						new ZoneGroupInfo(new SdmZoneGroupInfo()).Name)+"*";
			else zoneGroupName = zoneGroupIdNameMap.get(zoneGroupId);
			newRow.add(zoneGroupName+ ":" + " " + rowOrder++);
			// After modifyColumns, the model has n+1 columns, so j covers every mark cell of the
			// row.
			for(int j=1; j<zoneSetTableModel.getColumnCount(); j++){
				if(rows[org][j]!= null) {
					newRow.add(rows[org][j]);
				}
				else
					newRow.add("");
			}
			zoneSetTableRows.addElement(newRow);			
			org++;
			addZoneGroupToTable(zoneGroupId, isActiveZoneSet);
		}
		// The length is raised to at least 10. A longest name of 8 gives 11.5625*13 = 150.3125,
		// cast to 150; a name of 20 gives 11.5625*23 = 265.9375, cast to 265.
		if(zoneGroupNameLenght <= 10) zoneGroupNameLenght =10;
		zoneSetTable.getColumnModel().getColumn(0).setMaxWidth((int)(11.5625*(zoneGroupNameLenght+3)));
		viewZoneGroupTable.updateUI();

	}

	/**
	 * Scans cell 0 of each row for the parsed id and returns that row index, or -1.
	 */
	private int findRow(String[][] rows, long i) {

		for(int r=0; r<zoneSetTableModel.getColumnCount(); r++){
			if(Long.parseLong(rows[r][0].trim())==i){
				return r;
			}
		}
		return -1;
	}

	/**
	 * Returns every phy of the group's descriptors as a "sasAddress:phy" string, using the whole
	 * Phys array. An active id that is not found gives an empty set.
	 */
	private Set<String> getPhys(long zoneGroupId, boolean isActiveZoneSet) {
		Set<String> set = new TreeSet<String>();
		boolean found = false;
		int position = 0;
		ZoneGroupInfo zoneGroupInfo = null;
		if(isActiveZoneSet){
			for(position = 0; position<dBases.getZoningDatabase().ActiveZoneGroups.length; position++){
				if(dBases.getZoningDatabase().ActiveZoneGroups[position].Id == zoneGroupId) {
					found = true;
					break;
				}
			}
			if(found)
				zoneGroupInfo = dBases.getZoningDatabase().ActiveZoneGroups[position];
		}
		else{
			for(int i=0;i<dBases.getZoningDatabase().ZoneGroups.length;i++)
			{
				if (dBases.getZoningDatabase().ZoneGroups[i].Id ==zoneGroupId)
				{
					position = i;
					break;
				}
			}
			zoneGroupInfo = dBases.getZoningDatabase().ZoneGroups[position];
		}
		if(zoneGroupInfo!=null) {
			SdmZoneGroupDescriptor[] descriptors = zoneGroupInfo.Descriptors;
			for (int i=0;i<descriptors.length;i++)
			{
				for (int j=0;j<descriptors[i].Phys.length;j++)
				{
					set.add(descriptors[i].ZoningExpanderSASAddress +":"+descriptors[i].Phys[j]);
				}
			}
		}

		return set;
	}

	/**
	 * Shows the detail widgets again and empties the matrix. Rows are removed one at a time from
	 * index 0. Columns are removed from the view by taking off column 0 repeatedly, while the
	 * model still counts the previous set's columns, because modifyColumns clears
	 * zoneSetTableColumns only afterwards.
	 */
	private void clearContent() {
		zoneSetNameLabel.setVisible(true);
		zoneSetTable.getTableHeader().setVisible(true);
		zoneSetTable.setVisible(true);
		viewZoneGroupTable.getTableHeader().setVisible(true);
		viewZoneGroupTable.setVisible(true);
		int row = zoneSetTableModel.getRowCount();
		for(int i=0; i<row; i++){
			zoneSetTableModel.removeRow(0);
		}
		for(int i = 0; i < zoneSetTableModel.getColumnCount(); i++){
			TableColumnModel tableColumnModel = zoneSetTable.getColumnModel();
			if(tableColumnModel != null && tableColumnModel.getColumnCount() > 0 )
			{
				TableColumn tableColumn = tableColumnModel.getColumn(0);
				zoneSetTable.getColumnModel().removeColumn(tableColumn);
			}
		}
	}

	/**
	 * Rebuilds both tables for the current mode and shows a message naming the first pair of
	 * paired groups found to share a phy. Nothing is done when the zoning database is missing, or,
	 * in active mode, when there is no active set.
	 */
	private void populateExistingZoneSetMemberTable(){
		if(isShowActiveZoneSet){
			if (this.dBases.getZoningDatabase() == null ||
					this.dBases.getZoningDatabase().ActiveZoneSet == null)
				return;
			clearContent();
			isZoneGroupsConflict = false;
			modifyColumns();
			if(isZoneGroupsConflict){
				String msg = String.format(ZoningConstant.MALFORMED_ZONE_SET_MESSAGE_FORMAT, firstConflictZoneGroup,
						secondConflictZoneGroup);
				CustomMsgBox.information(this, ZoningConstant.MALFORMED_ZONE_SET_TITLE, msg);
			}
		}
		else{
			if (this.dBases.getZoningDatabase() == null)
				return;	
			clearContent();
			isZoneGroupsConflict = false;
			modifyColumns();
			if(isZoneGroupsConflict){
				String msg = String.format(ZoningConstant.MALFORMED_ZONE_SET_MESSAGE_FORMAT, firstConflictZoneGroup,
						secondConflictZoneGroup);
				CustomMsgBox.information(this, ZoningConstant.MALFORMED_ZONE_SET_TITLE, msg);
			}
		}
	}

	/**
	 * Adds the names from ZoneGroups first, then those from ActiveZoneGroups with a "*" appended,
	 * so an active name replaces a stored one with the same id. ActiveZoneGroups may be null and
	 * is then skipped.
	 */
	private void populateZoneGroupIdNameMap(){
		ZoneGroupInfo[] zoneGroupList = this.dBases.getZoningDatabase().ZoneGroups;
		for(int i = 0; i < zoneGroupList.length; i++)
			zoneGroupIdNameMap.put(zoneGroupList[i].Id, 
					StringUtils.ByteArrayToString(zoneGroupList[i].Name));
		ZoneGroupInfo[] activeZoneGroupList = this.dBases.getZoningDatabase().ActiveZoneGroups;
		if(activeZoneGroupList != null){
			for(int i = 0; i < activeZoneGroupList.length; i++)
				zoneGroupIdNameMap.put(activeZoneGroupList[i].Id, StringUtils.
						ByteArrayToString(activeZoneGroupList[i].Name) + "*");
		}

	}
	/**
	 * The first matrix column is capped at 400 and right-aligned, and the mark columns are capped
	 * at 25 and centred. One renderer instance serves all the mark columns.
	 */
	private void columnProperties() {
		//This code modifies the label columns.  The first column
		//is a fixed width with all following columns thinner.
		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
		DefaultTableCellRenderer cellRendererLeft = new DefaultTableCellRenderer();
		for(int i=0; i<zoneSetTable.getColumnModel().getColumnCount(); i++) {
			if(i==0) {
				zoneSetTable.getColumnModel().getColumn(i).setMaxWidth(400);
				cellRendererLeft.setBackground(Color.white);
				cellRendererLeft.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
				zoneSetTable.getColumnModel().getColumn(i).setCellRenderer(cellRendererLeft);
			}
			else {
				cellRenderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
				cellRenderer.setBackground(Color.white);
				zoneSetTable.getColumnModel().getColumn(i).setMaxWidth(25);
				zoneSetTable.getColumnModel().getColumn(i).setCellRenderer(cellRenderer);
			}
		}
	}

	/**
	 * Column 0 and column 1 share one CustomTableCellRenderer, which is always given white, left
	 * and top settings. Column 1 is capped at 35 in active mode (ID) and at 280 otherwise
	 * (expander). Each later column gets its own TextAreaCellRenderer.
	 */
	private void zoneGroupTableColumnProperty() {
		DefaultTableCellRenderer cellRenderer = new CustomTableCellRenderer();
		for(int i=0; i<viewZoneGroupTable.getColumnModel().getColumnCount(); i++) {
			if(i==0) {
				// Set the minimum column widths to prevent column to be too widen when panel pack
				viewZoneGroupTable.getColumnModel().getColumn(i).setMinWidth(100);
				viewZoneGroupTable.getColumnModel().getColumn(i).setPreferredWidth(200);
				viewZoneGroupTable.getColumnModel().getColumn(i).setMaxWidth(370);
				cellRenderer.setBackground(Color.white);
				cellRenderer.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
				cellRenderer.setVerticalAlignment(DefaultTableCellRenderer.TOP);
				viewZoneGroupTable.getColumnModel().getColumn(i).setCellRenderer(cellRenderer);
			}
			else if(i == 1 && isShowActiveZoneSet){
				viewZoneGroupTable.getColumnModel().getColumn(i).setMaxWidth(35);
				cellRenderer.setBackground(Color.white);
				cellRenderer.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
				cellRenderer.setVerticalAlignment(DefaultTableCellRenderer.TOP);
				viewZoneGroupTable.getColumnModel().getColumn(i).setCellRenderer(cellRenderer);
			}
			else {
				if(i == 1){
					viewZoneGroupTable.getColumnModel().getColumn(i).setMinWidth(100);
					viewZoneGroupTable.getColumnModel().getColumn(i).setPreferredWidth(200);
					viewZoneGroupTable.getColumnModel().getColumn(i).setMaxWidth(280);
					cellRenderer.setBackground(Color.white);
					cellRenderer.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
					cellRenderer.setVerticalAlignment(DefaultTableCellRenderer.TOP);
					viewZoneGroupTable.getColumnModel().getColumn(i).setCellRenderer(cellRenderer);
				}
				else {
					viewZoneGroupTable.getColumnModel().getColumn(i).setMinWidth(100);
					TextAreaCellRenderer textAreaCellRenderer = new TextAreaCellRenderer();
					textAreaCellRenderer.setBackground(Color.white);
					viewZoneGroupTable.getColumnModel().getColumn(i).setCellRenderer(textAreaCellRenderer);
				}
			}
		}
	}
}
