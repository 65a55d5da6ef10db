/*
 * Holds one performance-monitor configuration entry: integer summary values and thresholds, plus
 * fixed-size byte buffers of 24 or 48 bytes. SdmGetPerfMonitor creates one descriptor per
 * requested entry, and its response operands name these fields. A copy constructor gives the copy
 * its own independent buffers, and equals compares values and buffer contents rather than object
 * identity.
 */
package SDM;

import java.util.Arrays;

public class SdmGetPerfMonitorDescriptor {
	
	public int	NumOfConfigs;
	public int	TimeBase;
	public int	FlagBitType;
	public int	FlagResValFormatControl;
	public int	PhyEvent1Threshold;
	public int	PhyEvent2Threshold;
	public int	PhyEvent3Threshold;
	public int	PhyEvent4Threshold;
	public byte PhyEvent1Str[];
	public byte PhyEvent2Str[];
	public byte PhyEvent3Str[];
	public byte PhyEvent4Str[];
	public byte PhyEvent1ConfigStr[];
	public byte PhyEvent2ConfigStr[];
	public byte PhyEvent3ConfigStr[];
	public byte PhyEvent4ConfigStr[];
	public byte ConfigStr[];

	public SdmGetPerfMonitorDescriptor()
	{
		NumOfConfigs = 0;
		TimeBase = 0;
		FlagBitType = 0;
		FlagResValFormatControl = 0;
		PhyEvent1Threshold = 0;
		PhyEvent2Threshold = 0;
		PhyEvent3Threshold = 0;
		PhyEvent4Threshold = 0;
		// The 24- and 48-byte lengths match the ArraySize values (24 and 3*16) set on the
		// SdmGetPerfMonitor response operands.
		PhyEvent1Str = new byte[24];
		PhyEvent2Str = new byte[24];
		PhyEvent3Str = new byte[24];
		PhyEvent4Str = new byte[24];
		PhyEvent1ConfigStr = new byte[48];
		PhyEvent2ConfigStr = new byte[48];
		PhyEvent3ConfigStr = new byte[48];
		PhyEvent4ConfigStr = new byte[48];
		ConfigStr = new byte[24];
	}

	/**
	 * this() first allocates default buffers, which the clones then replace. Each copy therefore
	 * takes the source array's length rather than 24 or 48. A null array in the source throws
	 * NullPointerException at its clone() call.
	 */
	public SdmGetPerfMonitorDescriptor(SdmGetPerfMonitorDescriptor descriptor) {
		this();
		NumOfConfigs = descriptor.NumOfConfigs;
		TimeBase = descriptor.TimeBase;
		FlagBitType = descriptor.FlagBitType;
		FlagResValFormatControl = descriptor.FlagResValFormatControl;
		PhyEvent1ConfigStr = descriptor.PhyEvent1ConfigStr.clone();
		PhyEvent2ConfigStr = descriptor.PhyEvent2ConfigStr.clone();
		PhyEvent3ConfigStr = descriptor.PhyEvent3ConfigStr.clone();
		PhyEvent4ConfigStr = descriptor.PhyEvent4ConfigStr.clone();
		PhyEvent1Threshold = descriptor.PhyEvent1Threshold;
		PhyEvent2Threshold = descriptor.PhyEvent2Threshold;
		PhyEvent3Threshold = descriptor.PhyEvent3Threshold;
		PhyEvent4Threshold = descriptor.PhyEvent4Threshold;
		PhyEvent1Str = descriptor.PhyEvent1Str.clone();
		PhyEvent2Str = descriptor.PhyEvent2Str.clone();
		PhyEvent3Str = descriptor.PhyEvent3Str.clone();
		PhyEvent4Str = descriptor.PhyEvent4Str.clone();
		ConfigStr = descriptor.ConfigStr.clone();
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean equal;
		
		// A null argument fails the instanceof test, so equals returns false without casting.
		equal = obj instanceof SdmGetPerfMonitorDescriptor;
		if (equal) {
			SdmGetPerfMonitorDescriptor descriptor = (SdmGetPerfMonitorDescriptor) obj;
			// Arrays.equals compares buffer contents element by element and treats two null arrays
			// as equal, so a copy made by the copy constructor compares equal to its source.
			equal = (NumOfConfigs == descriptor.NumOfConfigs &&
					TimeBase == descriptor.TimeBase &&
					FlagBitType == descriptor.FlagBitType &&
					FlagResValFormatControl == descriptor.FlagResValFormatControl &&
					Arrays.equals(PhyEvent1ConfigStr, descriptor.PhyEvent1ConfigStr) &&
					Arrays.equals(PhyEvent2ConfigStr, descriptor.PhyEvent2ConfigStr) &&
					Arrays.equals(PhyEvent3ConfigStr, descriptor.PhyEvent3ConfigStr) &&
					Arrays.equals(PhyEvent4ConfigStr, descriptor.PhyEvent4ConfigStr) &&
					PhyEvent1Threshold == descriptor.PhyEvent1Threshold &&
					PhyEvent2Threshold == descriptor.PhyEvent2Threshold &&
					PhyEvent3Threshold == descriptor.PhyEvent3Threshold &&
					PhyEvent4Threshold == descriptor.PhyEvent4Threshold &&
					Arrays.equals(PhyEvent1Str, descriptor.PhyEvent1Str) &&
					Arrays.equals(PhyEvent2Str, descriptor.PhyEvent2Str) &&
					Arrays.equals(PhyEvent3Str, descriptor.PhyEvent3Str) &&
					Arrays.equals(PhyEvent4Str, descriptor.PhyEvent4Str) &&
					Arrays.equals(ConfigStr, descriptor.ConfigStr));
		}
		return equal;
	}

}
