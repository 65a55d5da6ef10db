/*
 * Fetches a range of SMTP alert flag entries from one expander through the
 * GET_DEVICE_SMTP_ALERT_FLAG_DESC function. setRequestValue stores the address, start entry and
 * entry count that GetRequestOperands sends. GetResponseOperands uses totalEntries to choose
 * between two layouts: one operand that names this object's totalEntries, or four operands that
 * fill one SdmSMTPAlertFlagDescriptor per entry. A zero count thus yields only the entry total,
 * which a later call can pass back as the count.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

//
// Retrieve SMTP Alert Flag entries of an Expander
//
public final class SdmGetSMTPAlertFlag extends SdmMessage
{

    /**
     * SASADDRESS and START_ENTRY_NUM appear only in the request, ENTRY_NO through ALERT_FLAG_DESC
     * only in the response, and TOTAL_ENTRIES in both.
     */
    private static final byte SASADDRESS = 0;
    private static final byte START_ENTRY_NUM = 1;
    private static final byte TOTAL_ENTRIES = 2;
    private static final byte ENTRY_NO = 3;
    private static final byte ALERT_FLAG_VAL = 4;
    private static final byte ALERT_FLAG_DESC = 5;
    
    public long sasAddress = 0;
    /**
     * Private and set only through setRequestValue, together with the count and address.
     */
    private int startEntryNum = 0;
    public int totalEntries = 0;

    public SdmSMTPAlertFlagDescriptor Descriptors[] = null;
    
    /**
     * Must be called before GetRequestOperands; passing non as 0 makes the later response layout
     * expect only the entry total.
     */
    public void setRequestValue(int start, int non, long sasAddr)
    {
        startEntryNum = start;
        totalEntries = non;
        sasAddress = sasAddr;
    }
    
    @Override
    public PritetixMessageInfo GetRequestOperands()
    {
        PritetixMessageInfo msgInfo = new PritetixMessageInfo();
        msgInfo.Function = PritetixFunction.PRITETIX_FUNCTION_GET_DEVICE_SMTP_ALERT_FLAG_DESC;
        msgInfo.NumOperands = 3;

        msgInfo.Operands = new PritetixOperand[msgInfo.NumOperands];
        msgInfo.Operands[0] = new PritetixOperand();
        msgInfo.Operands[0].Id = SASADDRESS;
        msgInfo.Operands[0].Type = 4;
        msgInfo.Operands[0].Count = 1;
        msgInfo.Operands[0].Value = sasAddress;
                
        msgInfo.Operands[1] = new PritetixOperand();
        msgInfo.Operands[1].Id = START_ENTRY_NUM;
        msgInfo.Operands[1].Type = 3;
        msgInfo.Operands[1].Count = 1;
        msgInfo.Operands[1].Value = startEntryNum;
                
        msgInfo.Operands[2] = new PritetixOperand();
        msgInfo.Operands[2].Id = TOTAL_ENTRIES;
        msgInfo.Operands[2].Type = 3;
        msgInfo.Operands[2].Count = 1;
        msgInfo.Operands[2].Value = totalEntries;
        
       
        return msgInfo;
    }

    @Override
    public void GetResponseOperands()
    {
        // A zero count takes the count-only layout, whose one operand names this object's
        // totalEntries field.
        if (totalEntries == 0)
        {
            this.NumOperands = 1;
            Operands = new PritetixOperand[this.NumOperands];

            Operands[0] = new PritetixOperand();
            Operands[0].Id = TOTAL_ENTRIES;
            Operands[0].Type = 3;
            Operands[0].Count = 1;
            Operands[0].Value = this;
            Operands[0].FieldName = "totalEntries";
                
        }else{
            // One descriptor per requested entry: totalEntries 5 gives five descriptors and a
            // Count of 5 on the three per-entry operands. A negative count throws
            // NegativeArraySizeException here.
            Descriptors = new SdmSMTPAlertFlagDescriptor[totalEntries];
            for (int i = 0; i < totalEntries; i++)
            {
                Descriptors[i] = new SdmSMTPAlertFlagDescriptor();

            }
            this.Init();
            
            this.NumOperands = 4;
            Operands = new PritetixOperand[this.NumOperands];
        
            Operands[0] = new PritetixOperand();
            Operands[0].Id = TOTAL_ENTRIES;
            Operands[0].Type = 3;
            Operands[0].Count = 1;
            // In this branch TOTAL_ENTRIES names the field TotalEntries on the Descriptors array
            // with Count 1, not this object's totalEntries as in the zero-count branch.
            Operands[0].Value = this.Descriptors;
            Operands[0].FieldName = "TotalEntries";

            Operands[1] = new PritetixOperand();
            Operands[1].Id = ENTRY_NO;
            Operands[1].Type = 3;
            Operands[1].Count = totalEntries;
            Operands[1].Value = this.Descriptors;
            Operands[1].FieldName = "EntryNum";

            Operands[2] = new PritetixOperand();

            Operands[2].Id = ALERT_FLAG_VAL;
            Operands[2].Type = 3;
            Operands[2].Count = totalEntries;
            Operands[2].Value = this.Descriptors;
            Operands[2].FieldName = "AlertFlag";
            
            Operands[3] = new PritetixOperand();
            Operands[3].Id = ALERT_FLAG_DESC;
            Operands[3].Type = 1;
            Operands[3].Count = totalEntries;
            // Gives each description a size of 68; this is the only operand in the class that sets
            // ArraySize.
            Operands[3].ArraySize = 68;
            Operands[3].Value = this.Descriptors;
            Operands[3].FieldName = "AlertFlagDesc";
            
        }
    }
}
