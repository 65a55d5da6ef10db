/*
 * Builds the request for the set-SNMP-agent-security function. The constructor stores an
 * SdmDeviceSNMPAgentDescriptor, and setFlagType records a separate set-type value.
 * GetRequestOperands then emits ten operands: the SAS address, the set type, the auth-type and
 * privacy-option flags, and six 64-byte credential fields. Every operand except the set type
 * refers to the descriptor by field name. The set type is the only value taken from this object
 * itself, so setFlagType must run before GetRequestOperands for a non-zero type to be sent.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/** 
* Message used to set the SNMP Agent settings through the SDM interface.
*/
public class SdmSetSNMPAgent extends SdmMessage
{
    /**
     * Ids 0 to 9, each equal to the array index of its operand below.
     */
    private static final byte
        SAS_ADDRESS = 0,
        SET_TYPE = 1,
        AUTH_TYPE = 2,
        PRIV_OPT = 3,
        USERNAME = 4,
        AUTH_PASSWORD = 5,
        PRIV_PASSWORD = 6,
        USERNAME_CHG = 7,
        AUTH_PASSWORD_CHG = 8,
        PRIV_PASSWORD_CHG = 9;

    /**
     * Defaults to 0, so a message built without calling setFlagType sends 0 as its set type.
     */
    private int setType = 0;
    public SdmDeviceSNMPAgentDescriptor Descriptor = null;

    ///////////////////////////////////////////////////////////////////////
    /**
    * Creates the message for the given SNMP agent settings
    */
    public SdmSetSNMPAgent(SdmDeviceSNMPAgentDescriptor d)
    {
        Descriptor = d;
    }

    /**
     * Accepts any int without a range check. The value is boxed into the operand only when
     * GetRequestOperands runs, so the last value set before that call is the one used.
     */
    public void setFlagType(int n)
    {
       setType = n;
    }

    ///////////////////////////////////////////////////////////////////////
    /**
    * Returns the operands of this message
    */
    @Override
    public PritetixMessageInfo GetRequestOperands()
    {
        PritetixMessageInfo MessageInfo = new PritetixMessageInfo();
        MessageInfo.Function = PritetixFunction.PRITETIX_FUNCTION_SET_SNMP_AGENT_SECURITY; //0x52
        // This count sizes the operand array and has to equal the slots filled, 0 through 9.
        MessageInfo.NumOperands = 10; 

        MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];

        MessageInfo.Operands[0] = new PritetixOperand();
        MessageInfo.Operands[0].Id = SAS_ADDRESS;
        MessageInfo.Operands[0].Type = 4;    //0x04
        MessageInfo.Operands[0].Count = 1;
        MessageInfo.Operands[0].Value = Descriptor;
        MessageInfo.Operands[0].FieldName = "SasAddress";

        MessageInfo.Operands[1] = new PritetixOperand();
        MessageInfo.Operands[1].Id = SET_TYPE;
        MessageInfo.Operands[1].Type = 1;
        MessageInfo.Operands[1].Count = 1;
        // Unlike the other operands, this one has no FieldName. Its Value is the int itself,
        // autoboxed to an Integer and read from setType at this moment.
        MessageInfo.Operands[1].Value = setType;

        MessageInfo.Operands[2] = new PritetixOperand();
        MessageInfo.Operands[2].Id = AUTH_TYPE;
        MessageInfo.Operands[2].Type = 1;    //0x01
        MessageInfo.Operands[2].Count = 1;
        MessageInfo.Operands[2].Value = Descriptor;
        MessageInfo.Operands[2].FieldName = "SecurityFlagAuthType";

        MessageInfo.Operands[3] = new PritetixOperand();
        MessageInfo.Operands[3].Id = PRIV_OPT;
        MessageInfo.Operands[3].Type = 1;    //0x01
        MessageInfo.Operands[3].Count = 1;
        MessageInfo.Operands[3].Value = Descriptor;
        MessageInfo.Operands[3].FieldName = "SecurityFlagPrivacyOpt";

        MessageInfo.Operands[4] = new PritetixOperand();
        MessageInfo.Operands[4].Id = USERNAME;
        MessageInfo.Operands[4].Type = 1;
        MessageInfo.Operands[4].Count = 1;
        // Each of the six credential operands, here through index 9, uses a fixed ArraySize of 64
        // with Count 1.
        MessageInfo.Operands[4].ArraySize = 64;
        MessageInfo.Operands[4].Value = Descriptor;
        MessageInfo.Operands[4].FieldName = "AuthUsername";
		
        MessageInfo.Operands[5] = new PritetixOperand();
        MessageInfo.Operands[5].Id = AUTH_PASSWORD;
        MessageInfo.Operands[5].Type = 1;
        MessageInfo.Operands[5].Count = 1;
        MessageInfo.Operands[5].ArraySize = 64;
        MessageInfo.Operands[5].Value = Descriptor;
        MessageInfo.Operands[5].FieldName = "AuthPassword";
		
        MessageInfo.Operands[6] = new PritetixOperand();
        MessageInfo.Operands[6].Id = PRIV_PASSWORD;
        MessageInfo.Operands[6].Type = 1;
        MessageInfo.Operands[6].Count = 1;
        MessageInfo.Operands[6].ArraySize = 64;
        MessageInfo.Operands[6].Value = Descriptor;
        MessageInfo.Operands[6].FieldName = "PrivPassword";

        // Operands 7 to 9 use ids USERNAME_CHG, AUTH_PASSWORD_CHG and PRIV_PASSWORD_CHG but point
        // at descriptor fields Username, Password and PrivPasswordChg. Renaming a descriptor field
        // means editing these strings, which the compiler does not check.
        MessageInfo.Operands[7] = new PritetixOperand();
        MessageInfo.Operands[7].Id = USERNAME_CHG;
        MessageInfo.Operands[7].Type = 1;
        MessageInfo.Operands[7].Count = 1;
        MessageInfo.Operands[7].ArraySize = 64;
        MessageInfo.Operands[7].Value = Descriptor;
        MessageInfo.Operands[7].FieldName = "Username";

        MessageInfo.Operands[8] = new PritetixOperand();
        MessageInfo.Operands[8].Id = AUTH_PASSWORD_CHG;
        MessageInfo.Operands[8].Type = 1;
        MessageInfo.Operands[8].Count = 1;
        MessageInfo.Operands[8].ArraySize = 64;
        MessageInfo.Operands[8].Value = Descriptor;
        MessageInfo.Operands[8].FieldName = "Password";

        MessageInfo.Operands[9] = new PritetixOperand();
        MessageInfo.Operands[9].Id = PRIV_PASSWORD_CHG;
        MessageInfo.Operands[9].Type = 1;
        MessageInfo.Operands[9].Count = 1;
        MessageInfo.Operands[9].ArraySize = 64;
        MessageInfo.Operands[9].Value = Descriptor;
        MessageInfo.Operands[9].FieldName = "PrivPasswordChg";
	
        return(MessageInfo);
   }

}
