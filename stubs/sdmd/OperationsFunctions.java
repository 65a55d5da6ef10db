/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): expander and switch operations (thresholds, phy enable/reset, reset, IP, date, device log).
 * Thresholds, switch clocks and device logs come from the threshold, clock and logline records of
 * the data file; a change is kept in those records, or in the device's own record (IP, reset).
 */
package sdmd;

import PRITETIX.PritetixFunction;
import SDM.SdmDisplayDeviceLog;
import SDM.SdmGetDeviceDate;
import SDM.SdmGetThresholdList;

import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

final class OperationsFunctions
{
    /** How long a reset device is away: function 1 answers it with an error meanwhile. */
    static final long RESET_MILLIS = 5000;

    private OperationsFunctions()
    {
    }

    static void register(SdmdStandIn daemon)
    {
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_GET_THRESHOLD, OperationsFunctions::thresholdList);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_SET_THRESHOLD, OperationsFunctions::setThreshold);
        daemon.register(PritetixFunction.PHY_OPERATION, OperationsFunctions::phy);
        daemon.register(PritetixFunction.RESET_PHY, OperationsFunctions::phy);
        daemon.register(PritetixFunction.RESET, OperationsFunctions::reset);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_CONFIGURE_SWITCH_IP_INFO, OperationsFunctions::configSwitchIP);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_GET_DEVICE_DATE, OperationsFunctions::date);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_SET_DEVICE_DATE, OperationsFunctions::setDate);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_GET_DEVICE_LOG, OperationsFunctions::deviceLog);
    }

    /** The record of this kind for a device (and, for thresholds, one element); added when there is none. */
    static State.Record record(Session s, String kind, long sas, String desc)
    {
        for (State.Record r : s.state().records(kind))
            if (r.num("sas", 0) == sas && r.str("desc", "").equals(desc))
                return r;
        State.Record r = new State.Record(kind + " sas=" + sas + " desc=\"" + desc + "\"");
        s.state().records.computeIfAbsent(kind, k -> new ArrayList<>()).add(r);
        return r;
    }

    /** Function 71: the thresholds of an expander's elements of one type; the element Id is its index. */
    static void thresholdList(Session s, Request r) throws Exception
    {
        State.Device d = TopologyFunctions.find(s, r, r.num(1));
        if (d == null)
        {
            s.reply(r, TopologyFunctions.NO_DEVICE);
            return;
        }
        List<State.Element> list = new ArrayList<>();
        for (State.Element e : d.elements)
            if (e.type == r.num(3))
                list.add(e);
        SdmGetThresholdList msg = new SdmGetThresholdList(d.sas, (int)r.num(3));
        msg.numberOfDescriptors = list.size();
        if (r.num(9) == 12)
            msg.GetCountOperands();
        else
        {
            msg.GetResponseOperands();
            for (int i = 0; i < list.size(); i++)
            {
                State.Record t = record(s, "threshold", d.sas, list.get(i).description);
                msg.descriptors[i].ElementType = list.get(i).type;
                msg.descriptors[i].ElementId = d.elements.indexOf(list.get(i));
                Session.put(msg.descriptors[i].ElementDescription, list.get(i).description);
                msg.descriptors[i].HighCritical = t.integer("hc", 0);
                msg.descriptors[i].HighWarning = t.integer("hw", 0);
                msg.descriptors[i].LowWarning = t.integer("lw", 0);
                msg.descriptors[i].LowCritical = t.integer("lc", 0);
            }
        }
        msg.numberOfDescriptors = list.size();
        s.reply(r, msg);
    }

    /** Function 70: stores the four thresholds of one element (108 when the expander has no such element). */
    static void setThreshold(Session s, Request r) throws Exception
    {
        State.Device d = TopologyFunctions.find(s, r, r.num(0));
        if (d == null || r.num(1) >= d.elements.size())
        {
            s.reply(r, d == null ? TopologyFunctions.NO_DEVICE : 108);
            return;
        }
        State.Record t = record(s, "threshold", d.sas, d.elements.get((int)r.num(1)).description);
        String[] keys = { "hc", "hw", "lw", "lc" };
        for (int i = 0; i < keys.length; i++)
            t.values.put(keys[i], String.valueOf(r.num(2 + i)));
        s.state().envChanged(d);
        s.reply(r, 0);
    }

    /** Function 52 enables or disables a phy, function 25 resets it (which enables it); 71 when there is no such phy. */
    static void phy(Session s, Request r) throws Exception
    {
        State.Device d = TopologyFunctions.find(s, r, r.num(0));
        if (d == null || r.num(1) >= d.phys.length)
        {
            s.reply(r, d == null ? TopologyFunctions.NO_DEVICE : 71);
            return;
        }
        State.Phy p = d.phys[(int)r.num(1)];
        p.enabled = r.function == 25 || r.num(2) != 0;
        p.changeCount = (p.changeCount + 1) & 0xFF;
        s.state().discoveryChanged();
        s.reply(r, 0);
    }

    /** Function 24: the expander goes away for RESET_MILLIS, then answers again. */
    static void reset(Session s, Request r) throws Exception
    {
        State.Device d = TopologyFunctions.find(s, r, r.num(0));
        if (d == null || !d.isExpander())
        {
            s.reply(r, TopologyFunctions.NO_DEVICE);
            return;
        }
        d.record.values.put("away", String.valueOf(System.currentTimeMillis() + RESET_MILLIS));
        d.changeCount = (d.changeCount + 1) & 0xFFFF;
        s.state().discoveryChanged();
        s.reply(r, 0);
    }

    /** Function 65: a switch's management port, DHCP or a static address (82 for other devices). */
    static void configSwitchIP(Session s, Request r) throws Exception
    {
        State.Device d = TopologyFunctions.find(s, r, r.num(0));
        if (d == null || !d.kind.equals("switch"))
        {
            s.reply(r, 82);
            return;
        }
        if (r.num(4) == 0)
        {
            d.record.values.put("ip", r.text(1));
            d.record.values.put("mask", r.text(2));
            d.record.values.put("gateway", r.text(3));
        }
        d.record.values.put("dhcp", String.valueOf(r.num(4)));
        s.state().discoveryChanged();
        s.reply(r, 0);
    }

    /** A switch's clock: the host's time plus the switch's offset in seconds. */
    static State.Record clock(Session s, Request r)
    {
        State.Device d = TopologyFunctions.find(s, r, r.num(0));
        return d == null || !d.kind.equals("switch") ? null : record(s, "clock", d.sas, "");
    }

    /** Function 66: the date of a switch (87 for other devices). */
    static void date(Session s, Request r) throws Exception
    {
        State.Record c = clock(s, r);
        if (c == null)
        {
            s.reply(r, 87);
            return;
        }
        LocalDateTime t = LocalDateTime.now().plusSeconds(c.num("offset", 0));
        SdmGetDeviceDate msg = new SdmGetDeviceDate(r.num(0));
        msg.GetResponseOperands();
        msg.Descriptor.SASAddress = r.num(0);
        msg.Descriptor.DayOfWeek = t.getDayOfWeek().getValue() % 7;
        msg.Descriptor.Year = t.getYear();
        msg.Descriptor.MonthOfYear = t.getMonthValue();
        msg.Descriptor.DayOfMonth = t.getDayOfMonth();
        msg.Descriptor.Hour = t.getHour();
        msg.Descriptor.Minutes = t.getMinute();
        msg.Descriptor.Seconds = t.getSecond();
        s.reply(r, msg);
    }

    /** Function 67: sets a switch's clock, which then runs on from that date (47 for a date that does not exist). */
    static void setDate(Session s, Request r) throws Exception
    {
        State.Record c = clock(s, r);
        if (c == null)
        {
            s.reply(r, 87);
            return;
        }
        try
        {
            LocalDateTime t = LocalDateTime.of((int)r.num(2), (int)r.num(3), (int)r.num(4), (int)r.num(5), (int)r.num(6), (int)r.num(7));
            c.values.put("offset", String.valueOf(ChronoUnit.SECONDS.between(LocalDateTime.now(), t)));
            s.reply(r, 0);
        }
        catch (DateTimeException e)
        {
            s.reply(r, 47);
        }
    }

    /** Function 68: an expander's log lines; size 0 asks for the total, else a page from the offset. */
    static void deviceLog(Session s, Request r) throws Exception
    {
        State.Device d = TopologyFunctions.find(s, r, r.num(0));
        if (d == null)
        {
            s.reply(r, TopologyFunctions.NO_DEVICE);
            return;
        }
        StringBuilder text = new StringBuilder();
        for (State.Record line : s.state().records("logline"))
            if (line.num("sas", 0) == d.sas)
                text.append(line.str("text", "")).append('\n');
        byte[] log = text.toString().getBytes();
        int offset = (int)Math.min(r.num(1), log.length);
        int size = (int)r.num(2);
        SdmDisplayDeviceLog msg = new SdmDisplayDeviceLog();
        msg.setRequestValue(d.sas, offset, size);
        msg.GetResponseOperands();
        msg.dataSizeRequired = size == 0 ? log.length : Math.min(size, log.length - offset);
        if (size > 0)
            System.arraycopy(log, offset, msg.deviceLogData, 0, msg.dataSizeRequired);
        s.reply(r, msg);
    }
}
