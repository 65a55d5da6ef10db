/*
 * Builds the request that starts a firmware upload, plus the layout for its reply. The request
 * sends the SAS address given to the constructor as operand 0 and the constant 4096 as operand 1,
 * matching the flashData buffer of each upload firmware message. The reply's operand with Id 2
 * maps onto the public fileSize field of this object.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/**
 * This class represents an upload firmware init command.
 */
public final class SdmUploadFirmwareInit extends SdmMessage
{
    /**
     * Stays 0 until it is filled through the reply mapping in GetResponseOperands.
     */
    public int fileSize = 0;

    private long sasAddress = 0;

    private static final byte SAS_ADDRESS = 0;
    private static final byte DATA_REQUIRED = 1;
    private static final byte DATA_FILE_SIZE = 2;

    public SdmUploadFirmwareInit(long sasAddress)
    {
        this.sasAddress = sasAddress;
    }

    @Override
    public PritetixMessageInfo GetRequestOperands()
    {
        PritetixMessageInfo message = new PritetixMessageInfo();

        message.Function = PritetixFunction.PRITETIX_FUNCTION_UPLOAD_FIRMWARE_INIT;
        message.NumOperands = 2;
        message.Operands = new PritetixOperand[message.NumOperands];

        message.Operands[0] = new PritetixOperand();
        message.Operands[0].Id = 0;
        message.Operands[0].Type = 4;
        message.Operands[0].Count = 1;
        message.Operands[0].Value = sasAddress;

        message.Operands[1] = new PritetixOperand();
        message.Operands[1].Id = 1;
        message.Operands[1].Type = 3;
        message.Operands[1].Count = 1;
        // Must equal the 4096-byte flashData buffer and ArraySize used by the upload firmware
        // message.
        message.Operands[1].Value = 4096;

        return message;
    }

    @Override
    public void GetResponseOperands()
    {
        NumOperands = 1;
        Operands = new PritetixOperand[NumOperands];

        Operands[0] = new PritetixOperand();
        Operands[0].Id = 2;
        Operands[0].Type = 3;
        Operands[0].Count = 1;
        Operands[0].Value = this;
        Operands[0].FieldName = "fileSize";
    }
}
