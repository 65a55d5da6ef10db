/*
 * Holds the integer device-type codes that TopologyDevice and TopologyAdapter compare against
 * DeviceType, the markers for which end of a phy link is the parent, and fixed status colors. A
 * static initializer gathers those colors, plus white and black, into reservedColors.
 */
package Topology;

import java.awt.Color;
import java.util.HashSet;

/**
 * This class defines a device type constants.
 */
public class TopologyConstants
{
    /**
     * A new TopologyDevice starts as UNKNOWN, and the wide-port lookups in TopologyAdapter stop at
     * this type.
     */
    public static final int DEVICE_TYPE_UNKNOWN = 0;
    public static final int DEVICE_TYPE_SWITCH = 1;
    public static final int DEVICE_TYPE_Z_EXPANDER = 2;
    public static final int DEVICE_TYPE_EXPANDER = 3;
    public static final int DEVICE_TYPE_SAS_INITIATOR = 4;
    public static final int DEVICE_TYPE_TARGET_SAS = 5;
    public static final int DEVICE_TYPE_INITIATOR_TARGET_SAS = 6;
    public static final int DEVICE_TYPE_TARGET_SATA = 7;
    public static final int DEVICE_TYPE_PORT_SELECTOR_SATA = 8;
    public static final int DEVICE_TYPE_NS_EXPANDER = 9;
    
    /**
     * YES is 1 and NO is 0: YES marks a phy whose attached device is the parent. Only YES is
     * skipped in TopologyAdapter.taiGetAllParents.
     */
    public static final int PARENT_TYPE_UNKNOWN = -1;
    public static final int PARENT_TYPE_YES = 1;
    public static final int PARENT_TYPE_NO = 0;
    
    public static final Color deviceInsideZpsds = new Color(210, 166, 166);
	public static final Color  nonCriticalDevice=new Color(248, 199, 10);
	public static final Color criticalDevice=Color.red;
	public static final Color unknownDevice= Color.gray;
	
	/**
	 * It is public and not final, so any caller can replace or change the set after it is filled
	 * once at class load.
	 */
	public static HashSet<Color> reservedColors;
	
	static {
		reservedColors = new HashSet<Color>();
		reservedColors.add(deviceInsideZpsds);
		reservedColors.add(nonCriticalDevice);
		reservedColors.add(criticalDevice);
		reservedColors.add(unknownDevice);
		reservedColors.add(Color.white);
		reservedColors.add(Color.black);
	}
}
