/*
 * Builds the request operands for adding an SMTP target email to a device. All three operands
 * point at the same descriptor object and use FieldName to name which of its fields supplies the
 * value: SASAddress, EmailAddress or AlertFlag.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public class SdmAddSMTPTargetEmail extends SdmMessage
{
	private static final byte SASADDRESS    = (byte)0x00;
	private static final byte EMAIL_ADDRESS = (byte)0x01;
	private static final byte ALERT_FLAG    = (byte)0x02;

	/**
	 * Set once by the constructor. The operands keep this reference, not copies of its field
	 * values.
	 */
	public SdmSMTPTargetEmailDescriptor Descriptor = null;

    public SdmAddSMTPTargetEmail(SdmSMTPTargetEmailDescriptor descriptor) {
    	Descriptor = descriptor;
    }

    public PritetixMessageInfo GetRequestOperands() {
    	PritetixMessageInfo smi = new PritetixMessageInfo();
        smi.Function = PritetixFunction.PRITETIX_FUNCTION_ADD_DEVICE_SMTP_TARGET_EMAIL;
        smi.NumOperands = 3;
        smi.Operands = new PritetixOperand[smi.NumOperands];

        smi.Operands[0] = new PritetixOperand();
        smi.Operands[SASADDRESS].Id = SASADDRESS;
        smi.Operands[SASADDRESS].Type = 4;
        smi.Operands[SASADDRESS].Count = 1;
        smi.Operands[SASADDRESS].Value = Descriptor;
        smi.Operands[SASADDRESS].FieldName = "SASAddress";

        // Only this operand sets ArraySize, which gives the email field a fixed width of 260.
        smi.Operands[EMAIL_ADDRESS] = new PritetixOperand();
        smi.Operands[EMAIL_ADDRESS].Id = EMAIL_ADDRESS;
        smi.Operands[EMAIL_ADDRESS].Type = 1;
        smi.Operands[EMAIL_ADDRESS].Count = 1;
        smi.Operands[EMAIL_ADDRESS].ArraySize = 260;
        smi.Operands[EMAIL_ADDRESS].Value = Descriptor;
        smi.Operands[EMAIL_ADDRESS].FieldName = "EmailAddress";

        smi.Operands[ALERT_FLAG] = new PritetixOperand();
        smi.Operands[ALERT_FLAG].Id = ALERT_FLAG;
        smi.Operands[ALERT_FLAG].Type = 3;
        smi.Operands[ALERT_FLAG].Count = 1;
        smi.Operands[ALERT_FLAG].Value = Descriptor;
        smi.Operands[ALERT_FLAG].FieldName = "AlertFlag";

        return smi;
    }
}
