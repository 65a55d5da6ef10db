/*
 * Builds a two-operand RESET_PHY request that names an expander by SAS address and one of its phys
 * by identifier. Both values are fixed by the constructor.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/*
 * Resets the selected phy_identifier of the expander. 
 *
 */
public final class SdmResetPhy extends SdmMessage  {
	
	private static final byte EXPANDER_SAS_ADDRESS = 0;	// Id Operand	
	private static final byte PHY_IDENTIFIER = 1;		// Id Operand	
	
	private  long  sasAddress = 0;
	/**
	 * This is a byte, so a caller passing a phy number above 127 must cast it, and the value is
	 * stored as a negative Java byte. It is sent as operand Id 1 with Type 1.
	 */
	private  byte  phyIdentifier = 0;
	
	public SdmResetPhy(long SASAddress, byte phy_identifier) {
		sasAddress = SASAddress;
		phyIdentifier = phy_identifier;
	}

	@Override
	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();
		MessageInfo.Function = PritetixFunction.RESET_PHY;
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
