package Services;

import java.net.BindException;
import java.nio.file.Path;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.WeakHashMap;

import PRITETIX.Pritetix;
import sdmd.SdmdStandIn;

/**
 * Test helper: the stand-in daemon (stubs/sdmd) on this machine's port 5573, started once per test
 * run and loaded afresh from its data file for each caller, and a session logged in to it the way
 * SdmGui joins SdmServer (login, server info, domain database, first enabled bound domain).
 */
public final class StandInDaemon
{
    /** The databases a main window holds, kept up to date from the server's notifications as SdmGui.update does. */
    public static final class Window implements SdmDatabaseInterface, Observer
    {
        public final SdmServer server;
        public volatile DomainInfo selected;
        public volatile AliasDatabase aliases;
        public volatile ZoningDatabase zoning;
        public volatile ExpanderDatabase expanders;
        public volatile int notifications;

        Window(SdmServer server)
        {
            this.server = server;
            server.addObserver(this);
        }

        public void update(Observable o, Object arg)
        {
            if (!(arg instanceof SdmServerNotification))
                return;
            SdmServerNotification n = (SdmServerNotification)arg;
            if (n.DomainDbaseChanged && n.SelectedDomainInfo != null)
                selected = n.SelectedDomainInfo;
            if (n.AliasDbaseChanged)
                aliases = n.AliasDbase;
            if (n.ZoningDbaseChanged)
                zoning = n.ZoningDbase;
            if (n.ExpanderDbaseChanged)
                expanders = n.ExpanderDbase;
            notifications++;
        }

        public SdmServer getSdmServer() { return server; }
        public ZoningDatabase getZoningDatabase() { return zoning; }
        public ExpanderDatabase getExpanderDatabase() { return expanders; }
        public AliasDatabase getAliasDatabase() { return aliases; }
        public DomainInfo getSelectedDomainInfo() { return selected; }
    }

    private static SdmdStandIn daemon;
    private static Path loaded;
    private static final Map<SdmServer, Window> windows = new WeakHashMap<>();

    private StandInDaemon()
    {
    }

    public static synchronized SdmdStandIn start() throws Exception
    {
        return start(Path.of(SdmdStandIn.DATA_FILE));
    }

    /** The stand-in loaded afresh from this data file; a start with another file replaces it. */
    public static synchronized SdmdStandIn start(Path data) throws Exception
    {
        if (daemon != null && data.equals(loaded))
            daemon.reset();
        else
        {
            if (daemon != null)
                daemon.close();
            // The closed daemon's port is free once its accepting thread has let go of it.
            for (int tries = 0; ; tries++)
                try
                {
                    daemon = new SdmdStandIn(data, Pritetix.PORT).start();
                    break;
                }
                catch (BindException e)
                {
                    if (tries == 50)
                        throw e;
                    Thread.sleep(100);
                }
            loaded = data;
        }
        return daemon;
    }

    /** Logs in to a freshly loaded stand-in and selects the domain SdmGui selects at start. */
    public static SdmServer login(String user, String password) throws Exception
    {
        return login(Path.of(SdmdStandIn.DATA_FILE), user, password);
    }

    /** The same, with the stand-in loaded from this data file. */
    public static SdmServer login(Path data, String user, String password) throws Exception
    {
        start(data);
        SdmServer server = new SdmServer();
        server.Login("localhost", user, password);
        server.GetServerInfo();
        server.GetDomainDatabase();
        windows.put(server, new Window(server));
        DomainDatabase domains = server.CopyDomainDatabase();
        server.SelectDomain(domains.Domains[domains.FindFirstEnabledBoundDomain()].Handle, true, false);
        return server;
    }

    /** Another admin session on overlay 1 gives the device at sas the alias to in place of from. */
    public static void renameElsewhere(String from, String to, long sas) throws Exception
    {
        SdmServer other = new SdmServer();
        other.Login("localhost", "admin", "admin");
        try
        {
            other.GetDomainDatabase();
            other.SelectDomain(1, true, false);
            other.DeleteAlias(from);
            other.CreateAlias(to, sas);
        }
        finally
        {
            other.Logout();
        }
    }

    /** The window's databases of a session opened by login. */
    public static Window window(SdmServer server)
    {
        return windows.get(server);
    }
}
