/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): the in-memory SAS domain it
 * serves, loaded from its plain data file (sdmd-data.txt), and the change counters that move when
 * a set, create or delete message changes it.
 */
package sdmd;

import Auth.AuthUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class State
{
    /** One line of the data file: a kind followed by key=value pairs (a value may be quoted). */
    static final class Record
    {
        private static final Pattern PAIR = Pattern.compile("([\\w-]+)=(\"[^\"]*\"|\\S+)");

        final String kind;
        final Map<String, String> values = new LinkedHashMap<>();

        Record(String line)
        {
            kind = line.split("\\s+", 2)[0];
            Matcher m = PAIR.matcher(line);
            while (m.find())
                values.put(m.group(1), m.group(2).replaceAll("^\"|\"$", ""));
        }

        String str(String key, String def)
        {
            return values.getOrDefault(key, def);
        }

        long num(String key, long def)
        {
            String v = values.get(key);
            return v == null ? def : parse(v);
        }

        int integer(String key, int def)
        {
            return (int)num(key, def);
        }

        /** A comma separated list of numbers; an empty list when the key is missing. */
        List<Long> list(String key)
        {
            List<Long> out = new ArrayList<>();
            String v = values.get(key);
            if (v != null && !v.isEmpty())
                for (String s : v.split(","))
                    out.add(parse(s));
            return out;
        }

        static long parse(String v)
        {
            return v.startsWith("0x") ? Long.parseUnsignedLong(v.substring(2), 16) : Long.parseLong(v);
        }
    }

    static final class User
    {
        String name;
        byte[] digest;
        int level;
    }

    static final class AccessPoint
    {
        int id;
        boolean ip;
        String hba, address, host;
        long hbaSas, root;
    }

    static final class Overlay
    {
        int handle, id, status;
        String name;
        boolean enable;
        int aliasCtr = 1, zoningCtr = 1, envCtr = 1;
        final Map<Long, String> aliases = new LinkedHashMap<>();
        final List<ZoneGroup> zoneGroups = new ArrayList<>();
        final List<ZoneSet> zoneSets = new ArrayList<>();
        /** Zone set 1: the copy of the zone set last activated, or null. */
        ZoneSet active;
    }

    static final class Phy
    {
        int id;
        boolean enabled = true;
        long attached;
        int attachedPhy, attachedType;
        String attachedKind = "";
        int changeCount;
        final long[] counters = new long[4];
    }

    static final class Element
    {
        int type, status;
        String description;
    }

    /** An expander, a switch or an end device, by its record's kind. */
    static final class Device
    {
        Record record;
        long sas, parent;
        int ap;
        String kind;
        List<Long> uplink, ownPhys;
        Phy[] phys = new Phy[0];
        final List<Element> elements = new ArrayList<>();
        int envCtr = 1, changeCount = 1;

        boolean isExpander()
        {
            return kind.equals("switch") || kind.equals("zexpander") || kind.equals("expander");
        }

        boolean isZoning()
        {
            return kind.equals("switch") || kind.equals("zexpander");
        }
    }

    static final class ZoneGroup
    {
        long id;
        String name;
        /** Phys of the group by expander SAS address, in the order they were given. */
        final Map<Long, List<Integer>> members = new LinkedHashMap<>();
    }

    static final class ZoneSet
    {
        long id;
        String name;
        final List<long[]> pairs = new ArrayList<>();
        /** Zone set 1 only: the copies of the zone groups it pairs, taken at activation. */
        final List<ZoneGroup> groups = new ArrayList<>();
    }

    static final class Conflict
    {
        int handle, domainId, refType;
        long sas;
        boolean mult;
        String reference;
    }

    final Map<String, List<Record>> records = new LinkedHashMap<>();
    String version, osName, osVersion;
    final Map<String, User> users = new LinkedHashMap<>();
    final List<AccessPoint> accessPoints = new ArrayList<>();
    final List<Overlay> overlays = new ArrayList<>();
    final List<Device> devices = new ArrayList<>();
    final List<Conflict> conflicts = new ArrayList<>();
    int discoveryCtr = 1, overallCtr = 1;

    State(Path file) throws IOException
    {
        for (String line : Files.readAllLines(file))
            if (!line.isBlank() && !line.trim().startsWith("#"))
            {
                Record r = new Record(line.trim());
                records.computeIfAbsent(r.kind, k -> new ArrayList<>()).add(r);
            }

        Record daemon = records("daemon").get(0);
        version = daemon.str("version", "");
        osName = daemon.str("os", "");
        osVersion = daemon.str("osversion", "");
        for (Record r : records("user"))
        {
            User u = new User();
            u.name = r.str("name", "");
            u.digest = digest(r.str("password", ""));
            u.level = r.integer("level", 1);
            users.put(u.name, u);
        }
        for (Record r : records("accesspoint"))
        {
            AccessPoint a = new AccessPoint();
            a.id = r.integer("id", 0);
            a.ip = r.str("type", "sas").equals("ip");
            a.hba = r.str("hba", "");
            a.hbaSas = r.num("hbasas", 0);
            a.address = r.str("ip", "");
            a.host = r.str("host", "");
            a.root = r.num("root", 0);
            accessPoints.add(a);
        }
        for (Record r : records("overlay"))
        {
            Overlay o = new Overlay();
            o.handle = r.integer("handle", 0);
            o.name = r.str("name", "");
            o.enable = r.integer("enable", 0) != 0;
            o.id = r.integer("id", 0);
            o.status = r.integer("status", 1);
            overlays.add(o);
        }
        for (String kind : new String[] { "expander", "device" })
            for (Record r : records(kind))
            {
                Device d = new Device();
                d.record = r;
                d.sas = r.num("sas", 0);
                d.ap = r.integer("ap", 0);
                d.kind = r.str("kind", "");
                d.parent = r.num("parent", 0);
                d.uplink = r.list("uplink");
                d.ownPhys = r.list("phys-up");
                int count = r.integer("phys", 0);
                d.phys = new Phy[count];
                for (int i = 0; i < count; i++)
                {
                    d.phys[i] = new Phy();
                    d.phys[i].id = i;
                }
                devices.add(d);
            }
        for (Device d : devices)
        {
            Device parent = device(d.parent);
            if (parent == null)
                continue;
            for (int i = 0; i < d.uplink.size(); i++)
            {
                int own = i < d.ownPhys.size() ? d.ownPhys.get(i).intValue() : i;
                Phy up = parent.phys[d.uplink.get(i).intValue()];
                up.attached = d.sas;
                up.attachedPhy = own;
                up.attachedType = d.isExpander() ? 2 : 1;
                up.attachedKind = d.kind;
                if (own < d.phys.length)
                {
                    d.phys[own].attached = parent.sas;
                    d.phys[own].attachedPhy = d.uplink.get(i).intValue();
                    d.phys[own].attachedType = 2;
                    d.phys[own].attachedKind = parent.kind;
                }
            }
        }
        for (Record r : records("phycounters"))
        {
            List<Long> counts = r.list("counts");
            for (int i = 0; i < counts.size(); i++)
                device(r.num("sas", 0)).phys[r.integer("phy", 0)].counters[i] = counts.get(i);
        }
        for (Record r : records("element"))
        {
            Element e = new Element();
            e.type = r.integer("type", 0);
            e.status = r.integer("status", 1);
            e.description = r.str("desc", "");
            device(r.num("sas", 0)).elements.add(e);
        }
        for (Record r : records("conflict"))
        {
            Conflict c = new Conflict();
            c.handle = r.integer("handle", 0);
            c.sas = r.num("sas", 0);
            c.domainId = r.integer("domain", 0);
            c.mult = r.integer("mult", 0) != 0;
            c.reference = r.str("ref", "");
            c.refType = r.integer("reftype", 0);
            conflicts.add(c);
        }
        loadZoning();
    }

    /** The aliases, zone groups and zone sets of the overlays, from the records of those kinds. */
    void loadZoning()
    {
        for (Record r : records("alias"))
            overlay(r.integer("handle", 0)).aliases.put(r.num("sas", 0), r.str("name", ""));
        for (Record r : records("zonegroup"))
        {
            ZoneGroup g = new ZoneGroup();
            g.id = r.num("id", 0);
            g.name = r.str("name", "");
            for (String member : r.str("members", "").split(";"))
            {
                String[] parts = member.split(":");
                List<Integer> phys = new ArrayList<>();
                for (String p : parts[1].split(","))
                    phys.add(Integer.parseInt(p));
                g.members.put(Record.parse(parts[0]), phys);
            }
            overlay(r.integer("handle", 0)).zoneGroups.add(g);
        }
        for (Record r : records("zoneset"))
        {
            ZoneSet s = new ZoneSet();
            s.id = r.num("id", 0);
            s.name = r.str("name", "");
            for (String pair : r.str("pairs", "").split(","))
                if (!pair.isEmpty())
                    s.pairs.add(new long[] { Record.parse(pair.split(":")[0]), Record.parse(pair.split(":")[1]) });
            Overlay o = overlay(r.integer("handle", 0));
            o.zoneSets.add(s);
            if (r.integer("active", 0) != 0)
                o.active = activeCopy(o, s);
        }
    }

    List<Record> records(String kind)
    {
        return records.getOrDefault(kind, new ArrayList<>());
    }

    static byte[] digest(String password)
    {
        try
        {
            return AuthUtils.GeneratePasswordDigest(password);
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Zone set 1, the active zone set: a copy of s with copies of the zone groups (Ids from 1000) it
     * pairs, numbered from 8 in the overlay's order. These numbers are the phys' zone groups and
     * the copy's pairs.
     */
    static ZoneSet activeCopy(Overlay o, ZoneSet s)
    {
        ZoneSet a = new ZoneSet();
        a.id = 1;
        a.name = s.name;
        Map<Long, Long> numbers = new LinkedHashMap<>();
        for (ZoneGroup g : o.zoneGroups)
            for (long[] pair : s.pairs)
                if ((pair[0] == g.id || pair[1] == g.id) && !numbers.containsKey(g.id))
                {
                    ZoneGroup copy = new ZoneGroup();
                    copy.id = 8 + numbers.size();
                    copy.name = g.name;
                    copy.members.putAll(g.members);
                    a.groups.add(copy);
                    numbers.put(g.id, copy.id);
                }
        // A pair whose group no longer exists zones nothing.
        for (long[] pair : s.pairs)
            if (numbers.containsKey(pair[0]) && numbers.containsKey(pair[1]))
                a.pairs.add(new long[] { numbers.get(pair[0]), numbers.get(pair[1]) });
        return a;
    }

    Overlay overlay(int handle)
    {
        for (Overlay o : overlays)
            if (o.handle == handle)
                return o;
        return null;
    }

    AccessPoint accessPoint(int id)
    {
        for (AccessPoint a : accessPoints)
            if (a.id == id)
                return a;
        return null;
    }

    Device device(long sas)
    {
        for (Device d : devices)
            if (d.sas == sas)
                return d;
        return null;
    }

    /** The access point id whose topology the request's domain handle sees, or 0. */
    int apOf(int handle)
    {
        Overlay o = overlay(handle);
        return o != null && o.enable ? o.id : 0;
    }

    /** The expanders of the domain that the handle selects. */
    List<Device> expanders(int handle)
    {
        List<Device> out = new ArrayList<>();
        int ap = apOf(handle);
        for (Device d : devices)
            if (ap != 0 && d.ap == ap && d.isExpander())
                out.add(d);
        return out;
    }

    /** The end devices attached to an expander through at least one enabled phy. */
    List<Device> children(long expander)
    {
        List<Device> out = new ArrayList<>();
        for (Device d : devices)
            if (d.parent == expander && !d.isExpander() && d.uplink.stream().anyMatch(p -> device(expander).phys[p.intValue()].enabled))
                out.add(d);
        return out;
    }

    /** The zone group of an expander phy under the handle's active zone set; 1 when none holds it. */
    int zoneGroupOf(int handle, long expander, int phy)
    {
        Overlay o = overlay(handle);
        if (o != null && o.active != null)
            for (ZoneGroup g : activeGroups(o))
                if (g.members.getOrDefault(expander, List.of()).contains(phy))
                    return (int)g.id;
        return 1;
    }

    /** The zone groups of the overlay's active zone set. */
    List<ZoneGroup> activeGroups(Overlay o)
    {
        return o.active != null ? o.active.groups : new ArrayList<>();
    }

    /** A change the next poll must reload: the topology of every domain. */
    void discoveryChanged()
    {
        discoveryCtr = (discoveryCtr + 1) & 0xFFFF;
    }

    /** A change of the domain list (overlays, access points, bindings). */
    void overallChanged()
    {
        overallCtr = (overallCtr + 1) & 0xFFFF;
    }

    void envChanged(Device d)
    {
        d.envCtr = (d.envCtr + 1) & 0xFFFF;
        for (Overlay o : overlays)
            if (o.id == d.ap)
                o.envCtr = (o.envCtr + 1) & 0xFFFF;
    }
}
