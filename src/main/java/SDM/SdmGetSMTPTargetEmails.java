/*
 * Builds the request for a device's SMTP target email list and describes how the reply is to be
 * read back into this object. A caller stores the SAS address, start entry and entry count with
 * setRequestValue; GetRequestOperands then packs those three values as request operands.
 * GetResponseOperands depends on the same totalEntries. When it is zero, only the entry total is
 * read back, into totalEntries on this object. Otherwise it allocates totalEntries descriptors and
 * binds five reply fields to them, so both methods must see the same totalEntries.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetSMTPTargetEmails extends SdmMessage
{
    // Class constants
    private static final byte SASADDRESS           = 0;
    private static final byte START_ENTRY_NUM      = 1;
    private static final byte TOTAL_ENTRIES        = 2;
    private static final byte MAX_ENTRIES          = 3;
    private static final byte ENTRY_NO             = 4;
    private static final byte EMAIL_ADDRESS        = 5;
    private static final byte ALERT_FLAG           = 6;


    // Class data fields
    public long                           sasAddress   = 0;
    /**
     * Private with no getter, so setRequestValue is the only way to set the starting entry.
     */
    private int                           startEntryNum   = 0;
    public int                            totalEntries    = 0;
    public int                            operandCount    = 0;
    public SdmSMTPTargetEmailDescriptor[]   Descriptors     = null;


	/**
	 * totalEntries does two jobs: it is the count asked for in the request, and it later picks the
	 * reply layout and sizes the descriptor array.
	 */
	public void setRequestValue(int startEntryNum, int totalEntries, long sasAddress)
	{
		this.startEntryNum = startEntryNum;
		this.totalEntries = totalEntries;
		this.sasAddress = sasAddress;
	}
	

    @Override
    public PritetixMessageInfo GetRequestOperands()
    {
        PritetixMessageInfo info = new PritetixMessageInfo();


        info.Function = PritetixFunction.PRITETIX_FUNCTION_SHOW_DEVICE_SMTP_TARGET_EMAILS;

        // Three request operands in a fixed order: address, start entry, entry count. The SAS
        // address uses type code 4, as does every SAS address operand in these files.
        info.NumOperands = 3;
        info.Operands = new PritetixOperand[info.NumOperands];

        info.Operands[0] = new PritetixOperand();
        info.Operands[0].Id = SASADDRESS;
        info.Operands[0].Type = 4;
        info.Operands[0].Count = 1;
        info.Operands[0].Value = sasAddress;

        info.Operands[1] = new PritetixOperand();
        info.Operands[1].Id = START_ENTRY_NUM;
        info.Operands[1].Type = 3;
        info.Operands[1].Count = 1;
        info.Operands[1].Value = startEntryNum;

        info.Operands[2] = new PritetixOperand();
        info.Operands[2].Id = TOTAL_ENTRIES;
        info.Operands[2].Type = 3;
        info.Operands[2].Count = 1;
        info.Operands[2].Value = totalEntries;

        return (info);
    }


    @Override
    public void GetResponseOperands()
    {
        int i;


        // Zero entries means a count-only query. Example: setRequestValue(0, 0, addr) sends a
        // count of 0, and the reply total is written straight into totalEntries.
        if (totalEntries == 0)
        {   
        	NumOperands = 1;
            Operands = new PritetixOperand[NumOperands];

            Operands[0] = new PritetixOperand();
            Operands[0].Id = TOTAL_ENTRIES;
            Operands[0].Type = 3;
            Operands[0].Count = 1;
            // The target is this object itself, and FieldName names the field that receives the
            // value.
            Operands[0].Value = this;
            Operands[0].FieldName = "totalEntries";
        }
        else
        {
            // The descriptors must exist before Init() and before the operands point at the array.
            // Example: totalEntries 4 gives four descriptors, and operands 2 to 4 each carry Count
            // 4.
            Descriptors = new SdmSMTPTargetEmailDescriptor[totalEntries];

            for (i = 0; i < totalEntries; i++)
            	Descriptors[i] = new SdmSMTPTargetEmailDescriptor();

            Init();

            NumOperands = 5;
            Operands = new PritetixOperand[NumOperands];

            Operands[0] = new PritetixOperand();
            // The total and maximum entry counts are single values, but they are bound to the
            // descriptor array under the names TotalEntries and MaxEntries.
            Operands[0].Id = TOTAL_ENTRIES;
            Operands[0].Type = 3;
            Operands[0].Count = 1;
            Operands[0].Value = Descriptors;
            Operands[0].FieldName = "TotalEntries";
            
            Operands[1] = new PritetixOperand();
            Operands[1].Id = MAX_ENTRIES;
            Operands[1].Type = 3;
            Operands[1].Count = 1;
            Operands[1].Value = Descriptors;
            Operands[1].FieldName = "MaxEntries";

            Operands[2] = new PritetixOperand();
            Operands[2].Id = ENTRY_NO;
            Operands[2].Type = 3;
            Operands[2].Count = totalEntries;
            Operands[2].Value = Descriptors;
            Operands[2].FieldName = "EntryNum";

            Operands[3] = new PritetixOperand();
            Operands[3].Id = EMAIL_ADDRESS;
            Operands[3].Type = 1;
            Operands[3].Count = totalEntries;
            // Each email address is read with ArraySize 260, once for each of the totalEntries
            // entries.
            Operands[3].ArraySize = 260;
            Operands[3].Value = Descriptors;
            Operands[3].FieldName = "EmailAddress";

            Operands[4] = new PritetixOperand();
            Operands[4].Id = ALERT_FLAG;
            Operands[4].Type = 3;
            Operands[4].Count = totalEntries;
            Operands[4].Value = Descriptors;
            Operands[4].FieldName = "AlertFlag";
        }
    }
}
