/*
 * Builds a three-operand performance monitor request. The SAS address comes from the constructor,
 * and the set type flag and the value are supplied later through setFlagAndString.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public class SdmSetDevicePerfMonitor extends SdmMessage {

	private static final byte SAS_ADDRESS = 0; // Id Operand
	private static final byte SET_TYPE = 1; // Id Operand
	private static final byte VALUE = 2; // Id Operand
	
	public long SASAddress = 0;
	/**
	 * setTypeFlag and value stay 0 until setFlagAndString is called, and GetRequestOperands reads
	 * them, so call the setter before building the request.
	 */
	public int setTypeFlag=0;
	public int value=0;
	
	public SdmSetDevicePerfMonitor(long sasAddress){
		this.SASAddress = sasAddress;
	}

	public void setFlagAndString(int flag, int _value){
		this.setTypeFlag = flag;
		this.value = _value;
	}
	
	@Override
	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();
		MessageInfo.Function = PritetixFunction.PRITETIX_FUNCTION_SET_PERF_MONITOR;
		MessageInfo.NumOperands = 3;
		MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];

		MessageInfo.Operands[0] = new PritetixOperand();
		MessageInfo.Operands[0].Id = SAS_ADDRESS;
		MessageInfo.Operands[0].Type = 4;
		MessageInfo.Operands[0].Count = 1;
		// All three fields are public, so the request sends their values at the time of this call,
		// not at construction.
		MessageInfo.Operands[0].Value = SASAddress;

		MessageInfo.Operands[1] = new PritetixOperand();
		MessageInfo.Operands[1].Id = SET_TYPE;
		MessageInfo.Operands[1].Type = 1;
		MessageInfo.Operands[1].Count = 1;
		MessageInfo.Operands[1].Value = setTypeFlag;

		MessageInfo.Operands[2] = new PritetixOperand();
		MessageInfo.Operands[2].Id = VALUE;
		MessageInfo.Operands[2].Type = 1;
		MessageInfo.Operands[2].Count = 1;
		MessageInfo.Operands[2].Value = value;

		return MessageInfo;
	}
}
