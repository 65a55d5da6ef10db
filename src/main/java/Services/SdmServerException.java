/*
 * Turns failures from the SDM server link into one exception type that carries a numeric code and
 * a localized message for the user. A static table that maps each code to its text is filled once,
 * when the class loads, from two parallel arrays, by a throwaway instance created in the static
 * block. Each public constructor reduces its input (a raw code, a SalException, a
 * PritetixException or an AuthException) to a single code and calls init. init looks that code up
 * in the table, falls back to a default text, and can put a caller-supplied detail string in front
 * of it. When the detail matches the login-failure text, init switches the code to FAILUREONLOGIN.
 * Every text comes from Resource.getString with an English default, so the keys and the defaults
 * must stay in step.
 */
package Services;

import Auth.AuthException;

import SAL.SalException;

import PRITETIX.PritetixException;

import Utils.CustomException;
import Utils.Resource;
import Utils.StringUtils;

import java.util.Hashtable;

/**
 *
 * Sdm Server exception
 * 
 */
public class SdmServerException extends CustomException 
{
	/**
	 * Java checks this value when an instance is deserialized, so changing it makes instances
	 * serialized earlier unreadable. The static message table is not part of any instance's
	 * serialized state.
	 */
	private static final long serialVersionUID = 7006793646652954555L;

    // SDM Server exception error codes
	private final static int UNKNOWN_ERROR      = -1;
    /**
     * Private, like UNKNOWN_ERROR, so outside code gets -2 only by passing the number to an int
     * constructor or through a SalException with code 4. The negative codes stay clear of the
     * positive server result codes, and the table comments show their 32-bit forms: for example,
     * -2 is 0xFFFFFFFE.
     */
    private final static int CONNECT_FAILURE    = -2;
    /**
     * Produced both from SalException code 2 and from PritetixException code 2, so a timeout from
     * either layer shows the same text.
     */
    public final static int  TIMEOUT            = -3; 
    /**
     * The fallback for any SalException or PritetixException code that no case matches. Its table
     * text is an HTML message that tells the user the connection was lost and asks for a new
     * login.
     */
    public final static int  FAILURE            = -4;
    /**
     * Produced only from PritetixException codes 4 and 5. The SalException constructor never maps
     * to it.
     */
    public final static int PROTOCOL_ERROR      = -5;
    /**
     * Assigned to every AuthException, whatever that exception holds, so all
     * authentication-library failures show one message.
     */
    public final static int AUTH_ERROR          = -6;
    /**
     * No converting constructor picks this code. init switches to it when the detail text matches
     * the login-failure text, and callers can also pass it to the int constructors.
     */
    public final static int FAILUREONLOGIN      = -7;

    // Hash for storing server result and error message
	private static Hashtable<Integer, String> errorMessageHash = new Hashtable<Integer,String>();

	/**
	 * List of different error code returned from the server either as a packet error code or packet result code
	 */
	private final static int[] errorCodes =
	{
	        CONNECT_FAILURE,    // 0xFFFFFFFE
            TIMEOUT,            // 0xFFFFFFFD
            FAILURE,            // 0xFFFFFFFC
            FAILUREONLOGIN,     // 0XFFFFFFF9
	        76,	    // PRITETIX_RESULT_NO_ROOM_FOR_SESSION
            PROTOCOL_ERROR,	    // 0xFFFFFFFB
            AUTH_ERROR,			// 0xFFFFFFFA
	        1,	    // PRITETIX_RESULT_UNKNOWN_FUNCTION
	        2,	    // PRITETIX_RESULT_EXPANDER_NOT_FOUND
	        3,	    // PRITETIX_RESULT_PHY_NOT_FOUND
	        4,	    // PRITETIX_RESULT_DEVICE_NOT_FOUND
	        5,	    // PRITETIX_RESULT_ZONE_GROUP_NOT_FOUND
	        6,	    // PRITETIX_RESULT_ZONE_SET_NOT_FOUND
	        7,	    // PRITETIX_RESULT_ZONING_NOT_ACTIVE
	        8,	    // PRITETIX_RESULT_ALIAS_NOT_FOUND
	        9,	    // PRITETIX_RESULT_ADDRESS_ALREADY_HAS_ALIAS
	        10,	    // PRITETIX_RESULT_ALIAS_NOT_DELETED
	        11,	    // PRITETIX_RESULT_ALIAS_NOT_CREATED
	        12,	    // PRITETIX_RESULT_ALIAS_MISMATCH
	        13,	    // PRITETIX_RESULT_EXPANDER_NOT_IN_ZPSDS
	        14,	    // PRITETIX_RESULT_VIRTUAL_PHY
            15,	    // PRITETIX_RESULT_NOT_ZPSDS_BOUNDARY
	        16,	    // PRITETIX_RESULT_SMP_SEND_FAILURE
	        17,	    // PRITETIX_RESULT_SMP_ROUTE_TABLE_FAILURE
	        18,	    // PRITETIX_RESULT_INVALID_DOMAIN
	        19,	    // PRITETIX_RESULT_FW_VER_NOT_FOUND
	        20,	    // PRITETIX_RESULT_SIGNATURE_ERROR
	        21,	    // PRITETIX_RESULT_MEM_ALLOC_ERROR
	        22,	    // PRITETIX_RESULT_MEM_OVERFLOW
	        23,	    // PRITETIX_RESULT_FAILURE
	        24,	    // PRITETIX_RESULT_UPDATE_IN_PROGRESS
	        25,	    // PRITETIX_RESULT_DOMAIN_DISABLED
	        26,	    // PRITETIX_RESULT_PASSWD_AUTH_FAILURE
	        27,	    // PRITETIX_RESULT_CHNG_PASSWD_FAILURE
	        28,	    // PRITETIX_RESULT_CHNG_PASSWD_INVALID_LEN
	        29,	    // PRITETIX_RESULT_INVALID_NAME
	        30,	    // PRITETIX_RESULT_BOUNDED_DATABASE
	        31,	    // PRITETIX_RESULT_SSP_TRANSFER_FAILURE
	        32,	    // PRITETIX_RESULT_DATE_NOT_AVAILABLE
	        33,	    // PRITETIX_RESULT_NO_PHY_IN_ZONEGROUP
	        34,	    // PRITETIX_RESULT_NAME_NOT_FOUND
	        35,	    // PRITETIX_RESULT_NAME_IN_USE
	        36,	    // PRITETIX_RESULT_ZONE_MGR_PASSWD_MISMATCH
	        37,	    // PRITETIX_RESULT_DATABASE_COUNT_MISMATCH
	        38,	    // PRITETIX_RESULT_NAMES_NOT_UNIQUE
	        39,	    // PRITETIX_RESULT_DOMAIN_IDS_NOT_UNIQUE
	        40,	    // PRITETIX_RESULT_DOMAIN_COUNT_MISMATCH
	        41,	    // PRITETIX_RESULT_UNBOUND_OVERLAY
	        42,	    // PRITETIX_RESULT_ALIAS_IS_SAS_ADDRESS
            43,	    // PRITETIX_RESULT_ZONE_LOCK_VIOLATION
	        44,	    // PRITETIX_RESULT_NO_ZONING_EXPANDERS
	        46,	    // PRITETIX_RESULT_DISCOVERY_IN_PROGRESS
	        47,	    // PRITETIX_RESULT_MESSAGE_PARSING_ERROR
	        48,	    // PRITETIX_RESULT_ZG_ASSOCIATED_WITH_ZS
	        49,	    // PRITETIX_RESULT_CONFIGURE_ZONE_PHY_REQUEST_FAILURE
	        50,	    // PRITETIX_RESULT_CONFIGURE_ZONE_PERMISSION_REQUEST_FAILURE
	        51,	    // PRITETIX_RESULT_ENABLE_DISABLE_ZONING_FAILURE
	        52,	    // PRITETIX_RESULT_SEND_ACTIVATE_ZONING_FAILURE
	        53,	    // PRITETIX_RESULT_IP_ACCESS_POINT_NOT_FOUND
	        54,	    // PRITETIX_RESULT_IP_ACCESS_POINT_NOT_DELETED
	        55,	    // PRITETIX_RESULT_IP_ACCESS_POINT_NOT_CREATED
	        56,	    // PRITETIX_RESULT_DOMAIN_NOT_DISABLED
	        57,	    // PRITETIX_RESULT_DOMAIN_NOT_ENABLED
	        58,	    // PRITETIX_RESULT_IP_ACCESS_POINT_ALREADY_EXISTS
	        59,	    // PRITETIX_RESULT_WIDEPORT_PHYS_FOUND_IN_DIFFERENT_ZONEGROUPS
	        60,	    // PRITETIX_RESULT_FUNCTION_INVALID_FILENAME
	        61,	    // PRITETIX_RESULT_PHY_ALREADY_ENABLED
	        62,	    // PRITETIX_RESULT_PHY_ALREADY_DISABLED
	        63,	    // PRITETIX_RESULT_MAX_ZONEGROUP_REACHED
	        64,	    // PRITETIX_RESULT_SEND_MESSAGE_FAILURE
	        65,	    // PRITETIX_RESULT_ZONEGROUPS_CONFLICT
	        66,	    // PRITETIX_RESULT_DOMAIN_ALREADY_ENABLED
	        67,	    // PRITETIX_RESULT_DOMAIN_ALREADY_DISABLED
	        70,	    // PRITETIX_RESULT_NO_ZONING_EXP_FOUND
	        71,	    // PRITETIX_RESULT_PHY_DOES_NOT_EXIST
	        72,	    // PRITETIX_RESULT_PHY_VACANT
	        73,	    // PRITETIX_RESULT_ACCESS_POINT_INVALID
	        74,	    // PRITETIX_RESULT_OOB_ACCESS_POINT_INVALID
	        75,	    // PRITETIX_RESULT_EXPANDER_UNSUPPORTED
	        81,	    // PRITETIX_RESULT_CONFIG_SWITCH_INFO_FAILURE
	        83,     // PRITETIX_RESULT_ALIAS_MAX_LIMIT
	        84,     // PRITETIX_RESULT_ZONE_SET_MAX_LIMIT
	        85,     // PRITETIX_RESULT_ZONE_GROUP_MAX_LIMIT
	        86,     // PRITETIX_RESULT_ZG_PER_ZS_MAX_LIMIT
	        87,     // PRITETIX_RESULT_DEVICE_DATE_NOT_SUPPORTED
	        88,     // PRITETIX_RESULT_DEVICE_LOG_NOT_SUPPORTED
	        89,     // PRITETIX_RESULT_DEVICE_LOG_NOT_FOUND
	        107,    // PRITETIX_RESULT_THRESHOLD_NOT_AVAILABLE
	        108,    // PRITETIX_RESULT_ENVIRONMENTALS_NOT_FOUND
            110,    // PRITETIX_RESULT_CONFIG_BACKUP_TOO_SMALL_REQUEST
            111,    // PRITETIX_RESULT_CONFIG_BACKUP_IN_PROGRESS
	        112,    // PRITETIX_RESULT_THRESHOLD_SET_FAILURE
	        113,    // PRITETIX_RESULT_SDM_LOG_NOT_SUPPORTED
	        115,    // PRITETIX_RESULT_THRESHOLD_GET_FAILURE
	        116,   // PRITETIX_RESULT_CONFIG_RESTORE_IN_PROGRESS
	        117,   // PRITETIX_RESULT_CONFIG_RESTORE_INVALID_TOPOLOGY
	        118,   // PRITETIX_RESULT_CONFIG_BKP_RESTORE_TOPOLGY_CHANGED
	        120,   // PRITETIX_RESULT_SNMP_AGENT_SECURITY_PAGE_GET_FAILURE
	        121,   // PRITETIX_RESULT_SNMP_SYSTEM_MIB_PAGE_GET_FAILURE
            122,   // PRITETIX_RESULT_SNMP_AGENT_SECURITY_PAGE_SET_FAILURE
            123,   // PRITETIX_RESULT_SNMP_SYSTEM_MIB_PAGE_SET_FAILURE
            124,   // PRITETIX_RESULT_AGENT_SECURITY_SET_NOT_ALLOWED 
            125,   // PRITETIX_RESULT_AGENT_SECURITY_COMM_STR_SET_NOT_ALLOWED
	        126,   // PRITETIX_RESULT_AGENT_SECURITY_SNMPv3_AUTH_SET_NOT_ALLOWED
	        127,   // PRITETIX_RESULT_SNMP_AGENT_SECURITY_AUTHORIZATION_FAILED
            128,   // PRITETIX_RESULT_SNMP_SSP_REQUEST_FAILURE
            129,   // PRITETIX_RESULT_DEVICE_NOT_SWITCH
            130,   // PRITETIX_RESULT_PERFORMANCE_MONITOR_SET_FAILURE
            131,   // PRITETIX_RESULT_PERFORMANCE_MONITOR_INVALID_SETTYPE
            132,   // PRITETIX_RESULT_PHY_EVENT_MONITOR_GET_FAILURE
            133,   // PRITETIX_RESULT_MONITOR_SETTINGS_GET_FAILURE
            134,   // PRITETIX_RESULT_NO_ACTIVECONFIGSET
            135, // ERROR_AGENT_SEC_SNMPv3_PRIV_SET_NOT_ALLOWED
             136, // ERROR_AGENT_SECURITY_PRIV_PASSWORD_MISMATCH
            137,    // PRITETIX_RESULT_AGENT_SECURITY_USERNAME_SET_NOT_ALLOWED
            144,    // PRITETIX_RESULT_AUTHPASSWORD_SET_NOT_ALLOWED
            145,    // PRITETIX_RESULT_PRIVPASSWORD_SET_NOT_ALLOWED
        106,	// PRITETIX_RESULT_INVALID_T_T0_T_RANGE
            147, // PRITETIX_RESULT_OPERATION_NOT_ALLOWED
             148, // PRITETIX_RESULT_DISCOVERY_CONFIG_WRITE_FAILED
             149, // PRITETIX_RESULT_INVALID_INPUT_DISCOVERY_SETTINGS
            153, //ERROR_EXP_LOCK_FAILURE
            154, //ERROR_EXP_UNLOCK_FAILURE
            155, //ERROR_CONFIG_NEW_SET_PWD
            156, //SNMP_TRAP_IP_PAGE_GET_FAILURE
            157, //SNMP_TRAP_IP_PAGE_SET_FAILURE
            158, //SNMP_TRAP_IP_INVALID_VERSION_DATA
            159, //SNMP_TRAP_IP_INVALID_RANGE_DATA
            169, //TARGET_EMAIL_PAGE_INVALID_RANGE_DATA
            170, //ALERT_FLAG_DESC_PAGE_INVALID_RANGE_DATA
            171, //SMTP_EMAIL_OUTPUT_PAGE_GET_FAILURE
            172, //SMTP_SERVER_PAGE_GET_FAILURE
            173, //SMTP_SERVER_PAGE_INVALID_VERSION
            174, //SMTP_SERVER_PAGE_SET_FAILURE
            175, //SMTP_EMAIL_TARGET_PAGE_GET_FAILURE
            176, //SMTP_EMAIL_TARGET_PAGE_INVALID_VERSION
            177, //SMTP_EMAIL_TARGET_PAGE_SET_FAILURE
            178, //SMTP_EMAIL_TARGET_ALREADY_PRESENT
            179, //SMTP_EMAIL_TARGET_NOT_FOUND
            180, //SMTP_TARGET_EMAIL_NO_ENTRY_EXISTS
            181, //SMTP_ALERT_FLAG_PAGE_GET_FAILURE
            182, //SMTP_ALERT_FLAG_PAGE_INVALID_VERSION
            160, //PRITETIX_RESULT_UPLOAD_FW_IN_PROGRESS
            161, //PRITETIX_RESULT_UPLOAD_FW_TOO_SMALL_REQUEST
            162, //PRITETIX_RESULT_UPLOAD_FW_TOO_LARGE_REQUEST
            163, //PRITETIX_RESULT_UPLOAD_FW_NOT_INITIATED
            164, //PRITETIX_RESULT_UPLOAD_FW_MEM_ALLOC_ERROR
            165, //PRITETIX_RESULT_UPLOAD_FW_FAILURE
            166, //PRITETIX_RESULT_UPLOAD_FW_MEM_OVERFLOW
            167, //PRITETIX_RESULT_UPLOAD_FW_SIGNATURE_INVALID
            168, //PRITETIX_RESULT_UPLOAD_FW_FEATURE_NOT_SUPPORTED
	        185, //PRITETIX_RESULT_INVALID_ALIAS_RANGE
    };
	
	/**
	 * List of different error messages as string returned from the server corresponding to the error codes
	 */
	private final static String[] errorMessages = 
	{
	    Resource.getString("ERROR_SAL_CONNECT_FAILURE_TEXT", "Could not connect to server!"),
	    Resource.getString("ERROR_SAL_PRITETIX_TIMEOUT_TEXT", "Timeout occurred while communicating with server"),
	    Resource.getString("ERROR_SAL_PRITETIX_FAILURE_TEXT", "<html>Error occurred while communicating with server.<br>Server connection lost! " +
	    "Please log in again</html>"),
	    Resource.getString("ERROR_SAL_PRITETIX_FAILURE_ONLOGIN_TEXT", "Error occurred while communicating with server."),
	    Resource.getString("ERROR_SAL_PRITETIX_NO_ROOM_FOR_SESSION_TEXT", "Max connections(5) have been reached."),
	    Resource.getString("ERROR_PRITETIX_PROTOCOL_ERROR_TEXT", "Protocol error occurred while communicating with server"),
	    Resource.getString("ERROR_AUTH_ERROR_TEXT", "Authentication library failure"),
	    Resource.getString("ERROR_UNKNOWN_FUNCTION_TEXT", "Requested operation not recognized by server"),
	    Resource.getString("ERROR_EXPANDER_NOT_FOUND_TEXT", "Expander could not be found"),
	    Resource.getString("ERROR_PHY_NOT_FOUND_TEXT", "Phy could not be found"),
	    Resource.getString("ERROR_DEVICE_NOT_FOUND_TEXT", "Device could not be found"),
	    Resource.getString("ERROR_ZONE_GROUP_NOT_FOUND_TEXT", "Zone group could not be found"),
	    Resource.getString("ERROR_ZONE_SET_NOT_FOUND_TEXT", "Zone set could not be found"),
	    Resource.getString("ERROR_ZONING_NOT_ACTIVE_TEXT", "Zoning is not active"),
	    Resource.getString("ERROR_ALIAS_NOT_FOUND_TEXT", "Alias could not be found"),
	    Resource.getString("ERROR_ADDRESS_ALREADY_HAS_ALIAS_TEXT", "Address already has an alias"),
	    Resource.getString("ERROR_ALIAS_NOT_DELETED_TEXT", "Alias could not be deleted"),
	    Resource.getString("ERROR_ALIAS_NOT_CREATED_TEXT", "Alias could not be created"),
	    Resource.getString("ERROR_ALIAS_MISMATCH_TEXT", "Alias mismatch"),
	    Resource.getString("ERROR_EXPANDER_NOT_IN_ZPSDS_TEXT", "Expander is not in a ZPSDS"),
	    Resource.getString("ERROR_VIRTUAL_PHY_TEXT", "Operation is not allowed on a virtual PHY"),
        Resource.getString("ERROR_NOT_ZPSDS_BOUNDARY_TEXT", "<html>Operation is not allowed on another zoning expander inside the ZPSDS.<br>"+
                           "This operation is only allowed for phys on the boundary of the ZPSDS.</html>"),
	    Resource.getString("ERROR_SMP_SEND_FAILURE_TEXT", "SMP message could not be sent"),
	    Resource.getString("ERROR_SMP_ROUTE_TABLE_FAILURE_TEXT", "SMP route table message could not be sent"),
	    Resource.getString("ERROR_INVALID_DOMAIN_TEXT", "Currently selected domain is no longer valid"),
	    Resource.getString("ERROR_FW_VER_NOT_FOUND_TEXT", "Firmware version could not be found"),
	    Resource.getString("ERROR_UPDATE_FW_SIGNATURE_ERROR_TEXT", "Invalid firmware signature"),
        Resource.getString("ERROR_UPDATE_FW_MEM_ALLOC_ERROR_TEXT", "Memory allocation failed during firmware download"),
	    Resource.getString("ERROR_UPDATE_FW_MEM_OVERFLOW_TEXT", "Memory allocation failed during firmware download"),
	    Resource.getString("ERROR_UPDATE_FW_FAILURE_TEXT", "Firmware download failed"),
	    Resource.getString("ERROR_UPDATE_FW_IN_PROGRESS_TEXT", "Firmware download is already in progress by another user"),
	    Resource.getString("ERROR_DOMAIN_DISABLED_TEXT", "Currently selected domain has been disabled"),
	    Resource.getString("ERROR_PASSWD_AUTH_FAILURE_TEXT", "Password could not be authenticated"),
	    Resource.getString("ERROR_CHNG_PASSWD_FAILURE_TEXT", "Password could not be changed"),
	    Resource.getString("ERROR_CHNG_PASSWD_INVALID_LEN_TEXT", "Password must be at least 4 characters long"),
        Resource.getString("ERROR_INVALID_NAME_TEXT", "<html>Name must consist of the following characters:<br>0-9, A-Z, a-z, _ (underscore)," +
        		           " - (dash), or # (pound)</html>"),
	    Resource.getString("ERROR_BOUNDED_DATABASE_TEXT", "Overlay is already bound"),
	    Resource.getString("ERROR_SSP_TRANSFER_FAILURE_TEXT", "SSP transfer failure"),
	    Resource.getString("ERROR_DATE_NOT_AVAILABLE_TEXT", "Date is not available"),
	    Resource.getString("ERROR_NO_PHY_IN_ZONEGROUP_TEXT", "Zonegroup has no PHYs"),
	    Resource.getString("ERROR_NAME_NOT_FOUND_TEXT", "Name could not be found"),
	    Resource.getString("ERROR_NAME_IN_USE_TEXT", "Name is currently in use"),
	    Resource.getString("ERROR_ZONE_MGR_PASSWD_MISMATCH_TEXT", "Incorrect zone manager password"),
	    Resource.getString("ERROR_DATABASE_COUNT_MISMATCH_TEXT", "Number of overlays does not match current configuration"),
	    Resource.getString("ERROR_NAMES_NOT_UNIQUE_TEXT", "Overlay names are not unique"),
	    Resource.getString("ERROR_DOMAIN_IDS_NOT_UNIQUE_TEXT", "Domain access points are not unique"),
	    Resource.getString("ERROR_DOMAIN_COUNT_MISMATCH_TEXT", "All domain access points are not bound to an overlay"),
	    Resource.getString("ERROR_UNBOUND_OVERLAY_TEXT", "Operation is not allowed on an unbound overlay"),
	    Resource.getString("ERROR_ALIAS_IS_SAS_ADDRESS_TEXT", "<html>Alias must not look like a valid SAS address<br>(16 hexadecimal characters starting " +
	    		"with a 5)</html>"),
        Resource.getString("ERROR_ZONE_LOCK_VIOLATION_TEXT", "Expander is presently locked by another zone manager"),
                Resource.getString("ERROR_NO_ZONING_EXPANDERS_TEXT", "Unable to find any zoning expanders"),
                Resource.getString("DISCOVERY_IN_PROGRESS_MESSAGE","Discovery in progress, please retry after some time."),
    	    Resource.getString("ERROR_MESSAGE_PARSING_ERROR_TEXT", "Message parsing error"),
    	    Resource.getString("ERROR_ZG_ASSOCIATED_WITH_ZS_TEXT", "Zonegroup associated with zoneset"),
    	    Resource.getString("ERROR_CONFIGURE_ZONE_PHY_REQUEST_FAILURE_TEXT", "Configure zone phy request failure"),
    	    Resource.getString("ERROR_CONFIGURE_ZONE_PERMISSION_REQUEST_FAILURE_TEXT", "Configure zone permission request failure"),
    	    Resource.getString("ERROR_ENABLE_DISABLE_ZONING_FAILURE_TEXT", "Enable disable zoning failure"),
    	    Resource.getString("ERROR_SEND_ACTIVATE_ZONING_FAILURE_TEXT", "Send activate zoning failure"),
    	    Resource.getString("ERROR_IP_ACCESS_POINT_NOT_FOUND_TEXT", "IP access point not found"),
    	    Resource.getString("ERROR_IP_ACCESS_POINT_NOT_DELETED_TEXT", "IP access point not deleted"),
    	    Resource.getString("ERROR_IP_ACCESS_POINT_NOT_CREATED_TEXT", "IP access point not created"),
    	    Resource.getString("ERROR_DOMAIN_NOT_DISABLED_TEXT", "Domain not disabled"),
    	    Resource.getString("ERROR_DOMAIN_NOT_ENABLED_TEXT", "Domain not enabled"),
    	    Resource.getString("ERROR_IP_ACCESS_POINT_ALREADY_EXISTS_TEXT", "Access point already exists"),
    	    Resource.getString("ERROR_WIDEPORT_PHYS_FOUND_IN_DIFFERENT_ZONEGROUPS_TEXT", "All wide port phys are not in same zone group."),
    	    Resource.getString("ERROR_PRITETIX_RESULT_FUNCTION_INVALID_FILENAME_TEXT", "Invalid filename"),
    	    Resource.getString("ERROR_PHY_ALREADY_ENABLED","Phy is already enabled"),
    	    Resource.getString("ERROR_PHY_ALREADY_DISABLED","Phy is already disabled"),
    	    Resource.getString("ERROR_MAX_ZONEGROUP_REACHED_TEXT","Maximum allowed zone group per zoneset in the domain is reached.\n" +
    	    				   "Please try reducing the number of zone definitions."),
    	    Resource.getString("ERROR_PRITETIX_RESULT_SEND_MESSAGE_FAILURE_TEXT","Send message failure."),
    	    Resource.getString("ERROR_ZONEGROUPS_CONFLICT_TEXT","Zone Groups Conflict in Zone Set."),
    	    Resource.getString("ERROR_DOMAIN_ALREADY_ENABLED_TEXT","Domain is already enabled."),
    	    Resource.getString("ERROR_DOMAIN_ALREADY_DISABLED_TEXT","Domain is already disabled."),
    	    Resource.getString("ERROR_NO_ZONING_EXP_FOUND_TEXT","No Zoning Expander found."),
    	    Resource.getString("ERROR_PHY_DOES_NOT_EXIST_TEXT","Phy does not exist."),
    	    Resource.getString("ERROR_PHY_VACANT_TEXT","Phy vacant."),
    	    Resource.getString("ERROR_ACCESS_POINT_INVALID_TEXT","Access Point Invalid."),
     		"", 
  			"",
    	    Resource.getString("ERROR_CONFIG_SWITCH_INFO_FAILURE_TEXT","Config switch info failure."),
    	    Resource.getString("ERROR_ALIAS_MAX_LIMIT_TEXT","Error creating alias. Could not create more alias than supported."),
    	    Resource.getString("ERROR_ZONE_SET_MAX_LIMIT_TEXT","Error creating zone set. Could not create more zone sets than supported."),
    	    Resource.getString("ERROR_ZONE_GROUP_MAX_LIMIT_TEXT","Error creating zone group. Could not create more zone groups than supported."),
    	    Resource.getString("ERROR_ZONE_GROUP_PER_ZONE_SET_MAX_LIMIT","Error creating zone group. Could not create more zone groups per zone set than supported"),
    	    Resource.getString("ERROR_DEVICE_DATE_NOT_SPPORTED","Date not supported by device"),
    	    Resource.getString("ERROR_DEVICE_LOG_NOT_SUPPORTED","Log not supported by device"),
        	Resource.getString("ERROR_DEVICE_LOG_NOT_FOUND","Log not found in device"),
        	Resource.getString("ERROR_THRESHOLD_NOT_AVAILABLE","Threshold values not available for device"),
        	Resource.getString("ERROR_ENVIRONMENTALS_NOT_FOUND","Environmentals not found in device"),
        	Resource.getString("ERROR_CONFIG_BACKUP_TOO_SMALL_REQUEST","Config backup request is too small"),
        	Resource.getString("ERROR_CONFIG_BACKUP_IN_PROGRESS_TEXT", "Configuration backup is already in progress by another user"),
        	Resource.getString("ERROR_THRESHOLD_SET_FAILURE","Threshold set failure in device"),
        	Resource.getString("ERROR_SDM_LOG_NOT_SUPPORTED","SDM Log not supported"),
        	Resource.getString("ERROR_THRESHOLD_GET_FAILURE","Threshold get failure"),
        	Resource.getString("ERROR_CONFIG_RESTORE_IN_PROGRESS", "Configuration restore is already in progress by another user"),
    		Resource.getString("ERROR_CONFIG_RESTORE_INVALID_TOPOLOGY","Invalid topology"),
    		Resource.getString("ERROR_CONFIG_BKP_RESTORE_TOPOLGY_CHANGED","Topology has changed"),
    		Resource.getString("ERROR_SNMP_AGENT_SECURITY_PAGE_GET_FAILURE","SNMP agent security get failure"),
    		Resource.getString("ERROR_SNMP_SYSTEM_MIB_PAGE_GET_FAILURE","SNMP System MIB get has failed"),
    		Resource.getString("ERROR_SNMP_AGENT_SECURITY_PAGE_SET_FAILURE","Setting agent security has failed"),
    		Resource.getString("ERROR_SNMP_SYSTEM_MIB_PAGE_SET_FAILURE","Setting System MIB has failed"),
    		Resource.getString("ERROR_AGENT_SECURITY_SET_NOT_ALLOWED","Setting agent security not allowed"),
    		Resource.getString("ERROR_AGENT_SECURITY_COMM_STR_SET_NOT_ALLOWED","Setting agent security communication string is not allowed"),
    		Resource.getString("ERROR_AGENT_SECURITY_SNMPv3_AUTH_SET_NOT_ALLOWED","Setting agent security SNMPv3 Authorizaton is not allowed"),
    		Resource.getString("ERROR_SNMP_AGENT_SECURITY_AUTHORIZATION_FAILED","SNMP Agent security authorization has failed" ),
    		Resource.getString("ERROR_SNMP_SSP_REQUEST_FAILURE","SNMP SSP request has failed"),
    		Resource.getString("ERROR_DEVICE_NOT_SWITCH","Device is not a switch"),
    		Resource.getString("ERROR_PERFORMANCE_MONITOR_SET_FAILURE","Performance monitor set has failed"),
    		Resource.getString("ERROR_PERFORMANCE_MONITOR_INVALID_SETTYPE","Set type for performance monitor is invalid"),
    		Resource.getString("ERROR_PHY_EVENT_MONITOR_GET_FAILURE","Phy event monitor get has failed"),
    		Resource.getString("ERROR_MONITOR_SETTINGS_GET_FAILURE","Monitor settings get has failed"),
    		Resource.getString("ERROR_NO_ACTIVECONFIGSET", "There is no active configuration set to display"),
    		Resource.getString("ERROR_AGENT_SEC_SNMPv3_PRIV_SET_NOT_ALLOWED", "SNMPv3 privacy setting not allowed"),
    		Resource.getString("ERROR_AGENT_SECURITY_PRIV_PASSWORD_MISMATCH", "Mismatch in privacy password"),
    		Resource.getString("ERROR_AGENT_SECURITY_USERNAME_SET_NOT_ALLOWED", "Setting user name is not allowed"),
    		Resource.getString("ERROR_AGENT_SECURITY_AUTHPASS_SET_NOT_ALLOWED", "Setting authentication password is not allowed"),
    		Resource.getString("ERROR_AGENT_SECURITY_PRIVPASS_SET_NOT_ALLOWED", "Setting privacy password is not allowed"),
    		Resource.getString("ERROR_INVALID_T_TO_T_RANGE", "Invalid Table to Table range" ),
    		Resource.getString("ERROR_OPERATION_NOT_ALLOWED", "Current operation is not allowed since discovery is disabled" ),
    		Resource.getString("ERROR_DISCOVERY_CONFIG_WRITE_FAILED", "Setting SDM Discovery configuration failed"),
    		Resource.getString("ERROR_INVALID_INPUT_DISCOVERY_SETTINGS", "User inputs for discovery settings are not valid"),
    		Resource.getString("ERROR_EXP_LOCK_FAILURE", "Attempting lock on expander failed"),
    		Resource.getString("ERROR_EXP_UNLOCK_FAILURE", "Attempting unlock on expander failed"),
    		Resource.getString("ERROR_CONFIG_NEW_PWD_FAILED", "configure new password failed"),
    		Resource.getString("ERROR_SNMP_TRAP_IP_GET_FAILURE", "SNMP Trap IP get failed"),
    		Resource.getString("ERROR_SNMP_TRAP_IP_SET_FAILURE", "SNMP Trap IP set failed"),
    		Resource.getString("ERROR_SNMP_TRAP_IP_INVALID_VERSION", "Mismatch in page version between SDM-D and Switch"),
    		Resource.getString("ERROR_SNMP_TRAP_IP_INVALID_RANGE", "Range specified for Trap IP retreival is invalid"),
    		Resource.getString("ERROR_SMTP_TARGET_EMAIL_INVALID_RANGE", "Maximum target email addresses allowed is exceeded"),
    		Resource.getString("ERROR_SMTP_ALERT_FLAG_DISC_INVALID_RANGE", "Range specified for alert flag description is invalid"),
    		Resource.getString("ERROR_SMTP_EMAIL_OUTPUT_PAGE_GET_FAILURE", "Email output page get failure"),
    		Resource.getString("ERROR_SMTP_SERVER_PAGE_GET_FAILURE", "SMTP server page get failure"),
    		Resource.getString("ERROR_SMTP_SERVER_PAGE_INVALID_VERSION", "SMTP server page version invalid"),
    		Resource.getString("ERROR_SMTP_SERVER_PAGE_SET_FAILURE", "SMTP server page set failure"),
    		Resource.getString("ERROR_SMTP_EMAIL_TARGET_PAGE_GET_FAILURE", "SMTP Email Target page get failure"),
    		Resource.getString("ERROR_SMTP_EMAIL_TARGET_PAGE_INVALID_VERSION", "SMTP Email Target page version invalid"),
    		Resource.getString("ERROR_SMTP_EMAIL_TARGET_PAGE_SET_FAILURE", "SMTP Email Target page set failure"),
    		Resource.getString("ERROR_SMTP_EMAIL_TARGET_ALREADY_PRESENT", "SMTP Email Target address already present"),
    		Resource.getString("ERROR_SMTP_EMAIL_TARGET_NOT_FOUND", "SMTP Email Target address not found"),
            Resource.getString("ERROR_SMTP_TARGET_EMAIL_NO_ENTRY_EXISTS", "SMTP Target email address does not exist"),
    		Resource.getString("ERROR_SMTP_ALERT_FLAG_PAGE_GET_FAILURE", "SMTP Alert flag page get failure"),
    		Resource.getString("ERROR_SMTP_ALERT_FLAG_PAGE_INVALID_VERSION", "SMTP Alert flag page invalid version"),
    		Resource.getString("ERROR_UPLOAD_FW_IN_PROGRESS", "Firmware upload in progress"),
    		Resource.getString("ERROR_UPLOAD_FW_TOO_SMALL_REQUEST", "Firmware upload request too small"),
    		Resource.getString("ERROR_UPLOAD_FW_TOO_LARGE_REQUEST", "Firmware upload request too large"),
    		Resource.getString("ERROR_UPLOAD_FW_NOT_INITIATED", "Firmware upload not initiated"),
    		Resource.getString("ERROR_UPLOAD_FW_MEM_ALLOC_ERROR", "Memory allocation error in firmware upload"),
    		Resource.getString("ERROR_UPLOAD_FW_FAILURE", "Firmware upload failure"),
    		Resource.getString("ERROR_UPLOAD_FW_MEM_OVERFLOW", "Firmware upload memory overflow"),
    		Resource.getString("ERROR_UPLOAD_FW_SIGNATURE_INVALID", "SDM GUI signature is invalid"),
    	    Resource.getString("ERROR_UPLOAD_FW_FEATURE_NOT_SUPPORTED", "Switch does not support firmware upload feature"),
	        Resource.getString("ERROR_INVALID_ALIAS_RANGE", "Invalid Alias range"),
	};
	
	/************************************************************************************************/
	
	/**
	 * Populates error corresponding to the error code and error message.
	 */
	static {
	    // Creating an instance here runs the private constructor once, at class initialization,
	    // and the object is then discarded. The block comes after the declarations of
	    // errorMessageHash, errorCodes and errorMessages because static initializers run in text
	    // order. If it moved above them, the loop would read null arrays. Class initialization
	    // finishes before any public constructor runs, so init always sees a filled table.
	    new SdmServerException();
	}

    /**
     * Private constructor gets called statically to store the error codes and the their messages
     */
    private SdmServerException(){
        // Passes -1 to CustomException. No table entry is registered for -1, and this instance
        // never calls init, so it exists only for the loop below.
        super(UNKNOWN_ERROR);
	    
	    // Pairs the two arrays by position, so entry i of errorCodes takes entry i of
	    // errorMessages. A new code must be inserted at the same index as its text, or every later
	    // pair shifts. An array shorter than errorCodes would throw during class initialization.
	    // The arrays do not need to be in numeric order (106 follows 145), because lookups go
	    // through the hash.
	    for (int i = 0; i < errorCodes.length; i++)
	    {
	        // The int key is autoboxed to Integer. If a code appeared twice, the later text would
	        // replace the earlier one. Codes 74 and 75 are stored with empty strings, which init
	        // formats in a different way.
	        errorMessageHash.put(errorCodes[i], errorMessages[i]);
	    }
	}
	
	/**
	 * Constructor
	 * 
	 * @param errorCode Custom error code which can be one of the following:
	 * <ul>
     * <li> CONNECT_FAILURE
     * <li> TIMEOUT
     * <li> FAILURE
	 * </ul>
	 */
	public SdmServerException(int errorCode) {
	    // CustomException's no-argument constructor runs implicitly first. Any int is accepted; a
	    // code missing from the table, such as -1, 45 or 68, gets the default "Requested operation
	    // has failed" text. With no detail, the message is the table text alone, for example
	    // TIMEOUT gives "Timeout occurred while communicating with server".
	    init(errorCode, null);
	}

    /**
     * Constructor
     * 
     * @param errorCode Custom error code which can be one of the following:
     * <ul>
     * <li> CONNECT_FAILURE
     * <li> TIMEOUT
     * <li> FAILURE
     * </ul>
     * @param detail    Detailed info explaining this error code
     */
    public SdmServerException(int errorCode, String detail) {
        // Same as the single-argument form, but a non-blank detail is put in front of the table
        // text. For example, TIMEOUT with "Reading zones" gives "Reading zones: Timeout occurred
        // while communicating with server", unless the detail matches the login-failure text.
        init(errorCode, detail);
    }
	
	/**
	 * Constructor
	 * 
	 * @param salExp    The SalException exception for the error
	 */
	public SdmServerException(SalException salExp) {
	    // A null detail means init leaves out the prefix and keeps the bare mapped text.
	    this(salExp, null);
	}
	
    /**
     * Constructor
     * 
     * @param salExp    The SalException exception for the error
     * @param detail    Detailed info explaining this error
     */
    public SdmServerException(SalException salExp, String detail) {
        
        // Every branch of the switch below assigns this, so it is definitely assigned before init
        // is called.
        int errCode;
        
        // Only the numeric code of salExp is read, and a null salExp throws here, before any field
        // is set.
        switch (salExp.GetErrorCode()) {
        case 2:
            // SalException code 2 maps to -3, with the timeout text.
            errCode = TIMEOUT;
            break;
            
        case 4:
            // SalException code 4 is the only route to CONNECT_FAILURE from an exception. init
            // later exempts this code from the login rewrite, so "Login failed" as the detail
            // gives "Login failed: Could not connect to server!" and keeps code -2.
            errCode = CONNECT_FAILURE;
            break;
            
        default:
            // Every other SalException code, including 0 and negatives, becomes FAILURE. The
            // lost-connection text is then shown no matter what the original code described.
            errCode = FAILURE;
        }
        
        // The mapped code, not the SalException's own code, is what init stores and looks up.
        init(errCode, detail);
    }

	/**
	 * Constructor
	 * 
	 * @param pritetixExp    The PritetixException exception for the error
	 */
	public SdmServerException(PritetixException pritetixExp){	    
	    // With a null detail, the message is just the text for the code that the next
	    // constructor's mapping picks.
	    this(pritetixExp, null);
	}
	
    /**
     * Constructor
     * 
     * @param pritetixExp  The PritetixException exception for the error
     * @param detail    Detailed info explaining this error
     */
    public SdmServerException(PritetixException pritetixExp, String detail)
    {
        int errCode;
        // Only the numeric code of pritetixExp is used. Code 2 becomes TIMEOUT, codes 4 and 5 both
        // become PROTOCOL_ERROR, and everything else becomes FAILURE. This constructor never
        // produces CONNECT_FAILURE. A null pritetixExp throws here.
        switch (pritetixExp.GetErrorCode())
        {
            case 2:
                errCode = TIMEOUT;
                break;
                
            case 4:
            case 5:
                // For example, a PritetixException with code 5 yields code -5 and the text
                // "Protocol error occurred while communicating with server".
                errCode = PROTOCOL_ERROR;
                break;
                
            default:
                errCode = FAILURE;
        }

        // The mapped code, not the PritetixException code, decides which table text is shown.
        init(errCode, detail);
    }

	/**
	 * Constructor
	 *
	 * @param authExp	The AuthException exception for the error
	 */
	public SdmServerException(AuthException authExp)
	{
        // With a null detail, the message is just the AUTH_ERROR text, "Authentication library
        // failure", by default.
        this(authExp, null);
	}
    
    /**
     * Constructor
     *
     * @param authExp   The AuthException exception for the error
     * @param detail    Detailed info explaining this error
     */
    public SdmServerException(AuthException authExp, String detail)
    {
        // The result depends only on detail. Every AuthException gives code -6, and with detail
        // "Login failed" init rewrites it to FAILUREONLOGIN, because -6 is not one of the exempt
        // codes.
        init(AUTH_ERROR, detail);
    }
	    
	/**
	 * Common initialization
	 * 
	 * @param errorCode Custom error code which can be one of the following:
     * <ul>
     * <li> CONNECT_FAILURE
     * <li> TIMEOUT
     * <li> FAILURE
     * </ul>
     * @param detail    Detailed info explaining this error
	 */
	private void init(int errorCode, String detail)
	{
	    // The code is stored first, so it is set even in the plain path. The login branch below
	    // may overwrite it with -7, so callers see the final code, not always the argument.
	    setErrorCode(errorCode);
	    // The lookup autoboxes errorCode. It returns null for any code that was not registered,
	    // such as UNKNOWN_ERROR or the unlisted server codes 45, 68, 69 and 76's neighbours 77 to
	    // 80.
	    String errMsg = errorMessageHash.get(errorCode);
	    if (errMsg == null)
	    {
	        // The default string keeps the message non-null, so String.format and the prefix logic
	        // below never see a null text.
	        errMsg = Resource.getString("ERROR_DEFAULT_TEXT", "Requested operation has failed");
	    }

	    // Used unchanged when detail is null, empty or only whitespace. For codes 74 and 75 with
	    // no detail, the stored message is then the empty string.
	    String text = errMsg;
	    // The trim makes a detail like "   " count as absent, so no message ever starts with a
	    // bare separator such as ": ".
	    if (detail != null && detail.trim().length() > 0)
	    {
	    	// Decides whether the caller's detail marks a login attempt. In that case the message
	    	// is built around the login text instead of the function-specific one.
	    	boolean doTreatFailureLikeLogin = false;
			
			// check if error should be displayed on login screen
			String loginFailureText = Resource.getString("MSG_LOGIN_FAILURE", "Login failed");
			// The match is endsWith on trimmed strings, not equality. With the default text "Login
			// failed", a detail of "Login failed" or just "failed" both match. Three codes are
			// exempt and keep their own code and text: 26 (password authentication failure in the
			// table), CONNECT_FAILURE and 76 (no room for session). Their texts describe the login
			// problem better than the generic one.
			if (errorCode != 26 && 
			    errorCode != SdmServerException.CONNECT_FAILURE &&
			    errorCode != 76 &&
			    loginFailureText.trim().endsWith(detail.trim()))
				doTreatFailureLikeLogin = true;			

	    	// Example: FAILURE (-4) with detail "Login failed" leaves here with code -7 and the
	    	// text "Login failed: Error occurred while communicating with server.". Without that
	    	// detail, the same code keeps the HTML lost-connection text.
	    	if ( doTreatFailureLikeLogin == true)
	    	{	    		
	    		// treat as login error message
		    	setErrorCode(SdmServerException.FAILUREONLOGIN);
			    // -7 is one of the registered codes, so this normally reads the FAILUREONLOGIN
			    // text paired with it in the arrays, not the text for the original code.
			    String loginErrMsg = errorMessageHash.get(SdmServerException.FAILUREONLOGIN);
			    if (loginErrMsg == null)
			    {
			        // Same fallback as for the original code, so the format call below always gets
			        // a non-null second argument.
			        loginErrMsg = Resource.getString("ERROR_DEFAULT_TEXT", "Requested operation has failed");
			    }

			    // codes 74 and 75 have empty messages and use the plain format
			    if (errorCode == 75 ||
				        errorCode == 74)
				    text = String.format(Resource.getString("ERROR_MESSAGE_OOB_FORMAT", "%1$s %2$s"), detail, errMsg);
			    else
				    text = String.format(Resource.getString("ERROR_MESSAGE_FORMAT", "%1$s: %2$s"), detail, loginErrMsg);
	    	}
	    	else
	    	{
	    		// treat as function specific message
			    if (errorCode == 75 ||
			        errorCode == 74)
				    text = String.format(Resource.getString("ERROR_MESSAGE_OOB_FORMAT", "%1$s %2$s"), detail, errMsg);
			    else
				    text = String.format(Resource.getString("ERROR_MESSAGE_FORMAT", "%1$s: %2$s"), detail,errMsg);
	    	}				
	    }

	    // Formatting puts the detail before the table text. A table entry wrapped in
	    // <html>...</html> therefore ends up in the middle of the combined string, for example
	    // "Reading: <html>...</html>". That combined text goes through StringUtils.FixHtmlTags
	    // before CustomException stores it as the message.
	    setErrorMessage(StringUtils.FixHtmlTags(text));	    
	}

}
