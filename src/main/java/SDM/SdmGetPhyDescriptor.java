package SDM;

/** Implements the PRITETIX GET PHY DESCRIPTOR messages. **/
public class SdmGetPhyDescriptor
  {

  /** The expander sas address. */
  public long ExpanderSASAddress = 0L;

  /** The phy identifier. */
  public byte PhyIdentifier = 0;

  /** The routing attribute. */
  public byte RoutingAttribute = 0;

  /** The link speed. */
  public byte LinkSpeed = 0;

  /** The attached sas address. */
  public long AttachedSASAddress = 0L;

  /** The attached phy identifier. */
  public byte AttachedPhyIdentifier = 0;

  /** The capabilities. */
  public SasCapabilities Capabilities = new SasCapabilities();

  /** The attached device type. */
  public byte AttachedDeviceType = 0;

  /** The phy fault led. */
  public boolean PhyFaultLED = false;

  /** The supported min link speed. */
  public byte SupportedMinLinkSpeed = 0;

  /** The min link speed. */
  public byte MinLinkSpeed = 0;

  /** The supported max link speed. */
  public byte SupportedMaxLinkSpeed = 0;

  /** The max link speed. */
  public byte MaxLinkSpeed = 0;

  /** The phy changed count. */
  public int PhyChangeCount = 0;

  /** The partial path timeout value. */
  public byte PartialPathTimeoutValue = 0;

  /** virtual phy. */
  public boolean VirtualPhy = false;

  /** connector type. */
  public byte ConnectorType = 0;

  /** connector element index. */
  public int ConnectorElementIndex = 0;

  /** connector physical link. */
  public int ConnectorPhysicalLink = 0;

  /** vendor specific. */
  public int VendorSpecific = 0;

  /** zone group. */
  public int ZoneGroup = 0;

  /** table to table supported. */
  public int TableToTableSup = 0;


  /** Create and initialize ourselves with default values. */
  public SdmGetPhyDescriptor()
    {
    }

  /** Create and initialize ourselves as a copy of another. */
  public SdmGetPhyDescriptor(SdmGetPhyDescriptor other)
    {
    this();
    // other must not be null, or this first field read throws NullPointerException. Every public
    // field is copied, so a new field needs a line here and a matching clause in equals.
    ExpanderSASAddress = other.ExpanderSASAddress;
    PhyIdentifier = other.PhyIdentifier;
    RoutingAttribute = other.RoutingAttribute;
    LinkSpeed = other.LinkSpeed;
    AttachedSASAddress = other.AttachedSASAddress;
    AttachedPhyIdentifier = other.AttachedPhyIdentifier;
    // The copy gets its own SasCapabilities built from the other's instead of sharing the same
    // reference.
    Capabilities = new SasCapabilities(other.Capabilities);
    AttachedDeviceType = other.AttachedDeviceType;
    PhyFaultLED = other.PhyFaultLED;
    SupportedMinLinkSpeed = other.SupportedMinLinkSpeed;
    MinLinkSpeed = other.MinLinkSpeed;
    SupportedMaxLinkSpeed = other.SupportedMaxLinkSpeed;
    MaxLinkSpeed = other.MaxLinkSpeed;
    PhyChangeCount = other.PhyChangeCount;
    PartialPathTimeoutValue = other.PartialPathTimeoutValue;
    VirtualPhy = other.VirtualPhy;
    ConnectorType = other.ConnectorType;
    ConnectorElementIndex = other.ConnectorElementIndex;
    ConnectorPhysicalLink = other.ConnectorPhysicalLink;
    VendorSpecific = other.VendorSpecific;
    ZoneGroup = other.ZoneGroup;
    TableToTableSup = other.TableToTableSup;
    }

  /** See if something is equal to us.
   * @return true if equal. */
  @Override
  public boolean equals(Object other)
    {
    boolean ret = false;
    // A null or any other type gives false through the instanceof test, never an exception.
    if (other instanceof SdmGetPhyDescriptor)
      {
      SdmGetPhyDescriptor s = (SdmGetPhyDescriptor)other;
      // Primitive fields compare by value. Capabilities compares through its own equals, so this
      // object's Capabilities must not be null. Field order does not matter here, but the list
      // must cover the same fields as the copy constructor.
      ret = this.ExpanderSASAddress == s.ExpanderSASAddress
            && this.PhyIdentifier == s.PhyIdentifier
            && this.RoutingAttribute == s.RoutingAttribute
            && this.LinkSpeed == s.LinkSpeed
            && this.AttachedSASAddress == s.AttachedSASAddress
            && this.AttachedPhyIdentifier == s.AttachedPhyIdentifier
            && this.Capabilities.equals(s.Capabilities)
            && this.AttachedDeviceType == s.AttachedDeviceType
            && this.PhyFaultLED == s.PhyFaultLED
            && this.SupportedMinLinkSpeed == s.SupportedMinLinkSpeed
            && this.MinLinkSpeed == s.MinLinkSpeed
            && this.SupportedMaxLinkSpeed == s.SupportedMaxLinkSpeed
            && this.MaxLinkSpeed == s.MaxLinkSpeed
            && this.PhyChangeCount == s.PhyChangeCount
            && this.PartialPathTimeoutValue == s.PartialPathTimeoutValue
            && this.VirtualPhy == s.VirtualPhy
            && this.ConnectorType == s.ConnectorType
            && this.ConnectorElementIndex == s.ConnectorElementIndex
            && this.ConnectorPhysicalLink == s.ConnectorPhysicalLink
            && this.VendorSpecific == s.VendorSpecific
            && this.ZoneGroup == s.ZoneGroup
            && this.TableToTableSup == s.TableToTableSup;
      }
    return ret;
    }
  }
