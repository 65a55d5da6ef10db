/*
 * Reads one expander's SMTP email setting flag. GetRequestOperands sends only the SAS address
 * given to the constructor, and GetResponseOperands lays out a single EMAIL_SETTING_FLAG operand
 * that names this object's EmailSettingFlag field.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

//
// Retrieve Email Config Settings
//

public final class SdmGetSMTPEmailConfig extends SdmMessage
{

    private static final byte SASADDRESS = 0;
    private static final byte EMAIL_SETTING_FLAG = 1;
    
    public long sasAddress = 0;
    /**
     * Starts at 1; nothing in this class assigns it, as it is only named as the response target.
     */
    public int EmailSettingFlag = 1;

    public SdmGetSMTPEmailConfig(long sasAddr)
    {
        sasAddress = sasAddr;
    }
    
    @Override
    public PritetixMessageInfo GetRequestOperands()
    {
        PritetixMessageInfo msgInfo = new PritetixMessageInfo();
        msgInfo.Function = PritetixFunction.PRITETIX_FUNCTION_GET_DEVICE_SMTP_EMAIL_OUTPUT_CONFIG;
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
        
        // One operand only: SASADDRESS is sent in the request but never laid out for the reply.
        this.NumOperands = 1;

        Operands = new PritetixOperand[this.NumOperands];

        Operands[0] = new PritetixOperand();
        Operands[0].Id = EMAIL_SETTING_FLAG ;
        Operands[0].Type = 3;
        Operands[0].Count = 1;
        Operands[0].Value = this;
        Operands[0].FieldName = "EmailSettingFlag";

    }
}
