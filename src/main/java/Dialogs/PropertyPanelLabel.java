/*
 * Builds the value labels of a property panel. Each nested label turns one kind of value (bytes,
 * numbers, booleans, SAS codes, addresses, names) into display text. Through GetMaxPossibleWidth
 * it also reports the widest text that kind of value could show. The outer width methods create a
 * TempLabel bound to this label and pass candidate strings through UpdateWidth one by one,
 * carrying the running result forward. Every label also carries a PropertyPanelComponentInfo,
 * built once in the main constructor and read back through GetInfo, holding its property flag and
 * sameLine count.
 */
package Dialogs;

import SDM.SasCapabilities;
import SDM.SasDeviceType;
import SDM.SasPhyLinkRate;
import SDM.SasRoutingAttribute;
import SDM.SdmConstants;
import SDM.SdmReferenceType;
import SDM.SesConnectorType;

import Utils.DeveloperBuildNote;
import Utils.DeviceHash;
import Utils.Resource;
import Utils.StringUtils;
import Utils.TempLabel;

import javax.swing.Icon;
import javax.swing.JLabel;

public class PropertyPanelLabel extends JLabel implements PropertyPanelComponentInterface
{
  /**
   * Holds the property flag and sameLine count given to the main constructor; it is set there and
   * returned unchanged by GetInfo.
   */
  private PropertyPanelComponentInfo compInfo = null;

  /**
   * Shows a version after passing it through DeveloperBuildNote.Convert. maxBytes keeps the raw
   * input length (array length or string length), and that length, not the converted text, bounds
   * the width estimate.
   */
  public static class VersionLabel extends PropertyPanelLabel
  {
    private int maxBytes;

    public VersionLabel(byte[] ver)
    {
      super(DeveloperBuildNote.Convert(StringUtils.ByteArrayToString(ver)));
      maxBytes = ver.length;
    }

    public VersionLabel(String ver)
    {
      super(DeveloperBuildNote.Convert(ver));
      maxBytes = ver.length();
    }

    /**
     * Takes the larger of two widths: the DeveloperBuildNote.Note text, and the widest string made
     * by repeating one character of StringUtils.AllPrintableChars maxBytes times. A ten-byte
     * version thus reserves room for ten copies of its widest glyph.
     */
    public int GetMaxPossibleWidth()
    {
      int nLen = super.GetMaxPossibleWidth(DeveloperBuildNote.Note);
      int vLen = super.GetMaxPossibleWidthRepeated(StringUtils.AllPrintableChars, maxBytes);
      return (nLen > vLen)? nLen : vLen;
    }

    private static final long serialVersionUID = -4097201861020537728L;
  }

  /**
   * Shows bytes as ASCII text. The width reserves maxBytes copies of the widest character in
   * StringUtils.AllPrintableChars, so it depends on the array length, not on the content.
   */
  public static class ByteArrayAsciiLabel extends PropertyPanelLabel
  {
    private int maxBytes;

    public ByteArrayAsciiLabel(byte[] data)
    {
      super(StringUtils.ByteArrayToAsciiString(data));
      maxBytes = data.length;
    }

    public int GetMaxPossibleWidth()
    {
      return super.GetMaxPossibleWidthRepeated(StringUtils.AllPrintableChars, maxBytes);
    }

    private static final long serialVersionUID = 1886410826691751645L;
  }

  public static class StringLabel extends PropertyPanelLabel
  {
    private int length;

    public StringLabel(String label)
    {
      super(label);
      length = label.length();
    }

    /**
     * Only the text set now counts: the result is this label's own preferred width.
     */
    public int GetMaxPossibleWidth()
    {
      return super.GetMaxPossibleWidth();
    }

    private static final long serialVersionUID = 4642322184751137271L;
  }

  public static class ByteArrayHexLabel extends PropertyPanelLabel
  {
    private int maxBytes;

    public ByteArrayHexLabel(byte[] data)
    {
      super(StringUtils.ByteArrayToHexString(data));
      maxBytes = data.length;
    }

    /**
     * Tries the sixteen byte values i * 17 for i from 0 to 15, that is 0x00, 0x11 up to 0xFF, each
     * filling a maxBytes-long buffer. Each hex digit thus appears in both nibbles of every byte.
     * The running result from UpdateWidth after all sixteen strings is returned.
     */
    public int GetMaxPossibleWidth()
    {
      int maxLen = 0;
      TempLabel tl = CreateTempLabel();
      byte[] buffer = new byte[maxBytes];
      for (int i = 0; i <= 15; ++i)
      {
        // i * 17 stays within 0..255 and the cast keeps the low eight bits. For example, i = 10
        // gives 170, which becomes the byte -86 with bits 0xAA, and 255 becomes -1 while still
        // holding 0xFF.
        byte b = (byte)(i * 17);
        for (int j = 0; j < buffer.length; ++j) buffer[j] = b;
        maxLen = tl.UpdateWidth(StringUtils.ByteArrayToHexString(buffer), maxLen);
      }
      return maxLen;
    }

    private static final long serialVersionUID = 4118244341791549311L;
  }

  /**
   * Converts the bytes to a string, encodes that string with the platform default charset via
   * getBytes, and shows the ASCII form of the result.
   */
  public static class ByteArrayLabel extends PropertyPanelLabel
  {
    private int maxBytes;

    public ByteArrayLabel(byte[] data)
    {
      super(StringUtils.ByteArrayToAsciiString(StringUtils.ByteArrayToString(data).getBytes()));
      maxBytes = data.length;
    }

    /**
     * Passes oneMore = true, so the notAvailable text is measured first and the result is at least
     * its width, even when maxBytes is zero.
     */
    public int GetMaxPossibleWidth()
    {
      return super.GetMaxPossibleWidthRepeated(StringUtils.AllPrintableChars, maxBytes, true);
    }

    private static final long serialVersionUID = 7793223276775835950L;
  }

  /**
   * Shows an integer padded to the width of maxNum, in decimal or lowercase hex. The flags below
   * are bits combined with |; for example, LEADING_ZEROS | HEX is 3.
   */
  public static class NumericLabel extends PropertyPanelLabel
  {
    public static final int LEADING_ZEROS = 1;
    public static final byte HEX = 2;

    private int maxDigits;
    private String charSet;

    public NumericLabel(int num, int maxNum)
    {
      this(num, maxNum, 0);
    }

    public NumericLabel(int num, int maxNum, int flags)
    {
      this(num, maxNum, flags, getFormat(maxNum, flags));
    }

    /**
     * getFormat runs inside the this(...) call because super must come first. Passing its result
     * in lets one format build both the text and maxDigits.
     */
    private NumericLabel(int num, int maxNum, int flags, String fmt)
    {
      super(String.format(fmt, num));
      // Length of maxNum itself under the same pattern, for example 3 for 255 in decimal and 2 for
      // 255 in hex.
      maxDigits = String.format(fmt, maxNum).length();
      charSet = ((flags & HEX) != 0)? "0123456789abcdef" : "0123456789";
    }

    /**
     * Builds a pattern whose width is the digit count of maxNum in the chosen base. Flag 0 pads
     * with zeros; flag - left-justifies and pads with trailing spaces. For maxNum 255, decimal
     * gives %1$-3d, so 7 shows as 7 and two spaces, while HEX with LEADING_ZEROS gives %1$02x, so
     * 10 shows as 0a.
     */
    private static String getFormat(int maxNum, int flags)
    {
      String a = ((flags & LEADING_ZEROS) != 0)? "0" : "-";
      String f = ((flags & HEX) != 0)? "x" : "d";
      return "%1$" + a + String.format("%1$" + f, maxNum).length() + f;
    }

    /**
     * The widest digit of the base repeated maxDigits times. The hex charSet is lowercase to match
     * %x output.
     */
    public int GetMaxPossibleWidth()
    {
      return super.GetMaxPossibleWidthRepeated(charSet, maxDigits);
    }

    private static final long serialVersionUID = 1892749760743217615L;
  }

  public static class YesNoLabel extends BooleanLabel
  {
    /**
     * Holds both texts, so the width covers whichever of yes and no is wider, whatever value is
     * shown.
     */
    private final static String[] yesNos = {
      StringUtils.YesNoToString(true),
      StringUtils.YesNoToString(false),
    };

    public YesNoLabel(boolean yesNo)
    {
      super(StringUtils.YesNoToString(yesNo), yesNos);
    }

    public YesNoLabel(boolean property, boolean yesNo)
    {
      super(property, StringUtils.YesNoToString(yesNo), yesNos);
    }

    public YesNoLabel(boolean property, int sameLine, boolean yesNo)
    {
      super(property, sameLine, StringUtils.YesNoToString(yesNo), yesNos);
    }

    private static final long serialVersionUID = -2208186425640995701L;
  }

  public static class OnOffLabel extends BooleanLabel
  {
    private final static String[] onOffs = {
      StringUtils.OnOffToString(true),
      StringUtils.OnOffToString(false),
    };

    public OnOffLabel(boolean onOff)
    {
      super(StringUtils.OnOffToString(onOff), onOffs);
    }

    private static final long serialVersionUID = 4356178763423239616L;
  }

  /**
   * Base for labels that show one of a fixed set of texts. booleanStrings lists every text the
   * subclass can show and is measured as a whole, so the width does not change with the current
   * value. The two shorter constructors default sameLine to 1, and the first also uses
   * PropertyPanelComponentInfo.PROPERTY.
   */
  public abstract static class BooleanLabel extends PropertyPanelLabel
  {
    private String[] booleanStrings;

    public BooleanLabel(String text, String[] booleanStrings)
    {
      this(PropertyPanelComponentInfo.PROPERTY, 1, text, booleanStrings);
    }

    public BooleanLabel(boolean property, String text, String[] booleanStrings)
    {
      this(property, 1, text, booleanStrings);
    }

    public BooleanLabel(boolean property, int sameLine, String text, String[] booleanStrings)
    {
      super(property, sameLine, text);
      this.booleanStrings = booleanStrings;
    }

    public int GetMaxPossibleWidth()
    {
      return super.GetMaxPossibleWidth(booleanStrings);
    }
  }

  public static class ConnectorTypeLabel extends PropertyPanelLabel
  {
    /**
     * Width candidates are the texts SesConnectorType gives for these eleven codes. A code outside
     * the list still displays, but its text takes no part in the width.
     */
    private static final String[] connectorTypes = {
      SesConnectorType.toString((byte) 0),
      SesConnectorType.toString((byte) 1),
      SesConnectorType.toString((byte) 2),
      SesConnectorType.toString((byte) 15),
      SesConnectorType.toString((byte) 16),
      SesConnectorType.toString((byte) 17),
      SesConnectorType.toString((byte) 32),
      SesConnectorType.toString((byte) 33),
      SesConnectorType.toString((byte) 34),
      SesConnectorType.toString((byte) 35),
      SesConnectorType.toString((byte) 63),
    };

    public ConnectorTypeLabel(byte type)
    {
      super(SesConnectorType.toString(type));
    }

    public int GetMaxPossibleWidth()
    {
      return super.GetMaxPossibleWidth(connectorTypes);
    }

    private static final long serialVersionUID = 1066166311627067582L;
  }

  public static class RoutingAttributeLabel extends PropertyPanelLabel
  {
    /**
     * Candidates are the texts for routing attribute codes 0, 1 and 2. The String constructor
     * shows any text as given.
     */
    private static final String[] routingAttributes = {
      SasRoutingAttribute.toString((byte) 0),
      SasRoutingAttribute.toString((byte) 1),
      SasRoutingAttribute.toString((byte) 2),
    };

    public RoutingAttributeLabel(byte attr)
    {
      super(SasRoutingAttribute.toString(attr));
    }

    public RoutingAttributeLabel(String label)
    {
      super(label);
    }

    public int GetMaxPossibleWidth()
    {
      return super.GetMaxPossibleWidth(routingAttributes);
    }

    private static final long serialVersionUID = 1066166311627067582L;
  }

  public static class CapabilitiesLabel extends PropertyPanelLabel
  {
    /**
     * Width comes from one candidate: the text of a SasCapabilities built with all nine flags
     * true, whatever capabilities the label shows.
     */
    private static final String allCapabilities = (new SasCapabilities(true, true, true, true, true, true, true, true, true)).toString();

    public CapabilitiesLabel(SasCapabilities caps)
    {
      super(caps.toString());
    }

    public int GetMaxPossibleWidth()
    {
      return super.GetMaxPossibleWidth(allCapabilities);
    }

    private static final long serialVersionUID = -6024017113832264162L;
  }

  public static class PhyLinkStateLabel extends PropertyPanelLabel
  {
    /**
     * Mixes two SasPhyLinkRate calls: the state text for code 1 and the rate text for code 8.
     */
    private static final String[] phyLinkStates = {
      SasPhyLinkRate.GetState((byte) 1),
      SasPhyLinkRate.toString((byte) 8),
    };

    public PhyLinkStateLabel(byte lr)
    {
      super(SasPhyLinkRate.GetState(lr));
    }

    public int GetMaxPossibleWidth()
    {
      return super.GetMaxPossibleWidth(phyLinkStates);
    }

    private static final long serialVersionUID = 2634438452045321865L;
  }

  public static class PhyLinkRateLabel extends PropertyPanelLabel
  {
    private static final String[] phyLinkRatesDetailed = {
      SasPhyLinkRate.toString((byte) 0),
      SasPhyLinkRate.toString((byte) 1),
      SasPhyLinkRate.toString((byte) 2),
      SasPhyLinkRate.toString((byte) 3),
      SasPhyLinkRate.toString((byte) 4),
      SasPhyLinkRate.toString((byte) 5),
      SasPhyLinkRate.toString((byte) 8),
      SasPhyLinkRate.toString((byte) 9),
      SasPhyLinkRate.toString((byte) 10),
    };

    private static final String[] phyLinkRatesBrief = {
      SasPhyLinkRate.toString((byte) 0, false),
      SasPhyLinkRate.toString((byte) 1, false),
      SasPhyLinkRate.toString((byte) 2, false),
      SasPhyLinkRate.toString((byte) 3, false),
      SasPhyLinkRate.toString((byte) 4, false),
      SasPhyLinkRate.toString((byte) 5, false),
      SasPhyLinkRate.toString((byte) 8, false),
      SasPhyLinkRate.toString((byte) 9, false),
      SasPhyLinkRate.toString((byte) 10, false),
    };

    /**
     * Points at whichever list matches the style of the displayed text, so brief labels are not
     * sized by detailed texts.
     */
    private String[] phyLinkRates = null;

    /**
     * The one-argument form uses the detailed style.
     */
    public PhyLinkRateLabel(byte rate)
    {
      this(rate, true);
    }

    public PhyLinkRateLabel(byte rate, boolean detailed)
    {
      super(SasPhyLinkRate.toString(rate, detailed));
      phyLinkRates = (detailed? phyLinkRatesDetailed : phyLinkRatesBrief);
    }

    public int GetMaxPossibleWidth()
    {
      return super.GetMaxPossibleWidth(phyLinkRates);
    }

    private static final long serialVersionUID = 3757471154059161304L;
  }

  public static class PhyIdsLabel extends PropertyPanelLabel
  {
    private int maxPhysPerLine;

    public PhyIdsLabel(int numPhys, byte[] phyIds)
    {
      this(numPhys, phyIds, StringUtils.MAX_PHYS_PER_LINE);
    }

    /**
     * Passes maxPhysPerLine to StringUtils.PhyIdsToString, with StringUtils.MAX_PHYS_PER_LINE as
     * the default. The value is kept so the width test formats with the same setting.
     */
    public PhyIdsLabel(int numPhys, byte[] phyIds, int maxPhysPerLine)
    {
      super(StringUtils.PhyIdsToString(numPhys, phyIds, maxPhysPerLine));
      this.maxPhysPerLine = maxPhysPerLine;
    }

    /**
     * Starts from the notAvailable text, then formats a 64-entry buffer filled with one of the ten
     * values i * 11: 0, then 11, 22 up to 99, whose decimal digits are all alike. For example, i =
     * 7 fills the buffer with 77. The count passed is buffer.length, 64, whatever numPhys the
     * label was built with.
     */
    public int GetMaxPossibleWidth()
    {
      TempLabel tl = CreateTempLabel();
      int maxLen = tl.UpdateWidth(notAvailable, 0);

      byte[] buffer = new byte[64];
      for (int i = 0; i <= 9; ++i)
      {
        byte b = (byte)(i * 11);
        for (int j = 0; j < buffer.length; ++j) buffer[j] = b;
        maxLen = tl.UpdateWidth(StringUtils.PhyIdsToString(buffer.length, buffer, maxPhysPerLine), maxLen);
      }
      return maxLen;
    }

    private static final long serialVersionUID = 4948364379156244325L;
  }

  public static class AttachedDeviceTypeLabel extends PropertyPanelLabel
  {
    /**
     * Combines SasDeviceType texts with strings looked up in DeviceHash by key. The constructor
     * takes ready-made text, which need not be one of them.
     */
    private static final String[] attachedDeviceTypes = {
      SasDeviceType.toString(true, (byte) 2),
      SasDeviceType.toString(false, (byte) 2),
      SasDeviceType.toString(false, (byte) 3),
      DeviceHash.GetString("INITIATOR_SAS"),
      DeviceHash.GetString("TARGET_SAS"),
      DeviceHash.GetString("INITIATOR_TARGET_SAS"),
      DeviceHash.GetString("INITIATOR_SATA"),
      DeviceHash.GetString("TARGET_SATA"),
      DeviceHash.GetString("INITIATOR_TARGET_SATA"),
      DeviceHash.GetString("PORT_SELECTOR_SATA"),
      DeviceHash.GetString("UNKNOWN_DEVICE")
    };

    public AttachedDeviceTypeLabel(String label)
    {
      super(label);
    }

    public int GetMaxPossibleWidth()
    {
      return super.GetMaxPossibleWidth(attachedDeviceTypes);
    }

    private static final long serialVersionUID = -297831955994502490L;
  }

  public static class DeviceTypeLabel extends PropertyPanelLabel
  {
    /**
     * Candidates are the attached text for code 2 and the unattached texts for codes 0 to 3.
     */
    private static final String[] deviceTypes = {
      SasDeviceType.toString(true, (byte) 2),
      SasDeviceType.toString(false, (byte) 0),
      SasDeviceType.toString(false, (byte) 1),
      SasDeviceType.toString(false, (byte) 2),
      SasDeviceType.toString(false, (byte) 3),
    };

    public DeviceTypeLabel(boolean attached, byte type)
    {
      super(SasDeviceType.toString(attached, type));
    }

    public int GetMaxPossibleWidth()
    {
      return super.GetMaxPossibleWidth(deviceTypes);
    }

    private static final long serialVersionUID = 4225769137169161121L;
  }

  public static class ReferenceTypeLabel extends PropertyPanelLabel
  {
    /**
     * Width covers the texts for reference types 1 and 0.
     */
    private static final String[] referenceTypes = {
      SdmReferenceType.toString((byte) 1),
      SdmReferenceType.toString((byte) 0),
    };

    public ReferenceTypeLabel(byte type)
    {
      super(SdmReferenceType.toString(type));
    }

    public int GetMaxPossibleWidth()
    {
      return super.GetMaxPossibleWidth(referenceTypes);
    }

    private static final long serialVersionUID = -8541260859702509450L;
  }

  /**
   * Adds nothing to NameLabel; the byte array's length sets the maximum name length.
   */
  public static class ReferenceNameLabel extends PropertyPanelLabel.NameLabel
  {
    public ReferenceNameLabel(byte[] name)
    {
      super(name);
    }

    private static final long serialVersionUID = -3968006906484263175L;
  }

  public static class ZoneNameLabel extends PropertyPanelLabel.NameLabel
  {
    public ZoneNameLabel(byte[] name)
    {
      super(name);
    }

    private static final long serialVersionUID = -4731180578484894349L;
  }

  public static class AliasNameLabel extends PropertyPanelLabel.NameLabel
  {
    /**
     * A name given as text is sized for 24 characters; one given as bytes is sized for the array
     * length.
     */
    public AliasNameLabel(String label)
    {
      super(label, 24);
    }

    public AliasNameLabel(byte[] name)
    {
      super(name);
    }

    private static final long serialVersionUID = -8183304867473357195L;
  }

  public static class HBASasAddressLabel extends PropertyPanelLabel
  { 
    public HBASasAddressLabel(long addr)
    {
      // A nonzero address prints as 16 zero-padded lowercase hex digits, for example 0x1234
      // becomes 0000000000001234. Zero shows SdmConstants.UNKNOWN_HBA.
      super((addr != 0)? String.format("%1$016x", addr) : SdmConstants.UNKNOWN_HBA);
    }

    public int GetMaxPossibleWidth()
    {
      final String allHex = "0123456789abcdef";
      // The widest hex digit repeated 16 times, since allHex.length() is 16.
      return super.GetMaxPossibleWidthRepeated(allHex, allHex.length());
    }

    private static final long serialVersionUID = -8156930398146697892L;
  }

  public static class SasAddressLabel extends PropertyPanelLabel
  { 
    public SasAddressLabel(long addr)
    {
      // Same format as HBASasAddressLabel, but zero shows the EMPTY_TEXT resource string.
      super((addr != 0)? String.format("%1$016x", addr) : Resource.getString("EMPTY_TEXT", "Not Available"));
    }

    public int GetMaxPossibleWidth()
    {
      final String allHex = "0123456789abcdef";
      return super.GetMaxPossibleWidthRepeated(allHex, allHex.length());
    }

    private static final long serialVersionUID = -8156930398146697892L;
  }

  public static class AccessPointLabel extends PropertyPanelLabel
  { 
    public AccessPointLabel(String label)
    {
      super(label);
    }

    public int GetMaxPossibleWidth()
    {
      // Takes the larger of the unbound domain text and a sum of three widths: 48 copies of the
      // widest printable character, a space, and 16 copies of the widest hex digit. The parts are
      // measured apart and then added.
      int unboundLen = super.GetMaxPossibleWidth(unbound);

      int wwpnSize = 16;
      int wwpnSizeS = 48;
      int nameLen = super.GetMaxPossibleWidthRepeated(StringUtils.AllPrintableChars, wwpnSizeS)
                  + super.GetMaxPossibleWidth(" ")
                  + super.GetMaxPossibleWidthRepeated("0123456789abcdef", wwpnSize);
     
      return (unboundLen > nameLen)? unboundLen : nameLen;
    }

    private static final long serialVersionUID = -3699831309650906717L;
  }

  /**
   * Text StringUtils gives for a one-byte array holding zero. GetMaxPossibleWidthRepeated with
   * oneMore and PhyIdsLabel both measure it as a candidate.
   */
  private static final String notAvailable = StringUtils.ByteArrayToString(new byte[]{0});

  public static class DomainIdLabel extends PropertyPanelLabel
  { 
    public DomainIdLabel(int id)
    {
      super(StringUtils.DomainIdToString(id));
    }

    public int GetMaxPossibleWidth()
    {
      // Larger of the text for domain id 0 and three copies of the widest decimal digit.
      int unboundLen = super.GetMaxPossibleWidth(unbound);
      int idLen = super.GetMaxPossibleWidthRepeated("0123456789", 3);
      return (unboundLen > idLen)? unboundLen : idLen;
    }

    private static final long serialVersionUID = -2218136397075810312L;
  }
  /**
   * Text for domain id 0; DomainIdLabel and AccessPointLabel both measure it.
   */
  private static final String unbound = StringUtils.DomainIdToString(0);

  public static class DatabaseNameLabel extends PropertyPanelLabel.NameLabel
  {
    public DatabaseNameLabel(byte[] name)
    {
      super(name);
    }

    public DatabaseNameLabel(boolean property, byte[] name)
    {
      super(property, name);
    }

    public DatabaseNameLabel(boolean property, int sameLine, byte[] name)
    {
      super(property, sameLine, name);
    }

    private static final long serialVersionUID = 313466083592644233L;
  }

  /**
   * Base for name labels. Byte-array constructors show the bytes as a string and take the array
   * length as maxNameLen, so a 32-byte field reserves 32 characters even when the name is shorter.
   * Defaults match PropertyPanelLabel: PROPERTY and sameLine 1.
   */
  public static abstract class NameLabel extends PropertyPanelLabel
  {
    private int maxNameLen;

    public NameLabel(String name, int maxNameLen)
    {
      this(PropertyPanelComponentInfo.PROPERTY, 1, name, maxNameLen);
    }

    public NameLabel(boolean property, String name, int maxNameLen)
    {
      this(property, 1, name, maxNameLen);
    }

    public NameLabel(boolean property, int sameLine, String name, int maxNameLen)
    {
      super(property, sameLine, name);
      this.maxNameLen = maxNameLen;
    }

    public NameLabel(byte[] name)
    {
      this(PropertyPanelComponentInfo.PROPERTY, 1, name);
    }

    public NameLabel(boolean property, byte[] name)
    {
      this(property, 1, name);
    }

    public NameLabel(boolean property, int sameLine, byte[] name)
    {
      this(property, sameLine, StringUtils.ByteArrayToString(name), name.length);
    }

    /**
     * The widest letter, digit or one of #, - and _ repeated maxNameLen times.
     */
    public int GetMaxPossibleWidth()
    {
      return super.GetMaxPossibleWidthRepeated(
        "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#-_",
        maxNameLen);
    }
  }

  public PropertyPanelLabel(String text)
  {
    this(PropertyPanelComponentInfo.PROPERTY, 1, text, null, LEFT);
  }

  public PropertyPanelLabel(boolean property, String text)
  {
    this(property, 1, text, null, LEFT);
  }

  public PropertyPanelLabel(boolean property, String text, Icon icon)
  {
    this(property, 1, text, icon, LEFT);
  }

  public PropertyPanelLabel(String text, Icon icon)
  {
    this(PropertyPanelComponentInfo.PROPERTY, 1, text, icon, LEFT);
  }

  public PropertyPanelLabel(boolean property, int sameLine, String text)
  {
    this(property, sameLine, text, null, LEFT);
  }

  public PropertyPanelLabel(boolean property, int sameLine, String text, Icon icon)
  {
    this(property, sameLine, text, icon, LEFT);
  }

  /**
   * Every other constructor ends here. The shorter ones default property to
   * PropertyPanelComponentInfo.PROPERTY, sameLine to 1, icon to null and alignment to LEFT.
   */
  public PropertyPanelLabel(boolean property, int sameLine, String text, Icon icon, int horizontalAlignment)
  {
    super(text, icon, horizontalAlignment);
    compInfo = new PropertyPanelComponentInfo(property, sameLine);
    // Force vertical alignment
    if ((icon == null) && ((text == null) || (text.length() <= 0)))
    {
      // A label with no icon and empty text has no line of text; a single space gives it one line
      // of height.
      setText(" ");
    }
    // Property labels sit at the top of their cell, the rest at the bottom.
    setVerticalAlignment((compInfo.IsProperty)? TOP : BOTTOM);
  }

  public PropertyPanelComponentInfo GetInfo()
  {
    return compInfo;
  }

  /**
   * Default width is the current preferred width; subclasses override it to cover every value they
   * could show.
   */
  public int GetMaxPossibleWidth()
  {
    return getPreferredSize().width;
  }

  /**
   * Each call makes a new measuring label, built from this instance through the inner class below.
   */
  public TempLabel CreateTempLabel()
  {
    return new PropertyPanelTempLabel();
  }

  /**
   * Feeds each string to UpdateWidth with the running result and returns the last one; an empty
   * array gives 0.
   */
  public int GetMaxPossibleWidth(String[] values)
  {
    int maxLen = 0;
    TempLabel tl = CreateTempLabel();
    for (int i = 0; i < values.length; ++i)
    {
      maxLen = tl.UpdateWidth(values[i], maxLen);
    }
    return maxLen;
  }

  public int GetMaxPossibleWidth(String value)
  {
    TempLabel tl = CreateTempLabel();
    return tl.UpdateWidth(value, 0);
  }

  public int GetMaxPossibleWidthRepeated(String chars, int repeat)
  {
    return GetMaxPossibleWidthRepeated(chars, repeat, false);
  }

  /**
   * For each character in chars, builds a string of that character repeated repeat times and
   * measures it, so the result is the widest such run. For chars 01 and repeat 3 it measures 000
   * and 111. With oneMore, the notAvailable text is measured first; empty chars leaves only that
   * start value, or 0.
   */
  public int GetMaxPossibleWidthRepeated(String chars, int repeat, boolean oneMore)
  {
    TempLabel tl = CreateTempLabel();
    int maxLen = (oneMore? tl.UpdateWidth(notAvailable, 0) : 0);

    for (int i = 0; i < chars.length(); ++i)
    {
      String c = chars.substring(i, i + 1);
      String s = "";
      for (int j = 0; j < repeat; ++j)
      {
        s = s + c;
      }
      maxLen = tl.UpdateWidth(s, maxLen);
    }
    return maxLen;
  }

  /**
   * Not static, so each instance is tied to the PropertyPanelLabel that made it, and that label is
   * what super receives.
   */
  class PropertyPanelTempLabel extends TempLabel
  {
    PropertyPanelTempLabel()
    {
      super(PropertyPanelLabel.this);
    }

    private static final long serialVersionUID = -6445669279084810794L;
  }

  private static final long serialVersionUID = -2410964999497127040L;
}
