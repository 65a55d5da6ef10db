/*
 * Drives the Domain tab's zoning dialogs as a user would: each test opens a modal dialog through
 * ZoningDialogs, edits its panel on the event thread, submits, and reads the result back from
 * copies of the session's databases. Every test has its own login, and teardown disposes all
 * windows before logging out. The helpers pairs and phys turn the zoning database into sorted
 * strings, so assertions do not depend on the order in which groups or descriptors come back.
 */
package Dialogs;

import static Dialogs.ZoningDialogs.click;
import static Dialogs.ZoningDialogs.closeAll;
import static Dialogs.Gui.find;
import static Dialogs.ZoningDialogs.onEdt;
import static Dialogs.ZoningDialogs.open;
import static Dialogs.ZoningDialogs.select;
import static Dialogs.ZoningDialogs.submit;
import static Dialogs.ZoningDialogs.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import SDM.SdmZoneGroupDescriptor;
import SDM.SdmZoneSetDescriptor;
import SDM.SdmZoneSetInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServer;
import Services.StandInDaemon;
import Services.ZoneGroupInfo;
import Services.ZoningDatabase;
import Utils.StringUtils;
import sdmd.SdmdStandIn;

/**
 * The Domain tab through its panels, which compute what is sent, against the stand-in: the alias
 * dialog with its name checks, the zone group member lists, the zone set permission matrix, the
 * activation matrix and the three zoning wizards with their name checks. Each change is read back
 * from the databases after Poll.
 */
class ZoningPanelsTest
{
    /**
     * phys() labels a descriptor on CORE as core and any other expander address as zexp.
     */
    static final long CORE = 0x500605b0000a0000L, ZEXPANDER = 0x500605b0000b0000L;

    SdmServer server;
    SdmDatabaseInterface dBases;

    @BeforeEach
    void login() throws Exception
    {
        server = StandInDaemon.login("admin", "admin");
        dBases = StandInDaemon.window(server);
    }

    @AfterEach
    void close() throws Exception
    {
        // Disposing every window first ends any modal dialog or message box a test left open,
        // including after a failed assertion, before the session is closed.
        closeAll();
        server.Logout();
    }

    ZoneGroupInfo group(String name)
    {
        // get() throws NoSuchElementException when no group has this name, so a missing group
        // fails the test.
        return Arrays.stream(server.copyZoningDatabase().ZoneGroups)
            .filter(g -> StringUtils.ByteArrayToString(g.Name).equals(name)).findFirst().get();
    }

    /** The zone set's pairs, written with the zone groups' names, after the next poll. */
    String pairs(String set) throws Exception
    {
        // Polling first puts a change just submitted into the copy read next.
        server.Poll();
        ZoningDatabase zoning = server.copyZoningDatabase();
        SdmZoneSetInfo info = Arrays.stream(zoning.ZoneSets)
            .filter(z -> StringUtils.ByteArrayToString(z.Name).equals(set)).findFirst().get();
        // Each descriptor becomes A-B in group names; the TreeSet sorts and drops duplicates, so
        // descriptors Hosts-Hosts and Hosts-Disks print as [Hosts-Disks, Hosts-Hosts].
        return Arrays.stream(info.Descriptors).map(d -> name(zoning, d.A) + "-" + name(zoning, d.B))
            .collect(Collectors.toCollection(TreeSet::new)).toString();
    }

    static String name(ZoningDatabase zoning, long id)
    {
        return StringUtils.ByteArrayToString(zoning.FindZoneGroupInfo(id).Name);
    }

    /** The group's phys as expander:phy, sorted. */
    String phys(String group)
    {
        TreeSet<String> out = new TreeSet<>();
        // It polls nothing itself. Sorting is by string, so core:16 precedes zexp:10 and zexp:10
        // precedes zexp:8, as the expected lists show.
        for (SdmZoneGroupDescriptor d : group(group).Descriptors)
            for (byte phy : d.Phys)
                out.add((d.ZoningExpanderSASAddress == CORE ? "core:" : "zexp:") + phy);
        return out.toString();
    }

    static void selectDevice(JTree tree, long sas)
    {
        // getRowCount counts only visible rows, so a device under a collapsed node is never
        // selected; when several rows match, the last one wins.
        for (int row = 0; row < tree.getRowCount(); row++)
            if (Long.valueOf(sas).equals(((GenericDeviceTreeNode)tree.getPathForRow(row).getLastPathComponent()).GetId()))
                tree.setSelectionRow(row);
    }

    @Test
    void aliasIsCreatedAndModifiedAndItsNameChecked() throws Exception
    {
        CreateModifyAliasesDevicesPanel panel = open(() -> new CreateModifyAliasesDialog(dBases), CreateModifyAliasesDevicesPanel.class);
        // Both renames are queued in the one panel before a single submit; no Poll precedes the
        // reads that follow.
        onEdt(() -> {
            selectDevice(panel.aliasDevicesTree, ZEXPANDER);
            type(panel, "ZExp1");
            selectDevice(panel.aliasDevicesTree, 0x5000c50000000101L);
            type(panel, "DataDiskA");
            panel.PerformSubmitOperation();
        });
        assertEquals("ZExp1", server.copyAliasDatabase().GetAliasName(ZEXPANDER));
        assertEquals("DataDiskA", server.copyAliasDatabase().GetAliasName(0x5000c50000000101L));

        // A name another device already has and one in the form of a SAS address both keep Assign
        // off; an unused name turns it on.
        onEdt(() -> {
            selectDevice(panel.aliasDevicesTree, 0x5000c50000000102L);
            type(panel, "CoreSwitch");
            assertFalse(panel.assignButton.isEnabled());
            type(panel, "5000c50000000999");
            assertFalse(panel.assignButton.isEnabled());
            type(panel, "Disk2");
            assertTrue(panel.assignButton.isEnabled());
        });
    }

    /** A new name that the daemon refuses (queued twice) leaves the device its old alias. */
    @Test
    void aliasRefusedByTheDaemonIsKept() throws Exception
    {
        CreateModifyAliasesDevicesPanel panel = open(() -> new CreateModifyAliasesDialog(dBases), CreateModifyAliasesDevicesPanel.class);
        onEdt(() -> {
            selectDevice(panel.aliasDevicesTree, ZEXPANDER);
            type(panel, "Dup");
            selectDevice(panel.aliasDevicesTree, 0x5000c50000000101L);
            type(panel, "Dup");
        });
        // Both devices are queued with the same name and submit waits for the refusal's message
        // box; the device queued first keeps Dup, the second keeps DataDisk1.
        assertTrue(submit(panel::PerformSubmitOperation).contains("Could not create alias Dup"));
        assertEquals("Dup", server.copyAliasDatabase().GetAliasName(ZEXPANDER));
        assertEquals("DataDisk1", server.copyAliasDatabase().GetAliasName(0x5000c50000000101L));
    }

    @Test
    void zoneSetIsCreatedFromItsPermissionMatrix() throws Exception
    {
        CreateModifyZoneSetPanel panel = open(() -> new CreateModifyZoneSetDialog(dBases, false), CreateModifyZoneSetPanel.class);
        onEdt(() -> {
            // HostsToDisks is a zone set name already in use, so Assign stays off until a new name
            // is typed.
            type(panel, "HostsToDisks");
            assertFalse(panel.assignButton.isEnabled());
            type(panel, "Pair");
            // Marks two cells in column 0 of the permission matrix; the expected pairs show them
            // as Hosts with Disks and Hosts with itself.
            panel.updateTable(2, 0);
            panel.updateTable(1, 0);
        });
        submit(panel::PerformSubmitOperation);

        assertEquals("[Hosts-Disks, Hosts-Hosts]", pairs("Pair"));
    }

    /** Another session's change reaches the window only once the open zoning dialog has closed. */
    @Test
    void zoningDialogsHoldPollingOffWhileOpen() throws Exception
    {
        // The expected alias gains one X per dialog: CoreSwitch, CoreSwitchX, CoreSwitchXX,
        // CoreSwitchXXX, each rename starting from the name left by the round before.
        String alias = "CoreSwitch";
        for (Runnable dialog : new Runnable[] { () -> new CreateModifyZoneSetDialog(dBases, false),
            () -> new InitiatorIsolationWizardDialog(dBases), () -> new ViewDeleteZoneGroupDialog(dBases, true) })
        {
            Gui.open(() -> SwingUtilities.invokeLater(dialog), OperationsDialog.class);
            StandInDaemon.renameElsewhere(alias, alias + "X", CORE);
            alias = alias + "X";
            // The rename is made only once the dialog is showing; 2.5 seconds gives background
            // polling time to run, and the check expects the window not to have taken the change.
            Thread.sleep(2500);
            assertFalse(alias.equals(dBases.getAliasDatabase().GetAliasName(CORE)));
            closeAll();
            // After every window is disposed, up to 50 waits of 100 ms for polling to bring the
            // rename in.
            for (int i = 0; i < 50 && !alias.equals(dBases.getAliasDatabase().GetAliasName(CORE)); i++)
                Thread.sleep(100);
            assertEquals(alias, dBases.getAliasDatabase().GetAliasName(CORE));
        }
    }

    /** A pair whose first zone group has the higher id is marked in the pair's own cells. */
    @Test
    void activateDialogMarksAPairGivenHighIdFirst() throws Exception
    {
        // Disks goes in A and Hosts in B; the set is created on the server and polled before the
        // dialog opens, so the dialog's copy holds it.
        SdmZoneSetInfo set = new SdmZoneSetInfo();
        set.Name = StringUtils.StringToByteArray("DisksToHosts", 32);
        set.Descriptors = new SdmZoneSetDescriptor[] { new SdmZoneSetDescriptor() };
        set.Descriptors[0].A = group("Disks").Id;
        set.Descriptors[0].B = group("Hosts").Id;
        server.CreateModifyZoneSet(set);
        server.Poll();

        ActivateDeactivateZoneSetPanel panel = open(() -> new ActivateDeactivateZoneSetDialog(dBases), ActivateDeactivateZoneSetPanel.class);
        onEdt(() -> {
            click(panel, "Activate a zone set");
            find(panel, JComboBox.class).get(0).setSelectedItem("DisksToHosts");
        });
        // X in the Hosts row's second cell and the Disks row's first cell means both cells of the
        // pair are marked, though its ids were given high first.
        assertEquals("Hosts: 1||X|Disks: 2|X||", Gui.text(find(panel, JTable.class).get(0)));
    }

    /** A zone group on an expander that the domain's scan lacks keeps its members. */
    @Test
    void zoneGroupOnAnExpanderOutOfTheScanIsModified() throws Exception
    {
        server.AutoBindDatabases();
        server.SetServiceEnable(3, "Archive", true);
        server.SelectDomain(3, true, false);
        CreateModifyZoneGroupPanel panel = open(() -> new CreateModifyZoneGroupDialog(dBases, true), CreateModifyZoneGroupPanel.class);
        onEdt(() -> {
            // The second combo box picks the group and the second list shows its two members;
            // removing the first leaves only core phy 1, as the final check expects.
            find(panel, JComboBox.class).get(1).setSelectedItem("ArchiveHosts");
            JList<?> members = find(panel, JList.class).get(1);
            assertEquals(2, members.getModel().getSize());
            members.setSelectedIndex(0);
            click(panel, "< Remove");
        });
        submit(panel::PerformSubmitOperation);
        assertEquals("[core:1]", phys("ArchiveHosts"));
    }

    /** Runs a wizard: a zone set name in use keeps Next off, the zones are defined, then applied. */
    static void apply(GenericZoningWizardPanel panel, String name, ZoningDialogs.Step zones) throws Exception
    {
        // The zones are defined before the taken name is checked, so Next being off comes from the
        // name and not from a lack of zones; then the new name is typed and the wizard moves on.
        onEdt(() -> {
            type(panel, "HostsToDisks");
            zones.run();
            assertFalse(panel.nextButton.isEnabled());
            type(panel, name);
            panel.nextButtonPressed();
        });
        submit(panel::PerformSubmitOperation);
    }

    @Test
    void initiatorIsolationWizardIsolatesTheInitiators() throws Exception
    {
        InitiatorIsolationWizardPanel panel = open(() -> new InitiatorIsolationWizardDialog(dBases), InitiatorIsolationWizardPanel.class);
        // With no zones defined the wizard makes two groups itself, Iso#001 on core phys 0 to 3
        // and Iso#002 on core phy 16 and zexp phys 8 to 10, and pairs them.
        apply(panel, "Iso", () -> {});

        assertEquals("[Iso#001-Iso#002]", pairs("Iso"));
        assertEquals("[core:0, core:1, core:2, core:3]", phys("Iso#001"));
        assertEquals("[core:16, zexp:10, zexp:8, zexp:9]", phys("Iso#002"));
    }

    @Test
    void connectorWizardZonesTheConnectors() throws Exception
    {
        ConnectorWizardPanel panel = open(() -> new ConnectorWizardDialog(dBases), ConnectorWizardPanel.class);
        apply(panel, "Conn", () -> {
            JList<?> connectors = find(panel, JList.class).get(0);
            // Each Define Zone takes CoreSwitch Connector00 with one other connector;
            // Connector00's phys 0 to 3 end in Conn#003, each other connector gets its own group,
            // and each group pairs with itself and Conn#003 but not with the other.
            select(connectors, "CoreSwitch: Connector00", "Connector02 (8)");
            click(panel, "Define Zone");
            select(connectors, "CoreSwitch: Connector00", "Connector02 (9)");
            click(panel, "Define Zone");
        });

        assertEquals("[Conn#001-Conn#001, Conn#001-Conn#003, Conn#002-Conn#002, Conn#002-Conn#003, Conn#003-Conn#003]", pairs("Conn"));
        assertEquals("[zexp:8]", phys("Conn#001"));
        assertEquals("[zexp:9]", phys("Conn#002"));
        assertEquals("[core:0, core:1, core:2, core:3]", phys("Conn#003"));
    }

    /** One connector zoned with each other in turn empties its first zone groups. */
    @Test
    void connectorWizardZonesOneConnectorWithEachOther() throws Exception
    {
        ConnectorWizardPanel panel = open(() -> new ConnectorWizardDialog(dBases), ConnectorWizardPanel.class);
        apply(panel, "Each", () -> {
            JList<?> connectors = find(panel, JList.class).get(0);
            // Three zones sharing Connector00 give four groups: Each#004 holds its phys, and each
            // other group pairs only with itself and Each#004.
            for (String other : new String[] { "Connector04 (16)", "Connector02 (8)", "Connector02 (9)" })
            {
                select(connectors, "CoreSwitch: Connector00", other);
                click(panel, "Define Zone");
            }
        });

        assertEquals("[Each#001-Each#001, Each#001-Each#004, Each#002-Each#002, Each#002-Each#004, Each#003-Each#003, Each#003-Each#004, Each#004-Each#004]", pairs("Each"));
        assertEquals("[core:0, core:1, core:2, core:3]", phys("Each#004"));
    }

    @Test
    void endDeviceWizardZonesInitiatorsWithTargets() throws Exception
    {
        EndDeviceWizardPanel panel = open(() -> new EndDeviceWizardDialog(dBases), EndDeviceWizardPanel.class);
        apply(panel, "EndDev", () -> {
            List<JList> lists = find(panel, JList.class);
            // The first list holds the initiators and the second the targets. Both zones share
            // host 500605b000000010, whose core phys 0 to 3 end in EndDev#003; the first zone's
            // two targets share EndDev#001, and the second's one target gets EndDev#002.
            select(lists.get(0), "500605b000000010");
            select(lists.get(1), "DataDisk1", "5000c50000000103");
            click(panel, "Define Zone");
            select(lists.get(0), "500605b000000010");
            select(lists.get(1), "5000c50000000102");
            click(panel, "Define Zone");
        });

        assertEquals("[EndDev#001-EndDev#001, EndDev#001-EndDev#003, EndDev#002-EndDev#002, EndDev#002-EndDev#003, EndDev#003-EndDev#003]", pairs("EndDev"));
        assertEquals("[core:16, zexp:8]", phys("EndDev#001"));
        assertEquals("[zexp:9]", phys("EndDev#002"));
        assertEquals("[core:0, core:1, core:2, core:3]", phys("EndDev#003"));
    }

    /** Targets behind one entry point are selected together; another target alone. */
    @Test
    void endDeviceWizardSelectsTargetsBehindOneEntryPointTogether() throws Exception
    {
        server.Logout();
        // The default data file plus one expander attached below CORE and two devices below that
        // expander; the new login reads this file.
        Path data = Files.createTempFile("entry-point", ".txt");
        Files.writeString(data, Files.readString(Path.of(SdmdStandIn.DATA_FILE))
            + "expander sas=0x500605b0000d0000 ap=1 kind=expander phys=12 parent=0x500605b0000a0000 uplink=20 phys-up=0\n"
            + "device sas=0x5000c50000000401 ap=1 kind=sas parent=0x500605b0000d0000 uplink=4\n"
            + "device sas=0x5000c50000000402 ap=1 kind=sas parent=0x500605b0000d0000 uplink=5\n");
        // server and dBases are replaced so that teardown closes this session.
        server = StandInDaemon.login(data, "admin", "admin");
        dBases = StandInDaemon.window(server);
        EndDeviceWizardPanel panel = open(() -> new EndDeviceWizardDialog(dBases), EndDeviceWizardPanel.class);
        JList<?> targets = find(panel, JList.class).get(1);

        // Selecting one device behind the added expander also selects its sibling; a target with
        // no such shared entry point is selected alone.
        onEdt(() -> select(targets, "5000c50000000401"));
        assertEquals(List.of("5000c50000000401", "5000c50000000402"), targets.getSelectedValuesList());
        onEdt(() -> select(targets, "5000c50000000103"));
        assertEquals(List.of("5000c50000000103"), targets.getSelectedValuesList());
    }

    /** One host zoned with each disk in turn, as for the connectors. */
    @Test
    void endDeviceWizardZonesOneHostWithEachTarget() throws Exception
    {
        EndDeviceWizardPanel panel = open(() -> new EndDeviceWizardDialog(dBases), EndDeviceWizardPanel.class);
        apply(panel, "Each", () -> {
            List<JList> lists = find(panel, JList.class);
            // Same host in each round with one target per round: three zones, four groups, the
            // host's phys in Each#004.
            for (String disk : new String[] { "5000c50000000103", "DataDisk1", "5000c50000000102" })
            {
                select(lists.get(0), "500605b000000010");
                select(lists.get(1), disk);
                click(panel, "Define Zone");
            }
        });

        assertEquals("[Each#001-Each#001, Each#001-Each#004, Each#002-Each#002, Each#002-Each#004, Each#003-Each#003, Each#003-Each#004, Each#004-Each#004]", pairs("Each"));
        assertEquals("[core:0, core:1, core:2, core:3]", phys("Each#004"));
    }
}
