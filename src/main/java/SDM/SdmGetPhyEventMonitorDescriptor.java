package SDM;

import java.util.Arrays;

/** Represents a PRITETIX PHY EVENT MONITOR DESCRIPTOR. **/
public class SdmGetPhyEventMonitorDescriptor
  {

  /** active config set. */
  public byte[] ActiveConfigSet = new byte[24];

  /** phy event 1 value. */
  public int PhyEvent1Value = 0;

  /** phy event 2 value. */
  public int PhyEvent2Value = 0;

  /** phy event 3 value. */
  public int PhyEvent3Value = 0;

  /** phy event 4 value. */
  public int PhyEvent4Value = 0;


  /** Create and initialize ourselves with default values. */
  public SdmGetPhyEventMonitorDescriptor()
    {
    }


  /** Create and initialize ourselves as a copy of another. */
  public SdmGetPhyEventMonitorDescriptor(SdmGetPhyEventMonitorDescriptor other)
    {
    this();
    // clone gives the copy its own 24-byte array, so writing into one ActiveConfigSet leaves the
    // other unchanged.
    ActiveConfigSet = other.ActiveConfigSet.clone();
    PhyEvent1Value = other.PhyEvent1Value;
    PhyEvent2Value = other.PhyEvent2Value;
    PhyEvent3Value = other.PhyEvent3Value;
    PhyEvent4Value = other.PhyEvent4Value;
    }


  /** See if something is equal to us.
   * @return true if equal. */
  @Override
  public boolean equals(Object other)
    {
    boolean ret = false;
    if (other instanceof SdmGetPhyEventMonitorDescriptor)
      {
      SdmGetPhyEventMonitorDescriptor s
              = (SdmGetPhyEventMonitorDescriptor)other;
      // Arrays.equals compares the bytes rather than the array references, so two separate arrays
      // with the same contents are equal.
      ret = Arrays.equals(ActiveConfigSet, s.ActiveConfigSet)
            && PhyEvent1Value == s.PhyEvent1Value
            && PhyEvent2Value == s.PhyEvent2Value
            && PhyEvent3Value== s.PhyEvent3Value
            && PhyEvent4Value == s.PhyEvent4Value;
      }
    return ret;
    }


  /** Get a hash code consistent with equals.
   * @return the hash code. */
  @Override
  public int hashCode()
    {
    int ret = Arrays.hashCode(ActiveConfigSet);
    ret = 31 * ret + PhyEvent1Value;
    ret = 31 * ret + PhyEvent2Value;
    ret = 31 * ret + PhyEvent3Value;
    ret = 31 * ret + PhyEvent4Value;
    return ret;
    }
  }
