/*
 * Holds one device's descriptive data as public fields: addresses, link speed, capabilities,
 * parent phy lists, identity byte arrays and capacity. The copy constructor and equals both cover
 * every field, so a new field must be added to both. Arrays are copied and compared by content,
 * not by reference.
 */
package SDM;

import java.util.Arrays;

public class SdmGetDeviceDescriptor {

    public long SASAddress = 0L;
    public byte LinkSpeed = 0;
    public SasCapabilities Capabilities = new SasCapabilities();
    public long ParentSASAddress = 0;
    public int NumberPhysToParent = 0;
    /**
     * Both phy arrays are fixed at 64 bytes whatever NumberPhysToParent holds. Since equals
     * compares all 64 bytes, unused tail entries also affect equality.
     */
    public byte PhysToParent[] = new byte[64];
    public byte PhysFromParent[] = new byte[64];
    public byte PeripheralDeviceType = 0;
    public byte VendorId[] = new byte[8];
    public byte[] ProductId = new byte[16];
    public byte[] ProductRevLevel = new byte[4];
    public int ZoneGroup = 0;
    public byte[] IeeeId = new byte[3];
    public byte[] CompanyName = new byte[32];
    public byte[] Capacity = new byte[SdmConstants.DEVICE_CAPACITY_LEN];

    public SdmGetDeviceDescriptor() {
    }

    /**
     * Clones each array so that writes to the copy never reach rhs, and builds a new
     * SasCapabilities from rhs's instead of sharing it. A null rhs throws NullPointerException on
     * the first field read.
     */
    public SdmGetDeviceDescriptor(SdmGetDeviceDescriptor rhs) {
        this();
        SASAddress = rhs.SASAddress;
        LinkSpeed = rhs.LinkSpeed;
        Capabilities = new SasCapabilities(rhs.Capabilities);
        ParentSASAddress = rhs.ParentSASAddress;
        NumberPhysToParent = rhs.NumberPhysToParent;
        PhysToParent = rhs.PhysToParent.clone();
        PhysFromParent = rhs.PhysFromParent.clone();
        PeripheralDeviceType = rhs.PeripheralDeviceType;
        VendorId = rhs.VendorId.clone();
        ProductId = rhs.ProductId.clone();
        ProductRevLevel = rhs.ProductRevLevel.clone();
        ZoneGroup = rhs.ZoneGroup;
        IeeeId = rhs.IeeeId.clone();
        CompanyName = rhs.CompanyName.clone();
        Capacity = rhs.Capacity.clone();
    }

    @Override
    public boolean equals(Object o) {
        // A null or foreign-typed argument fails instanceof, so the method returns false without
        // reading any field. After that, each test short-circuits on the first mismatch.
        boolean rc = o instanceof SdmGetDeviceDescriptor;
        if (rc) {
            SdmGetDeviceDescriptor rhs = (SdmGetDeviceDescriptor) o;
            rc = SASAddress == rhs.SASAddress;
            rc = rc && LinkSpeed == rhs.LinkSpeed;
            rc = rc && Capabilities.equals(rhs.Capabilities);
            rc = rc && ParentSASAddress == rhs.ParentSASAddress;
            rc = rc && NumberPhysToParent == rhs.NumberPhysToParent;
            rc = rc && Arrays.equals(PhysToParent, rhs.PhysToParent);
            rc = rc && Arrays.equals(PhysFromParent, rhs.PhysFromParent);
            rc = rc && PeripheralDeviceType == rhs.PeripheralDeviceType;
            rc = rc && Arrays.equals(VendorId, rhs.VendorId);
            rc = rc && Arrays.equals(ProductId, rhs.ProductId);
            rc = rc && Arrays.equals(ProductRevLevel, rhs.ProductRevLevel);
            rc = rc && ZoneGroup == rhs.ZoneGroup;
            rc = rc && Arrays.equals(IeeeId, rhs.IeeeId);
            rc = rc && Arrays.equals(CompanyName, rhs.CompanyName);
            rc = rc && Arrays.equals(Capacity, rhs.Capacity);
        }
        return rc;
    }
}
