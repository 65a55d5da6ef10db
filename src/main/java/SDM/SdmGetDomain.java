/*
 * Queries one domain by handle and lays out the response operands that describe it. The
 * constructor stores the handle in Descriptor.Id, and GetRequestOperands sends it as the ID
 * operand. GetResponseOperands points six operands at that same Descriptor by field name.
 * ValidateResponse then checks that the operands required by Descriptor.AddressType were found, so
 * it has to run after GetResponseOperands has built Operands.
 */
package SDM;

import PRITETIX.PritetixException;
import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetDomain extends SdmMessage
{

    private static final byte NAME           =  0;
    private static final byte ADDRESS_TYPE   =  1;
    private static final byte HBA_SAS_ADDRESS=  2;
    private static final byte IP_ADDRESS     =  3;
    private static final byte HOST_NAME      =  4;
    private static final byte ID             =  5;
    private static final byte ROOT_SAS_ADDRESS   = 6;

    /**
     * Every response operand targets this one object. Id, which holds the handle, is the only
     * field the request reads.
     */
    public SdmGetDomainDescriptor Descriptor = new SdmGetDomainDescriptor();
    
    public SdmGetDomain(int Handle)
    {
        Descriptor.Id = Handle;
    }
    
//    
//                    Request Operands
//
    @Override
    public PritetixMessageInfo GetRequestOperands()
    {
        PritetixMessageInfo messageInfo;

        messageInfo = new PritetixMessageInfo();
                
        messageInfo.Function  = PritetixFunction.GET_DOMAIN;
        messageInfo.NumOperands = 1;
        
        messageInfo.Operands = new PritetixOperand[messageInfo.NumOperands];
        
        messageInfo.Operands[0] = new PritetixOperand();
        messageInfo.Operands[0].Id    = ID;
        messageInfo.Operands[0].Type  = 1;
        messageInfo.Operands[0].Count = 1;
        // Boxed when the request is built, so changing Descriptor.Id afterwards doesn't alter a
        // request that has already been returned.
        messageInfo.Operands[0].Value = Descriptor.Id;

        return(messageInfo);
    }

//                    
//                    Response Operands
//         
    @Override
    public void GetResponseOperands()
    {
        // Operands 0 to 4 sit at the index equal to their Id, and index 5 holds ROOT_SAS_ADDRESS.
        // ValidateResponse looks operands up as Operands[IP_ADDRESS] and Operands[HOST_NAME], so
        // reordering these breaks that check.
        NumOperands = 6;
        Operands = new PritetixOperand[NumOperands];
        Operands[0] = new PritetixOperand();
        Operands[0].Id         = NAME;
        Operands[0].Type       = 1;
        Operands[0].Count      = 1;
        // 48 matches the length of Descriptor.HBAName.
        Operands[0].ArraySize  = 48;
        Operands[0].Value      = Descriptor;
        Operands[0].FieldName  = "HBAName";

        Operands[1] = new PritetixOperand();
        Operands[1].Id         = ADDRESS_TYPE;
        Operands[1].Type       = 1;
        Operands[1].Count      = 1;
        Operands[1].Value      = Descriptor;
        Operands[1].FieldName  = "AddressType";

        Operands[2] = new PritetixOperand();
        Operands[2].Id         = HBA_SAS_ADDRESS;
        Operands[2].Type       = 4;
        Operands[2].Count      = 1;
        Operands[2].Value      = Descriptor;
        Operands[2].FieldName  = "HBASASAddress";

        Operands[3] = new PritetixOperand();
        Operands[3].Id         = IP_ADDRESS;
        Operands[3].Type       = 1;
        Operands[3].Count      = 1;
        // 24 matches Descriptor.IPAddress, and 24 matches HostName in the same way.
        Operands[3].ArraySize  = 24;
        Operands[3].Value      = Descriptor;
        // Optional lets a response leave this operand out. Whether it is actually required is
        // decided later, in ValidateResponse, from the address type.
        Operands[3].Flags.Optional = true;
        Operands[3].FieldName  = "IPAddress";

        Operands[4] = new PritetixOperand();
        Operands[4].Id          = HOST_NAME;
        Operands[4].Type        = 1;
        Operands[4].Count       = 1;
        Operands[4].ArraySize   = 24;
        Operands[4].Value       = Descriptor;
        Operands[4].Flags.Optional = true;
        Operands[4].FieldName   = "HostName";

        Operands[5] = new PritetixOperand();
        Operands[5].Id          = ROOT_SAS_ADDRESS;
        Operands[5].Type        = 4;
        Operands[5].Count       = 1;
        Operands[5].Value       = Descriptor;
        Operands[5].FieldName   = "RootSASAddress";
    }

//                    
//                    ValidateResponse
//
    @Override
    public void ValidateResponse() throws PritetixException
    {
        /* The HBA handle is not verified */
        switch(Descriptor.AddressType)
        {
            // A SAS domain needs nothing beyond the mandatory operands, so the IP address and host
            // name may be absent.
            case SdmGetDomainDescriptor.ADDRESS_TYPE_SAS:
                break;

            // An IP domain must have both optional operands. If either is missing,
            // PritetixException is thrown with code 4 and a message naming that operand.
            case SdmGetDomainDescriptor.ADDRESS_TYPE_IP:          
                if(!Operands[IP_ADDRESS].Flags.Found)
                    throw new PritetixException(4,
                                            "IP Address operand not found");

                if(!Operands[HOST_NAME].Flags.Found)
                    throw new PritetixException(4,
                                            "Host Name operand not found");
                break;

            // Any other value throws. For example, an AddressType of 2 gives the message "Invalid
            // Address Type (2)".
            default:
                throw new PritetixException(4,
                        "Invalid Address Type (" + Descriptor.AddressType + ")");
        }
    }
}
