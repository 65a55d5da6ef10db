/*
 * Reads one expander's SMTP server settings through GET_DEVICE_SMTP_SERVER_CONFIG.
 * GetRequestOperands sends only the SAS address from the constructor. GetResponseOperands lays out
 * eleven operands that each name a field of the single Descriptor created with this object. They
 * cover an add flag, four IP parts, a port and five text fields, so repeated reads reuse that one
 * descriptor.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetSMTPServerConfig extends SdmMessage
{
    /**
     * SASADDRESS, id 0, is used only in the request; ids 1 to 11 each tag one response field.
     */
    private static final byte SASADDRESS = 0;
    private static final byte SERVER_ADD_FLAG = 1;
    private static final byte IP_A = 2;
    private static final byte IP_B = 3;
    private static final byte IP_C = 4;
    private static final byte IP_D = 5;
    private static final byte PORT_NUM = 6;
    private static final byte SERVER_NAME = 7;
    private static final byte EMAIL_ADDRESS = 8;
    private static final byte SUB_PREFIX = 9;
    private static final byte LOGIN = 10;
    private static final byte PASSWORD = 11;

    public long sasAddress = 0;
    /**
     * Created once with the message and never replaced here, so every response operand names
     * fields of this same object.
     */
    public SdmSMTPServerConfigDescriptor Descriptor = new SdmSMTPServerConfigDescriptor();

    public SdmGetSMTPServerConfig(long sasAddr)
    {
        sasAddress = sasAddr;
    }
    
    @Override
    public PritetixMessageInfo GetRequestOperands()
    {
        PritetixMessageInfo msgInfo = new PritetixMessageInfo();
        msgInfo.Function = PritetixFunction.PRITETIX_FUNCTION_GET_DEVICE_SMTP_SERVER_CONFIG;
        msgInfo.NumOperands = 1;

        msgInfo.Operands = new PritetixOperand[msgInfo.NumOperands];
        msgInfo.Operands[0] = new PritetixOperand();
        msgInfo.Operands[0].Id = SASADDRESS;
        msgInfo.Operands[0].Type = 4;
        msgInfo.Operands[0].Count = 1;
        msgInfo.Operands[0].Value = sasAddress;
                
        return msgInfo;
    }

    @Override
    public void GetResponseOperands()
    {
        this.Init();
        
        // Eleven operands, one for each id from 1 through 11; adding a field means raising this
        // count as well as adding an entry.
        this.NumOperands = 11;

        Operands = new PritetixOperand[this.NumOperands];

        Operands[0] = new PritetixOperand();
        Operands[0].Id = SERVER_ADD_FLAG ;
        Operands[0].Type = 1;
        Operands[0].Count = 1;
        Operands[0].Value = this.Descriptor;
        Operands[0].FieldName = "ServerAddFlag";

        Operands[1] = new PritetixOperand();
        // The four IP parts are separate Type 1 operands named A to D, not one combined value.
        Operands[1].Id = IP_A;
        Operands[1].Type = 1;
        Operands[1].Count = 1;
        Operands[1].Value = this.Descriptor;
        Operands[1].FieldName = "A";
        
        Operands[2] = new PritetixOperand();
        Operands[2].Id = IP_B;
        Operands[2].Type = 1;
        Operands[2].Count = 1;
        Operands[2].Value = this.Descriptor;
        Operands[2].FieldName = "B";

        Operands[3] = new PritetixOperand();
        Operands[3].Id = IP_C;
        Operands[3].Type = 1;
        Operands[3].Count = 1;
        Operands[3].Value = this.Descriptor;
        Operands[3].FieldName = "C";
        
        Operands[4] = new PritetixOperand();
        Operands[4].Id = IP_D;
        Operands[4].Type = 1;
        Operands[4].Count = 1;
        Operands[4].Value = this.Descriptor;
        Operands[4].FieldName = "D";
        
        Operands[5] = new PritetixOperand();
        Operands[5].Id = PORT_NUM;
        // The port is the only Type 2 operand in the reply; all the others are Type 1.
        Operands[5].Type = 2;
        Operands[5].Count = 1;
        Operands[5].Value = this.Descriptor;
        Operands[5].FieldName = "PortNum";

        Operands[6] = new PritetixOperand();
        Operands[6].Id = SERVER_NAME;
        Operands[6].Type = 1;
        Operands[6].Count = 1;
        // Text fields carry ArraySize: 260 for server name, email address and login, 36 for the
        // subject prefix and 68 for the password.
        Operands[6].ArraySize = 260;
        Operands[6].Value = this.Descriptor;
        Operands[6].FieldName = "ServerName";
        
        Operands[7] = new PritetixOperand();
        Operands[7].Id = EMAIL_ADDRESS;
        Operands[7].Type = 1;
        Operands[7].Count = 1;
        Operands[7].ArraySize = 260;
        Operands[7].Value = this.Descriptor;
        Operands[7].FieldName = "EmailAddress";
        
        Operands[8] = new PritetixOperand();
        Operands[8].Id = SUB_PREFIX;
        Operands[8].Type = 1;
        Operands[8].Count =1;
        Operands[8].ArraySize = 36;
        Operands[8].Value = this.Descriptor;
        Operands[8].FieldName = "SubPrefix";
        
        Operands[9] = new PritetixOperand();
        Operands[9].Id = LOGIN;
        Operands[9].Type = 1;
        Operands[9].Count = 1;
        Operands[9].ArraySize = 260;
        Operands[9].Value = this.Descriptor;
        Operands[9].FieldName = "Login";
        
        Operands[10] = new PritetixOperand();
        Operands[10].Id = PASSWORD;
        Operands[10].Type = 1;
        Operands[10].Count = 1;
        Operands[10].ArraySize = 68;
        Operands[10].Value = this.Descriptor;
        // Last operand at index 10, which fills the array sized to eleven.
        Operands[10].FieldName = "Password";

    }
}
