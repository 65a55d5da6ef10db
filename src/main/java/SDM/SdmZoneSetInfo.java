/*
 * Holds one zone set: an id, a 32-byte name and its zone set descriptors. The copy constructor
 * clones the name and copies each descriptor into a new object. equals compares id, name contents
 * and count, then compares descriptors pair by pair, stopping at the first mismatch.
 */
package SDM;

import java.util.Arrays;

//
// This class keeps the zone set information.
//
public class SdmZoneSetInfo
{
    public long Id = 0;
    public byte[] Name = new byte[32];
    public int NumberOfDescriptors = 0;
    public SdmZoneSetDescriptor[] Descriptors = new SdmZoneSetDescriptor[0];

    public SdmZoneSetInfo() {}

    public SdmZoneSetInfo(SdmZoneSetInfo info)
    {
        Id = info.Id;
        Name = info.Name.clone();
        NumberOfDescriptors = info.NumberOfDescriptors;
        Descriptors = new SdmZoneSetDescriptor[NumberOfDescriptors];

        // Walks info.Descriptors, so that array must not be longer than NumberOfDescriptors or the
        // copy throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < info.Descriptors.length; i++)
        {
            Descriptors[i] = new SdmZoneSetDescriptor(info.Descriptors[i]);
        }
    }

    @Override
    public boolean equals(Object other)
    {
        boolean match = other instanceof SdmZoneSetInfo;

        if (match)
        {
            SdmZoneSetInfo info = (SdmZoneSetInfo)other;

            match = (Id == info.Id) &&
                Arrays.equals(Name, info.Name) &&
                (NumberOfDescriptors == info.NumberOfDescriptors);

            for (int i = 0; (i < NumberOfDescriptors) && match; i++)
            {
                match = Descriptors[i].equals(info.Descriptors[i]);
            }
        }

        return match;
    }
}
