/*
 * Byte codes for an expander phy's routing attribute, and a lookup that returns the matching
 * localized label, or an empty string for any other code.
 */
package SDM;

import Utils.Resource;

public final class SasRoutingAttribute
{
  public static final byte DIRECT           = (byte) 0x00;
  public static final byte SUBTRACTIVE      = (byte) 0x01;
  public static final byte TABLE            = (byte) 0x02;

  private SasRoutingAttribute() {
  }

  public static String toString(byte val) {
	String msg = "";

	  switch (val)
	  {
		  case DIRECT:
			msg = Resource.getString("DIRECT_ROUTING_ATTRIBUTE_LABEL", "Direct");
			break;
		  case SUBTRACTIVE:
			msg = Resource.getString("SUBTRACTIVE_ROUTING_ATTRIBUTE_LABEL", "Subtractive");
			break;
		  case TABLE:
			msg = Resource.getString("TABLE_ROUTING_ATTRIBUTE_LABEL", "Table");
			break;
	  }

	  return msg;
  }
}
