/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): the aliases, zone groups and zone
 * sets of the selected overlay, and their changes. Zone set 1 is the active zone set; the zone
 * manager password (record zonemgr) guards its activation.
 */
package sdmd;

import PRITETIX.PritetixFunction;
import SDM.SdmConfigZoneMgrPasswd;
import SDM.SdmCreateModifyZoneGroup;
import SDM.SdmCreateModifyZoneSet;
import SDM.SdmGetAliasList;
import SDM.SdmGetZoneGroup;
import SDM.SdmGetZoneGroupList;
import SDM.SdmGetZoneSet;
import SDM.SdmGetZoneSetList;
import SDM.SdmZoneGroupDescriptorArrays;
import SDM.SdmZoneGroupInfo;
import SDM.SdmZoneSetInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

final class ZoningFunctions
{
    /** Result for a zone group or zone set that does not exist. */
    static final int NOT_FOUND = 7;
    static final int ZONE_GROUP_NOT_FOUND = 5, ZONE_SET_NOT_FOUND = 6, ALIAS_NOT_FOUND = 8;
    static final int NAME_IN_USE = 35, ZONE_MGR_PASSWD_MISMATCH = 36, ZG_ASSOCIATED_WITH_ZS = 48;

    private ZoningFunctions()
    {
    }

    static void register(SdmdStandIn daemon)
    {
        daemon.register(PritetixFunction.GET_ALIAS_LIST, ZoningFunctions::aliasList);
        daemon.register(PritetixFunction.GET_ZONE_SET_LIST, ZoningFunctions::zoneSetList);
        daemon.register(PritetixFunction.GET_ZONE_SET, ZoningFunctions::zoneSet);
        daemon.register(PritetixFunction.GET_ZONE_GROUP_LIST, ZoningFunctions::zoneGroupList);
        daemon.register(PritetixFunction.GET_ACTIVE_ZONE_GROUP_LIST, ZoningFunctions::zoneGroupList);
        daemon.register(PritetixFunction.GET_ZONE_GROUP, ZoningFunctions::zoneGroup);
        daemon.register(PritetixFunction.CREATE_ALIAS, ZoningFunctions::createAlias);
        daemon.register(PritetixFunction.DELETE_ALIAS, ZoningFunctions::deleteAlias);
        daemon.register(PritetixFunction.CREATE_MODIFY_ZONE_GROUP, ZoningFunctions::createModify);
        daemon.register(PritetixFunction.DELETE_ZONE_GROUP, ZoningFunctions::deleteZoneGroup);
        daemon.register(PritetixFunction.CREATE_MODIFY_ZONE_SET, ZoningFunctions::createModify);
        daemon.register(PritetixFunction.DELETE_ZONE_SET, ZoningFunctions::deleteZoneSet);
        daemon.register(PritetixFunction.ACTIVATE_ZONE_SET, ZoningFunctions::activateZoneSet);
        daemon.register(PritetixFunction.CONFIG_ZONE_MGR_PASSWD, ZoningFunctions::zoneMgrPassword);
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

    /** Function 9: a zone group (or an active copy) by Id or, with Id 0, by name, with its phys per expander. */
    static void zoneGroup(Session s, Request r) throws Exception
    {
        State.ZoneGroup group = null;
        long id = r.num(0);
        State.Overlay o = overlay(s, r);
        for (State.ZoneGroup g : Stream.concat(s.state().activeGroups(o).stream(), o.zoneGroups.stream()).toList())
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

    static void zoningChanged(State.Overlay o)
    {
        o.zoningCtr = (o.zoningCtr + 1) & 0xFFFF;
    }

    /** Function 22: an alias for a SAS address; a name that another address holds is refused. */
    static void createAlias(Session s, Request r) throws Exception
    {
        State.Overlay o = overlay(s, r);
        String name = r.text(1);
        if (o.aliases.containsValue(name) && !name.equals(o.aliases.get(r.num(0))))
        {
            s.reply(r, NAME_IN_USE);
            return;
        }
        o.aliases.put(r.num(0), name);
        o.aliasCtr = (o.aliasCtr + 1) & 0xFFFF;
        s.reply(r, 0);
    }

    /** Function 23: deletes the alias of this name, or every alias for the name "*". */
    static void deleteAlias(Session s, Request r) throws Exception
    {
        State.Overlay o = overlay(s, r);
        String name = r.text(1);
        boolean all = name.equals("*");
        if (!o.aliases.values().removeIf(a -> all || a.equals(name)) && !all)
        {
            s.reply(r, ALIAS_NOT_FOUND);
            return;
        }
        o.aliasCtr = (o.aliasCtr + 1) & 0xFFFF;
        s.reply(r, 0);
    }

    /** Puts a created entry at the end, a modified one in the place of the old. */
    static <T> void place(List<T> list, List<Long> ids, long id, T entry)
    {
        if (ids.contains(id))
            list.set(ids.indexOf(id), entry);
        else
            list.add(entry);
    }

    /**
     * Functions 7 and 11: creates (request Id 0: one past the highest Id, from 1000 for zone groups
     * and 2 for zone sets) or modifies (the request's Id) a zone group with its phys per expander, or a
     * zone set with its pairs of zone group Ids. A name that another one holds is refused.
     */
    static void createModify(Session s, Request r) throws Exception
    {
        State.Overlay o = overlay(s, r);
        boolean isGroup = r.function == 7;
        List<Long> ids = (isGroup ? o.zoneGroups.stream().map(g -> g.id) : o.zoneSets.stream().map(z -> z.id)).toList();
        List<String> names = (isGroup ? o.zoneGroups.stream().map(g -> g.name) : o.zoneSets.stream().map(z -> z.name)).toList();
        long id = r.num(0) != 0 ? r.num(0) : isGroup ? 1000 : 2;
        for (int i = 0; i < ids.size(); i++)
        {
            if (names.get(i).equals(r.text(1)) && ids.get(i) != r.num(0))
            {
                s.reply(r, NAME_IN_USE);
                return;
            }
            id = r.num(0) != 0 ? id : Math.max(id, ids.get(i) + 1);
        }
        if (r.num(0) != 0 && !ids.contains(id))
        {
            s.reply(r, isGroup ? ZONE_GROUP_NOT_FOUND : ZONE_SET_NOT_FOUND);
            return;
        }
        SDM.SdmMessage msg;
        if (isGroup)
        {
            State.ZoneGroup group = new State.ZoneGroup();
            group.id = id;
            group.name = r.text(1);
            for (int i = 0, k = 0; i < r.num(2); i++)
            {
                List<Integer> phys = new ArrayList<>();
                for (long n = r.num(5, i, 4); n > 0; n--)
                    phys.add((int)r.num(6, k++, 1));
                group.members.put(r.num(4, i, 8), phys);
            }
            place(o.zoneGroups, ids, id, group);
            SdmZoneGroupInfo info = new SdmZoneGroupInfo();
            info.Id = id;
            msg = new SdmCreateModifyZoneGroup(info);
        }
        else
        {
            State.ZoneSet set = new State.ZoneSet();
            set.id = id;
            set.name = r.text(1);
            for (int i = 0; i < r.num(2); i++)
                set.pairs.add(new long[] { r.num(3, i, 4), r.num(4, i, 4) });
            place(o.zoneSets, ids, id, set);
            SdmZoneSetInfo info = new SdmZoneSetInfo();
            info.Id = id;
            msg = new SdmCreateModifyZoneSet(info);
        }
        zoningChanged(o);
        msg.GetResponseOperands();
        s.reply(r, msg);
    }

    /** Function 8: deletes a zone group that no zone set pairs. */
    static void deleteZoneGroup(Session s, Request r) throws Exception
    {
        State.Overlay o = overlay(s, r);
        long id = r.num(0);
        for (State.ZoneSet z : o.zoneSets)
            for (long[] pair : z.pairs)
                if (pair[0] == id || pair[1] == id)
                {
                    s.reply(r, ZG_ASSOCIATED_WITH_ZS);
                    return;
                }
        if (!o.zoneGroups.removeIf(g -> g.id == id))
        {
            s.reply(r, ZONE_GROUP_NOT_FOUND);
            return;
        }
        zoningChanged(o);
        s.reply(r, 0);
    }

    /** Function 12: deletes a zone set (the active copy, zone set 1, stays). */
    static void deleteZoneSet(Session s, Request r) throws Exception
    {
        State.Overlay o = overlay(s, r);
        if (!o.zoneSets.removeIf(z -> z.id == r.num(0)))
        {
            s.reply(r, ZONE_SET_NOT_FOUND);
            return;
        }
        zoningChanged(o);
        s.reply(r, 0);
    }

    /** The zone manager password record; function 58 changes its value. */
    static State.Record zoneMgr(Session s)
    {
        return s.state().records("zonemgr").get(0);
    }

    /**
     * Function 15: with the zone manager password, copies the zone set into the active zone set (Id
     * 0 deactivates); the phys' zone groups change with it.
     */
    static void activateZoneSet(Session s, Request r) throws Exception
    {
        State.Overlay o = overlay(s, r);
        State.ZoneSet set = null;
        for (State.ZoneSet z : o.zoneSets)
            if (z.id == r.num(0))
                set = z;
        if (!r.text(1).equals(zoneMgr(s).str("password", "")))
            s.reply(r, ZONE_MGR_PASSWD_MISMATCH);
        else if (set == null && r.num(0) != 0)
            s.reply(r, ZONE_SET_NOT_FOUND);
        else
        {
            o.active = set == null ? null : State.activeCopy(o, set);
            zoningChanged(o);
            s.state().discoveryChanged();
            s.reply(r, 0);
        }
    }

    /** Function 58: the old zone manager password must match; the reply names no problem expander (0). */
    static void zoneMgrPassword(Session s, Request r) throws Exception
    {
        if (!r.text(0).equals(zoneMgr(s).str("password", "")))
        {
            s.reply(r, ZONE_MGR_PASSWD_MISMATCH);
            return;
        }
        zoneMgr(s).values.put("password", r.text(1));
        SdmConfigZoneMgrPasswd msg = new SdmConfigZoneMgrPasswd("", "");
        msg.GetResponseOperands();
        s.reply(r, msg);
    }
}
