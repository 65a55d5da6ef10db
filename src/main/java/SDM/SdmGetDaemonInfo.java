/*
 * Describes the daemon-info query: the request names only the GET_DAEMON_INFO function and has no
 * operands, and GetResponseOperands sets up three operands that target this object's Version,
 * OpSystemName and OpSystemVersion byte arrays. Each operand's ArraySize of 32 matches the length
 * those arrays are created with, so the two must be changed together.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetDaemonInfo extends SdmMessage {
	
	private static final byte VERSION = 0;
	private static final byte PRITETIX_OPERAND_GET_SDMD_OS_NAME = 1;
	private static final byte PRITETIX_OPERAND_GET_SDMD_OS_VERSION = 2;
	
	/* Response */
	public byte[] Version         = new byte[32];
	public byte[] OpSystemVersion = new byte[32];
	public byte[] OpSystemName    = new byte[32];
	
	public SdmGetDaemonInfo() {
		
	}
    
	/**
	 * Request operands.
	 */
	@Override
	public PritetixMessageInfo GetRequestOperands() {
	PritetixMessageInfo Info = new PritetixMessageInfo();
		
		Info.Function = PritetixFunction.GET_DAEMON_INFO;
		Info.NumOperands = 0;
		
		return Info;
	}

	/**
	 * Create response operands.
	 */
	@Override
	public void GetResponseOperands() {
        // Operands follow the IDs 0, 1 and 2, so the OS name comes before the OS version even
        // though the fields are declared the other way round.
        NumOperands = 3;
		Operands = new PritetixOperand[NumOperands];
		Operands[0] = new PritetixOperand();
		Operands[0].Id = VERSION;
		Operands[0].Type = 1;
		Operands[0].Count = 1;
		Operands[0].ArraySize = 32;
		Operands[0].Value = this;
		Operands[0].FieldName = "Version";
		
		Operands[1] = new PritetixOperand();
		Operands[1].Id = PRITETIX_OPERAND_GET_SDMD_OS_NAME;
		Operands[1].Type = 1;
		Operands[1].Count = 1;
		Operands[1].ArraySize = 32;
		Operands[1].Value = this;
		Operands[1].FieldName = "OpSystemName";
		
		Operands[2] = new PritetixOperand();
		Operands[2].Id = PRITETIX_OPERAND_GET_SDMD_OS_VERSION;
		Operands[2].Type = 1;
		Operands[2].Count = 1;
		Operands[2].ArraySize = 32;
		Operands[2].Value = this;
		Operands[2].FieldName = "OpSystemVersion";
	}
}
