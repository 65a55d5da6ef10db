/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): daemon settings (discovery, polling
 * interval) and the event log. Both start from the data file's "settings" and "event" records; the
 * stand-in adds an event for each change it makes.
 */
package sdmd;

import PRITETIX.PritetixFunction;
import SDM.SdmDisplayDiscoverySettings;
import SDM.SdmGetEventLog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class SettingsFunctions
{
    /** The settings and event log of one State. */
    static final class Settings
    {
        int discovery, interval;
        final List<State.Record> events = new ArrayList<>();
    }

    private static final Map<State, Settings> SETTINGS = new WeakHashMap<>();

    private SettingsFunctions()
    {
    }

    static void register(SdmdStandIn daemon)
    {
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_GET_EVENTLOG, SettingsFunctions::eventLog);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_SET_POLLING_INTERVAL, SettingsFunctions::pollingInterval);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_DISCOVERY_ENABLE, SettingsFunctions::discoveryEnable);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_DISPLAY_DISCOVERY, SettingsFunctions::discoverySettings);
    }

    static synchronized Settings of(State state)
    {
        return SETTINGS.computeIfAbsent(state, k -> {
            Settings settings = new Settings();
            State.Record r = state.records("settings").get(0);
            settings.discovery = r.integer("discovery", 1);
            settings.interval = r.integer("interval", 60);
            settings.events.addAll(state.records("event"));
            return settings;
        });
    }

    /** Adds an event (domain Id 255 = none; severity 1 optimal, 2 failed, 3 warning), stamped now. */
    static void log(State state, int domainId, int severity, String text)
    {
        String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        of(state).events.add(new State.Record(String.format("event domain=%d severity=%d count=1 time=\"%s\" text=\"%s\"",
                domainId, severity, time, text)));
    }

    /**
     * Function 75: the events of a domain Id (255 = all) and severity (4 = all); a request for 0
     * events gets the total, one for n gets n events from the offset.
     */
    static void eventLog(Session s, Request r) throws Exception
    {
        List<State.Record> events = new ArrayList<>();
        for (State.Record e : of(s.state()).events)
            if ((r.num(0) == 255 || e.num("domain", 0) == r.num(0)) && (r.num(3) == 4 || e.num("severity", 1) == r.num(3)))
                events.add(e);
        int offset = (int)r.num(1);
        SdmGetEventLog msg = new SdmGetEventLog();
        msg.numberOfEventLog = (int)Math.min(r.num(2), Math.max(0, events.size() - offset));
        msg.GetResponseOperands();
        for (int i = 0; i < msg.numberOfEventLog; i++)
        {
            State.Record e = events.get(offset + i);
            msg.descriptors[i].DomainId = e.integer("domain", 0);
            msg.descriptors[i].SeverityID = e.integer("severity", 1);
            msg.descriptors[i].Count = e.integer("count", 1);
            Session.put(msg.descriptors[i].EventDescription, e.str("text", ""));
            Session.put(msg.descriptors[i].TimeStamp, e.str("time", ""));
        }
        if (r.num(2) == 0)
            msg.numberOfEventLog = events.size();
        s.reply(r, msg);
    }

    /** Function 87: 0 turns polling off; above 300 seconds is refused. */
    static void pollingInterval(Session s, Request r) throws Exception
    {
        if (r.num(0) > 300)
        {
            s.reply(r, 149);
            return;
        }
        of(s.state()).interval = (int)r.num(0);
        log(s.state(), 255, 1, "Polling interval set to " + r.num(0) + " seconds");
        s.reply(r, 0);
    }

    /** Function 88. */
    static void discoveryEnable(Session s, Request r) throws Exception
    {
        of(s.state()).discovery = (int)r.num(0);
        log(s.state(), 255, 1, "Discovery " + (r.num(0) != 0 ? "enabled" : "disabled"));
        s.reply(r, 0);
    }

    /** Function 89. */
    static void discoverySettings(Session s, Request r) throws Exception
    {
        SdmDisplayDiscoverySettings msg = new SdmDisplayDiscoverySettings();
        msg.GetResponseOperands();
        msg.enableDiscovery = of(s.state()).discovery;
        msg.pollingInterval = of(s.state()).interval;
        s.reply(r, msg);
    }
}
