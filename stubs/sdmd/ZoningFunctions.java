/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): the aliases, zone groups and zone
 * sets of the selected overlay. Zone set 1 is the active zone set.
 */
package sdmd;

import SDM.SdmGetAliasList;
import SDM.SdmGetZoneGroup;
import SDM.SdmGetZoneGroupList;
import SDM.SdmGetZoneSet;
import SDM.SdmGetZoneSetList;
import SDM.SdmZoneGroupDescriptorArrays;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ZoningFunctions
{
    /** Result for a zone group or zone set that does not exist. */
    static final int NOT_FOUND = 7;

    private ZoningFunctions()
    {
    }

    static void register(SdmdStandIn daemon)
    {
        daemon.register(20, ZoningFunctions::aliasList);
        daemon.register(14, ZoningFunctions::zoneSetList);
        daemon.register(13, ZoningFunctions::zoneSet);
        daemon.register(10, ZoningFunctions::zoneGroupList);
        daemon.register(16, ZoningFunctions::zoneGroupList);
        daemon.register(9, ZoningFunctions::zoneGroup);
    }

    /** The overlay that the request's handle selects; an empty one for handle 0. */
    static State.Overlay overlay(Session s, Request r)
    {
        State.Overlay o = s.state().overlay(r.handle);
        return o != null ? o : new State.Overlay();
    }

    /** Function 20: n aliases from offset (Id 3); n = 0 gives the total. */
    static void aliasList(Session s, Request r) throws Exception
    {
        List<Map.Entry<Long, String>> aliases = new ArrayList<>(overlay(s, r).aliases.entrySet());
        int n = (int)r.num(0);
        int offset = (int)r.num(3);
        SdmGetAliasList msg = new SdmGetAliasList();
        msg.initDescriptor(n);
        msg.GetResponseOperands();
        if (n == 0)
            msg.NumDescriptors = aliases.size();
        for (int i = 0; i < n; i++)
        {
            msg.Descriptors[i].SASAddress = aliases.get(offset + i).getKey();
            Session.put(msg.Descriptors[i].Name, aliases.get(offset + i).getValue());
        }
        s.reply(r, msg);
    }

    /** Function 14: the zone sets (not the active copy, zone set 1). */
    static void zoneSetList(Session s, Request r) throws Exception
    {
        List<State.ZoneSet> sets = overlay(s, r).zoneSets;
        SdmGetZoneSetList msg = new SdmGetZoneSetList();
        if (r.num(0) == 0)
            msg.GetCountOperands();
        else
        {
            msg.NumberOfDescriptors = sets.size();
            msg.GetResponseOperands();
            for (int i = 0; i < sets.size(); i++)
                msg.Descriptors[i].ZoneSetId = sets.get(i).id;
        }
        msg.NumberOfDescriptors = sets.size();
        s.reply(r, msg);
    }

    /** Function 13: a zone set by Id (1 = the active zone set) or, with Id 0, by name. */
    static void zoneSet(Session s, Request r) throws Exception
    {
        State.Overlay o = overlay(s, r);
        long id = r.num(0);
        State.ZoneSet set = id == 1 ? o.active : null;
        for (State.ZoneSet z : o.zoneSets)
            if (id != 1 && (id == 0 ? z.name.equals(r.text(1)) : z.id == id))
                set = z;
        if (set == null)
        {
            s.reply(r, NOT_FOUND);
            return;
        }
        SdmGetZoneSet msg = new SdmGetZoneSet(set.id, set.name);
        if (r.num(2) == 0)
            msg.GetCountOperands();
        else
        {
            msg.Info.NumberOfDescriptors = set.pairs.size();
            msg.GetResponseOperands();
            for (int i = 0; i < set.pairs.size(); i++)
            {
                msg.Info.Descriptors[i].A = set.pairs.get(i)[0];
                msg.Info.Descriptors[i].B = set.pairs.get(i)[1];
            }
        }
        msg.Info.NumberOfDescriptors = set.pairs.size();
        s.reply(r, msg);
    }

    /** Function 10 lists every zone group, function 16 the groups of the active zone set. */
    static void zoneGroupList(Session s, Request r) throws Exception
    {
        State.Overlay o = overlay(s, r);
        List<State.ZoneGroup> groups = r.function == 16 ? s.state().activeGroups(o) : o.zoneGroups;
        SdmGetZoneGroupList msg = new SdmGetZoneGroupList(r.function == 16);
        if (r.num(0) == 0)
            msg.GetCountOperands();
        else
        {
            msg.NumberOfDescriptors = groups.size();
            msg.GetResponseOperands();
            for (int i = 0; i < groups.size(); i++)
                msg.Descriptors[i].ZoneGroupId = groups.get(i).id;
        }
        msg.NumberOfDescriptors = groups.size();
        s.reply(r, msg);
    }

    /** Function 9: a zone group by Id or, with Id 0, by name, with its phys per expander. */
    static void zoneGroup(Session s, Request r) throws Exception
    {
        State.ZoneGroup group = null;
        long id = r.num(0);
        for (State.ZoneGroup g : overlay(s, r).zoneGroups)
            if (id == 0 ? g.name.equals(r.text(1)) : g.id == id)
                group = g;
        if (group == null)
        {
            s.reply(r, NOT_FOUND);
            return;
        }
        int total = 0;
        for (List<Integer> phys : group.members.values())
            total += phys.size();
        SdmGetZoneGroup msg = new SdmGetZoneGroup(group.id, group.name);
        if (r.num(2) == 0)
            msg.GetCountOperands();
        else
        {
            msg.Info.NumberOfDescriptors = group.members.size();
            msg.Info.TotalPhys = total;
            msg.GetResponseOperands();
            SdmZoneGroupDescriptorArrays arrays = (SdmZoneGroupDescriptorArrays)msg.Operands[4].Value;
            int i = 0, k = 0;
            for (Map.Entry<Long, List<Integer>> member : group.members.entrySet())
            {
                arrays.ZoningExpanderSASAddresses[i] = member.getKey();
                arrays.NumberPhys[i++] = member.getValue().size();
                for (int phy : member.getValue())
                    arrays.Phys[k++] = (byte)phy;
            }
        }
        msg.Info.NumberOfDescriptors = group.members.size();
        msg.Info.TotalPhys = total;
        s.reply(r, msg);
    }
}
