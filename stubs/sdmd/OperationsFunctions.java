/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): expander and switch operations (thresholds, phy enable/reset, reset, IP, date, device log).
 */
package sdmd;

final class OperationsFunctions
{
    private OperationsFunctions()
    {
    }

    static void register(SdmdStandIn daemon)
    {
    }
}
