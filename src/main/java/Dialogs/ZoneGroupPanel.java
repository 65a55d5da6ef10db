/*
 * Shows, for one end device, a read-only Swing view of two things: its own zone group in the
 * active zone set, and the zone groups that the active zone set's descriptors pair with that
 * group. Each row lists the group name with a trailing asterisk, a four-digit id, and the end
 * devices attached through the group's expander phys. The constructor builds nothing; SetEntries
 * (and Refresh, which calls it) installs a fresh GroupLayout and then rebuilds every component on
 * the Swing event thread. The rebuild clears the panel and lays out two titled table panels inside
 * a scroll pane. It fills the membership table first and the permissions table second, then pads
 * the grid with empty labels according to how many rows were added. Rows are looked up through the
 * database interface: zone groups by id, expanders by SAS address, and end devices by matching
 * their parent phys against each group descriptor's phys.
 */
package Dialogs;

import SDM.SdmZoneGroupDescriptor;
import SDM.SdmZoneSetInfo;

import Services.EndDeviceInfo;
import Services.ExpanderInfo;
import Services.PhyDatabase;
import Services.SdmDatabaseInterface;
import Services.ZoneGroupInfo;

import Utils.ContextPanelInterface;
import Utils.CustomTableCellRenderer;
import Utils.Resource;
import Utils.StringUtils;
import Utils.TextAreaCellRenderer;
import Utils.ZoningConstant;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 * The layout, scroll pane, inner panel, tables, models and row vectors are all replaced on each
 * rebuild, so any reference kept to them goes stale after Refresh.
 */
public class ZoneGroupPanel extends JPanel implements ContextPanelInterface {
    private JTable zoneGroupMembershipTable;
    private Vector<Vector<String>> zoneGroupMembershipRows;
    private Vector<String> zoneGroupMembershipColumns;
    private DefaultTableModel zoneGroupMembershipModel;
    private JTable zoneGroupPermissionsTable;
    private Vector<Vector<String>> zoneGroupPermissionsRows;
    private Vector<String> zoneGroupPermissionsColumns;
    private DefaultTableModel zoneGroupPermissionsModel;
    private EndDeviceInfo device;
    /**
     * Total rows added to both tables in the current rebuild. It is reset before population and
     * decides how many filler labels go below the tables.
     */
    private long noOfRow;
    private JScrollPane viewZoneGroupInfoScrollPane = new JScrollPane();
    private JPanel viewZoneGroupInfoPanel = new JPanel();
    /**
     * Null until SetEntries runs; designJScrollPane dereferences it, so nothing may be built
     * before SetEntries.
     */
    private GroupLayout layout = null;
    private SdmDatabaseInterface dBases = null;
    private static final long serialVersionUID = -2595429144897636146L;

    /**
     * Only stores the device and the database interface; SetEntries must be called before the
     * panel shows anything.
     */
    public ZoneGroupPanel(EndDeviceInfo deviceInfo, SdmDatabaseInterface dataBases) {
        device = deviceInfo;
        dBases = dataBases;
    }

    /**
     * Sets a new GroupLayout from the calling thread. It then builds the content directly when
     * already on the event dispatch thread, or queues it with invokeLater otherwise, so components
     * are only created and added on that thread.
     */
    public void SetEntries() {
        layout = new GroupLayout(this);
        setLayout(layout);
        if (SwingUtilities.isEventDispatchThread()) {
            designCompleteJScrollPane();
        }
        else
            SwingUtilities.invokeLater(new Runnable () {
                public void run() { designCompleteJScrollPane(); }
            });
    }

    /**
     * The previous scroll pane is removed, and the scroll pane and panel must be recreated before
     * designJScrollPane, because that method registers this scroll pane in the new layout.
     */
    private void designCompleteJScrollPane() {
        removeAll();
        viewZoneGroupInfoScrollPane = new JScrollPane();
        viewZoneGroupInfoPanel = new JPanel();
        designJScrollPane();
        // The inner panel is a single column; every section reuses this constraint object with
        // only gridy changed, so each cell stretches both ways with equal weight.
        viewZoneGroupInfoPanel.setLayout(new GridBagLayout());
        GridBagConstraints viewZoneGroupInfoPanelConstraints = new GridBagConstraints();
        viewZoneGroupInfoPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
        viewZoneGroupInfoPanelConstraints.fill = GridBagConstraints.BOTH;
        viewZoneGroupInfoPanelConstraints.gridwidth = 1;
        viewZoneGroupInfoPanelConstraints.weightx = 1;
        viewZoneGroupInfoPanelConstraints.weighty = 1;
        viewZoneGroupInfoPanelConstraints.gridx = 0;
        viewZoneGroupInfoPanelConstraints.gridy = 0;

        /********Zone Group Membership Panel***************/
        JPanel zoneGroupMembershipPanel = new JPanel();
        zoneGroupMembershipPanel.setLayout(new GridBagLayout());
        GridBagConstraints zoneGroupMembershipPanelConstraints = new GridBagConstraints();
        zoneGroupMembershipPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
        zoneGroupMembershipPanelConstraints.fill = GridBagConstraints.BOTH;
        zoneGroupMembershipPanelConstraints.gridwidth = 1;
        zoneGroupMembershipPanelConstraints.weightx = 1;
        zoneGroupMembershipPanelConstraints.weighty = 1;
        zoneGroupMembershipPanelConstraints.gridx = 0;
        zoneGroupMembershipPanelConstraints.gridy = 0;
        zoneGroupMembershipPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("ZONE_GROUP_MEMBERSHIP_HEADER_LABEL", "Zone Group Membership")));
        // Both tables use these three headings, in the order addElement fills rows: group name,
        // id, end devices.
        String[] outPutdata = {" " + ZoningConstant.ZONE_GROUP, ZoningConstant.ID, ZoningConstant.END_DEVICE};
        zoneGroupMembershipModel = new DefaultTableModel();
        zoneGroupMembershipTable = new JTable(zoneGroupMembershipModel);
        zoneGroupMembershipRows = new Vector<Vector<String>>();
        zoneGroupMembershipColumns = new Vector<String>();
        addColumns(zoneGroupMembershipColumns, outPutdata);
        // Must come before designTable, because zoneGroupTableColumnProperty configures the
        // columns the model has just created; with no columns yet it would configure nothing.
        zoneGroupMembershipModel.setDataVector(zoneGroupMembershipRows, zoneGroupMembershipColumns);
        designTable(zoneGroupMembershipTable);
        // A JTable that is not inside a JScrollPane shows no header, so the header is added as its
        // own component in row 0 above the table.
        zoneGroupMembershipPanel.add(zoneGroupMembershipTable.getTableHeader(), zoneGroupMembershipPanelConstraints);
        zoneGroupMembershipPanelConstraints.gridx = 0;
        zoneGroupMembershipPanelConstraints.gridy = 1;
        zoneGroupMembershipPanel.add(zoneGroupMembershipTable, zoneGroupMembershipPanelConstraints);
        viewZoneGroupInfoPanel.add(zoneGroupMembershipPanel, viewZoneGroupInfoPanelConstraints);

        viewZoneGroupInfoPanelConstraints.gridx = 0;
        viewZoneGroupInfoPanelConstraints.gridy = 1;
        // Empty label in grid row 1 acts as a spacer between the membership and permission
        // sections.
        viewZoneGroupInfoPanel.add(new JLabel(), viewZoneGroupInfoPanelConstraints);

        /********Zone Group Permission Panel***************/
        JPanel zoneGroupPermissionsPanel = new JPanel();
        zoneGroupPermissionsPanel.setLayout(new GridBagLayout());
        GridBagConstraints zoneGroupPermissionsPanelConstraints = new GridBagConstraints();
        zoneGroupPermissionsPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
        zoneGroupPermissionsPanelConstraints.fill = GridBagConstraints.BOTH;
        zoneGroupPermissionsPanelConstraints.gridwidth = 1;
        zoneGroupPermissionsPanelConstraints.weightx = 1;
        zoneGroupPermissionsPanelConstraints.weighty = 1;
        zoneGroupPermissionsPanelConstraints.gridx = 0;
        zoneGroupPermissionsPanelConstraints.gridy = 0;
        zoneGroupPermissionsPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("ZONE_GROUP_PERMISSIONS_HEADER_LABEL", "Zone Group Permission")));
        zoneGroupPermissionsModel = new DefaultTableModel();
        zoneGroupPermissionsTable = new JTable(zoneGroupPermissionsModel);
        zoneGroupPermissionsRows = new Vector<Vector<String>>();
        zoneGroupPermissionsColumns = new Vector<String>();
        // The permissions table reuses the membership headings.
        addColumns(zoneGroupPermissionsColumns, outPutdata);
        zoneGroupPermissionsModel.setDataVector(zoneGroupPermissionsRows, zoneGroupPermissionsColumns);
        designTable(zoneGroupPermissionsTable);
        zoneGroupPermissionsPanel.add(zoneGroupPermissionsTable.getTableHeader(), zoneGroupPermissionsPanelConstraints);
        zoneGroupPermissionsPanelConstraints.gridx = 0;
        zoneGroupPermissionsPanelConstraints.gridy = 1;
        zoneGroupPermissionsPanel.add(zoneGroupPermissionsTable, zoneGroupPermissionsPanelConstraints);

        // Zone Group Permission

        viewZoneGroupInfoPanelConstraints.gridx = 0;
        viewZoneGroupInfoPanelConstraints.gridy = 2;
        viewZoneGroupInfoPanel.add(zoneGroupPermissionsPanel, viewZoneGroupInfoPanelConstraints);
        // Both populate methods add to this count, so it is cleared here; otherwise rows from
        // earlier builds would shrink the filler area.
        noOfRow = 0;
        // Headers start hidden, and each populate method shows its header only if it added a row,
        // so an empty section shows just its titled border.
        zoneGroupMembershipTable.getTableHeader().setVisible(false);
        populateZoneGroupMembershipTable();
        zoneGroupPermissionsTable.getTableHeader().setVisible(false);
        populateZoneGroupPermissionsTable();
        // Empty labels take grid rows 3 up to 14 - noOfRow. With 1 membership row and 3 permission
        // rows, noOfRow is 4 and labels go in rows 3 to 10; at 12 or more rows none are added.
        for(int i = 3; i < (15-noOfRow); i++) {
            viewZoneGroupInfoPanelConstraints.gridx = 0;
            viewZoneGroupInfoPanelConstraints.gridy = i;
            viewZoneGroupInfoPanel.add(new JLabel(), viewZoneGroupInfoPanelConstraints);
        }
        // Components were removed and added, possibly on a panel already on screen, so layout and
        // painting are redone here.
        validate();
        repaint();

    }

    /**
     * Registers the current scroll pane as the only component of the GroupLayout, with container
     * gaps on every side, a preferred size of 380 by 278 and unlimited growth. It then makes the
     * inner panel the scroll pane's view.
     */
    private void designJScrollPane() {
        viewZoneGroupInfoScrollPane.setBorder(null);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGroup(layout.createSequentialGroup().
                                addContainerGap().
                                addComponent(viewZoneGroupInfoScrollPane, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE).
                                addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGroup(layout.createSequentialGroup().
                                addContainerGap().
                                addComponent(viewZoneGroupInfoScrollPane, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE).
                                addContainerGap()));
        viewZoneGroupInfoScrollPane.setViewportView(viewZoneGroupInfoPanel);
    }

    private void designTable(JTable table){
        // Disabling the table makes it display-only, with no selection or editing; header
        // reordering is off so columns stay in the order addElement writes them.
        table.setEnabled(false);
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setOpaque(false);
        table.setOpaque(false);
        zoneGroupTableColumnProperty(table);

    }

    private void populateZoneGroupPermissionsTable() {
    	
    	// The TreeSet keeps partner ids sorted ascending and drops repeats, so each group gets one
    	// row even when several descriptors name it.
    	TreeSet zoneGroupIds = new TreeSet(); 
        if (dBases.getZoningDatabase().ActiveZoneSet != null) {
        	
			SdmZoneSetInfo activeZoneSet = dBases.getZoningDatabase().ActiveZoneSet;
			
			for (int i = 0; i < activeZoneSet.Descriptors.length; i++) {
				
				// A descriptor names two zone groups, A and B. When the device's group is one of
				// them, the other is collected; a descriptor pairing the group with itself adds
				// that group. Example: device group 5 with descriptors (5,8), (3,5), (5,5) and
				// (8,5) yields {3, 5, 8}.
				if (device.ZoneGroup == activeZoneSet.Descriptors[i].A
						|| device.ZoneGroup == activeZoneSet.Descriptors[i].B) {
					
					if (activeZoneSet.Descriptors[i].A == activeZoneSet.Descriptors[i].B)
						zoneGroupIds.add(activeZoneSet.Descriptors[i].A);
					else {
						if (device.ZoneGroup == activeZoneSet.Descriptors[i].A)
							zoneGroupIds.add(activeZoneSet.Descriptors[i].B);
						else
							zoneGroupIds.add(activeZoneSet.Descriptors[i].A);
					}
				}
			}
			
			String zoneGroupId = "";
			
			for (Iterator iter = zoneGroupIds.iterator(); iter.hasNext();) {
				
				Vector<String> newRow = new Vector<String>();
				
				// Ids come back as Long from the raw set; an id with no matching active zone group
				// gets no row and no count.
				ZoneGroupInfo activeZoneGroup = findMembershipZoneGroup((Long) iter.next());
				
				if (activeZoneGroup != null) {
					StringBuilder devices = findEndDevice(activeZoneGroup.Descriptors);
					// Zone group ids are padded to four digits
					DecimalFormat formatter = new DecimalFormat("0000");
					// Example: Id 7 gives "0007", while an id longer than four digits such as
					// 12345 prints in full.
					zoneGroupId = formatter.format(activeZoneGroup.Id);
					// Cells follow the column order: name with an appended asterisk, padded id,
					// then newline-separated end device names.
					newRow = addElement(StringUtils.ByteArrayToString(activeZoneGroup.Name)
							+ "*", zoneGroupId, devices.toString());
					zoneGroupPermissionsRows.addElement(newRow);
					noOfRow++;
				}
			}
		}
		// Shows the header only when at least one permission row was added.
		if (zoneGroupPermissionsRows.size() > 0)
			zoneGroupPermissionsTable.getTableHeader().setVisible(true);
	}


    /**
     * Adds at most one row, for the device's own zone group, and only when an active zone set
     * exists and the group is found by id.
     */
    private void populateZoneGroupMembershipTable() {
        String zoneGroupId = "";

        if (dBases.getZoningDatabase().ActiveZoneSet != null) {
            Vector<String> newRow = new Vector<String>();
            
            ZoneGroupInfo activeZoneGroup = findMembershipZoneGroup(device.ZoneGroup);
            if (activeZoneGroup != null) {
                StringBuilder devices = findEndDevice(activeZoneGroup.Descriptors);
                // Zone group ids are padded to four digits
                DecimalFormat formatter=new DecimalFormat("0000");
                zoneGroupId = formatter.format(activeZoneGroup.Id);
                
                newRow = addElement(StringUtils.ByteArrayToString(activeZoneGroup.Name)+ "*", zoneGroupId,devices.toString());
                zoneGroupMembershipRows.addElement(newRow);
                noOfRow++;
            }
        }
       
        if(zoneGroupMembershipRows.size() > 0)
            zoneGroupMembershipTable.getTableHeader().setVisible(true);
    }

    /**
     * Collects display names of end devices on the phys each descriptor lists, using the expander
     * whose SAS address the descriptor names; a descriptor whose expander isn't found adds
     * nothing. Names are joined with newlines in discovery order, without repeats or empty names.
     * Any exception ends the scan and returns the names gathered so far.
     */
    private StringBuilder findEndDevice(SdmZoneGroupDescriptor[] source) {
        String endDevices = "";
        StringBuilder devicesBuffer=new StringBuilder();
        Set<String> validResults=new HashSet<String>();
        try{
            

            for (int i = 0; i < source.length; i++) {
                ExpanderInfo expanderInfo = findExpander(source[i].ZoningExpanderSASAddress);
                if (expanderInfo != null) {
                    PhyDatabase phyDatabase = expanderInfo.PhyDbase;
                    // This local shadows the panel's device field: below, it is each end device
                    // from the expander's database, not the device the panel was built for.
                    EndDeviceInfo device = null;
                    for (int j = 0; j < source[i].NumberPhys; j++) {
                        // Phys are compared as decimal strings of their byte values, so phy 12
                        // becomes "12".
                        String applicablePhyId = source[i].Phys[j] + "";
                        for (int k = 0; k < expanderInfo.EndDeviceDbase.Devices.length; k++) {
                            device = expanderInfo.EndDeviceDbase.Devices[k];
                            // If its virtual phy then skip that device
                            if (phyDatabase.IsVirtualPhy(device.NumberPhysToParent, device.PhysFromParent)) {
                                continue;
                            }
                            byte[] deviePhyFromParent = new byte[device.PhysFromParent.length];
                            byte[] phyIds = device.PhysFromParent;
                            boolean foundPhy = false;
                            // Only the first NumberPhysToParent entries of PhysFromParent count
                            // for the exact match.
                            for (int l = 0; l < device.NumberPhysToParent; l++) {
                                String phyId = phyIds[l] + "";
                                if (applicablePhyId.equals(phyId)) {
                                    foundPhy = true;
                                    break;
                                }
                            }
                            if (foundPhy) {
                                // After an exact match, every array entry whose text ends with the
                                // phy id adds the name. For example, phy 2 with PhysFromParent {2,
                                // 12} matches both entries, but validResults keeps the name only
                                // once.
                                for (int m = 0; (phyIds != null && m < phyIds.length); m++) {
                                    if ((phyIds[m] + "").endsWith(applicablePhyId)) {
                                        String displayDeviceName = "";
                                        // An alias, when set, wins over the device name; a device
                                        // name that trims to "0" leaves the name empty, so the
                                        // device is not listed.
                                        if (device.Names.AliasName != null) {
                                            displayDeviceName = device.Names.AliasName;
                                        } else {
                                            if (device.Names.DeviceName.trim().equals("0")) {
                                            } else {
                                                displayDeviceName = device.Names.DeviceName;
                                            }
                                        }
                                        if (!validResults.contains(displayDeviceName) && !displayDeviceName.equals("")) {
                                            if(devicesBuffer.length()>0)
                                                devicesBuffer.append("\n");
                                            devicesBuffer.append(displayDeviceName);
                                            validResults.add(displayDeviceName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return devicesBuffer;
    }

    /**
     * Linear scan returning the first expander with the given SAS address, or null when the
     * expander database is null or nothing matches.
     */
    private ExpanderInfo findExpander (long SASAddress) {
    	
        if (dBases.getExpanderDatabase() != null)
            for (int i = 0; i < dBases.getExpanderDatabase().Expanders.length; i++)
                if (dBases.getExpanderDatabase().Expanders[i].SASAddress == SASAddress)
                    return dBases.getExpanderDatabase().Expanders[i];
        return null;
    }

    /**
     * Returns the first active zone group with the given id, or null when there is no active zone
     * set or no match. It serves both the device's own group and every permission partner.
     */
    private ZoneGroupInfo findMembershipZoneGroup(long membershipZonegroupId) {

        if (dBases.getZoningDatabase().ActiveZoneSet != null) {
            for (int i = 0; i < dBases.getZoningDatabase().ActiveZoneGroups.length; i++) {
                if (dBases.getZoningDatabase().ActiveZoneGroups[i].Id == membershipZonegroupId) {
                    return dBases.getZoningDatabase().ActiveZoneGroups[i];
                }
            }
        }
        return null;
    }

    /**
     * Builds one three-cell row; the argument order must match the column headings.
     */
    public Vector<String> addElement(String zonegroupName,String id,String endDevices){

        Vector<String> v=new Vector<String>();
        v.addElement(zonegroupName);
        v.addElement(id);
        v.addElement(endDevices);
        return v;
    }

    /**
     * Appends the headings to v in array order, which fixes the table's column order.
     */
    public void addColumns(Vector<String> v,String[] column){

        for(int i=0;i<column.length;i++)
            v.add(column[i]);
    }

    /**
     * Columns 0 and 1 share one white, top-left-aligned CustomTableCellRenderer, with widths of
     * preferred 200 and max 430 for the name and preferred 40 and max 50 for the id. Every further
     * column, here the end devices, gets its own white TextAreaCellRenderer and no width limit.
     */
    private void zoneGroupTableColumnProperty(JTable zoneGroupTable) {
        DefaultTableCellRenderer renderer = new CustomTableCellRenderer();
        renderer.setBackground(Color.white);
        renderer.setHorizontalAlignment(SwingConstants.LEFT);
        renderer.setVerticalAlignment(SwingConstants.TOP);
        TableColumnModel columnModel = zoneGroupTable.getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            if(i==0){
                columnModel.getColumn(i).setPreferredWidth(200);
                columnModel.getColumn(i).setMaxWidth(430);
                columnModel.getColumn(i).setCellRenderer(renderer);

            }
            else if (i == 1){
                columnModel.getColumn(i).setPreferredWidth(40);
                columnModel.getColumn(i).setMaxWidth(50);
                columnModel.getColumn(i).setCellRenderer(renderer);
            }
            else {

                TextAreaCellRenderer  textAreaRenderer = new TextAreaCellRenderer();
                textAreaRenderer.setBackground(Color.white);
               zoneGroupTable.getColumnModel().getColumn(i).setCellRenderer(textAreaRenderer);
            }
        }
    }

    /**
     * Rebuilds everything from the current database state, including a new layout, rather than
     * updating table contents in place.
     */
    public void Refresh() {
        SetEntries();
    }
}
