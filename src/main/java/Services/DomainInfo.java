/*
 * Extends a domain descriptor with list data (handle, enable flag, name, status), an access point
 * text worked out once at construction, a copy of its conflict list, and alias-resolved names for
 * its root expander and HBA. The names start empty and are filled by SetAliasDatabase, which
 * DomainDatabase calls for each domain. equals can leave those names out, so snapshots can be
 * compared on their structure alone. The SasDevicesInterface and EnvironmentalsDatabaseInterface
 * methods return fixed values.
 */
package Services;

import SDM.SdmGetDomainConflictsList;
import SDM.SdmGetDomainDescriptor;
import SDM.SdmGetDomainListDescriptor;
import SDM.SdmGetEnvironmentals;

import Utils.Resource;
import Utils.StringUtils;

import java.util.Arrays;

public final class DomainInfo extends SdmGetDomainDescriptor implements SasDevicesInterface,
        EnvironmentalsDatabaseInterface
{
    public int Handle                       = 0;
    public boolean Enable                   = false;
    public byte[] Name                      = new byte[24];  // Domain name
    public int Status                       = 1;
    public String AccessPoint               = "";       // Interface that Domain is bound to
    public DomainConflictsDatabase ConflictsDbase  = new DomainConflictsDatabase();

    public AliasAndDeviceNames RootExpanderNames    = new AliasAndDeviceNames();
    public AliasAndDeviceNames HBANames             = new AliasAndDeviceNames();

    protected DomainInfo(SdmGetDomainListDescriptor domainDescriptor, SdmGetDomainDescriptor newDomainInfo,
            SdmGetDomainConflictsList conflictList)
    {
        super(newDomainInfo);

        Handle = domainDescriptor.Handle;
        Enable = domainDescriptor.Enable;
        // Cloned so later changes to the descriptor's array do not reach this domain.
        Name = domainDescriptor.Name.clone();
        Status = domainDescriptor.Status;

        String tempAccessPoint = "";
        // An Id above 0 means bound; AddressType 1 shows the IP address, and any other type shows
        // the HBA name.
        if (Id > 0) {
            switch (newDomainInfo.AddressType) {
                case 1:
                    // tempAccessPoint is the IP address of the access
                    // point that the Domain is bound to
                    tempAccessPoint = StringUtils.ByteArrayToString(newDomainInfo.IPAddress);
                    break;
                default:
                    if (newDomainInfo.HBASASAddress == 0) {
                        tempAccessPoint = StringUtils.ByteArrayToString(newDomainInfo.HBAName);
                    } else {
                        // Appends the SAS address as 16 zero-padded hex digits; for example, name
                        // hba0 with address 0x5000 gives "hba0 0000000000005000".
                        tempAccessPoint = String.format("%1$s %2$016x", StringUtils.ByteArrayToString(newDomainInfo.HBAName),
                                newDomainInfo.HBASASAddress);
                    }
            }
        } else {
            // Unbound domains show the UNBOUND_LABEL resource text, with "Unbound" as its default.
            tempAccessPoint = Resource.getString("UNBOUND_LABEL", "Unbound");
        }
        AccessPoint = tempAccessPoint;

        ConflictsDbase = new DomainConflictsDatabase(conflictList);
    }

    // Copy constructor
    protected DomainInfo(DomainInfo source)
    {
        super(source);

        Handle = source.Handle;
        Enable = source.Enable;
        Name = source.Name.clone();
        Status = source.Status;
        AccessPoint = source.AccessPoint;
        ConflictsDbase = new DomainConflictsDatabase(source.ConflictsDbase);
        // The name holders are rebuilt from the source's alias database rather than shared.
        RootExpanderNames = new AliasAndDeviceNames(source.RootExpanderNames);
        HBANames = new AliasAndDeviceNames(source.HBANames);
    }

    /**
     * Only unbound domains (Id below 1) report conflicts, and only when their conflict list is
     * non-empty.
     */
    public boolean HasConflicts()
    {
        return ((Id < 1) && (ConflictsDbase.Conflicts.length > 0));
    }

    /**
     * A null database gives empty names with SAS address 0.
     */
    public void SetAliasDatabase(AliasDatabase aliasDbase)
    {
        RootExpanderNames = new AliasAndDeviceNames(aliasDbase, RootSASAddress);
        HBANames = new AliasAndDeviceNames(aliasDbase, HBASASAddress);
    }

    @Override
    public boolean equals(Object other)
    {
        return equals(other, true);
    }

    public boolean equals(Object other, boolean compareNames)
    {
        boolean retVal = other instanceof DomainInfo;

        if (retVal) {
            final DomainInfo otherDomain = (DomainInfo) other;

            // With compareNames false, the root expander and HBA names are left out, since they
            // depend on the alias database set afterwards.
            retVal = super.equals(otherDomain) && (Handle == otherDomain.Handle) && (Enable == otherDomain.Enable)
                    && Arrays.equals(Name, otherDomain.Name) && (Status == otherDomain.Status)
                    && AccessPoint.equals(otherDomain.AccessPoint) && ConflictsDbase.equals(otherDomain.ConflictsDbase);

            if (retVal && compareNames) {
                retVal = RootExpanderNames.equals(otherDomain.RootExpanderNames)
                        && HBANames.equals(otherDomain.HBANames);

            }
        }

        return retVal;
    }

    // Implementing SasDevicesInterface methods
    @Override
    public long GetSasAddress()
    {
        // A domain gives no SAS address of its own through this interface, so 0 is returned for
        // both its address and its parent's.
        return 0;
    }

    @Override
    public String GetClassName()
    {
        // Since the class is final, this is always "Services.DomainInfo".
        return getClass().getName();
    }

    @Override
    public long GetParentSasAddress()
    {
        return 0;
    }

    @Override
    public boolean IsVirtual(PhyDatabase phyDbase)
    {
        return false;
    }

    @Override
    public PhyDatabase GetPhyDatabase()
    {
        return null;
    }

    @Override
    // EnvironmentalsDatabaseInterface methods
    public EnvironmentalsDatabase GetEnvironmentalsDatabase()
    {
        return null;
    }

    @Override
    public void SetEnvironmentalsDatabase(SdmGetEnvironmentals newEnvDbase, int domainIndex)
    {
    }
}
