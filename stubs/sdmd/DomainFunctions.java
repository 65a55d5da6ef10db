/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): domains (overlays and the access
 * points they are bound to), their conflicts, and the change counters that drive polling. Enabling,
 * binding, renaming or deleting overlays and adding or removing access points change the state,
 * move the overall counter and add an event to the event log (SettingsFunctions).
 */
package sdmd;

import PRITETIX.PritetixFunction;
import SDM.SdmAccessPointList;
import SDM.SdmGetDatabaseStatus;
import SDM.SdmGetDomain;
import SDM.SdmGetDomainConflictRefList;
import SDM.SdmGetDomainConflictsList;
import SDM.SdmGetDomainList;

import java.util.ArrayList;
import java.util.List;

final class DomainFunctions
{
    private DomainFunctions()
    {
    }

    static void register(SdmdStandIn daemon)
    {
        daemon.register(PritetixFunction.GET_DOMAIN_LIST, DomainFunctions::domainList);
        daemon.register(PritetixFunction.GET_DOMAIN, DomainFunctions::domain);
        daemon.register(PritetixFunction.GET_DOMAIN_CONFLICTS_LIST, DomainFunctions::conflictsList);
        daemon.register(PritetixFunction.GET_DOMAIN_CONFLICT_REF_LIST, DomainFunctions::conflictRefList);
        daemon.register(PritetixFunction.GET_DATABASE_STATUS, DomainFunctions::databaseStatus);
        daemon.register(PritetixFunction.SERVICE_ENABLE, DomainFunctions::serviceEnable);
        daemon.register(PritetixFunction.BIND_DATABASE, DomainFunctions::autoBind);
        daemon.register(PritetixFunction.CONFIG_DATABASES, DomainFunctions::configDatabases);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_DOMAIN_ACCESS_ADD, DomainFunctions::accessAdd);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_DOMAIN_ACCESS_REMOVE_IP, (s, r) -> accessRemove(s, r, ipAccessPoint(s.state(), r.text(2))));
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_DOMAIN_ACCESS_REMOVE_ID, (s, r) -> accessRemove(s, r, s.state().accessPoint((int)r.num(1))));
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_GET_ACCESS_POINT_LIST, DomainFunctions::accessPointList);
    }

    /** Function 33: every overlay. */
    static void domainList(Session s, Request r) throws Exception
    {
        List<State.Overlay> overlays = s.state().overlays;
        SdmGetDomainList msg = new SdmGetDomainList();
        if (r.num(0) == 0)
            msg.GetCountOperands();
        else
        {
            msg.NumDatabases = overlays.size();
            msg.GetResponseOperands();
            for (int i = 0; i < overlays.size(); i++)
            {
                State.Overlay o = overlays.get(i);
                msg.Descriptors[i].Handle = o.handle;
                msg.Descriptors[i].Enable = o.enable;
                msg.Descriptors[i].Id = o.id;
                Session.put(msg.Descriptors[i].Name, o.name);
                msg.Descriptors[i].Status = o.status;
            }
        }
        msg.NumDatabases = overlays.size();
        s.reply(r, msg);
    }

    /** Function 38: the access point with the given domain Id (zeros for Id 0, unbound). */
    static void domain(Session s, Request r) throws Exception
    {
        State.AccessPoint a = s.state().accessPoint((int)r.num(5));
        SdmGetDomain msg = new SdmGetDomain(0);
        msg.GetResponseOperands();
        if (a != null)
        {
            Session.put(msg.Descriptor.HBAName, a.hba);
            msg.Descriptor.AddressType = (byte)(a.ip ? 1 : 0);
            msg.Descriptor.HBASASAddress = a.hbaSas;
            Session.put(msg.Descriptor.IPAddress, a.address);
            Session.put(msg.Descriptor.HostName, a.host);
            msg.Descriptor.RootSASAddress = a.root;
        }
        s.reply(r, msg);
    }

    /** Function 55: the conflicts of one overlay, by handle (Id 1). */
    static void conflictsList(Session s, Request r) throws Exception
    {
        List<State.Conflict> conflicts = new ArrayList<>();
        for (State.Conflict c : s.state().conflicts)
            if (c.handle == r.num(1))
                conflicts.add(c);
        SdmGetDomainConflictsList msg = new SdmGetDomainConflictsList((int)r.num(1));
        if (r.num(0) == 0)
            msg.GetCountOperands();
        else
        {
            msg.NumConflicts = conflicts.size();
            msg.GetResponseOperands();
            for (int i = 0; i < conflicts.size(); i++)
            {
                State.Conflict c = conflicts.get(i);
                msg.MultDomainFlag |= c.mult;
                msg.Conflicts[i].SASAddress = c.sas;
                msg.Conflicts[i].DomainId = c.domainId;
                msg.Conflicts[i].MultOverlayFlag = c.mult;
                Session.put(msg.Conflicts[i].ReferenceName, c.reference);
                msg.Conflicts[i].ReferenceType = (byte)c.refType;
            }
        }
        msg.NumConflicts = conflicts.size();
        s.reply(r, msg);
    }

    /**
     * Function 57: for each domain Id that conflicts name, the overlays (by their index in the
     * fn 33 list) whose conflicts name it.
     */
    static void conflictRefList(Session s, Request r) throws Exception
    {
        List<Integer> ids = new ArrayList<>();
        List<List<Integer>> refs = new ArrayList<>();
        int total = 0;
        for (State.Conflict c : s.state().conflicts)
        {
            int k = ids.indexOf(c.domainId);
            if (k < 0)
            {
                ids.add(c.domainId);
                refs.add(new ArrayList<>());
                k = ids.size() - 1;
            }
            // The client reads each reference as an index into its overlay list (fn 33's order).
            int index = s.state().overlays.indexOf(s.state().overlay(c.handle));
            if (!refs.get(k).contains(index))
            {
                refs.get(k).add(index);
                total++;
            }
        }
        SdmGetDomainConflictRefList msg = new SdmGetDomainConflictRefList();
        if (r.num(0) == 0)
            msg.GetCountOperands();
        else
        {
            msg.NumDomains = ids.size();
            msg.NumRefs = total;
            msg.GetResponseOperands();
            for (int i = 0, n = 0; i < ids.size(); i++)
            {
                msg.DomainIds[i] = ids.get(i);
                msg.DomainRefs[i] = refs.get(i).size();
                for (int handle : refs.get(i))
                    msg.Refs[n++] = handle;
            }
        }
        msg.NumDomains = ids.size();
        msg.NumRefs = total;
        s.reply(r, msg);
    }

    /** Function 53: the global counters and, per overlay handle, its alias, zoning and environmentals counters. */
    static void databaseStatus(Session s, Request r) throws Exception
    {
        State state = s.state();
        List<State.Overlay> overlays = state.overlays;
        SdmGetDatabaseStatus msg = new SdmGetDatabaseStatus((int)r.num(7));
        if (r.num(0) == 0)
            msg.GetCountOperands();
        else
        {
            msg.NumberOfDescriptors = overlays.size();
            msg.GetResponseOperands();
            msg.DiscoveryChgCtr = state.discoveryCtr;
            msg.OverallChgCtr = state.overallCtr;
            for (int i = 0; i < overlays.size(); i++)
            {
                State.Overlay o = overlays.get(i);
                msg.Descriptors[i].DomainHandle = o.handle;
                msg.Descriptors[i].AliasChgCtr = o.aliasCtr;
                msg.Descriptors[i].ZoningChgCtr = o.zoningCtr;
                msg.Descriptors[i].EnvironmentalsChgCtr = o.envCtr;
            }
        }
        msg.NumberOfDescriptors = overlays.size();
        s.reply(r, msg);
    }

    /** The overlay bound to an access point (domain Id), or null. */
    static State.Overlay boundTo(State state, int id)
    {
        for (State.Overlay o : state.overlays)
            if (id > 0 && o.id == id)
                return o;
        return null;
    }

    static State.AccessPoint ipAccessPoint(State state, String address)
    {
        for (State.AccessPoint a : state.accessPoints)
            if (a.ip && a.address.equalsIgnoreCase(address))
                return a;
        return null;
    }

    /** A change of the domain list: polling reloads it, and the event log tells of it. */
    static void changed(Session s, int domainId, String event)
    {
        s.state().overallChanged();
        SettingsFunctions.log(s.state(), domainId, 1, event);
    }

    /** Function 39: enables or disables the overlay bound to a domain Id (the caller sends the Id). */
    static void serviceEnable(Session s, Request r) throws Exception
    {
        State.Overlay o = boundTo(s.state(), (int)r.num(0));
        if (o == null)
        {
            s.reply(r, 18);
            return;
        }
        o.enable = r.num(1) != 0;
        changed(s, o.id, "Domain " + o.name + (o.enable ? " enabled" : " disabled"));
        s.reply(r, 0);
    }

    /** Function 50: binds each unbound overlay, in order, to an access point no overlay is bound to. */
    static void autoBind(Session s, Request r) throws Exception
    {
        for (State.AccessPoint a : s.state().accessPoints)
            for (State.Overlay o : s.state().overlays)
                if (o.id == 0 && boundTo(s.state(), a.id) == null)
                {
                    o.id = a.id;
                    changed(s, a.id, "Overlay " + o.name + " bound to domain " + a.id + " by auto-binding");
                }
        s.reply(r, 0);
    }

    private static String name(Request r, int id, int i)
    {
        return new String(r.bytes(id), i * 24, 24).trim();
    }

    /**
     * Function 56: one row per overlay, found by its old name: new name, domain Id (0 = unbound)
     * and delete flag. New names and bound Ids must be unique.
     */
    static void configDatabases(Session s, Request r) throws Exception
    {
        State state = s.state();
        int n = (int)r.num(0);
        if (n != state.overlays.size())
        {
            s.reply(r, 37);
            return;
        }
        List<State.Overlay> rows = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < n; i++)
        {
            String old = name(r, 1, i);
            rows.add(state.overlays.stream().filter(o -> o.name.equals(old)).findFirst().orElse(null));
            boolean kept = r.num(4, i, 1) == 0;
            long id = r.num(3, i, 1);
            int result = rows.get(i) == null ? 34 : kept && names.contains(name(r, 2, i)) ? 38 : id > 0 && ids.contains(id) ? 39 : 0;
            if (result != 0)
            {
                s.reply(r, result);
                return;
            }
            if (kept)
                names.add(name(r, 2, i));
            ids.add(id);
        }
        for (int i = 0; i < n; i++)
        {
            State.Overlay o = rows.get(i);
            String old = o.name;
            int oldId = o.id;
            o.name = name(r, 2, i);
            o.id = ids.get(i).intValue();
            if (r.num(4, i, 1) != 0)
            {
                state.overlays.remove(o);
                state.conflicts.removeIf(c -> c.handle == o.handle);
                changed(s, oldId, "Overlay " + old + " deleted");
            }
            else if (!old.equals(o.name) || oldId != o.id)
                changed(s, o.id, "Overlay " + old + " is now " + o.name + (o.id > 0 ? " on domain " + o.id : ", unbound"));
        }
        s.reply(r, 0);
    }

    /** Function 60: adds an out-of-band access point and a new overlay (disabled) bound to it. */
    static void accessAdd(Session s, Request r) throws Exception
    {
        State state = s.state();
        if (ipAccessPoint(state, r.text(0)) != null)
        {
            s.reply(r, 58);
            return;
        }
        State.AccessPoint a = new State.AccessPoint();
        State.Overlay o = new State.Overlay();
        for (State.AccessPoint other : state.accessPoints)
            a.id = Math.max(a.id, other.id);
        for (State.Overlay other : state.overlays)
            o.handle = Math.max(o.handle, other.handle);
        a.id++;
        a.ip = true;
        a.address = a.host = r.text(0);
        a.hba = "";
        o.handle++;
        o.id = a.id;
        o.name = "Domain" + a.id;
        o.status = 1;
        state.accessPoints.add(a);
        state.overlays.add(o);
        changed(s, a.id, "Domain access point " + a.address + " added");
        s.reply(r, 0);
    }

    /** Functions 61 (by address) and 62 (by Id): the overlay bound to it must be disabled, and is left unbound. */
    static void accessRemove(Session s, Request r, State.AccessPoint a) throws Exception
    {
        State.Overlay o = a == null ? null : boundTo(s.state(), a.id);
        if (a == null || (o != null && o.enable))
        {
            s.reply(r, a == null ? 53 : 56);
            return;
        }
        s.state().accessPoints.remove(a);
        if (o != null)
            o.id = 0;
        changed(s, a.id, "Domain access point " + (a.ip ? a.address : a.hba) + " removed");
        s.reply(r, 0);
    }

    /** Function 63: the addresses of the out-of-band (IP) access points. */
    static void accessPointList(Session s, Request r) throws Exception
    {
        List<State.AccessPoint> ips = new ArrayList<>();
        for (State.AccessPoint a : s.state().accessPoints)
            if (a.ip)
                ips.add(a);
        SdmAccessPointList msg = new SdmAccessPointList();
        if (r.num(0) == 0)
            msg.GetCountOperands();
        else
        {
            msg.NumDescriptors = ips.size();
            msg.GetResponseOperands();
            for (int i = 0; i < ips.size(); i++)
                Session.put(msg.Descriptors[i].IpAddress, ips.get(i).address);
        }
        msg.NumDescriptors = ips.size();
        s.reply(r, msg);
    }
}
