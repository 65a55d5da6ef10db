/*
 * Requests the SNMP agent security settings of one device, identified by SAS address, and binds
 * the seven reply fields to a single descriptor. The constructor stores the address, and
 * GetRequestOperands sends it as the only operand. GetResponseOperands links each reply operand ID
 * to a named field of Descriptor. The request reads only SASAddress and the response sets only the
 * operand list, so neither method depends on the other having run first.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public class SdmGetSNMPAgent extends SdmMessage
{
    // Class constants
    private static final byte SAS_ADDRESS = 0;
    private static final byte PAGEVER = 1;
    private static final byte COMMUNITY_AUTH = 2;
    private static final byte SNMPv3_AUTH = 3;
    private static final byte SNMPv3_AUTH_PRIVACY = 4;
    private static final byte AUTH_TYPE = 5;
    private static final byte SEC_PRIVACY = 6;
    private static final byte USERNAME0 = 7;
    

    // Class data fields
    public long                     SASAddress = 0;
    /**
     * Created once with the object and reused. Every response binding points at this same
     * instance, so all reply values from one call land together in it.
     */
    public SdmDeviceSNMPAgentDescriptor   Descriptor = new SdmDeviceSNMPAgentDescriptor();


    public SdmGetSNMPAgent(long sasAddress )
    {
        this.SASAddress = sasAddress;
    }

    @Override
    public PritetixMessageInfo GetRequestOperands()
    {
        PritetixMessageInfo info = new PritetixMessageInfo();


        info.Function = PritetixFunction.PRITETIX_FUNCTION_GET_SNMP_AGENT_SECURITY;

        // The SAS address is the only input, sent as a single long value.
        info.NumOperands = 1;
        info.Operands = new PritetixOperand[info.NumOperands];

        info.Operands[0] = new PritetixOperand();
        info.Operands[0].Id = SAS_ADDRESS;
        info.Operands[0].Type = 4;
        info.Operands[0].Count = 1;
        info.Operands[0].Value = this.SASAddress;


        return (info);
    }


    @Override
    public void GetResponseOperands()
    {
        // Seven reply operands, each of type 1 with Count 1, all bound to Descriptor under
        // different field names.
        NumOperands = 7;
        Operands = new PritetixOperand[NumOperands];

        Operands[0] = new PritetixOperand();
        Operands[0].Id = PAGEVER;
        Operands[0].Type = 1;
        Operands[0].Count = 1;
        Operands[0].Value = this.Descriptor;
        Operands[0].FieldName = "Pagever";

        Operands[1] = new PritetixOperand();
        Operands[1].Id = COMMUNITY_AUTH;
        Operands[1].Type = 1;
        Operands[1].Count = 1;
        Operands[1].Value = this.Descriptor;
        Operands[1].FieldName = "FlagCommunityStrAuth";

        Operands[2] = new PritetixOperand();
        Operands[2].Id = SNMPv3_AUTH;
        Operands[2].Type = 1;
        Operands[2].Count = 1;
        Operands[2].Value = this.Descriptor;
        Operands[2].FieldName = "FlagSNMPv3Auth";

        Operands[3] = new PritetixOperand();
        Operands[3].Id = SNMPv3_AUTH_PRIVACY;
        Operands[3].Type = 1;
        Operands[3].Count = 1;
        Operands[3].Value = this.Descriptor;
        Operands[3].FieldName = "FlagSNMPv3AuthPrivacy";

        Operands[4] = new PritetixOperand();
        Operands[4].Id = AUTH_TYPE;
        Operands[4].Type = 1;
        Operands[4].Count = 1;
        Operands[4].Value = this.Descriptor;
        Operands[4].FieldName = "SecurityFlagAuthType";

        Operands[5] = new PritetixOperand();
        // Array position and operand ID differ here: USERNAME0 (ID 7) sits at index 5, and
        // SEC_PRIVACY (ID 6) follows at index 6.
        Operands[5].Id = USERNAME0;
        Operands[5].Type = 1;
        Operands[5].Count = 1;
        // Username0 is the only operand in this reply with an ArraySize, here 64.
        Operands[5].ArraySize = 64;
        Operands[5].Value = this.Descriptor;
        Operands[5].FieldName = "Username0";

        Operands[6] = new PritetixOperand();
        Operands[6].Id = SEC_PRIVACY;
        Operands[6].Type = 1;
        Operands[6].Count = 1;
        Operands[6].Value = this.Descriptor;
        Operands[6].FieldName = "SecurityFlagPrivacyOpt";
    }
}
