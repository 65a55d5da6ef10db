/*
 * Byte codes for a SAS phy's link rate or state, with lookups that give a long or short localized
 * label and an enabled or disabled word. Labels come from Resource with an English default, so
 * missing resource keys still produce readable text.
 */
package SDM;

import Utils.Resource;

public final class SasPhyLinkRate
{
  public static final byte ENABLED_UNKNOWN_RATE        = (byte) 0x00;
  public static final byte DISABLED                    = (byte) 0x01;
  public static final byte ENABLED_SPEED_NEG_FAILED    = (byte) 0x02;
  public static final byte ENABLED_IN_SATA_SPINUP_HOLD = (byte) 0x03;
  public static final byte ENABLED_PORT_SELECTOR       = (byte) 0x04;
  public static final byte ENABLED_RESET_IN_PROGRESS   = (byte) 0x05;
  /**
   * Codes 0x06 and 0x07 are not defined here, so the lookups below return an empty string for
   * them.
   */
  public static final byte ENABLED_AT_1_5_GBPS         = (byte) 0x08;
  public static final byte ENABLED_AT_3_0_GBPS         = (byte) 0x09;
  public static final byte ENABLED_AT_6_0_GBPS         = (byte) 0x0a;

  private SasPhyLinkRate() {
  }

  /**
   * Uses the long form.
   */
  public static String toString(byte val) {
	  return toString(val, true);
  }

  /**
   * isLongDescription picks between two tables. They differ only in the wording of the non-speed
   * states, while the three speed codes use the same keys in both. Any code not listed, such as
   * 0x07, leaves msg empty.
   */
  public static String toString(byte val, boolean isLongDescription) {
	  String msg = "";

	  if(isLongDescription)
	  {
		  switch (val)
		  {
		  case ENABLED_UNKNOWN_RATE:
			  msg = Resource.getString("UNKNOWN_RATE_LABEL", "Unknown");
			  break;
		  case DISABLED:
			  msg = Resource.getString("DISABLED_RATE_LABEL", "Disabled");
			  break;
		  case ENABLED_SPEED_NEG_FAILED:
			  msg = Resource.getString("SPEED_NEG_FAILED_RATE_LABEL", "Speed Negotiation Failed");
			  break;
		  case ENABLED_IN_SATA_SPINUP_HOLD:
			  msg = Resource.getString("IN_SATA_SPINUP_HOLD_RATE_LABEL", "SATA Spinup Hold");
			  break;
		  case ENABLED_PORT_SELECTOR:
			  msg = Resource.getString("PORT_SELECTOR_RATE_LABEL", "SATA Port Selector");
			  break;
		  case ENABLED_RESET_IN_PROGRESS:
			  msg = Resource.getString("RESET_IN_PROGRESS_RATE_LABEL", "Reset in Progress");
			  break;
		  case ENABLED_AT_1_5_GBPS:
			  msg = Resource.getString("1_5_GBPS_RATE_LABEL", "1.5 Gb/s");
			  break;
		  case ENABLED_AT_3_0_GBPS:
			  msg = Resource.getString("3_0_GBPS_RATE_LABEL", "3.0 Gb/s");
			  break;
		  case ENABLED_AT_6_0_GBPS:
			  msg = Resource.getString("6_0_GBPS_RATE_LABEL", "6.0 Gb/s");
			  break;
		  }
	  }
	  else
	  {
		  // Short labels use separate SHORT_ keys so they can be translated apart from the long
		  // ones.
		  switch (val)
		  {
		  case ENABLED_UNKNOWN_RATE:
			  msg = Resource.getString("SHORT_UNKNOWN_RATE_LABEL", "Unknown");
			  break;
		  case DISABLED:
			  msg = Resource.getString("SHORT_DISABLED_RATE_LABEL", "Disabled");
			  break;
		  case ENABLED_SPEED_NEG_FAILED:
			  msg = Resource.getString("SHORT_SPEED_NEG_FAILED_RATE_LABEL", "Neg Failed");
			  break;
		  case ENABLED_IN_SATA_SPINUP_HOLD:
			  msg = Resource.getString("SHORT_IN_SATA_SPINUP_HOLD_RATE_LABEL", "Spinup Hold");
			  break;
		  case ENABLED_PORT_SELECTOR:
			  msg = Resource.getString("SHORT_PORT_SELECTOR_RATE_LABEL", "Port Sel");
			  break;
		  case ENABLED_RESET_IN_PROGRESS:
			  msg = Resource.getString("SHORT_RESET_IN_PROGRESS_RATE_LABEL", "Resetting");
			  break;
		  case ENABLED_AT_1_5_GBPS:
			  msg = Resource.getString("1_5_GBPS_RATE_LABEL", "1.5 Gb/s");
			  break;
		  case ENABLED_AT_3_0_GBPS:
			  msg = Resource.getString("3_0_GBPS_RATE_LABEL", "3.0 Gb/s");
			  break;
		  case ENABLED_AT_6_0_GBPS:
			  msg = Resource.getString("6_0_GBPS_RATE_LABEL", "6.0 Gb/s");
			  break;
		  }
	  }

	  return msg;
  }

  /**
   * Only DISABLED maps to the disabled label; every other byte, including codes with no label in
   * toString, is reported as enabled.
   */
  public static String GetState(byte linkRate) {
	  return (linkRate == SasPhyLinkRate.DISABLED) ?  Resource.getString("DISABLED_LABEL", "Disabled") :  Resource.getString("ENABLED_LABEL", "Enable");
  }
}
