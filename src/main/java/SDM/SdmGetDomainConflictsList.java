/*
 * Lists the conflicts of one domain, named by the handle passed to the constructor, in two passes.
 * GetCountOperands resets NumConflicts, builds the request and lays out a single count operand.
 * GetResponseOperands then creates NumConflicts empty descriptors and lays out the count, the
 * multiple-domain flag and five per-conflict fields that all target the Conflicts array. The
 * request always carries the current NumConflicts and the handle.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetDomainConflictsList extends SdmMessage {

    private static final byte NUM_CONFLICTS = 0;
    private static final byte DOMAIN_HANDLE = 1;
    private static final byte MULT_DOMAIN_FLAG = 2;
    private static final byte SAS_ADDRESS = 3;
    private static final byte DOMAIN_ID = 4;
    private static final byte MULT_OVERLAY_FLAG = 5;
    private static final byte REFERENCE_NAME = 6;
    private static final byte REFERENCE_TYPE = 7;

    public int NumConflicts = 0;
    /**
     * Sent as the DOMAIN_HANDLE request operand and never part of the response layout.
     */
    private int handle = 0;
    public boolean MultDomainFlag = false;
    public SdmGetDomainConflictsListDescriptor[] Conflicts = null;

    //
    //    Constructor
    //
    public SdmGetDomainConflictsList(int handle) {
        this.handle = handle;
    }

    //
    // Count Operands
    //
    @Override
    public PritetixMessageInfo GetCountOperands() {
        PritetixMessageInfo messageInfo;

        // Zeroed so that the request built next asks with a count of 0 rather than a value from an
        // earlier reply.
        NumConflicts = 0;
        messageInfo = GetRequestOperands();
        NumOperands = 1;
        Operands = new PritetixOperand[NumOperands];
        Operands[0] = new PritetixOperand();
        Operands[0].Id = NUM_CONFLICTS;
        Operands[0].Type = 1;
        Operands[0].Count = 1;
        Operands[0].Value = this;
        Operands[0].FieldName = "NumConflicts";
        return (messageInfo);
    }

    //
    // GetCount
    //
    @Override
    public int GetCount() {
        return (NumConflicts);
    }

    //
    // Request Operands
    //
    @Override
    public PritetixMessageInfo GetRequestOperands() {
        PritetixMessageInfo messageInfo;

        messageInfo = new PritetixMessageInfo();
        messageInfo.Function = PritetixFunction.GET_DOMAIN_CONFLICTS_LIST;
        messageInfo.NumOperands = 2;
        messageInfo.Operands = new PritetixOperand[messageInfo.NumOperands];
        messageInfo.Operands[0] = new PritetixOperand();
        messageInfo.Operands[0].Id = NUM_CONFLICTS;
        messageInfo.Operands[0].Type = 1;
        messageInfo.Operands[0].Count = 1;
        messageInfo.Operands[0].Value = NumConflicts;
        messageInfo.Operands[1] = new PritetixOperand();
        messageInfo.Operands[1].Id = DOMAIN_HANDLE;
        messageInfo.Operands[1].Type = 1;
        messageInfo.Operands[1].Count = 1;
        messageInfo.Operands[1].Value = handle;
        return (messageInfo);
    }

    //
    // Response Operands
    //
    @Override
    public void GetResponseOperands() {

        // Each slot holds a fresh descriptor, so the per-conflict operands have an object at every
        // index. A count of 0 leaves the array empty.
        Conflicts = new SdmGetDomainConflictsListDescriptor[NumConflicts];
        for (int i = 0; i < NumConflicts; i++) {
            Conflicts[i] = new SdmGetDomainConflictsListDescriptor();
        }

        Init();
        // Here an operand's index no longer equals its Id, because DOMAIN_HANDLE is request-only.
        // Index 1 holds MULT_DOMAIN_FLAG (2) and index 6 holds REFERENCE_TYPE (7), so these
        // operands can't be looked up by Id constant the way SdmGetDomain does.
        NumOperands = 7;
        Operands = new PritetixOperand[NumOperands];
        Operands[0] = new PritetixOperand();
        Operands[0].Id = NUM_CONFLICTS;
        Operands[0].Type = 1;
        Operands[0].Count = 1;
        Operands[0].Value = this;
        Operands[0].FieldName = "NumConflicts";
        Operands[1] = new PritetixOperand();
        Operands[1].Id = MULT_DOMAIN_FLAG;
        Operands[1].Type = 1;
        Operands[1].Count = 1;
        Operands[1].Value = this;
        Operands[1].FieldName = "MultDomainFlag";
        Operands[2] = new PritetixOperand();
        Operands[2].Id = SAS_ADDRESS;
        Operands[2].Type = 4;
        // Count is the number of conflicts and Value is the array, so this operand covers the
        // SASAddress field of every descriptor. The four operands after it follow the same
        // pattern.
        Operands[2].Count = NumConflicts;
        Operands[2].Value = Conflicts;
        Operands[2].FieldName = "SASAddress";

        Operands[3] = new PritetixOperand();
        Operands[3].Id = DOMAIN_ID;
        Operands[3].Type = 1;
        Operands[3].Count = NumConflicts;
        Operands[3].Value = Conflicts;
        Operands[3].FieldName = "DomainId";

        Operands[4] = new PritetixOperand();
        Operands[4].Id = MULT_OVERLAY_FLAG;
        Operands[4].Type = 1;
        Operands[4].Count = NumConflicts;
        Operands[4].Value = Conflicts;
        Operands[4].FieldName = "MultOverlayFlag";

        Operands[5] = new PritetixOperand();
        Operands[5].Id = REFERENCE_NAME;
        Operands[5].Type = 1;
        Operands[5].Count = NumConflicts;
        // Matches the length of each descriptor's ReferenceName array, which is also sized by
        // REF_NAME_LEN.
        Operands[5].ArraySize = SdmConstants.REF_NAME_LEN;
        Operands[5].Value = Conflicts;
        Operands[5].FieldName = "ReferenceName";

        Operands[6] = new PritetixOperand();
        Operands[6].Id = REFERENCE_TYPE;
        Operands[6].Type = 1;
        Operands[6].Count = NumConflicts;
        Operands[6].Value = Conflicts;
        Operands[6].FieldName = "ReferenceType";
    }

}
