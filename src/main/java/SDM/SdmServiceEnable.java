/*
 * Builds a two-operand SERVICE_ENABLE request that holds a domain ID and an on-or-off setting,
 * both fixed by the constructor.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/*
 * Switch on and off a service.
 * 
 */

public final class SdmServiceEnable extends SdmMessage {

	private static final byte DOMAIN_ID = 0; 			// Id Operand
	private static final byte SERVICE_SETTING = 1;		// Id Operand

	private int domainId = 0;
	/**
	 * The boolean goes into the operand Value as it is, without being converted to a number here,
	 * and uses the same Type 1 as the domain ID.
	 */
	private boolean serviceSetting = false;
	
	/**
	 * There is no no-argument constructor and no setter, so each request object carries one domain
	 * and one setting for its whole lifetime.
	 */
	public SdmServiceEnable(int domain_id, boolean setting) {
		domainId = domain_id;
		serviceSetting = setting;
	}
	
	@Override
	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();
		MessageInfo.Function = PritetixFunction.SERVICE_ENABLE;
		MessageInfo.NumOperands = 2;
		MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];
		
		MessageInfo.Operands[0] = new PritetixOperand();
		MessageInfo.Operands[0].Id = DOMAIN_ID;
		MessageInfo.Operands[0].Type = 1;
		MessageInfo.Operands[0].Count = 1;
		MessageInfo.Operands[0].Value = this.domainId;
		
		MessageInfo.Operands[1] = new PritetixOperand();
		MessageInfo.Operands[1].Id = SERVICE_SETTING;
		MessageInfo.Operands[1].Type = 1;
		MessageInfo.Operands[1].Count = 1;
		MessageInfo.Operands[1].Value = this.serviceSetting;
		return MessageInfo;
	}
}
