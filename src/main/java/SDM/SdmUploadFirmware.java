/*
 * Builds the request and reply layouts for one firmware upload message. The request has a single
 * operand holding the offset set through setOffset. The reply maps two operands onto the public
 * fields dataRecd and flashData of this same object. The 4096-byte flashData buffer, the reply's
 * ArraySize and the 4096 sent by the init command must all change together.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/**
 * This class represents an upload firmware command.
 */
public final class SdmUploadFirmware extends SdmMessage
{
    public int dataRecd = 0;
    public byte[] flashData = new byte[4096];

    private static final byte DATA_OFFSET = 0;
    private static final byte DATA_SIZE = 1;
    private static final byte DATA = 2;

    /**
     * Defaults to 0, so a request built before any setOffset call sends offset 0.
     */
    private int offset = 0;
    
    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    @Override
    public PritetixMessageInfo GetRequestOperands()
    {
        PritetixMessageInfo message = new PritetixMessageInfo();

        message.Function = PritetixFunction.PRITETIX_FUNCTION_UPLOAD_FIRMWARE;
        message.NumOperands = 1;
        message.Operands = new PritetixOperand[message.NumOperands];

        message.Operands[0] = new PritetixOperand();
        message.Operands[0].Id = 0;
        message.Operands[0].Type = 3;
        message.Operands[0].Count = 1;
        message.Operands[0].Value = offset;

        return message;
    }

    @Override
    public void GetResponseOperands()
    {
        NumOperands = 2;
        Operands = new PritetixOperand[NumOperands];

        Operands[0] = new PritetixOperand();
        Operands[0].Id = 1;
        Operands[0].Type = 3;
        Operands[0].Count = 1;
        // Value is this object and FieldName names a public field, which ties reply operand Id 1
        // to dataRecd and Id 2 to flashData.
        Operands[0].Value = this;
        Operands[0].FieldName = "dataRecd";

        Operands[1] = new PritetixOperand();
        Operands[1].Id = 2;
        Operands[1].Type = 1;
        Operands[1].Count = 1;
        Operands[1].ArraySize = 4096;
        Operands[1].Value = this;
        Operands[1].FieldName = "flashData";
    }
}
