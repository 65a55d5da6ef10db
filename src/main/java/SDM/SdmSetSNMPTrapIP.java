/*
 * Builds the request for the set-SNMP-trap-IP function from one SdmSNMPTrapIPDescriptor.
 * GetRequestOperands produces six operands: the SAS address, the entry number and the four address
 * parts A to D. Each one takes the descriptor as its Value, with a FieldName selecting the member.
 * The class is final and holds nothing else, so the descriptor passed to the constructor is its
 * sole input.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/** 
* Message used to set an SNMP trap IP address through the SDM interface.
*/
public final class SdmSetSNMPTrapIP extends SdmMessage
{
    /**
     * Ids 0 to 5, each equal to the array index of its operand.
     */
    private static final byte
        SASADDRESS = 0,
        ENTRY_NO = 1,
        IP_A = 2,
        IP_B = 3,
        IP_C = 4,
        IP_D = 5;

    /**
     * Stored by reference. A null descriptor is not rejected here and ends up as the Value of all
     * six operands.
     */
    public SdmSNMPTrapIPDescriptor trapIPDesc = null;

    ///////////////////////////////////////////////////////////////////////
    /**
    * Creates the message for the given trap IP entry
    */
    public SdmSetSNMPTrapIP(SdmSNMPTrapIPDescriptor d)
    {
        trapIPDesc = d;
    }

    ///////////////////////////////////////////////////////////////////////
    /**
    * Returns the operands of this message
    */
    @Override
    public PritetixMessageInfo GetRequestOperands()
    {
        PritetixMessageInfo MessageInfo = new PritetixMessageInfo();
        MessageInfo.Function = PritetixFunction.PRITETIX_FUNCTION_SET_SNMP_TRAP_IP;
        // The array is sized from this count, so it has to equal the six slots filled below.
        MessageInfo.NumOperands = 6; 

        MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];
        MessageInfo.Operands[0] = new PritetixOperand();
        MessageInfo.Operands[0].Id = SASADDRESS;
        MessageInfo.Operands[0].Type = 4;
        MessageInfo.Operands[0].Count = 1;
        MessageInfo.Operands[0].Value = trapIPDesc;
        MessageInfo.Operands[0].FieldName = "SASAddress";

        MessageInfo.Operands[1] = new PritetixOperand();
        MessageInfo.Operands[1].Id = ENTRY_NO;
        // The entry number is the only operand in this message with Type 3; the address parts use
        // Type 1.
        MessageInfo.Operands[1].Type = 3;
        MessageInfo.Operands[1].Count = 1;
        MessageInfo.Operands[1].Value = trapIPDesc;
        MessageInfo.Operands[1].FieldName = "EntryNum";
		
        MessageInfo.Operands[2] = new PritetixOperand();
        MessageInfo.Operands[2].Id = IP_A;
        MessageInfo.Operands[2].Type = 1;
        MessageInfo.Operands[2].Count = 1;
        MessageInfo.Operands[2].Value = trapIPDesc;
        // FieldNames A, B, C and D are plain strings the compiler does not check, so they must
        // match the descriptor's member names exactly.
        MessageInfo.Operands[2].FieldName = "A";      
		
        MessageInfo.Operands[3] = new PritetixOperand();
        MessageInfo.Operands[3].Id = IP_B;
        MessageInfo.Operands[3].Type = 1;
        MessageInfo.Operands[3].Count = 1;
        MessageInfo.Operands[3].Value = trapIPDesc;
        MessageInfo.Operands[3].FieldName = "B";      
		
        MessageInfo.Operands[4] = new PritetixOperand();
        MessageInfo.Operands[4].Id = IP_C;
        MessageInfo.Operands[4].Type = 1;
        MessageInfo.Operands[4].Count = 1;
        MessageInfo.Operands[4].Value = trapIPDesc;
        MessageInfo.Operands[4].FieldName = "C";  
				
        MessageInfo.Operands[5] = new PritetixOperand();
        MessageInfo.Operands[5].Id = IP_D;
        MessageInfo.Operands[5].Type = 1;
        MessageInfo.Operands[5].Count = 1;
        MessageInfo.Operands[5].Value = trapIPDesc;
        MessageInfo.Operands[5].FieldName = "D";
		
        return(MessageInfo);
    }
}
