/*
 * Reads a switch's IP settings, with the expander SAS address as input. The address is stored in
 * Descriptor by the constructor and sent from there as the only request operand.
 * GetResponseOperands binds four reply fields to that same Descriptor. Input and output therefore
 * share one object, and each reply overwrites the previous values in it.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetSwitchIPInfo extends SdmMessage
{
    // Class constants
	private static final byte EXPANDER_SAS_ADDRESS  = 0;
	private static final byte IP_ADDRESS            = 1;
	private static final byte SUBNETMASK_ADDRESS    = 2;
	private static final byte GATEWAY_ADDRESS       = 3;
	private static final byte DHCP_ENABLED	        = 4;

    
    
    // Class data fields
    public SdmSwitchIPDescriptor  Descriptor = new SdmSwitchIPDescriptor();




    public SdmGetSwitchIPInfo(long expanderSASAddress)
    {
        // The address is stored only here; there is no setter, so a new object is needed for a
        // different switch.
        Descriptor.ExpanderSASAddress = expanderSASAddress;
    }

    @Override
    public PritetixMessageInfo GetRequestOperands()
    {
        PritetixMessageInfo info = new PritetixMessageInfo();


        info.Function = PritetixFunction.PRITETIX_FUNCTION_GET_SWITCH_IP_INFO;

        info.NumOperands = 1;
        info.Operands = new PritetixOperand[info.NumOperands];

        info.Operands[0] = new PritetixOperand();
        info.Operands[0].Id = EXPANDER_SAS_ADDRESS;
        info.Operands[0].Type = 4;
        info.Operands[0].Count = 1;
        // The request reads the address back from Descriptor rather than from a separate field.
        info.Operands[0].Value = Descriptor.ExpanderSASAddress;

        return (info);
    }


    @Override
    public void GetResponseOperands()
    {
        // Four reply operands, each bound to a named field of Descriptor.
        NumOperands = 4;
        Operands = new PritetixOperand[NumOperands];

        Operands[0] = new PritetixOperand();
        Operands[0].Id = IP_ADDRESS;
        Operands[0].Type = 1;
        Operands[0].Count = 1;
        Operands[0].Value = Descriptor;
        // The IP address, subnet mask and gateway are each read with ArraySize 24; DhcpEnabled has
        // no ArraySize.
        Operands[0].ArraySize = 24;
        Operands[0].FieldName = "IPAddress";

        Operands[1] = new PritetixOperand();
        Operands[1].Id = SUBNETMASK_ADDRESS;
        Operands[1].Type = 1;
        Operands[1].Count = 1;
        Operands[1].Value = Descriptor;
        Operands[1].ArraySize = 24;
        Operands[1].FieldName = "SubnetMask";

        Operands[2] = new PritetixOperand();
        Operands[2].Id = GATEWAY_ADDRESS;
        Operands[2].Type = 1;
        Operands[2].Count = 1;
        Operands[2].Value = Descriptor;
        Operands[2].ArraySize = 24;
        Operands[2].FieldName = "DefaultGateway";

        Operands[3] = new PritetixOperand();
        Operands[3].Id = DHCP_ENABLED;
        Operands[3].Type = 1;
        Operands[3].Count = 1;
        Operands[3].Value = Descriptor;
        Operands[3].FieldName = "DhcpEnabled";
    }
}
