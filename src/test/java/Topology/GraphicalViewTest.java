/*
 * Drives the graphical view dialog on the databases of a StandInDaemon session: each test logs in
 * as admin, opens the dialog through Gui.open with the session's Window as its
 * SdmDatabaseInterface, and afterwards resets the static drawing options, closes the dialog and
 * logs out. Helpers find toolbar icons by tool tip and drawn devices by SAS address, and dispatch
 * left-button mouse events either on the caller's thread or on the event thread. The class-level
 * timeout stops a test that hangs waiting on a dialog.
 */
package Topology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Observable;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import Dialogs.AttachedDevicesDialog;
import Dialogs.EndDevicePropertiesStatusDialog;
import Dialogs.EnvironmentalsConfigStatusDialog;
import Dialogs.ExpanderPropertiesDialog;
import Dialogs.GraphicalViewDialog;
import Dialogs.Gui;
import Dialogs.PhyCountersDialog;
import Dialogs.PhysSummaryDialog;
import Dialogs.SasDomainPropertiesDialog;
import Services.SdmDatabaseInterface;
import Services.SdmServer;
import Services.StandInDaemon;

/** Server > Graphical View: the topology drawing, its image, and a device's menu. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class GraphicalViewTest
{
    private static final long EXPANDER = 0x500605b0000b0000L, INITIATOR = 0x500605b000000010L;
    private static final long DISK1 = 0x5000c50000000101L, DISK3 = 0x5000c50000000103L;

    private SdmServer server;
    private GraphicalViewDialog view;

    /** Logs in and opens the graphical view as Server > Graphical View does. */
    @BeforeEach
    void open() throws Exception
    {
        server = StandInDaemon.login("admin", "admin");
        SdmDatabaseInterface dBases = StandInDaemon.window(server);
        view = Gui.open(() -> new GraphicalViewDialog(dBases, new Observable()), GraphicalViewDialog.class);
    }

    @AfterEach
    void close() throws Exception
    {
        // componentWidth and the other drawing options are static, so they are reset here or a
        // zoom in one test would carry into the next.
        TopologyDrawingOptions.resetValues();
        Gui.close(view);
        server.Logout();
    }

    /** The toolbar icon with this tool tip. */
    JLabel icon(String tip)
    {
        return Gui.find(view, JLabel.class).stream().filter(l -> tip.equals(l.getToolTipText())).findFirst().orElseThrow();
    }

    /** The drawn device with this SAS address. */
    ComponentDevice device(long sas)
    {
        return Gui.find(view, ComponentDevice.class).stream().filter(d -> d.m_Device.SasAddress == sas).findFirst().orElseThrow();
    }

    /** A left-button mouse event, dispatched on the caller's thread. */
    static void mouse(Component c, int id)
    {
        // Click count 1 at (1, 1); Component.dispatchEvent delivers the event at once on the
        // calling thread, without the event queue.
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }

    /** A click on the event thread, as the user's click. */
    static void click(Component c) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> mouse(c, MouseEvent.MOUSE_CLICKED));
    }

    @Test
    void topologyViewZoomsMovesResetsHighlightsAndLinks() throws Exception
    {
        // Tags and &nbsp; are stripped so the cell texts compare as plain text; the default data
        // draws 7 devices.
        String text = Gui.text(view).replaceAll("<[^>]*>|&nbsp;", "");
        assertTrue(text.contains("|SAS Switch|CoreSwitch|") && text.contains("|SAS Zoning Expander|500605b0000b0000|"), text);
        assertEquals(7, Gui.find(view, ComponentDevice.class).size());

        JComponent drawPane = (JComponent)device(EXPANDER).getParent();
        // Ten Zoom In clicks reach a width of 350 and one Zoom Out gives 340, a step of 10; Reset
        // returns the width to 250 and the scroll position to x 0.
        for (int i = 0; i < 10; i++)
            click(icon("Zoom In"));
        assertEquals(350, TopologyDrawingOptions.componentWidth);
        click(icon("Zoom Out"));
        assertEquals(340, TopologyDrawingOptions.componentWidth);
        click(icon("Move Left"));
        assertTrue(drawPane.getVisibleRect().x > 0);
        click(icon("Reset"));
        assertEquals(250, TopologyDrawingOptions.componentWidth);
        assertEquals(0, drawPane.getVisibleRect().x);

        // After the mouse is released over the initiator, DISK1 must share its background colour
        // and DISK3 must not.
        SwingUtilities.invokeAndWait(() -> mouse(device(INITIATOR), MouseEvent.MOUSE_RELEASED));
        assertEquals(device(INITIATOR).pnlDetails.getBackground(), device(DISK1).pnlDetails.getBackground());
        assertNotEquals(device(INITIATOR).pnlDetails.getBackground(), device(DISK3).pnlDetails.getBackground());

        JLabel domain = Gui.find(view, JLabel.class).stream().filter(l -> "Production - ".equals(l.getText())).findFirst().orElseThrow();
        // The click is dispatched on the test thread to the label's parent, not the label, and
        // must open the domain properties.
        SasDomainPropertiesDialog properties = Gui.open(() -> mouse(domain.getParent(), MouseEvent.MOUSE_CLICKED), SasDomainPropertiesDialog.class);
        assertTrue(Gui.text(properties).contains("Overlay Name|Production|"));
        // Another session renames the root switch; the open dialog shows the domain's new data.
        StandInDaemon.renameElsewhere("CoreSwitch", "RenamedCore", 0x500605b0000a0000L);
        // The rename reaches the open dialog through polling, so its text is checked every 100 ms
        // for up to 5 seconds.
        for (int i = 0; i < 50 && !Gui.text(properties).contains("|RenamedCore|"); i++)
            Thread.sleep(100);
        assertTrue(Gui.text(properties).contains("Root Expander|RenamedCore|"), Gui.text(properties));
        Gui.close(properties);

        // Domain Management must hide the view and leave isLaunchDeviceTab true.
        click(icon("Domain Management"));
        assertFalse(view.isShowing());
        assertTrue(view.isLaunchDeviceTab());
    }

    @Test
    void topologyImageIsSavedAsPngJpgGifOrBmpAndAnotherExtensionIsRefused() throws Exception
    {
        // Six names cover the four accepted formats, one refused extension and a name with no
        // extension.
        File dir = Files.createTempDirectory("topology").toFile();
        // A name without extension is saved as PNG, even in a folder whose name has a dot.
        new File(dir, "j57.dotted").mkdir();
        for (String name : new String[] { "t.png", "t.jpg", "t.gif", "t.bmp", "t.tiff", "j57.dotted/topo5" })
        {
            // Save opens a file chooser and blocks its thread until the chooser is approved, so it
            // is clicked on its own thread, joined before the file is read.
            Thread saving = new Thread(() -> mouse(icon("Save"), MouseEvent.MOUSE_CLICKED));
            JFileChooser chooser = Gui.find(Gui.open(saving, JDialog.class), JFileChooser.class).get(0);
            chooser.setSelectedFile(new File(dir, name));
            File file = new File(dir, name.endsWith("topo5") ? name + ".png" : name);
            if (name.endsWith("tiff"))
            {
                // For .tiff the approval is queued with invokeLater so the refusal dialog it opens
                // can be caught and closed; no file may be written.
                Window refused = Gui.open(() -> SwingUtilities.invokeLater(chooser::approveSelection), JDialog.class);
                assertTrue(Gui.text(refused).contains("Excepted image file type"));
                Gui.close(refused);
            }
            else
                SwingUtilities.invokeAndWait(chooser::approveSelection);
            saving.join();
            assertTrue(name.endsWith("tiff") ? !file.exists() : ImageIO.read(file).getWidth() > 0, name);
            // For topo5 the written file's actual format, detected by ImageIO from its content,
            // must be PNG.
            assertTrue(!name.endsWith("topo5") || ImageIO.getImageReaders(ImageIO.createImageInputStream(file)).next().getFormatName().equalsIgnoreCase("png"), name);
        }
    }

    @Test
    void deviceMenuOpensPropertiesEnvironmentalsAttachedDevicesPhysAndPhyCounters() throws Exception
    {
        // Each menu item is paired with the dialog class it opens and a row that dialog's text
        // must contain.
        String[][] items = {
            { "Properties", "|Product Id|SAS6-ZEXPANDER|" },
            { "Environmentals", "|<html>Non-Critical, 60&deg;C (140.0&deg;F)</html>|" },
            { "Attached Devices", "|SAS Target|DataDisk1|08|00|" },
            { "Phys", "|6.0 Gb/s|1|X|CoreSwitch|08|Switch|" },
            { "Phy Counters", "|10|257|31|6|2|" } };
        Class<?>[] dialogs = { ExpanderPropertiesDialog.class, EnvironmentalsConfigStatusDialog.class,
            AttachedDevicesDialog.class, PhysSummaryDialog.class, PhyCountersDialog.class };
        for (int i = 0; i < items.length; i++)
            assertTrue(menu(device(EXPANDER), items[i][0], dialogs[i]).contains(items[i][1]), items[i][0]);
        assertTrue(menu(device(DISK1), "Properties", EndDevicePropertiesStatusDialog.class).contains("|Capacity|300 GB|"));
    }

    /** Chooses the item of the device's right-click menu; the texts of the dialog it opens. */
    static String menu(ComponentDevice device, String item, Class<?> dialog) throws Exception
    {
        JMenuItem choice = Gui.find(device.popupMenu, JMenuItem.class).stream().filter(m -> item.equals(m.getText())).findFirst().orElseThrow();
        // asSubclass narrows the class to a Window type for Gui.open and throws ClassCastException
        // for a class that is not one.
        Window opened = Gui.open(choice::doClick, dialog.asSubclass(Window.class));
        String text = Gui.text(opened);
        Gui.close(opened);
        return text;
    }
}
