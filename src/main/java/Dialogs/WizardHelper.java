/*
 * Static helpers that answer questions about the SAS topology held in an ExpanderDatabase.
 * isInitiator matches a device type string against DeviceHash text. findEndDeviceDetails finds an
 * end device by its displayed name and passes it to findZpsdsEntryPoint, which climbs parent
 * expanders to the first zoning expander. findEndDevice and findAllEndDeviceOfExpander collect
 * newline-separated, de-duplicated names of devices behind an expander's phys, and findEndDevice
 * goes one level deeper through findAllEndDeviceOfExpander for attached expanders.
 */
package Dialogs;

import Services.EndDeviceInfo;
import Services.ExpanderDatabase;
import Services.ExpanderInfo;
import Services.PhyInfo;

import Utils.DeviceHash;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

public class WizardHelper {

	/**
	 * A match in either direction counts: the trimmed input contains one of the first four
	 * DeviceHash texts, or one of them contains the input. Only those four entries are tested, and
	 * an empty input is contained in every text, so it returns true.
	 */
	public static boolean isInitiator(String deviceTypeText) {
		String initiatorType[] = { "INITIATOR_SAS",
				"INITIATOR_TARGET_SAS", "INITIATOR_TARGET_SATA",
				"INITIATOR_SATA", "TARGET_SAS", "TARGET_SATA",
				"PORT_SELECTOR_SATA", "UNKNOWN_DEVICE"};
		deviceTypeText = deviceTypeText.trim();
		if (deviceTypeText.contains(DeviceHash
					.GetString(initiatorType[0]).trim())
					|| deviceTypeText.contains(DeviceHash
							.GetString(initiatorType[1]).trim())
					|| deviceTypeText.contains(DeviceHash
							.GetString(initiatorType[2]).trim())
					|| deviceTypeText.contains(DeviceHash
							.GetString(initiatorType[3]).trim())
					|| DeviceHash.GetString(initiatorType[0]).trim().contains(
							deviceTypeText)
					|| DeviceHash.GetString(initiatorType[1]).trim().contains(
							deviceTypeText)
					|| DeviceHash.GetString(initiatorType[2]).trim().contains(
							deviceTypeText)
					|| DeviceHash.GetString(initiatorType[3]).trim().contains(
							deviceTypeText)) {
				return true;
			}else{
			return false;
			}
	}
	
	/**
	 * Climbs from the device's expander until one has IsZoningExpander set, swapping in each
	 * climbed expander's PhysFromParent. Example: device on non-zoning E1 whose parent Z zones
	 * gives Z with E1's PhysFromParent. If no zoning expander is reached, the entry point is null.
	 */
	public static ZpsdsEnterPointDetails findZpsdsEntryPoint(EndDeviceInfo info, ExpanderInfo expInfo, ExpanderDatabase db) {
		ExpanderInfo parentExpander = expInfo;
		byte[] physFromParent = info.PhysFromParent;
		int numberPhys = info.NumberPhysToParent;
		while (parentExpander != null) {
			if (parentExpander.IsZoningExpander) {
				break;
			}
			physFromParent = parentExpander.PhysFromParent;
			numberPhys = parentExpander.NumberPhysToParent;
			parentExpander = db.FindExpander(parentExpander.ParentSASAddress);
		}
		ZpsdsEnterPointDetails zpsdsEnterPointDetails = new ZpsdsEnterPointDetails();
		zpsdsEnterPointDetails.setZpsdsEntryPoint(parentExpander);
		zpsdsEnterPointDetails.setPhyIds(physFromParent);
		zpsdsEnterPointDetails.setNumberPhysToParent(numberPhys);
		return zpsdsEnterPointDetails;
	}
	
	/**
	 * Checks each non-virtual phy of every end device on every expander, comparing the alias, or
	 * the device name when there is no alias, with stringToFind. The first match goes to
	 * findZpsdsEntryPoint; a device with zero phys is never matched, and null means no match was
	 * found.
	 */
	public static ZpsdsEnterPointDetails findEndDeviceDetails(String stringToFind, ExpanderDatabase db) {
		ExpanderInfo expInfo = null;
		EndDeviceInfo endDeviceInfo;
		for (int expIndex = 0; expIndex<db.Expanders.length; expIndex++) {
			expInfo = db.Expanders[expIndex];
			for (int deviceIndex = 0; deviceIndex<expInfo.EndDeviceDbase.Devices.length; deviceIndex++) {
				endDeviceInfo = expInfo.EndDeviceDbase.Devices[deviceIndex];	
				for (int physIndex = 0; physIndex<endDeviceInfo.NumberPhysToParent; physIndex++) {
					// PhysFromParent bytes are masked to 0-255 before they are used to index
					// PhyDbase.Phys.
					if (expInfo.PhyDbase.Phys[(endDeviceInfo.PhysFromParent[physIndex] & 0xFF)].VirtualPhy) {
						continue;
					}
					String deviceNames ="";
					if (endDeviceInfo.Names.AliasName != null) {
						deviceNames = endDeviceInfo.Names.AliasName;
					}else{
						deviceNames = endDeviceInfo.Names.DeviceName;
					}
					if (deviceNames.equals(stringToFind)) {
						return findZpsdsEntryPoint(endDeviceInfo,expInfo,db);
					}
				}
				
			}
			
		}
		return null;
	}
	/**
	 * Row order is names, all phys, expander phys, switches; TreeSet iteration sorts the expander
	 * phys, so {7,2} gives "2 7 ".
	 */
	public static Vector<String> addElement(String endDeviceNames, String allPhysText, TreeSet<Integer> setOfExpPhys, String switches) {
		Vector<String> addElements = new Vector<String>();
		addElements.addElement(endDeviceNames);
		addElements.addElement(allPhysText);
		StringBuffer expPhys = new StringBuffer();
		for (Integer phys : setOfExpPhys) {
			expPhys.append(phys+" ");
		}
		addElements.addElement(expPhys.toString());
		
		addElements.addElement(switches);
		EndDeviceInfo edInfo = null;
		return addElements;
	}
	/**
	 * Uses only the first expander with this SAS address that has an end device database. A
	 * non-expander attachment adds its alias, or its device name unless that is "0"; an expander
	 * attachment adds every name from findAllEndDeviceOfExpander. addedNames keeps each name to
	 * one line.
	 */
	public static StringBuilder findEndDevice(long sasAddressInTask, Set<Integer> expPhys, ExpanderDatabase expDb) {
		ExpanderInfo expInfo = null;
		String name;
		StringBuilder topLevelString= new StringBuilder();
		for(int i=0; i<expDb.Expanders.length; i++) {
			expInfo = expDb.Expanders[i];
			if (expInfo.SASAddress == sasAddressInTask && expInfo.EndDeviceDbase != null) {
				Set<String> addedNames = new HashSet<String>();
				for(Integer phyNo : expPhys) {
					PhyInfo phyInfo = expInfo.PhyDbase.Phys[phyNo & 0xFF];
					name = "";
					// attached device type 2: expander
					if (phyInfo.AttachedDeviceType != 2) {
						if (phyInfo.AttachedDeviceNames.AliasName != null) {
							name = phyInfo.AttachedDeviceNames.AliasName;
						} else if (!phyInfo.AttachedDeviceNames.DeviceName.trim().equals("0")) {
							name = phyInfo.AttachedDeviceNames.DeviceName;
						}
					} else {
						// HashSet.add returns false for a name already seen, so duplicates across
						// phys are dropped.
						for (String subName : findAllEndDeviceOfExpander(phyInfo.AttachedSASAddress, expDb).toString().split("\n")) {
							if (!subName.equals("") && addedNames.add(subName)) {
								if (topLevelString.length() > 0) {
									topLevelString.append("\n");
								}
								topLevelString.append(subName);
							}
						}
					}
					// For expander phys the name stays empty, so this step adds only direct
					// attachments.
					if (!addedNames.contains(name) && !name.equals("")) {
						if (topLevelString.length() > 0) {
							topLevelString.append("\n");
						}
						topLevelString.append(name);
						addedNames.add(name);
					}
				}
				addedNames.clear();
				break;
			}
		}
		return topLevelString;
	}
	
	/**
	 * Lists the names of non-virtual phys' direct non-expander attachments in phy order, without
	 * going further down, for the first expander with this address; the result is empty if the
	 * address is not found.
	 */
	public static StringBuilder findAllEndDeviceOfExpander(long sasAddressInTask, ExpanderDatabase expDb) {
		ExpanderInfo expInfo = null;
		String name;
		String previousName = null;
		StringBuilder topLevelString= new StringBuilder();
		for(int i=0; i<expDb.Expanders.length; i++) {
			expInfo = expDb.Expanders[i];
			if (expInfo.SASAddress == sasAddressInTask) {
				Set<String> addedNames = new HashSet<String>();
				for(int j=0;j<expInfo.PhyDbase.Phys.length;j++) {
					PhyInfo phyInfo = expInfo.PhyDbase.Phys[j];
					name = "";
					if (!phyInfo.VirtualPhy && phyInfo.AttachedDeviceType != 2) {
						if (phyInfo.AttachedDeviceNames.AliasName != null) {
							name = phyInfo.AttachedDeviceNames.AliasName;
						} else if (!phyInfo.AttachedDeviceNames.DeviceName.trim().equals("0")) {
							name = phyInfo.AttachedDeviceNames.DeviceName;
						}
						if (!addedNames.contains(name) && !name.equals("")) {
							if (topLevelString.length() > 0) {
								topLevelString.append("\n");
							}
							topLevelString.append(name);
							addedNames.add(name);
						}
					}
				}
				break;
			}
		}
		return topLevelString;
	}
}
