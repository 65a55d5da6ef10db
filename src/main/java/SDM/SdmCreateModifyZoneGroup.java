/*
 * Builds the request that creates or modifies a zone group from an SdmZoneGroupInfo. The
 * constructor keeps a reference to the caller's object and rewrites its counts from the array
 * lengths, so the caller sees those changes. GetRequestOperands flattens the descriptors through
 * SdmZoneGroupDescriptorArrays into parallel arrays of SAS addresses, phy counts and phys. The
 * response writes its single value into Info.Id after Init() runs.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmCreateModifyZoneGroup extends SdmMessage {
    private static final byte ID = 0;
    private static final byte NAME = 1;
    private static final byte NUM_DESCRIPTORS = 2;
    private static final byte TOTAL_PHYS = 3;
    private static final byte SAS_ADDRESS = 4;
    private static final byte NUM_PHYS = 5;
    private static final byte PHYS = 6;

    /**
     * The constructor always replaces this default object.
     */
    public SdmZoneGroupInfo Info = new SdmZoneGroupInfo();

    /**
     * info, its Descriptors array and each descriptor's Phys array must be non-null, or this
     * constructor throws NullPointerException.
     */
    public SdmCreateModifyZoneGroup(SdmZoneGroupInfo info) {
        Info = info;

        Info.NumberOfDescriptors = info.Descriptors.length;
        // TotalPhys is reset before summing. For example, descriptors with 3 and 5 phys give
        // NumberOfDescriptors 2 and TotalPhys 8.
        Info.TotalPhys = 0;

        for (int i = 0; i < info.Descriptors.length; i++) {
            Info.Descriptors[i].NumberPhys = info.Descriptors[i].Phys.length;
            Info.TotalPhys += info.Descriptors[i].Phys.length;
        }
    }

    @Override
    public PritetixMessageInfo GetRequestOperands() {
        // The flattened arrays are rebuilt on every call from the current Descriptors. The counts
        // were set in the constructor, so changing the descriptors afterwards can leave the counts
        // out of step with the arrays.
        SdmZoneGroupDescriptorArrays descriptors = new SdmZoneGroupDescriptorArrays(Info.Descriptors);
        PritetixMessageInfo MessageInfo = new PritetixMessageInfo();

        MessageInfo.Function = PritetixFunction.CREATE_MODIFY_ZONE_GROUP;
        MessageInfo.NumOperands = 7;
        MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];

        MessageInfo.Operands[ID] = new PritetixOperand();
        MessageInfo.Operands[ID].Id = ID;
        MessageInfo.Operands[ID].Type = 3;
        MessageInfo.Operands[ID].Count = 1;
        MessageInfo.Operands[ID].Value = Info.Id;

        MessageInfo.Operands[NAME] = new PritetixOperand();
        MessageInfo.Operands[NAME].Id = NAME;
        MessageInfo.Operands[NAME].Type = 5;
        MessageInfo.Operands[NAME].Count = 1;
        MessageInfo.Operands[NAME].ArraySize = SdmConstants.ZONE_NAME_LEN+1;
        MessageInfo.Operands[NAME].Value = Info.Name;

        MessageInfo.Operands[NUM_DESCRIPTORS] = new PritetixOperand();
        MessageInfo.Operands[NUM_DESCRIPTORS].Id = NUM_DESCRIPTORS;
        MessageInfo.Operands[NUM_DESCRIPTORS].Type = 2;
        MessageInfo.Operands[NUM_DESCRIPTORS].Count = 1;
        MessageInfo.Operands[NUM_DESCRIPTORS].Value = Info.NumberOfDescriptors;

        MessageInfo.Operands[TOTAL_PHYS] = new PritetixOperand();
        MessageInfo.Operands[TOTAL_PHYS].Id = TOTAL_PHYS;
        MessageInfo.Operands[TOTAL_PHYS].Type = 3;
        MessageInfo.Operands[TOTAL_PHYS].Count = 1;
        MessageInfo.Operands[TOTAL_PHYS].Value = Info.TotalPhys;

        MessageInfo.Operands[SAS_ADDRESS] = new PritetixOperand();
        MessageInfo.Operands[SAS_ADDRESS].Id = SAS_ADDRESS;
        MessageInfo.Operands[SAS_ADDRESS].Type = 4;
        MessageInfo.Operands[SAS_ADDRESS].Count = 1;
        // The SAS address and phy-count operands have Count 1, with ArraySize equal to the
        // descriptor count. PHYS uses TotalPhys instead, so the example above gives 2, 2 and 8.
        MessageInfo.Operands[SAS_ADDRESS].ArraySize = Info.NumberOfDescriptors;
        MessageInfo.Operands[SAS_ADDRESS].Value = descriptors.ZoningExpanderSASAddresses;

        MessageInfo.Operands[NUM_PHYS] = new PritetixOperand();
        MessageInfo.Operands[NUM_PHYS].Id = NUM_PHYS;
        MessageInfo.Operands[NUM_PHYS].Type = 3;
        MessageInfo.Operands[NUM_PHYS].Count = 1;
        MessageInfo.Operands[NUM_PHYS].ArraySize = Info.NumberOfDescriptors;
        MessageInfo.Operands[NUM_PHYS].Value = descriptors.NumberPhys;

        MessageInfo.Operands[PHYS] = new PritetixOperand();
        MessageInfo.Operands[PHYS].Id = PHYS;
        MessageInfo.Operands[PHYS].Type = 1;
        MessageInfo.Operands[PHYS].Count = 1;
        MessageInfo.Operands[PHYS].ArraySize = Info.TotalPhys;
        MessageInfo.Operands[PHYS].Value = descriptors.Phys;

        return MessageInfo;
    }

    @Override
    public void GetResponseOperands() {
        Init();

        NumOperands = 1;
        Operands = new PritetixOperand[NumOperands];

        Operands[0] = new PritetixOperand();
        Operands[0].Id = ID;
        Operands[0].Type = 3;
        Operands[0].Count = 1;
        // With Value set to Info and FieldName "Id", the response value is written into the
        // caller's SdmZoneGroupInfo.
        Operands[0].Value = Info;
        Operands[0].FieldName = "Id";
    }
}
