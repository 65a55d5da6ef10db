/*
 * Holds one zone group: an id, a 32-byte name, and its descriptors with their counts. The copy
 * constructor deep-copies the name and every descriptor. equals compares the scalar fields and
 * name first, then the descriptors pair by pair.
 */
package SDM;

import java.util.Arrays;

//
// This class keeps the zone group information.
//
public class SdmZoneGroupInfo
{
    public long Id = 0;
    public byte[] Name = new byte[32];
    public int NumberOfDescriptors = 0;
    public int TotalPhys = 0;
    public SdmZoneGroupDescriptor[] Descriptors = new SdmZoneGroupDescriptor[0];

    public SdmZoneGroupInfo() {}

    public SdmZoneGroupInfo(SdmZoneGroupInfo info)
    {
        Id = info.Id;
        Name = info.Name.clone();
        NumberOfDescriptors = info.NumberOfDescriptors;
        Descriptors = new SdmZoneGroupDescriptor[NumberOfDescriptors];
        // TotalPhys is recomputed from the copied descriptors rather than copied. The loop runs
        // over info.Descriptors, so that array must be no longer than NumberOfDescriptors or the
        // copy throws ArrayIndexOutOfBoundsException.
        TotalPhys = 0;

        for (int i = 0; i < info.Descriptors.length; i++)
        {
            Descriptors[i] = new SdmZoneGroupDescriptor(info.Descriptors[i]);
            TotalPhys += info.Descriptors[i].NumberPhys;
        }
    }

    @Override
    public boolean equals(Object other)
    {
        boolean match = other instanceof SdmZoneGroupInfo;

        if (match)
        {
            SdmZoneGroupInfo info = (SdmZoneGroupInfo)other;

            match = (Id == info.Id) &&
                Arrays.equals(Name, info.Name) &&
                (NumberOfDescriptors == info.NumberOfDescriptors) &&
                (TotalPhys == info.TotalPhys);

            // Stops at the first unequal descriptor; both Descriptors arrays must hold at least
            // NumberOfDescriptors entries.
            for (int i = 0; (i < NumberOfDescriptors) && match; i++)
            {
                match = Descriptors[i].equals(info.Descriptors[i]);
            }
        }

        return match;
    }
}
