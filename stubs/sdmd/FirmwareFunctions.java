/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): firmware download and upload, and performance monitoring.
 */
package sdmd;

final class FirmwareFunctions
{
    private FirmwareFunctions()
    {
    }

    static void register(SdmdStandIn daemon)
    {
    }
}
