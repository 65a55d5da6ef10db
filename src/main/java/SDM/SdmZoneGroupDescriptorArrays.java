/*
 * Converts between an array of zone group descriptors and a flattened form. The flattened form has
 * one array of addresses, one of phy counts, and a single Phys array holding every descriptor's
 * phys back to back. The flattening constructor and Convert walk the descriptors in the same order
 * with a running index, so each NumberPhys entry tells how many bytes of Phys belong to that
 * descriptor.
 */
package SDM;

//
// This class converts zone group descriptors between a format with arrays and an array of structures.
//
public class SdmZoneGroupDescriptorArrays
{
    public long[] ZoningExpanderSASAddresses = new long[0];
    public int[] NumberPhys = new int[0];
    public byte[] Phys = new byte[0];

    public SdmZoneGroupDescriptorArrays(int numberOfDescriptors, int totalPhys)
    {
        allocate(numberOfDescriptors, totalPhys);
    }

    private void allocate(int numberOfDescriptors, int totalPhys)
    {
        ZoningExpanderSASAddresses = new long[numberOfDescriptors];
        NumberPhys = new int[numberOfDescriptors];
        Phys = new byte[totalPhys];
    }

    public SdmZoneGroupDescriptorArrays(SdmZoneGroupDescriptor[] descriptors)
    {
        int totalPhys = 0;

        // The first pass sizes the shared Phys array; for example, counts 2 and 3 give totalPhys
        // 5.
        for (int i = 0; i < descriptors.length; i++)
        {
            totalPhys += descriptors[i].NumberPhys;
        }

        allocate(descriptors.length, totalPhys);

        int index = 0;

        for (int i = 0; i < descriptors.length; i++)
        {
            ZoningExpanderSASAddresses[i] = descriptors[i].ZoningExpanderSASAddress;
            NumberPhys[i] = descriptors[i].NumberPhys;
            // Copies only the first NumberPhys bytes, and throws if a descriptor's Phys is shorter
            // than its NumberPhys. With counts 2 and 3, the first descriptor fills Phys[0..1] and
            // the second fills Phys[2..4].
            System.arraycopy(descriptors[i].Phys, 0, Phys, index, descriptors[i].NumberPhys);
            index += NumberPhys[i];
        }
    }

    public SdmZoneGroupDescriptor[] Convert()
    {
        SdmZoneGroupDescriptor[] descriptors = new SdmZoneGroupDescriptor[ZoningExpanderSASAddresses.length];

        int index = 0;

        for (int i = 0; i < ZoningExpanderSASAddresses.length; i++)
        {
            descriptors[i] = new SdmZoneGroupDescriptor();
            descriptors[i].ZoningExpanderSASAddress = ZoningExpanderSASAddresses[i];
            descriptors[i].NumberPhys = NumberPhys[i];
            descriptors[i].Phys = new byte[NumberPhys[i]];
            // Reads back the same slices in order; if the NumberPhys values add up to more than
            // Phys.length, arraycopy throws.
            System.arraycopy(Phys, index, descriptors[i].Phys, 0, NumberPhys[i]);
            index += NumberPhys[i];
        }

        return descriptors;
    }

    public int DetermineTotalPhys()
    {
        int totalPhys = 0;

        // NumberPhys is public and can be reassigned, so a null array counts as 0 phys, as does an
        // empty one.
        if (NumberPhys != null)
        {
            for (int i = 0; i < NumberPhys.length; i++)
            {
                totalPhys += NumberPhys[i];
            }
        }

        return totalPhys;
    }
}
