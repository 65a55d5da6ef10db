/*
 * Builds a one-operand request that sends an IP address to the function that removes an IP from
 * the Domain Access Control table. The constructor converts the address to a byte array once.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

import Utils.StringUtils;

/**
 * 
 * SDM
 * Request to remove an IP address on the Domain Access Control table.
 * 
 */
public class SdmRemoveDomainAccessIP extends SdmMessage {

	private static final byte PRITETIX_OPERAND_REMOVE_DOMAIN_IP = 2; // Id Operand

	private byte ipAddress[];

	public SdmRemoveDomainAccessIP() {
	}

	public SdmRemoveDomainAccessIP(String ip) {
		// The length 24 passed here matches the ArraySize of 24 set in GetRequestOperands, so
		// change the two numbers together.
		ipAddress = StringUtils.StringToByteArray(ip, 24);
	}

	@Override
	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();
		MessageInfo.Function = PritetixFunction.PRITETIX_FUNCTION_DOMAIN_ACCESS_REMOVE_IP;
		MessageInfo.NumOperands = 1;
		MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];

		MessageInfo.Operands[0] = new PritetixOperand();
		MessageInfo.Operands[0].Id = PRITETIX_OPERAND_REMOVE_DOMAIN_IP;
		MessageInfo.Operands[0].Type = 1;
		MessageInfo.Operands[0].Count = 1;
		MessageInfo.Operands[0].ArraySize = 24;
		MessageInfo.Operands[0].Value = this.ipAddress;
		return MessageInfo;
	}

}
