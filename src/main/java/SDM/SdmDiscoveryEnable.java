package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/**
 * 
 * Wraps the request and response that sends a discovery enable request to the module
 * 
 */
public final class SdmDiscoveryEnable extends SdmMessage {
	/**
	 * Operand id 0 with Type 2 matches the enableDiscovery operand returned by
	 * SdmDisplayDiscoverySettings.
	 */
	private static final byte ENABLE_DICOVERY = 0;
	
	// Enable discovery or disable discovery
	private int enableDiscovery = 0;
	
	/**
	 * Constructs the object in order to enable discovery or disable discovery
	 * @param enable - The discovery enable value to send
	 */
	public SdmDiscoveryEnable(int enable)
	{
		// The value is sent unchanged; no range check is made here.
		enableDiscovery = enable;
	}
	
	@Override
	public PritetixMessageInfo GetRequestOperands() 
	{
		PritetixMessageInfo message = new PritetixMessageInfo();
		
		//set function;
		message.Function = PritetixFunction.PRITETIX_FUNCTION_DISCOVERY_ENABLE;

		//set number of operands;
		message.NumOperands = 1;
		message.Operands = new PritetixOperand[message.NumOperands];
		
		message.Operands[0] = new PritetixOperand();
		message.Operands[0].Id = SdmDiscoveryEnable.ENABLE_DICOVERY;
		message.Operands[0].Type = 2;
		message.Operands[0].Count = 1;		
		message.Operands[0].Value = this.enableDiscovery;
		
		return message;
	}
	
}
