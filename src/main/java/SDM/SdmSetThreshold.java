/*
 * Builds the request for the set-threshold function for one element. The expander SAS address
 * comes from a constructor argument as a plain long. The element id and the four threshold levels
 * come from an SdmThresholdDescriptor by field name. Only ElementId, HighCritical, HighWarning,
 * LowWarning and LowCritical are referenced, so the descriptor's ElementType and
 * ElementDescription are not part of the request.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/** 
* Message used to set the thresholds of an element
* through the SDM interface
*/
public final class SdmSetThreshold extends SdmMessage
{
	private static final byte
		SAS_ADDRESS = 0,
		ELEMENT_ID = 1,
		HIGH_CRITIC = 2,
		HIGH_WARN = 3,
		LOW_WARN = 4,
		LOW_CRITIC = 5;

	/**
	 * Private and set only by the constructor, so the address cannot change after creation.
	 */
	private long expanderSASAddress = 0;
	/**
	 * Public, so callers can swap or edit the descriptor between construction and
	 * GetRequestOperands.
	 */
	public SdmThresholdDescriptor descriptor = null; 


	///////////////////////////////////////////////////////////////////////
	/**
	* Creates the message for the given expander and thresholds
	*/
	public SdmSetThreshold(long expanderAddress, SdmThresholdDescriptor thresholdDescriptor)
	{
		expanderSASAddress = expanderAddress;
		descriptor = thresholdDescriptor;
	}
	
   
	///////////////////////////////////////////////////////////////////////
	/**
	* Returns the operands of this message
	*/
	@Override
	public PritetixMessageInfo GetRequestOperands()
	{
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();
		MessageInfo.Function = PritetixFunction.PRITETIX_FUNCTION_SET_THRESHOLD;
		MessageInfo.NumOperands = 6; 
   
		MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];
		MessageInfo.Operands[0] = new PritetixOperand();
		MessageInfo.Operands[0].Id = SAS_ADDRESS;
		MessageInfo.Operands[0].Type = 4;
		MessageInfo.Operands[0].Count = 1;
		// The long is autoboxed into the operand, so unlike the descriptor operands this value is
		// fixed at the time of this call.
		MessageInfo.Operands[0].Value = expanderSASAddress;
   
		MessageInfo.Operands[1] = new PritetixOperand();
		MessageInfo.Operands[1].Id = ELEMENT_ID;
		// The element id uses Type 3 while the four thresholds use Type 1.
		MessageInfo.Operands[1].Type = 3;
		MessageInfo.Operands[1].Count = 1;
		MessageInfo.Operands[1].Value = descriptor;
		MessageInfo.Operands[1].FieldName = "ElementId";

		MessageInfo.Operands[2] = new PritetixOperand();
		MessageInfo.Operands[2].Id = HIGH_CRITIC;
		MessageInfo.Operands[2].Type = 1;
		MessageInfo.Operands[2].Count = 1;
		MessageInfo.Operands[2].Value = descriptor;
		// Thresholds run from high to low (critical, warning, warning, critical), matching ids 2
		// to 5.
		MessageInfo.Operands[2].FieldName = "HighCritical";
		
		MessageInfo.Operands[3] = new PritetixOperand();
		MessageInfo.Operands[3].Id = HIGH_WARN;
		MessageInfo.Operands[3].Type = 1;
		MessageInfo.Operands[3].Count = 1;
		MessageInfo.Operands[3].Value = descriptor;
		MessageInfo.Operands[3].FieldName = "HighWarning";

		MessageInfo.Operands[4] = new PritetixOperand();
		MessageInfo.Operands[4].Id = LOW_WARN;
		MessageInfo.Operands[4].Type = 1;
		MessageInfo.Operands[4].Count = 1;
		MessageInfo.Operands[4].Value = descriptor;
		MessageInfo.Operands[4].FieldName = "LowWarning";
				   
		MessageInfo.Operands[5] = new PritetixOperand();
		MessageInfo.Operands[5].Id = LOW_CRITIC;
		MessageInfo.Operands[5].Type = 1;
		MessageInfo.Operands[5].Count = 1;
		MessageInfo.Operands[5].Value = descriptor;
		MessageInfo.Operands[5].FieldName = "LowCritical";
		
		return(MessageInfo);
	}

}
