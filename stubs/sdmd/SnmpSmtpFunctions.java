/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): the SNMP agent, MIB and trap settings, and the SMTP settings of a switch.
 */
package sdmd;

final class SnmpSmtpFunctions
{
    private SnmpSmtpFunctions()
    {
    }

    static void register(SdmdStandIn daemon)
    {
    }
}
