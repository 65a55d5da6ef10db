package Services;

import java.nio.file.Path;

import sdmd.SdmdStandIn;

/**
 * Test helper: the stand-in daemon (stubs/sdmd) on this machine's port 5573, started once per test
 * run and loaded afresh from its data file for each caller, and a session logged in to it the way
 * SdmGui joins SdmServer (login, server info, domain database, first enabled bound domain).
 */
public final class StandInDaemon
{
    private static SdmdStandIn daemon;

    private StandInDaemon()
    {
    }

    public static synchronized SdmdStandIn start() throws Exception
    {
        if (daemon == null)
            daemon = new SdmdStandIn(Path.of(SdmdStandIn.DATA_FILE), 5573).start();
        else
            daemon.reset();
        return daemon;
    }

    /** Logs in to a freshly loaded stand-in and selects the domain SdmGui selects at start. */
    public static SdmServer login(String user, String password) throws Exception
    {
        start();
        SdmServer server = new SdmServer();
        server.Login("localhost", user, password);
        server.GetServerInfo();
        server.GetDomainDatabase();
        DomainDatabase domains = server.CopyDomainDatabase();
        server.SelectDomain(domains.Domains[domains.FindFirstEnabledBoundDomain()].Handle, true, false);
        return server;
    }
}
