/*
 * Drives the threshold, IP, get-date, set-date and device-log panels and dialogs against a
 * logged-in SdmServer, then reads the switch state back through the server to check that the
 * change landed. Fields are filled by reflection so each panel's own change listeners and IsValid
 * checks run, and each panel is first given a wrong value that it must refuse. Dialogs whose
 * constructors show them are opened on a separate thread, and the test polls the window list until
 * the dialog appears. The last test logs out first and counts the lost-connection notices that
 * each panel sends to the server's observers.
 */
package Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import SDM.SdmDeviceDateDescriptor;
import SDM.SdmThresholdDescriptor;

import Services.ExpanderInfo;
import Services.SdmServer;
import Services.StandInDaemon;

import Utils.DialogFocusAdapter;
import Utils.Resource;
import Utils.StringUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Thresholds, IP, get and set date and device log through their panels,
 * joined to an SdmServer logged in to the stand-in, with the wrong input that each panel's check
 * refuses.
 */
class OperationsPanelsTest
{
    /**
     * Expander address that most tests look up in the server's expander database and pass to
     * server calls.
     */
    private static final long CORE = 0x500605b0000a0000L;

    /**
     * No-op change listener handed to the panels' SetEntries; its focus adapter is null.
     */
    private static final PropertyPanelChangeInterface CHANGES = new PropertyPanelChangeInterface() {
        public void ItemChanged() { }
        public DialogFocusAdapter GetDialogFocusAdapter() { return null; }
    };

    /**
     * Reads a private field by reflection; getDeclaredField searches only the panel's own class,
     * so a field declared in a superclass throws NoSuchFieldException.
     */
    private static Object field(Object panel, String name) throws Exception
    {
        Field f = panel.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(panel);
    }

    /** Replaces a field's text as typing does (the field's change listener runs). */
    private static void type(Object panel, String name, String text) throws Exception
    {
        ((PropertyPanelTextField)field(panel, name)).GetTextField().setText(text);
    }

    /**
     * Collects the text of every JLabel under the container, depth first in component order; a
     * JLabel is matched before the Container branch, so its children are never visited.
     */
    private static List<String> labels(Container c)
    {
        List<String> out = new ArrayList<>();
        for (Component child : c.getComponents())
            if (child instanceof JLabel)
                out.add(((JLabel)child).getText());
            else if (child instanceof Container)
                out.addAll(labels((Container)child));
        return out;
    }

    /**
     * Test body that takes the logged-in session and may throw, so checked exceptions need no
     * wrapping inside the lambdas.
     */
    private interface Job
    {
        void run(SdmServer server) throws Exception;
    }

    /** Runs a job on a session logged in to a freshly loaded stand-in as the full-access user. */
    private static void loggedIn(Job job) throws Exception
    {
        // Logout sits in finally, so the session ends even when an assertion in the job fails.
        SdmServer server = StandInDaemon.login("admin", "admin");
        try
        {
            job.run(server);
        }
        finally
        {
            server.Logout();
        }
    }

    /** The temperature node of an expander's environmentals tree, whose threshold label opens the thresholds dialog. */
    private static EnvironmentalTreeNode temperatures(SdmServer server, ExpanderInfo expander)
    {
        // Returns the first non-null node of element type 4 in a newly built tree, or null when
        // the expander has none.
        for (EnvironmentalTreeNode n : new EnvironmentalsTree(null, server, expander).nodes)
            if (n != null && n.getElementType() == 4)
                return n;
        return null;
    }

    @Test
    void thresholdsKeepTheirOrderAndAreSet() throws Exception
    {
        loggedIn(server -> {
            ExpanderInfo core = server.copyExpanderDatabase().FindExpander(CORE);
            EnvironmentalTreeNode node = temperatures(server, core);
            // The constructor runs on its own thread, so it need not return before the test finds
            // the dialog; the loop below looks for the showing window.
            new Thread(() -> new EnvironmentalThresholdDialog(server, core, node, "")).start();
            EnvironmentalThresholdDialog dialog = null;
            // Polls up to 200 times, 100 ms apart (about 20 s); the sleep runs in the update
            // clause, so one more 100 ms pause follows the pass that finds the dialog.
            for (int i = 0; i < 200 && dialog == null; i++, Thread.sleep(100))
                for (Window w : Window.getWindows())
                    if (w instanceof EnvironmentalThresholdDialog && w.isShowing())
                        dialog = (EnvironmentalThresholdDialog)w;
            assertNotNull(dialog);
            // The dialog's config panel is cast to the threshold panel so its named fields can be
            // typed into.
            EnvironmentalThresholdPanel panel = (EnvironmentalThresholdPanel)dialog.configStatusPanel;

            type(panel, "highWarning", "95");
            // A high warning of 95 is refused; the next two lines enter 75 and 90, which the check
            // accepts.
            assertFalse(panel.IsValid());

            type(panel, "highWarning", "75");
            type(panel, "highCritical", "90");
            assertTrue(panel.IsValid() && panel.IsChanged());
            // PerformPanelOperation runs under a preemptive 10 s timeout, so an out-of-range
            // message box that blocks the operation fails the test instead of hanging it; the
            // boolean it returns must be true.
            assertTrue(assertTimeoutPreemptively(Duration.ofSeconds(10), panel::PerformPanelOperation), "no out-of-range box");
            // Closed on the event thread, as Swing requires for window changes.
            SwingUtilities.invokeAndWait(dialog::closeThisDialog);

            // Reads the first descriptor of element type 4 back from the server and checks the
            // four limits in high-to-low order.
            SdmThresholdDescriptor board = server.getThreshold(CORE, 4).descriptors[0];
            assertEquals(List.of(110, 95, 25, 20), List.of(board.HighCritical, board.HighWarning, board.LowWarning, board.LowCritical));
        });
    }

    @Test
    void staticAddressIsCheckedAndConfigured() throws Exception
    {
        loggedIn(server -> {
            ConfigureIPPanel panel = new ConfigureIPPanel();
            panel.SetEntries(server, server.copyExpanderDatabase().FindExpander(CORE), CHANGES, null);

            // 300 is above 255, so this is not a valid IPv4 octet and IsValid must be false.
            type(panel, "ipAddress", "192.0.2.300");
            assertFalse(panel.IsValid());

            type(panel, "ipAddress", "192.0.2.60");
            assertTrue(panel.IsValid() && panel.IsChanged());
            // Sends the descriptor that the panel built straight to the server; Poll then
            // refreshes the expander database so that the new address is seen in the copy.
            server.configSwitchIPInfoSdmConfigSwitchIPInfo(panel.newSwitchDesc);
            server.Poll();
            assertEquals("192.0.2.60", StringUtils.ByteArrayToString(server.copyExpanderDatabase().FindExpander(CORE).IPDescriptor.IPAddress));
        });
    }

    @Test
    void getDateShowsTheSwitchClock() throws Exception
    {
        loggedIn(server -> {
            // Selects domain 2 before the lab expander is looked up by its address.
            server.SelectDomain(2, true, false);
            long lab = 0x500605b0000c0000L;
            // The expected date is the local date 93784 seconds before now, in yyyy-MM-dd form;
            // one label must end with it.
            String day = LocalDateTime.now().minusSeconds(93784).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            GetDateOperationsPanel panel = new GetDateOperationsPanel();

            assertTrue(panel.SetEntries(server, server.copyExpanderDatabase().FindExpander(lab)));
            assertTrue(labels(panel.GetContentPanel()).stream().anyMatch(t -> t.endsWith(day)), labels(panel.GetContentPanel()).toString());
        });
    }

    @Test
    void setDateRefusesADayOutsideTheMonthAndSetsTheClock() throws Exception
    {
        loggedIn(server -> {
            SetDateOperationsPanel panel = new SetDateOperationsPanel();
            assertTrue(panel.SetEntries(server, server.copyExpanderDatabase().FindExpander(CORE), CHANGES));

            ((JComboBox<?>)field(panel, "monthOfYearCombo")).setSelectedIndex(1);
            type(panel, "dayOfMonth", "30");
            assertFalse(panel.IsValid());

            type(panel, "dayOfMonth", "14");
            type(panel, "year", "2025");
            type(panel, "hour", "8");
            type(panel, "minutes", "30");
            type(panel, "seconds", "10");
            assertTrue(panel.IsValid() && panel.IsChanged());
            panel.PerformPanelOperation();
            // Waits just over a second so the clock that was set at 10 seconds has moved on before
            // it is read.
            Thread.sleep(1100);

            SdmDeviceDateDescriptor date = server.getDeviceDate(CORE).Descriptor;
            // Checks year, month, day, day of week, hour and minutes exactly; seconds are only
            // checked to be greater than 10.
            assertEquals(List.of(2025, 2, 14, 5, 8, 30), List.of(date.Year, date.MonthOfYear, date.DayOfMonth, date.DayOfWeek, date.Hour, date.Minutes));
            assertTrue(date.Seconds > 10, "the set clock runs on");
        });
    }

    @Test
    void deviceLogIsSavedOnlyToTxtOrLog(@TempDir Path dir) throws Exception
    {
        // Makes the shared helper answer message and file dialogs, with saveTo as the chosen file
        // and each message text added to shown.
        ManageDomainsTest.answerDialogs();
        loggedIn(server -> {
            ExpanderInfo core = server.copyExpanderDatabase().FindExpander(CORE);
            DisplayDeviceLogDialog dialog = Gui.open(() -> new DisplayDeviceLogDialog(StandInDaemon.window(server), core), DisplayDeviceLogDialog.class);
            try
            {
                DisplayDeviceLogPanel panel = Gui.first(dialog.getContentPane(), DisplayDeviceLogPanel.class);
                // The directory name holds a dot, so a save into it checks that only the file's
                // own name decides the extension.
                Files.createDirectory(dir.resolve("logs.d"));
                ManageDomainsTest.shown.clear();
                // device.doc must be refused with a single message; logs.d/device must be saved
                // with .log added.
                for (String name : new String[] { "device.doc", "logs.d/device" })
                {
                    ManageDomainsTest.saveTo = dir.resolve(name).toFile();
                    panel.PerformSubmitOperation();
                }
                assertEquals(List.of(Resource.getString("ERROR_INVALID_FILE_FORMAT", "Expected file of type *.txt, *.log")), ManageDomainsTest.shown);
                assertFalse(Files.exists(dir.resolve("device.doc")), "device.doc written");
                // The saved file must match the log text area exactly.
                assertEquals(panel.logTextArea.getText(), Files.readString(dir.resolve("logs.d/device.log")));
            }
            finally
            {
                Gui.close(dialog);
                // Runs after Gui.close in the same finally, so the dialog answering stops even
                // when an assertion fails.
                ManageDomainsTest.stopAnswering();
            }
        });
    }

    @Test
    void panelsReportALostConnectionToTheServerTheyWereHanded() throws Exception
    {
        SdmServer server = StandInDaemon.login("admin", "admin");
        ExpanderInfo core = server.copyExpanderDatabase().FindExpander(CORE);
        EnvironmentalTreeNode node = temperatures(server, core);
        // Logging out before the panels are built means each of them meets a session that is gone.
        server.Logout();
        List<Object> lost = new ArrayList<>();
        // The observer is added after Logout, so only the notices sent by the five panels and
        // dialog below are counted.
        server.addObserver((o, arg) -> lost.add(arg));

        assertFalse(new GetDateOperationsPanel().SetEntries(server, core));
        assertFalse(new SetDateOperationsPanel().SetEntries(server, core, CHANGES));
        assertFalse(new MonitorConfigSettingsPanel().SetEntries(server, core, CHANGES));
        assertFalse(new GetPerfReadMonitorPanel().SetEntries(server, core, 0, 1, CHANGES));
        new EnvironmentalThresholdDialog(server, core, node, "");
        // One notice is expected from each of the four SetEntries calls and one from the threshold
        // dialog's constructor.
        assertEquals(5, lost.size(), lost.toString());
    }
}
