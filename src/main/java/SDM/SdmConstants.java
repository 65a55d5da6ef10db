/*
 * Gathers the buffer lengths, allowed character sets, date formats and display strings used across
 * the package. Several strings come from Resource.getString with a key and a fallback literal,
 * resolved once when the class initializes. The private constructor blocks instances. Many later
 * fields are static but not final.
 */
package SDM;

import Utils.Resource;

public final class SdmConstants {
	private SdmConstants() {
		super();
	}

	public static final int ACTIVE_ZONE_SET_ID = 1;
	/**
	 * These byte lengths match the ArraySize values in the message operands, for example 24 for
	 * database names and IP address strings.
	 */
	public static final int DATABASE_NAME_LEN = 24;
	public static final int MAX_PHYS_PER_PORT = 64;
	public static final int HBA_NAME_LEN = 48;
	public static final int IP_HOST_ADDR_LEN = 24;
	public static final int HOST_NAME_LEN = 24;
	public static final int FW_VER_LEN = 12;
	public static final int FW_SIG_LEN = 3;
	public static final int DAEMON_VER_LEN = 32;
	public static final int MAX_ELEMENT_DESCRIPTION_LEN = 32;
	public static final int MAX_DATE_LEN = 32;
	public static final int ALIAS_NAME_LEN = 24;
	public static final int ZONE_NAME_LEN = 32;
	public static final int ZONE_MGR_PASSWD_LEN = 32;
	public static final int ZONE_MGR_PASSWD_MIN_LEN = 0;
	/**
	 * REF_NAME_LEN takes the larger of DATABASE_NAME_LEN (24) and ZONE_NAME_LEN (32), which is 32.
	 */
	public static final int REF_NAME_LEN = (DATABASE_NAME_LEN > ZONE_NAME_LEN) ? DATABASE_NAME_LEN : ZONE_NAME_LEN;
	public static final int MAX_ZONE_GROUP_PER_ZONE_SET = 248;

	/**
	 * Allowed name characters are digits, upper- and lower-case letters, and the characters #, -
	 * and _.
	 */
	public static final String ALLOWED_NAME_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#-_";
	public static final String NULL_STRING  = "";
	public static final String LESS_THAN_STRING = "<";
	public static final String GREATER_THAN_STRING = ">";
	public static final String HTML_OPEN_TAG_STRING  = "<html>";
	public static final String BR_TAG_STRING  = "<br>";
	public static final String HTML_CLOSE_TAG_STRING  = "</html>";

	public static final String XXXX = "XXXX";
	public static final int IPOCTETSADDRESS_LEN	= 15;
	public static final String ALLOWED_IPOCTETSADDRESS_CHARS = "0123456789";
	public static final int SDM_SERVER_OS_VER_LEN = 32; 
	public static final int SDM_SERVER_OS_NAME_LEN = 32; 
	public static final int IEEEID_LEN = 3;
	public static final int COMPANY_NAME_LEN = 32;
	
	public static final int MAX_MSG_LEN_ALLOWED_WITHOUT_SCROLL = 10;

	/* Message box size */ 
	public static final int MSG_BOX_HEIGHT = 150;
	public static final int MSG_BOX_WEIGHT = 400;
	
	/**
	 * Each Resource.getString value is read once at class load, so later changes to the resources
	 * do not update these fields.
	 */
	public static final String CONFIGURATION_CHANGED_MESSAGE = Resource.getString("CONFIGURATION_CHANGED_MESSAGE", "<html>Configuration has been changed.<br>Do you want to save the changes?</html>");

	public static final String INVALID_ENTRIES_MESSAGE = Resource.getString("INVALID_ENTRIES_MESSAGE", "Entries are not valid.");
	
	public static final String NEW_LINE = "\n";

	public static final String COLON =":";
	public static final String DOUBLE_COLON ="::";
	
	public static final String WHITE_SPACE = " ";
	
	public static final String DOT = ".";
	
	public static final String NONE = Resource.getString("NONE_LABEL", "None");
	
	/**
	 * These are String.format patterns with one positional argument. For example,
	 * String.format(DOMAIN_DISABLED_MESSAGE, "2") gives "Domain 2 is disabled."
	 */
	public static final String DOMAIN_DISABLED_MESSAGE = "Domain %1$s is disabled.";
	public static final String DOMAIN_ENABLED_MESSAGE = "Domain %1$s is enabled.";
	
	public static final String ASTERISK =  "*";
	
	public static final String UNKNOWN_HBA = Resource.getString("UNKNOWN_HBA_TEXT", "Unknown");
	public static final String GENERIC = "generic";
	
	public static final String ENV_TIME_STAMP_LABEL = Resource.getString("ENV_TIME_STAMP_LABEL", "Time of update: %1$s");

	public static final String ZONING_INACTIVE = Resource.getString("ZONING_INACTIVE_LABEL", "Zoning Inactive");
	
	public static final String PHY_CANNOT_ASSIGNED_TO_A_ZONE_GROUP_SYMBOL = Resource.getString("PHY_CANNOT_ASSIGNED_TO_A_ZONE_GROUP_SYMBOL", "<html><b>-</b></html>");
	public static final String PHY_CAN_ASSIGNED_TO_A_ZONE_GROUP_SYMBOL = Resource.getString("PHY_CAN_ASSIGNED_TO_A_ZONE_GROUP_SYMBOL", "<html><b>*</b></html>");

	public static final String THREADX_OS = "Threadx OS";
	
	public static final int LIMIT_EXCEED_BIT = 4;
	
	/**
	 * From here on, many fields are public static but not final, so any code can reassign them,
	 * and none of them is a compile-time constant.
	 */
	public static String ALREADY_EXISTS = Resource.getString("ALREADY_EXISTS_TEXT", "already exists.");
	
	public static String ERROR_OOB_ACCESS_POINT_INVALID_TEXT = Resource.getString("ERROR_OOB_ACCESS_POINT_INVALID_TEXT", "The out-of-band access point to the expander at %1$s is temporarily offline.\n The expander may be resetting. Please retry after a minute."); 
	
	public static String OPEN_BRACKET = "(";
	public static String CLOSED_BRACKET = ")";
	public static String HYPHEN = "-";
	public static String CONNECTOR = Resource.getString("Connector", "Connector");
	public static String PORT = Resource.getString("Port", "Port");
	public static String PHY = Resource.getString("Phy", "Phy");
	public static String FORWARD_SLASH = "/";
	
	/**
	 * DEVICE_DATE_FORAMT uses unpadded pattern letters. STD_DATE_FORMAT puts a literal Z between
	 * the date and the time, which SPLIT_DATE_TIME can then split on.
	 */
	public static String DEVICE_DATE_FORAMT = "yyyy-M-d H:m:s";
	public static String STD_DATE_FORMAT = "E yyyy-MM-dd'Z'HH:mm:ss";
	public static String SPLIT_DATE_TIME = "Z";
	/**
	 * These are digit widths for the year, day, hour and minute or second parts.
	 */
	public static int YEAR_LEN = 4;
	public static int DAY_OF_MONTH_LEN = 2;
	public static int HOUR_LEN = 2;
	public static int MINUTES_SECONDS_LEN = 2;
	
	public static String NUMERIC_CHARS = "0123456789";
	/**
	 * Threshold input allows a minus sign plus digits, up to THRESHOLD_LEN (3) characters.
	 */
	public static String ALLOWED_THRESHOLD_CHARS = "-0123456789";
	public static int THRESHOLD_LEN = 3;

	public static int PRITETIX_MSG_LEN = 512;
	
	public static String FILE_EXT_BIN = ".bin";
	public static String FILE_EXT_FW = ".fw";
	
	public static int MAX_EVENT_DESC_LEN = 255;
	
	public static int ALL_DOMAINS_SELECTED = 255;
	public static int ALL_SEVERITY_SELECTED = 4;

	public static final int MAX_LOG_DATE_LEN = 30;
	public static String SIGNATURE  = "SDM-DOMAIN";
	
	public static String FILE_EXT_LOG = ".log";
	public static String FILE_EXT_TXT = ".txt";
	
	public static int DEVICE_CAPACITY_LEN = 16;
	
	public static String INVALID_VALUE = "--";
	
	public static final int SNMP_USER_PWD_LEN = 64;
	/**
	 * The SNMP character set includes the space character, quote marks and the backslash, all
	 * escaped inside the literal.
	 */
	public static final String ALLOWED_SNMP_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~#-_!@%^$&*()+={}[];:'\"\\,<>?|./ ";
	public static final int MIB_MAX_LEN = 256;
	public static final int MIB_COLUMN_LEN = 40;
	public static final int MIB_ROW_LEN = 5;
	
	public static final int MAX_TIME_BASE_LEN = 3;
	public static final int PHY_EVENTCONFIG_STR_LEN = 48;
	public static final int PHY_EVENT_STR_LEN = 24;
	public static final int CONFIG_STR_LEN = 24;
	
	public static final String TAB = "\t";
	

	public static String DECIMAL_CHARS = ".0123456789";
	public static int MAX_VOL_THRESHOLD_LEN = 5;
	
	public static final int MAX_PERF_MONITOR_VALUE_LEN = 2;
	public static final int MAX_POLLING_INTERVAL_LEN = 3;
	public static final int MIN_POLLING_INTERVAL = 1;
	public static final int MAX_POLLING_INTERVAL = 300;
	public static final int MAX_STARTPHY_NO = 63;
	
	public static final int MIN_RANGE_NO = 1;
	
	public static final int SMTP_SERVER_DTL_LEN = 260;
	public static final int SMTP_CUST_SUB_PREFIX = 36;
	public static final int SMTP_ALERT_FLAG_DESC_LEN = 68;
	public static final int SMTP_PWD_LEN = 68;
	
	/**
	 * Each SMTP maximum is its buffer length minus 4: 260 gives 256, 36 gives 32 and 68 gives 64.
	 */
	public static final int SMTP_SERVER_DTL_MAX_LEN = SdmConstants.SMTP_SERVER_DTL_LEN-4;
	public static final int SMTP_CUST_SUB_PREFIX_MAX_LEN = SdmConstants.SMTP_CUST_SUB_PREFIX-4;
	public static final int SMTP_PWD_MAX_LEN = SdmConstants.SMTP_PWD_LEN-4;
	public static final int UPLOAD_FW_DATA_SIZE = 4096;
	
	/**
	 * These are fully qualified class names held as strings, so they must be updated if those
	 * classes are moved or renamed.
	 */
	public static final String ExpanderClassName = "Services.ExpanderInfo";
	public static final String EndDeviceClassName = "Services.EndDeviceInfo";
	public static final String SasDomainClassName = "Services.DomainInfo";
};
