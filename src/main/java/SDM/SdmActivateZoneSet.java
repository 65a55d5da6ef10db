/*
 * Builds the request operands for activating a zone set: the zone set id and the zone manager
 * password, which the constructor converts once through StringUtils with a length of 32.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

import Utils.StringUtils;

public class SdmActivateZoneSet extends SdmMessage
{
	private static final byte ID                     = (byte)0x00;
	private static final byte ZONE_MGR_PASSWD        = (byte)0x01;
	private static final byte PROBLEM_SAS_ADDRESS    = (byte)0x02;

    private long id = 0;
    /**
     * The constructor replaces this with the array StringUtils returns, so the initial 32-byte
     * array is only used until then.
     */
    private byte[] zoneMgrPasswd = new byte[32];

	public long SASAddress = 0;

	public SdmActivateZoneSet(long id, String zmPassword) {
		this.id = id;

        zoneMgrPasswd = StringUtils.StringToByteArray(zmPassword, 32);
	}

    public PritetixMessageInfo GetRequestOperands() {
    	PritetixMessageInfo smi = new PritetixMessageInfo();
        smi.Function = PritetixFunction.ACTIVATE_ZONE_SET;
        smi.NumOperands = 2;
        smi.Operands = new PritetixOperand[smi.NumOperands];

        // Each operand's Id equals its index in the array, so the byte constants also address the
        // slots.
        smi.Operands[0] = new PritetixOperand();
        smi.Operands[ID].Id = ID;
        smi.Operands[ID].Type = 3;
        smi.Operands[ID].Count = 1;
        smi.Operands[ID].Value = id;

        smi.Operands[1] = new PritetixOperand();
        smi.Operands[ZONE_MGR_PASSWD].Id = ZONE_MGR_PASSWD;
        smi.Operands[ZONE_MGR_PASSWD].Type = 5;
        smi.Operands[ZONE_MGR_PASSWD].Count = 1;
        smi.Operands[ZONE_MGR_PASSWD].ArraySize = 33;
        smi.Operands[ZONE_MGR_PASSWD].Value = zoneMgrPasswd;

        return smi;
    }
}
