/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): one request frame's operands,
 * read by Id from the frame that the program's own Pritetix class received and checked.
 */
package sdmd;

import PRITETIX.Pritetix;
import PRITETIX.PritetixMessageInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

final class Request
{
    final int function, handle, sequence;
    private final Map<Integer, byte[]> operands = new HashMap<>();

    Request(PritetixMessageInfo info, byte[] buffer)
    {
        function = info.Function;
        handle = info.DomainHandle & 0xFF;
        sequence = info.SequenceNumber;
        int i = Pritetix.OFFSET_OPERANDS;
        int end = i + info.OperandsLength;
        while (i < end)
        {
            int length = (buffer[i + 1] & 0xFF) | (buffer[i + 2] & 0xFF) << 8;
            operands.put(buffer[i] & 0xFF, Arrays.copyOfRange(buffer, i + 3, i + 3 + length));
            i += 3 + length;
        }
    }

    boolean has(int id)
    {
        return operands.containsKey(id);
    }

    byte[] bytes(int id)
    {
        return operands.getOrDefault(id, new byte[0]);
    }

    /** A scalar operand (the whole payload, at most 8 bytes, little-endian); 0 when missing. */
    long num(int id)
    {
        return num(id, 0, Math.min(bytes(id).length, 8));
    }

    /** Element index of an array operand whose elements are width bytes wide. */
    long num(int id, int index, int width)
    {
        byte[] b = bytes(id);
        long v = 0;
        for (int k = width - 1; k >= 0; k--)
            v = (v << 8) | (b[index * width + k] & 0xFF);
        return v;
    }

    /** A text operand, up to its first NUL. */
    String text(int id)
    {
        byte[] b = bytes(id);
        int n = 0;
        while (n < b.length && b[n] != 0)
            n++;
        return new String(b, 0, n);
    }
}
