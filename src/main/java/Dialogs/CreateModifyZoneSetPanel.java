package Dialogs;

import SDM.SdmConstants;
import SDM.SdmZoneGroupDescriptor;
import SDM.SdmZoneSetDescriptor;
import SDM.SdmZoneSetInfo;

import Services.SdmDatabaseInterface;
import Services.SdmServerException;
import Services.ZoneGroupInfo;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.NotesPanel;
import Utils.Resource;
import Utils.StringUtils;
import Utils.WindowUtils;
import Utils.ZoningConstant;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * This class is used to provide UI to user to create or modify a zone set
 * 
 */
public class CreateModifyZoneSetPanel extends GenericZoningPanel implements OperationButtonInterface, SubmitButtonInterface, PropertyPanelChangeInterface {
	// dialog component
	private CreateModifyZoneSetDialog parentDlg;
	private JLabel zoneSetNameLabel = new JLabel();
	private PropertyPanelTextField.ZoneNamingTextField zoneSetNameTextField;
	private boolean doneButtonPressed = false;
	private JPanel mainPanel;
	private JScrollPane mainScrollPane;
	private boolean isModifyZoneSet;
	private SdmZoneSetInfo zoneSetToCreate;
	private DefaultTableModel zoneGroupTableModel;
	private Vector<Vector<String>> zoneGroupTableRows;
	private Vector<String> zoneGroupTableColumns;
	private JTable zoneGroupTable;
	private JScrollPane zoneGroupTableScrollPane;
	private JPanel zoneSetNamePanel;
	private GroupLayout zoneSetNamePanelLayout;
	// While user clicks on the Zone/Cell Matrix,  all the phy
	// belonged to related zone group will add into this list
	private List<String> zoneSetPhyMemberList = new ArrayList<String>();
	// Each item in the list will contains sorted index of zone Group Row Array.
	// For example: each item may contain "1&1"(Row 1), "1&3"(Rows 1 and 3),
	// or "2&4"(Rows 2 and 4).
	private List<String> zoneGroupPairList = new ArrayList<String>();
	private JLabel selectZoneSetLabel = new JLabel();
	@SuppressWarnings("rawtypes")
	private JComboBox selectZoneSetComboBox = new JComboBox();
	// The map contains each zone group id and name
	private Map<Long, String> zoneGroupIdNameMap = new HashMap<Long, String>();
	// This is to hold the notes panel
	private NotesPanel notesPanel = null;
	// This is to indicate whether zone Definition has been changed
	private boolean zoneDefinitionChanged = false;
	
	/**
	 * Descriptors of zoneSetToCreate from before the last buildSdmZoneSetInfo call, put back when
	 * the server call fails.
	 */
	private SdmZoneSetDescriptor[] zonesetBackupDesc = null;
	private static final long serialVersionUID = -7785120938605818199L;
	/**
	 * CreateModifyZoneSetPanel constructor.
	 * @param dBases - to hold the database interface
	 * @param parentDlg - to hold the parent
	 * @param isModifyZoneSet - whether an existing zone set is modified
	 */
	public CreateModifyZoneSetPanel(SdmDatabaseInterface dBases, CreateModifyZoneSetDialog parentDlg, boolean isModifyZoneSet) {
		super(dBases);
		this.dBases = dBases;
		this.parentDlg = parentDlg;
		this.isModifyZoneSet = isModifyZoneSet;
		notesPanel =new NotesPanel(Resource.getString("CREATE_ZONE_SET_NOTE_LABEL", 
				"<html>- The only special characters allowed in the name are # (pound), - (dash), and _ (underscore).<br>" +
				"- Click in the matrix to indicate that both zone groups in the associated row/column have permission to communicate with one another.<br>" +
				"- A blank cell indicates that the two zone groups do not have permission to communicate.<br>" +
				"- A -(dash) in a cell indicates an illegal selection because of a phy conflict between zone groups." +
				"A phy can only be a member of one zone group per zone set.<br>" +
				"- ZoneSet name must be unique.<br>" +
				"- ZoneSet name (32 characters maximum).<br>" +
				"- Rescan button will refresh and reset the dialog.</html>"), "", "");
		if (isModifyZoneSet) {
			this.zoneSetNameLabel.setText(Resource.getString("RENAME_LABEL", "Rename (32 characters maximum):"));
			this.selectZoneSetLabel.setText(Resource.getString("SELECT_A_ZONE_SET_LABEL", "Select a zone set:"));
			populateZoneSetComboBox();
			populateZoneGroupIdNameMap();
			// selectZoneSetComboBox is only used while user is modify zone set
			selectZoneSetComboBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					System.out.println("Select zone set worker started");
					populateExistingZoneSetMemberTable();
					zoneDefinitionChanged = false;
					System.out.println("Select zone set worker exited");
				}});
		} else {
			this.zoneSetNameLabel.setText(Resource.getString("ZONE_SET_NAME_LABEL", "Zone Set Name (32 characters maximum):"));
		}
		
		JPanel lowerButtonsPanel = new JPanel();
		// Assign stays off until a valid name and at least one permitted pair exist.
		assignButton.setEnabled(false);
		assignButton.SetSdmServer(this.dBases.getSdmServer());
		assignButton.SetBaseSubmitButtonIntf(this);
		rescanButton = new RescanButton(this);
		rescanButton.SetSdmServer(this.dBases.getSdmServer());
		lowerButtonsPanel.add(assignButton);
		lowerButtonsPanel.add(doneButton);
		lowerButtonsPanel.add(rescanButton);
		// add the focus adapter
		focusingAdapter = new DialogFocusAdapter(this.parentDlg, doneButton);
		assignButton.addFocusListener(focusingAdapter);
		doneButton.addFocusListener(focusingAdapter);
		rescanButton.addFocusListener(focusingAdapter);

		JPanel labelPanel = new JPanel(new GridLayout(4, 1));

		zoneSetNameTextField = new PropertyPanelTextField.ZoneNamingTextField("", this);

		labelPanel.add(zoneSetNameLabel);

		// add an empty panel to show matrix
		mainPanel = new JPanel();
		mainScrollPane = new JScrollPane();
		mainScrollPane.setViewportView(mainPanel);

		contentPane.add(notesPanel, BorderLayout.NORTH);

		zoneSetNamePanel = new JPanel();
		zoneGroupTableScrollPane = new JScrollPane();
		zoneGroupTable = new JTable();

		zoneGroupTableRows = new Vector<Vector<String>>();
		zoneGroupTableColumns = new Vector<String>();
		// Initialize table model
		zoneGroupTableModel = new DefaultTableModel();
		// The model needs its columns before the JTable is built on it, or the table would have no
		// columns to size.
		addColumns();

		// Override JTable component to provide tooltips for tables depending
		// on the model assigned to the JTable.  The tooltip text returned to the table's model.
		// A table cell may have the same tooltip text every time, can implement a model that returns
		// the text associated with the cell.
		zoneGroupTable = new JTable(zoneGroupTableModel) {
			public Component prepareRenderer(TableCellRenderer renderer,int row,int column) {
				Component component = super.prepareRenderer(renderer,row,column);
				if(component instanceof JComponent){
					((JComponent) component).setToolTipText(ZoningUtils.toolTipsText(zoneGroupTableModel,row,column));
				}
				return component;
			}
		};
		zoneGroupTable.addMouseListener(new TableListener());
		zoneGroupTable.addKeyListener(new KeyBoardListener());

		zoneSetNamePanelLayout = new GroupLayout(zoneSetNamePanel);
		zoneSetNamePanel.setLayout(zoneSetNamePanelLayout);
		designUpperLabelsPanelLayout();

		// Resizing is off so the 25-pixel matrix columns keep their width and the pane scrolls
		// sideways.
		zoneGroupTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// The header stays hidden until addRows has rows to show.
		zoneGroupTable.getTableHeader().setVisible(false);
		zoneGroupTable.setRowSelectionAllowed(false);
		zoneGroupTable.setCellSelectionEnabled(true);

		zoneGroupTableScrollPane.setViewportView(zoneGroupTable);

		// Add Column properties, Adjust the column widths
		columnProperties();

		// Add rows to the table
		if (!isModifyZoneSet)
		{
			// In modify mode, the matrix is filled only once a zone set is chosen in the combo
			// box.
			addRows();
		}
		JViewport viewport = new JViewport();
		viewport.setOpaque(false);
		zoneGroupTableScrollPane.setColumnHeader(viewport);
		zoneGroupTableScrollPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		zoneGroupTableScrollPane.setOpaque(false);
		zoneGroupTableScrollPane.getViewport().setOpaque(false);
		zoneGroupTable.getTableHeader().setOpaque(false);
		// updateTable and the listeners treat view columns as model columns, so reordering must
		// stay disabled.
		zoneGroupTable.getTableHeader().setReorderingAllowed(false);
		zoneGroupTableScrollPane.setOpaque(false);
		zoneGroupTableScrollPane.getViewport().setOpaque(false);

		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		mainPanelLayout.setHorizontalGroup(
				mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(zoneSetNamePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(zoneGroupTableScrollPane, WindowUtils.SCREEN_BOUNDS.width - 100 - 30, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		mainPanelLayout.setVerticalGroup(
				mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(mainPanelLayout.createSequentialGroup()
						.addComponent(zoneSetNamePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(zoneGroupTableScrollPane, WindowUtils.SCREEN_BOUNDS.height - 430, WindowUtils.SCREEN_BOUNDS.height - 430, Short.MAX_VALUE))
						);

		contentPane.add(mainScrollPane, BorderLayout.CENTER);
		contentPane.add(lowerButtonsPanel, BorderLayout.SOUTH);
	}

	/**
	 * This method used to populate zone set combobox
	 */
	@SuppressWarnings("unchecked")	
	private void populateZoneSetComboBox() {
		selectZoneSetComboBox.removeAllItems();
		// The placeholder is always item 0, which shifts every zone set index by one.
		selectZoneSetComboBox.addItem(ZoningConstant.SELECT_ZONE_SET);
		for (int i = 0; i < this.dBases.getZoningDatabase().ZoneSets.length; i++) {
			selectZoneSetComboBox.addItem(StringUtils.ByteArrayToString(
					this.dBases.getZoningDatabase().ZoneSets[i].Name));
		}
	}

	/**
	 * This method used to populate zone group id name map
	 * so that it could help to get each zone group name
	 * based on zone group id later
	 */
	private void populateZoneGroupIdNameMap() {
		for (int i = 0; i < this.dBases.getZoningDatabase().ZoneGroups.length; i++) {
			zoneGroupIdNameMap.put(this.dBases.getZoningDatabase().ZoneGroups[i].Id,
					StringUtils.ByteArrayToString(this.dBases.getZoningDatabase().ZoneGroups[i].Name));
		}  
	}

	/**
	 * This method is used to set the layout for upper layout panel
	 * which contains the following fields:
	 *   - select a zone set combobox (if appendix is for modify zone set action)
	 *   - zone set name text field
	 */
	private void designUpperLabelsPanelLayout() {
		if (isModifyZoneSet) {
			zoneSetNamePanelLayout.setHorizontalGroup(
					zoneSetNamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(zoneSetNamePanelLayout.createSequentialGroup()
							.addContainerGap()
							.addGroup(zoneSetNamePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
									.addGroup(zoneSetNamePanelLayout.createSequentialGroup()
											.addComponent(selectZoneSetLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
											.addGap(10, 10, 10))
											.addGroup(zoneSetNamePanelLayout.createSequentialGroup()
													.addComponent(selectZoneSetComboBox, 0, 350, Short.MAX_VALUE)
													.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
													.addGroup(zoneSetNamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
															.addGroup(zoneSetNamePanelLayout.createSequentialGroup()
																	.addComponent(zoneSetNameTextField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
																	.addContainerGap())
																	.addComponent(zoneSetNameLabel, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))));
			zoneSetNamePanelLayout.setVerticalGroup(
					zoneSetNamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(zoneSetNamePanelLayout.createSequentialGroup()
							.addGroup(zoneSetNamePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
									.addComponent(zoneSetNameLabel)
									.addComponent(selectZoneSetLabel))
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(zoneSetNamePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
											.addComponent(zoneSetNameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
											.addComponent(selectZoneSetComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));
		} else {
			zoneSetNamePanelLayout.setHorizontalGroup(
					zoneSetNamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(zoneSetNamePanelLayout.createSequentialGroup()
							.addContainerGap()
							.addGroup(zoneSetNamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
									.addComponent(zoneSetNameLabel)
									.addComponent(zoneSetNameTextField, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE))
									.addContainerGap(255, Short.MAX_VALUE)));
			zoneSetNamePanelLayout.setVerticalGroup(
					zoneSetNamePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(zoneSetNamePanelLayout.createSequentialGroup()
							.addComponent(zoneSetNameLabel)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(zoneSetNameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
		}  
	}

	/**
	 * This method used to add the Columns to the table
	 */
	public void addColumns() {
		zoneGroupTableColumns.clear();
		// Add first column as Zone Group
		zoneGroupTableColumns.addElement(ZoningConstant.ZONE_GROUP);
		// Columns 1..n stand for zone groups 0..n-1, so matrix cell (row, c) refers to the pair
		// row and c-1.
		for (int i = 1; i <= this.dBases.getZoningDatabase().ZoneGroups.length; i++) {
			// Add other columns as 1, 2, 3 ...
			zoneGroupTableColumns.addElement(i + "");
		}
		zoneGroupTableModel.setDataVector(zoneGroupTableRows,  zoneGroupTableColumns);
	}

	/**
	 * This method used to add the rows to the table. 
	 */
	private void addRows() {
		zoneGroupTableRows.clear();
		// The size comes from the columns, so addColumns must run first. Zone group count n gives
		// n rows by n+1 cells, with cell 0 holding the label.
		String rowText[][] = new String[zoneGroupTableModel.getColumnCount() - 1][zoneGroupTableModel.getColumnCount()];
		for (int i = 0; i < this.dBases.getZoningDatabase().ZoneGroups.length; i++) {
			rowText[i][0] = new StringBuilder("<html><font color=#0000ff><u>").append(StringUtils.ByteArrayToString(
					this.dBases.getZoningDatabase().ZoneGroups[i].Name)).append(" ").append(":").append(
							" ").append(i +1).append("</u></font></html>").toString();
			Set<String> phyListOfZG = null;
			String cellValue = null;
			phyListOfZG = getPhys(i);

			for (int j = 1; j < zoneGroupTableModel.getColumnCount(); j++) { 
				// Only the upper triangle, where row i is less than zone group j-1, is computed;
				// its value is mirrored into the lower triangle. With 3 groups where groups 0 and
				// 2 share a phy, cells (0,3) and (2,1) both get "-".
				if (i  < j - 1) { 
					// Above diagonal part, just need to set more one extra cell in each row
					Set<String> PhyListOfCorrespondingZG = null;
					PhyListOfCorrespondingZG = getPhys((j-1));
					// getPhys builds a new set on each call, so retainAll changes only this copy
					// and leaves the intersection of the two phy lists.
					PhyListOfCorrespondingZG.retainAll(phyListOfZG);
					if (PhyListOfCorrespondingZG.size() > 0) {
						cellValue = "-";
					} else {
						cellValue = "";
					}
					String []row = rowText[i];
					rowText[j -1][i + 1] = cellValue;
					row[j] = cellValue;
				} else if (i == j -1) {
					rowText[i][j] = "";
				} else {
					// Below diagonal part, no need to set value
				}
			} 
		}

		for (int i = 0; i < rowText.length; i++) {
			zoneGroupTableRows.addElement(new Vector<String>(Arrays.asList(rowText[i])));
		}

		if (zoneGroupTableRows.size() > 0) {
			zoneGroupTable.getTableHeader().setVisible(true);
		}
		zoneGroupTable.updateUI();
	}

	/**
	 * Get the list of phy belonged to zone group with index i
	 * @param i - the index of zoneGroup to get its phy list
	 * @return - the phy list of zoneGroup at index i
	 */
	private Set<String> getPhys(int i) {
		//Use a TreeSet to sort
		Set<String> phyListOfZG = new TreeSet<String>();
		ZoneGroupInfo zgInfo = this.dBases.getZoningDatabase().ZoneGroups[i];
		for (int j = 0; j < zgInfo.Descriptors.length; j++) {
			SdmZoneGroupDescriptor  zgDescriptor = zgInfo.Descriptors[j];
			for (int k = 0; k < zgDescriptor.Phys.length; k++) {
				// The key combines the expander SAS address with the phy number, so the same phy
				// number on two expanders counts as two different phys.
				phyListOfZG.add(zgDescriptor.ZoningExpanderSASAddress + ":" + zgDescriptor.Phys[k]);
			}
		}
		return phyListOfZG;
	}

	// Adjust the column widths
	public void columnProperties() {
		zoneGroupTable.getColumnModel().getColumn(0).setMinWidth(0);
		zoneGroupTable.getColumnModel().getColumn(0).setPreferredWidth(150);
		zoneGroupTable.getColumnModel().getColumn(0).setMaxWidth(400);

		DefaultTableCellRenderer firstColumnRenderer = new DefaultTableCellRenderer();
		firstColumnRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
		firstColumnRenderer.setBackground(Color.white);
		zoneGroupTable.getColumnModel().getColumn(0).setCellRenderer(firstColumnRenderer);

		DefaultTableCellRenderer otherColumnsRenderer = new DefaultTableCellRenderer();
		otherColumnsRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		otherColumnsRenderer.setBackground(Color.white);
		for (int i = 1; i < zoneGroupTable.getColumnModel().getColumnCount(); i++) {
			zoneGroupTable.getColumnModel().getColumn(i).setMinWidth(25);
			zoneGroupTable.getColumnModel().getColumn(i).setPreferredWidth(25);
			zoneGroupTable.getColumnModel().getColumn(i).setMaxWidth(25);
			zoneGroupTable.getColumnModel().getColumn(i).setCellRenderer(otherColumnsRenderer);
		}
	}

	// While user select a zoneset in dropdown menu
	// This method is invoked to select sdmZoneSets[i] and know who are binded together
	// And set the rest of table according to list of phy in zoneset and 
	// the list of phy for each zoneGroup.
	private void populateExistingZoneSetMemberTable() {
		int i = 0;
		int numberOfRows = zoneGroupTableModel.getRowCount();
		/*clear the table before it is filled again*/
		for (i = 0; i < numberOfRows ; i++)
			zoneGroupTableModel.removeRow(0);
		zoneSetPhyMemberList.clear();
		zoneGroupPairList.clear();
		String str;
		int selectedZSIndex;
		selectedZSIndex = selectZoneSetComboBox.getSelectedIndex();

		if (selectedZSIndex > 0) {
			addRows();    
			zoneSetNameTextField.SetText(((String)selectZoneSetComboBox.getSelectedItem()).trim());

			boolean isMalformedZoneSet = false;
			String firstZoneGroupName = "";
			String secondZoneGroupName = "";
			// Combo box index 0 is the SELECT_ZONE_SET placeholder, so zone set k sits at index
			// k+1.
			SdmZoneSetInfo zoneSetInfo = this.dBases.getZoningDatabase().ZoneSets[selectedZSIndex-1];

			for (i = 0; i < zoneSetInfo.Descriptors.length; i ++) {
				long firstZoneGroupId = zoneSetInfo.Descriptors[i].A;
				long secondZoneGroupId = zoneSetInfo.Descriptors[i].B;
				// Note: The rows and columns of data is 1 beyond of actual zone group rows
				int firstZoneGroupRowIndex = 0;
				int secondZoneGroupRowIndex = 0;
				String firstZoneGroupName2 = "";
				String secondZoneGroupName2 = "";

				firstZoneGroupName2 = zoneGroupIdNameMap.get(firstZoneGroupId);
				for (int j = 0; j < zoneGroupTableModel.getRowCount(); j++) {
					str = (String) zoneGroupTableModel.getValueAt(j, 0);
					// This relies on the label format built in addRows, "<u>Name : n</u>", and
					// takes the trimmed text between "<u>" and the first ":" as the zone group
					// name.
					String nameValue = str.substring(str.indexOf("<u>") + 3, str.indexOf(":")).trim(); 
					if (firstZoneGroupName2.equals(nameValue)) {
						firstZoneGroupRowIndex = j;
						break;
					}
				}
				secondZoneGroupName2 = zoneGroupIdNameMap.get(secondZoneGroupId);
				for (int j = 0; j < zoneGroupTableModel.getRowCount(); j++) {
					str = (String) zoneGroupTableModel.getValueAt(j, 0);
					String nameValue = str.substring(str.indexOf("<u>") + 3, str.indexOf(":")).trim(); 
					if (secondZoneGroupName2.equals(nameValue)) {
						secondZoneGroupRowIndex = j;
						break;
					}
				}
				// This could happen when more than one zoneGroups contain same previous phy if user 
				// modify the previous zoneGroups members, so it might have a conflict while to reconstruct 
				// existing zone groups
				if (((String)zoneGroupTableModel.getValueAt(firstZoneGroupRowIndex,
						secondZoneGroupRowIndex + 1)).equals("-"))
				{
					// Remember the first conflicting pair only
					if (!isMalformedZoneSet)
					{
						// This uses the row index as the database index, which holds because
						// addRows builds the rows in database order.
						firstZoneGroupName = StringUtils.ByteArrayToString(
								this.dBases.getZoningDatabase().ZoneGroups[firstZoneGroupRowIndex].Name);
						secondZoneGroupName = StringUtils.ByteArrayToString(
								this.dBases.getZoningDatabase().ZoneGroups[secondZoneGroupRowIndex].Name);
						isMalformedZoneSet = true;
					}
				}
				else
				{
					zoneGroupTableModel.setValueAt("X", firstZoneGroupRowIndex,
							secondZoneGroupRowIndex + 1);
					if (firstZoneGroupRowIndex != secondZoneGroupRowIndex)
					{
						zoneGroupTableModel.setValueAt("X", secondZoneGroupRowIndex,
								firstZoneGroupRowIndex + 1);
					}
					revokePermission(firstZoneGroupRowIndex, secondZoneGroupRowIndex + 1);

					// Add phy into list
					Set<String> phyListOfZG = getPhys(firstZoneGroupRowIndex);
					for(String phy : phyListOfZG) {
						// This is a list, not a set. A group that is part of two pairs adds its
						// phys twice, and removing one pair later removes only one copy of each.
						zoneSetPhyMemberList.add(phy);
					}
					if (firstZoneGroupRowIndex != secondZoneGroupRowIndex)
					{
						phyListOfZG = getPhys(secondZoneGroupRowIndex);
						for (String phy : phyListOfZG) {
							zoneSetPhyMemberList.add(phy);
						}
					}

					// Add sorted zone group into zoneGroupPairList
					String rowPair = "";
					// The pair key is always "low&high", so clicks on either triangle give the
					// same entry, for example "1&3".
					if (firstZoneGroupRowIndex < secondZoneGroupRowIndex) {
						rowPair = firstZoneGroupRowIndex + "&" + secondZoneGroupRowIndex;     
					} else {
						rowPair = secondZoneGroupRowIndex + "&" + firstZoneGroupRowIndex;
					}
					zoneGroupPairList.add(rowPair);
					zoneSetNameTextField.SetText((String)selectZoneSetComboBox.getSelectedItem());
					validateZoneSetEntry();
				}
			}

			if (isMalformedZoneSet)
			{
				// Show a dialog to indicate there is wrong with existing zone set
				String msg = String.format(ZoningConstant.MALFORMED_ZONE_SET_MESSAGE_FORMAT, firstZoneGroupName, secondZoneGroupName);
				CustomMsgBox.information(this, ZoningConstant.MALFORMED_ZONE_SET_TITLE, msg);
			}
		}
		else
		{
			assignButton.setEnabled(false);
		}
		// After a zone set is loaded, Assign stays disabled until the user edits the name or the
		// matrix, even if validateZoneSetEntry enabled it.
		assignButton.setEnabled(false);
	}
	
	private void buildSdmZoneSetInfo()
	{
		String rowName = "";
		int pairs = 0;
		Vector<SdmZoneSetDescriptor> descriptors = new Vector<>();
		zoneSetToCreate = new SdmZoneSetInfo();
        if (isModifyZoneSet)
        {
        	// In modify mode this is the database's own zone set object, which is changed in
        	// place. Because of this, the old descriptors, name and Id are restored if the submit
        	// fails.
        	zoneSetToCreate = this.dBases.getZoningDatabase().ZoneSets[selectZoneSetComboBox.getSelectedIndex() -1];
        }
		for (int row = 0; row < zoneGroupTableModel.getRowCount(); row ++) {
			// Only the diagonal and the upper triangle are read, so each permitted pair gives one
			// descriptor. A diagonal X gives a descriptor with A equal to B.
			for (int column = row+1; column < zoneGroupTableModel.getColumnCount(); column++) {
				rowName = (String)zoneGroupTableModel.getValueAt(row, column);
				if (row == column-1) {
					if ((rowName != null) && (rowName.equals("X")))
					{
						pairs++;
						SdmZoneSetDescriptor zoneSetDescriptor = new SdmZoneSetDescriptor();
						zoneSetDescriptor.A = this.dBases.getZoningDatabase().ZoneGroups[row].Id;
						zoneSetDescriptor.B = this.dBases.getZoningDatabase().ZoneGroups[row].Id;
						descriptors.add(zoneSetDescriptor);
					}

				} else if (row  < column-1) {
					if ((rowName != null) && (rowName.equals("X"))) {
						pairs++;
						SdmZoneSetDescriptor zoneSetDescriptor = new SdmZoneSetDescriptor();
						zoneSetDescriptor.A = this.dBases.getZoningDatabase().ZoneGroups[row].Id;
						zoneSetDescriptor.B = this.dBases.getZoningDatabase().ZoneGroups[column -1].Id;
						descriptors.add(zoneSetDescriptor);
					}
				} else {
					// Below diagonal part, no need to set value
				}
			}
		}
		
		// save a copy before add them
		this.zonesetBackupDesc = this.zoneSetToCreate.Descriptors;
		
		this.zoneSetToCreate.NumberOfDescriptors = pairs;
		this.zoneSetToCreate.Descriptors = new SdmZoneSetDescriptor[pairs];
		for ( int i = 0; i < pairs; i++) {
			this.zoneSetToCreate.Descriptors[i] = descriptors.get(i); 
		}
		descriptors.clear();
	}
	/**
	 * This method is used to perform  operation related to OK/cancel button
	 */
	public void DoneButtonPressed() {
		boolean flag = true;
		if (isConfigurationChanged()) {
			flag  = ShowConfirmationMessage();
		}
		if (flag) {
			this.doneButtonPressed = true;
			// The dialog is closed only while the Done button is enabled; doneButtonPressed is
			// still set.
			if (this.doneButton.isEnabled()) {
				this.parentDlg.dispose();
			}
		}  
	}

	/**
	 * This method is used to set the component enables.
	 * @param operation the operation to be performed
	 */ 
	public void SetComponentEnables(String operation, boolean isEnable) {
		this.assignButton.setEnabled(false);
		this.doneButton.setEnabled(true);
		this.rescanButton.setEnabled(true);
		// Only the "Rescan" operation resets the fields and the matrix.
		if (operation.equals("Rescan")) {
			RestoreValues();  
		}
		SetEnables(isEnable);
	}

	/**
	 * This method is used to check close dialog
	 * @return - will return true or false.
	 */
	public boolean CheckCloseDialog() {
		return this.doneButtonPressed;
	}

	/**
	 * This method used to Close the dialog
	 */
	public void CloseDialog() {
		DoneButtonPressed();
	}

	/**
	 * This method does nothing in this panel.
	 */
	public void SetEnables(boolean isEnable) {
	}

	/**
	 * This method is used to show whether any item is changed.
	 */

	public void ItemChanged() {
		boolean isEnable = false;
		if (zoneSetNameTextField.IsChanged()) {
			if (zoneSetNameTextField.IsValid() && zoneSetNameTextField.IsUniqueName(false, this.dBases.getZoningDatabase())) {
				isEnable = true;
				zoneSetNameTextField.SetTextColor();
			} else {
				zoneSetNameTextField.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
			}
		} else {
			zoneSetNameTextField.SetTextColor();
		}

		// In modify mode, keeping the selected zone set's own name is allowed even though that
		// name is not new.
		if (isModifyZoneSet && zoneSetNameTextField.GetText().equals((String)selectZoneSetComboBox.getSelectedItem())) {
			isEnable = true;
		}

		// At least one permitted pair is required before Assign can be used.
		if (zoneGroupPairList.size() < 1) {
			isEnable = false;
		}

		this.assignButton.setEnabled(isEnable);
		if (isEnable) {
			focusingAdapter.SetDefaultButton(this.assignButton);
		} else {
			focusingAdapter.SetDefaultButton(this.doneButton);
		}
	}

	/**
	 * This method is used to get the dialog focus adapter 
	 * @return focusingAdapter - to get the dialog focus adapter.
	 */  
	public DialogFocusAdapter GetDialogFocusAdapter() {
		return this.focusingAdapter; 
	}

	/**
	 *  This method is used to Restore the field values.
	 */
	public void RestoreValues() {
		zoneSetNameTextField.SetText("");
		zoneSetPhyMemberList.clear();
		zoneGroupPairList.clear();
		zoneGroupIdNameMap.clear();
		populateZoneGroupIdNameMap();
		// addColumns must come before columnProperties, because setDataVector rebuilds the table's
		// columns and drops their widths and renderers.
		addColumns();
		columnProperties();
		addRows();
		if (isModifyZoneSet) {
			populateZoneSetComboBox();
			// This goes back to the placeholder entry, so no zone set is selected and Assign stays
			// off.
			selectZoneSetComboBox.setSelectedIndex(0);
			assignButton.setEnabled(false);
			zoneGroupTable.getTableHeader().setVisible(false);
		}
		notesPanel.updateNotes();
		zoneDefinitionChanged = false;
		assignButton.setSubmitted(false);
	}

	/**
	 *  This method is used to do the necessary performation
	 *  related to the buttons of the dialog and validations.
	 */
	public void PerformSubmitOperation() throws SdmServerException {
		buildSdmZoneSetInfo();
		boolean isExistingZoneSet = false;
        byte[] oldName = null;
        long oldId = 0;
        this.dBases.getSdmServer().Poll();

		for (int i = 0; i < this.dBases.getZoningDatabase().ZoneSets.length; i++) {
			// The zone set being modified is skipped so it can keep its own name. In create mode
			// the combo box is empty, so the selected index is -1, this gives -2, and every zone
			// set is compared.
			if(selectZoneSetComboBox.getSelectedIndex() -1  != i && 
					StringUtils.ByteArrayToString(this.dBases.getZoningDatabase().ZoneSets[i].Name).equals(zoneSetNameTextField.GetText())) {
				String tempMsg = ZoningConstant.ZONE_GROUP;
				CustomMsgBox.information(this, tempMsg, ZoningConstant.ZONE_SET + " " + zoneSetNameTextField.GetText() + " " + SdmConstants.ALREADY_EXISTS);
				zoneSetNameTextField.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
				this.zoneSetToCreate.Descriptors = this.zonesetBackupDesc;
				isExistingZoneSet = true;
				break;
			}
		}
		if (!isExistingZoneSet) {
			if (isModifyZoneSet) {
				oldName = this.dBases.getZoningDatabase().ZoneSets[selectZoneSetComboBox.getSelectedIndex() -1].Name;
				oldId = this.dBases.getZoningDatabase().ZoneSets[selectZoneSetComboBox.getSelectedIndex() -1].Id;
			}
			// The name is stored in a 32-byte field, which matches the 32-character limit shown in
			// the labels.
			zoneSetToCreate.Name =  StringUtils.StringToByteArray(zoneSetNameTextField.GetText(),32);
			
			try {
				this.dBases.getSdmServer().CreateModifyZoneSet(zoneSetToCreate);
			} catch (SdmServerException e) {
				
				// The in-place changes to the zone set object are undone before the exception is
				// passed on.
				this.zoneSetToCreate.Descriptors = this.zonesetBackupDesc; 
			    	if (isModifyZoneSet) {
						this.zoneSetToCreate.Name = oldName;
						this.zoneSetToCreate.Id = oldId;
			    	}
				throw e;
			} 
	    	this.dBases.getSdmServer().Poll();
			// An Id of 0 after the call is taken as a failed create or modify, and no success
			// message is shown.
			if (zoneSetToCreate.Id != 0) {
				CustomMsgBox.information(this, ZoningConstant.ZONE_SET, ZoningConstant.ZONE_SET + " " +
						StringUtils.ByteArrayToString(zoneSetToCreate.Name) + " " + ZoningConstant.IS_SUCCESSFULLY_CREATED_MODIFIED);
			}
			else {
				// This call failed. so restore old values
				this.zoneSetToCreate.Descriptors = this.zonesetBackupDesc; 
				    	if (isModifyZoneSet) {
							this.zoneSetToCreate.Name = oldName;
							this.zoneSetToCreate.Id = oldId;
				    	}
			}
			// On both success and an Id of 0, the dialog is reset to its starting state.
			zoneSetToCreate = null;
			RestoreValues();
		}
	}

	void updateTable(int column, int row) {
		// The view indices are used as model indices, which holds only while column reordering
		// stays off and no sorter is set.
		String tempStrValue = ((String) zoneGroupTable.getValueAt(row, column)).trim();
		// User just modify selection
		if (!tempStrValue.equalsIgnoreCase("-") && column != 0) {
			// Note: The rows and columns of data is 1 beyond of actual zone group rows
			String cellValue = tempStrValue.equalsIgnoreCase("X") ? "" : "X";
			zoneGroupTable.setValueAt(cellValue, row, column);
			// This mirrors into the lower triangle. For a diagonal cell (r, r+1), the mirror is
			// the same cell.
			zoneGroupTable.setValueAt(cellValue, column - 1, row + 1);

			if (cellValue.equals("X")) {
				// revoke all impossible member
				revokePermission(row, column);
				// Add phy into list
				Set<String> phyListOfZG = getPhys(row);
				for(String phy : phyListOfZG) {
					zoneSetPhyMemberList.add(phy);
				}
				if (row != column - 1) {
					phyListOfZG = getPhys(column - 1);
					for (String phy : phyListOfZG) {
						zoneSetPhyMemberList.add(phy);
					}
				}

				// Add sorted zone group into zoneGroupPairList
				String rowPair = "";
				if (row < column - 1) {
					rowPair = row + "&" + (column - 1);     
				} else {
					rowPair = (column - 1) + "&" + row;
				}
				zoneGroupPairList.add(rowPair);
				validateZoneSetEntry();
			} else {
				String rowPair = "";
				if (row < column - 1) {
					rowPair = row + "&" + (column - 1);     
				} else {
					rowPair = (column - 1) + "&" + row;
				}

				if (zoneGroupPairList.contains(rowPair)) {
					// Remove phy out of list
					String [] tempRowPair = rowPair.split("&");
					for (int i = 0; i < tempRowPair.length; i++) {
						Set<String> phyListOfZG = getPhys(Integer.parseInt(tempRowPair[i]));
						for (String phy : phyListOfZG) {
							zoneSetPhyMemberList.remove(phy);
						}
						// For a diagonal pair such as "2&2", only one copy of the group's phys was
						// added, so they are removed only once.
						if (tempRowPair.length > 2 || tempRowPair[0].equals(tempRowPair[1])) {
							break;
						}
					}
					// Remove rowPair out of list
					zoneGroupPairList.remove(rowPair);
				}
				// grant possible member
				grantPermission(row, column);
				validateZoneSetEntry();
			}
		}
		zoneGroupTable.updateUI();
		zoneDefinitionChanged = true;
	}

	/**
	 * Grant all possible permissions for zone group. When a zone group is allowed members, its
	 * members allow to be selected as members of zone group allowed, otherwise its members would
	 * not allow to be selected again.
	 * @param row - row index.
	 * @param column - column index.
	 */
	private void grantPermission(int row, int column) {
		// grant one to one permission
		for(int j= 0; j < zoneGroupTableModel.getRowCount(); j++) {
			// The matrix is rebuilt in two passes: first every "-" whose two groups share no phy
			// is cleared, then each remaining X blocks its conflicts again. Without the second
			// pass, a block still owed to another selected pair would be lost.
			Set<String> phyListOfCurrentZG = getPhys(j);
			for (int k= (j + 1); k < zoneGroupTableModel.getColumnCount(); k++) {
				if( ((String) zoneGroupTableModel.getValueAt(j, k)).equals("-")) {
					Set<String>PhyListOfCorrespondingZG = null;
					PhyListOfCorrespondingZG = getPhys(k-1);
					if (j < k-1) {
						PhyListOfCorrespondingZG.retainAll(phyListOfCurrentZG);
						if (PhyListOfCorrespondingZG.size() ==0) {
							zoneGroupTableModel.setValueAt("", j, k);
							zoneGroupTableModel.setValueAt("", k-1, j+1);
						}
					} else if (j == k -1) {
						// A diagonal cell is never "-" from addRows, so any "-" there came only
						// from a block and can always be cleared here.
						zoneGroupTableModel.setValueAt("", j, k);
					} else {
						// Below diagonal part, no need to process
					}
				}
			}
		}
		// Re-revoke permission for previous granted zone group.
		for (int j = 0; j < zoneGroupTableModel.getRowCount(); j++) {
			for (int k = j+1; k < zoneGroupTableModel.getColumnCount(); k++) {
				if ( ((String) zoneGroupTableModel.getValueAt(j, k)).equalsIgnoreCase("X") ) {
					revokePermission(j, k);
				}
			}
		}
	}

	/**
	 * Revoke permission for zone group. When a zone group is selected, its members of 
	 * all rows can be checked for this column, and members of this row of all columns
	 * can be checked for this row, otherwise set flag "-" to them.
	 * @param row - row index.
	 * @param column - column index.
	 */
	private void revokePermission(int row, int column) {
		// Setup impossible zone member for current zone group row
		for (int i = 1; i < zoneGroupTableModel.getColumnCount(); i++ ) {
			if( ((String) zoneGroupTableModel.getValueAt(row, i)).equals("-") ) {
				for (int j = 1; j < zoneGroupTableModel.getColumnCount(); j++) {
					// Group i-1 shares a phy with a group already in the zone set, and a phy may
					// belong to only one zone group per zone set, so its whole row and its column
					// i are blocked. For example, if rows 0 and 2 share a phy and row 0 gets an X,
					// then row 2 and column 3 turn to "-".
					zoneGroupTableModel.setValueAt("-", i-1, j);
				}
				for (int k = 0; k < zoneGroupTableModel.getRowCount(); k++) {
					zoneGroupTableModel.setValueAt("-", k, i);
				}
			}
		}
		// Setup impossible zone member for current zone group column
		for (int i = 0; i < zoneGroupTableModel.getRowCount(); i++ ) {
			// Same rule from the column side: row i clashes with the group of the clicked column,
			// so row i and its column i+1 are blocked.
			if( ((String) zoneGroupTableModel.getValueAt(i, column)).equals("-") ) {
				for (int j = 1; j < zoneGroupTableModel.getColumnCount(); j++) {
					zoneGroupTableModel.setValueAt("-", i, j);
				}
				for (int k = 0; k < zoneGroupTableModel.getRowCount(); k++) {
					zoneGroupTableModel.setValueAt("-", k, i+1);
				}
			}
		}
	}

	/**
	 * Check whether the zone set pair is valid
	 */
	private void validateZoneSetEntry() {
		boolean isValid = false;
		if (zoneGroupPairList.size() > 0) {
			if (isModifyZoneSet) {
				// The selected zone set's unchanged name is accepted even though it is not unique.
				if (zoneSetNameTextField.IsValid() && (zoneSetNameTextField.IsUniqueName(
						false, this.dBases.getZoningDatabase()) ||
						zoneSetNameTextField.GetText().equals((String)selectZoneSetComboBox.getSelectedItem()))) {
					isValid = true;
				}
			} else {
				if (zoneSetNameTextField.IsValid() && zoneSetNameTextField.IsUniqueName(false, this.dBases.getZoningDatabase())) {
					isValid = true;
				}
			}
		}
		assignButton.setEnabled(isValid);
	}

	/**
	 * This function indicates is any change in configuration...
	 */
	public boolean isConfigurationChanged() {
		boolean isChanged = false;
		// The combo box is read only in modify mode, where it always holds at least the
		// placeholder. A submitted assignment never counts as an unsaved change.
		if (assignButton != null && ! assignButton.isSubmitted() &&
				((zoneSetNameTextField.IsChanged() && (!isModifyZoneSet ||  !zoneSetNameTextField.GetText().equals(
						selectZoneSetComboBox.getSelectedItem().toString()))) || zoneDefinitionChanged)) {
			isChanged = true;
		}
		return isChanged;
	}

	// Listen key action
	class KeyBoardListener extends KeyAdapter {
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == e.VK_DOWN || e.getKeyCode() == e.VK_UP || e.getKeyCode() == e.VK_LEFT || e.getKeyCode() == e.VK_RIGHT
					|| e.getKeyCode() == e.VK_KP_DOWN || e.getKeyCode() == e.VK_KP_UP || e.getKeyCode() == e.VK_KP_LEFT || e.getKeyCode() == e.VK_KP_RIGHT
					|| e.getKeyChar() == ' ' || e.getKeyChar() == '\t') {
			} else {
				// Keys other than arrows, space and tab are consumed so the JTable's key bindings
				// never start editing a cell.
				e.consume();
			}
		}
		public void keyTyped(KeyEvent e) {
			int column = zoneGroupTable.getSelectedColumn();
			int row = zoneGroupTable.getSelectedRow();
			if (e.getKeyChar() == ' ') {
				zoneGroupTable.setCellSelectionEnabled(true);
				// Space toggles the selected matrix cell, while on the label column it opens the
				// zone group view instead.
				if (column > 0 && row >= 0) {
					updateTable(column, row);
				} else if (column == 0) {
					new ViewZoneGroupDialog(dBases, row);
				} else {
				}
				zoneGroupTable.setCellSelectionEnabled(false);
			} else {
				zoneGroupTable.clearSelection();
				e.consume();
			}
		}
		public void keyReleased(KeyEvent e) {
		}
	}

	class TableListener extends MouseAdapter {
		public void mouseReleased(MouseEvent e) {
			// The table is disabled while the matrix is recomputed and enabled again once it is
			// done.
			zoneGroupTable.setEnabled(false);
			if (e.getClickCount() == 2) {
				e.consume();
			}
			Point pt = new Point(e.getX(), e.getY());
			int column = zoneGroupTable.columnAtPoint(pt);
			int row = zoneGroupTable.rowAtPoint(pt);
			updateTable(column, row);
			zoneGroupTable.setEnabled(true);
		}

		public void mousePressed(MouseEvent e) {
			if (e.getClickCount() == 2) {
				e.consume();
			}
			zoneGroupTable.setEnabled(false);
			JTable target = (JTable) e.getComponent();
			int column = target.columnAtPoint(e.getPoint());
			int row = target.rowAtPoint(e.getPoint());
			// The label column opens the zone group view. The following mouseReleased reaches
			// updateTable, which ignores column 0.
			if (column == 0) {
				new ViewZoneGroupDialog(dBases, row);
			}
		}
	}
}
