/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): firmware download and upload, and performance monitoring.
 * Each expander runs an image built at first use from its firmware record; a download replaces it
 * and an upload reads it. A switch's performance monitor (perfmon record) has its configuration
 * sets (perfconfig) and per phy event values for each set (phyevent).
 */
package sdmd;

import PRITETIX.PritetixFunction;
import SDM.SdmGetPerfMonitor;
import SDM.SdmGetPerfMonitorDescriptor;
import SDM.SdmGetPhyEventMonitor;
import SDM.SdmUpdateFirmwareInit;
import SDM.SdmUploadFirmware;
import SDM.SdmUploadFirmwareInit;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class FirmwareFunctions
{
    /** An image on its way to (fn 35-37) or from (fn 92-94) an expander over one connection. */
    private static final class Transfer
    {
        final State.Device device;
        final byte[] image;

        Transfer(State.Device device, byte[] image)
        {
            this.device = device;
            this.image = image;
        }
    }

    private static final Map<State.Device, byte[]> images = new WeakHashMap<>();
    private static final Map<Session, Transfer> downloads = new WeakHashMap<>();
    private static final Map<Session, Transfer> uploads = new WeakHashMap<>();

    private FirmwareFunctions()
    {
    }

    static void register(SdmdStandIn daemon)
    {
        daemon.register(PritetixFunction.UPDATE_FIRMWARE_INIT, FirmwareFunctions::updateInit);
        daemon.register(PritetixFunction.UPDATE_FIRMWARE, FirmwareFunctions::update);
        daemon.register(PritetixFunction.UPDATE_FIRMWARE_DONE, FirmwareFunctions::updateDone);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_UPLOAD_FIRMWARE_INIT, FirmwareFunctions::uploadInit);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_UPLOAD_FIRMWARE, FirmwareFunctions::upload);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_UPLOAD_FIRMWARE_DONE, FirmwareFunctions::uploadDone);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_GET_CONFIG_MONITOR, FirmwareFunctions::perfMonitor);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_GET_READ_MONITOR, FirmwareFunctions::phyEventMonitor);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_SET_PERF_MONITOR, FirmwareFunctions::setPerfMonitor);
    }

    /** The records of a kind that name this SAS address. */
    static List<State.Record> records(State state, String kind, long sas)
    {
        List<State.Record> out = new ArrayList<>();
        for (State.Record rec : state.records(kind))
            if (rec.num("sas", 0) == sas)
                out.add(rec);
        return out;
    }

    /**
     * The image an expander runs. Built from its firmware record (signature words, size) and its
     * version in the form the client's structure check passes: signature at bytes 4-15, version at
     * 36-39 (last part first), the block size at 56, -1 at 76, and 32-bit words that sum to zero.
     */
    static byte[] image(State state, State.Device d)
    {
        return images.computeIfAbsent(d, k -> {
            State.Record rec = records(state, "firmware", d.sas).get(0);
            ByteBuffer b = ByteBuffer.allocate(rec.integer("size", 4096)).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < b.capacity(); i++)
                b.put(i, (byte)(i * 31 + d.sas));
            List<Long> sig = rec.list("sig");
            for (int i = 0; i < 3; i++)
                b.putInt(4 + 4 * i, sig.get(i).intValue());
            String[] version = d.record.str("fw", "0.0.0.0").split("\\.");
            for (int i = 0; i < 4; i++)
                b.put(39 - i, (byte)Integer.parseInt(version[i]));
            b.putInt(56, b.capacity()).putInt(60, 0).putInt(76, -1);
            int sum = 0;
            for (int i = 0; i < b.capacity(); i += 4)
                sum += b.getInt(i);
            return b.putInt(60, -sum).array();
        });
    }

    /** The expander that Id 0 names in the selected domain, or null. */
    static State.Device expander(Session s, Request r)
    {
        State.Device d = TopologyFunctions.find(s, r, r.num(0));
        return d != null && d.isExpander() ? d : null;
    }

    /** Function 35: starts a download of Id 1 bytes; replies the expander's version and image signature. */
    static void updateInit(Session s, Request r) throws Exception
    {
        State.Device d = expander(s, r);
        if (d == null)
        {
            s.reply(r, TopologyFunctions.NO_DEVICE);
            return;
        }
        downloads.put(s, new Transfer(d, new byte[(int)r.num(1)]));
        ByteBuffer current = ByteBuffer.wrap(image(s.state(), d)).order(ByteOrder.LITTLE_ENDIAN);
        SdmUpdateFirmwareInit msg = new SdmUpdateFirmwareInit(d.sas, 0);
        msg.GetResponseOperands();
        Session.put(msg.ExpanderVersion, d.record.str("fw", ""));
        for (int i = 0; i < 3; i++)
            msg.ExpanderFwSignature[i] = current.getInt(4 + 4 * i);
        s.reply(r, msg);
    }

    /** Function 36: a chunk (Id 1) of the image at offset Id 0. */
    static void update(Session s, Request r) throws Exception
    {
        Transfer t = downloads.get(s);
        byte[] data = r.bytes(1);
        int offset = (int)r.num(0);
        if (t == null || offset + data.length > t.image.length)
        {
            s.reply(r, t == null ? 23 : 22);
            return;
        }
        System.arraycopy(data, 0, t.image, offset, data.length);
        s.reply(r, 0);
    }

    /**
     * Function 37: ends the download. Unless aborted, the image (its signature must be the
     * expander's) becomes the expander's and its version the expander's firmware version.
     */
    static void updateDone(Session s, Request r) throws Exception
    {
        Transfer t = downloads.remove(s);
        if (r.num(1) != 0 || t == null)
        {
            s.reply(r, r.num(1) != 0 ? 0 : 23);
            return;
        }
        byte[] image = t.image;
        if (!Arrays.equals(image, 4, 16, image(s.state(), t.device), 4, 16))
        {
            s.reply(r, 20);
            return;
        }
        images.put(t.device, image);
        t.device.record.values.put("fw", String.format("%02d.%02d.%02d.%02d", image[39] & 0xFF, image[38] & 0xFF, image[37] & 0xFF, image[36] & 0xFF));
        s.state().discoveryChanged();
        s.reply(r, 0);
    }

    /** Function 92: starts an upload of the expander's image; replies its size. */
    static void uploadInit(Session s, Request r) throws Exception
    {
        State.Device d = expander(s, r);
        if (d == null)
        {
            s.reply(r, TopologyFunctions.NO_DEVICE);
            return;
        }
        Transfer t = new Transfer(d, image(s.state(), d));
        uploads.put(s, t);
        SdmUploadFirmwareInit msg = new SdmUploadFirmwareInit(d.sas);
        msg.GetResponseOperands();
        msg.fileSize = t.image.length;
        s.reply(r, msg);
    }

    /** Function 93: the 4096-byte page of the image at offset Id 0 and how many of its bytes hold image data. */
    static void upload(Session s, Request r) throws Exception
    {
        Transfer t = uploads.get(s);
        if (t == null)
        {
            s.reply(r, 163);
            return;
        }
        int offset = (int)r.num(0);
        SdmUploadFirmware msg = new SdmUploadFirmware();
        msg.GetResponseOperands();
        msg.dataRecd = Math.max(0, Math.min(msg.flashData.length, t.image.length - offset));
        System.arraycopy(t.image, offset, msg.flashData, 0, msg.dataRecd);
        s.reply(r, msg);
    }

    /** Function 94: ends the upload. */
    static void uploadDone(Session s, Request r) throws Exception
    {
        s.reply(r, uploads.remove(s) == null ? 163 : 0);
    }

    /** The perfmon record of the switch that Id 0 names in the selected domain, or null. */
    static State.Record perfmon(Session s, Request r)
    {
        State.Device d = expander(s, r);
        List<State.Record> mon = d == null ? List.of() : records(s.state(), "perfmon", d.sas);
        return mon.isEmpty() ? null : mon.get(0);
    }

    /** Function 85: the monitor's settings and the configuration sets from offset Id 1 (range Id 2; 0 for the settings only). */
    static void perfMonitor(Session s, Request r) throws Exception
    {
        State.Record mon = perfmon(s, r);
        if (mon == null)
        {
            s.reply(r, 133);
            return;
        }
        List<State.Record> configs = records(s.state(), "perfconfig", r.num(0));
        SdmGetPerfMonitor msg = new SdmGetPerfMonitor(r.num(0));
        msg.setRangeAndOffset((int)r.num(1), (int)r.num(2));
        msg.GetResponseOperands();
        msg.numOfConfigs = configs.size();
        msg.timebase = mon.integer("timebase", 0);
        msg.flagbitType = mon.integer("flags", 0);
        msg.formatCntl = mon.integer("format", 0);
        for (int i = 0; i < msg.range && msg.offset + i < configs.size(); i++)
        {
            State.Record c = configs.get(msg.offset + i);
            SdmGetPerfMonitorDescriptor x = msg.Descriptor[i];
            String[] events = c.str("events", ",,,").split(",", 4);
            String[] texts = c.str("texts", ",,,").split(",", 4);
            List<Long> thresholds = c.list("thresholds");
            Session.put(x.ConfigStr, c.str("name", ""));
            Session.put(x.PhyEvent1Str, events[0]);
            Session.put(x.PhyEvent2Str, events[1]);
            Session.put(x.PhyEvent3Str, events[2]);
            Session.put(x.PhyEvent4Str, events[3]);
            Session.put(x.PhyEvent1ConfigStr, texts[0]);
            Session.put(x.PhyEvent2ConfigStr, texts[1]);
            Session.put(x.PhyEvent3ConfigStr, texts[2]);
            Session.put(x.PhyEvent4ConfigStr, texts[3]);
            x.PhyEvent1Threshold = thresholds.get(0).intValue();
            x.PhyEvent2Threshold = thresholds.get(1).intValue();
            x.PhyEvent3Threshold = thresholds.get(2).intValue();
            x.PhyEvent4Threshold = thresholds.get(3).intValue();
        }
        s.reply(r, msg);
    }

    /** Function 86: the active configuration set's name and the event values of phys Id 1 to Id 1 + Id 2 - 1 under it. */
    static void phyEventMonitor(Session s, Request r) throws Exception
    {
        State.Record mon = perfmon(s, r);
        int start = (int)r.num(1);
        int range = (int)r.num(2);
        if (mon == null || start + range > s.state().device(r.num(0)).phys.length)
        {
            s.reply(r, mon == null ? 132 : 3);
            return;
        }
        int active = mon.integer("active", 1);
        SdmGetPhyEventMonitor msg = new SdmGetPhyEventMonitor(r.num(0));
        msg.setRangeAndOffset(start, range);
        msg.GetResponseOperands();
        Session.put(msg.Descriptor[0].ActiveConfigSet, records(s.state(), "perfconfig", r.num(0)).get(active - 1).str("name", ""));
        for (State.Record e : records(s.state(), "phyevent", r.num(0)))
        {
            int i = e.integer("phy", 0) - start;
            if (e.integer("config", 0) != active || i < 0 || i >= range)
                continue;
            List<Long> values = e.list("values");
            msg.Descriptor[i].PhyEvent1Value = values.get(0).intValue();
            msg.Descriptor[i].PhyEvent2Value = values.get(1).intValue();
            msg.Descriptor[i].PhyEvent3Value = values.get(2).intValue();
            msg.Descriptor[i].PhyEvent4Value = values.get(3).intValue();
        }
        s.reply(r, msg);
    }

    /** Function 84: sets the time base (Id 1 = 1) or the active configuration set (Id 1 = 0, sets counted from 1) to Id 2. */
    static void setPerfMonitor(Session s, Request r) throws Exception
    {
        State.Record mon = perfmon(s, r);
        int type = (int)r.num(1);
        int value = (int)r.num(2);
        if (mon == null || type > 1)
        {
            s.reply(r, mon == null ? 130 : 131);
            return;
        }
        if (type == 0 && (value < 1 || value > records(s.state(), "perfconfig", r.num(0)).size()))
        {
            s.reply(r, 130);
            return;
        }
        mon.values.put(type == 1 ? "timebase" : "active", String.valueOf(value));
        s.reply(r, 0);
    }
}
