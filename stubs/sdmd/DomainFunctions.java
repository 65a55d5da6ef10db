/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): domains (overlays and the access
 * points they are bound to), their conflicts, and the change counters that drive polling.
 */
package sdmd;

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
        daemon.register(33, DomainFunctions::domainList);
        daemon.register(38, DomainFunctions::domain);
        daemon.register(55, DomainFunctions::conflictsList);
        daemon.register(57, DomainFunctions::conflictRefList);
        daemon.register(53, DomainFunctions::databaseStatus);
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
     * Function 57: for each domain Id that conflicts name, the handles of the overlays whose
     * conflicts name it.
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
            if (!refs.get(k).contains(c.handle))
            {
                refs.get(k).add(c.handle);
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
}
