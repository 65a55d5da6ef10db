/*
 * Byte codes for SAS device types, plus a lookup that turns a code into a localized display label.
 */
package SDM;

import Utils.Resource;

public final class SasDeviceType
{
  public static final byte NO_DEVICE                = (byte) 0x00;
  public static final byte END_DEVICE               = (byte) 0x01;
  public static final byte EDGE_EXPANDER            = (byte) 0x02;
  public static final byte FANOUT_EXPANDER          = (byte) 0x03;

  private SasDeviceType() {
  }

  /**
   * isSwitch takes priority over val: when it is true, the switch label is returned whatever the
   * code. A code not listed below returns the empty string.
   */
  public static String toString(boolean isSwitch, byte val) {
	  String msg = "";
	  
	  if(isSwitch)
		  msg = Resource.getString("SWITCH_DEVICE_TYPE_LABEL", "Switch");
	  else {
		  switch (val)
		  {
		  case NO_DEVICE:
		    msg = Resource.getString("NO_DEVICE_DEVICE_TYPE_LABEL", "No Device");
		    break;
		  case END_DEVICE:
		    msg = Resource.getString("END_DEVICE_DEVICE_TYPE_LABEL", "End Device");
		    break;
		  case EDGE_EXPANDER:
			msg = Resource.getString("EDGE_EXPANDER_DEVICE_TYPE_LABEL", "Edge Expander");
			break;
		  case FANOUT_EXPANDER:
            msg = Resource.getString("FANOUT_EXPANDER_DEVICE_TYPE_LABEL", "Fanout Expander");
			break;
		  }
	  }
	  
	  return msg;
  }
}
