/*
 * Wraps an end device's info for a tree node. InitNode labels the node with the device name, the
 * type image and the type text followed by the SAS address. Ids come from the device's own SAS
 * address and its parent's.
 */
package Dialogs;

import Services.EndDeviceInfo;

public class GenericEndDeviceTreeNode
{
	protected EndDeviceInfo device;
	//cyclically reference node.
	private GenericDeviceTreeNode genericNode;
	
	public GenericEndDeviceTreeNode(EndDeviceInfo device, GenericDeviceTreeNode genericNode)
	{
		this.device = device;
		this.genericNode = genericNode;
	}
	
	public void InitNode()
	{				
		long sasAddress = device.SASAddress;
		// The address is zero-padded to 16 hex digits, so 0x5000c500 becomes "000000005000c500".
		String sas = String.format("%1$016x", sasAddress); 
		genericNode.initLabel(GetDeviceAddress(), device.DeviceTypeImage, device.DeviceTypeString + " " + sas);
	}
	
	public String GetDeviceAddress()
	{
		return device.Names.DeviceName;
	}

	public Object GetId()
	{
		return new Long(device.SASAddress);
	}

	public Object GetParentId()
	{
		return new Long(device.ParentSASAddress);
	}

	/**
	 * True only for another GenericEndDeviceTreeNode whose device info is equal.
	 */
	public boolean equals(Object device)
	{
		EndDeviceInfo deviceI;
		boolean equals = false;

		if(device != null && device instanceof GenericEndDeviceTreeNode)
		{
			deviceI = ((GenericEndDeviceTreeNode)device).device;
    		equals = this.device.equals(deviceI);
		}

		return equals;
	}
}
