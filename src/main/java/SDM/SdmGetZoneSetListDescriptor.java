/*
 * Holds one zone set ID from a zone set list reply; defaults to 0.
 */
package SDM;

public class SdmGetZoneSetListDescriptor
{
  public long ZoneSetId = 0L;
}
