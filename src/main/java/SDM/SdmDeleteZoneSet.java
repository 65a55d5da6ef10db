package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/**
 * 
 * Wraps the request and response that sends a delete zone set request to the module
 * 
 */
public final class SdmDeleteZoneSet extends SdmMessage {
	private static final byte ID = 0;
	private long id = 0;
	
	/**
	 * Constructs the object in order to delete a zone set
	 * @param id - The ID to delete
	 */
	public SdmDeleteZoneSet(long id)
	{
		this.id = id;
	}
	
	@Override
	public PritetixMessageInfo GetRequestOperands() 
	{
		PritetixMessageInfo message = new PritetixMessageInfo();
		
		//set function;
		message.Function = PritetixFunction.DELETE_ZONE_SET;
		
		//set number of operands;
		message.NumOperands = 1;
		message.Operands = new PritetixOperand[message.NumOperands];
		
		// This uses the same operand id 0 and Type 3 as SdmDeleteZoneGroup. Only Function 12 marks
		// this as a zone set delete.
		message.Operands[0] = new PritetixOperand();
		message.Operands[0].Id = SdmDeleteZoneSet.ID;
		message.Operands[0].Type = 3;
		message.Operands[0].Count = 1;		
		message.Operands[0].Value = this.id;
		
		return message;
	}
}
