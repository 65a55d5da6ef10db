/*
 * Shows zone groups from the zoning database in a list and, for each selected group, shows its
 * descriptors as table rows of expander and phys numbers. In delete mode it also deletes the
 * selected groups on the server. The mode flag given to the constructor decides which groups are
 * listed: in delete mode, only groups not referenced by any zone set descriptor; otherwise, all
 * groups followed by active copies marked with an asterisk. It also decides whether a Delete
 * button exists. zonegroupsIdList stays index-aligned with the list model, and each selection
 * change clears the table and rebuilds it from the selected indices through that id list.
 */
package Dialogs;

import Services.SdmDatabaseInterface;
import Services.SdmServerException;
import Services.ZoneGroupInfo;

import Utils.ColorHash;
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
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * doneButton, rescanButton, assignButton, contentPane and focusingAdapter are not declared here
 * and come from GenericZoningPanel.
 */
public class ViewDeleteZoneGroupPanel extends GenericZoningPanel{

	/**
	 * Owner for the focus adapter, and the dialog that DoneButtonPressed disposes.
	 */
	private ViewDeleteZoneGroupDialog parentDlg;
	private JList zoneGroupsList;
	private DefaultListModel zonegroupsListModel = new DefaultListModel();
	/**
	 * Index-aligned with zonegroupsListModel, so list entry i names the group whose id is element
	 * i here. Both are cleared and refilled together, and selected indices are mapped to ids
	 * through this list.
	 */
	private List<Long> zonegroupsIdList = new ArrayList<Long>();
	
	private JTable viewZoneGroupTable;
	/**
	 * Given to the table model as its data vector, so deleteRow empties the table by clearing this
	 * Vector directly.
	 */
	private Vector<Vector<String>> viewZoneGroupTableRows;
	private Vector<String> viewZoneGroupTableColumns;
	private DefaultTableModel viewZoneGroupTableModel;
	private JScrollPane viewZoneGroupTableScrollPane;
	/**
	 * Set by DoneButtonPressed and reported by CheckCloseDialog; nothing in this class resets it.
	 */
	private boolean doneButtonPressed = false;
	private JPanel mainPanel = new JPanel();
	private JScrollPane mainScrollPane;
	
	private JLabel zoneGroupLabel = new JLabel(Resource.getString("SELECT_ONE_OR_MORE_ZONE_GROUPS_LABEL", "Select one or more zone groups:"));
	private JCheckBox viewAllZoneGroupCheckBox ;
	private JPanel buttonPanel;
	/**
	 * True for the delete dialog: only groups outside every zone set are listed, a Delete button
	 * is added and the note text differs. It must be set before addNotesPanel and addAssignButton
	 * run.
	 */
	private boolean isDeleteZoneGroupDialog = false;
	/**
	 * Flips after each group is added, so consecutive groups alternate between marked gray rows
	 * and plain rows.
	 */
	private boolean changeColor = false;
	NotesPanel notesPanel = null;
		
	private static final long serialVersionUID = -7785120938605818199L;
		
	public ViewDeleteZoneGroupPanel(SdmDatabaseInterface dBases, ViewDeleteZoneGroupDialog parentDlg, boolean isDeleteZoneGroupDialog) {
		super(dBases);
		this.parentDlg = parentDlg;
		this.dBases = dBases;
		this.isDeleteZoneGroupDialog = isDeleteZoneGroupDialog;
		// isDeleteZoneGroupDialog is assigned on the line above because addNotesPanel reads it to
		// choose the note text.
		notesPanel = addNotesPanel();
		buttonPanel = new JPanel();
		rescanButton = new RescanButton(this);
		rescanButton.SetSdmServer(dBases.getSdmServer());
		// Runs after buttonPanel exists, since in delete mode it adds the Delete button there,
		// ahead of Done and Rescan.
		addAssignButton();
		buttonPanel.add(this.doneButton);
		buttonPanel.add(this.rescanButton);
		
		focusingAdapter = new DialogFocusAdapter(this.parentDlg, this.doneButton);
		this.doneButton.addFocusListener(focusingAdapter);
		this.rescanButton.addFocusListener(focusingAdapter);
		
		viewAllZoneGroupCheckBox = new JCheckBox(Resource.getString("SELECT_ALL_ZONE_GROUPS_LABEL", "Select all zone groups"));
		viewAllZoneGroupCheckBox.setOpaque(false);
		zoneGroupsList = new JList(zonegroupsListModel);
		JScrollPane pane = new JScrollPane(zoneGroupsList);
		zoneGroupsList.addListSelectionListener(new ListSelectionListener(){
		    // Each selection change rebuilds the table from scratch: rows and gray marks are
		    // cleared, then every selected group is appended in index order. Unchecking select-all
		    // here is why addAllRow must check it again after changing the selection.
		    public void valueChanged(ListSelectionEvent e){
		    	deleteRow();
		    	viewAllZoneGroupCheckBox.setSelected(false);
		    	if(zoneGroupsList.getSelectedIndices().length > 0) {
				    for(int i=0;i<zoneGroupsList.getSelectedIndices().length;i++) {
				    	addZoneGroupToTable(zoneGroupsList.getSelectedIndices()[i]);		        
				    }
		    	}
		    	// In delete mode Delete starts disabled in addAssignButton and becomes usable once
		    	// something is selected.
		    	if(isDeleteZoneGroupDialog && zoneGroupsList.getSelectedIndices().length > 0) {
		    		assignButton.setEnabled(true);
		    	}
		    }
		}); 
		
		
		
		viewZoneGroupTableRows = new Vector<Vector<String>>();
		viewZoneGroupTableColumns = new Vector<String>();
		// Columns must be filled before setDataVector below, which takes this vector as the column
		// identifiers; the leading space pads each header text.
		addColumns( new String[] {
                " " + ZoningConstant.ZONE_GROUP,
                " "+ ZoningConstant.EXPANDER,
                " "+ ZoningConstant.PHYS });
		viewZoneGroupTableModel = new DefaultTableModel();
		viewZoneGroupTableModel.setDataVector(viewZoneGroupTableRows, viewZoneGroupTableColumns);
		viewZoneGroupTable = new JTable(viewZoneGroupTableModel);
		viewZoneGroupTableScrollPane = new JScrollPane(viewZoneGroupTable);
		JViewport viewport = new JViewport();
		viewport.setOpaque(false);
		// A non-opaque viewport for the column header keeps the header area from painting its own
		// background.
		viewZoneGroupTableScrollPane.setColumnHeader(viewport);
		
		viewZoneGroupTable.getColumnModel().getColumn(0).setMaxWidth(380);
		viewZoneGroupTable.getColumnModel().getColumn(1).setMaxWidth(280);
		// The table is display only: disabled, with no row selection and no column reordering.
		viewZoneGroupTable.setEnabled(false);
		EmptyBorder border = new EmptyBorder(0, 0, 0, 0);
		viewZoneGroupTableScrollPane.setViewportBorder(border);
		viewZoneGroupTableScrollPane.setBorder(border);
		viewZoneGroupTableScrollPane.setOpaque(false);
		viewZoneGroupTableScrollPane.getViewport().setOpaque(false);
		viewZoneGroupTable.setRowSelectionAllowed(false);
		viewZoneGroupTable.getTableHeader().setReorderingAllowed(false);
		// Column 2 holds the phys list and gets TextAreaCellRenderer; the other columns use
		// CustomTableCellRenderer, whose static grayRows this class fills.
		for(int i=0; i<viewZoneGroupTable.getColumnModel().getColumnCount(); i++) {
			if( i!=2) {
				viewZoneGroupTable.getColumnModel()
				.getColumn(i).setCellRenderer(new CustomTableCellRenderer());
			} else {
				viewZoneGroupTable.getColumnModel()
				.getColumn(i).setCellRenderer(new TextAreaCellRenderer());
			}
		}
		
		viewZoneGroupTable.getTableHeader().setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR3"));
		viewZoneGroupTable.getTableHeader().setOpaque(false);
		((DefaultTableCellRenderer)viewZoneGroupTable.getTableHeader()
		.getDefaultRenderer())
		.setHorizontalAlignment(SwingConstants.LEFT);
		viewZoneGroupTable.getTableHeader().setFont(viewZoneGroupTable.getTableHeader().getFont().deriveFont(Font.BOLD));
		// The header stays hidden until addZoneGroupToTable adds a group, and RestoreValues hides
		// it again.
		viewZoneGroupTable.getTableHeader().setVisible(false);

		
		viewAllZoneGroupCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Checking selects every index through addAllRow; unchecking clears the table and
				// rebuilds the list through RestoreValues.
				if(viewAllZoneGroupCheckBox.isSelected()) {
					System.out.println("Show all zone groups worker started");
					addAllRow();
					System.out.println("Show all zone groups worker exited");
				}
				else {
					RestoreValues();
				}
			}
		});
		
		
		
		 

		mainScrollPane = new JScrollPane();
		mainScrollPane.setViewportView(mainPanel);
		contentPane.add(notesPanel, BorderLayout.NORTH);
		contentPane.add(mainScrollPane,BorderLayout.CENTER);
		contentPane.add(buttonPanel,BorderLayout.SOUTH);
		
		GroupLayout layout =new GroupLayout(mainPanel);
		mainPanel.setLayout(layout);
		
		JPanel panel = new JPanel();
		panel.add(viewAllZoneGroupCheckBox);
		// The list is filled before index 0 is selected, so the first group, if any, is shown when
		// the dialog opens.
		populateZonegroupsListModel();
		zoneGroupsList.setSelectedIndex(0);
				
		 layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()                                                      
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()                                                          
                        .addGap(5, 5, 5)
                        .addComponent(pane , GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(viewZoneGroupTableScrollPane, GroupLayout.PREFERRED_SIZE, 700, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createSequentialGroup()                                                          
                        .addContainerGap()
                        .addComponent(panel))
                        .addGroup(layout.createSequentialGroup()                                                            
                        .addGap(5, 5, 5)                                                            
                        .addComponent(zoneGroupLabel,GroupLayout.PREFERRED_SIZE,250, GroupLayout.PREFERRED_SIZE)))));
 
        // The list and the table each get the screen height minus 440, for example 640 pixels on a
        // 1080-pixel screen; the list is 260 pixels wide and the table 700.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(zoneGroupLabel)
                .addGap(5, 5, 5)                                                  
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)                                                  
                        .addComponent(viewZoneGroupTableScrollPane, GroupLayout.PREFERRED_SIZE, WindowUtils.SCREEN_BOUNDS.height - 440, GroupLayout.PREFERRED_SIZE)                                                  
                        .addComponent(pane, GroupLayout.PREFERRED_SIZE,WindowUtils.SCREEN_BOUNDS.height - 440, GroupLayout.PREFERRED_SIZE))
                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                 .addComponent(panel)));
	}
	
	/**
	 * Picks the note for the mode, looked up by resource key with the shown HTML as fallback.
	 */
	private NotesPanel addNotesPanel() {
		if(isDeleteZoneGroupDialog) {
			return new NotesPanel(Resource.getString("DELETE_ZONE_GROUP_NOTE_LABEL","<html>- Only zone groups which are not presently members of zone sets may be deleted. <br>- Rescan button will refresh and reset the dialog.</html>"), "","");
		}
		else{
			return new NotesPanel(Resource.getString("VIEW_ZONE_GROUP_NOTE_LABEL","<html>- Active Zone Groups, which are copies takenat activation, are noted by the presence of"+
		"an *(asterisk) appended to the name.<br>- Rescan button will refresh and reset the dialog.</html>"), "","");
			
		}
	}
	
	private void addAssignButton() {
		if(isDeleteZoneGroupDialog) {
			 assignButton = new SubmitButton(Resource.getResourceMnemonic(Resource.getString("DELETE_BUTTON_LABEL", "Delete")));
			 assignButton.SetSdmServer(dBases.getSdmServer());
			 assignButton.SetBaseSubmitButtonIntf(this);
			 buttonPanel.add(assignButton);
			 assignButton.setEnabled(false);
		}
	}
	
	private void populateZonegroupsListModel() {
		zonegroupsListModel.clear();
		zonegroupsIdList.clear();
		if(isDeleteZoneGroupDialog) {
			Set<Long> set = new HashSet<Long>();
			// Any group id that appears as the A or B side of a descriptor in any zone set is
			// collected, and those groups are left out of the list. A null or empty ZoneSets array
			// leaves the set empty, so every group is listed.
			if(dBases.getZoningDatabase().ZoneSets!=null && dBases.getZoningDatabase().ZoneSets.length > 0) {
				for(int i=0; i<dBases.getZoningDatabase().ZoneSets.length; i++) {
					for(int j=0;j<dBases.getZoningDatabase().ZoneSets[i].Descriptors.length;j++) {
							set.add(dBases.getZoningDatabase().ZoneSets[i].Descriptors[j].A);
							set.add(dBases.getZoningDatabase().ZoneSets[i].Descriptors[j].B);
					}
				}
			}
			for(int i=0; i<dBases.getZoningDatabase().ZoneGroups.length; i++) {
				if(!set.contains(dBases.getZoningDatabase().ZoneGroups[i].Id)) {
					zonegroupsListModel.addElement(StringUtils.ByteArrayToString(dBases.getZoningDatabase().ZoneGroups[i].Name));
					zonegroupsIdList.add(dBases.getZoningDatabase().ZoneGroups[i].Id);
				}
			}
		}
		else {
			// View mode lists stored groups first, then active copies with "*" appended, so the id
			// list holds stored ids followed by active ids in the same order.
			for(int i=0; i<dBases.getZoningDatabase().ZoneGroups.length; i++) {
				zonegroupsListModel.addElement(StringUtils.ByteArrayToString(dBases.getZoningDatabase().ZoneGroups[i].Name));
				zonegroupsIdList.add(dBases.getZoningDatabase().ZoneGroups[i].Id);
			}
			
			if(dBases.getZoningDatabase().ActiveZoneGroups != null) {
				for(int i=0; i<dBases.getZoningDatabase().ActiveZoneGroups.length; i++) {
					zonegroupsListModel.addElement(StringUtils.ByteArrayToString(dBases.getZoningDatabase().ActiveZoneGroups[i].Name) + "*");
					zonegroupsIdList.add(dBases.getZoningDatabase().ActiveZoneGroups[i].Id);
				}
			} 	
		}
		// Select-all is disabled when nothing is listed.
		if(zonegroupsListModel.size() < 1) {
			viewAllZoneGroupCheckBox.setEnabled(false);
		}
		else {
			viewAllZoneGroupCheckBox.setEnabled(true);
		}
		// Selecting index 0 and then clearing leaves nothing selected, while passing through the
		// selection listener, which empties the table and unchecks select-all.
		zoneGroupsList.setSelectedIndex(0);
		zoneGroupsList.clearSelection();
	}

	public void addColumns(String[] objects)
    {
        for(int i = 0; i < objects.length; i++)
        	viewZoneGroupTableColumns.addElement(objects[i]);
        
    }
	 
	/**
	 * Clears the selection and the table, then selects indices 0 to length-1, where length counts
	 * stored plus active groups; for example, 3 stored and 2 active give indices 0 to 4. The
	 * listener refills the table and unchecks the box, so the box is checked again afterwards.
	 */
	public void addAllRow() {
		
		zoneGroupsList.clearSelection();
		deleteRow();
		int length = dBases.getZoningDatabase().ZoneGroups.length;
		if(dBases.getZoningDatabase().ActiveZoneGroups != null) {
			length += dBases.getZoningDatabase().ActiveZoneGroups.length;
		}
		int[] array = new int[length];
		for(int i=0; i< array.length; i++) {
			array[i] = i;
		}
		 zoneGroupsList.setSelectedIndices(array);
		 viewAllZoneGroupCheckBox.setSelected(true);
		
	}
	/**
	 * Appends the rows for list entry idx: the id taken from zonegroupsIdList picks the group, and
	 * each of its descriptors becomes one row. A group with no descriptors gets a single row with
	 * blank expander and phys cells.
	 */
	public void addZoneGroupToTable(int  idx) {
		

							String zoneGroupName = "";
							Vector<String> vector = new Vector<String>();
							ZoneGroupInfo requiredZG = null;
							String isActiveFlag = "";
							long id = zonegroupsIdList.get(idx);
							// ids below 1000 belong to active zone group copies
							if(id >= 1000) {
								requiredZG = findZoneGroupInfo(dBases.getZoningDatabase().ZoneGroups, id);
							}
							else {
								requiredZG = findZoneGroupInfo(dBases.getZoningDatabase().ActiveZoneGroups, id);
								isActiveFlag = "*";
							}
								zoneGroupName =  StringUtils.ByteArrayToString(requiredZG.Name)+ isActiveFlag;
							//populate rows
							if(requiredZG != null && requiredZG.Descriptors.length > 0) {
								for (int j=0; j<requiredZG.Descriptors.length; j++) {
									
									// The expander cell shows the alias for the SAS address when
									// the alias database has one, otherwise the address as 16
									// zero-padded hex digits; for example, 0x5000ABCD gives
									// 000000005000abcd.
									long sasAddress = requiredZG.Descriptors[j].ZoningExpanderSASAddress;
									String dataValue = "";
									String expander = "";
									String name = null;
									name = dBases.getAliasDatabase().GetAliasName(sasAddress);
									if (name != null)
									{
										expander = name;
									}
									else
									{
										expander = String.format("%1$016x", sasAddress);
									}
									// Only the first NumberPhys entries of Phys are printed.
									// Masking with 255 keeps the low eight bits, so phys 0, 1 and
									// -128 give "0 1 128 ", with a trailing space.
									for (int k=0; k < requiredZG.Descriptors[j].NumberPhys; k++) {
										dataValue += (requiredZG.Descriptors[j].Phys[k] & 255) + " ";
									}						
										
										vector = addElement(zoneGroupName,expander, dataValue);
										if(changeColor) {
											// The mark is the current row count, which is the
											// index the next addRow takes, so only this group's
											// rows are marked.
											CustomTableCellRenderer.grayRows.add(viewZoneGroupTableRows.size());
										}
										viewZoneGroupTableModel.addRow(vector);
										// The name is blanked after the first row, so later rows
										// of the same group show only expander and phys.
										zoneGroupName = ""; 
										
									
								}
							}
							else {
								vector = addElement(zoneGroupName,"", "");
								if(changeColor) {
									CustomTableCellRenderer.grayRows.add(viewZoneGroupTableRows.size());
								}
								viewZoneGroupTableModel.addRow(vector);
								zoneGroupName = "";
							}
							// Toggled once per group, not once per row, so marking changes only at
							// group boundaries.
							changeColor = !changeColor;
							viewZoneGroupTable.getTableHeader().setVisible(true);
							viewZoneGroupTable.updateUI();
					}
	
	
/**
 * Linear scan that returns the last element whose Id equals id, or null when none matches.
 */
private ZoneGroupInfo findZoneGroupInfo(ZoneGroupInfo[] zoneGroups, long id) {
	ZoneGroupInfo requiredZG = null;
	for(int i=0; i<zoneGroups.length; i++) {
		if(id == zoneGroups[i].Id) {
			requiredZG = zoneGroups[i];
		}
	}
	return requiredZG;
}



	 
	/**
	 * Builds one row in column order: zone group, expander, phys.
	 */
	public Vector<String> addElement(String zoneGroup, String expander, String phys) {
		Vector<String> v = new Vector<String> ();
		v.addElement(zoneGroup);
		v.addElement(expander);
		v.addElement(phys);

		return v;
	}
	
	/**
	 * Clears the gray marks and the rows together so that no mark outlives its row; updateUI
	 * redraws the emptied table.
	 */
	private void deleteRow() {
		
		CustomTableCellRenderer.grayRows.clear();
		viewZoneGroupTableRows.clear();
		viewZoneGroupTable.updateUI();
	}
	
	/**
	 * The request is recorded even when Done is disabled, but the dialog is disposed only when
	 * Done is enabled.
	 */
	public void DoneButtonPressed()
	{
		doneButtonPressed = true;
		if (doneButton.isEnabled())
			parentDlg.dispose();
	}
	   
    /**
     * Toggles Done and Rescan. When called with "Rescan", it also rebuilds the list, clears the
     * table and selects the first entry, which refills the table through the listener.
     */
    public void SetComponentEnables(String calledFrom, boolean enabled)
	{
		doneButton.setEnabled(enabled);
		rescanButton.setEnabled(enabled);
		if(calledFrom.equals("Rescan")) {
			RestoreValues();
			zoneGroupsList.setSelectedIndex(0);

		}
		
	}
	
	/**
	 * Rebuilds the list from dBases, empties the table, hides the header and refreshes the notes;
	 * runs when select-all is unchecked and after a rescan.
	 */
	public void RestoreValues() {
		populateZonegroupsListModel();	
		deleteRow();
		viewZoneGroupTable.getTableHeader().setVisible(false);
		notesPanel.updateNotes();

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
	 * Makes Done the focus adapter's default button again.
	 */
	public void ItemChanged() {
		
		focusingAdapter.SetDefaultButton(this.doneButton);
	}
	
	public DialogFocusAdapter GetDialogFocusAdapter()
	{
		return focusingAdapter;
	}

	@Override
	public void PerformSubmitOperation() throws SdmServerException {
		// A single selected group is deleted at once with no prompt, while several need the
		// confirm box first. Ids are read from zonegroupsIdList before populateZonegroupsListModel
		// clears and refills it.
		int[] indexes = zoneGroupsList.getSelectedIndices();
				if(indexes.length==1){
					dBases.getSdmServer().DeleteZoneGroup(zonegroupsIdList.get(indexes[0]));
					// Poll runs after the delete and before the list is rebuilt, so the rebuilt
					// list reads the zoning database after the server was polled.
					dBases.getSdmServer().Poll();
					populateZonegroupsListModel();
					deleteRow();
				}
				else if(indexes.length>1) {
					String[] msg = Resource.getResourceMnemonic(Resource.getString("DELETE_CONFIRM_TEXT", "Check to confirm delete"));
					String[] ok = Resource.getResourceMnemonic(Resource.getString(
							"DELETE_BUTTON_LABEL", "Delete"));
					String[] cancel = Resource.getResourceMnemonic(Resource.getString(
							"CANCEL_BUTTON_LABEL", "Cancel"));
					if(CustomMsgBox.confirmWithCheck(Resource.getString("DELET_ZONE_GROUP_LABEL", "Delete Zone Group"),msg, ok, cancel)) {
						// Groups are deleted by id in selection order, followed by one poll for
						// the whole batch.
						for(int i=0; i<indexes.length; i++) {
							dBases.getSdmServer().DeleteZoneGroup(zonegroupsIdList.get(indexes[i]));
						}
						dBases.getSdmServer().Poll();
						populateZonegroupsListModel();
						deleteRow();
					}
					else {
						// On cancel nothing is deleted, the selection is kept and Delete is
						// enabled again.
						assignButton.setEnabled(true);
					}
				}
	}

	@Override
	public boolean isConfigurationChanged() {
		// Always reports no pending changes.
		return false;
	}
	
	
}
