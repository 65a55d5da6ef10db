/*
 * Builds the request for the CONFIG_DATABASES function from an array of database descriptors.
 * GetRequestOperands always sends a descriptor count. When that count is above zero, it adds four
 * more operands. Each of those points at the same descriptor array and names one descriptor field
 * (OldName, NewName, DomainId or Delete), with Count set to the number of descriptors.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public class SdmConfigDatabases extends SdmMessage{
	/**
	 * Each constant is both an operand Id and that operand's slot in the Operands array, so the
	 * values must stay 0 to 4.
	 */
	private static final byte NUMBER_OF_DESCRIPTORS = 0;
	private static final byte OLD_NAME = 1;
	private static final byte NEW_NAME = 2;
	private static final byte DOMAIN_ID = 3;
	private static final byte DELETE = 4;
	
	private int numDescriptors = 0;
	private SdmConfigDatabasesDescriptor[] descriptors = null;
	
	/**
	 * The array must not be null, because its length is read here. The count is fixed at
	 * construction, and an empty array gives a count-only request.
	 */
	public SdmConfigDatabases(SdmConfigDatabasesDescriptor[] descriptors) {
		numDescriptors = descriptors.length;
		this.descriptors = descriptors;
	}
	
	@Override
	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();
		MessageInfo.Function = PritetixFunction.CONFIG_DATABASES;
		
		// With zero descriptors only the count operand is sent. With, say, 3 descriptors there are
		// 5 operands, and the four field operands each have Count 3.
		if (numDescriptors > 0)
		{
			MessageInfo.NumOperands = 5;
		}
		else
		{
			MessageInfo.NumOperands = 1;
		}
		
		MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];

		MessageInfo.Operands[NUMBER_OF_DESCRIPTORS] = new PritetixOperand();
		MessageInfo.Operands[NUMBER_OF_DESCRIPTORS].Id = NUMBER_OF_DESCRIPTORS;
		MessageInfo.Operands[NUMBER_OF_DESCRIPTORS].Type = 2;
		MessageInfo.Operands[NUMBER_OF_DESCRIPTORS].Count = 1;
		MessageInfo.Operands[NUMBER_OF_DESCRIPTORS].Value = numDescriptors;

		if (numDescriptors > 0) {
			MessageInfo.Operands[OLD_NAME] = new PritetixOperand();
			MessageInfo.Operands[OLD_NAME].Id = OLD_NAME;
			MessageInfo.Operands[OLD_NAME].Type = 1;
			MessageInfo.Operands[OLD_NAME].Count = numDescriptors;
			MessageInfo.Operands[OLD_NAME].ArraySize = SdmConstants.DATABASE_NAME_LEN;
			// Value is the whole descriptor array. FieldName picks which field of each element the
			// operand carries, and ArraySize gives 24 bytes per name.
			MessageInfo.Operands[OLD_NAME].Value = descriptors;
			MessageInfo.Operands[OLD_NAME].FieldName = "OldName";

			MessageInfo.Operands[NEW_NAME] = new PritetixOperand();
			MessageInfo.Operands[NEW_NAME].Id = NEW_NAME;
			MessageInfo.Operands[NEW_NAME].Type = 1;
			MessageInfo.Operands[NEW_NAME].Count = numDescriptors;
			MessageInfo.Operands[NEW_NAME].ArraySize = SdmConstants.DATABASE_NAME_LEN;
			MessageInfo.Operands[NEW_NAME].Value = descriptors;
			MessageInfo.Operands[NEW_NAME].FieldName = "NewName";

			// DomainId and Delete set no ArraySize, unlike the two name operands.
			MessageInfo.Operands[DOMAIN_ID] = new PritetixOperand();
			MessageInfo.Operands[DOMAIN_ID].Id = DOMAIN_ID;
			MessageInfo.Operands[DOMAIN_ID].Type = 1;
			MessageInfo.Operands[DOMAIN_ID].Count = numDescriptors;
			MessageInfo.Operands[DOMAIN_ID].Value  = descriptors;
			MessageInfo.Operands[DOMAIN_ID].FieldName = "DomainId";

			MessageInfo.Operands[DELETE] = new PritetixOperand();
			MessageInfo.Operands[DELETE].Id = DELETE;
			MessageInfo.Operands[DELETE].Type = 1;
			MessageInfo.Operands[DELETE].Count = numDescriptors;
			MessageInfo.Operands[DELETE].Value = descriptors;
			MessageInfo.Operands[DELETE].FieldName = "Delete";
		}

		return MessageInfo;
	}
}
