/*
 * Lists the devices linked to one node of the generic device tree: its children that pass
 * isNodeChild and, unless the parent is the tree root, the parent itself. Each device fills one
 * four-column row of type, address label, local PHY ids and remote PHY ids, with rows sorted by
 * lowest local PHY id. The node is either passed in or found by searching a freshly built tree for
 * the SAS address. Refresh rebuilds the tree and repeats that search before rebuilding the rows.
 */
package Dialogs;

import Services.SdmDatabaseInterface;

import Utils.DeviceTreeNodeInterface;
import Utils.Resource;
import Utils.StringUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

public class AttachedDevicesPanel extends PropertyPanel
{
	private static final long serialVersionUID = 8286328747047251175L;

	private GenericDeviceTreeNode DeviceNode;	// node that contains the attached devices
	private long sasAddress;
	private SdmDatabaseInterface dBases;

	/**
	 * Handed to each PhyIdsLabel as the number of PHY ids shown per line.
	 */
	private static int MAX_PHYS_PER_LINE = 4;

	public AttachedDevicesPanel(long sasAddress, SdmDatabaseInterface dBases,
								GenericDeviceTreeNode node)
	{
		super(1, 4, new int[] {0, 1, 2, 2} );
		DeviceNode = node;
		this.sasAddress = sasAddress;
		this.dBases = dBases;
	}

	public AttachedDevicesPanel(long sasAddress, SdmDatabaseInterface dBases)
	{
		super(1, 4, new int[] {0, 1, 2, 2} );
		this.sasAddress = sasAddress;
		this.dBases = dBases;
		DeviceNode = getMatchingNode(new GenericDevicesTree(this.dBases, false).getRootNode());
	}

	/**
	 * Depth-first, pre-order search comparing each node's id with sasAddress boxed as a Long. It
	 * stops at the first match and returns null when no node matches.
	 */
	private GenericDeviceTreeNode getMatchingNode(GenericDeviceTreeNode root)
	{
		GenericDeviceTreeNode result = null;
		Long addr = sasAddress;
		if (root.GetId().equals(addr)) {
			return root;
		} else {
			Enumeration e = root.children();
			while (result == null && e.hasMoreElements()) {
				result = getMatchingNode((GenericDeviceTreeNode) e.nextElement());
			}
		}
		return result;
	}

	public void SetEntries()
	{
		PropertyPanelLabel pl;
		Vector<JComponent> entries = new Vector<JComponent>();

		String[][] headerInfo = new String [][]{
				{"DEVICE_TYPE_HEADER_LABEL", "Device Type"},
				{"DEVICE_HEADER_LABEL", "Device"},
				{"LOCAL_PHYS_LABEL", "Local Phys"},
				{"REMOTE_PHYS_LABEL", "Remote Phys"}	};

		for (int i=0; i<headerInfo.length; i++) {

			// The two PHY column headers get four spaces of padding on each side; the other
			// headers are used as is.
			String labelString = (i==2 || i==3) ?
				(StringUtils.printSpace(4) + Resource.getString(headerInfo[i][0], headerInfo[i][1]) + StringUtils.printSpace(4)) :
					Resource.getString(headerInfo[i][0], headerInfo[i][1]) ;

				pl = new PropertyPanelLabel(PropertyPanelComponentInfo.HEADER, labelString);
				entries.add(pl);
		}

		try {
			if (DeviceNode != null) {

				// put the devices in a Vector
				Vector<AttachedDeviceInfo> vect = new Vector<AttachedDeviceInfo>();

				for (Enumeration e = DeviceNode.children(); e.hasMoreElements() ;) {

					GenericDeviceTreeNode node = (GenericDeviceTreeNode) e.nextElement();

					if (DeviceNode.isNodeChild(node))
						vect.add(new AttachedDeviceInfo(node, node));
				}

				GenericDeviceTreeNode parent = (GenericDeviceTreeNode) DeviceNode.getParent();
				// A parent that is the tree root is left out, so a node directly under the root
				// lists only its children. For the parent entry the PHYs are read from DeviceNode
				// itself with sides swapped.
				if (parent != null && ! parent.isRoot())
					vect.add(new AttachedDeviceInfo(parent, DeviceNode));

				if (vect.size() > 0) { // if we have attached devices, add them to panel
					// sort devices by lowest local PHY Id
					Collections.sort(vect, new Comparator<AttachedDeviceInfo>() {
						public int compare(AttachedDeviceInfo a, AttachedDeviceInfo b) {
							// Ids are bytes widened to int, so the difference stays well inside
							// int range. A device with no PHYs reports -1 and sorts ahead of any
							// device with non-negative ids.
							return a.getLowestLocalPhyId() - b.getLowestLocalPhyId();
						}
					});

					// add the devices to the Panel
					for (int i = 0; i < vect.size(); i++) {
						AttachedDeviceInfo ai = vect.get(i);

						entries.add(new PropertyPanelLabel.AttachedDeviceTypeLabel(ai.deviceType));
						entries.add(new PropertyPanelLabel.AliasNameLabel(ai.deviceAddress));
						entries.add(new PropertyPanelLabel.PhyIdsLabel(ai.numPhys, ai.localPhyIds, MAX_PHYS_PER_LINE));
						entries.add(new PropertyPanelLabel.PhyIdsLabel(ai.numPhys, ai.remotePhyIds, MAX_PHYS_PER_LINE));
					}
				}
			}

			super.SetEntries(entries);
		}
		finally {
			entries = null;
		}
	}

	@Override public void Refresh() {
		DeviceNode = getMatchingNode(new GenericDevicesTree(dBases, false).getRootNode());
		SetEntries();
	}

	class AttachedDeviceInfo
	{
		String deviceType;
		String deviceAddress;
		int numPhys;
		byte [] localPhyIds;
		byte [] remotePhyIds;

		/**
		 * deviceInfo gives the type and address shown; phyNode gives the PHYs. For a child both are
		 * the same node and local PHYs are the parent side. For the parent entry the PHYs come
		 * from this node with sides reversed.
		 */
		AttachedDeviceInfo(DeviceTreeNodeInterface deviceInfo, DeviceTreeNodeInterface phyNode)
		{
			this.deviceType = deviceInfo.GetDeviceType();
			this.deviceAddress = deviceInfo.GetDeviceAddress();
			this.numPhys = phyNode.GetNumPhys();
			if (deviceInfo == phyNode) {
				this.localPhyIds = phyNode.GetParentPhyIds();
				this.remotePhyIds = phyNode.GetDevicePhyIds();
			} else {
				this.localPhyIds = phyNode.GetDevicePhyIds();
				this.remotePhyIds = phyNode.GetParentPhyIds();
			}
		}

		/**
		 * Returns the smallest of the first numPhys local ids, compared as signed bytes, so
		 * localPhyIds must hold at least numPhys entries. It returns -1 when numPhys is zero.
		 * Example: ids {5, 2, 7} give 2.
		 */
		int getLowestLocalPhyId()
		{
			byte lowestId = -1;

			if (numPhys > 0) {
				lowestId = localPhyIds[0];

				for (int i=1; i<numPhys; i++) {
					byte lid = localPhyIds[i];

					if (lid < lowestId)
						lowestId = lid;
				}
			}

			return lowestId;
		}
	}
}
