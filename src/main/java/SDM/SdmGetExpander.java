/*
 * Builds the two halves of a GET_EXPANDER exchange for one expander identified by its SAS address.
 * GetRequestOperands packs that address, held in Descriptor.SASAddress, into a fresh
 * PritetixMessageInfo. GetResponseOperands fills the inherited Operands array with 31 entries.
 * Each entry points at the same Descriptor object and names one of its fields by string. The
 * Descriptor is the state the two methods share: the address set by a constructor feeds the
 * request, and the response operands refer to whichever Descriptor instance is current when
 * GetResponseOperands runs.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetExpander
  extends SdmMessage
{
  /**
   * Positions 0 to 30 of the response fields, in the same order as the Id given to each operand in
   * GetResponseOperands, from SASAddress at 0 to InsideZPSDS at 30.
   */
  private static final byte SAS_ADDRESS = 0;
  private static final byte TOTAL_NUMBER_PHYS = 1;
  private static final byte NUMBER_VIRTUAL_PHYS = 2;
  private static final byte PARENT_SAS_ADDRESS = 3;
  private static final byte NUMBER_OF_PHYS_TO_PARENT = 4;
  private static final byte PHYS_TO_PARENT = 5;
  private static final byte PHYS_FROM_PARENT = 6;
  private static final byte CONFIGURABLE_ROUTE_TABLE = 7;
  private static final byte CONFIGURING = 8;
  private static final byte SAS11_FORMAT = 9;
  private static final byte DEVICE_TYPE = 10;
  private static final byte IS_ZONING_EXPANDER = 11;
  private static final byte IS_LSI_SWITCH = 12;
  private static final byte EXPANDER_CHANGE_COUNT = 13;
  private static final byte EXPANDER_ROUTE_INDEXES = 14;
  private static final byte ENCLOSURE_LOGICAL_ID = 15;
  private static final byte VENDOR_ID = 16;
  private static final byte PRODUCT_ID = 17;
  private static final byte PRODUCT_REV_LEVEL = 18;
  private static final byte COMPONENT_VENDOR_ID = 19;
  private static final byte COMPONENT_ID = 20;
  private static final byte COMPONENT_REV_ID = 21;
  private static final byte VENDOR_SPECIFIC = 22;
  private static final byte TABLE_TO_TABLE_SUP = 23;
  private static final byte FIRMWARE_VERSION = 24;
  private static final byte IEEE = 25;
  private static final byte COMPANY_NAME = 26;
  private static final byte ZONING_ENABLED = 27;
  private static final byte ZONING_SUPPORTED = 28;
  private static final byte ZONING_SAVABLE = 29;
  private static final byte INSIDE_ZPSDS = 30;
  /**
   * Public and reassignable. GetResponseOperands stores this reference in every operand, so
   * assigning a new descriptor afterward leaves the existing operands pointing at the old one
   * until GetResponseOperands is called again.
   */
  public SdmGetExpanderDescriptor Descriptor = new SdmGetExpanderDescriptor();
  
  /**
   * Leaves every other descriptor field at its default zero, false or zero-filled array, since the
   * request needs only the SAS address.
   */
  public SdmGetExpander(long aSASAddress)
  {
    this.Descriptor.SASAddress = aSASAddress;
  }
  
  /**
   * Goes through the copy constructor, so the stored descriptor owns its own byte arrays and later
   * changes to aDescriptor's fields or array contents do not show up here. A null argument throws
   * NullPointerException.
   */
  public SdmGetExpander(SdmGetExpanderDescriptor aDescriptor)
  {
    this.Descriptor = new SdmGetExpanderDescriptor(aDescriptor);
  }
  
  /**
   * Returns a new message on each call and does not touch the inherited Operands. The single
   * operand boxes the address as a Long, read at call time, so setting Descriptor.SASAddress
   * before this call changes which expander the request names.
   */
  public PritetixMessageInfo GetRequestOperands()
  {
    PritetixMessageInfo messageInfo = new PritetixMessageInfo();
    messageInfo.Function = PritetixFunction.GET_EXPANDER;
    messageInfo.NumOperands = 1;
    messageInfo.Operands = new PritetixOperand[messageInfo.NumOperands];
    messageInfo.Operands[0] = new PritetixOperand();
    messageInfo.Operands[0].Id = 0;
    messageInfo.Operands[0].Type = 4;
    messageInfo.Operands[0].Count = 1;
    messageInfo.Operands[0].Value = Long.valueOf(this.Descriptor.SASAddress);
    
    return messageInfo;
  }
  
  public void GetResponseOperands()
  {
    // NumOperands is set first because the array allocation on the next line reads it. Each call
    // discards any previous Operands array and rebuilds all 31 entries, indices 0 through 30.
    this.NumOperands = 31;
    this.Operands = new PritetixOperand[this.NumOperands];
    this.Operands[0] = new PritetixOperand();
    // In this method each operand's Id equals its array index, from 0 through 30.
    this.Operands[0].Id = 0;
    this.Operands[0].Type = 4;
    this.Operands[0].Count = 1;
    // Value holds the descriptor object itself, not a field value. FieldName spells the exact
    // public field of SdmGetExpanderDescriptor, so renaming a field there must be mirrored in the
    // matching string here.
    this.Operands[0].Value = this.Descriptor;
    this.Operands[0].FieldName = "SASAddress";
    
    this.Operands[1] = new PritetixOperand();
    this.Operands[1].Id = 1;
    this.Operands[1].Type = 1;
    this.Operands[1].Count = 1;
    this.Operands[1].Value = this.Descriptor;
    this.Operands[1].FieldName = "TotalNumberPhys";
    
    this.Operands[2] = new PritetixOperand();
    this.Operands[2].Id = 2;
    this.Operands[2].Type = 1;
    this.Operands[2].Count = 1;
    this.Operands[2].Value = this.Descriptor;
    this.Operands[2].FieldName = "NumberVirtualPhys";
    
    this.Operands[3] = new PritetixOperand();
    this.Operands[3].Id = 3;
    this.Operands[3].Type = 4;
    this.Operands[3].Count = 1;
    this.Operands[3].Value = this.Descriptor;
    this.Operands[3].FieldName = "ParentSASAddress";
    
    this.Operands[4] = new PritetixOperand();
    this.Operands[4].Id = 4;
    this.Operands[4].Type = 1;
    this.Operands[4].Count = 1;
    this.Operands[4].Value = this.Descriptor;
    this.Operands[4].FieldName = "NumberPhysToParent";
    
    this.Operands[5] = new PritetixOperand();
    this.Operands[5].Id = 5;
    this.Operands[5].Type = 1;
    this.Operands[5].Count = 1;
    // ArraySize equals the length of the preallocated descriptor array it names: 64 here for
    // PhysToParent. The same holds for every ArraySize below (8, 16, 4, 8, 8, 12, 3 and 32), so
    // resizing an array in the descriptor needs the number here changed too.
    this.Operands[5].ArraySize = 64;
    this.Operands[5].Value = this.Descriptor;
    this.Operands[5].FieldName = "PhysToParent";
    
    this.Operands[6] = new PritetixOperand();
    this.Operands[6].Id = 6;
    this.Operands[6].Type = 1;
    this.Operands[6].Count = 1;
    this.Operands[6].ArraySize = 64;
    this.Operands[6].Value = this.Descriptor;
    this.Operands[6].FieldName = "PhysFromParent";
    
    this.Operands[7] = new PritetixOperand();
    this.Operands[7].Id = 7;
    this.Operands[7].Type = 1;
    this.Operands[7].Count = 1;
    this.Operands[7].Value = this.Descriptor;
    this.Operands[7].FieldName = "ConfigurableRouteTable";
    
    this.Operands[8] = new PritetixOperand();
    this.Operands[8].Id = 8;
    this.Operands[8].Type = 1;
    this.Operands[8].Count = 1;
    this.Operands[8].Value = this.Descriptor;
    this.Operands[8].FieldName = "Configuring";
    
    this.Operands[9] = new PritetixOperand();
    this.Operands[9].Id = 9;
    this.Operands[9].Type = 1;
    this.Operands[9].Count = 1;
    this.Operands[9].Value = this.Descriptor;
    this.Operands[9].FieldName = "SAS11Format";
    
    this.Operands[10] = new PritetixOperand();
    this.Operands[10].Id = 10;
    this.Operands[10].Type = 1;
    this.Operands[10].Count = 1;
    this.Operands[10].Value = this.Descriptor;
    this.Operands[10].FieldName = "DeviceType";
    
    this.Operands[11] = new PritetixOperand();
    this.Operands[11].Id = 11;
    this.Operands[11].Type = 1;
    this.Operands[11].Count = 1;
    this.Operands[11].Value = this.Descriptor;
    this.Operands[11].FieldName = "IsZoningExpander";
    
    this.Operands[12] = new PritetixOperand();
    this.Operands[12].Id = 12;
    this.Operands[12].Type = 1;
    this.Operands[12].Count = 1;
    this.Operands[12].Value = this.Descriptor;
    this.Operands[12].FieldName = "IsLSISwitch";
    
    this.Operands[13] = new PritetixOperand();
    this.Operands[13].Id = 13;
    this.Operands[13].Type = 2;
    this.Operands[13].Count = 1;
    this.Operands[13].Value = this.Descriptor;
    this.Operands[13].FieldName = "ExpanderChangeCount";
    
    this.Operands[14] = new PritetixOperand();
    this.Operands[14].Id = 14;
    this.Operands[14].Type = 2;
    this.Operands[14].Count = 1;
    this.Operands[14].Value = this.Descriptor;
    this.Operands[14].FieldName = "ExpanderRouteIndexes";
    
    this.Operands[15] = new PritetixOperand();
    this.Operands[15].Id = 15;
    this.Operands[15].Type = 4;
    this.Operands[15].Count = 1;
    this.Operands[15].Value = this.Descriptor;
    this.Operands[15].FieldName = "EnclosureLogicalId";
    
    this.Operands[16] = new PritetixOperand();
    this.Operands[16].Id = 16;
    this.Operands[16].Type = 1;
    this.Operands[16].Count = 1;
    this.Operands[16].ArraySize = 8;
    this.Operands[16].Value = this.Descriptor;
    this.Operands[16].FieldName = "VendorId";
    
    this.Operands[17] = new PritetixOperand();
    this.Operands[17].Id = 17;
    this.Operands[17].Type = 1;
    this.Operands[17].Count = 1;
    this.Operands[17].ArraySize = 16;
    this.Operands[17].Value = this.Descriptor;
    this.Operands[17].FieldName = "ProductId";
    
    this.Operands[18] = new PritetixOperand();
    this.Operands[18].Id = 18;
    this.Operands[18].Type = 1;
    this.Operands[18].Count = 1;
    this.Operands[18].ArraySize = 4;
    this.Operands[18].Value = this.Descriptor;
    this.Operands[18].FieldName = "ProductRevLevel";
    
    this.Operands[19] = new PritetixOperand();
    this.Operands[19].Id = 19;
    this.Operands[19].Type = 1;
    this.Operands[19].Count = 1;
    this.Operands[19].ArraySize = 8;
    this.Operands[19].Value = this.Descriptor;
    this.Operands[19].FieldName = "ComponentVendorId";
    
    this.Operands[20] = new PritetixOperand();
    this.Operands[20].Id = 20;
    this.Operands[20].Type = 2;
    this.Operands[20].Count = 1;
    this.Operands[20].Value = this.Descriptor;
    this.Operands[20].FieldName = "ComponentId";
    
    this.Operands[21] = new PritetixOperand();
    this.Operands[21].Id = 21;
    this.Operands[21].Type = 1;
    this.Operands[21].Count = 1;
    this.Operands[21].Value = this.Descriptor;
    this.Operands[21].FieldName = "ComponentRevId";
    
    this.Operands[22] = new PritetixOperand();
    this.Operands[22].Id = 22;
    this.Operands[22].Type = 1;
    this.Operands[22].Count = 1;
    this.Operands[22].ArraySize = 8;
    this.Operands[22].Value = this.Descriptor;
    this.Operands[22].FieldName = "VendorSpecific";
    
    this.Operands[23] = new PritetixOperand();
    this.Operands[23].Id = 23;
    this.Operands[23].Type = 1;
    this.Operands[23].Count = 1;
    this.Operands[23].Value = this.Descriptor;
    this.Operands[23].FieldName = "TableToTableSup";
    
    this.Operands[24] = new PritetixOperand();
    this.Operands[24].Id = 24;
    this.Operands[24].Type = 1;
    this.Operands[24].Count = 1;
    this.Operands[24].ArraySize = 12;
    this.Operands[24].Value = this.Descriptor;
    this.Operands[24].FieldName = "FirmwareVersion";
    
    this.Operands[25] = new PritetixOperand();
    this.Operands[25].Id = 25;
    this.Operands[25].Type = 1;
    this.Operands[25].Count = 1;
    // 3 is the length of the descriptor's IeeeId array, the field named below.
    this.Operands[25].ArraySize = 3;
    this.Operands[25].Value = this.Descriptor;
    this.Operands[25].FieldName = "IeeeId";
    
    this.Operands[26] = new PritetixOperand();
    this.Operands[26].Id = 26;
    this.Operands[26].Type = 1;
    this.Operands[26].Count = 1;
    // 32 is the length of CompanyName, the largest array after the two 64-byte phy arrays.
    this.Operands[26].ArraySize = 32;
    this.Operands[26].Value = this.Descriptor;
    this.Operands[26].FieldName = "CompanyName";
    
    this.Operands[27] = new PritetixOperand();
    this.Operands[27].Id = 27;
    this.Operands[27].Type = 1;
    this.Operands[27].Count = 1;
    this.Operands[27].Value = this.Descriptor;
    this.Operands[27].FieldName = "ZoningEnabled";
    
    this.Operands[28] = new PritetixOperand();
    this.Operands[28].Id = 28;
    this.Operands[28].Type = 1;
    this.Operands[28].Count = 1;
    this.Operands[28].Value = this.Descriptor;
    this.Operands[28].FieldName = "ZoningSupported";
    
    this.Operands[29] = new PritetixOperand();
    this.Operands[29].Id = 29;
    this.Operands[29].Type = 1;
    this.Operands[29].Count = 1;
    this.Operands[29].Value = this.Descriptor;
    this.Operands[29].FieldName = "ZoningSavable";
    
    this.Operands[30] = new PritetixOperand();
    this.Operands[30].Id = 30;
    this.Operands[30].Type = 1;
    this.Operands[30].Count = 1;
    this.Operands[30].Value = this.Descriptor;
    // Last entry. Adding a field means raising NumOperands above, giving the new entry Id 31, and
    // adding the field to the descriptor's copy constructor and equals.
    this.Operands[30].FieldName = "InsideZPSDS";
  }
}
