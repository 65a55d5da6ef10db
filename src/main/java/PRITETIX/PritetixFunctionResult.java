/*
 * Names each numeric outcome that can be written to a message's FunctionResult, from zoning, alias
 * and phy lookups through firmware update and upload, backup and restore, SNMP, SMTP and discovery
 * settings. The class holds only int constants and no lookup from number back to name, so a raw
 * result seen in a log has to be matched against this list by hand. Like the function codes, these
 * are compile-time constants copied into the classes that read them, so a renumbered value needs
 * those classes recompiled.
 */
package PRITETIX;

/**
 * Result codes held in PritetixMessageInfo.FunctionResult. They overlap the PritetixFunction numbers: 32
 * is DATE_NOT_AVAILABLE here and RESET_PHY_COUNTERS there. A number therefore means something only
 * together with the field it came from. Values are unique within this class but have holes, so
 * check the whole list before picking a new one.
 */
public class PritetixFunctionResult 
{
   /**
    * Only 0 means success. PritetixMessageInfo.Init stores it, so a freshly reset message reports
    * SUCCESS until another result is written.
    */
   public static final int SUCCESS = 0;
   public static final int UNKNOWN_FUNCTION = 1;
   public static final int EXPANDER_NOT_FOUND = 2;
   public static final int PHY_NOT_FOUND = 3;
   public static final int DEVICE_NOT_FOUND = 4;
   public static final int ZONE_GROUP_NOT_FOUND = 5;
   public static final int ZONE_SET_NOT_FOUND = 6;
   public static final int ZONING_NOT_ACTIVE = 7;
public static final int ALIAS_NOT_FOUND = 8;
public static final int ADDRESS_ALREADY_HAS_ALIAS = 9;
public static final int ALIAS_NOT_DELETED = 10;
public static final int ALIAS_NOT_CREATED = 11;
public static final int ALIAS_MISMATCH = 12;
public static final int EXPANDER_NOT_IN_ZPSDS = 13;
public static final int VIRTUAL_PHY = 14;
public static final int NOT_ZPSDS_BOUNDARY = 15;
public static final int SMP_SEND_FAILURE = 16;
public static final int SMP_ROUTE_TABLE_FAILURE = 17;
public static final int INVALID_DOMAIN = 18;
public static final int FW_VER_NOT_FOUND = 19;

/**
 * Firmware update results (20 to 24) and firmware upload results (160 to 168) are separate ranges
 * with similar names: UPDATE_FW_MEM_OVERFLOW is 22 while UPLOAD_FW_MEM_OVERFLOW is 166.
 */
public static final int UPDATE_FW_SIGNATURE_ERROR = 20;
public static final int UPDATE_FW_MEM_ALLOC_ERROR = 21;
public static final int UPDATE_FW_MEM_OVERFLOW = 22;
public static final int UPDATE_FW_FAILURE = 23;
public static final int UPDATE_FW_IN_PROGRESS = 24;
public static final int DOMAIN_DISABLED = 25;
public static final int PASSWD_AUTH_FAILURE = 26;
public static final int CHNG_PASSWD_FAILURE = 27;
public static final int CHNG_PASSWD_INVALID_LEN = 28;
public static final int INVALID_NAME = 29;
public static final int BOUNDED_DATABASE = 30;
public static final int SSP_TRANSFER_FAILURE = 31;
public static final int DATE_NOT_AVAILABLE = 32;

public static final int NO_PHY_IN_ZONEGROUP = 33;
public static final int NAME_NOT_FOUND = 34;
public static final int NAME_IN_USE = 35;
public static final int ZONE_MGR_PASSWD_MISMATCH=36;
public static final int DATABASE_COUNT_MISMATCH=37;
public static final int NAMES_NOT_UNIQUE=38;
public static final int DOMAIN_IDS_NOT_UNIQUE=39;
public static final int DOMAIN_COUNT_MISMATCH=40;
public static final int UNBOUND_OVERLAY=41;
public static final int ALIAS_IS_SAS_ADDRESS=42;
public static final int ZONE_LOCK_VIOLATION=43;
public static final int NO_ZONING_EXPANDERS=44;
/**
 * 45 is unused; the codes jump from NO_ZONING_EXPANDERS at 44 to 46.
 */
public static final int DISCOVERY_IN_PROGRESS=46;

public static final int MESSAGE_PARSING_ERROR = 47;
public static final int ZG_ASSOCIATED_WITH_ZS = 48;
public static final int CONFIGURE_ZONE_PHY_REQUEST_FAILURE = 49;
public static final int CONFIGURE_ZONE_PERMISSION_REQUEST_FAILURE = 50;
public static final int ENABLE_DISABLE_ZONING_FAILURE=51;
public static final int SEND_ACTIVATE_ZONING_FAILURE = 52;
public static final int IP_ACCESS_POINT_NOT_FOUND = 53;
public static final int IP_ACCESS_POINT_NOT_DELETED = 54;
public static final int IP_ACCESS_POINT_NOT_CREATED = 55;
public static final int DOMAIN_NOT_DISABLED = 56;
public static final int DOMAIN_NOT_ENABLED = 57;
public static final int IP_ACCESS_POINT_ALREADY_EXISTS = 58;
public static final int WIDEPORT_PHYS_FOUND_IN_DIFFERENT_ZONEGROUPS  = 59;
/**
 * The only result name with the PRITETIX_RESULT_FUNCTION_ prefix; it still takes 60 in the same
 * single numbering as the unprefixed names around it.
 */
public static final int PRITETIX_RESULT_FUNCTION_INVALID_FILENAME = 60;
public static final int PHY_ALREADY_ENABLED = 61;
public static final int PHY_ALREADY_DISABLED = 62;
public static final int MAX_ZONEGROUP_REACHED = 63;
public static final int SEND_MESSAGE_FAILURE=64;
public static final int ZONEGROUPS_CONFLICT=65;

public static final int DOMAIN_ALREADY_ENABLED = 66;
public static final int DOMAIN_ALREADY_DISABLED = 67;

/**
 * 68 and 69 are unused; the codes jump from DOMAIN_ALREADY_DISABLED at 67 to 70.
 */
public static final int NO_ZONING_EXP_FOUND=70;
public static final int PHY_DOES_NOT_EXIST=71;
public static final int PHY_VACANT=72;
public static final int ACCESS_POINT_INVALID=73;
public static final int OOB_ACCESS_POINT_INVALID=74;
public static final int EXPANDER_UNSUPPORTED=75;
public static final int NO_ROOM_FOR_SESSION=76;
/**
 * 77 to 79 are unused between NO_ROOM_FOR_SESSION at 76 and this 80.
 */
public static final int SWITCH_INFO_NOT_FOUND=80;
public static final int CONFIG_SWITCH_INFO_FALIURE=81;
public static final int NOT_A_SWITCH=82;
public static final int ALIAS_MAX_LIMIT=83;
public static final int ZONE_SET_MAX_LIMIT=84;
public static final int ZONE_GROUP_MAX_LIMIT=85;
public static final int ZONE_GROUP_PER_ZONE_SET_MAX_LIMIT=86;
public static final int DATE_NOT_SUPPORTED=87;
public static final int DEVICE_LOG_NOT_SUPPORTED=88;
public static final int DEVICE_LOG_NOT_FOUND=89;
/**
 * The widest hole in the list: 90 through 105 are unused, so the codes jump from
 * DEVICE_LOG_NOT_FOUND at 89 to 106.
 */
public static final int INVALID_T_T0_T_RANGE=106;
public static final int THRESHOLD_NOT_AVAILABLE=107;
public static final int ENVIRONMENTALS_NOT_FOUND=108;
public static final int BACKUP_INCOMPLETE = 109;
public static final int CONFIG_BACKUP_TOO_SMALL_REQUEST=110;
public static final int BACKUP_INPROGRESS=111;
public static final int THRESHOLD_SET_FAILURE=112;
public static final int SDM_LOG_NOT_SUPPORTED=113;

/**
 * 114 is unused; THRESHOLD_GET_FAILURE does not directly follow SDM_LOG_NOT_SUPPORTED at 113.
 */
public static final int THRESHOLD_GET_FAILURE=115;
public static final int CONFIG_RESTORE_IN_PROGRESS=116;
public static final int CONFIG_RESTORE_INVALID_TOPOLOGY=117;
public static final int CONFIG_BKP_RESTORE_TOPOLGY_CHANGED=118;

/**
 * 119 is unused; the SNMP page failures start at 120 after the restore topology codes end at 118.
 */
public static final int SNMP_AGENT_SECURITY_PAGE_GET_FAILURE=120;
public static final int SNMP_SYSTEM_MIB_PAGE_GET_FAILURE=121;
public static final int SNMP_AGENT_SECURITY_PAGE_SET_FAILURE=122;
public static final int SNMP_SYSTEM_MIB_PAGE_SET_FAILURE=123;
public static final int AGENT_SECURITY_SET_NOT_ALLOWED=124;
public static final int AGENT_SECURITY_COMM_STR_SET_NOT_ALLOWED=125;
public static final int AGENT_SECURITY_SNMPv3_AUTH_SET_NOT_ALLOWED=126;
public static final int SNMP_AGENT_SECURITY_AUTHORIZATION_FAILED=127;
public static final int SNMP_SSP_REQUEST_FAILURE=128;
public static final int DEVICE_NOT_SWITCH=129;
public static final int PERFORMANCE_MONITOR_SET_FAILURE=130;
public static final int PERFORMANCE_MONITOR_INVALID_SETTYPE=131;
public static final int PHY_EVENT_MONITOR_GET_FAILURE=132;
public static final int MONITOR_SETTINGS_GET_FAILURE=133;
public static final int MONITORED_VALUES_NO_CONFIGSET_ACTIVE=134;
public static final int AGENT_SEC_SNMPv3_PRIV_SET_NOT_ALLOWED=135;
public static final int AGENT_SECURITY_PRIV_PASSWORD_MISMATCH=136;
public static final int AGENT_SECURITY_USERNAME_SET_NOT_ALLOWED=137;
/**
 * 138 to 143 are unused, so the two agent security password codes take 144 and 145 instead of
 * following 137.
 */
public static final int AGENT_SECURITY_AUTHPASS_SET_NOT_ALLOWED=144;
public static final int AGENT_SECURITY_PRIVPASS_SET_NOT_ALLOWED=145;

/**
 * 146 is unused.
 */
public static final int DISCOVERY_DISABLED=147;
public static final int DISCOVERY_CONFIG_WRITE_FAILURE=148;
public static final int INVALID_INPUT_SDM_DISCOVERY_SETTINGS=149;

/**
 * 150 to 152 are unused; the zoning lock results start at 153.
 */
public static final int LOCK_ZONING_FAILURE=153;
public static final int UNLOCK_ZONING_FAILURE=154;
public static final int ZM_PASSWORD_FAILURE=155;
public static final int SNMP_TRAP_IP_PAGE_GET_FAILURE=156;
public static final int SNMP_TRAP_IP_PAGE_SET_FAILURE=157;
public static final int SNMP_TRAP_IP_PAGE_INVALID_VERSION=158;
public static final int SNMP_TRAP_IP_PAGE_INVALID_RANGE=159;
public static final int UPLOAD_FW_IN_PROGRESS=160;
public static final int UPLOAD_FW_TOO_SMALL_REQUEST=161;
public static final int UPLOAD_FW_TOO_LARGE_REQUEST=162;
public static final int UPLOAD_FW_NOT_INITIATED=163;
public static final int UPLOAD_FW_MEM_ALLOC_ERROR=164;
public static final int UPLOAD_FW_FAILURE=165;
public static final int UPLOAD_FW_MEM_OVERFLOW=166;
public static final int UPLOAD_FW_SIGNATURE_INVALID=167;
public static final int UPLOAD_FW_FEATURE_NOT_SUPPORTED=168;
/**
 * The SMTP results run without gaps from 169 to 182, and the config restore mapping codes follow
 * at 183 and 184.
 */
public static final int SMTP_TARGET_EMAIL_INVALID_RANGE=169;
public static final int SMTP_ALERT_FLAG_DISC_INVALID_RANGE=170;
public static final int SMTP_EMAIL_OUTPUT_PAGE_GET_FAILURE=171;
public static final int SMTP_SERVER_PAGE_GET_FAILURE=172;
public static final int SMTP_SERVER_PAGE_INVALID_VERSION=173;
public static final int SMTP_SERVER_PAGE_SET_FAILURE=174;
public static final int SMTP_EMAIL_TARGET_PAGE_GET_FAILURE=175;
public static final int SMTP_EMAIL_TARGET_PAGE_INVALID_VERSION=176;
public static final int SMTP_EMAIL_TARGET_PAGE_SET_FAILURE=177;
public static final int SMTP_EMAIL_TARGET_ALREADY_PRESENT=178;
public static final int SMTP_EMAIL_TARGET_NOT_FOUND=179;
public static final int SMTP_TARGET_EMAIL_NO_ENTRY_EXISTS=180;
public static final int SMTP_ALERT_FLAG_PAGE_GET_FAILURE=181;
public static final int SMTP_ALERT_FLAG_PAGE_INVALID_VERSION=182;
public static final int CONFIG_RESTORE_MAPING_TOPOLOGY=183;
public static final int CONFIG_RESTORE_TOPOLOGY_MAPPED=184;
/**
 * 185 is the highest result, so a new code can take 186, or one of the holes, such as 45 or 90 to
 * 105, once the whole class has been checked for a clash.
 */
public static final int INVALID_ALIAS_RANGE=185;
}
