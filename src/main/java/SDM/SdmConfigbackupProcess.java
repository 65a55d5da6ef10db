/*
 * Builds a backup request that sends only the wanted data size. It then describes a response of
 * two operands: the received size goes into configDataSizeRecd and the data goes into configData.
 * The constructor allocates configData at the requested size, so a negative size throws
 * NegativeArraySizeException.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public class SdmConfigbackupProcess extends SdmMessage{
	
	private static final byte CONFIG_DATA_SIZE = 0;
	private static final byte CONFIG_DATA = 1;
	
	public int configDataSize = 0;
	public int configDataSizeRecd = 0;
	
	public byte[] configData = null;
	
	public SdmConfigbackupProcess(int BackupFileSize) {
		configDataSize = BackupFileSize;
		configData = new byte[configDataSize];
	}
	
	@Override
	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();

		MessageInfo.Function = PritetixFunction.PRITETIX_FUNCTION_BACKUP_PROCESS;
		// The request carries only the size. The data comes back in the response.
		MessageInfo.NumOperands = 1;
		MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];
		
		MessageInfo.Operands[0] = new PritetixOperand();
		MessageInfo.Operands[0].Id = CONFIG_DATA_SIZE;
		MessageInfo.Operands[0].Type = 3;
		MessageInfo.Operands[0].Count = 1;
		MessageInfo.Operands[0].Value = configDataSize;

		return MessageInfo;
	}
	
	@Override
	public void GetResponseOperands() {
		NumOperands = 2;
		Operands = new PritetixOperand[NumOperands];
		
		Operands[0] = new PritetixOperand();
		Operands[0].Id = CONFIG_DATA_SIZE;
		Operands[0].Type = 3;
		Operands[0].Count = 1;
		Operands[0].Value = this;
		Operands[0].FieldName = "configDataSizeRecd";
		
		Operands[1] = new PritetixOperand();
		Operands[1].Id = CONFIG_DATA;
		Operands[1].Type = 1;
		// The data operand's ArraySize is the requested configDataSize, not configDataSizeRecd,
		// because the response layout is set before any data arrives.
		Operands[1].ArraySize = configDataSize;
		Operands[1].Count = 1;
		Operands[1].Value = this;
		Operands[1].FieldName = "configData";
	}
}
