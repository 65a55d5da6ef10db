/*
 * Stand-in for the SAS domain manager daemon (sdmd), a server that commands SAS expanders and
 * switches and is not part of this project. It listens on the loopback address (port 5573, the
 * port SdmApi.Connect uses), serves each connection in its own thread and answers the GUI's
 * PRITETIX/SDM requests from one shared in-memory SAS domain, loaded from a plain data file
 * (sdmd-data.txt beside this file). Frames are read and written with the program's own PRITETIX
 * classes, and each reply is laid out by the program's own SDM message class. A function it does
 * not know answers result 1 (unknown function).
 *
 * Start: java -cp target/classes sdmd.SdmdStandIn [--port N] [data file]
 */
package sdmd;

import PRITETIX.Pritetix;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class SdmdStandIn
{
    /** Answers one request: replies through the session, under the state's lock. */
    interface Function
    {
        void handle(Session session, Request request) throws Exception;
    }

    public static final String DATA_FILE = "stubs/sdmd/sdmd-data.txt";

    final Map<Integer, Function> functions = new HashMap<>();
    State state;
    private final Path dataFile;
    private final ServerSocket server;

    public SdmdStandIn(Path dataFile, int port) throws IOException
    {
        this.dataFile = dataFile;
        this.state = new State(dataFile);
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        SessionFunctions.register(this);
        DomainFunctions.register(this);
        TopologyFunctions.register(this);
        ZoningFunctions.register(this);
        SettingsFunctions.register(this);
        OperationsFunctions.register(this);
        FirmwareFunctions.register(this);
        SnmpSmtpFunctions.register(this);
        BackupFunctions.register(this);
    }

    void register(int function, Function handler)
    {
        functions.put(function, handler);
    }

    public SdmdStandIn start()
    {
        Thread accept = new Thread(() -> {
            while (!server.isClosed())
            {
                try
                {
                    Socket socket = server.accept();
                    new Thread(new Session(this, socket), "sdmd-session").start();
                }
                catch (Exception e)
                {
                }
            }
        }, "sdmd-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    /** Drops every change: the state is loaded again from the data file. */
    public synchronized void reset() throws IOException
    {
        state = new State(dataFile);
    }

    public void close() throws IOException
    {
        server.close();
    }

    public static void main(String[] args) throws Exception
    {
        int port = Pritetix.PORT;
        String file = DATA_FILE;
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].equals("--port"))
                port = Integer.parseInt(args[++i]);
            else
                file = args[i];
        }
        new SdmdStandIn(Path.of(file), port).start();
        System.out.println("sdmd stand-in listening on 127.0.0.1:" + port + " with " + file);
        Thread.currentThread().join();
    }
}
