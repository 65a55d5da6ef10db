/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): the SNMP agent, MIB and trap settings, and the SMTP settings of a switch.
 * A switch's settings are the values of its "snmp" and "smtp" records, which the set messages change in place; its target
 * e-mails are "target" records, and the alert kinds the daemon mails are the "alert" records (sdmd-data.txt). No change
 * counter moves: nothing the GUI polls shows these settings, its dialogs read them when opened or rescanned.
 */
package sdmd;

import PRITETIX.PritetixFunction;
import SDM.SdmDeviceSNMPAgentDescriptor;
import SDM.SdmGetSMTPAlertFlag;
import SDM.SdmGetSMTPEmailConfig;
import SDM.SdmGetSMTPServerConfig;
import SDM.SdmGetSMTPTargetEmails;
import SDM.SdmGetSNMPAgent;
import SDM.SdmGetSNMPMIB;
import SDM.SdmGetSNMPTrapIP;
import SDM.SdmSMTPServerConfigDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SnmpSmtpFunctions
{
    /** Results: not a switch; agent password refused; wrong privacy password; set not allowed; MIB get/set type unknown. */
    static final int NOT_SWITCH = 129, AUTH_FAILED = 127, PRIV_MISMATCH = 136, SET_NOT_ALLOWED = 124, MIB_GET = 121, MIB_SET = 123;
    /** Results: trap entries out of range; target e-mails out of range or full; alert flags out of range; e-mail present, not found. */
    static final int TRAP_RANGE = 159, TARGET_RANGE = 169, ALERT_RANGE = 170, EMAIL_PRESENT = 178, EMAIL_NOT_FOUND = 179;
    /** The MIB strings by set type (0-2); get types 1-3 read the same. */
    private static final String[] MIB = { "contact", "name", "location" };

    private SnmpSmtpFunctions()
    {
    }

    static void register(SdmdStandIn daemon)
    {
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_GET_SNMP_AGENT_SECURITY, on("snmp", SnmpSmtpFunctions::agent));
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_SET_SNMP_AGENT_SECURITY, on("snmp", SnmpSmtpFunctions::setAgent));
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_GET_SNMP_SYSTEM_MIB, on("snmp", SnmpSmtpFunctions::mib));
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_SET_SNMP_SYSTEM_MIB, on("snmp", SnmpSmtpFunctions::setMib));
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_GET_SNMP_TRAP_IP, on("snmp", SnmpSmtpFunctions::trapIPs));
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_SET_SNMP_TRAP_IP, on("snmp", SnmpSmtpFunctions::setTrapIP));
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_GET_DEVICE_SMTP_EMAIL_OUTPUT_CONFIG, on("smtp", SnmpSmtpFunctions::emailConfig));
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_GET_DEVICE_SMTP_SERVER_CONFIG, on("smtp", SnmpSmtpFunctions::server));
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_SET_DEVICE_SMTP_SERVER_CONFIG, on("smtp", SnmpSmtpFunctions::setServer));
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_GET_DEVICE_SMTP_ALERT_FLAG_DESC, on("smtp", SnmpSmtpFunctions::alertFlags));
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_SHOW_DEVICE_SMTP_TARGET_EMAILS, on("smtp", SnmpSmtpFunctions::targets));
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_ADD_DEVICE_SMTP_TARGET_EMAIL, on("smtp", SnmpSmtpFunctions::addTarget));
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_REMOVE_DEVICE_SMTP_TARGET_EMAIL, on("smtp", SnmpSmtpFunctions::deleteTarget));
    }

    /** A function of a switch's settings, given the switch's record of its kind. */
    interface Setting
    {
        void handle(Session s, Request r, State.Record settings) throws Exception;
    }

    /** Hands f the record of this kind of the switch that Id 0 names in the request's domain, or replies an error. */
    static SdmdStandIn.Function on(String kind, Setting f)
    {
        return (s, r) -> {
            State.Device d = TopologyFunctions.find(s, r, r.num(0));
            for (State.Record rec : s.state().records(kind))
                if (d != null && rec.num("sas", 0) == d.sas)
                {
                    f.handle(s, r, rec);
                    return;
                }
            s.reply(r, d == null ? TopologyFunctions.NO_DEVICE : NOT_SWITCH);
        };
    }

    /** Whether the entries that Ids 1 and 2 ask for (start, n) lie in a list of this size; otherwise replies result. */
    static boolean page(Session s, Request r, int size, int result) throws Exception
    {
        if (r.num(1) + r.num(2) <= size)
            return true;
        s.reply(r, result);
        return false;
    }

    /** Octet i of a dotted address. */
    static int octet(String address, int i)
    {
        return Integer.parseInt(address.split("\\.")[i]);
    }

    /** The dotted address that the request's Ids first..first+3 carry. */
    static String address(Request r, int first)
    {
        return r.num(first) + "." + r.num(first + 1) + "." + r.num(first + 2) + "." + r.num(first + 3);
    }

    /** Function 80: the agent's security kinds, flags and user. */
    static void agent(Session s, Request r, State.Record a) throws Exception
    {
        SdmGetSNMPAgent msg = new SdmGetSNMPAgent(r.num(0));
        msg.GetResponseOperands();
        SdmDeviceSNMPAgentDescriptor d = msg.Descriptor;
        d.FlagCommunityStrAuth = a.integer("comm", 0);
        d.FlagSNMPv3Auth = a.integer("v3", 0);
        d.FlagSNMPv3AuthPrivacy = a.integer("v3priv", 0);
        d.SecurityFlagAuthType = a.integer("auth", 0);
        d.SecurityFlagPrivacyOpt = a.integer("priv", 0);
        Session.put(d.Username0, a.str("user", ""));
        s.reply(r, msg);
    }

    /**
     * Function 82, by set type: 0 the auth flag (the community string drops privacy), 1 the privacy flag, 2 the user,
     * 3 the password, 4 the privacy password. The password (Id 5) must match while username authentication is on;
     * type 4 needs the old privacy password (Id 6) instead.
     */
    static void setAgent(Session s, Request r, State.Record a) throws Exception
    {
        int type = (int)r.num(1);
        Map<String, String> v = a.values;
        if (type == 4 ? !r.text(6).equals(a.str("privpassword", "")) : a.integer("auth", 0) == 1 && !r.text(5).equals(a.str("password", "")))
        {
            s.reply(r, type == 4 ? PRIV_MISMATCH : AUTH_FAILED);
            return;
        }
        switch (type)
        {
        case 0:
            v.put("auth", "" + r.num(2));
            if (r.num(2) == 0)
                v.put("priv", "0");
            break;
        case 1:
            v.put("priv", "" + r.num(3));
            break;
        case 2:
            v.put("user", r.text(7));
            break;
        case 3:
            v.put("password", r.text(8));
            break;
        case 4:
            v.put("privpassword", r.text(9));
            break;
        default:
            s.reply(r, SET_NOT_ALLOWED);
            return;
        }
        s.reply(r, 0);
    }

    /** Function 81: type 0 the page version (0), 1-3 contact, name, location. */
    static void mib(Session s, Request r, State.Record a) throws Exception
    {
        int type = (int)r.num(1);
        if (type > 3)
        {
            s.reply(r, MIB_GET);
            return;
        }
        SdmGetSNMPMIB msg = new SdmGetSNMPMIB(r.num(0));
        msg.setGetTypeFlag(type);
        msg.GetResponseOperands();
        byte[][] fields = { msg.Descriptor.Contact, msg.Descriptor.Name, msg.Descriptor.Location };
        if (type > 0)
            Session.put(fields[type - 1], a.str(MIB[type - 1], ""));
        s.reply(r, msg);
    }

    /** Function 83: set type 0-2 (contact, name, location) takes the string of Id 5. */
    static void setMib(Session s, Request r, State.Record a) throws Exception
    {
        int type = (int)r.num(1);
        if (type < MIB.length)
            a.values.put(MIB[type], r.text(5));
        s.reply(r, type < MIB.length ? 0 : MIB_SET);
    }

    /** Function 90: n trap addresses from entry start (Ids 1, 2); n = 0 gives the total. */
    static void trapIPs(Session s, Request r, State.Record a) throws Exception
    {
        String[] traps = a.str("traps", "").split(",");
        if (!page(s, r, traps.length, TRAP_RANGE))
            return;
        int start = (int)r.num(1), n = (int)r.num(2);
        SdmGetSNMPTrapIP msg = new SdmGetSNMPTrapIP();
        msg.setRequestValue(start, n, r.num(0));
        msg.setOperandCount(n);
        msg.GetResponseOperands();
        msg.totalEntries = traps.length;
        for (int i = 0; i < n; i++)
        {
            String ip = traps[start + i];
            msg.Descriptors[i].TotalEntries = traps.length;
            msg.Descriptors[i].EntryNum = start + i;
            msg.Descriptors[i].A = octet(ip, 0);
            msg.Descriptors[i].B = octet(ip, 1);
            msg.Descriptors[i].C = octet(ip, 2);
            msg.Descriptors[i].D = octet(ip, 3);
        }
        s.reply(r, msg);
    }

    /** Function 91: the trap address of entry Id 1 becomes Ids 2-5. */
    static void setTrapIP(Session s, Request r, State.Record a) throws Exception
    {
        String[] traps = a.str("traps", "").split(",");
        int entry = (int)r.num(1);
        if (entry < traps.length)
        {
            traps[entry] = address(r, 2);
            a.values.put("traps", String.join(",", traps));
        }
        s.reply(r, entry < traps.length ? 0 : TRAP_RANGE);
    }

    /** Function 95: whether the switch mails alerts (1). */
    static void emailConfig(Session s, Request r, State.Record m) throws Exception
    {
        SdmGetSMTPEmailConfig msg = new SdmGetSMTPEmailConfig(r.num(0));
        msg.GetResponseOperands();
        msg.EmailSettingFlag = m.integer("email", 0);
        s.reply(r, msg);
    }

    /** Function 96: the SMTP server; ServerAddFlag 1 looks the server up by name. */
    static void server(Session s, Request r, State.Record m) throws Exception
    {
        SdmGetSMTPServerConfig msg = new SdmGetSMTPServerConfig(r.num(0));
        msg.GetResponseOperands();
        SdmSMTPServerConfigDescriptor d = msg.Descriptor;
        String ip = m.str("ip", "0.0.0.0");
        d.ServerAddFlag = m.integer("byname", 0);
        d.A = octet(ip, 0);
        d.B = octet(ip, 1);
        d.C = octet(ip, 2);
        d.D = octet(ip, 3);
        d.PortNum = m.integer("port", 25);
        Session.put(d.ServerName, m.str("server", ""));
        Session.put(d.EmailAddress, m.str("source", ""));
        Session.put(d.SubPrefix, m.str("prefix", ""));
        Session.put(d.Login, m.str("login", ""));
        Session.put(d.Password, m.str("password", ""));
        s.reply(r, msg);
    }

    /** Function 97: every SMTP server field (Ids 1-11). */
    static void setServer(Session s, Request r, State.Record m) throws Exception
    {
        Map<String, String> v = m.values;
        v.put("byname", "" + r.num(1));
        v.put("ip", address(r, 2));
        v.put("port", "" + r.num(6));
        String[] texts = { "server", "source", "prefix", "login", "password" };
        for (int i = 0; i < texts.length; i++)
            v.put(texts[i], r.text(7 + i));
        s.reply(r, 0);
    }

    /** Function 102: n of the daemon's alert kinds from start (Ids 1, 2); n = 0 gives the total. */
    static void alertFlags(Session s, Request r, State.Record m) throws Exception
    {
        List<State.Record> alerts = s.state().records("alert");
        if (!page(s, r, alerts.size(), ALERT_RANGE))
            return;
        int start = (int)r.num(1), n = (int)r.num(2);
        SdmGetSMTPAlertFlag msg = new SdmGetSMTPAlertFlag();
        msg.setRequestValue(start, n, r.num(0));
        msg.GetResponseOperands();
        msg.totalEntries = alerts.size();
        for (int i = 0; i < n; i++)
        {
            msg.Descriptors[i].TotalEntries = alerts.size();
            msg.Descriptors[i].EntryNum = start + i;
            msg.Descriptors[i].AlertFlag = alerts.get(start + i).num("flag", 0);
            Session.put(msg.Descriptors[i].AlertFlagDesc, alerts.get(start + i).str("desc", ""));
        }
        s.reply(r, msg);
    }

    /** The target e-mails of a switch, in the order they were added. */
    static List<State.Record> targets(Session s, long sas)
    {
        List<State.Record> out = new ArrayList<>();
        for (State.Record t : s.state().records("target"))
            if (t.num("sas", 0) == sas)
                out.add(t);
        return out;
    }

    /** The target e-mail of a switch with this address, or null. */
    static State.Record target(Session s, long sas, String address)
    {
        for (State.Record t : targets(s, sas))
            if (t.str("address", "").equals(address))
                return t;
        return null;
    }

    /** Function 100: n target e-mails from start (Ids 1, 2) with the table's size; n = 0 gives the total. */
    static void targets(Session s, Request r, State.Record m) throws Exception
    {
        List<State.Record> targets = targets(s, r.num(0));
        if (!page(s, r, targets.size(), TARGET_RANGE))
            return;
        int start = (int)r.num(1), n = (int)r.num(2);
        SdmGetSMTPTargetEmails msg = new SdmGetSMTPTargetEmails();
        msg.setRequestValue(start, n, r.num(0));
        msg.GetResponseOperands();
        msg.totalEntries = targets.size();
        for (int i = 0; i < n; i++)
        {
            msg.Descriptors[i].TotalEntries = targets.size();
            msg.Descriptors[i].MaxEntries = m.integer("maxtargets", 0);
            msg.Descriptors[i].EntryNum = start + i;
            Session.put(msg.Descriptors[i].EmailAddress, targets.get(start + i).str("address", ""));
            msg.Descriptors[i].AlertFlag = targets.get(start + i).num("flags", 0);
        }
        s.reply(r, msg);
    }

    /** Function 98: a new target e-mail (Id 1) with its alert flags (Id 2), while the table has room. */
    static void addTarget(Session s, Request r, State.Record m) throws Exception
    {
        long sas = r.num(0);
        int result = target(s, sas, r.text(1)) != null ? EMAIL_PRESENT : targets(s, sas).size() >= m.integer("maxtargets", 0) ? TARGET_RANGE : 0;
        if (result == 0)
        {
            State.Record t = new State.Record("target sas=0x" + Long.toHexString(sas) + " flags=" + r.num(2));
            t.values.put("address", r.text(1));
            s.state().records.computeIfAbsent("target", k -> new ArrayList<>()).add(t);
        }
        s.reply(r, result);
    }

    /** Function 99: deletes the target e-mail of Id 1. */
    static void deleteTarget(Session s, Request r, State.Record m) throws Exception
    {
        State.Record t = target(s, r.num(0), r.text(1));
        s.state().records("target").remove(t);
        s.reply(r, t != null ? 0 : EMAIL_NOT_FOUND);
    }
}
