/*
 * Drives ConfigBackupRestore's backup, restore and smart restore against a session logged in
 * through StandInDaemon. A Swing timer plays the user; it starts after login and stops before
 * logout in each test. An open chooser takes the next queued file, or is cancelled once the queue
 * is empty, and each option pane has its message recorded in shown and is closed. Each test runs
 * the dialog through run, then compares shown with the expected resource texts and checks the
 * zoning database for zone group 1001.
 */
package Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import SDM.SdmGetDaemonInfo;
import Services.SdmServer;
import Services.StandInDaemon;
import Utils.Resource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Server > Configure > Backup, Restore and Smart Restore through ConfigBackupRestore,
 * as the menu items start it, against the stand-in. The file chooser is answered with the queued
 * files (then Cancel); message boxes are closed and their texts kept.
 */
class ConfigBackupRestoreTest
{
    @TempDir
    Path dir;
    private final ConcurrentLinkedDeque<File> answers = new ConcurrentLinkedDeque<>();
    private final List<String> shown = new CopyOnWriteArrayList<>();
    /**
     * Runs every 100 ms on the event thread. The chooser branch is tested first, so a dialog
     * holding a chooser is never read as a message box. A check box message, such as the restore
     * confirmation, contributes its label, and CLOSED_OPTION answers the pane as if its window
     * were closed.
     */
    private final Timer user = new Timer(100, e -> {
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog)
            {
                JFileChooser chooser = Gui.first(w, JFileChooser.class);
                JOptionPane pane = Gui.first(w, JOptionPane.class);
                if (chooser != null && answers.isEmpty())
                    chooser.cancelSelection();
                else if (chooser != null)
                {
                    chooser.setSelectedFile(answers.poll());
                    chooser.approveSelection();
                }
                else if (pane != null)
                {
                    shown.add(pane.getMessage() instanceof JCheckBox c ? c.getText() : String.valueOf(pane.getMessage()));
                    pane.setValue(JOptionPane.CLOSED_OPTION);
                }
            }
    });
    private SdmServer server;
    private SdmGetDaemonInfo info;

    @BeforeEach
    void login() throws Exception
    {
        server = StandInDaemon.login("admin", "admin");
        info = server.GetServerInfo();
        user.start();
    }

    @AfterEach
    void logout()
    {
        user.stop();
        server.Logout();
    }

    /**
     * Files are queued before the constructor runs, because its chooser dialogs are answered from
     * the queue by the timer while it runs.
     */
    private void run(boolean backup, int smart, File... files)
    {
        answers.addAll(List.of(files));
        new ConfigBackupRestore(server, info, backup, smart);
    }

    /** Whether the stand-in (reloaded as the GUI does) has zone group 1001, Disks. */
    private boolean hasDisks() throws Exception
    {
        server.SelectDomain(1, true, false);
        return server.copyZoningDatabase().FindZoneGroupInfo(1001) != null;
    }

    /** A backup file with the header of backup (bytes 0-55) and the given body; length and checksum fit. */
    private static byte[] rebuilt(byte[] backup, String body)
    {
        // Layout built here: 56 header bytes, then the body, then a 4-byte big-endian checksum,
        // which is the unsigned sum of every earlier byte. A 10-byte body gives a 70-byte file
        // whose last four bytes hold the sum of bytes 0 to 65.
        byte[] text = body.getBytes();
        ByteBuffer b = ByteBuffer.allocate(60 + text.length).put(Arrays.copyOf(backup, 56)).put(text);
        // The length goes in before summing, so the checksum covers the new length.
        b.putInt(16, b.capacity());
        int sum = 0;
        for (int i = 0; i < 56 + text.length; i++)
            sum += b.get(i) & 0xFF;
        // putInt without an index writes at the position, which is 56 + body length after the two
        // puts, so it fills the last four bytes.
        return b.putInt(sum).array();
    }

    private byte[] backup() throws Exception
    {
        // The chooser is given "backup" with no extension; the read below expects the dialog to
        // have written backup.bin.
        run(true, 0, dir.resolve("backup").toFile());
        return Files.readAllBytes(dir.resolve("backup.bin"));
    }

    @Test
    void backupWritesTheConfigurationToABinFileOnly() throws Exception
    {
        // Queued ahead of backup()'s file, so the first run is offered a .txt name, refuses it
        // with the one expected message, and then takes "backup". The second run saves inside
        // cfg.d, whose dot must not count as the file's extension.
        answers.add(dir.resolve("backup.txt").toFile());
        byte[] file = backup();
        Path folder = Files.createDirectory(dir.resolve("cfg.d"));
        run(true, 0, folder.resolve("backup").toFile());

        assertEquals(List.of(Resource.getString("ERROR_EXPECTED_BIN_FILE", "Excepted file of type *.bin")), shown);
        assertFalse(Files.exists(dir.resolve("backup.txt")));
        assertEquals("SDM-DOMAIN", new String(file, 0, 10));
        assertEquals("SDM-DOMAIN", new String(Files.readAllBytes(folder.resolve("backup.bin")), 0, 10));
        assertTrue(new String(file).contains("zonegroup handle=1 id=1001 name=\"Disks\" members=0x500605b0000b0000:8,9,10\n"));
    }

    @Test
    void restoreAndSmartRestoreTakeBackTheBackup() throws Exception
    {
        byte[] backup = backup();
        // The body runs from byte 56 to four bytes before the end, which leaves out the header and
        // the checksum.
        String body = new String(backup, 56, backup.length - 60);
        File changed = dir.resolve("changed.bin").toFile(), missing = dir.resolve("missing.bin").toFile();
        // Removes the Disks zone group line and rebuilds the length and checksum, so the file
        // still passes the checks.
        Files.write(changed.toPath(), rebuilt(backup, body.replaceAll("zonegroup handle=1 id=1001 .*\n", "")));

        run(false, 0, changed);
        assertFalse(hasDisks());
        // The first queued file does not exist, which gives the single not-found message; the
        // chooser is then given the untouched backup, which brings Disks back.
        run(false, 1, missing, dir.resolve("backup.bin").toFile());
        assertTrue(hasDisks());
        assertEquals(List.of(String.format(Resource.getString("FILE_NOT_FOUND_FORMAT", "%1$s is not found"), missing.getPath())), shown);
    }

    @Test
    void restoreRefusesFilesThatFailTheChecks() throws Exception
    {
        // Four bad files. In sum, the last checksum byte is flipped. The other three change byte
        // 0, byte 20 or byte 55 of the header and are then rebuilt, so only that field is wrong.
        byte[] backup = backup(), sum = rebuilt(backup, ""), signature = backup.clone(), version = backup.clone(), type = backup.clone();
        sum[sum.length - 1] ^= 1;
        signature[0] = 'X';
        version[20] = '9';
        type[55] = 0;
        File bad = dir.resolve("bad.bin").toFile();
        for (byte[] file : List.of(sum, rebuilt(signature, ""), rebuilt(version, ""), rebuilt(type, "")))
        {
            Files.write(bad.toPath(), file);
            run(false, 0, bad);
        }

        // Messages come in file order. The version case shows the confirm check box, whose text is
        // compared as the first element of what Resource.getResourceMnemonic returns.
        assertEquals(List.of(Resource.getString("ERROR_CONFIG_RESTORE_INVALID_FILE", "Invalid file structure"),
            Resource.getString("ERROR_CONFIG_RESTORE_INVALID_SIGNATURE", "Invalid file signature"),
            Resource.getResourceMnemonic(Resource.getString("CONFIRM_RESTORE_TEXT", "There is a mismatch in SDM-D version between backup file and server. Chec(k) to confirm restore process."))[0],
            Resource.getString("ERROR_CONFIG_RESTORE_INVALID_SDMTYPE", "Mismatch in SDM-TYPE between backup file and server.")), shown);
        // Every bad file has an empty body, so had any of them been restored, zone group 1001
        // would be gone.
        assertTrue(hasDisks());
    }
}
