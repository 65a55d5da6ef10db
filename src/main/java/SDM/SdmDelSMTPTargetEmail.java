package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/**
 * 
 * Wraps the request and response that sends a delete SMTP target email request to the module
 * 
 */
public class SdmDelSMTPTargetEmail extends SdmMessage {
	private static final byte SASADDRESS = 0;
	private static final byte EMAIL_ADDRESS = 1;
	
	// The io object that represent the SMTP Target Email Descriptor information
	public SdmSMTPTargetEmailDescriptor Descriptor = null;
	
	/**
	 * Constructs the object in order to delete an SMTP target email
	 * @param descriptor - SDM SMTP Target Email information
	 */
	public SdmDelSMTPTargetEmail(SdmSMTPTargetEmailDescriptor descriptor)
	{
		Descriptor = descriptor;
	}
	
	@Override
	public PritetixMessageInfo GetRequestOperands() 
	{
		PritetixMessageInfo message = new PritetixMessageInfo();

        //set function
		message.Function = PritetixFunction.PRITETIX_FUNCTION_REMOVE_DEVICE_SMTP_TARGET_EMAIL;
		
		//set number of operands
		message.NumOperands = 2;
		message.Operands = new PritetixOperand[message.NumOperands];
		
		message.Operands[0] = new PritetixOperand();
		message.Operands[0].Id = SdmDelSMTPTargetEmail.SASADDRESS;
		message.Operands[0].Type = 4;
		message.Operands[0].Count = 1;		
		// Both operands pass the whole Descriptor and select the field by FieldName. These strings
		// must match the descriptor's field names. A null descriptor is not checked here.
		message.Operands[0].Value = Descriptor;
		message.Operands[0].FieldName = "SASAddress";
		
		message.Operands[1] = new PritetixOperand();
		message.Operands[1].Id = SdmDelSMTPTargetEmail.EMAIL_ADDRESS;
		message.Operands[1].Type = 1;
		message.Operands[1].Count = 1;		
		message.Operands[1].ArraySize = 260;
		message.Operands[1].Value = Descriptor;
		message.Operands[1].FieldName = "EmailAddress";
		
		return message;
	}
	
}
