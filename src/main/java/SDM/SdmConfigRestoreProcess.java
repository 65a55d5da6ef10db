/*
 * Builds a restore request that sends a size operand and a byte buffer of configuration data. It
 * also describes a one-operand response that writes the reported size into configDataSizeRecd.
 * setConfigDataValues must be called before GetRequestOperands, or a size of 0 and a null buffer
 * are sent.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public class SdmConfigRestoreProcess extends SdmMessage {
	private static final byte CONFIG_DATA_SIZE = 0;
	private static final byte CONFIG_DATA = 1;
	
	public int configDataSize = 0;
	public int configDataSizeRecd = 0; 
	public byte[] configData = null;
	
	
	/**
	 * Nothing checks that configDataSize equals configData.length, and the request uses the given
	 * size as the buffer's ArraySize.
	 */
	public void setConfigDataValues(int configDataSize, byte[] configData){
		this.configDataSize = configDataSize;
		this.configData = configData;
	}

	@Override
	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();

		MessageInfo.Function = PritetixFunction.PRITETIX_FUNCTION_RESTORE_PROCESS;
		MessageInfo.NumOperands = 2;
		
		MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];

		MessageInfo.Operands[CONFIG_DATA_SIZE] = new PritetixOperand();
		MessageInfo.Operands[CONFIG_DATA_SIZE].Id = CONFIG_DATA_SIZE;
		MessageInfo.Operands[CONFIG_DATA_SIZE].Type = 3;
		MessageInfo.Operands[CONFIG_DATA_SIZE].Count = 1;
		MessageInfo.Operands[CONFIG_DATA_SIZE].Value = configDataSize;

		MessageInfo.Operands[CONFIG_DATA] = new PritetixOperand();
		MessageInfo.Operands[CONFIG_DATA].Id = CONFIG_DATA;
		MessageInfo.Operands[CONFIG_DATA].Type = 1;
		// The buffer goes as one array operand: Count stays 1 and ArraySize carries the length.
		MessageInfo.Operands[CONFIG_DATA].Count = 1; 
		MessageInfo.Operands[CONFIG_DATA].ArraySize = configDataSize;
		MessageInfo.Operands[CONFIG_DATA].Value = configData;

		return MessageInfo;
	}

	@Override
	public void GetResponseOperands() {
		NumOperands = 1;
		Operands = new PritetixOperand[NumOperands];
		
		Operands[0] = new PritetixOperand();
		Operands[0].Id = CONFIG_DATA_SIZE;
		Operands[0].Type = 3;
		Operands[0].Count = 1;
		// Value is this object and FieldName names the target field, so the response size lands in
		// configDataSizeRecd and configDataSize keeps the value that was sent.
		Operands[0].Value = this;
		Operands[0].FieldName = "configDataSizeRecd";
	}
}
