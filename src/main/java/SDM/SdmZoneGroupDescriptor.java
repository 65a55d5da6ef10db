/*
 * Holds one zone group descriptor: an expander SAS address, a phy count and a byte array of phys.
 * The copy constructor clones the phys array, so the copy shares no array with its source. equals
 * compares all three fields, and two arrays match when their contents match.
 */
package SDM;

import java.util.Arrays;

//
// This class keeps the zone group descriptor information.
//
public class SdmZoneGroupDescriptor
{
    public long ZoningExpanderSASAddress = 0;
    public int NumberPhys = 0;
    public byte[] Phys = new byte[0];

    public SdmZoneGroupDescriptor() {}

    public SdmZoneGroupDescriptor(SdmZoneGroupDescriptor descriptor)
    {
        ZoningExpanderSASAddress = descriptor.ZoningExpanderSASAddress;
        NumberPhys = descriptor.NumberPhys;
        // Throws NullPointerException if the source or its Phys is null.
        Phys = descriptor.Phys.clone();
    }

    @Override
    public boolean equals(Object other)
    {
        boolean match = other instanceof SdmZoneGroupDescriptor;

        if (match)
        {
            SdmZoneGroupDescriptor descriptor = (SdmZoneGroupDescriptor)other;

            match = (ZoningExpanderSASAddress == descriptor.ZoningExpanderSASAddress) &&
                (NumberPhys == descriptor.NumberPhys) &&
                Arrays.equals(Phys, descriptor.Phys);
        }

        return match;
    }
}
