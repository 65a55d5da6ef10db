package Topology;

import Utils.Resource;

import java.awt.Point;

/**
 * This is a container to hold details about a device.
 */
public class TopologyDevice
{
    /**
     * The type of the device. It can be SWITCH, SAS_INITIATOR, TARGET device.
     */
    public int DeviceType;
    
    /**
     * The address of the device in the SAS network.
     */
    public long SasAddress;
    
    /**
     * The name of the device.
     */
    public String DeviceName;
    
    /**
     * The total number of phys on the device.
     */
    public int TotalPhys;
    
    /**
     * The phys information on the device.
     */
    public PhyInfo[] Phys;
    
    /**
     * The alias name for the device.
     */
    public String Aliasname;
    
    /**
     * If the value is true, it defines the hosts or initiator device.
     * The default value is false.
     */
    public boolean IsMaster;
    
    /**
     * An attribute to hold the position of the device on the screen when drawn.
     */
    protected Point m_Position;
    
    /**
     * Constructor to initialize the properties of the object.
     */
    public TopologyDevice()
    {
	    // Phys starts as null, so the wide-port checks return false until phys are assigned.
	    // SasAddress 0 and alias "" are the values TopologyAdapter treats as "absent".
	    DeviceType = TopologyConstants.DEVICE_TYPE_UNKNOWN;
	    SasAddress = 0;
	    DeviceName = "";
	    TotalPhys = 0;
	    Phys = null;
	    Aliasname = "";
	    IsMaster = false;
	    m_Position = new Point(0, 0);
    }
    
    /**
     * Sets the position of the device component drown on the screen.
     * @param pt is the position of the device.
     */
    public void tdiSetDrawingPosition( Point pt )
    {
	    // Copies the coordinates rather than keeping pt, so later changes to pt do not move the
	    // device. pt must be non-null.
	    m_Position.x = pt.x;
	    m_Position.y = pt.y;
    }
    
    /**
     * Sets the position of the device component drown on the screen.
     * @param nX is the x position of the device.
     * @param nY is the y position of the device.
     */
    public void tdiSetDrawingPosition( int nX, int nY )
    {
	    m_Position.x = nX;
	    m_Position.y = nY;
    }
    
    /**
     * Returns the position of the device drawn on the screen.
     * @return the position of the device drawn on the screen.
     */
    public Point tdiGetDrawingPosition()
    {
	    // Returns a copy, so callers cannot move the device by changing the returned point.
	    return new Point(m_Position.x, m_Position.y);
    }
    
    /**
     * Returns the given device type of the device in the string.
     * @param nDevType is the type of the device.
     * @return the device type in string format.
     */
    public static String tdiGetDeviceTypeAsString(int nDevType)
    {
	    // Each case reads a resource key with an English fallback. Codes with no case, including
	    // 0, get the unknown-device label.
	    String deviceType = "";
	    switch(nDevType)
	    {
	    	case TopologyConstants.DEVICE_TYPE_SWITCH:
	    		deviceType = Resource.getString("SWITCH_LABEL","SAS Switch");
	    		break;
	    	case TopologyConstants.DEVICE_TYPE_Z_EXPANDER:
	    		deviceType = Resource.getString("ZEXPANDER_LABEL","SAS Zoning Expander");
	    		break;
	    	case TopologyConstants.DEVICE_TYPE_EXPANDER:
	    		deviceType = Resource.getString("EXPANDER_LABEL","SAS Expander");
	    		break;
	    	case TopologyConstants.DEVICE_TYPE_SAS_INITIATOR:
	    		deviceType = Resource.getString("INITIATOR_SAS_LABEL","SAS Initiator");
	    		break;
	    	case TopologyConstants.DEVICE_TYPE_TARGET_SAS:
	    		deviceType =  Resource.getString("TARGET_SAS_LABEL","SAS Target");
	    		break;
	    	case TopologyConstants.DEVICE_TYPE_INITIATOR_TARGET_SAS:
	    		deviceType =  Resource.getString("INITIATOR_TARGET_SAS_LABEL","SAS Initiator/Target");
	    		break;
	        case TopologyConstants.DEVICE_TYPE_TARGET_SATA:
	    		deviceType =  Resource.getString("TARGET_SATA_LABEL","SATA Device");
	    		break;
	        case TopologyConstants.DEVICE_TYPE_PORT_SELECTOR_SATA:
	    		deviceType =  Resource.getString("PORT_SELECTOR_SATA_LABEL","SATA Port Selector");
	    		break;
	        case TopologyConstants.DEVICE_TYPE_NS_EXPANDER:
	    		deviceType =  Resource.getString("NSEXPANDER_LABEL","SAS Non-Save Zoning Expander");
	    		break;
	        default:
	        	deviceType =  Resource.getString("UNKNOWN_DEVICE_LABEL","Unknown Device");
	        		
	    }
	    return deviceType;
    }
    
    /**
     * Returns the device type in the string.
     * @return the device type in the string.
     */
    public String tdiGetDeviceTypeAsString()
    {
	    return tdiGetDeviceTypeAsString( DeviceType );
    }
    
    
    /**
     * Switches count as expanders here. SATA port selectors do not.
     */
    public boolean isExpander(){
    	boolean isExpander = false;
    	if(DeviceType == TopologyConstants.DEVICE_TYPE_EXPANDER || DeviceType == TopologyConstants.DEVICE_TYPE_Z_EXPANDER || 
    			DeviceType == TopologyConstants.DEVICE_TYPE_NS_EXPANDER || DeviceType == TopologyConstants.DEVICE_TYPE_SWITCH){
    		isExpander = true;
    	}
    	return isExpander;
    }
    

	
}
