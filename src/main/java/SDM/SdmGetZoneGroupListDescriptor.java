/*
 * Holds one zone group ID from a zone group list reply; defaults to 0.
 */
package SDM;

public class SdmGetZoneGroupListDescriptor
{
  public long ZoneGroupId = 0L;
}
