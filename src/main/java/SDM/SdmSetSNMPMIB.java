/*
 * Builds the request for the set-SNMP-system-MIB function from plain values held on the message
 * rather than from a descriptor. The expander SAS address comes from the constructor; a set-type
 * flag and a system string come through setFlagAndString. GetRequestOperands reads those fields
 * when called, so setFlagAndString has to come first. Otherwise the flag is 0 and the string is
 * null.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/** 
* Message used to set an SNMP MIB system string through the SDM interface.
*/
public class SdmSetSNMPMIB extends SdmMessage
{
    /**
     * The string's Id is 5 while its position in the operand array is 2, so here the Id and the
     * index differ.
     */
    private static final byte
        SAS_ADDRESS = 0,
        SET_TYPE = 1,
        SYS_STRING = 5;

    public long SASAddress = 0;
    public int setTypeFlag = 0;
    public byte[] sysString = null;
    public SdmDeviceSNMPMIBDescriptor Descriptor = new SdmDeviceSNMPMIBDescriptor();

    ///////////////////////////////////////////////////////////////////////
    /**
    * Creates the message for the expander with the given SAS address
    */
    public SdmSetSNMPMIB(long expnderSASAddr)
    {
        SASAddress = expnderSASAddr;
    }

    /**
     * Stores the array reference without copying, so later changes to the caller's array show up
     * in the operand.
     */
    public void setFlagAndString(int flag, byte[] newSysString)
    {
        setTypeFlag = flag;
        sysString = newSysString;
    }
    ///////////////////////////////////////////////////////////////////////
    /**
    * Returns the operands of this message
    */
    @Override
    public PritetixMessageInfo GetRequestOperands()
    {
        PritetixMessageInfo MessageInfo = new PritetixMessageInfo();
        MessageInfo.Function = PritetixFunction.PRITETIX_FUNCTION_SET_SNMP_SYSTEM_MIB; 
        MessageInfo.NumOperands = 3; 

        MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];
        MessageInfo.Operands[0] = new PritetixOperand();
        MessageInfo.Operands[0].Id = SAS_ADDRESS;
        MessageInfo.Operands[0].Type = 4;
        MessageInfo.Operands[0].Count = 1;
        MessageInfo.Operands[0].Value = SASAddress;

        MessageInfo.Operands[1] = new PritetixOperand();
        MessageInfo.Operands[1].Id = SET_TYPE;
        MessageInfo.Operands[1].Type = 1;
        MessageInfo.Operands[1].Count = 1;
        MessageInfo.Operands[1].Value = setTypeFlag;
        

        MessageInfo.Operands[2] = new PritetixOperand();
        MessageInfo.Operands[2].Id = SYS_STRING;
        MessageInfo.Operands[2].Type = 1;
        MessageInfo.Operands[2].Count = 1;
        // Declares a fixed ArraySize of 256 for the string, whatever the length of sysString.
        MessageInfo.Operands[2].ArraySize = 256;
        MessageInfo.Operands[2].Value = sysString;

        return(MessageInfo);
    }
}
