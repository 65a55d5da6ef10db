package Topology;

import Services.SdmDatabaseInterface;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds the device list of one SAS topology plus the path and colour maps used when drawing it.
 * Every lookup is a linear scan, and the first match wins.
 */
public class TopologyAdapter
{
    public SdmDatabaseInterface dBases;
    
    public void setTopologyAdapter( SdmDatabaseInterface db )
    {
	    dBases = db;
    }

    /**
     * Null until the first successful taiAddEntry, and set back to null by taiRemoveAll, so every
     * reader must check for null first.
     */
    public ArrayList<TopologyDevice> Devices;

    public HashMap<Long, ComponentDevice> compDevices;

    public boolean isFreshLaunch;
    
    public Long lastSelectedDevice;
    
	private HashMap<Long, Color> initPathColor;
	
	/**
	 * Unlike the two colour maps, both path maps start as null and stay null until their setters
	 * are called.
	 */
	private HashMap<Long, HashSet<Long>> initiatorEdPathMap;
	
	private HashMap<Long, Color> edPathColor;
	
	private HashMap<Long, HashSet<Long>> endDeviceInitPathMap;
	
	private HashSet<Long> devicesInsideZpsds;

    public TopologyAdapter()
    {
        this.Devices = null;
        this.compDevices = new HashMap<Long, ComponentDevice>();
        
		initPathColor = new HashMap<Long, Color>();
		initiatorEdPathMap = null;
		
		edPathColor = new HashMap<Long, Color>();
		endDeviceInitPathMap = null;
		
		devicesInsideZpsds = new HashSet<Long>();
		
		isFreshLaunch = true;
		// Starts at 0 rather than null, so callers can unbox it without a null check.
		lastSelectedDevice = Long.valueOf(0);
    }
    
    /**
     * Returns -1 both when the list is null and when no device has this address.
     */
    protected int taGetDeviceIndex( long lSasAddress )
    {
        if( Devices == null )
            return -1;
        
        for ( int i = 0; i < Devices.size(); i++  )
        {
            if ( Devices.get(i).SasAddress == lSasAddress )
                return i;
        }
        
        return -1;
    }
    
    /**
     * Returns true if the list of devices is empty.
     * @return true if the list of devices is empty.
     */
    public boolean taiIsEmpty()
    {
        if( Devices == null )
            return true;
        else
            return Devices.isEmpty();
    }
    
    /**
     * Returns a master device if it exists in the given list of devices.
     * @return a master device if it exists.
     */
    protected TopologyDevice taIsMasterDeviceExists()
    {
        // Devices must be non-null here because it is read without a check. taiGetInitiator calls
        // taiIsEmpty first for this reason. Returns the first device flagged IsMaster.
        for ( int i = 0; i < Devices.size(); i++ )
        {
            TopologyDevice dev = Devices.get(i);
            if( dev != null ) 
            {
                if( dev.IsMaster )
                    return dev;
            }
        }
        
        return null;
    }
    
    public TopologyDevice taiGetInitiator()
    {
        if( taiIsEmpty() )
            return null;
        TopologyDevice dev = taIsMasterDeviceExists();
        if( dev != null )
            return dev;
        return null;
    }

    /**
     * Returns true if the device with given sasAddress exists.
     * @param sasAddress is the sas address of the device to be searched.
     * @return true if the device with given sasAddress exists.
     */
    public boolean taiExists( long sasAddress )
    {
        TopologyDevice dev = taiGetDevice(sasAddress);
        return ( dev != null );
    }
    
    /**
     * Returns true if the device with given alias name exists.
     * @param aliasname is the alias name of the device to be searched.
     * @return true if the device with given alias name exists.
     */
    public boolean taiExists( String aliasname )
    {
        // An empty alias is never reported as existing. Devices keeping the default "" alias
        // therefore do not clash in taiAddEntry. A null alias throws.
        if( aliasname.isEmpty() )
            return false;
        TopologyDevice dev = taiGetDevice(aliasname);
        return ( dev != null );
    }

    /**
     * Returns the device with the given sasAddress.
     * @param sasAddress is the sas address of the device to be searched.
     * @return the device with the given sasAddress.
     */
    public TopologyDevice taiGetDevice( long sasAddress )
    {
        if( Devices == null )
            return null;
        for ( int i = 0; i < Devices.size(); i++  )
        {
            if ( Devices.get(i).SasAddress == sasAddress )
                return Devices.get(i);
        }
        return null;
    }
    
    /**
     * Returns the device with the given aliasname.
     * @param aliasname is the alias name of the device to be searched.
     * @return the device with the given aliasname.
     */
    public TopologyDevice taiGetDevice( String aliasname )
    {
        if( Devices == null )
            return null;
        for ( int i = 0; i < Devices.size(); i++  )
        {
            // Matching ignores case, so "SW1" finds a device stored as "sw1". Every stored
            // Aliasname must be non-null.
            if ( Devices.get(i).Aliasname.equalsIgnoreCase( aliasname ) )
                return Devices.get(i);
        }
        return null;
    }
    
    /**
     * Returns the alias name for the device with the given sasaddress.
     * @param sasAddress.
     * @return alias name for the device with the given sasaddress.
     */
    public String taiGetAliasname( long sasAddress )
    {
        TopologyDevice dev = taiGetDevice( sasAddress );
        if ( dev != null )
            return dev.Aliasname;
        return null;
    }

    /**
     * Returns the sasaddress for the device with the given aliasname.
     * @param aliasname is the alias name of the device to be searched.
     * @return the sasaddress for the device with the given aliasname.
     */
    public long taiGetSasAddress( String aliasname )
    {
        TopologyDevice dev = taiGetDevice( aliasname );
        if( dev != null )
            return dev.SasAddress;
        // 0 also means "not found". That cannot be told apart from a device whose SasAddress is
        // still the default 0.
        return 0;
    }
    
    /**
     * Adds the given deviceInfo to the device list.
     * @param deviceInfo is the new device to be added.
     * @return 0 on success, otherwise 1.
     */
    public int taiAddEntry( TopologyDevice deviceInfo )
    {
        if ( deviceInfo == null )
            return 1;
        // A device is rejected, with the list left unchanged, if its alias (case-insensitive,
        // empty excluded) or its SAS address is already present. The rejection returns 1.
        if( taiExists( deviceInfo.Aliasname ) )
            return 1;
        if( taiExists( deviceInfo.SasAddress ) )
            return 1;
        if( Devices == null )
            Devices = new ArrayList<TopologyDevice>();
        Devices.add( deviceInfo );
        return 0;
    }

    /**
     * Removes all the devices from the device list.
     * @return 0.
     */
    public int taiRemoveAll()
    {
        if( Devices != null )
        {
            Devices.clear();
            // The list is set to null, not only cleared, so later calls take their null-list path.
            // The next add creates a new list.
            Devices = null;
        }
        return 0;
    }
    
    /**
     * Removes a device from a device list.
     * @param sasAddress is the sas address of the device to be removed.
     * @return 0 on success, otherwise 1.
     */
    public int taiRemoveEntry( long sasAddress )
    {
        int nIndex = taGetDeviceIndex( sasAddress );
        if( nIndex < 0 )
            return 1;
        // Only the first match is removed. Because taiAddEntry rejects duplicate addresses, there
        // is at most one.
        Devices.remove( nIndex );
        return 0;
    }
    
    /**
     * Removes the positions for all the devices in the list.
     * @return 0 on success, otherwise 1.
     */
    public int taiClearAllPositions()
    {
        // An empty list returns 1 even though there was nothing to reset.
        if ( taiIsEmpty() )
            return 1;
        for ( int i = 0; i < Devices.size(); i++ )
        {
            Devices.get(i).tdiSetDrawingPosition(0, 0);
        }
        return 0;
    }

    /**
     * Returns all the phys of the given wide port.
     * @param sasAddress is the sas address of a parent having a wider port.
     * @param nPhyNum is the phy number of a parent having the wider port.
     * @return all the phys of the given wide port.
     */
    public int[] taiGetAllWidePortPhys( long sasAddress, int nPhyNum )
    {
        // The requested phy is put in first, so every early return gives a one-element array
        // holding just nPhyNum.
        ArrayInt arrInt = new ArrayInt();
        arrInt.append( nPhyNum );
        
        TopologyDevice sasDevice = taiGetDevice( sasAddress );
        if ( sasDevice == null )
        {
            System.out.println( "Unable to find the given device." );
            return arrInt.getArray();
        }
        if ( sasDevice.DeviceType == TopologyConstants.DEVICE_TYPE_TARGET_SAS ||
             sasDevice.DeviceType == TopologyConstants.DEVICE_TYPE_TARGET_SATA   ||
             sasDevice.DeviceType == TopologyConstants.DEVICE_TYPE_SAS_INITIATOR )
        {
            return arrInt.getArray();
        }
        if ( sasDevice.DeviceType == TopologyConstants.DEVICE_TYPE_UNKNOWN )
        {
            return arrInt.getArray();
        }
        if ( sasDevice.Phys == null )
        {
            return arrInt.getArray();
        }
        // This only bounds nPhyNum. The phy itself is found by its Phynum field, not by its array
        // index.
        if ( sasDevice.Phys.length < nPhyNum )
        {
            return arrInt.getArray();
        }
        
        int i = 0;
        for ( i =0; i < sasDevice.Phys.length; i++ )
        {
            if ( ( sasDevice.Phys[i] != null ) &&
                 ( sasDevice.Phys[i].Phynum == nPhyNum ) )
            {
                break;
            }
        }
        if( i >= sasDevice.Phys.length )
        {
            return arrInt.getArray();
        }
        
        if ( sasDevice.Phys[i].AttachedDevice == null )
        {
             return arrInt.getArray();
        }
        
        // The seed is cleared here. The loop below adds nPhyNum back, because its own phy attaches
        // to lAttDevAddr.
        arrInt.removeAll();
        
        /// Find and add the wide port phys
        long lAttDevAddr = sasDevice.Phys[i].AttachedDevice.SasAddress;
        
        // Collects, in array order, every phy attached to the same SAS address. Example: phys 2
        // and 3 both attach to address A, so a request for phy 3 returns [2, 3].
        for ( i = 0 ; i < sasDevice.Phys.length; i++ )
        {
              if ( sasDevice.Phys[i] != null &&
                   sasDevice.Phys[i].AttachedDevice != null )
              {
                  if ( sasDevice.Phys[i].AttachedDevice.SasAddress == lAttDevAddr )
                  {
                      arrInt.append( sasDevice.Phys[i].Phynum );
                  }
              }
        }
        
        return arrInt.getArray();
    }
    
    /**
     * returns true if the given phy in a parent of give sasAddress has a wide port.
     * @param sasAddress is the sas address of a parent having a wider port.
     * @param nPhyNum is the phy number of a parent having the wider port.
     * @return true if the given phy in a parent of give sasAddress has a wide port.
     */
    public boolean taiIsWidePort( long sasAddress, int nPhyNum )
    {
        TopologyDevice sasDevice = taiGetDevice( sasAddress );
        if ( sasDevice == null )
        {
            System.out.println( "Unable to find the given device." );
            return false;
        }
        if ( sasDevice.DeviceType == TopologyConstants.DEVICE_TYPE_TARGET_SAS || 
             sasDevice.DeviceType == TopologyConstants.DEVICE_TYPE_TARGET_SATA   ||
             sasDevice.DeviceType == TopologyConstants.DEVICE_TYPE_SAS_INITIATOR )
        {
            return false;
        }
        if ( sasDevice.DeviceType == TopologyConstants.DEVICE_TYPE_UNKNOWN )
        {
            return false;
        }
        if ( sasDevice.Phys == null )
        {
            return false;
        }
        if ( sasDevice.Phys.length < nPhyNum )
        {
            return false;
        }
        
        /// Find the device at the given phy
        int i=0;
        for ( i = 0; i < sasDevice.Phys.length; i++ )
        {
            if ( ( sasDevice.Phys[i] != null ) &&
                 ( sasDevice.Phys[i].Phynum == nPhyNum ) )
            {
                break;
            }
        }
        if( i >= sasDevice.Phys.length )
        {
            return false;
        }
        
        if ( sasDevice.Phys[i].AttachedDevice == null )
        {
             return false;
        }
        
        int nCount = 0;
        
        long lAttDevAddr = sasDevice.Phys[i].AttachedDevice.SasAddress;
        /// Count the phys attached to the same device.
        for ( i = 0 ; i < sasDevice.Phys.length; i++ )
        {
              if ( sasDevice.Phys[i] != null &&
                   sasDevice.Phys[i].AttachedDevice != null )
              {
                  if ( sasDevice.Phys[i].AttachedDevice.SasAddress == lAttDevAddr )
                  {
                     nCount++;
                  }
              }
        }
        /// Is it wide port
        if ( nCount > 1 )
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Returns all the parents of the given device.
     * @param deviceInfo is the device of which all the parents are returned.
     * @return all the parents of the given device.
     */
    public TopologyDevice[] taiGetAllParents( TopologyDevice deviceInfo )
    {
        // Devices and deviceInfo must be non-null. Every device that is not skipped by type must
        // have a non-null Phys array. Unlike the wide-port methods, UNKNOWN-type devices are
        // scanned here.
        ArrayList<TopologyDevice> arrInitiators = new ArrayList<TopologyDevice>();
        
        /// =========================================================================
        /// Get the Initiators List
        /// =========================================================================
        
        for ( int i = 0; i < Devices.size(); i++ )
        {
            TopologyDevice dev = Devices.get(i);
            if( dev == null )
                continue;
            if ( dev.DeviceType == TopologyConstants.DEVICE_TYPE_TARGET_SAS  ||
                 dev.DeviceType == TopologyConstants.DEVICE_TYPE_TARGET_SATA ||
                 dev.DeviceType == TopologyConstants.DEVICE_TYPE_SAS_INITIATOR )
            {
                continue;
            }
            
            /// Check each phy for an attached child that is the given device.
            for ( int j = 0; j < dev.Phys.length; j++ )
            {
                 if ( dev.Phys[j] == null )
                     continue;
                 if(  dev.Phys[j].AttachedDevice == null ) 
                     continue;
                 // Only PARENT_TYPE_YES is excluded, so phys marked PARENT_TYPE_UNKNOWN also count
                 // as leading to a child.
                 if ( dev.Phys[j].IsParent == TopologyConstants.PARENT_TYPE_YES )
                     continue;
                 TopologyDevice device = taiGetDevice(dev.Phys[j].AttachedDevice.SasAddress);
                 // The attached device must itself be in the list, or the phy is ignored.
                 if( device == null )
                     continue;
                 if( deviceInfo.SasAddress == device.SasAddress )
                 {
                     // A wide port gives several matching phys on one parent. The contains check
                     // lists that parent only once.
                     if( !arrInitiators.contains( dev ) )
                         arrInitiators.add(dev);
                 }
            }
        }
        
        TopologyDevice[] result = new TopologyDevice[arrInitiators.size()];
        for ( int i = 0; i < arrInitiators.size(); i++ )
        {
            result[i] = arrInitiators.get(i);
        }
        return result;
    }
    
    /**
	 * @param initEdPathMap the initiatorEdPathMap to set
	 */
	public void setInitEdPath(HashMap<Long, HashSet<Long>> initEdPathMap) {
		// Stores the caller's map itself, so later changes made by the caller are seen here.
		this.initiatorEdPathMap = initEdPathMap;
	}
	
	/**
	 * @return the initiatorEdPathMap
	 */
	public HashMap<Long, HashSet<Long>> getInitEdPath() {
		// Returns the live map, which may be null, rather than a copy.
		return initiatorEdPathMap;
	}

	/**
	 * @return the initPathColor
	 */
	public HashMap<Long, Color> getPathColor() {
		return initPathColor;
	}

	/**
	 * @param pathColor the initPathColor to set
	 */
	public void setPathColor(HashMap<Long, Color> pathColor) {
		this.initPathColor = pathColor;
	}

	/**
	 * @return the edPathColor
	 */
	public HashMap<Long, Color> getEdPathColor() {
		return edPathColor;
	}

	/**
	 * @param edPathColor the edPathColor to set
	 */
	public void setEdPathColor(HashMap<Long, Color> edPathColor) {
		this.edPathColor = edPathColor;
	}

	/**
	 * @return the endDeviceInitPathMap
	 */
	public HashMap<Long, HashSet<Long>> getEndDeviceInitPathMap() {
		return endDeviceInitPathMap;
	}

	/**
	 * @param initEdPathMap the endDeviceInitPathMap to set
	 */
	public void setEndDeviceInitPathMap(
			HashMap<Long, HashSet<Long>> initEdPathMap) {
		this.endDeviceInitPathMap = initEdPathMap;
	}

	/**
	 * @return the devicesInsideZpsds
	 */
	public HashSet<Long> getDevicesInsideZpsds() {
		return devicesInsideZpsds;
	}

	/**
	 * @param devicesInsideZpsds the devicesInsideZpsds to set
	 */
	public void setDevicesInsideZpsds(HashSet<Long> devicesInsideZpsds) {
		// The set is shared with the caller. Changes made through either reference affect both.
		this.devicesInsideZpsds = devicesInsideZpsds;
	}
}
