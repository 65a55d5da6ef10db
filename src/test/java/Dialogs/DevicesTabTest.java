/*
 * Checks the devices panel built on the window of a session logged in through StandInDaemon.
 * Selecting a tree node puts that node's tabbed pane on the right, and each tab's contents are
 * read with Gui.text. Each test gets a fresh login and panel and logs out afterwards. Tests run on
 * a separate thread with a 60-second limit, so a hang fails the test instead of blocking the run.
 */
package Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.Enumeration;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import Services.SdmServer;
import Services.StandInDaemon;

/** Devices tab: the device tree and the tabs of the selected device. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class DevicesTabTest
{
    /**
     * SAS address of the switch whose environmentals change counter is read from the expander
     * database.
     */
    private static final long SWITCH = 0x500605b0000a0000L;

    private SdmServer server;
    private DevicesPanel panel;

    @BeforeEach
    void logIn() throws Exception
    {
        server = StandInDaemon.login("admin", "admin");
        panel = new DevicesPanel(StandInDaemon.window(server));
    }

    @AfterEach
    void logOut()
    {
        server.Logout();
    }

    /** Selects the tree node whose name holds the text, then its tab with this title, as a click does. */
    Component tab(String node, String title)
    {
        // Preorder walk starting at the root. The first node whose label contains the text wins,
        // so a short text can match an earlier node, and nextElement throws if nothing matches.
        Enumeration<?> e = ((DefaultMutableTreeNode)panel.devicesTree.getModel().getRoot()).preorderEnumeration();
        GenericDeviceTreeNode n = (GenericDeviceTreeNode)e.nextElement();
        while (!n.toString().contains(node))
            n = (GenericDeviceTreeNode)e.nextElement();
        panel.devicesTree.setSelectionPath(new TreePath(n.getPath()));
        // Selecting the node must have made its tabbed pane the right pane's first child. An
        // unknown title gives index -1, and getComponentAt then fails.
        assertSame(n.tabbedPane, panel.rightPane.getComponent(0));
        int i = n.tabbedPane.indexOfTab(title);
        n.tabbedPane.setSelectedIndex(i);
        return n.tabbedPane.getComponentAt(i);
    }

    @Test
    void selectingDomainExpanderSwitchAndEndDeviceShowsTheirProperties() throws Exception
    {
        // Label and cell texts are joined by "|", so each check matches a run of adjacent label
        // and value pairs.
        assertTrue(Gui.text(tab("Production", "Properties")).startsWith("Overlay Name|Production|Domain Id|1|"));
        assertTrue(Gui.text(tab("CoreSwitch", "Properties")).contains("|Device Type|Switch|Number of Physical PHYs|24|"));
        String expander = Gui.text(tab("500605b0000b0000", "Properties"));
        assertTrue(expander.contains("|Device Type|Edge Expander|Number of Physical PHYs|20|"), expander);
        assertTrue(expander.contains("|Product Id|SAS6-ZEXPANDER|"), expander);
        assertTrue(Gui.text(tab("500605b0000b0000", "Attached Devices")).contains("|Switch|CoreSwitch|00-01-02-03|08-09-10-11|SAS Target|DataDisk1|08|00|"));
        String disk = Gui.text(tab("DataDisk1", "Properties"));
        assertTrue(disk.contains("|Product Id|SAS-300G|") && disk.endsWith("|Capacity|300 GB|"), disk);
        Component zoneTab = tab("DataDisk1", "Zone Group");
        String zone = Gui.text(zoneTab);
        assertTrue(zone.startsWith("Disks*|0009|"), zone);
        // A refresh of the shown tab replaces its tables.
        SwingUtilities.invokeAndWait(((ZoneGroupPanel)zoneTab)::Refresh);
        // A refresh on the event thread must rebuild exactly the same contents.
        assertEquals(zone, Gui.text(zoneTab));
    }

    @Test
    void anotherSelectedOverlayBecomesTheTreesDomain() throws Exception
    {
        tab("CoreSwitch", "Properties");
        // Changes the server's selected domain to 2 behind the panel's back; Refresh must then
        // rebuild the tree for that overlay.
        server.SelectDomain(2, false, false);
        SwingUtilities.invokeAndWait(panel::Refresh);

        assertTrue(Gui.text(tab("Lab", "Properties")).startsWith("Overlay Name|Lab|Domain Id|2|"));
        assertTrue(Gui.text(tab("LabSwitch", "Properties")).contains("|Device Type|Switch|Number of Physical PHYs|12|"));
    }

    @Test
    void physTabListsEveryPhyAndOpensPhyProperties() throws Exception
    {
        Component physTab = tab("CoreSwitch", "Phys");
        String phys = Gui.text(physTab);
        assertTrue(phys.contains("<u>08</u></html>|1 |6.0 Gb/s|1|X|500605b0000b0000|00|"), phys);
        assertTrue(phys.contains("<u>23</u></html>| |Unknown|1|*|"), phys);
        // Picks the hyperlink whose object is phy 8 as a Byte; orElseThrow fails the test if there
        // is none.
        PropertyPanelHyperlink link = Gui.find(physTab, PropertyPanelHyperlink.class).stream()
            .filter(l -> Byte.valueOf((byte)8).equals(l.GetHyperlinkObject())).findFirst().orElseThrow();
        // The dialog is modal, so ClickHyperlink runs on its own thread through Gui.open and
        // returns once Gui.close disposes the dialog.
        PhyPropertiesDialog dialog = Gui.open(link::ClickHyperlink, PhyPropertiesDialog.class);
        String phy = Gui.text(dialog);
        Gui.close(dialog);
        assertTrue(phy.contains("|Phy Identifier|08|") && phy.contains("|Invalid Table-to-Table Link|Yes|"), phy);
        assertTrue(phy.contains("|Attached SAS Address|500605b0000b0000|"), phy);
    }

    @Test
    void phyCountersTabShowsEachPhysCounts() throws Exception
    {
        String counters = Gui.text(tab("500605b0000b0000", "Phy Counters"));
        assertTrue(counters.contains("|00|9|3|1|0|01|0|0|0|0|"), counters);
        assertTrue(counters.contains("|10|257|31|6|2|") && counters.endsWith("|19|0|0|0|0|"), counters);
    }

    @Test
    void environmentalsTabShowsElementsAndRescanRereadsThem() throws Exception
    {
        EnvironmentalsPanel environmentals = (EnvironmentalsPanel)tab("CoreSwitch", "Environmentals");
        String text = Gui.text(environmentals);
        assertTrue(text.contains("|<html>OK, 40&deg;C (104.0&deg;F)</html>|") && text.contains("|OK, 800 rpm|"), text);
        assertTrue(Gui.text(tab("500605b0000b0000", "Environmentals")).contains("|<html>Non-Critical, 60&deg;C (140.0&deg;F)</html>|"));
        // One read so far; the rescan must raise the change counter to 2.
        assertEquals(1, server.copyExpanderDatabase().FindExpander(SWITCH).EnvironmentalsDbase.ChgCtr);

        // The first "|"-separated text is the time-of-update line, which has whole seconds only;
        // the sleep ensures the rescanned time differs.
        String read = text.split("\\|")[0];
        Thread.sleep(1100); // the time of update has whole seconds
        SubmitButton rescan = Gui.find(environmentals, SubmitButton.class).get(0);
        // Clicked on the event thread. Gui.text then reads only after the event thread's queued
        // work is done.
        SwingUtilities.invokeAndWait(rescan::doClick);
        text = Gui.text(environmentals);

        assertEquals(2, server.copyExpanderDatabase().FindExpander(SWITCH).EnvironmentalsDbase.ChgCtr);
        assertTrue(text.startsWith("Time of update: ") && !text.startsWith(read) && text.contains("|OK, 12.00 Volts|"), text);
    }
}
