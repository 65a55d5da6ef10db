/*
 * Extends a PHY descriptor with the attached device's type text, a port number, a switch flag and
 * name records for both the expander and attached SAS addresses. The first constructor derives the
 * type text by looking up the attached address in the expander database. The name records start
 * default-constructed and are filled only by SetAliasDatabase. equals can leave the names out, and
 * against a plain descriptor it compares only the inherited fields.
 */
package Services;

import SDM.SasDeviceType;
import SDM.SdmGetPhyDescriptor;

import Utils.DeviceHash;

public final class PhyInfo extends SdmGetPhyDescriptor
{
    public int PortId = 0;
    public boolean AttachedIsLSISwitch = false;
    public String AttachedDeviceTypeString = "";
    public AliasAndDeviceNames ExpanderNames = new AliasAndDeviceNames();
    public AliasAndDeviceNames AttachedDeviceNames = new AliasAndDeviceNames();
    public String invalidTtoTLink = "-";


    protected PhyInfo(ExpanderDatabase expanderDb, SdmGetPhyDescriptor desc)
    {
        super(desc);
        
        AttachedIsLSISwitch = false;        
        
        // Find the device info; device types 2 and 3 are expanders
        if (AttachedDeviceType == 2 ||
            AttachedDeviceType == 3)
        {
            // Expander
            ExpanderInfo expIn = expanderDb.FindExpander(AttachedSASAddress);
            // An expander not found in the database keeps the switch flag false, so its type text
            // is built as a non-switch expander.
            if (expIn != null)
            {
                AttachedIsLSISwitch = expIn.IsLSISwitch;
            }
            AttachedDeviceTypeString = SasDeviceType.toString(AttachedIsLSISwitch, AttachedDeviceType);
        }
        else
        {
            // Find end device info
            EndDeviceInfo tmpDevice = expanderDb.FindEndDevice(AttachedSASAddress);

            if (tmpDevice != null)
            {
                AttachedDeviceTypeString = tmpDevice.DeviceTypeString;
            }
            else
            {
                // Neither an expander type nor a known end device: the type text falls back to the
                // DeviceHash string keyed UNKNOWN_DEVICE.
                AttachedDeviceTypeString = DeviceHash.GetString("UNKNOWN_DEVICE");
            }
        }
    }

    protected PhyInfo(PhyInfo copy)
    {
        super(copy);

        PortId = copy.PortId;
        AttachedIsLSISwitch = copy.AttachedIsLSISwitch;
        AttachedDeviceTypeString = copy.AttachedDeviceTypeString;
        // New name objects are built from the source's, so the copy does not hold the same name
        // instances as the source.
        ExpanderNames = new AliasAndDeviceNames(copy.ExpanderNames);
        AttachedDeviceNames = new AliasAndDeviceNames(copy.AttachedDeviceNames);
    }    

    public boolean IsEnabled()
    {
        // Only a LinkSpeed of 1 reports disabled; every other value, 0 included, reports enabled.
        return (LinkSpeed != 1);
    }

    public void SetAliasDatabase(AliasDatabase aliasDb)
    {
        // Both lookups use the current SAS addresses, so this must be called again after an
        // address changes.
        ExpanderNames = new AliasAndDeviceNames(aliasDb, ExpanderSASAddress);
        AttachedDeviceNames = new AliasAndDeviceNames(aliasDb, AttachedSASAddress);
    }

    @Override
    public boolean equals(Object obj)
    {
        // The default comparison includes the name records.
        return equals(obj, true);
    }

    public boolean equals(Object obj, boolean compareNames)
    {
        boolean isEqual = false;
        if (obj instanceof PhyInfo)
        {
            PhyInfo that = (PhyInfo)obj;
            isEqual = super.equals(that) &&
                      (this.PortId == that.PortId) &&
                      (this.AttachedIsLSISwitch == that.AttachedIsLSISwitch) &&
                      this.AttachedDeviceTypeString.equals(that.AttachedDeviceTypeString);
            // Names are compared only after every other field already matches.
            if (isEqual && compareNames)
            {
                isEqual = this.ExpanderNames.equals(that.ExpanderNames) &&
                          this.AttachedDeviceNames.equals(that.AttachedDeviceNames);
            }
        }
        else if (obj instanceof SdmGetPhyDescriptor)
        {
            SdmGetPhyDescriptor that = (SdmGetPhyDescriptor)obj;
            // Against a plain descriptor, the extra PhyInfo fields are ignored.
            isEqual = super.equals(that);
        }
        return isEqual;
    }    
}
