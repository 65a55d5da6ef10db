/*
 * Requests a range of invalid TtoT descriptors and sets out how the reply is read back. A caller
 * first sets the start entry and the descriptor count through setRequestValue, and
 * GetRequestOperands sends those two values. GetResponseOperands then uses the same totalEntries
 * to choose the reply layout. A count of zero expects only the count operand, while a nonzero
 * count creates one SdmInvalidTtoTDescriptor per entry and binds four per-descriptor fields to
 * that array.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmReportInvalidTtoT extends SdmMessage {

	private static final byte NUMBER_OF_DESCRIPTORS = 1; // Id Operand
	private static final byte START_ENTRY_NUM = 0; // Id Operand
	private static final byte PARENT_SASADDRESS = 2; // Id Operand
	private static final byte PARENT_PHY = 3; // Id Operand
	private static final byte CHILD_SASADDRESS = 4; // Id Operand
	private static final byte CHILD_PHY = 5; // Id Operand

	private int startEntryNum = 0;
	
	/**
	 * This public field serves both directions: the request sends it as the count, and the
	 * response uses it to pick the layout and the array size.
	 */
	public int totalEntries = 0;
	
	public SdmInvalidTtoTDescriptor Descriptors[] = null;

	public void setRequestValue(int startEntryNumber, int numberOfDescriptors) {
		startEntryNum = startEntryNumber;
		totalEntries = numberOfDescriptors;
	}
	
	@Override
	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();
		MessageInfo.Function = PritetixFunction.PRITETIX_FUNCTION_REPORT_INVALID_T_TO_T;
		MessageInfo.NumOperands = 2;
		MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];

		MessageInfo.Operands[0] = new PritetixOperand();
		MessageInfo.Operands[0].Id = NUMBER_OF_DESCRIPTORS;
		MessageInfo.Operands[0].Type = 3;
		MessageInfo.Operands[0].Count = 1;
		MessageInfo.Operands[0].Value = this.totalEntries;

		MessageInfo.Operands[1] = new PritetixOperand();
		MessageInfo.Operands[1].Id = START_ENTRY_NUM;
		MessageInfo.Operands[1].Type = 3;
		MessageInfo.Operands[1].Count = 1;
		MessageInfo.Operands[1].Value = this.startEntryNum;

		return MessageInfo;
	}

	
	@Override
	public void GetResponseOperands() {

		// A count of zero skips creating Descriptors and expects only the count operand back. A
		// negative count takes the else branch and fails when the array is created.
		if (totalEntries == 0) {

			this.NumOperands = 1;
			this.Operands = new PritetixOperand[this.NumOperands];

			this.Operands[0] = new PritetixOperand(); // this is to allow the class to
			// get and return itself *
			this.Operands[0].Id = NUMBER_OF_DESCRIPTORS;
			this.Operands[0].Type = 3;
			this.Operands[0].Count = 1;
			this.Operands[0].Value = this;
			this.Operands[0].FieldName = "totalEntries";
			
		} else {

			// Every element is created here, before Init runs and before the operands refer to the
			// array. For a totalEntries of 3, the array holds 3 descriptors and operands 1 to 4
			// each get a Count of 3.
			this.Descriptors = new SdmInvalidTtoTDescriptor[totalEntries];

			for (int i = 0; i < totalEntries; i++)
				this.Descriptors[i] = new SdmInvalidTtoTDescriptor();

			// Complete initialization
			this.Init();

			this.NumOperands = 5;
			this.Operands = new PritetixOperand[this.NumOperands];

			this.Operands[0] = new PritetixOperand();
			this.Operands[0].Id = NUMBER_OF_DESCRIPTORS;
			this.Operands[0].Type = 3;
			this.Operands[0].Count = 1;
			this.Operands[0].Value = this;
			this.Operands[0].FieldName = "totalEntries";
					

			this.Operands[1] = new PritetixOperand();
			this.Operands[1].Id = PARENT_SASADDRESS;
			this.Operands[1].Type = 4;
			this.Operands[1].Count = totalEntries;
			this.Operands[1].Value = Descriptors;
			this.Operands[1].FieldName = "ParentSASAddress";

			this.Operands[2] = new PritetixOperand();
			this.Operands[2].Id = PARENT_PHY;
			this.Operands[2].Type = 3;
			this.Operands[2].Count = totalEntries;
			this.Operands[2].Value = Descriptors;
			this.Operands[2].FieldName = "ParentPhy";

			this.Operands[3] = new PritetixOperand();
			this.Operands[3].Id = CHILD_SASADDRESS;
			this.Operands[3].Type = 4;
			this.Operands[3].Count = totalEntries;
			this.Operands[3].Value = Descriptors;
			this.Operands[3].FieldName = "ChildSASAddress";

			this.Operands[4] = new PritetixOperand();
			this.Operands[4].Id = CHILD_PHY;
			this.Operands[4].Type = 3;
			this.Operands[4].Count = totalEntries;
			this.Operands[4].Value = Descriptors;
			this.Operands[4].FieldName = "ChildPhy";

		}

	}

}
