/*
 * Builds the operands for a get-access-point-list message handled in two steps. GetCountOperands
 * returns the request and points this object's operand list at the NumDescriptors field.
 * GetResponseOperands then sizes the Descriptors array from that count and lists operands for both
 * the count and each descriptor's IpAddress field.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public class SdmAccessPointList extends SdmMessage
{
	/**
	 * These constants serve both as operand Id and as index into the operand arrays.
	 */
	private static final byte NUM_DESCRIPTORS = 0;
	private static final byte PRITETIX_OPERAND_GET_AP_IP_ADDRESS = 1;

	public int                        NumDescriptors        = 0;
	public SdmGetAccessPointDescriptor[] Descriptors = null;

	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo smi = new PritetixMessageInfo();
		smi.Function = PritetixFunction.PRITETIX_FUNCTION_GET_ACCESS_POINT_LIST;
		smi.NumOperands = 1;
		smi.Operands = new PritetixOperand[smi.NumOperands];

		smi.Operands[0] = new PritetixOperand();
		smi.Operands[NUM_DESCRIPTORS].Id = NUM_DESCRIPTORS;
		smi.Operands[NUM_DESCRIPTORS].Type = 2;
		smi.Operands[NUM_DESCRIPTORS].Count = 1;
		smi.Operands[NUM_DESCRIPTORS].Value = NumDescriptors;

		return smi;
	}

	/**
	 * Zeroes NumDescriptors first so the request carries a count of 0. The returned request is a
	 * separate object from the reply operands set on this object.
	 */
	public PritetixMessageInfo GetCountOperands() {
		NumDescriptors = 0;

		PritetixMessageInfo smi = GetRequestOperands();

		// the reply carries only the descriptor count, stored into this object
		NumOperands = 1;
		Operands = new PritetixOperand[NumOperands];

		Operands[NUM_DESCRIPTORS] = new PritetixOperand();
		Operands[NUM_DESCRIPTORS].Id = NUM_DESCRIPTORS;
		Operands[NUM_DESCRIPTORS].Type = 2;
		Operands[NUM_DESCRIPTORS].Count = 1;
		Operands[NUM_DESCRIPTORS].Value = this;
		Operands[NUM_DESCRIPTORS].FieldName = "NumDescriptors";

		return smi;
	}

	public int GetCount() {
		return NumDescriptors;
	}

	/**
	 * Must follow the count step, because NumDescriptors sizes everything here. A negative value
	 * is clamped to 0, which yields an empty array and a descriptor operand with a count of zero.
	 */
	public void GetResponseOperands() {
		if (NumDescriptors < 0)
			NumDescriptors = 0;

		Descriptors = new SdmGetAccessPointDescriptor[NumDescriptors];
		
        // Every slot gets its own new descriptor, so no array entry is null.
        for(int ii = 0; ii < NumDescriptors; ii++)
        	Descriptors[ii] = new SdmGetAccessPointDescriptor();

        Init();

		NumOperands = 2;
		Operands = new PritetixOperand[NumOperands];

		Operands[NUM_DESCRIPTORS] = new PritetixOperand();
		Operands[NUM_DESCRIPTORS].Id = NUM_DESCRIPTORS;
		Operands[NUM_DESCRIPTORS].Type = 2;
		Operands[NUM_DESCRIPTORS].Count = 1;
		Operands[NUM_DESCRIPTORS].Value = this;
		Operands[NUM_DESCRIPTORS].FieldName = "NumDescriptors";

		Operands[PRITETIX_OPERAND_GET_AP_IP_ADDRESS] = new PritetixOperand();
		Operands[PRITETIX_OPERAND_GET_AP_IP_ADDRESS].Id = PRITETIX_OPERAND_GET_AP_IP_ADDRESS;
		Operands[PRITETIX_OPERAND_GET_AP_IP_ADDRESS].Type = 1;
		Operands[PRITETIX_OPERAND_GET_AP_IP_ADDRESS].Count = NumDescriptors;
	    Operands[PRITETIX_OPERAND_GET_AP_IP_ADDRESS].ArraySize = 24;
		Operands[PRITETIX_OPERAND_GET_AP_IP_ADDRESS].Value = Descriptors;
		Operands[PRITETIX_OPERAND_GET_AP_IP_ADDRESS].FieldName = "IpAddress";
	}
}
