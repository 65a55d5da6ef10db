/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): the topology of the selected
 * domain (expanders, switches, their phys, end devices) and its environmentals.
 */
package sdmd;

import PRITETIX.PritetixFunction;
import SDM.SasCapabilities;
import SDM.SdmGetDevice;
import SDM.SdmGetDeviceCapacity;
import SDM.SdmGetDeviceList;
import SDM.SdmGetEnvironmentals;
import SDM.SdmGetEnvironmentalsList;
import SDM.SdmGetExpander;
import SDM.SdmGetExpanderDescriptor;
import SDM.SdmGetExpanderList;
import SDM.SdmGetPhyDescriptor;
import SDM.SdmGetPhyCounters;
import SDM.SdmGetPhyTable;
import SDM.SdmGetSwitchIPInfo;
import SDM.SdmReportInvalidTtoT;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class TopologyFunctions
{
    /** Result for a SAS address that the selected domain does not hold. */
    static final int NO_DEVICE = 2;

    private TopologyFunctions()
    {
    }

    static void register(SdmdStandIn daemon)
    {
        daemon.register(PritetixFunction.GET_EXPANDER_LIST, TopologyFunctions::expanderList);
        daemon.register(PritetixFunction.GET_EXPANDER, TopologyFunctions::expander);
        daemon.register(PritetixFunction.GET_PHY_TABLE, TopologyFunctions::phyTable);
        daemon.register(PritetixFunction.GET_DEVICE_LIST, TopologyFunctions::deviceList);
        daemon.register(PritetixFunction.GET_DEVICE, TopologyFunctions::device);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_GET_DEVICE_CAPACITY, TopologyFunctions::deviceCapacity);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_GET_SWITCH_IP_INFO, TopologyFunctions::switchIPInfo);
        daemon.register(PritetixFunction.GET_ENV_LIST, TopologyFunctions::environmentalsList);
        daemon.register(PritetixFunction.GET_ENVIRONMENTALS, TopologyFunctions::environmentals);
        daemon.register(PritetixFunction.GET_PHY_COUNTERS, TopologyFunctions::phyCounters);
        daemon.register(PritetixFunction.PRITETIX_FUNCTION_REPORT_INVALID_T_TO_T, TopologyFunctions::invalidTtoT);
    }

    /** The device with this SAS address in the domain that the request's handle selects, or null. */
    static State.Device find(Session s, Request r, long sas)
    {
        State.Device d = s.state().device(sas);
        return d != null && d.ap == s.state().apOf(r.handle) ? d : null;
    }

    /** Capabilities that a device of this kind shows to the phy it is attached to. */
    static void capabilities(SasCapabilities c, String kind)
    {
        c.AttachedSSPInitiator = kind.equals("initiator");
        c.AttachedSTPInitiator = kind.equals("initiator");
        c.AttachedSMPInitiator = kind.equals("initiator");
        c.AttachedSSPTarget = kind.equals("sas");
        c.AttachedSATATarget = kind.equals("sata");
        c.AttachedSMPTarget = kind.equals("switch") || kind.equals("zexpander") || kind.equals("expander");
    }

    /** Function 0. */
    static void expanderList(Session s, Request r) throws Exception
    {
        List<State.Device> expanders = s.state().expanders(r.handle);
        SdmGetExpanderList msg = new SdmGetExpanderList();
        if (r.num(0) == 0)
            msg.GetCountOperands();
        else
        {
            msg.NumberOfDescriptors = expanders.size();
            msg.GetResponseOperands();
            for (int i = 0; i < expanders.size(); i++)
            {
                msg.Descriptors[i].SASAddress = expanders.get(i).sas;
                msg.Descriptors[i].ExpanderChangeCount = expanders.get(i).changeCount;
            }
        }
        msg.NumberOfDescriptors = expanders.size();
        s.reply(r, msg);
    }

    /** Function 1. */
    static void expander(Session s, Request r) throws Exception
    {
        State.Device d = find(s, r, r.num(0));
        // A device reset by function 24 is away until the time that the reset put in its record.
        if (d == null || !d.isExpander() || d.record.num("away", 0) > System.currentTimeMillis())
        {
            s.reply(r, NO_DEVICE);
            return;
        }
        State.Record rec = d.record;
        SdmGetExpander msg = new SdmGetExpander(d.sas);
        msg.GetResponseOperands();
        SdmGetExpanderDescriptor e = msg.Descriptor;
        e.TotalNumberPhys = d.phys.length;
        e.ParentSASAddress = d.parent;
        e.NumberPhysToParent = d.uplink.size();
        for (int i = 0; i < d.uplink.size(); i++)
        {
            e.PhysToParent[i] = (byte)(i < d.ownPhys.size() ? d.ownPhys.get(i).intValue() : i);
            e.PhysFromParent[i] = d.uplink.get(i).byteValue();
        }
        e.ConfigurableRouteTable = true;
        e.SAS11Format = true;
        e.DeviceType = (byte)rec.integer("devtype", 2);
        e.IsZoningExpander = d.isZoning();
        e.IsLSISwitch = d.kind.equals("switch");
        e.ExpanderChangeCount = d.changeCount;
        e.ExpanderRouteIndexes = 128;
        e.EnclosureLogicalId = rec.num("enclosure", 0);
        Session.put(e.VendorId, rec.str("vendor", ""));
        Session.put(e.ProductId, rec.str("product", ""));
        Session.put(e.ProductRevLevel, rec.str("rev", ""));
        Session.put(e.ComponentVendorId, rec.str("vendor", ""));
        e.ComponentId = rec.integer("component", 0);
        e.ComponentRevId = rec.integer("componentrev", 0);
        e.TableToTableSup = rec.integer("t2t", 0);
        Session.put(e.FirmwareVersion, rec.str("fw", ""));
        ieee(e.IeeeId, rec.num("ieee", 0));
        Session.put(e.CompanyName, rec.str("company", ""));
        e.ZoningEnabled = d.isZoning() ? 1 : 0;
        e.ZoningSupported = d.isZoning();
        e.ZoningSavable = d.isZoning();
        e.InsideZPSDS = d.isZoning();
        s.reply(r, msg);
    }

    static void ieee(byte[] field, long value)
    {
        for (int i = 0; i < field.length; i++)
            field[i] = (byte)(value >> (8 * (field.length - 1 - i)));
    }

    /** Function 3: a page of phys; the count round (NumPhys 0) gives the total. */
    static void phyTable(Session s, Request r) throws Exception
    {
        State.Device d = find(s, r, r.num(0x80));
        if (d == null || !d.isExpander())
        {
            s.reply(r, NO_DEVICE);
            return;
        }
        SdmGetPhyTable msg = new SdmGetPhyTable(d.sas);
        int count = (int)r.num(0x81);
        if (count == 0)
        {
            msg.GetCountOperands();
            msg.NumPhys = d.phys.length;
            s.reply(r, msg);
            return;
        }
        int start = (int)r.num(0x82);
        msg.NumPhys = count;
        msg.GetResponseOperands();
        msg.StartPhys = start;
        for (int i = 0; i < count; i++)
        {
            State.Phy p = d.phys[start + i];
            SdmGetPhyDescriptor x = msg.Descriptors[i];
            State.Device attached = s.state().device(p.attached);
            x.PhyIdentifier = (byte)p.id;
            x.RoutingAttribute = (byte)(p.attached == 0 ? 0 : p.attached == d.parent ? 1 : attached != null && attached.isExpander() ? 2 : 0);
            x.LinkSpeed = (byte)(!p.enabled ? 1 : p.attached != 0 ? 0x0a : 0);
            x.AttachedSASAddress = p.enabled ? p.attached : 0;
            x.AttachedPhyIdentifier = (byte)p.attachedPhy;
            x.AttachedDeviceType = (byte)(p.enabled ? p.attachedType : 0);
            capabilities(x.Capabilities, p.enabled ? p.attachedKind : "");
            x.SupportedMinLinkSpeed = 8;
            x.MinLinkSpeed = 8;
            x.SupportedMaxLinkSpeed = 0x0a;
            x.MaxLinkSpeed = 0x0a;
            x.PhyChangeCount = p.changeCount;
            x.ConnectorType = 2;
            x.ConnectorElementIndex = p.id / 4;
            x.ConnectorPhysicalLink = p.id % 4;
            x.ZoneGroup = s.state().zoneGroupOf(r.handle, d.sas, p.id);
            x.TableToTableSup = d.record.integer("t2t", 0);
        }
        s.reply(r, msg);
    }

    /** Function 4: the end devices attached to an expander. */
    static void deviceList(Session s, Request r) throws Exception
    {
        List<State.Device> children = find(s, r, r.num(1)) == null ? new ArrayList<>() : s.state().children(r.num(1));
        SdmGetDeviceList msg = new SdmGetDeviceList(r.num(1));
        if (r.num(0) == 0)
            msg.GetCountOperands();
        else
        {
            msg.NumberOfDescriptors = children.size();
            msg.GetResponseOperands();
            for (int i = 0; i < children.size(); i++)
                msg.Descriptors[i].SASAddress = children.get(i).sas;
        }
        msg.NumberOfDescriptors = children.size();
        s.reply(r, msg);
    }

    /** Function 19. */
    static void device(Session s, Request r) throws Exception
    {
        State.Device d = find(s, r, r.num(0));
        if (d == null || d.isExpander())
        {
            s.reply(r, NO_DEVICE);
            return;
        }
        State.Record rec = d.record;
        SdmGetDevice msg = new SdmGetDevice(d.sas);
        msg.GetResponseOperands();
        msg.Descriptor.SASAddress = d.sas;
        msg.Descriptor.LinkSpeed = 0x0a;
        capabilities(msg.Descriptor.Capabilities, d.kind);
        msg.Descriptor.ParentSASAddress = d.parent;
        msg.Descriptor.NumberPhysToParent = d.uplink.size();
        for (int i = 0; i < d.uplink.size(); i++)
        {
            msg.Descriptor.PhysToParent[i] = (byte)i;
            msg.Descriptor.PhysFromParent[i] = d.uplink.get(i).byteValue();
        }
        msg.Descriptor.PeripheralDeviceType = (byte)rec.integer("ptype", 0);
        Session.put(msg.Descriptor.VendorId, rec.str("vendor", ""));
        Session.put(msg.Descriptor.ProductId, rec.str("product", ""));
        Session.put(msg.Descriptor.ProductRevLevel, rec.str("rev", ""));
        msg.Descriptor.ZoneGroup = d.uplink.isEmpty() ? 1 : s.state().zoneGroupOf(r.handle, d.parent, d.uplink.get(0).intValue());
        ieee(msg.Descriptor.IeeeId, rec.num("ieee", 0));
        Session.put(msg.Descriptor.CompanyName, rec.str("company", ""));
        s.reply(r, msg);
    }

    /** Function 76: the capacity text of a target. */
    static void deviceCapacity(Session s, Request r) throws Exception
    {
        State.Device d = find(s, r, r.num(0));
        if (d == null)
        {
            s.reply(r, NO_DEVICE);
            return;
        }
        SdmGetDeviceCapacity msg = new SdmGetDeviceCapacity(d.sas);
        msg.GetResponseOperands();
        msg.sasAddress = d.sas;
        Session.put(msg.capacity, d.record.str("capacity", ""));
        s.reply(r, msg);
    }

    /** Function 64: a switch's management port; other expanders answer 80 (not a switch). */
    static void switchIPInfo(Session s, Request r) throws Exception
    {
        State.Device d = find(s, r, r.num(0));
        if (d == null || !d.kind.equals("switch"))
        {
            s.reply(r, 80);
            return;
        }
        SdmGetSwitchIPInfo msg = new SdmGetSwitchIPInfo(d.sas);
        msg.GetResponseOperands();
        Session.put(msg.Descriptor.IPAddress, d.record.str("ip", ""));
        Session.put(msg.Descriptor.SubnetMask, d.record.str("mask", ""));
        Session.put(msg.Descriptor.DefaultGateway, d.record.str("gateway", ""));
        msg.Descriptor.DhcpEnabled = d.record.integer("dhcp", 0);
        s.reply(r, msg);
    }

    /** Function 54: the expanders of the selected domain that have environmental elements. */
    static void environmentalsList(Session s, Request r) throws Exception
    {
        List<State.Device> list = new ArrayList<>();
        for (State.Device d : s.state().expanders(r.handle))
            if (!d.elements.isEmpty())
                list.add(d);
        SdmGetEnvironmentalsList msg = new SdmGetEnvironmentalsList();
        if (r.num(0) == 0)
            msg.GetCountOperands();
        else
        {
            msg.NumberOfDescriptors = list.size();
            msg.GetResponseOperands();
            for (int i = 0; i < list.size(); i++)
            {
                msg.EnvList[i].SASAddress = list.get(i).sas;
                msg.EnvList[i].EnvChgCtr = list.get(i).envCtr;
            }
        }
        msg.NumberOfDescriptors = list.size();
        s.reply(r, msg);
    }

    /**
     * Function 18: an expander's elements with their status, stamped with the time of reading. A
     * refresh (Id 6) reads them again, which moves the environmentals counters.
     */
    static void environmentals(Session s, Request r) throws Exception
    {
        State.Device d = find(s, r, r.num(1));
        if (d == null)
        {
            s.reply(r, NO_DEVICE);
            return;
        }
        if (r.num(6) != 0 && r.num(0) == 0)
            s.state().envChanged(d);
        SdmGetEnvironmentals msg = new SdmGetEnvironmentals(d.sas, 0);
        if (r.num(0) == 0)
            msg.GetCountOperands();
        else
        {
            msg.NumberOfDescriptors = d.elements.size();
            msg.GetResponseOperands();
            Session.put(msg.Element[0].TimeStamp, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            for (int i = 0; i < d.elements.size(); i++)
            {
                State.Element e = d.elements.get(i);
                msg.Element[i].ElementType = (byte)e.type;
                Session.put(msg.Element[i].ElementDescription, e.description);
                msg.Element[i].ElementStatus = e.status;
            }
        }
        msg.NumberOfDescriptors = d.elements.size();
        s.reply(r, msg);
    }

    /** Function 41: the error counters of one expander phy; result 3 for a phy it does not have. */
    static void phyCounters(Session s, Request r) throws Exception
    {
        State.Device d = find(s, r, r.num(0));
        int phy = (int)r.num(1);
        int result = d == null || !d.isExpander() ? NO_DEVICE : phy >= d.phys.length ? 3 : 0;
        if (result != 0)
        {
            s.reply(r, result);
            return;
        }
        long[] c = d.phys[phy].counters;
        SdmGetPhyCounters msg = new SdmGetPhyCounters(d.sas, phy, (int)r.num(6));
        msg.GetResponseOperands();
        msg.InvalidDwordCount = c[0];
        msg.RunningDisparityErrorCount = c[1];
        msg.LossOfDwordSynchronizationCount = c[2];
        msg.PhyResetProblemCount = c[3];
        s.reply(r, msg);
    }

    /** Function 69: a page of the selected domain's invalid table-to-table links (n 0: the total). */
    static void invalidTtoT(Session s, Request r) throws Exception
    {
        List<State.Record> links = new ArrayList<>();
        for (State.Record l : s.state().records("invalidlink"))
            if (find(s, r, l.num("parent", 0)) != null)
                links.add(l);
        int start = (int)r.num(0), n = (int)r.num(1);
        SdmReportInvalidTtoT msg = new SdmReportInvalidTtoT();
        msg.setRequestValue(start, n);
        msg.GetResponseOperands();
        for (int i = 0; i < n; i++)
        {
            State.Record l = links.get(start + i);
            msg.Descriptors[i].ParentSASAddress = l.num("parent", 0);
            msg.Descriptors[i].ParentPhy = l.integer("parentphy", 0);
            msg.Descriptors[i].ChildSASAddress = l.num("child", 0);
            msg.Descriptors[i].ChildPhy = l.integer("childphy", 0);
        }
        msg.totalEntries = links.size();
        s.reply(r, msg);
    }
}
