/*
 * Splits a flat conflict reference list into one DomainConflictRefInfo per domain. Each domain's
 * count in DomainRefs selects the next run of entries in Refs, so the runs must appear in the same
 * order as DomainIds. Copying and equality both work entry by entry in that order.
 */
package Services;

import SDM.SdmGetDomainConflictRefList;

public class DomainConflictRefDatabase
{
    public DomainConflictRefInfo[] RefInfo   = new DomainConflictRefInfo[0];

    public DomainConflictRefDatabase()
    {
    }

    public DomainConflictRefDatabase(SdmGetDomainConflictRefList list)
    {
        if (list != null) {
            RefInfo = new DomainConflictRefInfo[list.NumDomains];

            // Running offset into the shared Refs array; with DomainRefs {2, 3}, domain 0 takes
            // entries 0 to 1 and domain 1 takes entries 2 to 4.
            int startRef = 0;
            for (int i = 0; i < list.NumDomains; i++) {
                RefInfo[i] = new DomainConflictRefInfo(list.DomainIds[i], list.DomainRefs[i], list.Refs, startRef);
                startRef += list.DomainRefs[i];
            }
        }
    }

    // Copy constructor
    public DomainConflictRefDatabase(DomainConflictRefDatabase source)
    {
        RefInfo = new DomainConflictRefInfo[source.RefInfo.length];
        for (int i = 0; i < source.RefInfo.length; i++) {
            RefInfo[i] = new DomainConflictRefInfo(source.RefInfo[i]);
        }
    }

    @Override
    public boolean equals(Object other)
    {
        boolean retVal = other instanceof DomainConflictRefDatabase;

        if (retVal) {
            final DomainConflictRefDatabase otherConflictRefDbase = (DomainConflictRefDatabase) other;

            retVal = (RefInfo.length == otherConflictRefDbase.RefInfo.length);
            for (int i = 0; (i < otherConflictRefDbase.RefInfo.length && retVal); i++) {
                retVal = RefInfo[i].equals(otherConflictRefDbase.RefInfo[i]);
            }
        }

        return retVal;
    }
}
