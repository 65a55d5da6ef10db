/*
 * One element of SdmGetExpanderList.Descriptors: an expander's address and change count.
 */
package SDM;

public class SdmGetExpanderListDescriptor
{
  public long SASAddress = 0L;
  public int ExpanderChangeCount = 0;
}
