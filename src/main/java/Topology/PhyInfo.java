package Topology;

public class PhyInfo
{
	// Phy Number
	public int Phynum;

	// Information about the device attached
	public AttachedDeviceInfo AttachedDevice;

	// Is Parent ? 
	public int IsParent;

	public PhyInfo()
	{
		Phynum = 0;
		AttachedDevice = null;
		// dhDrawLines skips a phy only when IsParent is 1, so a phy left at -1 is drawn.
		IsParent = -1;
	}
}
