/*
 * Builds a two-operand RESET_PHY_COUNTERS request, with the expander SAS address as operand 0 and
 * the phy identifier as operand 1. The operand layout matches SdmResetPhy; only the function code
 * differs.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmResetPhyCounters extends SdmMessage {

	private static final byte EXPANDER_SAS_ADDRESS = 0; // Id Operand
	private static final byte PHY_IDENTIFIER = 1; // Id Operand

	private long sasAddress = 0;
	private byte phyIdentifier = 0;

	/**
	 * Both values are set only here and read unchanged by GetRequestOperands. phy_identifier is a
	 * byte, so values above 127 need a cast by the caller.
	 */
	public SdmResetPhyCounters(long SASAddress, byte phy_identifier) {
		sasAddress = SASAddress;
		phyIdentifier = phy_identifier;
	}

	@Override
	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();
		MessageInfo.Function = PritetixFunction.RESET_PHY_COUNTERS;
		MessageInfo.NumOperands = 2;
		MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];

		MessageInfo.Operands[0] = new PritetixOperand();
		MessageInfo.Operands[0].Id = EXPANDER_SAS_ADDRESS;
		MessageInfo.Operands[0].Type = 4;
		MessageInfo.Operands[0].Count = 1;
		MessageInfo.Operands[0].Value = this.sasAddress;

		MessageInfo.Operands[1] = new PritetixOperand();
		MessageInfo.Operands[1].Id = PHY_IDENTIFIER;
		MessageInfo.Operands[1].Type = 1;
		MessageInfo.Operands[1].Count = 1;
		MessageInfo.Operands[1].Value = this.phyIdentifier;
		return MessageInfo;
	}

}
