/*
 * Assigns a fixed integer code to each operation a message can request: expander and phy queries,
 * zoning, aliases, domains, firmware, backup and restore, SNMP, SMTP and discovery settings. The
 * chosen code is stored in PritetixMessageInfo.Function. The class holds nothing but public static
 * final ints and has no methods.
 */
package PRITETIX;

/**
 * Function codes stored in PritetixMessageInfo.Function. Values are not assigned in declaration order
 * and have holes, so search every value here for a clash before adding a code. None may be -1,
 * which PritetixMessageInfo.Init uses to mean no function set.
 */
public class PritetixFunction 
{
	/**
	 * 0 is a real code, so a Function field left at the int default of 0 would read as
	 * GET_EXPANDER_LIST; that is why an unset message needs a value outside this list.
	 */
	public static final int GET_EXPANDER_LIST = 0;
	public static final int GET_EXPANDER = 1;
	public static final int GET_PHY = 2;
	public static final int GET_PHY_TABLE = 3;
	public static final int GET_DEVICE_LIST = 4;
	public static final int GET_PHY_ROUTE_TABLE = 5;
	public static final int GET_SWITCH_INFORMATION=6;
	public static final int CREATE_MODIFY_ZONE_GROUP = 7;
	public static final int DELETE_ZONE_GROUP = 8;
	public static final int GET_ZONE_GROUP = 9;
	public static final int GET_ZONE_GROUP_LIST = 10;
	public static final int CREATE_MODIFY_ZONE_SET = 11;
	public static final int DELETE_ZONE_SET = 12;
	public static final int GET_ZONE_SET = 13;
	public static final int GET_ZONE_SET_LIST = 14;
	public static final int ACTIVATE_ZONE_SET = 15;
	public static final int GET_ACTIVE_ZONE_GROUP_LIST = 16;
	public static final int GET_ENVIRONMENTAL_ELEMENTS = 17;
	public static final int GET_ENVIRONMENTALS = 18;
	public static final int GET_DEVICE = 19;
	public static final int GET_ALIAS_LIST = 20;
	public static final int GET_ALIAS = 21;
	public static final int CREATE_ALIAS = 22;
	public static final int DELETE_ALIAS = 23;
	public static final int RESET = 24;
	public static final int RESET_PHY = 25;
	/**
	 * 26 through 31 are unused; numbering resumes at 32 after RESET_PHY at 25.
	 */
	public static final int RESET_PHY_COUNTERS = 32;
	public static final int GET_DOMAIN_LIST = 33;
	public static final int GET_FIRMWARE_VERSION = 34;
	/**
	 * The firmware update codes INIT, plain and DONE sit on the consecutive numbers 35, 36 and 37;
	 * backup (72 to 74), restore (77 to 79) and upload (92 to 94) keep the same three-step
	 * numbering.
	 */
	public static final int UPDATE_FIRMWARE_INIT = 35;
	public static final int UPDATE_FIRMWARE = 36;
	public static final int UPDATE_FIRMWARE_DONE = 37;
	public static final int GET_DOMAIN = 38;
	public static final int SERVICE_ENABLE = 39;
	public static final int GET_DAEMON_INFO = 40;
	public static final int GET_PHY_COUNTERS = 41;
	/**
	 * Challenge and authenticate codes come in adjacent pairs: login is 42 then 43, and password
	 * change is 44 then 45.
	 */
	public static final int LOGIN_CHALLENGE = 42;
	public static final int LOGIN_AUTHENTICATE = 43;
	public static final int CHANGE_PASSWORD_CHALLENGE = 44;
	public static final int CHANGE_PASSWORD_AUTHENTICATE = 45;
	public static final int GET_DATABASE_LIST = 46;
	public static final int GET_DATABASE = 47;
	public static final int CREATE_MODIFY_DATABASE_NAME = 48;
	public static final int DELETE_DATABASE = 49;
	public static final int BIND_DATABASE = 50;
	public static final int GET_DATE = 51;
	public static final int PHY_OPERATION = 52;
	public static final int GET_DATABASE_STATUS = 53;
	public static final int GET_ENV_LIST = 54;
	public static final int GET_DOMAIN_CONFLICTS_LIST = 55;
	public static final int CONFIG_DATABASES = 56;
	public static final int GET_DOMAIN_CONFLICT_REF_LIST = 57;
	public static final int CONFIG_ZONE_MGR_PASSWD = 58;

	/**
	 * 59 is not used by any constant here. From here on the names carry the PRITETIX_FUNCTION_
	 * prefix, but they share one numbering with the unprefixed codes above.
	 */
	public static final int PRITETIX_FUNCTION_DOMAIN_ACCESS_ADD =60;
	public static final int PRITETIX_FUNCTION_DOMAIN_ACCESS_REMOVE_IP = 61;
	public static final int PRITETIX_FUNCTION_DOMAIN_ACCESS_REMOVE_ID =62;
	public static final int PRITETIX_FUNCTION_GET_ACCESS_POINT_LIST = 63;

	public static final int PRITETIX_FUNCTION_GET_SWITCH_IP_INFO = 64;
	public static final int PRITETIX_FUNCTION_CONFIGURE_SWITCH_IP_INFO = 65;
	public static final int PRITETIX_FUNCTION_GET_DEVICE_DATE = 66;
	public static final int PRITETIX_FUNCTION_SET_DEVICE_DATE = 67;
	public static final int PRITETIX_FUNCTION_GET_DEVICE_LOG = 68;
	/**
	 * 69 is skipped between GET_DEVICE_LOG at 68 and this 70; it is taken by REPORT_INVALID_T_TO_T
	 * further down.
	 */
	public static final int PRITETIX_FUNCTION_SET_THRESHOLD = 70;
	public static final int PRITETIX_FUNCTION_GET_THRESHOLD = 71;
	public static final int PRITETIX_FUNCTION_BACKUP_INIT=72;
	public static final int PRITETIX_FUNCTION_BACKUP_PROCESS=73;
	public static final int PRITETIX_FUNCTION_BACKUP_DONE=74;
	public static final int PRITETIX_FUNCTION_GET_EVENTLOG =75;
	public static final int PRITETIX_FUNCTION_GET_DEVICE_CAPACITY= 76;
	public static final int PRITETIX_FUNCTION_RESTORE_INIT = 77;
	public static final int PRITETIX_FUNCTION_RESTORE_PROCESS = 78;
	public static final int PRITETIX_FUNCTION_RESTORE_DONE = 79;
	public static final int PRITETIX_FUNCTION_GET_SNMP_AGENT_SECURITY = 80;
	public static final int PRITETIX_FUNCTION_GET_SNMP_SYSTEM_MIB = 81;
	public static final int PRITETIX_FUNCTION_SET_SNMP_AGENT_SECURITY = 82;
	public static final int PRITETIX_FUNCTION_SET_SNMP_SYSTEM_MIB = 83;
	/**
	 * 85 is declared before 84, so reading the list top to bottom does not give ascending numbers
	 * here, though 84, 85 and 86 are all in use.
	 */
	public static final int PRITETIX_FUNCTION_GET_CONFIG_MONITOR = 85;
	public static final int PRITETIX_FUNCTION_SET_PERF_MONITOR = 84;
	public static final int PRITETIX_FUNCTION_GET_READ_MONITOR = 86;
	/**
	 * Takes 69, the number left free between GET_DEVICE_LOG and SET_THRESHOLD.
	 */
	public static final int PRITETIX_FUNCTION_REPORT_INVALID_T_TO_T = 69;
	public static final int PRITETIX_FUNCTION_SET_POLLING_INTERVAL = 87;
	public static final int PRITETIX_FUNCTION_DISCOVERY_ENABLE= 88;
    public static final int PRITETIX_FUNCTION_DISPLAY_DISCOVERY =89;
	public static final int PRITETIX_FUNCTION_GET_SNMP_TRAP_IP = 90;
	public static final int PRITETIX_FUNCTION_SET_SNMP_TRAP_IP = 91;
	public static final int PRITETIX_FUNCTION_UPLOAD_FIRMWARE_INIT = 92;
	public static final int PRITETIX_FUNCTION_UPLOAD_FIRMWARE = 93;
	public static final int PRITETIX_FUNCTION_UPLOAD_FIRMWARE_DONE = 94;
	public static final int PRITETIX_FUNCTION_GET_DEVICE_SMTP_EMAIL_OUTPUT_CONFIG = 95;
	public static final int PRITETIX_FUNCTION_GET_DEVICE_SMTP_SERVER_CONFIG = 96;
	public static final int PRITETIX_FUNCTION_SET_DEVICE_SMTP_SERVER_CONFIG = 97;
	public static final int PRITETIX_FUNCTION_ADD_DEVICE_SMTP_TARGET_EMAIL = 98;
	public static final int PRITETIX_FUNCTION_REMOVE_DEVICE_SMTP_TARGET_EMAIL = 99;
	public static final int PRITETIX_FUNCTION_SHOW_DEVICE_SMTP_TARGET_EMAILS = 100;
	/**
	 * 101 is unused; 100 is followed directly by 102.
	 */
	public static final int PRITETIX_FUNCTION_GET_DEVICE_SMTP_ALERT_FLAG_DESC = 102;
	/**
	 * 103 is the highest code, so 104 is the first number above the list, and 26 to 31, 59 and 101
	 * are the only unused numbers below it. Each value is a compile-time constant that Java copies
	 * into the classes reading it, so changing a number only takes effect once those classes are
	 * recompiled.
	 */
	public static final int PRITETIX_FUNCTION_CONFIG_RESTORE_GET_MAPPING_STATUS = 103;
}
