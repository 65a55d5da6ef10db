/*
 * Builds the request and response operand layouts for a device-list query against one expander.
 * GetCountOperands resets the count and lays out a single count operand, and GetCount reads that
 * count back. GetResponseOperands then sizes the Descriptors array from the count and lays out the
 * count plus one SAS address per descriptor. Both phases reuse GetRequestOperands, so the request
 * always carries the current count and the expander address given to the constructor.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetDeviceList extends SdmMessage {

    private static final byte NUMBER_OF_DESCRIPTORS = 0;
    private static final byte EXPANDER_SAS_ADDRESS = 1;
    private static final byte SAS_ADDRESS = 2;

    private long expanderSASAddress = 0L;

    public int NumberOfDescriptors = 0;
    public SdmGetDeviceListDescriptor[] Descriptors = null;

    //
    //    Constructor
    //
    public SdmGetDeviceList(long expanderSASAddress) {
        this.expanderSASAddress = expanderSASAddress;
    }

    //
    // Count Operands
    //
    @Override
    public PritetixMessageInfo GetCountOperands() {
        PritetixMessageInfo messageInfo;

        // Zeroed so that the request built next carries a count of 0, not one left over from an
        // earlier reply.
        NumberOfDescriptors = 0;
        messageInfo = GetRequestOperands();
        NumOperands = 1;
        Operands = new PritetixOperand[NumOperands];
        Operands[0] = new PritetixOperand();
        Operands[0].Id = NUMBER_OF_DESCRIPTORS;
        Operands[0].Type = 2;
        Operands[0].Count = 1;
        // Value is this object and FieldName names the field, so the operand refers to
        // NumberOfDescriptors itself rather than to a boxed copy.
        Operands[0].Value = this;
        Operands[0].FieldName = "NumberOfDescriptors";
        return (messageInfo);
    }

    //
    // GetCount
    //
    @Override
    public int GetCount() {
        return (NumberOfDescriptors);
    }

    //
    // Request Operands
    //
    @Override
    public PritetixMessageInfo GetRequestOperands() {
        PritetixMessageInfo messageInfo;

        messageInfo = new PritetixMessageInfo();
        messageInfo.Function = PritetixFunction.GET_DEVICE_LIST;
        messageInfo.NumOperands = 2;
        messageInfo.Operands = new PritetixOperand[messageInfo.NumOperands];
        messageInfo.Operands[0] = new PritetixOperand();
        messageInfo.Operands[0].Id = NUMBER_OF_DESCRIPTORS;
        messageInfo.Operands[0].Type = 2;
        messageInfo.Operands[0].Count = 1;
        messageInfo.Operands[0].Value = NumberOfDescriptors;
        messageInfo.Operands[1] = new PritetixOperand();
        messageInfo.Operands[1].Id = EXPANDER_SAS_ADDRESS;
        messageInfo.Operands[1].Type = 4;
        messageInfo.Operands[1].Count = 1;
        messageInfo.Operands[1].Value = expanderSASAddress;
        return (messageInfo);
    }

    //
    // Response Operands
    //
    @Override
    public void GetResponseOperands() {

        // Rebuilt on each call so that its length equals the current NumberOfDescriptors. A count
        // of 0 gives an empty array.
        Descriptors = new SdmGetDeviceListDescriptor[NumberOfDescriptors];
        for (int i = 0; i < NumberOfDescriptors; i++) {
            Descriptors[i] = new SdmGetDeviceListDescriptor();
        }
        Init();
        NumOperands = 2;
        Operands = new PritetixOperand[NumOperands];
        Operands[0] = new PritetixOperand();
        Operands[0].Id = NUMBER_OF_DESCRIPTORS;
        Operands[0].Type = 2;
        Operands[0].Count = 1;
        Operands[0].Value = this;
        Operands[0].FieldName = "NumberOfDescriptors";
        Operands[1] = new PritetixOperand();
        Operands[1].Id = SAS_ADDRESS;
        Operands[1].Type = 4;
        // Count is the descriptor count and Value is the array, so one SASAddress is taken per
        // SdmGetDeviceListDescriptor.
        Operands[1].Count = NumberOfDescriptors;
        Operands[1].Value = Descriptors;
        Operands[1].FieldName = "SASAddress";
    }

}
