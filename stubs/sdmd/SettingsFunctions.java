/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): daemon settings (discovery, polling interval) and the event log.
 */
package sdmd;

final class SettingsFunctions
{
    private SettingsFunctions()
    {
    }

    static void register(SdmdStandIn daemon)
    {
    }
}
