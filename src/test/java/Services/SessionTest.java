package Services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Dialogs.AuthenticationDialog;
import Dialogs.Gui;
import Dialogs.SdmGui;

import Utils.ConfigRepository;
import Utils.CustomComboBox;
import Utils.StringUtils;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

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

        // A plain SdmServer is used here, so the refused login (error code 26) leaves its Mode at
        // 0 and no session to log out.
        SdmServer server = new SdmServer();
        SdmServerException e = assertThrows(SdmServerException.class, () -> server.Login("localhost", "admin", "wrong"));
        assertEquals(26, e.GetErrorCode());
        assertEquals(0, server.Mode);
    }

    @Test
    void removingTheSelectedVisitedServerSelectsTheNextOne() throws Exception
    {
        // The four keys the dialog reads for its server list are saved first and written back in
        // the finally block, so the configuration is left as the test found it.
        List<String> keys = List.of("NumServers", "Server0", "Server1", "LastServer");
        List<String> kept = keys.stream().map(ConfigRepository::get).toList();
        try
        {
            ConfigRepository.set("NumServers", "2");
            ConfigRepository.set("Server0", "hostA");
            ConfigRepository.set("Server1", "hostB");
            ConfigRepository.set("LastServer", "hostA");
            // With two servers configured and hostA last used, the dialog opens on hostA; Remove
            // runs on the event thread through invokeAndWait, so its effects are visible once the
            // call returns.
            AuthenticationDialog dialog = new AuthenticationDialog(null, false);
            JButton remove = Gui.find(dialog.getContentPane(), JButton.class).stream().filter(b -> b.getText().equals("Remove")).findFirst().get();
            assertEquals("hostA", dialog.GetServerName());
            SwingUtilities.invokeAndWait(remove::doClick);
            dialog.dispose();

            // hostA was Server0, so removing it selects hostB and records hostB as LastServer.
            assertEquals("hostB", dialog.GetServerName());
            assertEquals("hostB", ConfigRepository.get("LastServer"));
        }
        finally
        {
            // A key whose saved value was empty is cleared rather than set to an empty string.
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
        // The old session's polling is suspended before the second login; after the old session
        // logs out, only the second must still answer while requests on the old one throw.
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
            // Handle 2 is the overlay named Lab; the selection and expander database come from the
            // Window observer's notifications, and after the switch they hold Lab's single
            // expander.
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

    /** An overlay chosen in the main window that the server cannot select yet is retried, with a message. */
    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void overlayTheServerCannotSelectYetIsRetriedWithAMessage() throws Exception
    {
        // A second admin session selects overlay 2 and resets one of its expanders on a background
        // thread; the one-second sleep lets the reset get under way before the main window's
        // overlay combo box is changed.
        SdmServer server = StandInDaemon.login("admin", "admin");
        SdmGui gui = new SdmGui(server);
        SdmServer other = new SdmServer();
        try
        {
            other.Login("localhost", "admin", "admin");
            other.GetDomainDatabase();
            other.SelectDomain(2, true, false);
            Thread reset = new Thread(() -> {
                try
                {
                    other.ResetExpander(0x500605b0000c0000L, null);
                }
                catch (Exception e)
                {
                }
            });
            reset.start();
            Thread.sleep(1000);

            JComboBox<?> overlays = Gui.first(SdmGui.MainScreen, CustomComboBox.class);
            // Index 1 of the combo box is Lab; the change is queued with invokeLater so the test
            // thread stays free to find and close the message dialog it opens.
            JDialog message = Gui.open(() -> SwingUtilities.invokeLater(() -> overlays.setSelectedIndex(1)), JDialog.class);
            assertTrue(Gui.text(message).contains("Retrying"), Gui.text(message));
            Gui.close(message);
            // After the message is closed the retry is awaited for up to 100 × 100 ms, 10 seconds,
            // until the window's selected domain is Lab.
            for (int i = 0; i < 100 && !"Lab".equals(StringUtils.ByteArrayToString(gui.getSelectedDomainInfo().Name)); i++)
                Thread.sleep(100);
            assertEquals("Lab", StringUtils.ByteArrayToString(gui.getSelectedDomainInfo().Name));
            reset.join();
        }
        finally
        {
            other.Logout();
            server.Logout();
            // SdmGui.MainScreen is static, so the window is closed and the field cleared before
            // another test creates an SdmGui.
            Gui.close(SdmGui.MainScreen);
            SdmGui.MainScreen = null;
        }
    }

    @Test
    void aboutShowsTheDaemonsInformation() throws Exception
    {
        SdmServer server = StandInDaemon.login("guest", "guest");
        try
        {
            // Version and operating system name come back as byte arrays and are compared after
            // conversion to strings.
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
