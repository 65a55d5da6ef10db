/*
 * Builds the request that changes the zone manager password, sending the old and new passwords as
 * byte arrays. The constructor converts both strings with StringUtils.StringToByteArray at
 * ZONE_MGR_PASSWD_LEN (32). The response has a single operand, Id 2, which is written into
 * SASAddress.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

import Utils.StringUtils;

public class SdmConfigZoneMgrPasswd extends SdmMessage {
	private static final byte OLD_PASSWORD = 0;
	private static final byte NEW_PASSWORD = 1;
	/**
	 * PROBLEM_SAS_ADDRESS is used only as the response operand Id, never as an index into the
	 * two-slot request array.
	 */
	private static final byte PROBLEM_SAS_ADDRESS = 2;

	/**
	 * The constructor replaces both of these initial arrays.
	 */
	private byte[] oldZoneMgrPasswd = new byte[SdmConstants.ZONE_MGR_PASSWD_LEN];
	private byte[] newZoneMgrPasswd = new byte[SdmConstants.ZONE_MGR_PASSWD_LEN];

	/**
	 * SASAddress is filled from the response operand named below.
	 */
	public long SASAddress = 0;

	public SdmConfigZoneMgrPasswd(String oldPassword, String newPassword) {
		oldZoneMgrPasswd = StringUtils.StringToByteArray(oldPassword, SdmConstants.ZONE_MGR_PASSWD_LEN);
		newZoneMgrPasswd = StringUtils.StringToByteArray(newPassword, SdmConstants.ZONE_MGR_PASSWD_LEN);
	}

	@Override
	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();

		MessageInfo.Function = PritetixFunction.CONFIG_ZONE_MGR_PASSWD;
		MessageInfo.NumOperands = 2;
		MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];

		MessageInfo.Operands[OLD_PASSWORD] = new PritetixOperand();
		MessageInfo.Operands[OLD_PASSWORD].Id = OLD_PASSWORD;
		MessageInfo.Operands[OLD_PASSWORD].Type = 5;
		MessageInfo.Operands[OLD_PASSWORD].Count = 1;
		// ArraySize is ZONE_MGR_PASSWD_LEN + 1, that is 33, for these Type 5 operands. The alias
		// and zone-name operands use the same +1 pattern.
		MessageInfo.Operands[OLD_PASSWORD].ArraySize = SdmConstants.ZONE_MGR_PASSWD_LEN+1;
		MessageInfo.Operands[OLD_PASSWORD].Value = oldZoneMgrPasswd;

		MessageInfo.Operands[NEW_PASSWORD] = new PritetixOperand();
		MessageInfo.Operands[NEW_PASSWORD].Id = NEW_PASSWORD;
		MessageInfo.Operands[NEW_PASSWORD].Type = 5;
		MessageInfo.Operands[NEW_PASSWORD].Count = 1;
		MessageInfo.Operands[NEW_PASSWORD].ArraySize = SdmConstants.ZONE_MGR_PASSWD_LEN+1;
		MessageInfo.Operands[NEW_PASSWORD].Value = newZoneMgrPasswd;

		return MessageInfo;
	}

	@Override
	public void GetResponseOperands(){
		NumOperands = 1;
		Operands = new PritetixOperand[NumOperands];

		Operands[0] = new PritetixOperand();
		Operands[0].Id = PROBLEM_SAS_ADDRESS;
		Operands[0].Type = 4;
		Operands[0].Count = 1;
		// With Value set to this and FieldName "SASAddress", the response value is stored on this
		// object.
		Operands[0].Value = this;
		Operands[0].FieldName = "SASAddress";
	}
}
