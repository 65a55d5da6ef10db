/*
 * Holds the shared zoning labels, messages and format strings. Most text comes from
 * Resource.getString, with the second argument as the fallback, and is resolved once when the
 * class initializes. Later resource changes are not picked up. The constants that do not go
 * through Resource, such as ZERO, DASH and ZONING_INACTIVE, stay the same in every locale.
 */
package Utils;

public class ZoningConstant {
    
    public static final String ALL = Resource.getString("ALL_LABEL", "All");
    /**
     * Formats its first argument as lowercase hex, zero-padded to 16 digits. For example,
     * String.format with 255L gives 00000000000000ff.
     */
    public static final String SAS_ADDRESS_FORMAT = "%1$016x";    
    public static final String SELECT_ZONE_GROUP = Resource.getString("SELECT_ZONE_GROUP_COMBO", "--Select zone group--");
    public static final String SELECT_ZONE_SET = Resource.getString("SELECT_ZONE_SET_COMBO", "--Select zone set--");
    public static final String ZERO = "0";
    public static final String DASH = "-";
    public static final String ZONE_GROUP = Resource.getString("ZONE_GROUP_LABEL", "Zone Group");
    public static final String CROSS = "X";
    public static final String AMPS = "&";
    public static final String ZONE_SET = Resource.getString("ZONE_SET_LABEL", "Zone Set");
    public static final String ZONING_INACTIVE = "Zoning Inactive";
    /**
     * The wizard label's default text below states 28 characters, so that text must change
     * together with this value.
     */
    public static final int ZONESET_NAME_WIZARD_LENGTH = 28;
    public static final String INITIATORS = Resource.getString("INITIATORS_LABEL", "Initiators");
    /**
     * The lookup key is spelled TARGESTS_LABEL, so a resource entry must use exactly that key to
     * replace the default.
     */
    public static final String TARGETS = Resource.getString("TARGESTS_LABEL", "Targets");
    public static final String ZONE_SET_NAME_LABEL_FOR_WIZARDS = Resource.getString("ZONE_SET_NAME_LABEL_FOR_WIZARDS_LABEL", "Zone Set Name (28 characters maximum):");
    public static final String DOT = ".";
    public static final String EXPANDER = Resource.getString("EXPANDER_LABEL", "Expander");
    public static final String PHYS = Resource.getString("PHYS_LABEL", "Phys");
    public static final String END_DEVICE = Resource.getString("END_DEVICE_LABEL", "End Device");
    public static final String SELECT_INITIATORS = Resource.getString("SELECT_INITIATORS_LABEL", "Select initiators:");
    public static final String SELECT_TARGETS = Resource.getString("SELECT_TARGETS_LABEL", "Select targets:");
    public static final String DEFINE_ZONES = Resource.getString("DEFINE_ZONES_LABEL", "Defined zones:");
    public static final String POUND_SIGN = "#";
    public static final String THREE_DIGIT_FORMAT = "000";
    public static final String TWO_DIGIT_FORMAT = "00";
    public static final String CONNECTORS = Resource.getString("CONNECTORS_LABEL", "Connectors");
    public static final String SELECT_CONNECTORS = Resource.getString("SELECT_CONNECTORS_LABEL", "Select connectors:");
    /**
     * This is a boxed Float, so arithmetic with it unboxes the value.
     */
    public static final Float SINGLE_CHARACTER_PIXELS = 11.5625f;
    public static final int MINIMUM_CHARACTER_WIDTH_ZONE_SET = 10;
    public static final String IS_SUCCESSFULLY_CREATED_MODIFIED = Resource.getString("IS_SUCCESSFULLY_CREATED_MODIFIED_MESSAGE", "is successfully created/modified.");
    public static final String IS_NOT_SUCCESSFULLY_CREATED_MODIFIED = Resource.getString("IS_NOT_SUCCESSFULLY_CREATED_MODIFIED_MESSAGE", "is not successfully created/modified.");
    public static final String ID = Resource.getString("ID_LABEL", "Id");
    public static final String TARGETS_ARE_NOT_PRESENT_TITLE = Resource.getString("TARGETS_ARE_NOT_PRESENT_TITLE", "Targets are not present!");
    public static final String INITIATORS_ARE_NOT_PRESENT_TITLE = Resource.getString("INITIATORS_ARE_NOT_PRESENT_TITLE", "Initiators are not present!");
    public static final String CONNECTORS_ARE_NOT_PRESENT_TITLE = Resource.getString("CONNECTORS_ARE_NOT_PRESENT_TITLE", "Connectors are not present!");
    public static final String TARGETS_ARE_NOT_PRESENT_MESSAGE = Resource.getString("TARGETS_ARE_NOT_PRESENT_MESSAGE", "Targets are not present in this domain.");
    public static final String INITIATORS_ARE_NOT_PRESENT_MESSAGE = Resource.getString("INITIATORS_ARE_NOT_PRESENT_MESSAGE", "Initiators are not present in this domain.");
    public static final String CONNECTORS_ARE_NOT_PRESENT_MESSAGE = Resource.getString("CONNECTORS_ARE_NOT_PRESENT_MESSAGE", "Connectors are not present in this domain.");
    public static final String UNABLE_TO_SUPPORT_ISOLATION_WIZARD_MESSAGE = Resource.getString("UNABLE_TO_SUPPORT_ISOLATION_WIZARD_MESSAGE", "This topology is unable to support initiator isolation wizard.");
    public static final String UNABLE_TO_SUPPORT_END_DEVICE_WIZARD_MESSAGE = Resource.getString("UNABLE_TO_SUPPORT_END_DEVICE_WIZARD_MESSAGE", "This topology is unable to support end device wizard.");
    public static final String UNABLE_TO_SUPPORT_CONNECTOR_WIZARD_MESSAGE = Resource.getString("UNABLE_TO_SUPPORT_CONNECTOR_WIZARD_MESSAGE", "This topology is unable to support connector wizard.");
    public static final String MALFORMED_ZONE_SET_TITLE = Resource.getString("MALFORMED_ZONE_SET_TITLE", "Malformed Zone Set!");
    /**
     * The resource key is MALFORMED_ZONE_SET_MESSAGE, without FORMAT. %1$s and %2$s take the two
     * conflicting zone groups in that order, so String.format(text, "3", "5") names group 3 first
     * and group 5 second.
     */
    public static final String MALFORMED_ZONE_SET_MESSAGE_FORMAT = Resource.getString("MALFORMED_ZONE_SET_MESSAGE", "One or more phys in zone group %1$s also reside in zone group %2$s.\n Please redefine this zone set or resolve the conflicts.\n\"View zone set\" may be used to help diagnose this conflict.");
    public static final String NO_ZONE_GROUP_DEFINED_TITLE = Resource.getString("NO_ZONE_GROUP_DEFINED_TITLE", "No zonegroup defined!");
    /**
     * The default text has no placeholders, so any arguments passed to String.format are ignored.
     */
    public static final String NO_ZONE_GROUP_DEFINED_MESSAGE_FORMAT = Resource.getString("NO_ZONE_GROUP_DEFINED_MESSAGE_FORMAT", "No zone groups are defined within the activated zone set.");
}
