/*
 * Builds a one-operand request that sends a domain ID to the function that removes an ID from the
 * Domain Access Control table. The ID comes from the constructor.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/**
 * 
 * SDM
 * Request to remove an ID on the Domain Access Control table.
 * 
 */
public class SdmRemoveDomainAccessID extends SdmMessage {

	private static final byte PRITETIX_OPERAND_REMOVE_DOMAIN_ID = 1; // Id Operand

	/**
	 * When the no-argument constructor is used this stays -1, and GetRequestOperands then sends
	 * that -1.
	 */
	private int domainId = -1;

	public SdmRemoveDomainAccessID() {
	}

	public SdmRemoveDomainAccessID(int domainID) {
		domainId = domainID;
	}

	@Override
	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();
		MessageInfo.Function = PritetixFunction.PRITETIX_FUNCTION_DOMAIN_ACCESS_REMOVE_ID;
		MessageInfo.NumOperands = 1;
		MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];

		MessageInfo.Operands[0] = new PritetixOperand();
		MessageInfo.Operands[0].Id = PRITETIX_OPERAND_REMOVE_DOMAIN_ID;
		MessageInfo.Operands[0].Type = 1;
		MessageInfo.Operands[0].Count = 1;
		MessageInfo.Operands[0].Value = this.domainId;
		return MessageInfo;
	}

}
