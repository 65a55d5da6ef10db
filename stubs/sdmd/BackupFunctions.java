/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): configuration backup and restore.
 */
package sdmd;

final class BackupFunctions
{
    private BackupFunctions()
    {
    }

    static void register(SdmdStandIn daemon)
    {
    }
}
