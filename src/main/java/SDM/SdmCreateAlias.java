/*
 * Builds the request that assigns an alias name to a SAS address. Both values are stored in an
 * SdmGetAliasDescriptor. The name is converted to ALIAS_NAME_LEN (24) bytes and sent as Type 5,
 * and the address is sent as Type 4.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

import Utils.StringUtils;

public final class SdmCreateAlias extends SdmMessage {
	private static final byte SAS_ADDRESS = 0;
	private static final byte NAME = 1;

	/**
	 * The descriptor serves only to hold Name and SASAddress for the request.
	 */
	private SdmGetAliasDescriptor descriptor = new SdmGetAliasDescriptor();
	
	public SdmCreateAlias(String name, long sasAddress) {
		descriptor.Name = StringUtils.StringToByteArray(name, SdmConstants.ALIAS_NAME_LEN);
		descriptor.SASAddress = sasAddress;
	}

	@Override
	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();

		MessageInfo.Function = PritetixFunction.CREATE_ALIAS;
		MessageInfo.NumOperands = 2;
		MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];

		MessageInfo.Operands[SAS_ADDRESS] = new PritetixOperand();
		MessageInfo.Operands[SAS_ADDRESS].Id = SAS_ADDRESS;
		MessageInfo.Operands[SAS_ADDRESS].Type = 4;
		MessageInfo.Operands[SAS_ADDRESS].Count = 1;
		MessageInfo.Operands[SAS_ADDRESS].Value = descriptor.SASAddress;

		MessageInfo.Operands[NAME] = new PritetixOperand();
		MessageInfo.Operands[NAME].Id = NAME;
		MessageInfo.Operands[NAME].Type = 5;
		MessageInfo.Operands[NAME].Count = 1;
		// ArraySize is ALIAS_NAME_LEN + 1, that is 25.
		MessageInfo.Operands[NAME].ArraySize = SdmConstants.ALIAS_NAME_LEN+1;
		MessageInfo.Operands[NAME].Value = descriptor.Name;

		return MessageInfo;
	}
}
