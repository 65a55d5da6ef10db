package Services;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import SDM.SdmZoneGroupDescriptor;
import SDM.SdmZoneGroupInfo;
import SDM.SdmZoneSetDescriptor;
import SDM.SdmZoneSetInfo;
import Utils.StringUtils;

/**
 * The Domain tab through SdmServer against the stand-in: deleting aliases, zone groups and zone
 * sets, activating a zone set and changing the zone manager password; each change is seen in the
 * databases the next Poll reloads.
 */
class ZoningTest
{
    static final long ZEXPANDER = 0x500605b0000b0000L;

    SdmServer server;

    @BeforeEach
    void login() throws Exception
    {
        server = StandInDaemon.login("admin", "admin");
    }

    @AfterEach
    void logout()
    {
        server.Logout();
    }

    /**
     * Returns null when no zone group in the current copy has this name, which is how deletions
     * and renames are checked.
     */
    ZoneGroupInfo group(String name)
    {
        return Arrays.stream(server.copyZoningDatabase().ZoneGroups)
            .filter(g -> StringUtils.ByteArrayToString(g.Name).equals(name)).findFirst().orElse(null);
    }

    /**
     * Id 0 asks for a new group, as createSpare and the duplicate Hosts case show; a nonzero Id
     * modifies that group. Only phys of ZEXPANDER can be listed.
     */
    static SdmZoneGroupInfo newGroup(long id, String name, byte... phys)
    {
        SdmZoneGroupInfo info = new SdmZoneGroupInfo();
        info.Id = id;
        info.Name = StringUtils.StringToByteArray(name, 32);
        info.Descriptors = new SdmZoneGroupDescriptor[] { new SdmZoneGroupDescriptor() };
        info.Descriptors[0].ZoningExpanderSASAddress = ZEXPANDER;
        info.Descriptors[0].Phys = phys;
        return info;
    }

    /** Creates zone group Spare (phys 11 and 12 of the zoning expander) and returns it with its Id. */
    SdmZoneGroupInfo createSpare() throws Exception
    {
        // The tests rely on CreateModifyZoneGroup writing the new Id into spare, since they later
        // modify, pair and delete the group by spare.Id.
        SdmZoneGroupInfo spare = newGroup(0, "Spare", (byte)11, (byte)12);
        server.CreateModifyZoneGroup(spare);
        return spare;
    }

    @Test
    void aliasesAreDeletedOneOrAll() throws Exception
    {
        // Deleting DataDisk1 removes only its alias; CoreSwitch keeps its name until
        // DeleteAllAliases leaves an empty array.
        server.DeleteAlias("DataDisk1");
        server.Poll();
        assertNull(server.copyAliasDatabase().GetAliasName(0x5000c50000000101L));
        assertEquals("CoreSwitch", server.copyAliasDatabase().GetAliasName(0x500605b0000a0000L));

        server.DeleteAllAliases();
        server.Poll();
        assertEquals(0, server.copyAliasDatabase().Aliases.length);
    }

    @Test
    void zoneGroupIsCreatedModifiedAndDeletedAndADuplicateNameRefused() throws Exception
    {
        SdmZoneGroupInfo spare = createSpare();
        // The same Id with a new name and phy 13 added modifies the group in place, so after Poll
        // no group is named Spare and SpareB holds phys 11, 12 and 13.
        server.CreateModifyZoneGroup(newGroup(spare.Id, "SpareB", (byte)11, (byte)12, (byte)13));
        server.Poll();
        assertNull(group("Spare"));
        assertArrayEquals(new byte[] { 11, 12, 13 }, group("SpareB").Descriptors[0].Phys);

        // A new group named Hosts, a name the data already holds, is refused with error code 35.
        SdmServerException e = assertThrows(SdmServerException.class, () -> server.CreateModifyZoneGroup(newGroup(0, "Hosts", (byte)14)));
        assertEquals(35, e.GetErrorCode());

        server.DeleteZoneGroup(spare.Id);
        server.Poll();
        assertNull(group("SpareB"));
    }

    @Test
    void zoneSetIsDeleted() throws Exception
    {
        // The default data has one zone set, so deleting the first leaves none.
        server.DeleteZoneSet(server.copyZoningDatabase().ZoneSets[0].Id);
        server.Poll();
        assertEquals(0, server.copyZoningDatabase().ZoneSets.length);
    }

    /** Activation and password change: a wrong password is refused; the active set and its groups are reloaded. */
    @Test
    void zoneSetActivatesWithTheZoneManagerPasswordAndItsChange() throws Exception
    {
        SdmZoneGroupInfo spare = createSpare();
        SdmZoneSetInfo set = new SdmZoneSetInfo();
        set.Name = StringUtils.StringToByteArray("DisksSpare", 32);
        set.Descriptors = new SdmZoneSetDescriptor[] { new SdmZoneSetDescriptor() };
        // The pair has Disks as A and Spare as B, and ActiveZoneGroups later lists them in that
        // order.
        set.Descriptors[0].A = group("Disks").Id;
        set.Descriptors[0].B = spare.Id;
        server.CreateModifyZoneSet(set);
        server.Poll();

        // Error 36 refuses the wrong password, and after the change from zonepass to newpass the
        // old password is refused the same way.
        assertEquals(36, assertThrows(SdmServerException.class, () -> server.ActivateZoneSet(set.Id, "wrong")).GetErrorCode());
        server.ConfigZoneMgrPasswd("zonepass", "newpass");
        assertEquals(36, assertThrows(SdmServerException.class, () -> server.ActivateZoneSet(set.Id, "zonepass")).GetErrorCode());
        server.ActivateZoneSet(set.Id, "newpass");
        server.Poll();

        ZoningDatabase zoning = server.copyZoningDatabase();
        assertEquals("DisksSpare", StringUtils.ByteArrayToString(zoning.ActiveZoneSet.Name));
        assertEquals("Disks", StringUtils.ByteArrayToString(zoning.ActiveZoneGroups[0].Name));
        assertEquals("Spare", StringUtils.ByteArrayToString(zoning.ActiveZoneGroups[1].Name));
        // Phys 11 and 12 belong to Spare, so after activation the expander database shows Spare's
        // Id as phy 11's zone group.
        assertEquals(zoning.ActiveZoneGroups[1].Id, server.copyExpanderDatabase().FindExpander(ZEXPANDER).PhyDbase.Phys[11].ZoneGroup);

        // Activating Id 0 leaves no active zone set.
        server.ActivateZoneSet(0, "newpass");
        server.Poll();
        assertNull(server.copyZoningDatabase().ActiveZoneSet);
    }
}
