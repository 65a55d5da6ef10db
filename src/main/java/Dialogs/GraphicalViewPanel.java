/*
 * Builds a topology model from the expander database, shows it in a ViewTopology component, and
 * works out zoning paths and colors for highlighting. SetEntries makes a new TopologyAdapter on
 * each call and carries over the last selected device and the first-launch flag. When asked to
 * clear the cache, it turns every expander and its phys, plus each end device not on a virtual
 * phy, into TopologyDevice entries. It then derives the zoning maps and refreshes the view.
 * formdeviceColorHash walks the active zone set to pair initiators with targets in both
 * directions, adds the expanders on each path found by findParent, and gives each key a random
 * translucent color.
 */
package Dialogs;

import SDM.SdmZoneGroupDescriptor;
import SDM.SdmZoneGroupInfo;
import SDM.SdmZoneSetDescriptor;

import Services.EndDeviceInfo;
import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;

import Topology.AttachedDeviceInfo;
import Topology.PhyInfo;
import Topology.TopologyAdapter;
import Topology.TopologyConstants;
import Topology.TopologyDevice;
import Topology.ViewTopology;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class GraphicalViewPanel extends ConfigStatusPropertyPanel {
	
	/**
	 * A temporary list handed to the parent's SetEntries and set back to null right after.
	 */
	Vector<JComponent> entries = null;
	TopologyAdapter topologyAdapter = null;
	/**
	 * True only until the first SetEntries. It is copied into each new adapter, so only the first
	 * adapter sees it as true.
	 */
	boolean isFreshLaunch = true;
	/**
	 * Created once and reused; later rebuilds clear its children instead of making a new
	 * component.
	 */
	ViewTopology viewTopology = null;
	
	public GraphicalViewPanel() {
		super(1, 1);
	}
	
	// Maps an expander to the device type code used by the topology view
	private int getExpDeviceType(ExpanderInfo exp)
	{
		int devType = 0;
		
		// The switch flag takes priority over DeviceType and gives 1. Otherwise, DeviceType 2 or 3
		// gives 3. That becomes 2 for a zoning expander, and 9 when zoning is supported but not
		// savable. DeviceType 0 and any other value give 0.
		if(exp.IsLSISwitch)
			devType = 1;
		else
		{
			switch(exp.DeviceType)
			{
				case 0:
					devType = 0;
				break;
				
				case 2:
				case 3:
				{
					devType = 3;
					if(exp.IsZoningExpander)
					{
						devType = 2;
						if (exp.ZoningSupported && !exp.ZoningSavable) {
							devType = 9;
						}
					}
					break;
				}
				
				default:
				break;
			}
		}
		
		return devType;
	}
	
	// Maps an end device to the device type code used by the topology view
	private int getEndDeviceType(EndDeviceInfo ed)
	{
		int devType = 0;
		
		// The checks run in order. A device that is both SSP initiator and SSP target gets 6, an
		// initiator alone gets 4, and an SSP target gets 5. Next come a SATA target (7) and then a
		// SATA port selector (8). A device with none of these flags stays 0.
		if(ed.Capabilities.AttachedSSPInitiator)
		{
			if(ed.Capabilities.AttachedSSPTarget)
				devType = 6; 
			else
				devType = 4; 
		}
		else if(ed.Capabilities.AttachedSSPTarget)
		{
			devType = 5; 
		}
		else if(ed.Capabilities.AttachedSATATarget)
		{
			devType = 7; 
		}
		else if(ed.Capabilities.AttachedSATAPortSelector)
		{
			devType = 8; 
		}
		
		return devType;
	}
	
	public void SetEntries(SdmDatabaseInterface dBases, PropertyPanelChangeInterface changeIntf,  boolean clearCacheFlag) {
	
		// The old adapter's selection is read before the adapter is replaced, so the new adapter
		// starts with the same selected device.
		Long lastSelectedDevice = 0l;
		if(topologyAdapter != null){
			lastSelectedDevice = topologyAdapter.lastSelectedDevice;
		}
		
		topologyAdapter = new TopologyAdapter();
		topologyAdapter.isFreshLaunch = isFreshLaunch;
		topologyAdapter.lastSelectedDevice = lastSelectedDevice;
		// Cleared after the first call, so later adapters are never marked as a fresh launch.
		isFreshLaunch = false;
		
		//
		// The topology is only rebuilt when clearCacheFlag is true; otherwise the
		// new adapter is just bound to the databases.
		//
		if (clearCacheFlag)
		{
			this.sdmServer = dBases.getSdmServer();
	
			topologyAdapter.setTopologyAdapter(dBases);
			
			for(ExpanderInfo exp : dBases.getExpanderDatabase().Expanders)
			{
				TopologyDevice tDevice = new TopologyDevice();
				tDevice.Aliasname =  (exp.Names.AliasName == null )? "":  exp.Names.AliasName;
				tDevice.DeviceType = getExpDeviceType(exp);
				tDevice.IsMaster = exp.IsLSISwitch;
				tDevice.TotalPhys = exp.TotalNumberPhys;
				tDevice.SasAddress = exp.SASAddress;
				// The array is sized from the phy database, not TotalNumberPhys, and is filled by
				// index in the loop below.
				tDevice.Phys = new PhyInfo[exp.PhyDbase.Phys.length];
				topologyAdapter.taiAddEntry(tDevice);
				int i=0;
				for(Services.PhyInfo phy : exp.PhyDbase.Phys)
				{
					PhyInfo tPhy = new PhyInfo();
					// Masking keeps the low 8 bits as an unsigned value in 0..255, so an
					// identifier of -1 becomes 255.
					tPhy.Phynum = phy.PhyIdentifier&0xff;
					 // A phy with no attached device keeps a null AttachedDevice, which the zoning
					 // loops skip.
					 if(phy.AttachedDeviceType != 0)
					 {
						tPhy.AttachedDevice = new AttachedDeviceInfo();
						int attDevType = 0;
						// The attached address is looked up first as an expander, then as an end
						// device. If neither is found, the type stays 0.
						ExpanderInfo tAttExp = dBases.getExpanderDatabase().FindExpander(phy.AttachedSASAddress);
						if(tAttExp != null)
							attDevType = getExpDeviceType(tAttExp);
						else 
						{
							EndDeviceInfo tAttEd = dBases.getExpanderDatabase().FindEndDevice(phy.AttachedSASAddress);
							if(tAttEd != null)
							{
								attDevType =  getEndDeviceType(tAttEd);
							}
						}
						tPhy.AttachedDevice.DeviceType = attDevType;
						tPhy.AttachedDevice.Phynum = phy.AttachedPhyIdentifier&0xff;
						tPhy.AttachedDevice.SasAddress = phy.AttachedSASAddress;
						// IsParent depends on database order. It is 1 only when the attached
						// address was already added, for example an expander handled earlier in
						// this loop or one of that expander's end devices. A device added later
						// gives 0.
						if(topologyAdapter.taiExists(phy.AttachedSASAddress))
							tPhy.IsParent = 1;
						else
							tPhy.IsParent = 0;
					 }
					
					tDevice.Phys[i] = tPhy;
					i++;
				}
				for(EndDeviceInfo ed: exp.EndDeviceDbase.Devices)
				{
					// End devices reached through a virtual phy get no topology node of their own.
					if(exp.PhyDbase.IsVirtualPhy(ed.NumberPhysToParent, ed.PhysFromParent))
						continue;
					TopologyDevice tDevice1 = new TopologyDevice();
					tDevice1.Aliasname = (ed.Names.AliasName == null )? "": ed.Names.AliasName;
					tDevice1.DeviceType =  getEndDeviceType(ed);
					tDevice1.IsMaster = false;
					tDevice1.TotalPhys = 0;
					tDevice1.SasAddress = ed.SASAddress;
					topologyAdapter.taiAddEntry(tDevice1);
				}
				
			}
			
			super.SetEntries(dBases.getSdmServer(), changeIntf);
	
			entries = new Vector<JComponent>();
			
			if(viewTopology == null){
				viewTopology = new ViewTopology();
				viewTopology.vwrSetupWindow();
			}
			else
			{
				viewTopology.removeAll();
			}
			
			// The path and color maps are filled in the adapter before it is given to the view and
			// refreshed.
			formdeviceColorHash();
			
			viewTopology.setTopologyAdapater(topologyAdapter);
			viewTopology.vwrRefreshTopology(changeIntf);
			
			// Making the component visible is deferred to the event dispatch thread and skipped if
			// it is already visible.
			SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					if (!viewTopology.isVisible()) {
						viewTopology.setVisible(true);
					}
				}
			});
	
			entries.add(viewTopology);
	
			super.SetEntries(entries);
	
			entries = null;
			Redraw();
		}
		else
		{
			// Without clearCacheFlag, no devices are added here and the view is not refreshed; the
			// new adapter is only bound to the databases.
			topologyAdapter.setTopologyAdapter(dBases);
		}
	}
	
   //This function forms a hash which has key as end device sas address and values are SAS address
              // of various other end devices which can access the key
	private void formdeviceColorHash(){

		HashMap<Long, HashSet<Long>> map = new HashMap<Long, HashSet<Long>>(); //map for storing path for an enddevice -- Initiator side
		HashMap<Long, HashSet<Long>> endDevInitMap = new HashMap<Long, HashSet<Long>>(); //map for storing path for an enddevice -- Target Side
		HashMap<Long, Color> randomColorHash = new HashMap<Long, Color>(); //map for storing color for an enddevice -- Initiator side
		HashMap<Long, Color> edRandomColorHash = new HashMap<Long, Color>(); //map for storing initiator side color for an enddevice -- target side
		
		
		// Empty maps are set first, so the adapter holds empty path and color maps even when no
		// zone set is active and the method returns early.
		topologyAdapter.setEndDeviceInitPathMap(endDevInitMap);
		topologyAdapter.setEdPathColor(edRandomColorHash);
		topologyAdapter.setInitEdPath(map);
		topologyAdapter.setPathColor(randomColorHash);

		try
		{		
			if (topologyAdapter.dBases.getZoningDatabase().ActiveZoneSet != null){

				long rootAddress = topologyAdapter.dBases.getSelectedDomainInfo().RootSASAddress;
				// Marks the root address, then walks the link graph through qualifying expanders
				// before any zone pairing is done.
				deviceInsideZpsDs(rootAddress);
	
				//get the devices in each zone
				for(SdmZoneSetDescriptor zoneSetDesc :  topologyAdapter.dBases.getZoningDatabase().ActiveZoneSet.Descriptors){
					SdmZoneGroupInfo groupa = topologyAdapter.dBases.getZoningDatabase().FindZoneGroupInfo(zoneSetDesc.A);
					SdmZoneGroupInfo groupb = topologyAdapter.dBases.getZoningDatabase().FindZoneGroupInfo(zoneSetDesc.B);
	
	
					HashSet<Long> allEndDevicesA = new HashSet<Long>();
					HashSet<Long> allEndDevicesB = new HashSet<Long>();
					
					// A descriptor whose group A or group B cannot be found is skipped.
					if (groupa == null || groupb == null)
						continue;
	
					// initiators (type 4) on one side; targets (types 5, 7) directly or behind expanders (types 3, 9) on the other
					for (SdmZoneGroupDescriptor desc : groupa.Descriptors){
	
						TopologyDevice device = topologyAdapter.taiGetDevice(desc.ZoningExpanderSASAddress);
	
						for (int iPhy = 0; iPhy < desc.NumberPhys; iPhy++) {
							int phyId = desc.Phys[iPhy]&0xFF;
							PhyInfo phyInfo = device.Phys[phyId];
							if (phyInfo == null || phyInfo.AttachedDevice == null)
								continue;
							
							if (phyInfo.AttachedDevice.DeviceType ==  4)
								allEndDevicesA.add(phyInfo.AttachedDevice.SasAddress);
							else if (phyInfo.AttachedDevice.DeviceType ==  7 ||
									phyInfo.AttachedDevice.DeviceType ==  5)
								allEndDevicesB.add(phyInfo.AttachedDevice.SasAddress);
							else if (phyInfo.AttachedDevice.DeviceType ==  3 ||
									 phyInfo.AttachedDevice.DeviceType ==  9)
								getEndDeviceList(phyInfo.AttachedDevice.SasAddress, allEndDevicesB); 
						}
					}
					HashSet<Long> allEndDevicesA1 = new HashSet<Long>();
					HashSet<Long> allEndDevicesB1 = new HashSet<Long>();

					for (SdmZoneGroupDescriptor desc : groupb.Descriptors){

						TopologyDevice device = topologyAdapter.taiGetDevice(desc.ZoningExpanderSASAddress);

						for (int iPhy = 0; iPhy < desc.NumberPhys; iPhy++) {
							int phyId = desc.Phys[iPhy]&0xFF;
							PhyInfo phyInfo = device.Phys[phyId];
							if (phyInfo == null || phyInfo.AttachedDevice == null)
								continue;
							
							if (phyInfo.AttachedDevice.DeviceType ==  4)
								allEndDevicesA1.add(phyInfo.AttachedDevice.SasAddress);
							else if (phyInfo.AttachedDevice.DeviceType ==  7 ||
									phyInfo.AttachedDevice.DeviceType ==  5)
								allEndDevicesB1.add(phyInfo.AttachedDevice.SasAddress);
							else if (phyInfo.AttachedDevice.DeviceType ==  3 ||
									 phyInfo.AttachedDevice.DeviceType ==  9)
								getEndDeviceList(phyInfo.AttachedDevice.SasAddress, allEndDevicesB1);
						}
					}
					
					// Initiators in group A gain group B's targets, and initiators in group B gain
					// group A's targets, so the pairing runs both ways. For example, A holds
					// initiator I1 and target T1, and B holds initiator I2 and target T2. Then map
					// gets I1→{T2} and I2→{T1}, and endDevInitMap gets T1→{I2} and T2→{I1}. Sets
					// grow across descriptors.
					for(Long sa : allEndDevicesA){
						if(map.containsKey(sa)){
							HashSet<Long> currentEd	= map.get(sa);
							currentEd.addAll(allEndDevicesB1);
							map.put(sa, currentEd);
						}else{
							map.put(sa,new HashSet<Long>(allEndDevicesB1));
						}
					}

					for(Long sa_1 : allEndDevicesA1){
						if(map.containsKey(sa_1)){
							HashSet<Long> currentEd1	= map.get(sa_1);
							currentEd1.addAll(allEndDevicesB);
							map.put(sa_1, currentEd1);
						}else{
							map.put(sa_1,new HashSet<Long>(allEndDevicesB));
						}
					}

					for(Long sa1 : allEndDevicesB){
						if(endDevInitMap.containsKey(sa1)){
							HashSet<Long> currentEd2	= endDevInitMap.get(sa1);
							currentEd2.addAll(allEndDevicesA1);
							endDevInitMap.put(sa1, currentEd2);
						}else{
							endDevInitMap.put(sa1,new HashSet<Long>(allEndDevicesA1));
						}
					}

					for(Long sa1 : allEndDevicesB1){
						if(endDevInitMap.containsKey(sa1)){
							HashSet<Long> currentEd3	= endDevInitMap.get(sa1);
							currentEd3.addAll(allEndDevicesA);
							endDevInitMap.put(sa1, currentEd3);
						}else{
							endDevInitMap.put(sa1,new HashSet<Long>(allEndDevicesA));
						}
					}
				}
			}
			else{
				return;
			}
	
			// Each initiator's target set is replaced by those targets plus the expanders found by
			// walking up from each target's parent toward the initiator. Each initiator then gets
			// a new random color, so colors change on every rebuild.
			for (Map.Entry<Long, HashSet<Long>> entry : map.entrySet()) {
				HashSet<Long> value = entry.getValue();
				HashSet<Long> fullPath = new HashSet<Long>(); // Holds path to the from initiator to target side
				for(Long sa: value){
					EndDeviceInfo ee = topologyAdapter.dBases.getExpanderDatabase().FindEndDevice(sa);
					findParent(ee.ParentSASAddress, fullPath, entry.getKey());
				}
				fullPath.addAll(value);
				entry.setValue(fullPath);
				Color devColor = generateRandomColor();
				randomColorHash.put(entry.getKey(), devColor);
			}
		topologyAdapter.setInitEdPath(map);
		topologyAdapter.setPathColor(randomColorHash);	

		// For a target key, every walk starts at the target's own parent and heads toward each
		// paired initiator. The target then gets its own random color.
		for (Map.Entry<Long, HashSet<Long>> entry : endDevInitMap.entrySet()) {
			HashSet<Long> value = entry.getValue();
			HashSet<Long> fullPath = new HashSet<Long>(); // Holds path to the from initiator to target side
			EndDeviceInfo ee2 = topologyAdapter.dBases.getExpanderDatabase().FindEndDevice(entry.getKey());
			for(Long sa: value){
				findParent(ee2.ParentSASAddress, fullPath, sa);
			}
			fullPath.addAll(value);
			entry.setValue(fullPath);
			Color devColor = generateRandomColor();
			edRandomColorHash.put(entry.getKey(), devColor);
		}
		topologyAdapter.setEndDeviceInitPathMap(endDevInitMap);
		topologyAdapter.setEdPathColor(edRandomColorHash);	
	}finally{
			map = null;
			endDevInitMap = null;
			randomColorHash = null;
			edRandomColorHash = null;
		}
	}	

	/**
	 * Adds enddevSa and then each expander above it, stopping once the current expander directly
	 * lists endSa1 among its end devices. At an expander whose parent address is 0, it switches to
	 * a walk from endSa1's parent up to the top, so the path covers both branches. A non-expander
	 * address adds nothing.
	 */
	private void findParent(Long enddevSa, HashSet<Long> fullPath, Long endSa1){
		ExpanderInfo expander1 = topologyAdapter.dBases.getExpanderDatabase().FindExpander(enddevSa);
		if (expander1 != null){
			fullPath.add(enddevSa);
			EndDeviceInfo[]  eds = expander1.EndDeviceDbase.Devices;
			for(EndDeviceInfo ed: eds){
				if(ed.SASAddress == endSa1)
					return;
			}
			if(expander1.ParentSASAddress == 0){
				EndDeviceInfo ee1 = topologyAdapter.dBases.getExpanderDatabase().FindEndDevice(endSa1);
				findParent(fullPath, ee1.ParentSASAddress);
			}
			else
				findParent(expander1.ParentSASAddress, fullPath, endSa1);
		}
	}

	/**
	 * Adds enddevSa and its expander ancestors, stopping at an address that is not an expander or
	 * at a parent address of 0.
	 */
	private void findParent(HashSet<Long> fullPath, Long enddevSa){
		ExpanderInfo expander1 = topologyAdapter.dBases.getExpanderDatabase().FindExpander(enddevSa);
		if (expander1 != null){
			fullPath.add(enddevSa);
			if(expander1.ParentSASAddress != 0)
				findParent(fullPath, expander1.ParentSASAddress);
		}
	}


	/**
	 * Collects the type 5 and 7 devices on this device's phys. It recurses only through phys whose
	 * IsParent is 1, so it follows only links to devices that were already added.
	 */
	private void getEndDeviceList(Long deviceSa, HashSet<Long> allEndDevices){

		TopologyDevice device = topologyAdapter.taiGetDevice(deviceSa);

		for(PhyInfo phy: device.Phys){
			if (phy.AttachedDevice == null)
				continue;

			if (phy.AttachedDevice.DeviceType ==  7 ||
					phy.AttachedDevice.DeviceType ==  5)
				allEndDevices.add(phy.AttachedDevice.SasAddress);
			else if(phy.IsParent == 1){
				getEndDeviceList(phy.AttachedDevice.SasAddress, allEndDevices);
			}
		}

	}

	//used for generating random color for each end device path
	private Color generateRandomColor(){

		// A new Random is made on each call. A color equal to one in reservedColors is redrawn by
		// recursion until a free one comes up.
		Random rand = new Random();

		int r = rand.nextInt(256);
		int g = rand.nextInt(256);
		int b = rand.nextInt(256);
		// transparency level set to 150/255
		Color  randomColor = new Color(r, g, b,150);

		if(TopologyConstants.reservedColors.contains(randomColor))
			return generateRandomColor();

		return randomColor;
	}
	
	
	/**
	 * The adapter's set both records visited expanders and stops repeat visits, so cycles in the
	 * link graph end.
	 */
	private void deviceInsideZpsDs(Long expSA){
		TopologyDevice device = topologyAdapter.taiGetDevice(expSA);
		
		if(topologyAdapter.getDevicesInsideZpsds().contains(expSA))
			return;
		else
			topologyAdapter.getDevicesInsideZpsds().add(expSA);
		for(PhyInfo phy: device.Phys){
			if(phy.AttachedDevice != null){
		// Only attached devices of type 1 or 2 whose expander record has InsideZPSDS set are
		// followed.
		if( (phy.AttachedDevice.DeviceType == 2  || phy.AttachedDevice.DeviceType == 1)){
			if(topologyAdapter.dBases.getExpanderDatabase().FindExpander(phy.AttachedDevice.SasAddress).InsideZPSDS){
				deviceInsideZpsDs(phy.AttachedDevice.SasAddress);
			}
		}
	
			}
		}
	}
}
