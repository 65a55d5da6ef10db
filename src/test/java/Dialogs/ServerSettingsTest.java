/*
 * Tests password change, the change-password dialog, the event log dialog and the discovery
 * settings panel against the server. The shared helper from ManageDomainsTest answers message and
 * file dialogs for the whole class: it is started once before all tests and stopped once after
 * them. Each test logs in on its own, either through as(...) or directly through StandInDaemon,
 * and checks results either through a new login or by reading the settings back from the server.
 */
package Dialogs;

import static Dialogs.ManageDomainsTest.CHANGES;
import static Dialogs.ManageDomainsTest.as;
import static Dialogs.Gui.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import Services.SdmDatabaseInterface;
import Services.SdmServer;
import Services.SdmServerException;
import Services.StandInDaemon;

/** Change password, event log and SDM settings. */
class ServerSettingsTest
{
    @BeforeAll
    static void answerDialogs()
    {
        // Started once for the class, so every test's message boxes and save dialogs are answered
        // until stopAnswering runs.
        ManageDomainsTest.answerDialogs();
    }

    @AfterAll
    static void stopAnswering()
    {
        ManageDomainsTest.stopAnswering();
    }

    @Test
    void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception
    {
        as("admin", server -> {
            // A wrong second argument fails with error code 26; the call after it, with "admin"
            // there, succeeds.
            assertEquals(26, assertThrows(SdmServerException.class, () -> server.ChangePassword("guest", "wrong", "secret1")).GetErrorCode());
            server.ChangePassword("guest", "admin", "secret1");
        });
        // A new, unconnected server object, so the guest's login is checked apart from the admin
        // session.
        SdmServer guest = new SdmServer();
        // After the change the old password gets the same code 26, and only secret1 logs in.
        assertEquals(26, assertThrows(SdmServerException.class, () -> guest.Login("localhost", "guest", "guest")).GetErrorCode());
        guest.Login("localhost", "guest", "secret1");
        guest.Logout();
    }

    @Test
    void okStaysDisabledForMismatchedOrShortPasswords() throws Exception
    {
        ChangePasswordDialog dialog = new ChangePasswordDialog(false);
        List<JPasswordField> fields = find(dialog.getContentPane(), JPasswordField.class);
        JButton ok = find(dialog.getContentPane(), JButton.class).stream().filter(b -> b.getText().equals("OK")).findFirst().get();
        // The three cases are a new password that is too short, a retype that does not match, and
        // a valid pair.
        String[][] cases = { { "admin", "abc", "abc" }, { "admin", "secret1", "secret2" }, { "admin", "secret1", "secret1" } };
        for (String[] c : cases)
        {
            // The fields are set on the event thread and the call waits, so the OK button's
            // enabled state is updated before it is read.
            SwingUtilities.invokeAndWait(() -> {
                for (int i = 0; i < 3; i++)
                    fields.get(i).setText(c[i]);
            });
            // The expected state is worked out from the rule: OK is enabled only when the new
            // password has at least 4 characters and equals the retype, so only the third case
            // enables it.
            assertEquals(c[1].length() >= 4 && c[1].equals(c[2]), ok.isEnabled(), String.join(",", c));
        }
        dialog.dispose();
    }

    @Test
    void eventLogFiltersAndSavesOnlyTxtOrLog(@TempDir Path dir) throws Exception
    {
        SdmServer server = StandInDaemon.login("admin", "admin");
        SdmDatabaseInterface db = StandInDaemon.window(server);
        // The dialog's constructor runs on its own thread and the loop below polls, up to 100
        // times 100 ms apart, until the window is showing.
        new Thread(() -> new DisplayEventLogDialog(db)).start();
        DisplayEventLogDialog dialog = null;
        for (int i = 0; dialog == null && i < 100; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w instanceof DisplayEventLogDialog && w.isShowing())
                    dialog = (DisplayEventLogDialog)w;
        try
        {
            DisplayEventLogPanel panel = find(dialog.getContentPane(), DisplayEventLogPanel.class).get(0);
            List<JComboBox> filters = find(panel, JComboBox.class);
            JTextArea log = find(panel, JTextArea.class).get(0);
            assertTrue(log.getText().contains("fan speed low") && log.getText().contains("Login failed for user operator"));
            // Filter index 1 in the first combo hides the fan speed entry; index 3 in the second
            // keeps the warning entry and hides the link loss.
            SwingUtilities.invokeAndWait(() -> filters.get(0).setSelectedIndex(1));
            assertFalse(log.getText().contains("fan speed low"));
            SwingUtilities.invokeAndWait(() -> filters.get(1).setSelectedIndex(3));
            assertTrue(log.getText().contains("temperature above warning") && !log.getText().contains("lost link"));

            Files.createDirectory(dir.resolve("logs.d"));
            // log.doc must be refused, log.txt saved as named, and logs.d/events saved with .log
            // added even though its directory name holds a dot.
            for (String name : new String[] { "log.doc", "log.txt", "logs.d/events" })
            {
                ManageDomainsTest.saveTo = dir.resolve(name).toFile();
                panel.PerformSubmitOperation();
            }
            assertFalse(new File(dir.toFile(), "log.doc").exists());
            String saved = Files.readString(dir.resolve("log.txt"));
            assertEquals(log.getText(), saved);
            // The saved file has CR LF line ends exactly when the OS name starts with Windows.
            assertEquals(System.getProperty("os.name").startsWith("Windows"), saved.contains("\r\n"), "CR LF on Windows only");
            assertTrue(Files.exists(dir.resolve("logs.d/events.log")), "logs.d/events saved as logs.d/events.log");
        }
        finally
        {
            dialog.dispose();
            server.Logout();
        }
    }

    @Test
    void settingsAcceptAnIntervalFrom1To300() throws Exception
    {
        as("admin", server -> {
            ConfigureSettingsPanel panel = new ConfigureSettingsPanel();
            assertTrue(panel.SetConfigEntries(server, CHANGES));
            JTextField interval = find(panel.GetContentPanel(), JTextField.class).get(0);
            // 400 is refused and 120 accepted; text is set on the event thread so the field's
            // listeners run there.
            SwingUtilities.invokeAndWait(() -> interval.setText("400"));
            assertFalse(panel.IsValid());
            SwingUtilities.invokeAndWait(() -> interval.setText("120"));
            assertTrue(panel.IsValid() && panel.IsChanged());
            // Clears the first check box, which the server reads back below as enableDiscovery 0.
            find(panel.GetContentPanel(), PropertyPanelCheckBox.class).get(0).SetState(false, false);
            panel.PerformPanelOperation();
            assertEquals(120, server.displayDiscoverySettings().pollingInterval);
            assertEquals(0, server.displayDiscoverySettings().enableDiscovery);
        });
    }
}
