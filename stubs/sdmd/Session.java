/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): one client connection. The
 * program's own Pritetix class reads each request frame and writes each reply frame on the
 * accepted socket.
 */
package sdmd;

import PRITETIX.Pritetix;
import PRITETIX.PritetixMessageInfo;
import SAL.Sal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.net.Socket;

final class Session implements Runnable
{
    private static final int SEND_TIMEOUT = 5000;

    final SdmdStandIn daemon;
    private final Pritetix wire = new Pritetix();
    private final byte[] buffer = new byte[Pritetix.MAX_MSG_LEN];

    /** Login state: the user named by function 42 (or 44), the nonce it sent and the challenge issued. */
    String user;
    byte[] nonce, challenge;
    int accessLevel = -1;

    Session(SdmdStandIn daemon, Socket socket) throws Exception
    {
        this.daemon = daemon;
        // Sal only opens client sockets; the accepted socket is handed to its private fields.
        set("socket", socket);
        set("inStream", new DataInputStream(socket.getInputStream()));
        set("outStream", new DataOutputStream(socket.getOutputStream()));
    }

    private void set(String name, Object value) throws Exception
    {
        Field field = Sal.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(wire, value);
    }

    State state()
    {
        return daemon.state;
    }

    public void run()
    {
        try
        {
            while (true)
            {
                PritetixMessageInfo info = new PritetixMessageInfo();
                wire.ReceiveMessage(buffer, 0, info, 0);
                Request request = new Request(info, buffer);
                SdmdStandIn.Function function = daemon.functions.get(request.function);
                synchronized (daemon)
                {
                    if (function == null)
                        reply(request, 1);
                    else
                        function.handle(this, request);
                }
            }
        }
        catch (Exception e)
        {
            if (!(e instanceof PRITETIX.PritetixException))
                e.printStackTrace();
        }
        finally
        {
            wire.Close();
        }
    }

    /** Replies with the operands that msg holds (bound to its fields), or none. */
    void reply(Request request, PritetixMessageInfo msg, int result, int flag) throws Exception
    {
        msg.Function = request.function;
        msg.FunctionResult = result;
        msg.BitwiseFlag = flag;
        msg.DomainHandle = request.handle;
        msg.SequenceNumber = request.sequence;
        if (msg.Operands == null)
            msg.NumOperands = 0;
        msg.AsyncInfo.Init(0, SEND_TIMEOUT);
        wire.SendMessage(buffer, msg, SEND_TIMEOUT);
    }

    void reply(Request request, PritetixMessageInfo msg) throws Exception
    {
        reply(request, msg, 0, 0);
    }

    /** A reply without operands. */
    void reply(Request request, int result) throws Exception
    {
        reply(request, new PritetixMessageInfo(), result, 0);
    }

    /** Copies text into a fixed-size field, NUL padded. */
    static void put(byte[] field, String text)
    {
        java.util.Arrays.fill(field, (byte)0);
        byte[] b = text.getBytes();
        System.arraycopy(b, 0, field, 0, Math.min(b.length, field.length));
    }
}
