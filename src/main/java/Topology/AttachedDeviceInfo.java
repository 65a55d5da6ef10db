package Topology;

public class AttachedDeviceInfo
{
	// Device Type
	public int DeviceType;

	// Phy number in the device
	public int Phynum;

	// SAS address
	public long SasAddress;

	/**
	 * Every field starts at zero until the caller fills it in.
	 */
	public AttachedDeviceInfo()
	{
		DeviceType = 0;
		Phynum = 0;
		SasAddress = 0;
	}
}
