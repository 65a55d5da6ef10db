/*
 * Maps a connector type code, held in a byte, to a display label. Each named constant has a case
 * that looks up its label through Resource.getString, passing a resource key and English text. Any
 * other code, such as 3, falls to the default and yields an empty string. The class holds only
 * constants and a static method, and its private constructor keeps it from being created.
 */
package SDM;

import Utils.Resource;

public final class SesConnectorType
{
    public static final byte NO_INFO = 0;
    public static final byte SAS_4X_RECEPTACLE = 1;
    public static final byte MINI_SAS_4X_RECEPTACLE = 2;
    /**
     * Codes between the constants, such as 3 through 14, have no case and map to the empty string.
     */
    public static final byte VENDOR_SPECIFIC_EXTERNAL = 15;
    public static final byte SAS_4I_PLUG = 16;
    public static final byte MINI_SAS_4I_PLUG = 17;
    public static final byte SAS_DRIVE_RECEPTACLE = 32;
    public static final byte SATA_HOST_PLUG = 33;
    public static final byte SAS_DRIVE_PLUG = 34;
    public static final byte SATA_DEVICE_PLUG = 35;
    public static final byte VENDOR_SPECIFIC_INTERNAL = 63;

    private SesConnectorType() {}

    public static String toString(byte connectorType)
    {
        // Stays empty for any code without a case, so callers get "" for such codes.
        String connectorString = "";

        switch (connectorType)
        {
            // For example, toString((byte) 16) matches SAS_4I_PLUG and returns the SAS 4i Plug
            // label; every constant fits in a byte, so each case label is a valid byte value.
            case NO_INFO:
                connectorString = Resource.getString("CONNECTOR_TYPE_NO_INFO_LABEL", "No Information");
                break;

            case SAS_4X_RECEPTACLE:
                connectorString = Resource.getString("CONNECTOR_TYPE_SAS_4X_RECEPTACLE_LABEL", "SAS 4x Receptacle");
                break;

            case MINI_SAS_4X_RECEPTACLE:
                connectorString = Resource.getString("CONNECTOR_TYPE_MINI_SAS_4X_RECEPTACLE_LABEL", "SAS Mini 4x Receptacle");
                break;

            case VENDOR_SPECIFIC_EXTERNAL:
                connectorString = Resource.getString("CONNECTOR_TYPE_VENDOR_SPECIFIC_EXTERNAL_LABEL", "Vendor Specific External");
                break;

            case SAS_4I_PLUG:
                connectorString = Resource.getString("CONNECTOR_TYPE_SAS_4I_PLUG_LABEL", "SAS 4i Plug");
                break;

            case MINI_SAS_4I_PLUG:
                connectorString = Resource.getString("CONNECTOR_TYPE_MINI_SAS_4I_PLUG_LABEL", "SAS Mini 4i Plug");
                break;

            case SAS_DRIVE_RECEPTACLE:
                connectorString = Resource.getString("CONNECTOR_TYPE_SAS_DRIVE_RECEPTACLE_LABEL", "SAS Drive Receptacle");
                break;

            case SATA_HOST_PLUG:
                connectorString = Resource.getString("CONNECTOR_TYPE_SATA_HOST_PLUG_LABEL", "SATA Host Plug");
                break;

            case SAS_DRIVE_PLUG:
                connectorString = Resource.getString("CONNECTOR_TYPE_SAS_DRIVE_PLUG_LABEL", "SAS Drive Plug");
                break;

            case SATA_DEVICE_PLUG:
                connectorString = Resource.getString("CONNECTOR_TYPE_SATA_DEVICE_PLUG_LABEL", "SATA Device Plug");
                break;

            case VENDOR_SPECIFIC_INTERNAL:
                connectorString = Resource.getString("CONNECTOR_TYPE_VENDOR_SPECIFIC_INTERNAL_LABEL", "Vendor Specific Internal");
                break;

            default:
                break;
        }

        return connectorString;
    }
}
