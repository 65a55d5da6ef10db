/*
 * Holds an EndDeviceInfo for each end device in reply order. Callers can clear environmentals for
 * devices missing from a newer environmentals list, attach one alias database to every device, and
 * compare two snapshots with or without names.
 */
package Services;

import SDM.SdmGetDevice;
import SDM.SdmGetEnvironmentalsList;

public final class EndDeviceDatabase
{
    public EndDeviceInfo[] Devices = new EndDeviceInfo[0];

    public EndDeviceDatabase()
    {
    }

    /**
     * A null array leaves Devices empty; each reply contributes its Descriptor.
     */
    public EndDeviceDatabase(SdmGetDevice[] sdmGetDevices)
    {
        this();

        if (sdmGetDevices != null) {
            Devices = new EndDeviceInfo[sdmGetDevices.length];
            for (int i = 0; i < sdmGetDevices.length; i++) {
                Devices[i] = new EndDeviceInfo(sdmGetDevices[i].Descriptor);
            }
        }
    }

    // Copy constructor
    public EndDeviceDatabase(EndDeviceDatabase source)
    {
        this();

        Devices = new EndDeviceInfo[source.Devices.length];
        for(int i = 0; i < source.Devices.length; i++) {
            Devices[i] = new EndDeviceInfo(source.Devices[i]);
        }
    }

    /**
     * Each device whose SAS address the list does not find gets a new empty database in place of a
     * non-empty one; devices already empty are left alone.
     */
    public void RemoveEnvironmentalsDatabases(SdmGetEnvironmentalsList environmentalsList)
    {
        for (int i = 0; i < Devices.length; i++) {
            EndDeviceInfo device = Devices[i];
            if (!environmentalsList.Find(device.SASAddress)) {
                if (device.EnvironmentalsDbase.Elements.length >= 1) {
                    device.EnvironmentalsDbase = new EnvironmentalsDatabase();
                }
            }
        }
    }

    /**
     * Every device gets the same database, unlike DomainDatabase, which gives it only to the
     * selected domain.
     */
    public void SetAliasDatabase(AliasDatabase aliasDbase)
    {
        for (int i = 0; i < Devices.length; i++) {
            Devices[i].SetAliasDatabase(aliasDbase);
        }
    }

    @Override
    public boolean equals(Object other)
    {
        return equals(other, true);
    }

    /**
     * The comparison is pairwise in array order, and compareNames is passed on to each device's
     * own comparison.
     */
    public boolean equals(Object other, boolean compareNames)
    {
        boolean retVal = other instanceof EndDeviceDatabase;

        if (retVal) {
            final EndDeviceDatabase otherDevices = (EndDeviceDatabase) other;
            retVal = (Devices.length == otherDevices.Devices.length);

            int i = 0;
            while (retVal && (i < otherDevices.Devices.length)) {
                retVal = Devices[i].equals(otherDevices.Devices[i], compareNames);
                i++;
            }
        }

        return retVal;
    }
}
