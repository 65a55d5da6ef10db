package Dialogs;

import Services.SasDevicesInterface;
import Services.SdmDatabaseInterface;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * This factory class is responsible for creating different type of tree node objects depending
 * on the type of device. It handles domain,sas devices information and creates the tree nodes.
 */

public class SDMFactory {

	/**
	 * This method creates exact type of tree objects by checking with tree type and device type.
	 *
	 * @param devicestree  Tree object to which tree node is added
	 * @return DeviceTreeNode
	 * @param database  , reference to SdmDatabaseInterface object
	 * @param device , reference to SasDeviceInterface
	 *
	 */

	public static GenericDeviceTreeNode CreateNode(GenericDevicesTree devicestree,
			SdmDatabaseInterface database, SasDevicesInterface device)
	{
		GenericDeviceTreeNode devicetreenode = null;
		DefaultTreeModel model ;

		// A domain becomes the tree root. It is built from the database's selected domain, not
		// from device, and a new model replaces the tree's model.
		if(device.GetClassName() == "Services.DomainInfo")
		{
			devicetreenode = new SasDomainTreeNode(database.getSelectedDomainInfo(), devicestree.isTabbedPanePresent());

			devicestree.AddToNodeInfoHash(devicetreenode);
			model = new DefaultTreeModel(devicetreenode);
			devicestree.SetModel(model);
			devicestree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			//Set the tree node icon renderer
			devicestree.SetDevicesTreeCellRenderer();

			return devicetreenode;
		}

		// With a tabbed pane, nodes carry the database, and the active-zone end-device set is
		// rebuilt before each end-device node.
		if (devicestree.isTabbedPanePresent())
		{
			if (device.GetClassName() == "Services.ExpanderInfo")
			{
				devicetreenode = new ExpanderTreeNode(database,device);
			}
			else if(device.GetClassName() == "Services.EndDeviceInfo")
			{
				devicestree.buildActiveZoneEndDeviceSet(database.getZoningDatabase());
				devicetreenode = new EndDeviceTreeNode(database,device);
				}
			}
		else
		{
			if (device.GetClassName() == "Services.ExpanderInfo")
			{
				devicetreenode = new ExpanderTreeNode(device);
			}

			else if(device.GetClassName() == "Services.EndDeviceInfo")
			{

				devicetreenode = new EndDeviceTreeNode(device);
			}
		}

		// Any other class name yields null, and nothing is added to the node hash.
		if(devicetreenode != null)
		{
			devicestree.AddToNodeInfoHash(devicetreenode);
		}

		return devicetreenode;
	}
}
