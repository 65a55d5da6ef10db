/*
 * Holds every value of one expander that a GET_EXPANDER response can carry, as public fields. Its
 * byte arrays are preallocated to the fixed lengths that the response operands declare. The copy
 * constructor and equals both walk all 31 fields, so a new field must be added to both and to the
 * operand list in SdmGetExpander.
 */
package SDM;

import java.util.Arrays;

public class SdmGetExpanderDescriptor
{
  public long SASAddress = 0L;
  public int TotalNumberPhys = 0;
  public int NumberVirtualPhys = 0;
  public long ParentSASAddress = 0L;
  public int NumberPhysToParent = 0;
  /**
   * Arrays are created when the object is initialized, so a fresh descriptor already has the right
   * lengths: 64 here, then 8, 16, 4, 8, 8, 12, 3 and 32 below. Replacing one with an array of
   * another length breaks its match with the operand's ArraySize.
   */
  public byte[] PhysToParent = new byte[64];
  public byte[] PhysFromParent = new byte[64];
  public boolean ConfigurableRouteTable = false;
  public boolean Configuring = false;
  public boolean SAS11Format = false;
  public byte DeviceType = 0;
  public boolean IsZoningExpander = false;
  public boolean IsLSISwitch = false;
  public int ExpanderChangeCount = 0;
  public int ExpanderRouteIndexes = 0;
  public long EnclosureLogicalId = 0L;
  public byte[] VendorId = new byte[8];
  public byte[] ProductId = new byte[16];
  public byte[] ProductRevLevel = new byte[4];
  public byte[] ComponentVendorId = new byte[8];
  public int ComponentId = 0;
  public int ComponentRevId = 0;
  public byte[] VendorSpecific = new byte[8];
  public int TableToTableSup = 0;
  public byte[] FirmwareVersion = new byte[12];
  public byte[] IeeeId = new byte[3];
  public byte[] CompanyName = new byte[32];
  public int ZoningEnabled = 0;
  public boolean ZoningSupported = false;
  public boolean ZoningSavable = false;
  public boolean InsideZPSDS = false;
  
  public SdmGetExpanderDescriptor() {}
  
  /**
   * Copies scalar fields by value and clones each byte array, so the new descriptor shares no
   * array with aDescriptor. A null aDescriptor, or a null array field inside it, throws
   * NullPointerException.
   */
  public SdmGetExpanderDescriptor(SdmGetExpanderDescriptor aDescriptor)
  {
    this.SASAddress = aDescriptor.SASAddress;
    this.TotalNumberPhys = aDescriptor.TotalNumberPhys;
    this.NumberVirtualPhys = aDescriptor.NumberVirtualPhys;
    this.ParentSASAddress = aDescriptor.ParentSASAddress;
    this.NumberPhysToParent = aDescriptor.NumberPhysToParent;
    this.PhysToParent = aDescriptor.PhysToParent.clone();
    this.PhysFromParent = aDescriptor.PhysFromParent.clone();
    this.ConfigurableRouteTable = aDescriptor.ConfigurableRouteTable;
    this.Configuring = aDescriptor.Configuring;
    this.SAS11Format = aDescriptor.SAS11Format;
    this.DeviceType = aDescriptor.DeviceType;
    this.IsZoningExpander = aDescriptor.IsZoningExpander;
    this.IsLSISwitch = aDescriptor.IsLSISwitch;
    this.ExpanderChangeCount = aDescriptor.ExpanderChangeCount;
    this.ExpanderRouteIndexes = aDescriptor.ExpanderRouteIndexes;
    this.EnclosureLogicalId = aDescriptor.EnclosureLogicalId;
    this.VendorId = aDescriptor.VendorId.clone();
    this.ProductId = aDescriptor.ProductId.clone();
    this.ProductRevLevel = aDescriptor.ProductRevLevel.clone();
    this.ComponentVendorId = aDescriptor.ComponentVendorId.clone();
    this.ComponentId = aDescriptor.ComponentId;
    this.ComponentRevId = aDescriptor.ComponentRevId;
    this.VendorSpecific = aDescriptor.VendorSpecific.clone();
    this.TableToTableSup = aDescriptor.TableToTableSup;
    this.FirmwareVersion = aDescriptor.FirmwareVersion.clone();
    this.IeeeId = aDescriptor.IeeeId.clone();
    this.CompanyName = aDescriptor.CompanyName.clone();
    this.ZoningEnabled = aDescriptor.ZoningEnabled;
    this.ZoningSupported = aDescriptor.ZoningSupported;
    this.ZoningSavable = aDescriptor.ZoningSavable;
    this.InsideZPSDS = aDescriptor.InsideZPSDS;
  }
  
  /**
   * Compares all fields by value, using Arrays.equals so that two byte arrays count as equal when
   * their contents match, even if they are different objects. A null or non-descriptor argument
   * fails the instanceof test and yields false without reaching the cast. Example: two descriptors
   * that differ only in CompanyName[0] compare unequal.
   */
  public boolean equals(Object aObject)
  {
    boolean isEqual = aObject instanceof SdmGetExpanderDescriptor;
    if (isEqual)
    {
      SdmGetExpanderDescriptor other = (SdmGetExpanderDescriptor)aObject;
      // The && chain stops at the first field that differs; the order of the terms changes only
      // how much work is done, not the result.
      isEqual = (this.SASAddress == other.SASAddress) && (this.TotalNumberPhys == other.TotalNumberPhys) && (this.NumberVirtualPhys == other.NumberVirtualPhys) && (this.ParentSASAddress == other.ParentSASAddress) && (this.NumberPhysToParent == other.NumberPhysToParent) && (Arrays.equals(this.PhysToParent, other.PhysToParent)) && (Arrays.equals(this.PhysFromParent, other.PhysFromParent)) && (this.ConfigurableRouteTable == other.ConfigurableRouteTable) && (this.Configuring == other.Configuring) && (this.SAS11Format == other.SAS11Format) && (this.DeviceType == other.DeviceType) && (this.IsZoningExpander == other.IsZoningExpander) && (this.IsLSISwitch == other.IsLSISwitch) && (this.ExpanderChangeCount == other.ExpanderChangeCount) && (this.ExpanderRouteIndexes == other.ExpanderRouteIndexes) && (this.EnclosureLogicalId == other.EnclosureLogicalId) && (Arrays.equals(this.VendorId, other.VendorId)) && (Arrays.equals(this.ProductId, other.ProductId)) && (Arrays.equals(this.ProductRevLevel, other.ProductRevLevel)) && (Arrays.equals(this.ComponentVendorId, other.ComponentVendorId)) && (this.ComponentId == other.ComponentId) && (this.ComponentRevId == other.ComponentRevId) && (Arrays.equals(this.VendorSpecific, other.VendorSpecific)) && (this.TableToTableSup == other.TableToTableSup) && (Arrays.equals(this.FirmwareVersion, other.FirmwareVersion)) && (Arrays.equals(this.IeeeId, other.IeeeId)) && (Arrays.equals(this.CompanyName, other.CompanyName)) && (this.ZoningEnabled == other.ZoningEnabled) && (this.ZoningSupported == other.ZoningSupported) && (this.ZoningSavable == other.ZoningSavable) && (this.InsideZPSDS == other.InsideZPSDS);
    }
    return isEqual;
  }
}
