/*
 * Sends a real request through Pritetix over loopback: a peer thread accepts on a free port, reads
 * one whole frame, optionally flips bits in its last byte and writes it back, and the client then
 * receives that frame as the response. Both tests share echo, which closes the client and joins
 * the peer whatever the outcome.
 */
package PRITETIX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import SDM.SdmGetExpander;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

/**
 * A request framed by the program's own code crosses a loopback socket; a peer echoes it back and
 * the program reads and parses it, or refuses it when the peer spoils the checksum.
 */
class PritetixFrameTest
{
    private static final long SAS = 0x500605B000001234L;

    private PritetixMessageInfo echo(boolean spoilChecksum) throws Exception
    {
        try (ServerSocket server = new ServerSocket(0))
        {
            Thread peer = new Thread(() -> {
                try (Socket s = server.accept())
                {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    byte[] frame = new byte[Pritetix.MAX_MSG_LEN];
                    in.readFully(frame, 0, Pritetix.OFFSET_OPERANDS);
                    // Bytes 98 and 99 form a little-endian count added to OFFSET_OPERANDS, plus 2
                    // trailing bytes; a count of 16 (bytes 0x10, 0x00) gives OFFSET_OPERANDS + 18.
                    int length = Pritetix.OFFSET_OPERANDS + (frame[98] & 0xFF) + ((frame[99] & 0xFF) << 8) + 2;
                    in.readFully(frame, Pritetix.OFFSET_OPERANDS, length - Pritetix.OFFSET_OPERANDS);
                    if (spoilChecksum)
                        frame[length - 1] ^= 0x55;
                    s.getOutputStream().write(frame, 0, length);
                    // Half-closing marks the end of the reply; the blocking read then keeps the
                    // socket open until the client closes its end.
                    s.shutdownOutput();
                    in.read();
                }
                catch (Exception e) { }
            });
            peer.start();

            Pritetix pritetix = new Pritetix();
            pritetix.Connect("127.0.0.1", server.getLocalPort(), 5000);
            try
            {
                byte[] buffer = new byte[Pritetix.MAX_MSG_LEN];
                PritetixMessageInfo request = new SdmGetExpander(SAS).GetRequestOperands();
                request.SequenceNumber = Pritetix.GetNextSequenceNumber(0);
                request.AsyncInfo.Init(0, 5000);
                pritetix.SendMessage(buffer, request, 5000);

                PritetixMessageInfo response = new PritetixMessageInfo();
                // The response is shaped beforehand with one Long operand; the first test expects
                // ReceiveResponse to fill it with SAS from the echoed request.
                response.NumOperands = 1;
                response.Operands = new PritetixOperand[] { new PritetixOperand() };
                response.Operands[0].Type = 4;
                response.Operands[0].Count = 1;
                response.Operands[0].Value = Long.valueOf(0);
                response.AsyncInfo.Init(0, 5000);
                pritetix.ReceiveResponse(buffer, request, response, 5000);
                return response;
            }
            finally
            {
                // Close comes before join, since the peer's last read returns only once the client
                // end is closed.
                pritetix.Close();
                peer.join();
            }
        }
    }

    @Test
    void requestIsFramedSentReadBackAndParsed() throws Exception
    {
        PritetixMessageInfo response = echo(false);

        assertEquals(1, response.Function);
        assertEquals(SAS, response.Operands[0].Value);
    }

    @Test
    void frameWithWrongChecksumIsRefused()
    {
        PritetixException e = assertThrows(PritetixException.class, () -> echo(true));

        assertEquals(PritetixException.INVALID_MESSAGE, e.GetErrorCode());
    }
}
