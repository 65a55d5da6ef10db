/*
 * Tests firmware upload and download and the performance-monitor panels against the switch at
 * SWITCH, in a session logged in through StandInDaemon. Modal dialogs block the test thread in
 * setVisible, so press runs on other threads: it polls the open dialogs, ticks their check boxes
 * and clicks a named button. Downloads start the clicking task before showing the dialog and
 * suspend server polling around it. Test images are altered with edit, which keeps the word sum
 * unchanged. Each test logs in fresh and logs out after, within a 120-second limit.
 */
package Dialogs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import SDM.SdmGetPhyEventMonitor;
import Services.ExpanderInfo;
import Services.SdmServer;
import Services.StandInDaemon;
import Utils.DialogFocusAdapter;
import Utils.StringUtils;

/**
 * Firmware download and upload and performance monitoring on the stand-in's
 * switch, through the dialogs and panels that hold their logic. Runs under a display.
 */
@Timeout(120)
class FirmwareOperationsTest
{
    private static final long SWITCH = 0x500605b0000a0000L;

    /**
     * Owner handed to the panels: change notices are ignored and no focus adapter is given.
     */
    private static final PropertyPanelChangeInterface NO_OWNER = new PropertyPanelChangeInterface()
    {
        public void ItemChanged()
        {
        }

        public DialogFocusAdapter GetDialogFocusAdapter()
        {
            return null;
        }
    };

    @TempDir
    Path dir;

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

    /** Ticks the check boxes of the dialogs shown until one has an enabled button of this text; presses it and returns the dialog's labels. */
    static String press(String button)
    {
        // Up to 600 passes about 100 ms apart, roughly a minute, before giving up; the park runs
        // after each pass.
        for (int tries = 0; tries < 600; tries++, LockSupport.parkNanos(100_000_000L))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    for (Component x : Gui.find(((JDialog)w).getContentPane(), Component.class))
                    {
                        // Ticks and the click are both queued with invokeLater, so the event
                        // thread runs them in the order the components were found.
                        if (x instanceof JCheckBox)
                            SwingUtilities.invokeLater(() -> ((JCheckBox)x).setSelected(true));
                        if (x instanceof AbstractButton && ((AbstractButton)x).getText().equals(button) && x.isEnabled())
                        {
                            SwingUtilities.invokeLater(((AbstractButton)x)::doClick);
                            // Labels are read right after the click is queued, so they show the
                            // dialog as it was before the press.
                            return Gui.find(((JDialog)w).getContentPane(), JLabel.class).stream().map(JLabel::getText).collect(Collectors.joining("\n"));
                        }
                    }
        // Returned as text rather than thrown, so it surfaces in the caller's joined result.
        return "no dialog with " + button;
    }

    /** Uploads the switch's image into a file through the upload status dialog. */
    Path upload(String name) throws Exception
    {
        Path file = dir.resolve(name);
        // The test relies on setVisible returning only once the upload is done and the file
        // written.
        UploadFirmwareStatusDialog status = new UploadFirmwareStatusDialog(server, file.toString(), SWITCH);
        status.setVisible(true);
        status.dispose();
        return file;
    }

    /** Runs the download dialog with a test image as UpdateFirmwareDialog does, pressing the boxes it raises; returns their texts. */
    String download(Path image, boolean updated, String... buttons) throws Exception
    {
        ExpanderInfo expander = server.copyExpanderDatabase().FindExpander(SWITCH);
        // Started before the dialog shows, because setVisible blocks this thread. Each button text
        // is pressed in turn, and their dialogs' labels are joined by newlines.
        CompletableFuture<String> clicks = CompletableFuture.supplyAsync(() -> Stream.of(buttons).map(FirmwareOperationsTest::press).collect(Collectors.joining("\n")));
        UpdateFirmwareActivateDialog dialog = new UpdateFirmwareActivateDialog(server, expander, image.toString(), null);
        server.SuspendPolling(); // as UpdateFirmwareDialog does: SdmApi sends the abort outside its lock
        dialog.setVisible(true);
        dialog.dispose();
        server.ResumePolling();
        // The clicks are awaited, for up to 30 seconds, only after the dialog has closed.
        assertEquals(updated, dialog.IsFirmwareUpdated());
        return clicks.get(30, TimeUnit.SECONDS);
    }

    /** A copy of an image with the 32-bit word at offset changed by delta, and the word at 60 by -delta so its words still sum to zero. */
    Path edit(Path image, int offset, int delta) throws Exception
    {
        // Words are little-endian. Delta 1 at offset 36 adds 1 to that word and takes 1 from the
        // word at 60, leaving the wrapping 32-bit sum unchanged; at offset 60 the two changes
        // cancel.
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(image)).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(offset, b.getInt(offset) + delta).putInt(60, b.getInt(60) - delta);
        return Files.write(dir.resolve("edited-" + offset + ".fw"), b.array());
    }

    String firmwareVersion() throws Exception
    {
        // Polls first so the expander copy holds the version the switch reports now.
        server.Poll();
        return StringUtils.ByteArrayToString(server.copyExpanderDatabase().FindExpander(SWITCH).FirmwareVersion);
    }

    @Test
    void uploadWritesTheSwitchImage() throws Exception
    {
        byte[] image = Files.readAllBytes(upload("switch.fw"));
        assertEquals(10000, image.length);
        assertArrayEquals(new byte[] { 7, 0, 1, 2 }, java.util.Arrays.copyOfRange(image, 36, 40));
        assertEquals(0x53573031, ByteBuffer.wrap(image).order(ByteOrder.LITTLE_ENDIAN).getInt(4));
    }

    @Test
    void downloadInstallsTheImageThenRefusesAnotherSignature() throws Exception
    {
        Path image = edit(upload("switch.fw"), 36, 1);
        download(image, true, "Ok", "Activate");
        assertEquals("02.01.00.08", firmwareVersion());
        assertArrayEquals(Files.readAllBytes(image), Files.readAllBytes(upload("again.fw")));

        // An edit at offset 8 keeps the sum but is refused with the invalid-signature box, and the
        // installed version stays.
        assertTrue(download(edit(image, 8, 1), false, "OK").contains("Invalid firmware signature"));
        assertEquals("02.01.00.08", firmwareVersion());
    }

    @Test
    void configurationListShowsTheSwitchSets() throws Exception
    {
        MonitorConfigSettingsPanel panel = new MonitorConfigSettingsPanel();
        assertTrue(panel.SetEntries(server, server.copyExpanderDatabase().FindExpander(SWITCH), NO_OWNER));
        String text = Gui.first(panel.GetContentPanel(), JTextComponent.class).getText();
        assertTrue(text.contains("Number of Configurations \t: 4"), text);
        assertTrue(text.contains("Time base \t\t: 10"), text);
        for (String set : new String[] { "Link errors", "Traffic", "Connections", "Credit" })
            assertTrue(text.contains("Config set \t: " + set), set);
        assertTrue(text.contains("Open rejects"), text);
    }

    @Test
    void activeConfigurationAndTimeBaseAreSet() throws Exception
    {
        ConfigurePerfMonitorPanel panel = new ConfigurePerfMonitorPanel();
        assertTrue(panel.SetEntries(server, server.copyExpanderDatabase().FindExpander(SWITCH), NO_OWNER));
        JComboBox<?> sets = Gui.first(panel.GetContentPanel(), JComboBox.class);
        assertEquals("Link errors", sets.getSelectedItem());
        JTextComponent timeBase = Gui.first(panel.GetContentPanel(), PropertyPanelTextField.TimeBaseTextField.class).GetTextField();
        // 256 leaves the panel invalid. 20 together with the third config set is valid and
        // changed, and PerformPanelOperation applies both to the switch.
        timeBase.setText("256");
        assertFalse(panel.IsValid());
        timeBase.setText("20");
        sets.setSelectedIndex(2);
        assertTrue(panel.IsValid() && panel.IsChanged());
        panel.PerformPanelOperation();

        // Read back: the time base of the first entry of the first result, then the active config
        // set read with setRangeAndOffset(0, 1).
        assertEquals(20, server.getDevicePerfMonitorAll(SWITCH).get(0)[0].TimeBase);
        SdmGetPhyEventMonitor active = new SdmGetPhyEventMonitor(SWITCH);
        active.setRangeAndOffset(0, 1);
        server.getDeviceReadMonitor(active);
        assertEquals("Connections", StringUtils.ByteArrayToString(active.Descriptor[0].ActiveConfigSet));
    }

    @Test
    void monitorValuesAreReadForAPhyRange() throws Exception
    {
        ExpanderInfo expander = server.copyExpanderDatabase().FindExpander(SWITCH);
        GetPerfReadMonitorPanel panel = new GetPerfReadMonitorPanel();
        assertTrue(panel.SetEntries(server, expander, 0, 9, NO_OWNER));
        String text = Gui.first(panel.GetContentPanel(), JTextArea.class).getText();
        assertTrue(text.startsWith("Current active config set : Link errors*"), text);
        assertTrue(text.contains("00\t0003\t0001\t0000\t0000"), text);
        assertTrue(text.contains("08\t0012\t0004\t0000\t0000"), text);

        GetPerfMonitorRangePanel range = new GetPerfMonitorRangePanel();
        range.SetEntries(server, expander, NO_OWNER);
        // The values 60 and 5 must be refused with the 64-phy limit message, so
        // PerformPanelOperation returns false.
        Gui.first(range.GetContentPanel(), PropertyPanelTextField.PerfMonitorTextField.class).GetTextField().setText("60");
        Gui.first(range.GetContentPanel(), PropertyPanelTextField.PerfMonitorRangeTextField.class).GetTextField().setText("5");
        // Started before the operation, because its error box is modal and blocks
        // PerformPanelOperation until press clicks OK.
        CompletableFuture<String> box = CompletableFuture.supplyAsync(() -> press("OK"));
        assertFalse(range.PerformPanelOperation());
        assertTrue(box.get(30, TimeUnit.SECONDS).contains("Range is exceeding the maximum phy limit 64"));
    }
}
