package Dialogs;

import Services.EndDeviceInfo;
import Services.SasDevicesInterface;
import Services.SdmDatabaseInterface;

import Utils.Resource;

/**
 * Class to handle end devices in the SAS device tree.
 */
public class EndDeviceTreeNode
	extends GenericDeviceTreeNode
{

	// Serial Version UID
	private static final long serialVersionUID = -5328636450259551841L;

	// The generic node function reference
	private GenericEndDeviceTreeNode genericNode;
	
	// Current SdmDatabases
	private SdmDatabaseInterface dBases;
	
	/**
	 * Constructor for a SasDevicesInfo entry
	 * 
	 * @param sasDeviceInfo SasDevicesInfo to base the device info on
	 */
	public EndDeviceTreeNode(SasDevicesInterface sasDeviceInfo)
	{
		// With no database, the tabbed pane is never built and the node carries only device data
		// and labels. Both constructors cast to EndDeviceInfo, so any other device type throws
		// ClassCastException.
		this(null, sasDeviceInfo);
	}
	
	/**
	 * Constructor for a SasDevicesInfo entry
	 * 
	 * @param sdi Current SdmDatabase
	 * @param sasDeviceInfo SasDevicesInfo to base the device info on
	 */
	public EndDeviceTreeNode(SdmDatabaseInterface sdi, SasDevicesInterface sasDeviceInfo)
	{
		// ... call the base class ...
		super(((EndDeviceInfo)sasDeviceInfo).EnvironmentalsDbase);
		// ... instantiate the reference to the generic function ...
		genericNode = new GenericEndDeviceTreeNode(
			(EndDeviceInfo)sasDeviceInfo, this);
		// ... now initialize this node and its pieces ...
		genericNode.InitNode();
		// ... set the SdmDatabase if supplied ...
		if (sdi != null)
		{
			// ... set the SdmDatabase for this Tree Node and the Tree Node
			// interface to it ...
			dBases = sdi;
			// ... now initialize the tabbed pane ...
			InitTabbedPane();		
		}
	}

	/**
	 * Initialize the tabbed pane pieces of this object
	 */
	private void InitTabbedPane()
	{
		// ... first instantiate the reference to the new tabbed pane ...
		tabbedPane = new CustomTabbedPane();
		// ... get the information from the generic node function ...
		EndDeviceInfo endDeviceInfo = genericNode.device;
			
		// ... first the device panel ...
		EndDevicePropertiesPanel endDevicePropertiesPanel =
			new EndDevicePropertiesPanel(dBases, endDeviceInfo);

		// ... next add the tabs to the tabbed pane ...
		tabbedPane.addTab(
			Resource.getString("PROPERTIES_TAB_LABEL", "Properties"),
			endDevicePropertiesPanel);

		// ... now the attached devices panel ...
		AttachedDevicesPanel attachedDevicesPanel =
				new AttachedDevicesPanel(endDeviceInfo.SASAddress, dBases, this);

		// ... now add the attached devices panel tab to the 
		// tabbed pane container ...
		tabbedPane.addTab(
			Resource.getString("ATTACHED_DEVICES_TAB_LABEL",
				"Attached Devices"),
			attachedDevicesPanel);
		
		// ... now create the zone group panel and add it to the tabbed pane ...
		ZoneGroupPanel zoneGroupPanel =
				new ZoneGroupPanel(endDeviceInfo, dBases);

		// ... now add the zone group panel tab to the 
		// tabbed pane container ...
		tabbedPane.addTab(
			Resource.getString("ZONE_GROUP_TAB_LABEL",
				"Zone Group"),
				zoneGroupPanel);

		// ... select and instantiate the first panel in the tab ...
		tabbedPane.setSelectedIndex(0);
		// Tab 0 is the properties panel, the first tab added.
		tabbedPane.changeSelection();
	}

	@Override
	public String GetDeviceType()
	{
		return genericNode.device.DeviceTypeString;
	}
	
	@Override
	public String GetDeviceAddress()
	{
		return genericNode.GetDeviceAddress();
	}

    /**
     * Return the number of physical links for the device itself
     * @return Number of physical links for the device itself
     */
    @Override
    public int GetNumPhys()
    {
    	// This single count comes from the device's link toward its parent. It is used both for
    	// the device's own phy ids and for the parent's phy ids.
    	return genericNode.device.NumberPhysToParent;
    }

	@Override
	public byte[] GetDevicePhyIds()
	{
		// This is the device-side end of the link to its parent.
		return genericNode.device.PhysToParent;
	}

	@Override
	public byte[] GetParentPhyIds()
	{
		// This is the parent-side end of the same link; IsVirtualPhy and the table use these ids.
		return genericNode.device.PhysFromParent;
	}

	@Override
	public Object GetId()
	{
		return genericNode.GetId();
	}

	@Override
	public String GetClassName()
	{
		// This is the runtime class of the device, not of this node, so equals() compares device
		// classes.
		return genericNode.device.getClass().getName();
	}

	@Override
	public Object GetParentId()
	{
		return genericNode.GetParentId();
	}

    /**
     * Get the DeviceInfo object for this tree node
     * @return the DeviceInfo object for this tree node
     */
    public EndDeviceInfo getEndDeviceInfo()
    {
    	return genericNode.device;
    }

	/**
	 * A device object is compared with this node's device. Another EndDeviceTreeNode matches only
	 * when both its id and its device class name match. Any other type, including null, gives
	 * false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		// ... assume nothing is equal ...
		boolean isEqual = false;
		// ... additionally create a SasDevicesInterface object to store the
		// default value ...
		SasDevicesInterface sdi = null;
		// ... if the object is a SasDevicesInterface ...
		if (obj instanceof SasDevicesInterface)
		{
			// ... cast the object to a SasDevicesInterface ...
			sdi = (SasDevicesInterface) obj;
			// ... check to see if the device is not null ...
			if (sdi != null)
			{
				// ... check to see if they are equal ...
				isEqual = genericNode.device.equals(sdi);
			}
		}
		// ... check to see if the supplied object is an instance of this
		// class ...
		else if (obj instanceof EndDeviceTreeNode)
		{
			// ... if so, check to see if the device id and class name are
			// the same ...
			isEqual = ((EndDeviceTreeNode) obj).GetId().equals(GetId())
				&& ((EndDeviceTreeNode) obj).GetClassName().equals(
					GetClassName());
		}
		// ... return the equal flag ...
		return isEqual;
	}


	/**
	 * End device nodes are never SAS domain nodes.
	 */
	@Override
	public boolean IsSASDomainTreeNode()
	{
		return false;
	}

	/**
	 * Refresh swaps in the new device data and rebuilds the node's labels. The panels built by
	 * InitTabbedPane are not rebuilt here.
	 */
	@Override
	public void Refresh(SasDevicesInterface sasDevicesInterfaceDevice)
	{
		// The argument must be an EndDeviceInfo or the cast throws.
		genericNode.device = (EndDeviceInfo) sasDevicesInterfaceDevice;
		genericNode.InitNode();
	}
	
	@Override
	public SasDevicesInterface GetSasDevice()
	{
		return genericNode.device;
	}

}
