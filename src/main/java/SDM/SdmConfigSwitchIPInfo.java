/*
 * Builds the request that configures a switch's IP settings. It sends five operands: the expander
 * SAS address, the IP address, the subnet mask, the default gateway and the DHCP flag. The
 * constructor builds a new SdmSwitchIPDescriptor from the one passed in. The SAS address goes as a
 * plain Type 4 value. The other four operands reference Descriptor and name the field to read.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmConfigSwitchIPInfo extends SdmMessage {
	/**
	 * These constants are operand Ids and also indexes into the five-slot Operands array.
	 */
	private static final byte EXPANDER_SAS_ADDRESS = 0;
	private static final byte IP_ADDRESS = 1;
	private static final byte SUBNETMASK_ADDRESS = 2;
	private static final byte GATEWAY_ADDRESS = 3;
	private static final byte DHCP_ENABLED = 4;

	/**
	 * This default object is always replaced in the constructor.
	 */
	public SdmSwitchIPDescriptor Descriptor = new SdmSwitchIPDescriptor();

	public SdmConfigSwitchIPInfo(SdmSwitchIPDescriptor descriptor) {
		Descriptor = new SdmSwitchIPDescriptor(descriptor);
	}

	@Override
	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();

		MessageInfo.Function = PritetixFunction.PRITETIX_FUNCTION_CONFIGURE_SWITCH_IP_INFO;
		MessageInfo.NumOperands = 5;
		MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];

		MessageInfo.Operands[EXPANDER_SAS_ADDRESS] = new PritetixOperand();
		MessageInfo.Operands[EXPANDER_SAS_ADDRESS].Id = EXPANDER_SAS_ADDRESS;
		MessageInfo.Operands[EXPANDER_SAS_ADDRESS].Type = 4;
		MessageInfo.Operands[EXPANDER_SAS_ADDRESS].Count = 1;
		// This value is read from Descriptor when GetRequestOperands runs, while the later
		// operands hold Descriptor itself plus a field name.
		MessageInfo.Operands[EXPANDER_SAS_ADDRESS].Value = Descriptor.ExpanderSASAddress;

		MessageInfo.Operands[IP_ADDRESS] = new PritetixOperand();
		MessageInfo.Operands[IP_ADDRESS].Id = IP_ADDRESS;
		MessageInfo.Operands[IP_ADDRESS].Type = 1;
		MessageInfo.Operands[IP_ADDRESS].Count = 1;
		// The IP, subnet mask and gateway operands are each IP_HOST_ADDR_LEN (24) bytes long.
		MessageInfo.Operands[IP_ADDRESS].ArraySize = SdmConstants.IP_HOST_ADDR_LEN;
		MessageInfo.Operands[IP_ADDRESS].Value = Descriptor;
		MessageInfo.Operands[IP_ADDRESS].FieldName = "IPAddress";

		MessageInfo.Operands[SUBNETMASK_ADDRESS] = new PritetixOperand();
		MessageInfo.Operands[SUBNETMASK_ADDRESS].Id = SUBNETMASK_ADDRESS;
		MessageInfo.Operands[SUBNETMASK_ADDRESS].Type = 1;
		MessageInfo.Operands[SUBNETMASK_ADDRESS].Count = 1;
		MessageInfo.Operands[SUBNETMASK_ADDRESS].ArraySize = SdmConstants.IP_HOST_ADDR_LEN;
		MessageInfo.Operands[SUBNETMASK_ADDRESS].Value = Descriptor;
		MessageInfo.Operands[SUBNETMASK_ADDRESS].FieldName = "SubnetMask";

		MessageInfo.Operands[GATEWAY_ADDRESS] = new PritetixOperand();
		MessageInfo.Operands[GATEWAY_ADDRESS].Id = GATEWAY_ADDRESS;
		MessageInfo.Operands[GATEWAY_ADDRESS].Type = 1;
		MessageInfo.Operands[GATEWAY_ADDRESS].Count = 1;
		MessageInfo.Operands[GATEWAY_ADDRESS].ArraySize = SdmConstants.IP_HOST_ADDR_LEN;
		MessageInfo.Operands[GATEWAY_ADDRESS].Value = Descriptor;
		MessageInfo.Operands[GATEWAY_ADDRESS].FieldName = "DefaultGateway";

		MessageInfo.Operands[DHCP_ENABLED] = new PritetixOperand();
		MessageInfo.Operands[DHCP_ENABLED].Id = DHCP_ENABLED;
		// The DHCP operand sets no ArraySize, unlike the three address operands.
		MessageInfo.Operands[DHCP_ENABLED].Type = 1;
		MessageInfo.Operands[DHCP_ENABLED].Count = 1;
		MessageInfo.Operands[DHCP_ENABLED].Value = Descriptor;
		MessageInfo.Operands[DHCP_ENABLED].FieldName = "DhcpEnabled";
		return MessageInfo;
	}

}
