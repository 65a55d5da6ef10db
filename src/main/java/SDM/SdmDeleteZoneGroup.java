package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/**
 * 
 * Wraps the request and response that sends a delete zone group request to the module
 * 
 */
public final class SdmDeleteZoneGroup extends SdmMessage {
	private static final byte ID = 0;
	private long id = 0;
	
	/**
	 * Constructs the object in order to delete a zone group
	 * @param id - The ID to delete
	 */
	public SdmDeleteZoneGroup(long id)
	{
		this.id = id;
	}
	
	@Override
	public PritetixMessageInfo GetRequestOperands() 
	{
		PritetixMessageInfo message = new PritetixMessageInfo();
		
		//set function;
		message.Function = PritetixFunction.DELETE_ZONE_GROUP;
		
		//set number of operands;
		message.NumOperands = 1;
		message.Operands = new PritetixOperand[message.NumOperands];
		
		// This uses the same operand id 0 and Type 3 as SdmDeleteZoneSet. Only Function 8 marks
		// this as a zone group delete.
		message.Operands[0] = new PritetixOperand();
		message.Operands[0].Id = SdmDeleteZoneGroup.ID;
		message.Operands[0].Type = 3;
		message.Operands[0].Count = 1;		
		message.Operands[0].Value = this.id;
		
		return message;
	}
}
