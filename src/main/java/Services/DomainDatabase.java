/*
 * Builds a snapshot of domains from per-index replies and indexes them by handle and by bound id.
 * It also records which domains are enabled, and compares two snapshots to report what changed in
 * the enabled domains and in a selected domain. Each DomainInfo is placed in Domains before
 * updateEnabledDomains registers it, so the tables and EnabledDomains hold positions in Domains.
 * FindDifferences takes its Old fields from this database and its New fields from the database
 * passed in.
 */
package Services;

import SDM.SdmGetDomain;
import SDM.SdmGetDomainConflictRefList;
import SDM.SdmGetDomainConflictsList;
import SDM.SdmGetDomainList;

import Utils.StringUtils;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

public final class DomainDatabase
{
    public DomainInfo[] Domains                         = new DomainInfo[0];
    public DomainConflictRefDatabase ConflictRefDbase   = new DomainConflictRefDatabase();
    /**
     * Indices into Domains of enabled domains, in ascending order because domains are registered
     * in index order.
     */
    public Vector<Integer> EnabledDomains               = new Vector<Integer>();

    // Store Domain index keyed to Domain handle/id
    private Hashtable<Integer, Integer> domainHandleHash = new Hashtable<Integer, Integer>();
    /**
     * Only domains with Id greater than 0 are entered here; unbound ones can be found by handle
     * only.
     */
    private Hashtable<Integer, Integer> domainIdHash = new Hashtable<Integer, Integer>();

    public DomainDatabase()
    {
    }

    public DomainDatabase(SdmGetDomainList sdmGetDomainList,
            SdmGetDomain[] sdmGetDomainReply,
            SdmGetDomainConflictsList[] conflictsList,
            SdmGetDomainConflictRefList sdmGetDomainConflictRefList)
    {
        this();

        // The three arrays are read by the same index i, so sdmGetDomainReply and conflictsList
        // must each have at least NumDatabases entries. Without a list or reply, Domains stays
        // empty but the conflict reference database is still built.
        if ((sdmGetDomainList != null) && (sdmGetDomainReply != null)) {
            Domains = new DomainInfo[sdmGetDomainList.NumDatabases];
            for (int i = 0; i < sdmGetDomainList.NumDatabases; i++) {
                Domains[i] = new DomainInfo(sdmGetDomainList.Descriptors[i],
                        sdmGetDomainReply[i].Descriptor, conflictsList[i]);
                updateEnabledDomains(i);
            }
        }

        ConflictRefDbase = new DomainConflictRefDatabase(sdmGetDomainConflictRefList);
    }

    // Copy constructor
    public DomainDatabase(DomainDatabase source)
    {
        this();

        Domains = new DomainInfo[source.Domains.length];
        for (int i = 0; i < source.Domains.length; i++) {
            Domains[i] = new DomainInfo(source.Domains[i]);
            updateEnabledDomains(i);
        }

        ConflictRefDbase = new DomainConflictRefDatabase(source.ConflictRefDbase);
    }

    /**
     * Must run after Domains[domainIndex] is set. If two domains share a handle or id, the later
     * index replaces the earlier one in the table.
     */
    private void updateEnabledDomains(int domainIndex)
    {
        if (Domains[domainIndex].Enable) {
            EnabledDomains.add(domainIndex);
        }
        domainHandleHash.put(Domains[domainIndex].Handle, domainIndex);

        // If associated with valid domain, keyed to Domain Id as well
        if (Domains[domainIndex].Id > 0) {
            domainIdHash.put(Domains[domainIndex].Id, domainIndex);
        }
    }

    /**
     * Returns -1 when no domain has the handle.
     */
    public int GetDomainIndex(int handle)
    {
        int retVal = -1;

        Integer foundIndex = domainHandleHash.get(handle);
        if (foundIndex != null) {
            retVal = foundIndex.intValue();
        }

        return retVal;
    }

    public int GetDomainIdIndex(int domainId)
    {
        int retVal = -1;

        Integer foundIndex = domainIdHash.get(domainId);
        if (foundIndex != null) {
            retVal = foundIndex.intValue();
        }

        return retVal;
    }

    /**
     * Converts a position in Domains into a position in EnabledDomains, or -1 if that domain is
     * not enabled; with EnabledDomains [0, 2, 3], index 2 maps to 1.
     */
    public int GetEnabledDomainIndex(int domainIndex)
    {
        return EnabledDomains.indexOf(domainIndex);
    }

    public DomainInfo GetDomainInfo(int handle)
    {
        DomainInfo retVal = null;

        int domainIndex = GetDomainIndex(handle);
        if (domainIndex >= 0) {
            retVal = Domains[domainIndex];
        }

        return retVal;
    }

    /**
     * Scanning stops at the first domain that reports conflicts.
     */
    public boolean HasConflicts()
    {
        boolean retVal = false;

        int domainIndex = 0;
        while ((!retVal) && (domainIndex < Domains.length)) {
            retVal = Domains[domainIndex].HasConflicts();
            domainIndex++;
        }

        return retVal;
    }

    @Override
    public boolean equals(Object other)
    {
        return equals(other, true);
    }

    /**
     * With compareNames false, each domain's alias and device names are ignored. EnabledDomains
     * and the tables are not compared directly because they follow from Domains.
     */
    public boolean equals(Object other, boolean compareNames)
    {
        boolean retVal = other instanceof DomainDatabase;

        if (retVal) {
            final DomainDatabase otherDomainDbase = (DomainDatabase) other;

            retVal = (Domains.length == otherDomainDbase.Domains.length);
            retVal = retVal && ConflictRefDbase.equals(otherDomainDbase.ConflictRefDbase);

            int i = 0;
            while(retVal && (i < Domains.length)) {
                retVal = Domains[i].equals(otherDomainDbase.Domains[i], compareNames);
                i++;
            }
        }

        return retVal;
    }

    public DomainDifferences FindDifferences(int selectedDomainHandle, DomainDatabase oldDomainDbase)
    {
        DomainDifferences retVal = new DomainDifferences();

        // Traverse both enabled domain lists to determine if anything changed
        retVal.EnabledDomainsChanged = false;
        int numEnabledDomains = this.EnabledDomains.size();
        int oldNumEnabledDomains = oldDomainDbase.EnabledDomains.size();

        // If the number of enabled domains differ, ...
        retVal.EnabledDomainsChanged = (numEnabledDomains != oldNumEnabledDomains);

        // Compares enabled domains position by position, ignoring names, only while the counts
        // match; the first difference stops the loop.
        int i = 0;
        while ((!retVal.EnabledDomainsChanged) && (i < oldDomainDbase.EnabledDomains.size())) {
            int oldDomainIndex = oldDomainDbase.EnabledDomains.get(i).intValue();
            DomainInfo oldDomain = oldDomainDbase.Domains[oldDomainIndex];
            int domainIndex = this.EnabledDomains.get(i).intValue();
            retVal.EnabledDomainsChanged = !oldDomain.equals(Domains[domainIndex], false);
            i++;
        }

        // Check to see if there were no enabled domains and new enabled domains are now available
        retVal.EnabledDomainsNowPresent = ((numEnabledDomains < 1) && (oldNumEnabledDomains >= 1));

        // Initialize flags for selected domain changes (assume selected domain was
        // never one that was 'enabled')
        retVal.SelectedDomainEnabled = true;
        // Starts as removed when this database has enabled domains and the other has none; the
        // handle lookups below can override it.
        retVal.SelectedDomainRemoved = ((numEnabledDomains >= 1) && (oldNumEnabledDomains < 1));
        retVal.SelectedDomainRenamed = false;
        retVal.SelectedDomainRebound = false;
        retVal.SelectedDomainAccessPointChanged = false;

        // Default position in the other database's enabled list: its first enabled domain that is
        // bound, or 0. It is kept unless the selected handle names an enabled domain there.
        retVal.SelectedDomainIndex = findFirstEnabledBoundDomain(oldDomainDbase);
        int selectedDomainIndex = this.GetDomainIndex(selectedDomainHandle);
        DomainInfo selectedDomain = null;
        if (selectedDomainIndex >= 0) {
            selectedDomain = Domains[selectedDomainIndex];
            retVal.SelectedDomainNameOld = StringUtils.ByteArrayToString(selectedDomain.Name);
            retVal.SelectedDomainIdOld = selectedDomain.Id;
            retVal.SelectedDomainAccessPointOld = selectedDomain.AccessPoint;
        }

        // See if SelectedDomain is still available in OldDomainDbase
        int oldDomainIndex = oldDomainDbase.GetDomainIndex(selectedDomainHandle);
        // When the other database has the handle, the domain is not removed. Its rename, rebind
        // and access point checks compare the two copies, and each check is false if this database
        // lacks the handle.
        if (oldDomainIndex >= 0) {
            DomainInfo oldSelectedDomain = oldDomainDbase.Domains[oldDomainIndex];
            retVal.SelectedDomainRemoved = false;
            retVal.SelectedDomainEnabled = oldSelectedDomain.Enable;
            if (oldSelectedDomain.Enable) {
                retVal.SelectedDomainRenamed = (selectedDomain != null) && !Arrays.equals(oldSelectedDomain.Name, selectedDomain.Name);
                retVal.SelectedDomainRebound = (selectedDomain != null) && (oldSelectedDomain.Id != selectedDomain.Id);
                retVal.SelectedDomainAccessPointChanged = (selectedDomain != null) && !oldSelectedDomain.AccessPoint.equals(selectedDomain.AccessPoint);

                // Lookup the Enabled Domain index from the index found in OldDomainDbase
                retVal.SelectedDomainIndex = oldDomainDbase.GetEnabledDomainIndex(oldDomainIndex);
            }
        } else if (selectedDomainIndex >= 0) {
            // It was still present in this Domain database (and not present in
            // OldDomainDbase as tested above),
            // so it had to have been removed
            retVal.SelectedDomainRemoved = true;
        }

        // Get some old information if SelectedDomainIndex is valid
        if ((retVal.SelectedDomainIndex >= 0) && (retVal.SelectedDomainIndex < oldNumEnabledDomains)) {
            // The range check above skips this when the other database has no enabled domains, so
            // the New fields keep their defaults. Otherwise they describe the domain at
            // SelectedDomainIndex, which may be the default domain rather than the selected one.
            int domainIndex = oldDomainDbase.EnabledDomains.get(retVal.SelectedDomainIndex).intValue();
            DomainInfo newDomain = oldDomainDbase.Domains[domainIndex];
            retVal.SelectedDomainNameNew = StringUtils.ByteArrayToString(newDomain.Name);
            retVal.SelectedDomainIdNew = newDomain.Id;
            retVal.SelectedDomainAccessPointNew = newDomain.AccessPoint;
        }

        return retVal;
    }

    public int FindFirstEnabledBoundDomain()
    {
        return findFirstEnabledBoundDomain(this);
    }

    /**
     * Returns a position in domainDbase.EnabledDomains, not a Domains index: for EnabledDomains
     * [1, 4] where Domains[1].Id is 0 and Domains[4].Id is 7, it returns 1. It returns 0 when no
     * enabled domain is bound, including when the list is empty.
     */
    private int findFirstEnabledBoundDomain(DomainDatabase domainDbase)
    {
        int retVal = 0;

        // As long as there is no bound domain in our lists, return the first index
        int i = 0;
        while (i < domainDbase.EnabledDomains.size()) {
            int domainIndex = domainDbase.EnabledDomains.get(i).intValue();
            if ((domainIndex >= 0) && (domainIndex < domainDbase.Domains.length)
                    && (domainDbase.Domains[domainIndex].Id > 0)) {
                retVal = i;
                break;
            }
            i++;
        }

        return retVal;
    }

    /**
     * Domains other than the selected one get null, which leaves their names empty with SAS
     * address 0; an unknown handle (index -1) gives every domain null.
     */
    public void SetAliasDatabase(AliasDatabase aliasDbase, int selectedDomainHandle)
    {
        int selectedDomainIndex = GetDomainIndex(selectedDomainHandle);

        for (int i = 0; i < Domains.length; i++) {
            if (i == selectedDomainIndex) {
                Domains[i].SetAliasDatabase(aliasDbase);
            } else {
                // For domains that were not selected, an alias database
                // isn't needed
                Domains[i].SetAliasDatabase(null);
            }
        }
    }
}
