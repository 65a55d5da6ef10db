/*
 * Builds a single-operand reset request for one expander, identified by the SAS address given to
 * the only constructor.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/*
 * Resets the selected expander.
 *
 */
public final class SdmReset extends SdmMessage {

	private static final byte EXPANDER_SAS_ADDRESS = 0;	// Id Operand
	
	/**
	 * Sent as operand Id 0 with Type 4. There is no setter, so the address cannot change once the
	 * object is built.
	 */
	private  long  sasAddress = 0;
	
	public SdmReset(long SASAddress)
	{
		sasAddress = SASAddress;
	}

	@Override
	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();
		MessageInfo.Function = PritetixFunction.RESET;
		MessageInfo.NumOperands = 1;
		MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];
	
		MessageInfo.Operands[0] = new PritetixOperand();
		MessageInfo.Operands[0].Id = EXPANDER_SAS_ADDRESS;
		MessageInfo.Operands[0].Type = 4;
		MessageInfo.Operands[0].Count = 1;
		MessageInfo.Operands[0].Value = this.sasAddress;
		return MessageInfo;
	}
}
