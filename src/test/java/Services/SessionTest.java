package Services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import Utils.StringUtils;

import org.junit.jupiter.api.Test;

/** Session jobs: log in (1), connect to another server (2), log out (4), select overlay (6), About (8). */
class SessionTest
{
    @Test
    void usersLogInWithTheirModeAndAWrongPasswordIsRefused() throws Exception
    {
        SdmServer admin = StandInDaemon.login("admin", "admin");
        SdmServer guest = StandInDaemon.login("guest", "guest");
        try
        {
            assertEquals(1, admin.Mode);
            assertEquals(2, guest.Mode);
            assertEquals("Production", StringUtils.ByteArrayToString(StandInDaemon.window(admin).getSelectedDomainInfo().Name));
        }
        finally
        {
            admin.Logout();
            guest.Logout();
        }

        SdmServer server = new SdmServer();
        SdmServerException e = assertThrows(SdmServerException.class, () -> server.Login("localhost", "admin", "wrong"));
        assertEquals(26, e.GetErrorCode());
        assertEquals(0, server.Mode);
    }

    @Test
    void connectingAnotherSessionLeavesItWorkingAfterTheOldOneLogsOut() throws Exception
    {
        SdmServer old = StandInDaemon.login("admin", "admin");
        old.SuspendPolling();
        SdmServer other = new SdmServer();
        other.Login("localhost", "guest", "guest");
        old.Logout();

        try
        {
            assertEquals("3.2.0.0", StringUtils.ByteArrayToString(other.GetServerInfo().Version));
            assertThrows(SdmServerException.class, old::GetServerInfo);
        }
        finally
        {
            other.Logout();
        }
    }

    @Test
    void selectingTheOtherOverlayLoadsItsTopology() throws Exception
    {
        SdmServer server = StandInDaemon.login("guest", "guest");
        try
        {
            server.SelectDomain(2, false, false);

            StandInDaemon.Window window = StandInDaemon.window(server);
            assertEquals("Lab", StringUtils.ByteArrayToString(window.getSelectedDomainInfo().Name));
            assertEquals(0x500605b0000c0000L, window.getExpanderDatabase().Expanders[0].SASAddress);
            assertEquals(1, window.getExpanderDatabase().Expanders.length);
        }
        finally
        {
            server.Logout();
        }
    }

    @Test
    void aboutShowsTheDaemonsInformation() throws Exception
    {
        SdmServer server = StandInDaemon.login("guest", "guest");
        try
        {
            SDM.SdmGetDaemonInfo info = server.GetServerInfo();

            assertEquals("3.2.0.0", StringUtils.ByteArrayToString(info.Version));
            assertEquals("Linux", StringUtils.ByteArrayToString(info.OpSystemName));
        }
        finally
        {
            server.Logout();
        }
    }
}
