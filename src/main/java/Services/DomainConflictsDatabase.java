/*
 * Holds a domain's multiple-domain flag and its own copies of the conflict descriptors, made one
 * by one through the descriptor copy constructor. Both constructors go through
 * storeDomainConflicts. Equality needs the same flag and the same descriptors in the same order.
 */
package Services;

import SDM.SdmGetDomainConflictsList;
import SDM.SdmGetDomainConflictsListDescriptor;

public class DomainConflictsDatabase
{
    public boolean MultDomainFlag                               = false;    // True if this is a multiple domain error
    public SdmGetDomainConflictsListDescriptor[] Conflicts      = new SdmGetDomainConflictsListDescriptor[0];

    public DomainConflictsDatabase()
    {
    }

    /**
     * NumConflicts sets how many descriptors are copied, so list.Conflicts must have at least that
     * many entries.
     */
    public DomainConflictsDatabase(SdmGetDomainConflictsList list)
    {
        MultDomainFlag = list.MultDomainFlag;
        storeDomainConflicts(list.NumConflicts, list.Conflicts);
    }

    // Copy constructor
    public DomainConflictsDatabase(DomainConflictsDatabase source)
    {
        MultDomainFlag = source.MultDomainFlag;
        storeDomainConflicts(source.Conflicts.length, source.Conflicts);
    }

    // Copy info from source
    private void storeDomainConflicts(int numConflicts, SdmGetDomainConflictsListDescriptor[] sourceConflicts)
    {
        Conflicts = new SdmGetDomainConflictsListDescriptor[numConflicts];
        for (int i = 0; i < numConflicts; i++) {
            Conflicts[i] = new SdmGetDomainConflictsListDescriptor(sourceConflicts[i]);
        }
    }

    @Override
    public boolean equals(Object other)
    {
        boolean retVal = other instanceof DomainConflictsDatabase;

        if (retVal) {
            final DomainConflictsDatabase otherConflictsDbase = (DomainConflictsDatabase) other;

            retVal = (MultDomainFlag == otherConflictsDbase.MultDomainFlag);
            retVal = retVal && (Conflicts.length == otherConflictsDbase.Conflicts.length);

            int i = 0;
            // Stops at the first unequal pair; the length check above makes both arrays the same
            // size here.
            while (retVal && (i < otherConflictsDbase.Conflicts.length)) {
                retVal = Conflicts[i].equals(otherConflictsDbase.Conflicts[i]);
                i++;
            }
        }

        return retVal;
    }
}
