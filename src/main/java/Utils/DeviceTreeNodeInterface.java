package Utils;

import Services.SasDevicesInterface;

/**
 * Interface to get the details about the SAS Domain or SAS device associated with a tree node.
 */
public interface DeviceTreeNodeInterface extends ContextTreeNodeInterface
{
	/**
	 * Get the SasDevicesInterface object for the SAS device represented by this tree node.
	 * @return The SasDevicesInterface object for the SAS device represented by this tree node.
	 */
	public abstract SasDevicesInterface GetSasDevice();

	/**
	 * Get the Id, in the Services layer, for the parent of the SAS device associated with this tree node.
	 * @return The Id for the parent of the SAS device associated with this tree node.
	 */
	public abstract Object GetParentId();

	/**
	 * Method to change the SAS device represented by this tree node.
	 * @param sasDevice Class entry for the information about the SAS device from the Services layer.
	 */
	public abstract void Refresh(SasDevicesInterface sasDevice);

	/**
	 * Determine if this tree node represents the SAS Domain.
	 * @return <b>true</b> if this tree node is the SAS Domain.
	 */
	public abstract boolean IsSASDomainTreeNode();
	
	/**
	 * Get the SAS Address of the device associated with this tree node.
	 * @return The SAS Address of the device associated with this tree node.
	 */
	public abstract String GetDeviceAddress();
	
	/**
	 * Get the number of phys associated with the SAS device represented by this tree node.
	 * @return The number of phys associated with the SAS device.
	 */
	public abstract int GetNumPhys();
	
	/**
	 * Get the array of parent phy Ids for the phys associated with the SAS device represented by this tree node. 
	 * @return The array of parent phy Ids for the phys associated with the SAS device represented by this tree node.
	 */
	public abstract byte[] GetParentPhyIds();
	
	/**
	 * Get the array of device phy Ids for the phys associated with the SAS device represented by this tree node. 
	 * @return The array of device phy Ids for the phys associated with the SAS device represented by this tree node.
	 */
	public abstract byte[] GetDevicePhyIds();
}
