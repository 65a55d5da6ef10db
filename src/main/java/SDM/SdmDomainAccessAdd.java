package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

import Utils.StringUtils;

/**
 * 
 * Wraps the request and response that sends a add domain request to the module, carrying an ip address
 * 
 */
public class SdmDomainAccessAdd extends SdmMessage {

	/**
	 * Operand id of the IP address.
	 */
	private static final byte PRITETIX_OPERAND_ADD_DOMAIN_IP = 0;
	private byte[] ipAddress;
	
	/**
	 * This leaves ipAddress null, and GetRequestOperands then passes null as the operand value.
	 */
	public SdmDomainAccessAdd() {

	}
	
	public SdmDomainAccessAdd(String ipAddress) {
		// The string is converted into 24 bytes, matching the operand's ArraySize of 24.
		this.ipAddress = StringUtils.StringToByteArray(ipAddress, 24);
	}
	
	@Override
	public PritetixMessageInfo GetRequestOperands() 
	{
		PritetixMessageInfo message = new PritetixMessageInfo();
		
		//set function;
		message.Function = PritetixFunction.PRITETIX_FUNCTION_DOMAIN_ACCESS_ADD;
		
		//set number of operands;
		message.NumOperands = 1;
		message.Operands = new PritetixOperand[message.NumOperands];
		
		message.Operands[0] = new PritetixOperand();
		message.Operands[0].Id = SdmDomainAccessAdd.PRITETIX_OPERAND_ADD_DOMAIN_IP;
		message.Operands[0].Type = 1;
		message.Operands[0].Count = 1;		
		message.Operands[0].ArraySize = 24;
		message.Operands[0].Value = ipAddress;
		
		return message;
	}
	
}
