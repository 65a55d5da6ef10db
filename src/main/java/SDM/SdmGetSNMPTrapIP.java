/*
 * Requests a range of SNMP trap IP entries for a device and binds the reply to an array of
 * descriptors. setRequestValue stores the address, start entry and entry count, and
 * setOperandCount separately stores the per-field count used when reading the reply.
 * GetRequestOperands sends the first three values. GetResponseOperands either reads back only the
 * total, when totalEntries is zero, or allocates totalEntries descriptors and binds six reply
 * operands. totalEntries sizes the array, while operandCount sets how many values each per-entry
 * operand carries.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetSNMPTrapIP extends SdmMessage
{
    // Class constants
	private static final byte SASADDRESS           = 0;
	private static final byte START_ENTRY_NUM      = 1;
	private static final byte NUMBER_OF_DESCRIPTORS= 2;
	private static final byte ENTRY_NO             = 3;
	private static final byte IP_A                 = 4;
	private static final byte IP_B                 = 5;
	private static final byte IP_C                 = 6;
	private static final byte IP_D                 = 7;    
	

    // Class data fields
    public long	                            sasAddress   = 0;
    private int	                            startEntryNum   = 0;
    public int	                            totalEntries    = 0;
    /**
     * It starts at 0 and is changed only by setOperandCount or by direct assignment. It is
     * independent of totalEntries.
     */
    public int                              operandCount    = 0;
    public SdmSNMPTrapIPDescriptor[]          Descriptors    = null;


	/**
	 * totalEntries is both the requested count and the later selector between the count-only reply
	 * and the full reply.
	 */
	public void setRequestValue(int startEntryNum, int totalEntries, long sasAddress)
	{
		this.startEntryNum = startEntryNum;
		this.totalEntries = totalEntries;
		this.sasAddress = sasAddress;
	}
	
	public void setOperandCount(int opCount)
	{
		this.operandCount = opCount;
	}
	

    @Override
    public PritetixMessageInfo GetRequestOperands()
    {
        PritetixMessageInfo info = new PritetixMessageInfo();


        info.Function = PritetixFunction.PRITETIX_FUNCTION_GET_SNMP_TRAP_IP;

        info.NumOperands = 3;
        info.Operands = new PritetixOperand[info.NumOperands];

        // Address of the expander.
        info.Operands[0] = new PritetixOperand();
        info.Operands[0].Id = SASADDRESS;
        info.Operands[0].Type = 4;
        info.Operands[0].Count = 1;
        info.Operands[0].Value = sasAddress;

        // Number of the entry we will start with.
        info.Operands[1] = new PritetixOperand();
        info.Operands[1].Id = START_ENTRY_NUM;
        info.Operands[1].Type = 3;
        info.Operands[1].Count = 1;
        info.Operands[1].Value = startEntryNum;

        // Total number of entries to query.
        info.Operands[2] = new PritetixOperand();
        info.Operands[2].Id = NUMBER_OF_DESCRIPTORS;
        info.Operands[2].Type = 3;
        info.Operands[2].Count = 1;
        info.Operands[2].Value = totalEntries;

        return (info);
    }


    @Override
    public void GetResponseOperands()
    {
        int i;


        // If we asked for 0 entries, return a message that contains only
        // the total number of entries we have for the asked SAS address.
        if (totalEntries == 0)  // Get the total number of entries.
        {
            NumOperands = 1;
            Operands = new PritetixOperand[NumOperands];

            Operands[0] = new PritetixOperand();
            Operands[0].Id = NUMBER_OF_DESCRIPTORS;
            Operands[0].Type = 3;
            Operands[0].Count = 1;
            Operands[0].Value = this;
            Operands[0].FieldName = "totalEntries";
        }
        else
        {
            // Create the descriptor array and parse the response message
            // into it.
            Descriptors = new SdmSNMPTrapIPDescriptor[totalEntries];

            for (i = 0; i < totalEntries; i++)
                Descriptors[i] = new SdmSNMPTrapIPDescriptor();

            // Init() runs only after every descriptor slot has been filled, and before the
            // operands that point at the array are built.
            Init();

            NumOperands = 6;
            Operands = new PritetixOperand[NumOperands];

            Operands[0] = new PritetixOperand();
            Operands[0].Id = NUMBER_OF_DESCRIPTORS;
            Operands[0].Type = 3;
            Operands[0].Count = 1;
            // The total is a single value bound to the array under the name TotalEntries.
            Operands[0].Value = Descriptors;
            Operands[0].FieldName = "TotalEntries";
            
            Operands[1] = new PritetixOperand();
            Operands[1].Id = ENTRY_NO;
            Operands[1].Type = 3;
            // Count comes from operandCount, not totalEntries. Example: totalEntries 8 with
            // operandCount 5 allocates eight descriptors, and each of operands 1 to 5 has Count 5.
            Operands[1].Count = operandCount;
            Operands[1].Value = Descriptors;
            Operands[1].FieldName = "EntryNum";

            Operands[2] = new PritetixOperand();
            Operands[2].Id = IP_A;
            // The four address parts A to D each use type code 1, with one value read per entry
            // into the field of the same name.
            Operands[2].Type = 1;
            Operands[2].Count = operandCount;
            Operands[2].Value = Descriptors;
            Operands[2].FieldName = "A";

            Operands[3] = new PritetixOperand();
            Operands[3].Id = IP_B;
            Operands[3].Type = 1;
            Operands[3].Count = operandCount;
            Operands[3].Value = Descriptors;
            Operands[3].FieldName = "B";

            Operands[4] = new PritetixOperand();
            Operands[4].Id = IP_C;
            Operands[4].Type = 1;
            Operands[4].Count = operandCount;
            Operands[4].Value = Descriptors;
            Operands[4].FieldName = "C";

            Operands[5] = new PritetixOperand();
            Operands[5].Id = IP_D;
            Operands[5].Type = 1;
            Operands[5].Count = operandCount;
            Operands[5].Value = Descriptors;
            Operands[5].FieldName = "D";
        }
    }
}
