/*
 * Holds one domain's id and its own array of conflict references cut from a larger shared array;
 * equality compares the id and the values in order.
 */
package Services;

import java.util.Arrays;

public class DomainConflictRefInfo
{
    public int DomainId     = 0;
    public int[] Refs       = new int[0];

    public DomainConflictRefInfo(int domainId, int numRefs, int[] allRefs, int startRef)
    {
        DomainId = domainId;
        Refs = new int[numRefs];
        // Throws IndexOutOfBoundsException if startRef plus numRefs runs past the end of allRefs.
        System.arraycopy(allRefs, startRef, Refs, 0, numRefs);
    }

    // Copy constructor
    public DomainConflictRefInfo(DomainConflictRefInfo source)
    {
        // Reading the source's whole array from offset 0 gives the copy a separate array.
        this(source.DomainId, source.Refs.length, source.Refs, 0);
    }

    @Override
    public boolean equals(Object other)
    {
        boolean retVal = other instanceof DomainConflictRefInfo;

        if (retVal) {
            final DomainConflictRefInfo otherRefInfo = (DomainConflictRefInfo) other;

            retVal = (DomainId == otherRefInfo.DomainId);
            retVal = retVal && (Refs.length == otherRefInfo.Refs.length);
            if (retVal) {
                retVal = Arrays.equals(Refs, otherRefInfo.Refs);
            }
        }

        return retVal;
    }
}
