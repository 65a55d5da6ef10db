/*
 * Holds a pair of long values, A and B. The copy constructor copies both, and equals matches only
 * another object of this type whose A and B are both equal.
 */
package SDM;

//
// This class keeps the zone set descriptor information.
//
public class SdmZoneSetDescriptor
{
    public long A = 0;
    public long B = 0;

    public SdmZoneSetDescriptor() {}

    public SdmZoneSetDescriptor(SdmZoneSetDescriptor descriptor)
    {
        A = descriptor.A;
        B = descriptor.B;
    }

    @Override
    public boolean equals(Object other)
    {
        boolean match = other instanceof SdmZoneSetDescriptor;

        if (match)
        {
            SdmZoneSetDescriptor descriptor = (SdmZoneSetDescriptor)other;

            match = (A == descriptor.A) && (B == descriptor.B);
        }

        return match;
    }
}
