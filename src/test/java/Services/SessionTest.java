package Services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import Dialogs.AuthenticationDialog;
import Dialogs.Gui;

import Utils.ConfigRepository;
import Utils.StringUtils;

import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Session: log in, connect to another server, log out, select overlay, About. */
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
    void removingTheSelectedVisitedServerSelectsTheNextOne() throws Exception
    {
        List<String> keys = List.of("NumServers", "Server0", "Server1", "LastServer");
        List<String> kept = keys.stream().map(ConfigRepository::get).toList();
        try
        {
            ConfigRepository.set("NumServers", "2");
            ConfigRepository.set("Server0", "hostA");
            ConfigRepository.set("Server1", "hostB");
            ConfigRepository.set("LastServer", "hostA");
            AuthenticationDialog dialog = new AuthenticationDialog(null, false);
            JButton remove = Gui.find(dialog.getContentPane(), JButton.class).stream().filter(b -> b.getText().equals("Remove")).findFirst().get();
            assertEquals("hostA", dialog.GetServerName());
            SwingUtilities.invokeAndWait(remove::doClick);
            dialog.dispose();

            assertEquals("hostB", dialog.GetServerName());
            assertEquals("hostB", ConfigRepository.get("LastServer"));
        }
        finally
        {
            for (int i = 0; i < keys.size(); i++)
                if (kept.get(i).isEmpty())
                    ConfigRepository.clear(keys.get(i));
                else
                    ConfigRepository.set(keys.get(i), kept.get(i));
        }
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
