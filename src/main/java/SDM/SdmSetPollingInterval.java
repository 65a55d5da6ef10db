/*
 * Builds a one-operand request that carries a polling interval fixed at construction.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/*
 * Sets the polling interval.
 *
 */
public final class SdmSetPollingInterval extends SdmMessage {

	private static final byte POLLING_INTERVAL = 0;      // Id Operand	
	/**
	 * Set only by the constructor and read unchanged into operand Id 0. There is no range check,
	 * so zero or negative values are sent as given.
	 */
	private int PollingInterval = 0;

	/**
	 * There is no no-argument constructor, so every request carries an interval chosen by the
	 * caller.
	 */
	public SdmSetPollingInterval(int pollingInterval)
	{
		this.PollingInterval = pollingInterval;
	}
	
	@Override
	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();
		MessageInfo.Function = PritetixFunction.PRITETIX_FUNCTION_SET_POLLING_INTERVAL;
		MessageInfo.NumOperands = 1;
		MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];
		
		MessageInfo.Operands[0] = new PritetixOperand();
		MessageInfo.Operands[0].Id = POLLING_INTERVAL;
		// A Type 2 operand; the int is sent as a single value.
		MessageInfo.Operands[0].Type = 2;
		MessageInfo.Operands[0].Count = 1;
		MessageInfo.Operands[0].Value = this.PollingInterval;
		
		return MessageInfo;
	}
}
