/*
 * Holds the alias and display name for one SAS address, looked up from an AliasDatabase when
 * built. The copy constructor repeats that lookup against the source's database instead of copying
 * the strings, and equality rests on the address and display name only.
 */
package Services;

public class AliasAndDeviceNames
{
    private AliasDatabase aliasDbase        = null;
    private long sasAddress                 = 0;

    public String AliasName                 = null;
    public String DeviceName                = "";

    public AliasAndDeviceNames()
    {
    }

    /**
     * With a null database the address stays 0, AliasName stays null and DeviceName stays empty.
     */
    public AliasAndDeviceNames(AliasDatabase aliasDbase, long sasAddress)
    {
        this();
        this.aliasDbase = aliasDbase;
        if (this.aliasDbase != null) {
            this.sasAddress = sasAddress;
            AliasName = this.aliasDbase.GetAliasName(sasAddress);
            DeviceName = this.aliasDbase.SASAddressToString(sasAddress);
        }
    }

    // Copy constructor
    public AliasAndDeviceNames(AliasAndDeviceNames source)
    {
        this(source.aliasDbase, source.sasAddress);
    }

    @Override
    public boolean equals(Object other)
    {
        boolean retVal = other instanceof AliasAndDeviceNames;

        if (retVal) {
            final AliasAndDeviceNames otherDevice = (AliasAndDeviceNames) other;

            retVal = (sasAddress == otherDevice.sasAddress);
            retVal = retVal && (DeviceName.equals(otherDevice.DeviceName));
        }

        return retVal;
    }
}
