/*
 * Builds a request for PritetixFunction.PRITETIX_FUNCTION_GET_CONFIG_MONITOR and lays out how its
 * response operands map onto Java fields. The caller sets offset and range with setRangeAndOffset
 * before calling GetRequestOperands and GetResponseOperands, because the request carries both
 * values and the response layout depends on them. When both are zero, the response binds four
 * summary operands to this object's own fields. Otherwise it creates range fresh
 * SdmGetPerfMonitorDescriptor objects and binds 17 operands: the same four summary values plus
 * thirteen per-descriptor fields spread across the Descriptor array.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public class SdmGetPerfMonitor extends SdmMessage {
	
	//
	// Get PerfMonitor Request Operands
	//
	private static final byte SAS_ADDRESS = 0;
	/**
	 * Request ids 0–2 and response ids 3–19 form one continuous numbering, so no response operand
	 * reuses a request id.
	 */
	private static final byte OFFSET = 1;
	private static final byte RANGE = 2;

	//
	// Get PerfMonitor Response Operands 
	//
	private static final byte NUMCONFIGS = 3;
	private static final byte TIMEBASE = 4;
	private static final byte FLAGBITTYPE = 5;
	private static final byte FLAGRESVALFMTCONT = 6;
	private static final byte PHYEVENT1CONFIG = 7;
	private static final byte PHYEVENT2CONFIG = 8;
	private static final byte PHYEVENT3CONFIG = 9;
	private static final byte PHYEVENT4CONFIG = 10;
	private static final byte PHYEVENT1THRESHOLD = 11;
	private static final byte PHYEVENT2THRESHOLD = 12;
	private static final byte PHYEVENT3THRESHOLD = 13;
	private static final byte PHYEVENT4THRESHOLD = 14;
	private static final byte PHYEVENT1STR = 15;
	private static final byte PHYEVENT2STR = 16;
	private static final byte PHYEVENT3STR = 17;
	private static final byte PHYEVENT4STR = 18;
	private static final byte CONFIGSTR = 19;
	
	/**
	 * SASAddress, offset and range go out in the request. numOfConfigs, timebase, flagbitType and
	 * formatCntl are named as response targets in both layouts; the matching fields inside each
	 * descriptor are not.
	 */
	public long SASAddress = 0;
	public int offset = 0;
	public int range = 0;
	public int numOfConfigs = 0;
	public int timebase = 0;
	public int flagbitType = 0;
	public int formatCntl = 0;
	/**
	 * Stays null until GetResponseOperands takes the non-zero branch. Each call in that branch
	 * replaces it with a new array of length range, so any earlier descriptors are discarded.
	 */
	public SdmGetPerfMonitorDescriptor [] Descriptor;
	
	public SdmGetPerfMonitor(long sasAddress) {
		Descriptor = null;
		this.SASAddress = sasAddress;
	}
	/**
	 * Defaults of 0 and 0 select the summary-only response. Call this before building either the
	 * request or the response, or the two will describe different layouts.
	 */
	public void setRangeAndOffset(int offset, int range){
		this.offset = offset;
		this.range = range;
	}

	@Override
	public PritetixMessageInfo GetRequestOperands() {
		
		PritetixMessageInfo reqInfo = new PritetixMessageInfo();
		
		reqInfo.Function = PritetixFunction.PRITETIX_FUNCTION_GET_CONFIG_MONITOR;
		// The operand count must match the number of array slots filled below, or a slot is left
		// null or the assignment overflows the array.
		reqInfo.NumOperands = 3;
		reqInfo.Operands = new PritetixOperand[reqInfo.NumOperands];
		
		
		reqInfo.Operands[0] = new PritetixOperand();
		reqInfo.Operands[0].Id = SAS_ADDRESS;
		reqInfo.Operands[0].Type = 4;
		reqInfo.Operands[0].Count = 1; 
		reqInfo.Operands[0].Value = this.SASAddress;
		
		reqInfo.Operands[1] = new PritetixOperand();
		reqInfo.Operands[1].Id = OFFSET;
		reqInfo.Operands[1].Type = 1;
		reqInfo.Operands[1].Count = 1; 
		reqInfo.Operands[1].Value = this.offset;
		
		reqInfo.Operands[2] = new PritetixOperand();
		reqInfo.Operands[2].Id = RANGE;
		reqInfo.Operands[2].Type = 1;
		reqInfo.Operands[2].Count = 1; 
		reqInfo.Operands[2].Value = this.range;
		
		return reqInfo;
	}	

	@Override
	public void GetResponseOperands() {
		// offset and range both zero: only the summary fields are requested
		if (offset==0&range==0){
			NumOperands = 4;
			Operands = new PritetixOperand[NumOperands];
			
			Operands[0] = new PritetixOperand();
			Operands[0].Id = NUMCONFIGS;
			Operands[0].Type = 1;
			Operands[0].Count = 1; 
			// The response operands point at an object and give a FieldName string. Each string
			// here matches a public field of this class exactly, so renaming a field means
			// changing its string as well.
			Operands[0].Value = this;
			Operands[0].FieldName = "numOfConfigs";
			
			Operands[1] = new PritetixOperand();
			Operands[1].Id = TIMEBASE;
			Operands[1].Type = 1;
			Operands[1].Count = 1; 
			Operands[1].Value = this;
			Operands[1].FieldName = "timebase";
			
			Operands[2] = new PritetixOperand();
			Operands[2].Id = FLAGBITTYPE;
			Operands[2].Type = 1;
			Operands[2].Count = 1; 
			Operands[2].Value = this;
			Operands[2].FieldName = "flagbitType";
			
			Operands[3] = new PritetixOperand();
			Operands[3].Id = FLAGRESVALFMTCONT;
			Operands[3].Type = 1;
			Operands[3].Count = 1; 
			Operands[3].Value = this;
			Operands[3].FieldName = "formatCntl";
		}else{
			// A negative range throws NegativeArraySizeException here. A range of 0 with a
			// non-zero offset yields an empty array, and every per-descriptor operand then has
			// Count 0.
			Descriptor=new SdmGetPerfMonitorDescriptor[range];
			for (int i = 0; i < range; i++) {
				Descriptor[i]=new SdmGetPerfMonitorDescriptor();
			}
			Init();
			// 17 = 4 summary values + 4 event configs + 4 thresholds + 4 event strings + 1 config
			// string, which fills indexes 0 through 16.
			NumOperands = 17;
			Operands = new PritetixOperand[NumOperands];
			
			Operands[0] = new PritetixOperand();
			Operands[0].Id = NUMCONFIGS;
			Operands[0].Type = 1;
			Operands[0].Count = 1; 
			Operands[0].Value = this;
			Operands[0].FieldName = "numOfConfigs";
			
			Operands[1] = new PritetixOperand();
			Operands[1].Id = TIMEBASE;
			Operands[1].Type = 1;
			Operands[1].Count = 1; 
			Operands[1].Value = this;
			Operands[1].FieldName = "timebase";
			
			Operands[2] = new PritetixOperand();
			Operands[2].Id = FLAGBITTYPE;
			Operands[2].Type = 1;
			Operands[2].Count = 1; 
			Operands[2].Value = this;
			Operands[2].FieldName = "flagbitType";
			
			Operands[3] = new PritetixOperand();
			Operands[3].Id = FLAGRESVALFMTCONT;
			Operands[3].Type = 1;
			Operands[3].Count = 1; 
			Operands[3].Value = this;
			Operands[3].FieldName = "formatCntl";
			
			Operands[4] = new PritetixOperand();
			Operands[4].Id = PHYEVENT1CONFIG;
			Operands[4].Type = 1;
			Operands[4].Count = range; 
			// 3*16 = 48, the length of each PhyEventNConfigStr buffer that
			// SdmGetPerfMonitorDescriptor allocates.
			Operands[4].ArraySize = 3*16;
			// Every per-descriptor operand points at the same Descriptor array with Count = range,
			// so each one supplies one value per array element. For example, range 2 gives two
			// PhyEvent1ConfigStr buffers, one in each descriptor.
			Operands[4].Value = Descriptor;
			Operands[4].FieldName = "PhyEvent1ConfigStr";
			
			Operands[5] = new PritetixOperand();
			Operands[5].Id = PHYEVENT2CONFIG;
			Operands[5].Type = 1;
			Operands[5].Count = range;
			Operands[5].ArraySize = 3*16;
			Operands[5].Value = Descriptor;
			Operands[5].FieldName = "PhyEvent2ConfigStr";
			
			Operands[6] = new PritetixOperand();
			Operands[6].Id = PHYEVENT3CONFIG;
			Operands[6].Type = 1;
			Operands[6].Count = range;
			Operands[6].ArraySize = 3*16;
			Operands[6].Value = Descriptor;
			Operands[6].FieldName = "PhyEvent3ConfigStr";
			
			Operands[7] = new PritetixOperand();
			Operands[7].Id = PHYEVENT4CONFIG;
			Operands[7].Type = 1;
			Operands[7].Count = range;
			Operands[7].ArraySize = 3*16;
			Operands[7].Value = Descriptor;
			Operands[7].FieldName = "PhyEvent4ConfigStr";
			
			Operands[8] = new PritetixOperand();
			Operands[8].Id = PHYEVENT1THRESHOLD;
			// Type 3 is used only for the four threshold operands, whose targets are int fields in
			// the descriptor.
			Operands[8].Type = 3;
			Operands[8].Count = range;
			Operands[8].Value = Descriptor;
			Operands[8].FieldName = "PhyEvent1Threshold";

			Operands[9] = new PritetixOperand();
			Operands[9].Id = PHYEVENT2THRESHOLD;
			Operands[9].Type = 3;
			Operands[9].Count = range;
			Operands[9].Value = Descriptor;
			Operands[9].FieldName = "PhyEvent2Threshold";
		
			Operands[10] = new PritetixOperand();
			Operands[10].Id = PHYEVENT3THRESHOLD;
			Operands[10].Type = 3;
			Operands[10].Count = range;
			Operands[10].Value = Descriptor;
			Operands[10].FieldName = "PhyEvent3Threshold";
		
			Operands[11] = new PritetixOperand();
			Operands[11].Id = PHYEVENT4THRESHOLD;
			Operands[11].Type = 3;
			Operands[11].Count = range;
			Operands[11].Value = Descriptor;
			Operands[11].FieldName = "PhyEvent4Threshold";
					
			Operands[12] = new PritetixOperand();
			Operands[12].Id = PHYEVENT1STR;
			Operands[12].Type = 1;
			Operands[12].Count = range;
			// 24 is the length of the PhyEventNStr and ConfigStr buffers in each descriptor, so
			// this size and the buffer length must change together.
			Operands[12].ArraySize = 24;
			Operands[12].Value = Descriptor;
			Operands[12].FieldName = "PhyEvent1Str";
					
			Operands[13] = new PritetixOperand();
			Operands[13].Id = PHYEVENT2STR;
			Operands[13].Type = 1;
			Operands[13].Count = range;	
			Operands[13].ArraySize =24;
			Operands[13].Value = Descriptor;
			Operands[13].FieldName = "PhyEvent2Str";
					
			Operands[14] = new PritetixOperand();
			Operands[14].Id = PHYEVENT3STR;
			Operands[14].Type = 1;
			Operands[14].Count = range;
			Operands[14].ArraySize = 24;
			Operands[14].Value = Descriptor;
			Operands[14].FieldName = "PhyEvent3Str";
		
			Operands[15] = new PritetixOperand();
			Operands[15].Id = PHYEVENT4STR;
			Operands[15].Type = 1;
			Operands[15].Count = range;
			Operands[15].ArraySize = 24;
			Operands[15].Value = Descriptor;
			Operands[15].FieldName = "PhyEvent4Str";

			Operands[16] = new PritetixOperand();
			Operands[16].Id = CONFIGSTR;
			Operands[16].Type = 1;
			Operands[16].Count = range;
			Operands[16].ArraySize = 24;
			Operands[16].Value = Descriptor;
			// "ConfigStr" is the one per-descriptor target whose name carries no event number; its
			// 24-byte buffer is allocated alongside the four event strings.
			Operands[16].FieldName = "ConfigStr";
		}
	}

}
