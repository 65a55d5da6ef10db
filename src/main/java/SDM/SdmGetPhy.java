/*
 * Builds a PritetixFunction.GET_PHY request and lays out how the response maps onto an
 * SdmGetPhyDescriptor. The constructor creates the descriptor and stores the expander SAS address
 * and phy identifier in it. GetRequestOperands reads those two values back into a new
 * PritetixMessageInfo. GetResponseOperands replaces the inherited NumOperands and Operands with 29
 * entries; most point at the descriptor, and the attached-device capability flags point at
 * Descriptor.Capabilities, each with a FieldName naming the target field.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetPhy extends SdmMessage
{
	/**
	 * Only ids 0 and 1 go out in the request. The response reuses id 1 for the returned phy
	 * identifier and never lists id 0.
	 */
	private static final byte EXPANDER_SAS_ADDRESS = 0;
	private static final byte PHY_IDENTIFIER = 1;

	private static final byte ROUTING_ATTRIBUTE = 2;
	private static final byte LINK_SPEED = 3;
	private static final byte ATTACHED_SAS_ADDRESS = 4;
	private static final byte ATTACHED_PHY_IDENTIFIER = 5;
	private static final byte ATTACHED_SATA_HOST = 6;
	private static final byte ATTACHED_SMP_INITIATOR = 7;
	private static final byte ATTACHED_STP_INITIATOR = 8;
	private static final byte ATTACHED_SSP_INITIATOR = 9;
	private static final byte ATTACHED_DEVICE_TYPE = 10;
	private static final byte ATTACHED_SATA_TARGET = 11;
	private static final byte ATTACHED_SMP_TARGET = 12;
	private static final byte ATTACHED_STP_TARGET = 13;
	private static final byte ATTACHED_SSP_TARGET = 14;
	private static final byte PHY_FAULT_LED = 15;
	private static final byte ATTACHED_SATA_PORT_SELECTOR = 16;
	private static final byte SUPPORTED_MIN_LINK_SPEED = 17;
	private static final byte MIN_LINK_SPEED = 18;
	private static final byte SUPPORTED_MAX_LINK_SPEED = 19;
	private static final byte MAX_LINK_SPEED = 20;
	private static final byte PHY_CHANGE_COUNT = 21;
	private static final byte PARTIAL_PATH_TIMEOUT_VALUE = 22;
	private static final byte VIRTUAL_PHY = 23;
	private static final byte CONNECTOR_TYPE = 24;
	private static final byte CONNECTOR_ELEMENT_INDEX = 25;
	private static final byte CONNECTOR_PHYSICAL_LINK = 26;
	private static final byte VENDOR_SPECIFIC = 27;
	private static final byte ZONE_GROUP = 28;
	
	/**
	 * The ids jump from ZONE_GROUP (28) to 33; nothing in this class uses 29 through 32.
	 */
	private static final byte TABLE_TO_TABLE = 33;

	/**
	 * Set once by the constructor. It carries the request inputs and is also the target object for
	 * the response operands.
	 */
	public SdmGetPhyDescriptor Descriptor;

	public SdmGetPhy(long expanderSASAddress, byte phyIdentifier)
	{
		Descriptor = new SdmGetPhyDescriptor();
		Descriptor.ExpanderSASAddress = expanderSASAddress;
		Descriptor.PhyIdentifier = phyIdentifier;
	}

	@Override
	public PritetixMessageInfo GetRequestOperands()
	{
		PritetixMessageInfo reqInfo = new PritetixMessageInfo();

		reqInfo.Function = PritetixFunction.GET_PHY;
		reqInfo.NumOperands = 2;
		reqInfo.Operands = new PritetixOperand[reqInfo.NumOperands];

		reqInfo.Operands[0] = new PritetixOperand();
		reqInfo.Operands[0].Id = EXPANDER_SAS_ADDRESS;
		reqInfo.Operands[0].Type = 4;
		reqInfo.Operands[0].Count = 1;
		// The address is read from Descriptor when this method runs, so changes made to
		// Descriptor.ExpanderSASAddress after construction are sent.
		reqInfo.Operands[0].Value = Descriptor.ExpanderSASAddress;

		reqInfo.Operands[1] = new PritetixOperand();
		reqInfo.Operands[1].Id = PHY_IDENTIFIER;
		reqInfo.Operands[1].Type = 1;
		reqInfo.Operands[1].Count = 1;
		reqInfo.Operands[1].Value = Descriptor.PhyIdentifier;

		return reqInfo;
	}

	@Override
	public void GetResponseOperands()
	{
		// 29 = operands for ids 1 through 28 plus id 33, filling indexes 0 through 28. A new
		// operand needs this count raised and a new slot filled.
		NumOperands = 29;
		Operands = new PritetixOperand[NumOperands];

		Operands[0] = new PritetixOperand();
		Operands[0].Id = PHY_IDENTIFIER;
		Operands[0].Type = 1;
		Operands[0].Count = 1;
		// Each FieldName must match a field of SdmGetPhyDescriptor, so renaming a descriptor field
		// means changing its string here too.
		Operands[0].Value = Descriptor;
		Operands[0].FieldName = "PhyIdentifier";

		Operands[1] = new PritetixOperand();
		Operands[1].Id = ROUTING_ATTRIBUTE;
		Operands[1].Type = 1;
		Operands[1].Count = 1;
		Operands[1].Value = Descriptor;
		Operands[1].FieldName = "RoutingAttribute";

		Operands[2] = new PritetixOperand();
		Operands[2].Id = LINK_SPEED;
		Operands[2].Type = 1;
		Operands[2].Count = 1;
		Operands[2].Value = Descriptor;
		Operands[2].FieldName = "LinkSpeed";

		Operands[3] = new PritetixOperand();
		Operands[3].Id = ATTACHED_SAS_ADDRESS;
		Operands[3].Type = 4;
		Operands[3].Count = 1;
		Operands[3].Value = Descriptor;
		Operands[3].FieldName = "AttachedSASAddress";

		Operands[4] = new PritetixOperand();
		Operands[4].Id = ATTACHED_PHY_IDENTIFIER;
		Operands[4].Type = 1;
		Operands[4].Count = 1;
		Operands[4].Value = Descriptor;
		Operands[4].FieldName = "AttachedPhyIdentifier";

		Operands[5] = new PritetixOperand();
		Operands[5].Id = ATTACHED_SATA_HOST;
		Operands[5].Type = 1;
		Operands[5].Count = 1;
		// The capability flags (SATA, SMP, STP and SSP host, initiator or target, plus the SATA
		// port selector) target Descriptor.Capabilities, not Descriptor itself. The reference is
		// taken when this method runs, so replacing Descriptor or Capabilities afterwards does not
		// redirect these operands.
		Operands[5].Value = Descriptor.Capabilities;
		Operands[5].FieldName = "AttachedSATAHost";

		Operands[6] = new PritetixOperand();
		Operands[6].Id = ATTACHED_SMP_INITIATOR;
		Operands[6].Type = 1;
		Operands[6].Count = 1;
		Operands[6].Value = Descriptor.Capabilities;
		Operands[6].FieldName = "AttachedSMPInitiator";

		Operands[7] = new PritetixOperand();
		Operands[7].Id = ATTACHED_STP_INITIATOR;
		Operands[7].Type = 1;
		Operands[7].Count = 1;
		Operands[7].Value = Descriptor.Capabilities;
		Operands[7].FieldName = "AttachedSTPInitiator";

		Operands[8] = new PritetixOperand();
		Operands[8].Id = ATTACHED_SSP_INITIATOR;
		Operands[8].Type = 1;
		Operands[8].Count = 1;
		Operands[8].Value = Descriptor.Capabilities;
		Operands[8].FieldName = "AttachedSSPInitiator";

		Operands[9] = new PritetixOperand();
		Operands[9].Id = ATTACHED_DEVICE_TYPE;
		Operands[9].Type = 1;
		Operands[9].Count = 1;
		Operands[9].Value = Descriptor;
		Operands[9].FieldName = "AttachedDeviceType";

		Operands[10] = new PritetixOperand();
		// Device type sits between the initiator and target flags by id but targets Descriptor
		// directly, so the Value target alternates within this run.
		Operands[10].Id = ATTACHED_SATA_TARGET;
		Operands[10].Type = 1;
		Operands[10].Count = 1;
		Operands[10].Value = Descriptor.Capabilities;
		Operands[10].FieldName = "AttachedSATATarget";

		Operands[11] = new PritetixOperand();
		Operands[11].Id = ATTACHED_SMP_TARGET;
		Operands[11].Type = 1;
		Operands[11].Count = 1;
		Operands[11].Value = Descriptor.Capabilities;
		Operands[11].FieldName = "AttachedSMPTarget";

		Operands[12] = new PritetixOperand();
		Operands[12].Id = ATTACHED_STP_TARGET;
		Operands[12].Type = 1;
		Operands[12].Count = 1;
		Operands[12].Value = Descriptor.Capabilities;
		Operands[12].FieldName = "AttachedSTPTarget";

		Operands[13] = new PritetixOperand();
		Operands[13].Id = ATTACHED_SSP_TARGET;
		Operands[13].Type = 1;
		Operands[13].Count = 1;
		Operands[13].Value = Descriptor.Capabilities;
		Operands[13].FieldName = "AttachedSSPTarget";

		Operands[14] = new PritetixOperand();
		Operands[14].Id = PHY_FAULT_LED;
		Operands[14].Type = 1;
		Operands[14].Count = 1;
		Operands[14].Value = Descriptor;
		Operands[14].FieldName = "PhyFaultLED";

		Operands[15] = new PritetixOperand();
		Operands[15].Id = ATTACHED_SATA_PORT_SELECTOR;
		Operands[15].Type = 1;
		Operands[15].Count = 1;
		Operands[15].Value = Descriptor.Capabilities;
		Operands[15].FieldName = "AttachedSATAPortSelector";

		Operands[16] = new PritetixOperand();
		Operands[16].Id = SUPPORTED_MIN_LINK_SPEED;
		Operands[16].Type = 1;
		Operands[16].Count = 1;
		Operands[16].Value = Descriptor;
		Operands[16].FieldName = "SupportedMinLinkSpeed";

		Operands[17] = new PritetixOperand();
		Operands[17].Id = MIN_LINK_SPEED;
		Operands[17].Type = 1;
		Operands[17].Count = 1;
		Operands[17].Value = Descriptor;
		Operands[17].FieldName = "MinLinkSpeed";

		Operands[18] = new PritetixOperand();
		Operands[18].Id = SUPPORTED_MAX_LINK_SPEED;
		Operands[18].Type = 1;
		Operands[18].Count = 1;
		Operands[18].Value = Descriptor;
		Operands[18].FieldName = "SupportedMaxLinkSpeed";

		Operands[19] = new PritetixOperand();
		Operands[19].Id = MAX_LINK_SPEED;
		Operands[19].Type = 1;
		Operands[19].Count = 1;
		Operands[19].Value = Descriptor;
		Operands[19].FieldName = "MaxLinkSpeed";

		Operands[20] = new PritetixOperand();
		Operands[20].Id = PHY_CHANGE_COUNT;
		Operands[20].Type = 1;
		Operands[20].Count = 1;
		Operands[20].Value = Descriptor;
		Operands[20].FieldName = "PhyChangeCount";

		Operands[21] = new PritetixOperand();
		Operands[21].Id = PARTIAL_PATH_TIMEOUT_VALUE;
		Operands[21].Type = 1;
		Operands[21].Count = 1;
		Operands[21].Value = Descriptor;
		Operands[21].FieldName = "PartialPathTimeoutValue";

		Operands[22] = new PritetixOperand();
		Operands[22].Id = VIRTUAL_PHY;
		Operands[22].Type = 1;
		Operands[22].Count = 1;
		Operands[22].Value = Descriptor;
		Operands[22].FieldName = "VirtualPhy";

		Operands[23] = new PritetixOperand();
		Operands[23].Id = CONNECTOR_TYPE;
		Operands[23].Type = 1;
		Operands[23].Count = 1;
		Operands[23].Value = Descriptor;
		Operands[23].FieldName = "ConnectorType";

		Operands[24] = new PritetixOperand();
		Operands[24].Id = CONNECTOR_ELEMENT_INDEX;
		Operands[24].Type = 1;
		Operands[24].Count = 1;
		Operands[24].Value = Descriptor;
		Operands[24].FieldName = "ConnectorElementIndex";

		Operands[25] = new PritetixOperand();
		Operands[25].Id = CONNECTOR_PHYSICAL_LINK;
		Operands[25].Type = 1;
		Operands[25].Count = 1;
		Operands[25].Value = Descriptor;
		Operands[25].FieldName = "ConnectorPhysicalLink";

		Operands[26] = new PritetixOperand();
		Operands[26].Id = VENDOR_SPECIFIC;
		// VendorSpecific is the only response operand with Type 2; all the others use Type 1,
		// except AttachedSASAddress, which uses 4 like the request's address operand.
		Operands[26].Type = 2;
		Operands[26].Count = 1;
		Operands[26].Value = Descriptor;
		Operands[26].FieldName = "VendorSpecific";
		
		Operands[27] = new PritetixOperand();
		Operands[27].Id = ZONE_GROUP;
		Operands[27].Type = 1;
		Operands[27].Count = 1;
		Operands[27].Value = Descriptor;
		Operands[27].FieldName = "ZoneGroup";
		
		Operands[28] = new PritetixOperand();
		Operands[28].Id = TABLE_TO_TABLE;
		Operands[28].Type = 1;
		Operands[28].Count = 1;
		Operands[28].Value = Descriptor;
		// The FieldName "TableToTableSup" does not follow the constant name TABLE_TO_TABLE; it has
		// to match the descriptor field's actual name.
		Operands[28].FieldName = "TableToTableSup";
	}
}
