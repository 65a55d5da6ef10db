package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/**
 * 
 * Wraps the request and response that sends a discovery display request to the module
 * 
 */
public final class SdmDisplayDiscoverySettings extends SdmMessage {
	private static final byte ENABLE_DICOVERY = 0;
	private static final byte POLLING_INTERVAL = 1;
	
	// Enable discovery or disable discovery
	public int enableDiscovery = 0;
	
	// The polling interval
	public int pollingInterval = 0;
	
	/**
	 * Constructs the object in order to get current discovery settings
	 */
	public SdmDisplayDiscoverySettings()
	{

	}
	
	@Override
	public PritetixMessageInfo GetRequestOperands() 
	{
		PritetixMessageInfo message = new PritetixMessageInfo();

        //set function
		message.Function = PritetixFunction.PRITETIX_FUNCTION_DISPLAY_DISCOVERY;
		
		// Only Function is set; this request carries no operands.
		return message;
	}
	
	@Override
	public void GetResponseOperands() 
	{
		this.NumOperands = 2;
		this.Operands = new PritetixOperand[this.NumOperands];
		
		this.Operands[0] = new PritetixOperand();
		// Operand id 0 and Type 2 match the request sent by SdmDiscoveryEnable.
		this.Operands[0].Id = SdmDisplayDiscoverySettings.ENABLE_DICOVERY;
		this.Operands[0].Type = 2;
		this.Operands[0].Count = 1;
		this.Operands[0].Value = this;
		// The FieldName strings must equal the public field names enableDiscovery and
		// pollingInterval, or the returned values land nowhere.
		this.Operands[0].FieldName = "enableDiscovery";
		
		this.Operands[1] = new PritetixOperand();
		this.Operands[1].Id = SdmDisplayDiscoverySettings.POLLING_INTERVAL;
		this.Operands[1].Type = 2;
		this.Operands[1].Count = 1;
		this.Operands[1].Value = this;
		this.Operands[1].FieldName = "pollingInterval";
	}
	
}
