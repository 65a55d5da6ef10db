/*
 * Fetches domain conflict references in two passes: the first reads only the domain and reference
 * counts, and the second reads three int arrays sized by those counts. GetResponseOperands gives
 * DomainIds and DomainRefs NumDomains entries and Refs NumRefs entries. It then points each array
 * operand at this object by field name, with ArraySize set to that length. ValidateResponse checks
 * that the per-domain reference counts add up to NumRefs. Because it reads DomainRefs, it must run
 * after GetResponseOperands.
 */
package SDM;

import PRITETIX.PritetixException;
import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetDomainConflictRefList extends SdmMessage {

    private static final byte NUM_DOMAINS = 0;
    private static final byte NUM_REFS = 1;
    private static final byte DOMAIN_IDS = 2;
    private static final byte DOMAIN_REFS = 3;
    private static final byte REFS = 4;

    public int NumDomains = 0;
    public int NumRefs = 0;
    public int[] DomainIds = null;
    public int[] DomainRefs = null;
    public int[] Refs = null;

    //
    // Count Operands
    //
    @Override
    public PritetixMessageInfo GetCountOperands() {
        PritetixMessageInfo messageInfo;

        // Only NumDomains is zeroed before the request is built, because it is the one count the
        // request carries. NumRefs keeps whatever value it held.
        NumDomains = 0;
        messageInfo = GetRequestOperands();
        NumOperands = 2;
        Operands = new PritetixOperand[NumOperands];
        Operands[0] = new PritetixOperand();
        Operands[0].Id = NUM_DOMAINS;
        Operands[0].Type = 1;
        Operands[0].Count = 1;
        Operands[0].Value = this;
        Operands[0].FieldName = "NumDomains";
        Operands[1] = new PritetixOperand();
        Operands[1].Id = NUM_REFS;
        Operands[1].Type = 1;
        Operands[1].Count = 1;
        Operands[1].Value = this;
        Operands[1].FieldName = "NumRefs";
        return (messageInfo);
    }

    //
    // GetCount
    //
    @Override
    public int GetCount() {
        // Returns only the domain count, not NumRefs.
        return (NumDomains);
    }

    //
    // Request Operands
    //
    @Override
    public PritetixMessageInfo GetRequestOperands() {
        PritetixMessageInfo messageInfo;

        messageInfo = new PritetixMessageInfo();
        messageInfo.Function = PritetixFunction.GET_DOMAIN_CONFLICT_REF_LIST;
        messageInfo.NumOperands = 1;
        messageInfo.Operands = new PritetixOperand[messageInfo.NumOperands];
        messageInfo.Operands[0] = new PritetixOperand();
        messageInfo.Operands[0].Id = NUM_DOMAINS;
        messageInfo.Operands[0].Type = 1;
        messageInfo.Operands[0].Count = 1;
        messageInfo.Operands[0].Value = NumDomains;
        return (messageInfo);
    }

    //
    // Response Operands
    //
    @Override
    public void GetResponseOperands() {

        // Allocated before the operands are laid out, so each ArraySize below equals the real
        // array length. A negative count throws NegativeArraySizeException.
        DomainIds = new int[NumDomains];
        DomainRefs = new int[NumDomains];
        Refs = new int[NumRefs];
        
        Init();
        NumOperands = 5;
        Operands = new PritetixOperand[NumOperands];
        Operands[0] = new PritetixOperand();
        Operands[0].Id = NUM_DOMAINS;
        Operands[0].Type = 1;
        Operands[0].Count = 1;
        Operands[0].Value = this;
        Operands[0].FieldName = "NumDomains";
        Operands[1] = new PritetixOperand();
        Operands[1].Id = NUM_REFS;
        Operands[1].Type = 1;
        Operands[1].Count = 1;
        Operands[1].Value = this;
        Operands[1].FieldName = "NumRefs";
        Operands[2] = new PritetixOperand();
        Operands[2].Id = DOMAIN_IDS;
        Operands[2].Type = 1;
        Operands[2].Count = 1;
        // Count stays 1 because the operand is a single array field of this object, with ArraySize
        // giving its length. The descriptor lists elsewhere differ: there Count is set to the
        // number of entries.
        Operands[2].ArraySize = NumDomains;
        Operands[2].Value = this;
        Operands[2].FieldName = "DomainIds";

        Operands[3] = new PritetixOperand();
        Operands[3].Id = DOMAIN_REFS;
        Operands[3].Type = 1;
        Operands[3].Count = 1;
        Operands[3].ArraySize = NumDomains;
        Operands[3].Value = this;
        Operands[3].FieldName = "DomainRefs";

        Operands[4] = new PritetixOperand();
        Operands[4].Id = REFS;
        Operands[4].Type = 1;
        Operands[4].Count = 1;
        Operands[4].ArraySize = NumRefs;
        Operands[4].Value = this;
        Operands[4].FieldName = "Refs";

    }

    //
    // ValidateResponse
    //
    @Override
    public void ValidateResponse() throws PritetixException {
        int i;
        int SumRefs = 0;

        // Example: NumDomains 2 with DomainRefs {2, 3} sums to 5. NumRefs 5 then passes, while
        // NumRefs 4 throws "Number of references should be 5 instead of 4".
        for (i = 0; i < NumDomains; i++) {
            SumRefs += DomainRefs[i];
        }

        if (SumRefs != NumRefs) {
            throw new PritetixException(4,
                    "Number of references should be " + SumRefs + " instead of " + NumRefs);
        }

    }

}
