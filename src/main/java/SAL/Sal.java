/*
 * Wraps one TCP socket and moves exact byte counts over it. Connect opens the socket and its data
 * streams. Send and Receive then loop until the SalAsyncInfo counter reaches its target, setting
 * the socket timeout again before every pass from two deadlines: the per-call timeoutTime and the
 * SalAsyncInfo's own. Progress lives in SalAsyncInfo, so a call that stops early can be repeated
 * with the same object to continue. Close releases the socket and clears all fields, after which
 * the address getters return null.
 */
package SAL;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class Sal
{
  private Socket socket;
  private DataInputStream inStream;
  private DataOutputStream outStream;
  private InetSocketAddress remoteSocketAddr;

  public Sal() {
    init();
  }

  private void init() {
    socket = null;
    inStream = null;
    outStream = null;
    remoteSocketAddr = null;
  }

  /**
   * Errors while closing are swallowed, and the finally block resets every field so the object can
   * connect again.
   */
  public void Close() {
    try {
      if (socket != null)
        socket.close();
    }
    catch (Exception e) {
    }
    finally {
      init();
    }
  }

  /**
   * A timeout of 0 makes the connect wait without limit, and any failure, including an
   * unresolvable host, comes out as CONNECT_FAILURE.
   */
  public void Connect(String host, int port, int timeout) throws SalException {
    try {
      socket = new Socket();
      remoteSocketAddr = new InetSocketAddress(host, port);
      socket.connect(remoteSocketAddr, timeout);

      inStream = new DataInputStream(socket.getInputStream());
      outStream = new DataOutputStream(socket.getOutputStream());
    }
    catch (Exception e) {
      throw new SalException(SalException.CONNECT_FAILURE, e.getMessage());
    }
  }

  /**
   * Reads until sai.BytesToTransfer bytes have arrived in total, keeping only the first storeLimit
   * of them in buffer. Example: with 300 to transfer and storeLimit 200, reads fill
   * buffer[0..199], and the last 100 go into scratch space.
   */
  public void Receive(byte[] buffer, int storeLimit, SalAsyncInfo sai, int timeoutTime) throws SalException {
    byte[] discardBuffer = new byte[128];
    SalTimeInfo sti = new SalTimeInfo(timeoutTime);

    while (sai.BytesTransferred < sai.BytesToTransfer) {
      // Returns 0 when neither deadline is set, which setSoTimeout takes as wait forever.
      int so_timeOut = sai.CalcTimeLeft(sti);

      try {
        socket.setSoTimeout(so_timeOut);
      }
      catch (Exception e) {
        throw new SalException(SalException.FAILURE, e.getMessage());
      }

      int maxRcvd = sai.BytesToTransfer - sai.BytesTransferred;
      int bytesRcvd;
      int ofs;
      byte[] rcvBuffer;
      int maxData;

      // bytes beyond storeLimit are read into a scratch buffer and dropped
      if (sai.BytesTransferred < storeLimit) {
        ofs = sai.BytesTransferred;
        rcvBuffer = buffer;
        maxData = storeLimit - sai.BytesTransferred;
      }
      else {
        ofs = 0;
        rcvBuffer = discardBuffer;
        maxData = discardBuffer.length;
      }

      if (maxRcvd > maxData)
        maxRcvd = maxData;

      try {
        bytesRcvd = inStream.read(rcvBuffer, ofs, maxRcvd);
      }
      catch (SocketTimeoutException e) {
        // INCOMPLETE means the per-call deadline ran out first, and TIMEOUT means the SalAsyncInfo
        // deadline did; bytes already counted stay recorded in sai.
        throw new SalException(((sai.UseLocalTimeInfo) ? SalException.INCOMPLETE : SalException.TIMEOUT), e.getMessage());
      }
      catch (Exception e) {
        throw new SalException(SalException.FAILURE, e.getMessage());
      }

      // read returns -1 at end of stream, so a closed peer ends the loop with FAILURE instead of
      // looping again.
      if (bytesRcvd > 0)
        sai.BytesTransferred += bytesRcvd;
      else
        throw new SalException(SalException.FAILURE, "bytesRcvd="+bytesRcvd);
    }
  }

  /**
   * Writes the unsent tail from sai.BytesTransferred onward; DataOutputStream.write sends the
   * whole range or throws, so one pass normally finishes the loop.
   */
  public void Send(byte[] buffer, SalAsyncInfo sai, int timeoutTime) throws SalException {
    SalTimeInfo sti = new SalTimeInfo(timeoutTime);

    while (sai.BytesTransferred < sai.BytesToTransfer) {
      int so_timeOut = sai.CalcTimeLeft(sti);

      try {
        socket.setSoTimeout(so_timeOut);
      }
      catch (Exception e) {
        throw new SalException(SalException.FAILURE, e.getMessage());
      }

      int maxSend = sai.BytesToTransfer - sai.BytesTransferred;
      int outSize = outStream.size();
      int bytesSent;

      try {
        outStream.write(buffer, sai.BytesTransferred, maxSend);
      }
      catch (SocketTimeoutException e) {
        throw new SalException(((sai.UseLocalTimeInfo) ? SalException.INCOMPLETE : SalException.TIMEOUT), e.getMessage());
      }
      catch (Exception e) {
        throw new SalException(SalException.FAILURE, e.getMessage());
      }

      // the stream's byte counter tells how much was actually written
      bytesSent = outStream.size() - outSize;

      if (bytesSent > 0)
        sai.BytesTransferred += bytesSent;
      else
        throw new SalException(SalException.FAILURE, "bytesSent="+bytesSent);
    }
  }

  public InetAddress GetLocalAddress() {
    if (socket != null)
      return socket.getLocalAddress();

    return null;
  }

  public InetAddress GetRemoteAddress() {
    if (remoteSocketAddr != null)
      return remoteSocketAddr.getAddress();

    return null;
  }
}
