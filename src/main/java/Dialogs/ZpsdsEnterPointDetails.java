/*
 * Holds an expander used as a ZPSDS entry point, a phy count and phy id bytes, through plain
 * getters and setters.
 */
package Dialogs;

import Services.ExpanderInfo;

public class ZpsdsEnterPointDetails{

	private ExpanderInfo zpsdsEntryPoint =null;
	private int NumberPhysToParent =0 ;
	private byte[] phyIds = null;
	
	public ExpanderInfo getZpsdsEntryPoint() {
		return zpsdsEntryPoint;
	}
	public void setZpsdsEntryPoint(ExpanderInfo zpsdsEntryPoint) {
		this.zpsdsEntryPoint = zpsdsEntryPoint;
	}
	
	public int getNumberPhysToParent() {
		return NumberPhysToParent;
	}
	public void setNumberPhysToParent(int numberPhysToParent) {
		NumberPhysToParent = numberPhysToParent;
	}
	
	
	public byte[] getPhyIds() {
		return phyIds;
	}
	/**
	 * Stores the given array itself, so later changes by the caller show through getPhyIds.
	 */
	public void setPhyIds(byte[] phyIds) {
		this.phyIds = phyIds;
	}
	
	
}
