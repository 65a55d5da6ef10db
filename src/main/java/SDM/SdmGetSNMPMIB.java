/*
 * Reads one SNMP system MIB item for a device identified by SAS address. getTypeFlag chooses which
 * item is read. GetRequestOperands sends the address together with the flag. GetResponseOperands
 * uses the same flag to pick which single reply field to bind to Descriptor, so setGetTypeFlag
 * must run before both methods for the request and the reply to agree.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public class SdmGetSNMPMIB extends SdmMessage
{
    // Class constants
    private static final byte SAS_ADDRESS = 0;
    private static final byte GET_TYPE = 1;
    private static final byte PAGE_VER = 2;
    private static final byte SYS_CONTACT = 3;
    private static final byte SYS_NAME = 4;
    private static final byte SYS_LOCATION = 5;
    

    // Class data fields
    public long                     SASAddress;
    /**
     * The constructor sets this to 0. It is sent in the request and also chooses which reply
     * operand is bound.
     */
    public int			getTypeFlag;
    public SdmDeviceSNMPMIBDescriptor   Descriptor = new SdmDeviceSNMPMIBDescriptor();


    public SdmGetSNMPMIB(long sasAddress)
    {
        SASAddress = sasAddress;
        getTypeFlag = 0;
    }

    /**
     * Change this before building the request, not between request and response, or the reply
     * binding will not match what was asked for.
     */
    public void setGetTypeFlag(int tFlag)
    {
        getTypeFlag = tFlag;
    }

    @Override
    public PritetixMessageInfo GetRequestOperands()
    {
        PritetixMessageInfo info = new PritetixMessageInfo();


        info.Function = PritetixFunction.PRITETIX_FUNCTION_GET_SNMP_SYSTEM_MIB;

        // Two request operands: the address as a long, then the flag with type code 1.
        info.NumOperands = 2;
        info.Operands = new PritetixOperand[info.NumOperands];

        info.Operands[0] = new PritetixOperand();
        info.Operands[0].Id = SAS_ADDRESS;
        info.Operands[0].Type = 4;
        info.Operands[0].Count = 1;
        info.Operands[0].Value = SASAddress;

        info.Operands[1] = new PritetixOperand();
        info.Operands[1].Id = GET_TYPE;
        info.Operands[1].Type = 1;
        info.Operands[1].Count = 1;
        info.Operands[1].Value = getTypeFlag;

        return (info);
    }


    @Override
    public void GetResponseOperands()
    {
    	// Every case binds exactly one operand, so the array always holds one slot.
    	NumOperands = 1;
        Operands = new PritetixOperand[NumOperands];


        // Example: flag 2 sends 2 in the request, and the reply is read as SYS_NAME into
        // Descriptor.Name with ArraySize 256. Flags 1 to 3 all read 256-sized text fields.
        switch (getTypeFlag)
        {
		case 0:
			Operands[0] = new PritetixOperand();
			Operands[0].Id = PAGE_VER;
			Operands[0].Type = 1;
			Operands[0].Count = 1;
			Operands[0].Value = Descriptor;
			Operands[0].FieldName = "Pagever";
			break;
	
		case 1:
			Operands[0] = new PritetixOperand();
			Operands[0].Id = SYS_CONTACT;
			Operands[0].Type = 1;
			Operands[0].ArraySize = 256;
			Operands[0].Count = 1;
			Operands[0].Value = Descriptor;
			Operands[0].FieldName = "Contact";
			break;
	
		case 2:
			Operands[0] = new PritetixOperand();
			Operands[0].Id = SYS_NAME;
			Operands[0].Type = 1;
			Operands[0].ArraySize = 256;
			Operands[0].Count = 1;
			Operands[0].Value = Descriptor;
			Operands[0].FieldName = "Name";
			break;
	
		case 3:
			Operands[0] = new PritetixOperand();
			Operands[0].Id = SYS_LOCATION;
			Operands[0].Type = 1;
			Operands[0].ArraySize = 256;
			Operands[0].Count = 1;
			Operands[0].Value = Descriptor;
			Operands[0].FieldName = "Location";
			break;
		// Any other flag leaves Operands[0] null while NumOperands is 1.
		default:
			break;
       }
    }
}
