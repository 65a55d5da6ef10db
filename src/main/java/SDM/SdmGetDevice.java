/*
 * Queries one device by SAS address. The request sends expanderSASAddress as its only operand.
 * GetResponseOperands lays out 22 operands, one per ID from 0 to 21 in index order, that point
 * into Descriptor; most target Descriptor itself, and the nine attached-role flags target its
 * Capabilities object. The address comes either from the long constructor or from the SAS address
 * of a descriptor given to the copying constructor. The operands keep the Descriptor and
 * Capabilities references read when GetResponseOperands runs, so replacing Descriptor afterwards
 * leaves them aimed at the old objects.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetDevice extends SdmMessage {
	
	/**
	 * Each ID equals the operand's index in the response array, and SAS_ADDRESS is also the ID of
	 * the single request operand.
	 */
	private static final byte SAS_ADDRESS = 0;
	private static final byte LINK_SPEED = 1;
	private static final byte ATTACHED_SATA_HOST = 2;
	private static final byte ATTACHED_SMP_INITIATOR = 3;
	private static final byte ATTACHED_STP_INITIATOR = 4;
	private static final byte ATTACHED_SSP_INITIATOR = 5;
	private static final byte ATTACHED_SATA_TARGET = 6;
	private static final byte ATTACHED_SMP_TARGET = 7;
	private static final byte ATTACHED_STP_TARGET = 8;
	private static final byte ATTACHED_SSP_TARGET = 9;
	private static final byte ATTACHED_SATA_PORT_SELECTOR = 10;
	private static final byte PARENT_SAS_ADDRESS = 11;
	private static final byte NUMBER_OF_PHYS_TO_PARENT = 12;
	private static final byte PHYS_TO_PARENT = 13;
	private static final byte PHYS_FROM_PARENT = 14;
	private static final byte PERIPHERAL_DEVICE_TYPE = 15;
	private static final byte VENDOR_ID = 16;
	private static final byte PRODUCT_ID = 17;
	private static final byte PRODUCT_REV_LEVEL = 18;
	private static final byte ZONE_GROUP = 19;
	private static final byte IEEE 	= 20;
	private static final byte COMPANY_NAME = 21;

	/* Request from device daemon */
	private long              expanderSASAddress  = 0;

	/* Response from device daemon */
	public SdmGetDeviceDescriptor  Descriptor = new SdmGetDeviceDescriptor();

	/**
	 * Descriptor keeps the instance created by its field initializer, so the response operands
	 * point at that object.
	 */
	public SdmGetDevice(long expanderSASAddress) {
		this.expanderSASAddress = expanderSASAddress;
	}
	
	
	
	/**
	 * With this constructor expanderSASAddress is taken from the descriptor's SAS address.
	 * Response operands write into the new object created here, not into the argument.
	 */
	public SdmGetDevice(SdmGetDeviceDescriptor Descriptor) {
		this.Descriptor = new SdmGetDeviceDescriptor(Descriptor);
		// Read from the copy rather than the argument, though both hold the same address at this
		// point.
		this.expanderSASAddress = this.Descriptor.SASAddress;
	}
	
	/**
	 * Request operands.
	 */
	@Override
	public PritetixMessageInfo GetRequestOperands() {
			// Only the address is sent; no descriptor field other than the address the copying
			// constructor takes is part of the request.
			PritetixMessageInfo Info = new PritetixMessageInfo();
			
			Info.Function = PritetixFunction.GET_DEVICE;
			Info.NumOperands = 1;
			Info.Operands = new PritetixOperand[Info.NumOperands];
			Info.Operands[0] = new PritetixOperand();
			Info.Operands[0].Id = SAS_ADDRESS;
			Info.Operands[0].Type = 4;
			Info.Operands[0].Count = 1;
			// The long is copied into the operand, so later changes to expanderSASAddress do not
			// alter a request already built.
			Info.Operands[0].Value = expanderSASAddress;
			
			return Info;

	}
	
	
	/**
	 * Create response operands.
	 */
	@Override
	public void GetResponseOperands() {
        // All 22 operands use Count 1, and fields held as arrays also set ArraySize: 64 for each
        // parent phy list, 8 for vendor, 16 for product, 4 for revision, 3 for the IEEE ID and 32
        // for the company name.
        NumOperands = 22;
		Operands = new PritetixOperand[NumOperands];
		Operands[0] = new PritetixOperand();
		Operands[0].Id = SAS_ADDRESS ;
		Operands[0].Type = 4;
		Operands[0].Count = 1;
		Operands[0].Value = Descriptor;
		Operands[0].FieldName = "SASAddress";

		Operands[1] = new PritetixOperand();
		Operands[1].Id = LINK_SPEED;
		Operands[1].Type = 1;
		Operands[1].Count = 1;
		Operands[1].Value = Descriptor;
		Operands[1].FieldName = "LinkSpeed";
		
		Operands[2] = new PritetixOperand();
		Operands[2].Id = ATTACHED_SATA_HOST;
		Operands[2].Type = 1;
		Operands[2].Count = 1;
		// Indexes 2 to 10 all share the Capabilities object read here rather than Descriptor, so
		// their FieldName values refer to fields of that object.
		Operands[2].Value = Descriptor.Capabilities;
		Operands[2].FieldName = "AttachedSATAHost";
		
		Operands[3] = new PritetixOperand();
		Operands[3].Id = ATTACHED_SMP_INITIATOR;
		Operands[3].Type = 1;
		Operands[3].Count = 1;
		Operands[3].Value = Descriptor.Capabilities;
		Operands[3].FieldName = "AttachedSMPInitiator";
		
		Operands[4] = new PritetixOperand();
		Operands[4].Id = ATTACHED_STP_INITIATOR;
		Operands[4].Type = 1;
		Operands[4].Count = 1;
		Operands[4].Value = Descriptor.Capabilities;
		Operands[4].FieldName = "AttachedSTPInitiator";

		Operands[5] = new PritetixOperand();
		Operands[5].Id = ATTACHED_SSP_INITIATOR;
		Operands[5].Type = 1;
		Operands[5].Count = 1;
		Operands[5].Value = Descriptor.Capabilities;
		Operands[5].FieldName = "AttachedSSPInitiator";
		
		Operands[6] = new PritetixOperand();
		Operands[6].Id = ATTACHED_SATA_TARGET;
		Operands[6].Type = 1;
		Operands[6].Count = 1;
		Operands[6].Value = Descriptor.Capabilities;
		Operands[6].FieldName = "AttachedSATATarget";

		Operands[7] = new PritetixOperand();
		Operands[7].Id = ATTACHED_SMP_TARGET;
		Operands[7].Type = 1;
		Operands[7].Count = 1;
		Operands[7].Value = Descriptor.Capabilities;
		Operands[7].FieldName = "AttachedSMPTarget";
		
		Operands[8] = new PritetixOperand();
		Operands[8].Id = ATTACHED_STP_TARGET;
		Operands[8].Type = 1;
		Operands[8].Count = 1;
		Operands[8].Value = Descriptor.Capabilities;
		Operands[8].FieldName = "AttachedSTPTarget";

		Operands[9] = new PritetixOperand();
		Operands[9].Id = ATTACHED_SSP_TARGET;
		Operands[9].Type = 1;
		Operands[9].Count = 1;
		Operands[9].Value = Descriptor.Capabilities;
		Operands[9].FieldName = "AttachedSSPTarget";

		Operands[10] = new PritetixOperand();
		Operands[10].Id = ATTACHED_SATA_PORT_SELECTOR;
		Operands[10].Type = 1;
		Operands[10].Count = 1;
		Operands[10].Value = Descriptor.Capabilities;
		Operands[10].FieldName = "AttachedSATAPortSelector";
		
		// The target switches back to Descriptor, and this operand uses Type 4 like the device's
		// own SAS address.
		Operands[11] = new PritetixOperand();
		Operands[11].Id = PARENT_SAS_ADDRESS;
		Operands[11].Type = 4;
		Operands[11].Count = 1;
		Operands[11].Value = Descriptor;
		Operands[11].FieldName = "ParentSASAddress";
		
		Operands[12] = new PritetixOperand();
		Operands[12].Id = NUMBER_OF_PHYS_TO_PARENT;
		Operands[12].Type = 1;
		Operands[12].Count = 1;
		Operands[12].Value = Descriptor;
		Operands[12].FieldName = "NumberPhysToParent";
		
		Operands[13] = new PritetixOperand();
		Operands[13].Id = PHYS_TO_PARENT;
		Operands[13].Type = 1;
		Operands[13].Count = 1;
		// Only the two parent phy lists set ArraySize; the count operand before them has none.
		Operands[13].ArraySize = 64;
		Operands[13].Value = Descriptor;
		Operands[13].FieldName = "PhysToParent";
		
		Operands[14] = new PritetixOperand();
		Operands[14].Id = PHYS_FROM_PARENT;
		Operands[14].Type = 1;
		Operands[14].Count = 1;
		Operands[14].ArraySize = 64;
		Operands[14].Value = Descriptor;
		Operands[14].FieldName = "PhysFromParent";
		
		Operands[15] = new PritetixOperand();
		Operands[15].Id = PERIPHERAL_DEVICE_TYPE;
		Operands[15].Type = 1;
		Operands[15].Count = 1;
		Operands[15].Value = Descriptor;
		Operands[15].FieldName = "PeripheralDeviceType";
			
		Operands[16] = new PritetixOperand();
		Operands[16].Id = VENDOR_ID;
		Operands[16].Type = 1;
		Operands[16].Count = 1;
		Operands[16].ArraySize = 8;
		Operands[16].Value = Descriptor;
		Operands[16].FieldName = "VendorId";

		Operands[17] = new PritetixOperand();
		Operands[17].Id = PRODUCT_ID;
		Operands[17].Type = 1;
		Operands[17].Count = 1;
		Operands[17].ArraySize = 16;
		Operands[17].Value = Descriptor;
		Operands[17].FieldName = "ProductId";
		
		Operands[18] = new PritetixOperand();
		Operands[18].Id = PRODUCT_REV_LEVEL;
		Operands[18].Type = 1;
		Operands[18].Count = 1;
		Operands[18].ArraySize = 4;
		Operands[18].Value = Descriptor;
		Operands[18].FieldName = "ProductRevLevel";
		
		Operands[19] = new PritetixOperand();
		Operands[19].Id = ZONE_GROUP;
		Operands[19].Type = 1;
		Operands[19].Count = 1;
		Operands[19].Value = Descriptor;
		Operands[19].FieldName = "ZoneGroup";

		Operands[20] = new PritetixOperand();
		Operands[20].Id = IEEE;
		Operands[20].Type = 1;
		Operands[20].Count = 1;
		// The IEEE ID is described as 3 array elements, and the company name that follows as 32.
		Operands[20].ArraySize = 3;
		Operands[20].Value = Descriptor;
		Operands[20].FieldName = "IeeeId";

		Operands[21] = new PritetixOperand();
		Operands[21].Id = COMPANY_NAME;
		Operands[21].Type = 1;
		Operands[21].Count = 1;
		Operands[21].ArraySize = 32;
		Operands[21].Value = Descriptor;
		Operands[21].FieldName = "CompanyName";
	}
}
