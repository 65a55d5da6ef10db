package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/*
 * Sends an init done message with the configured function id.
 * For function 77 the config data size and the smart restore flag are sent as operands.
 *
 */
public class SdmSendInitDone extends SdmMessage {

	/**
	 * Defaults to 0, so the request goes out as function 0 unless setPritetixFunctionId is called
	 * first.
	 */
	private int PRITETIX_FUNCTION_ID = 0;
	
	public void setPritetixFunctionId(int PRITETIX_functionId)
	{
		PRITETIX_FUNCTION_ID = PRITETIX_functionId;
	}
	
	private static final byte CONFIG_DATA_SIZE = 0; 
	private static final byte SMART_RESTORE_FLAG = 1;
	
	private int smartRestore = 0;
	
	public void setSmartRestore(int smartRestore) 
	{
		this.smartRestore = smartRestore;
	}
	
	@Override
	public PritetixMessageInfo GetRequestOperands()
	{
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();
		MessageInfo.Function = PRITETIX_FUNCTION_ID;
		
		// Only function 77 carries operands; any other ID leaves the operand fields as
		// PritetixMessageInfo starts them.
		if (PRITETIX_FUNCTION_ID == PritetixFunction.PRITETIX_FUNCTION_RESTORE_INIT)
		{
			MessageInfo.NumOperands = 2;
			MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];
		
			MessageInfo.Operands[0] = new PritetixOperand();
			MessageInfo.Operands[0].Id = CONFIG_DATA_SIZE;
			MessageInfo.Operands[0].Type = 3;
			MessageInfo.Operands[0].Count = 1;
			MessageInfo.Operands[0].Value = SdmConstants.PRITETIX_MSG_LEN;
		
			MessageInfo.Operands[1] = new PritetixOperand();
			MessageInfo.Operands[1].Id = SMART_RESTORE_FLAG;
			MessageInfo.Operands[1].Type = 1;
			MessageInfo.Operands[1].Count = 1;
			// The int flag is sent as a one-count Type 1 operand.
			MessageInfo.Operands[1].Value = smartRestore;
		}
		
		return MessageInfo;
	}
}
