package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

import Utils.StringUtils;

/**
 * 
 * Wraps the request and response that sends a delete alias request to the module
 * 
 */
public final class SdmDeleteAlias extends SdmMessage {
	private static final byte NAME = 1;
	
	/**
	 * This initial array is always replaced: both constructors end in StringToByteArray with
	 * length 24.
	 */
	private byte[] name = new byte[24];
	
	/**
	 * Constructs the object in order to send a delete all alias request
	 */
	public SdmDeleteAlias()
	{
		//Just sets the name to a wildcard
		this("*");
	}

	/**
	 * Constructs the object in order to delete alias's
	 * @param name - The name to delete or the wild card * to delete all names
	 */
	public SdmDeleteAlias(String name)
	{	
		//Copy the string into the byte array
		this.name = StringUtils.StringToByteArray(name, 24);
	}
	
	@Override
	public PritetixMessageInfo GetRequestOperands() 
	{
		PritetixMessageInfo message = new PritetixMessageInfo();
		
		//set function;
		message.Function = PritetixFunction.DELETE_ALIAS;
		
		//set number of operands;
		message.NumOperands = 1;
		message.Operands = new PritetixOperand[message.NumOperands];
		
		message.Operands[0] = new PritetixOperand();
		message.Operands[0].Id = SdmDeleteAlias.NAME;
		message.Operands[0].Type = 5;
		message.Operands[0].Count = 1;		
		// ArraySize is 25, one more than the 24 bytes produced by StringToByteArray.
		message.Operands[0].ArraySize = 25;
		message.Operands[0].Value = this.name;
		
		return message;
	}
}
