/*
 * Builds the alias-list exchange. The request carries a descriptor count and an offset into the
 * alias list. The response operands point at this object and at an array of SdmGetAliasDescriptor
 * entries. setRequestValue or initDescriptor sets NumDescriptors before GetRequestOperands copies
 * it into the request. GetResponseOperands then picks its layout from NumDescriptors: with zero it
 * sets up only the count operand, otherwise it also allocates one descriptor per entry and adds
 * SAS address and name operands over that array.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetAliasList extends SdmMessage {
	
	/**
	 * The request uses NUM_DESCRIPTORS and ALIAS_OFFSET, and the response uses NUM_DESCRIPTORS,
	 * SAS_ADDRESS and NAME.
	 */
	private static final byte NUM_DESCRIPTORS = 0;
	private static final byte SAS_ADDRESS = 1;
	private static final byte NAME = 2;
	private static final byte ALIAS_OFFSET = 3;

	/* Request to SDM */
	public int     NumDescriptors  = 0;

	/* Response from SDM */
    public SdmGetAliasDescriptor[] Descriptors = null;
    public int                     offsetCount = 0;
	
	public SdmGetAliasList() {

	}

	/**
	 * Sets the request value.
	 * 
	 * @param  numDescriptors - Number of entries for this response
	 * @param  offsetCount - Offset in alias list 
	 */

	public void setRequestValue(int numDescriptors, int offsetCount) {
		NumDescriptors     = numDescriptors;
		this.offsetCount = offsetCount;
	}

	/**
	 * Initialize the descriptor with a fixed number of descriptors for this response.
	 * 
	 * @param  number - Number of entries for this response
	 */
    public void initDescriptor(int number) {
    	// Also updates NumDescriptors so the count sent by GetRequestOperands matches the array
    	// length; the elements themselves stay null here.
    	Descriptors = new SdmGetAliasDescriptor[number];
    	NumDescriptors = number;
	}

	/**
	 * Request operands.
	 */
	@Override
	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo Info = new PritetixMessageInfo();
		
		Info.Function = PritetixFunction.GET_ALIAS_LIST;
		Info.NumOperands = 2;
		Info.Operands = new PritetixOperand[Info.NumOperands];
		Info.Operands[0] = new PritetixOperand();
		Info.Operands[0].Id = NUM_DESCRIPTORS;
		Info.Operands[0].Type = 2;
		Info.Operands[0].Count = 1;
		// The int is copied into the operand at this point, so later changes to NumDescriptors do
		// not alter a request already built.
		Info.Operands[0].Value = NumDescriptors;
		
		Info.Operands[1] = new PritetixOperand();
		Info.Operands[1].Id = ALIAS_OFFSET;
		Info.Operands[1].Type = 2;
		Info.Operands[1].Count = 1;
		Info.Operands[1].Value = offsetCount;
		
		return Info;
	}

	/**
	 * Create response operands.
	 */
	@Override
	public void GetResponseOperands() {	
		// A zero count means there are no entries to receive, so only the count itself is
		// described.
		if (NumDescriptors == 0) {
	        NumOperands = 1;
			Operands = new PritetixOperand[NumOperands];
			Operands[0] = new PritetixOperand();
			Operands[0].Id = NUM_DESCRIPTORS;
			Operands[0].Type = 2;
			Operands[0].Count = 1;
			Operands[0].Value = this;
			Operands[0].FieldName = "NumDescriptors";
		}
		
		else {
	        // A fresh array is built here and replaces any array from initDescriptor; for example,
	        // NumDescriptors 4 gives four descriptors and Count 4 on both the SAS address and name
	        // operands.
	        Descriptors = new SdmGetAliasDescriptor[NumDescriptors];
	        for (int x = 0; x < NumDescriptors; x++) {
	        	Descriptors[x] = new SdmGetAliasDescriptor();
	        }
	        Init();
	        NumOperands = 3;
			Operands = new PritetixOperand[NumOperands];
			Operands[0] = new PritetixOperand();
			Operands[0].Id = NUM_DESCRIPTORS;
			Operands[0].Type = 2;
			Operands[0].Count = 1;
			Operands[0].Value = this;
			Operands[0].FieldName = "NumDescriptors";
			
			Operands[1] = new PritetixOperand();
			Operands[1].Id = SAS_ADDRESS;
			Operands[1].Type = 4;
			Operands[1].Count = NumDescriptors;
			// Value is the whole array, so this operand covers the SASAddress field of every
			// descriptor.
			Operands[1].Value = Descriptors;
			Operands[1].FieldName = "SASAddress";
			
			Operands[2] = new PritetixOperand();
			Operands[2].Id = NAME;
			Operands[2].Type = 5;
			Operands[2].Count = NumDescriptors;
			// Each descriptor's name is given a fixed array size of 25.
			Operands[2].ArraySize = 25;
			Operands[2].Value = Descriptors;
			Operands[2].FieldName = "Name";
		}
	}
}
