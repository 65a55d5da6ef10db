/*
 * Value object pairing a parent SAS address and PHY with a child SAS address and PHY, with
 * field-by-field equality and a copy constructor.
 */
package SDM;

public class SdmInvalidTtoTDescriptor
{
  public long ParentSASAddress = 0L;
  public int ParentPhy = 0;
  public long ChildSASAddress = 0L;
  public int ChildPhy = 0;

  public boolean equals(Object obj)
  {
    // False for null and for objects of other types; otherwise all four fields must match.
    boolean result = obj instanceof SdmInvalidTtoTDescriptor;
    if (result)
    {
      SdmInvalidTtoTDescriptor other = (SdmInvalidTtoTDescriptor)obj;

      result = (this.ParentSASAddress == other.ParentSASAddress) && (this.ParentPhy == other.ParentPhy) && (this.ChildSASAddress == other.ChildSASAddress) && (this.ChildPhy == other.ChildPhy);
    }

    return result;
  }

  public SdmInvalidTtoTDescriptor() {
  }

  /**
   * Copies all four fields from the given descriptor; a null argument throws NullPointerException.
   */
  public SdmInvalidTtoTDescriptor(SdmInvalidTtoTDescriptor paramSdmInvalidTtoTDescriptor) {
    this();
    this.ParentSASAddress = paramSdmInvalidTtoTDescriptor.ParentSASAddress;
    this.ParentPhy = paramSdmInvalidTtoTDescriptor.ParentPhy;
    this.ChildSASAddress = paramSdmInvalidTtoTDescriptor.ChildSASAddress;
    this.ChildPhy = paramSdmInvalidTtoTDescriptor.ChildPhy;
  }
}
