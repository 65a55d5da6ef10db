/*
 * Adds the connector type stored in the status word to the common element status text. GetString
 * joins the superclass text with the label from getConnectorType, using a localized format whose
 * default is "%1$s, %2$s". getConnectorType reads bits 8 to 14 of the status and matches them
 * against the connector codes. These codes use the same numbers as SesConnectorType.
 */
package SDM;

import Utils.Resource;

//
// This class handles connector element status codes.
//
public final class SesElementConnectorStatus extends SesElementStatusCode
{
    private static final int SES_SAS_CONNECTOR_TYPE_NO_INFO = 0x00;
    /**
     * These labels are resolved once, when the class is initialised, using the same resource keys
     * as SesConnectorType.
     */
    private static final String SES_SAS_CONNECTOR_TYPE_NO_INFO_VALUE = Resource.getString("CONNECTOR_TYPE_NO_INFO_LABEL", "No Information");

    private static final int SES_SAS_CONNECTOR_TYPE_SAS_4X_RECEPTACLE = 0x01;
    private static final String SES_SAS_CONNECTOR_TYPE_SAS_4X_RECEPTACLE_VALUE = Resource.getString("CONNECTOR_TYPE_SAS_4X_RECEPTACLE_LABEL", "SAS 4x Receptacle");

    private static final int SES_SAS_CONNECTOR_TYPE_MINI_SAS_4X_RECEPTACLE = 0x02;
    private static final String SES_SAS_CONNECTOR_TYPE_MINI_SAS_4X_RECEPTACLE_VALUE = Resource.getString("CONNECTOR_TYPE_MINI_SAS_4X_RECEPTACLE_LABEL", "SAS Mini 4x Receptacle");

    private static final int SES_SAS_CONNECTOR_TYPE_SAS_4I_PLUG = 0x10;
    private static final String SES_SAS_CONNECTOR_TYPE_SAS_4I_PLUG_VALUE = Resource.getString("CONNECTOR_TYPE_SAS_4I_PLUG_LABEL", "SAS 4i Plug");

    private static final int SES_SAS_CONNECTOR_TYPE_MINI_SAS_4I_PLUG = 0x11;
    private static final String SES_SAS_CONNECTOR_TYPE_MINI_SAS_4I_PLUG_VALUE = Resource.getString("CONNECTOR_TYPE_MINI_SAS_4I_PLUG_LABEL", "SAS Mini 4i Plug");

    private static final int SES_SAS_CONNECTOR_TYPE_SAS_DRIVE_RECEPTACLE = 0x20;
    private static final String SES_SAS_CONNECTOR_TYPE_SAS_DRIVE_RECEPTACLE_VALUE = Resource.getString("CONNECTOR_TYPE_SAS_DRIVE_RECEPTACLE_LABEL", "SAS Drive Receptacle");

    private static final int SES_SAS_CONNECTOR_TYPE_SATA_HOST_PLUG = 0x21;
    private static final String SES_SAS_CONNECTOR_TYPE_SATA_HOST_PLUG_VALUE = Resource.getString("CONNECTOR_TYPE_SATA_HOST_PLUG_LABEL", "SATA Host Plug");

    private static final int SES_SAS_CONNECTOR_TYPE_SAS_DRIVE_PLUG = 0x22;
    private static final String SES_SAS_CONNECTOR_TYPE_SAS_DRIVE_PLUG_VALUE = Resource.getString("CONNECTOR_TYPE_SAS_DRIVE_PLUG_LABEL", "SAS Drive Plug");

    private static final int SES_SAS_CONNECTOR_TYPE_SATA_DEVICE_PLUG = 0x23;
    private static final String SES_SAS_CONNECTOR_TYPE_SATA_DEVICE_PLUG_VALUE = Resource.getString("CONNECTOR_TYPE_SATA_DEVICE_PLUG_LABEL", "SATA Device Plug");

    /**
     * Seven bits after an eight-bit shift select bits 8 through 14; bit 15 and above are dropped.
     */
    private static int CONNECTOR_MASK = 0x7f;
    private static int CONNECTOR_SHIFTS = 8;

    public SesElementConnectorStatus() {}

    //
    // SesElementInterface methods.
    //
    @Override
    public String GetString(int overallStatus)
    {
        String commonString = super.GetString(overallStatus);

        return String.format(Resource.getString("ELEMENT_CONNECTOR_STATUS_FORMAT", "%1$s, %2$s"), commonString, getConnectorType(overallStatus));
    }

    //
    // Private methods.
    //
    private String getConnectorType(int overallStatus)
    {
        // For example, status 0x00001100 shifts to 0x11 and masks to 0x11, matching
        // MINI_SAS_4I_PLUG. Status 0x00009100 gives the same result, because bit 15 is masked off.
        switch ((overallStatus >> CONNECTOR_SHIFTS) & CONNECTOR_MASK)
        {
            case SES_SAS_CONNECTOR_TYPE_NO_INFO:
                return SES_SAS_CONNECTOR_TYPE_NO_INFO_VALUE;

            case SES_SAS_CONNECTOR_TYPE_SAS_4X_RECEPTACLE:
                return SES_SAS_CONNECTOR_TYPE_SAS_4X_RECEPTACLE_VALUE;

            case SES_SAS_CONNECTOR_TYPE_MINI_SAS_4X_RECEPTACLE:
                return SES_SAS_CONNECTOR_TYPE_MINI_SAS_4X_RECEPTACLE_VALUE;

            case SES_SAS_CONNECTOR_TYPE_SAS_4I_PLUG:
                return SES_SAS_CONNECTOR_TYPE_SAS_4I_PLUG_VALUE;

            case SES_SAS_CONNECTOR_TYPE_MINI_SAS_4I_PLUG:
                return SES_SAS_CONNECTOR_TYPE_MINI_SAS_4I_PLUG_VALUE;

            case SES_SAS_CONNECTOR_TYPE_SAS_DRIVE_RECEPTACLE:
                return SES_SAS_CONNECTOR_TYPE_SAS_DRIVE_RECEPTACLE_VALUE;

            case SES_SAS_CONNECTOR_TYPE_SATA_HOST_PLUG:
                return SES_SAS_CONNECTOR_TYPE_SATA_HOST_PLUG_VALUE;

            case SES_SAS_CONNECTOR_TYPE_SAS_DRIVE_PLUG:
                return SES_SAS_CONNECTOR_TYPE_SAS_DRIVE_PLUG_VALUE;

            case SES_SAS_CONNECTOR_TYPE_SATA_DEVICE_PLUG:
                return SES_SAS_CONNECTOR_TYPE_SATA_DEVICE_PLUG_VALUE;
        }

        // Codes without a case return a single space rather than an empty string. This includes 15
        // and 63, which SesConnectorType labels as vendor specific. The format's second slot is
        // still filled.
        return " ";
    }
}
