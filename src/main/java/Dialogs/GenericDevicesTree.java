/*
 * Shows the devices of the selected SAS domain as a Swing tree built from the expander database,
 * and colors end-device labels by zone permissions. The constructor collects the names of devices
 * on the phys of active zone groups, adds mouse listeners that hold tool tips open while a node
 * reports one, then builds the tree and selects row 1. updateTree replaces the root only when the
 * domain changes; it then creates or refreshes nodes from the database and removes, attaches or
 * moves them under their parent device's node. findPermittedEndDevices fills a name set that
 * walkTree uses to color labels blue or black, and findEndDeviceZoneGroup maps a node's label back
 * to an active zone group id. walk and VerifyTreeNodes use the model field, which only SetModel
 * assigns.
 */
package Dialogs;

import SDM.SdmZoneGroupDescriptor;
import SDM.SdmZoneSetInfo;

import Services.DomainInfo;
import Services.ExpanderDatabase;
import Services.ExpanderInfo;
import Services.PhyInfo;
import Services.SasDevicesInterface;
import Services.SdmDatabaseInterface;
import Services.ZoneGroupInfo;
import Services.ZoningDatabase;

import Utils.ContextTree;
import Utils.ContextTreeNodeInterface;
import Utils.DeviceTreeNodeInterface;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;

public class GenericDevicesTree extends ContextTree
{   	
	private static final long serialVersionUID = 3727880185558385577L;
	
	/**
	 * Source of the zoning database, the expander database and the selected domain for every
	 * lookup in this class.
	 */
	protected SdmDatabaseInterface dBases = null;
	
	/**
	 * Read once when the class loads, so the shared ToolTipManager can be put back to this delay
	 * after it was set to Integer.MAX_VALUE.
	 */
	private static final int DEFAULT_TOOL_TIP_DISMISS_DELAY = ToolTipManager.sharedInstance().getDismissDelay();

	private DefaultTreeModel model = null;
	
	private EnvironmentalStatusTreeRenderer renderer = null;
	
	/**
	 * Node for the selected domain; it is replaced in updateTree when the selected domain's Handle
	 * differs from the one it wraps.
	 */
	protected GenericDeviceTreeNode root = null;
	
	/**
	 * Trimmed alias or device name of each device attached to a phy listed in an active zone
	 * group.
	 */
	private Set<String> endDeviceInActiveZoneSet;
	
	/**
	 * Stays null until findPermittedEndDevices runs; walk treats null like an empty set, so every
	 * label becomes black.
	 */
	private Set<String> permittedEndDeviceSet;
	
	private boolean tabbedPanePresent = false;

	public GenericDevicesTree(SdmDatabaseInterface dBases, boolean tabbedPanePresent)
	{
		this.tabbedPanePresent = tabbedPanePresent;
		
		this.dBases = dBases;
		
		// updateTree does not call this, so the set reflects the zoning database as it was at
		// construction.
		buildActiveZoneEndDeviceSet(this.dBases.getZoningDatabase());

		addMouseListener(new MouseAdapter()
		{
			public void mouseExited(MouseEvent event)
			{
				// The ToolTipManager is shared by all components, so the default delay is restored
				// when the mouse leaves; otherwise tips elsewhere would stay up indefinitely.
				ToolTipManager.sharedInstance().setDismissDelay(DEFAULT_TOOL_TIP_DISMISS_DELAY);
			}
		});

		addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseMoved(MouseEvent event)
			{
				boolean showTip = false;
				
				int rowForLocation = getRowForLocation(event.getX(), event.getY());
				
				// getRowForLocation returns -1 when the point is on no row, so only real rows
				// reach the node lookup.
				if ((rowForLocation >= 0) && (rowForLocation < GetNumberOfTreeNodes()))
				{
					// The cast requires every node in this tree to be a GenericDeviceTreeNode.
					GenericDeviceTreeNode lastPathComponent = (GenericDeviceTreeNode) getPathForLocation(event.getX(), event.getY()).getLastPathComponent();
					
					Rectangle rowBounds = getRowBounds(rowForLocation);
					
					// Coordinates are made relative to the cell: a mouse at x=150 over a row
					// starting at x=40 gives x=110, which the node compares with the positions of
					// its own labels.
					showTip = lastPathComponent.DetermineToolTipText(event.getX()-rowBounds.x, event.getY()-rowBounds.y);
				}
				
				// While the node reports a tip, the delay is effectively infinite, so the tip
				// stays as long as the mouse rests there.
				ToolTipManager.sharedInstance().setDismissDelay(showTip ? Integer.MAX_VALUE : DEFAULT_TOOL_TIP_DISMISS_DELAY);
			}
		});
		
		updateTree();
		
		// Row 1 is the second displayed row.
		setSelectionRow(1);
	}

	public void walkTree()
	{
		// Recolors every descendant of the root, but not the root itself; call it after
		// findPermittedEndDevices so the colors match the new set.
		walk(model, root);
	}

	protected void walk(TreeModel model, Object parent)
	{
		int cc;
		cc = model.getChildCount(parent);
		for (int i = 0; i < cc; i++)
		{
			Object child = model.getChild(parent, i);
			GenericDeviceTreeNode node = (GenericDeviceTreeNode) child;
			
			String text = node.nodeLabel.getText();
			// Strips markup from an earlier pass: for "<html><font
			// color='blue'>disk1</font></html>", the text after the last "'>" and before "</font>"
			// gives "disk1". A label without "<html>" is used as it is.
			if (text.indexOf("<html>") != -1)
				text = text.substring(text.lastIndexOf("'>") + 2, text.indexOf("</font>")).trim();
			
			// The set holds trimmed names, so the label text is trimmed before the lookup; every
			// node, expanders included, is rewrapped in a font tag.
			if (permittedEndDeviceSet != null && permittedEndDeviceSet.contains(text.trim()))
				node.nodeLabel.setText("<html><font color='blue'>" + text + "</font></html>");
			else
				node.nodeLabel.setText("<html><font color='black'>" + text + "</font></html>");
				
			if (model.isLeaf(child) == false)
				walk(model, child);
		}
	}

	/**
	 * Recreates the set on each call; any exception, such as a phy number outside the expander's
	 * phy array, ends the scan silently and keeps the names added so far.
	 */
	protected void buildActiveZoneEndDeviceSet(ZoningDatabase zoningDatabase)
	{
		endDeviceInActiveZoneSet = new TreeSet<String>();
		
		if (zoningDatabase != null && zoningDatabase.ActiveZoneSet != null)
		{
			@SuppressWarnings("unused")
			String label = null;
			String deviceName = "";
			
			try
			{
				for (int i = 0; i < zoningDatabase.ActiveZoneGroups.length; i++)
				{
					for (int j = 0; j < zoningDatabase.ActiveZoneGroups[i].Descriptors.length; j++)
					{
						SdmZoneGroupDescriptor descriptor = zoningDatabase.ActiveZoneGroups[i].Descriptors[j];
			
						// Descriptors whose expander is missing from the expander database add
						// nothing.
						ExpanderInfo expanderInfo = findExpander(descriptor.ZoningExpanderSASAddress);

						if (expanderInfo != null)
						{
							for (int k = 0; k < descriptor.NumberPhys; k++)
							{
								String phyId = descriptor.Phys[k] + "";
								
								// The phy number in the descriptor indexes the zoning expander's
								// phy array directly.
								PhyInfo phyInfo = expanderInfo.PhyDbase.Phys[Integer.parseInt(phyId.trim())];
								
								deviceName = "";
								
								// The alias wins; otherwise the device name is used unless it is
								// "0". An empty result means no name, and nothing is added.
								if (phyInfo.AttachedDeviceNames.AliasName != null)
									deviceName = phyInfo.AttachedDeviceNames.AliasName;
								else if (phyInfo.AttachedDeviceNames.DeviceName.trim().equals("0") == false)
									deviceName = phyInfo.AttachedDeviceNames.DeviceName;
								
								if (deviceName.equals("") == false)
									endDeviceInActiveZoneSet.add(deviceName.trim());
							}
						}
					}
				}
			}
			catch (Exception e)
			{
			}
		}
	}
	

	/**
	 * Repeats the scan of buildActiveZoneEndDeviceSet but returns the Id of the first active zone
	 * group, in array order, whose phys lead to a device named like the node's label. It returns
	 * -1 when there is no active zone set, no match, or an exception during the scan.
	 */
	protected long findEndDeviceZoneGroup(GenericDeviceTreeNode node)
	{
		ZoningDatabase zoningDatabase = dBases.getZoningDatabase();
		
		String text = node.nodeLabel.getText();
		// Label markup is stripped the same way as in walk.
		if (text.indexOf("<html>") != -1)
			text = text.substring(text.lastIndexOf("'>") + 2, text.indexOf("</font>")).trim();

		if (zoningDatabase.ActiveZoneSet != null)
		{
			@SuppressWarnings("unused")
			String label = null;
			String deviceName = "";
			
			try
			{
				for (int i = 0; i < zoningDatabase.ActiveZoneGroups.length; i++)
				{
					for (int j = 0; j < zoningDatabase.ActiveZoneGroups[i].Descriptors.length; j++)
					{
						SdmZoneGroupDescriptor descriptor = zoningDatabase.ActiveZoneGroups[i].Descriptors[j];
			
						ExpanderInfo expanderInfo = findExpander(descriptor.ZoningExpanderSASAddress);

						if (expanderInfo != null)
						{
							for (int k = 0; k < descriptor.NumberPhys; k++)
							{
								String phyId = descriptor.Phys[k] + "";
								
								PhyInfo phyInfo = expanderInfo.PhyDbase.Phys[Integer.parseInt(phyId.trim())];
								
								deviceName = "";
								
								if (phyInfo.AttachedDeviceNames.AliasName != null)
									deviceName = phyInfo.AttachedDeviceNames.AliasName;
								else if (phyInfo.AttachedDeviceNames.DeviceName.trim().equals("0") == false)
									deviceName = phyInfo.AttachedDeviceNames.DeviceName;
								
								if (deviceName.trim().equals(text.trim()) == true)
								{
									return zoningDatabase.ActiveZoneGroups[i].Id;
								}
							}
						}
					}
				}
				
				return -1;
			}
			catch (Exception e)
			{
				return -1;
			}
		}
		
		return -1;
	}

	/**
	 * Works in two passes: the first collects the ids that the active zone set's descriptors pair
	 * with the argument, and the second adds the names of devices on the phys of those zone
	 * groups. A fresh set replaces the previous result on every call; it stays empty when the
	 * argument is below 8 or there is no active zone set.
	 */
	protected void findPermittedEndDevices(long zoningExpanderAddress)
	{
		permittedEndDeviceSet = new TreeSet<String>();
		
		ZoningDatabase zoningDatabase = dBases.getZoningDatabase();
		
		try
		{
			if (zoningExpanderAddress >= 8 && zoningDatabase.ActiveZoneSet != null)
			{
				@SuppressWarnings("unused")
				String label = null;
				
				TreeSet<Long> groupIdsTreeSet = new TreeSet<Long>();
		
				SdmZoneSetInfo zoneSet = zoningDatabase.ActiveZoneSet;
				for (int i = 0; i < zoneSet.Descriptors.length; i++)
				{
					// Each descriptor holds a pair A, B. With A=10 and B=12, an argument of 10
					// adds 12 and an argument of 12 adds 10. With A=B=10, an argument of 10 adds
					// 10.
					if (zoningExpanderAddress == zoneSet.Descriptors[i].A || zoningExpanderAddress == zoneSet.Descriptors[i].B)
					{
						if (zoneSet.Descriptors[i].A == zoneSet.Descriptors[i].B)
							groupIdsTreeSet.add(zoneSet.Descriptors[i].A);
						else if (zoningExpanderAddress == zoneSet.Descriptors[i].A)
							groupIdsTreeSet.add(zoneSet.Descriptors[i].B);
						else
							groupIdsTreeSet.add(zoneSet.Descriptors[i].A);
					}
				}
				
				for (int j = 0; j < zoningDatabase.ActiveZoneGroups.length; j++)
				{
					ZoneGroupInfo zoneGroupInfo = zoningDatabase.ActiveZoneGroups[j];
					// Only zone groups paired with the argument contribute device names.
					if (groupIdsTreeSet.contains(zoneGroupInfo.Id) == true)
					{
						for (int k = 0; k < zoneGroupInfo.Descriptors.length; k++)
						{
							SdmZoneGroupDescriptor descriptor = zoneGroupInfo.Descriptors[k];
				
							ExpanderInfo expanderInfo = findExpander(descriptor.ZoningExpanderSASAddress);
	
							if (expanderInfo != null)
							{
								for (int l = 0; l < descriptor.NumberPhys; l++)
								{
									String phyId = descriptor.Phys[l] + "";
									
									PhyInfo phyInfo = expanderInfo.PhyDbase.Phys[Integer.parseInt(phyId.trim())];
									
									String deviceName = "";
									
									if (phyInfo.AttachedDeviceNames.AliasName != null)
										deviceName = phyInfo.AttachedDeviceNames.AliasName;
									else if (phyInfo.AttachedDeviceNames.DeviceName.trim().equals("0") == false)
										deviceName = phyInfo.AttachedDeviceNames.DeviceName;

									// Names are added trimmed, and empty ones as they are. An
									// exception keeps the partial set.
									permittedEndDeviceSet.add(deviceName.trim());
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Linear search by SAS address; returns null when there is no expander database or no match,
	 * and callers then skip the descriptor.
	 */
	private ExpanderInfo findExpander(long sasAddress)
	{
		ExpanderDatabase expanderDatabase = dBases.getExpanderDatabase();
		
		if (expanderDatabase != null)
		{
			for (int i = 0; i < expanderDatabase.Expanders.length; i++)
			{
				if (expanderDatabase.Expanders[i].SASAddress == sasAddress)
					return expanderDatabase.Expanders[i];
			}
		}
			
		return null;
	}
	

	/**
	 * The root is created again only when another domain is selected. New devices get nodes before
	 * VerifyTreeNodes attaches, moves or removes them.
	 */
	public void updateTree()
	{
		// The domains are compared by Handle, so refreshing the same domain keeps the existing
		// root and its subtree.
		if (root == null || ((DomainInfo)root.GetSasDevice()).Handle != dBases.getSelectedDomainInfo().Handle)
			root = SDMFactory.CreateNode(this, dBases, dBases.getSelectedDomainInfo());

		AddDevicesFromDatabase();
		
		VerifyTreeNodes();

		validate();
		repaint();
		revalidate();
	
		// validateTree expects the AWT tree lock to be held, so it is called inside getTreeLock.
		synchronized (getTreeLock())
		{
			validateTree();
		}
		
		try
		{
			// Exceptions thrown while the look and feel is reapplied are ignored, so updateTree
			// always returns normally from this step.
			updateUI();
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Visits the nodes through the ContextTree parsing calls, InitTreeParsing then
	 * TreeHasMoreElements and NextTreeElement, and fixes each one against the expander database.
	 */
	private void VerifyTreeNodes()
	{
		ExpanderDatabase expanders = dBases.getExpanderDatabase();
		ContextTreeNodeInterface parentDeviceTreeNode;
		long parentOrdinal;

		InitTreeParsing();
		
		while (TreeHasMoreElements())
		{
			DeviceTreeNodeInterface deviceTreeNode = (DeviceTreeNodeInterface) NextTreeElement();
			SasDevicesInterface sasDevice = deviceTreeNode.GetSasDevice();

			// A device that is no longer in the expander database loses its node, both in the tree
			// and in the node hash; the domain node is never removed.
			if (expanders.FindDevice(sasDevice) == null && deviceTreeNode.IsSASDomainTreeNode() == false)
			{
				deviceTreeNode.RemoveFromParent();
				RemoveFromNodeInfoHash(deviceTreeNode);
			}
			else
			{
				//node without a parent yet: attach it to its parent device or to the root
				parentDeviceTreeNode = (ContextTreeNodeInterface) deviceTreeNode.getParent();
				// A node without a parent was just created: a parent SAS address of 0 places it
				// under the root, any other address under that device's node.
				if(parentDeviceTreeNode == null)
				{
					if(deviceTreeNode.IsSASDomainTreeNode() == false)
					{
						ContextTreeNodeInterface newParentNode;

						parentOrdinal = sasDevice.GetParentSasAddress();

						if(parentOrdinal != 0L)
							newParentNode = FindNode(expanders.FindDevice(sasDevice.GetParentSasAddress()));
						else
							newParentNode = root;

						int count = ((DefaultMutableTreeNode)newParentNode).getChildCount();
						// The node is appended as the last child, and its parent path is then
						// expanded so it is visible.
						model.insertNodeInto((MutableTreeNode)deviceTreeNode, (MutableTreeNode)newParentNode, count);
						expandPath(deviceTreeNode.GetPath().getParentPath());
					}
				}
				else
				{
					// An attached node whose parent id no longer matches its device's parent is
					// inserted under the node of its current parent device.
					if(parentDeviceTreeNode.GetId().equals(FindParentNode(sasDevice.GetParentSasAddress()).GetId()) == false)
					{
						ContextTreeNodeInterface newParentNode;

						newParentNode = FindNode(expanders.FindDevice(sasDevice.GetParentSasAddress()));

						int count = ((DefaultMutableTreeNode)newParentNode).getChildCount();
						model.insertNodeInto((MutableTreeNode)deviceTreeNode, (MutableTreeNode)newParentNode, count);
						expandPath(deviceTreeNode.GetPath().getParentPath());
					}
				}
			}
		}
		
	}
	
	/**
	 * Walks every device in the expander database and creates a node for each device that has
	 * none; a node that no longer matches its device is refreshed.
	 */
	private void AddDevicesFromDatabase()
	{
		ExpanderDatabase expanders = dBases.getExpanderDatabase();
		SasDevicesInterface device;
		SasDevicesInterface parentDevice;
		DeviceTreeNodeInterface deviceTreeNode;

		expanders.InitDBaseParsing();

		while(expanders.HasMoreElements())
		{
			device = expanders.NextElement();
			
			parentDevice = expanders.FindExpander(device.GetParentSasAddress());
			// A device that is virtual according to its parent expander's phy database gets no
			// node.
			if(parentDevice != null && device.IsVirtual(parentDevice.GetPhyDatabase()) == true)
				continue;
			
			deviceTreeNode = (DeviceTreeNodeInterface)FindNode(device);

			if(deviceTreeNode == null)
			{
				//no node for this device yet: create one
				SDMFactory.CreateNode(this, dBases, device);
			}
			else
			{
				// The node is compared with the device info itself, and is refreshed only when
				// they differ.
				if(deviceTreeNode.equals(device) == false)
				{
					deviceTreeNode.Refresh(device);
				}
			}
		}
	}

	public void SetDevicesTreeCellRenderer()
	{
		renderer = new EnvironmentalStatusTreeRenderer();
		renderer.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		setCellRenderer(renderer);
	}

	/**
	 * The DefaultTreeModel is kept here because VerifyTreeNodes inserts through insertNodeInto and
	 * walk reads the children from it.
	 */
	public void SetModel(DefaultTreeModel model)
	{
		this.model = model;
		super.SetModel(model);
	}
	
	public GenericDeviceTreeNode getRootNode()
	{
		return root;
	}

	public boolean isTabbedPanePresent()
	{
		return tabbedPanePresent;
	}
}
