/*
 * Holds the fields a domain query fills in, with copy and equality support that covers every
 * field. The array sizes 48, 24 and 24 match the ArraySize values SdmGetDomain gives the name, IP
 * address and host name operands, so each pair must change together.
 */
package SDM;

import java.util.Arrays;

public class SdmGetDomainDescriptor
{
    /**
     * SdmGetDomain.ValidateResponse accepts only these two address type values and throws on any
     * other.
     */
    public final static byte ADDRESS_TYPE_SAS     = 0;


    public final static byte ADDRESS_TYPE_IP      = 1;


    public int      Id = 0;
    public byte     HBAName[] = new byte[48];
    public byte     AddressType = 0;
    public long     HBASASAddress = 0L;
    public byte     IPAddress[] = new byte[24];
    public byte     HostName[] = new byte[24];
    public long     RootSASAddress = 0;
    /**
     * No SdmGetDomain operand names this field, yet the copy constructor and equals include it.
     */
    public boolean  LimitCheck = false;

    public SdmGetDomainDescriptor()
    {}

    public SdmGetDomainDescriptor(SdmGetDomainDescriptor rhs)
    {
        // Arrays are cloned so the copy and rhs never share a buffer. A null rhs throws
        // NullPointerException.
        this();
        Id              = rhs.Id;
        HBAName         = rhs.HBAName.clone();
        AddressType     = rhs.AddressType;
        HBASASAddress   = rhs.HBASASAddress;
        IPAddress       = rhs.IPAddress.clone();
        HostName        = rhs.HostName.clone();
        RootSASAddress  = rhs.RootSASAddress;
        LimitCheck      = rhs.LimitCheck;
    }


    @Override
    public boolean equals(Object o)
    {
        boolean rc = o instanceof SdmGetDomainDescriptor;
        if(rc)
        {
            SdmGetDomainDescriptor rhs = (SdmGetDomainDescriptor)o;
            rc =   Id               == rhs.Id;
            rc = rc && Arrays.equals(HBAName, rhs.HBAName);
            rc = rc && AddressType  == rhs.AddressType;
            rc = rc && HBASASAddress== rhs.HBASASAddress;
            rc = rc && Arrays.equals(IPAddress, rhs.IPAddress);
            rc = rc && Arrays.equals(HostName, rhs.HostName);
            rc = rc && RootSASAddress==rhs.RootSASAddress;
            rc = rc && LimitCheck   == rhs.LimitCheck;
        }
        return rc;
    }
}
