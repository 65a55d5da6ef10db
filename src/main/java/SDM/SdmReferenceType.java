/*
 * Byte constants for the zoning and alias reference types, with a lookup of their display labels.
 */
package SDM;

import Utils.Resource;

public final class SdmReferenceType
{
  public static final byte ZONING = 0;
  public static final byte ALIAS = 1;

  private SdmReferenceType() {
  }

  /**
   * Looks up a resource label with a default of "Zoning" or "Alias"; any other byte returns an
   * empty string.
   */
  public static String toString(byte referenceType) {
    String refString = "";

    switch (referenceType)
    {
    case 0:
      refString = Resource.getString("ZONING_REF_TYPE_LABEL", "Zoning");
      break;
    case 1:
      refString = Resource.getString("ALIAS_REF_TYPE_LABEL", "Alias");
    }

    return refString;
  }
}
