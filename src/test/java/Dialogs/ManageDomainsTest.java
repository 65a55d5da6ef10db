/*
 * Exercises the domain management panels, the remove dialog and the server calls behind them. Each
 * test runs in its own session through as, which logs in with the user name as password and always
 * logs out. One Swing timer, started for the class, answers dialogs: a dialog with a file chooser
 * saves to saveTo, and any other with an option pane has its message added to shown and is
 * disposed. Tests edit panel fields, call PerformPanelOperation, then reread the domain database
 * or access point list from the server. The guest session must get read-only panels.
 */
package Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import SDM.SdmGetAccessPointDescriptor;
import Services.DomainDatabase;
import Services.SdmServer;
import Services.SdmServerException;
import Services.StandInDaemon;
import Utils.DialogFocusAdapter;
import Utils.StringUtils;

/** Server > Manage Domains through their panels, as admin and as a view-only user. */
class ManageDomainsTest
{
    /**
     * Owner handed to the panels: changes go unreported and no focus adapter is given.
     */
    static final PropertyPanelChangeInterface CHANGES = new PropertyPanelChangeInterface()
    {
        public void ItemChanged()
        {
        }

        public DialogFocusAdapter GetDialogFocusAdapter()
        {
            return null;
        }
    };

    /**
     * Where an open file chooser saves; every other message box is closed as it opens, and its
     * message is kept in shown.
     */
    static volatile File saveTo;
    static final List<Object> shown = new CopyOnWriteArrayList<>();
    private static Timer answering;

    /**
     * The null check under the class lock means a call while a timer already runs starts no second
     * one.
     */
    @BeforeAll
    static synchronized void answerDialogs()
    {
        if (answering != null)
            return;
        // Runs every 200 ms on the event thread. A dialog with a chooser takes the chooser branch
        // even if it also holds an option pane, and a pane's message object is kept as is, not as
        // text.
        answering = new Timer(200, e -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && !Gui.find((JDialog)w, JFileChooser.class).isEmpty())
                {
                    Gui.find((JDialog)w, JFileChooser.class).get(0).setSelectedFile(saveTo);
                    Gui.find((JDialog)w, JFileChooser.class).get(0).approveSelection();
                }
                else if (w instanceof JDialog && w.isShowing() && !Gui.find((JDialog)w, JOptionPane.class).isEmpty())
                {
                    shown.add(Gui.find((JDialog)w, JOptionPane.class).get(0).getMessage());
                    w.dispose();
                }
        });
        answering.start();
    }

    @AfterAll
    static synchronized void stopAnswering()
    {
        // Cleared so a later answerDialogs starts a new timer.
        answering.stop();
        answering = null;
    }

    interface Job
    {
        void run(SdmServer server) throws Exception;
    }

    /** Runs a job logged in (password = user name) to the freshly loaded stand-in, then logs out. */
    static void as(String user, Job job) throws Exception
    {
        SdmServer server = StandInDaemon.login(user, user);
        try
        {
            job.run(server);
        }
        finally
        {
            server.Logout();
        }
    }

    static DomainDatabase domains(SdmServer server) throws Exception
    {
        // Refreshes the server's domain database before copying it, so checks see the result of
        // the operation just run.
        server.GetDomainDatabase();
        return server.CopyDomainDatabase();
    }

    static List<String> addresses(SdmServer server) throws Exception
    {
        List<String> out = new ArrayList<>();
        for (SdmGetAccessPointDescriptor d : server.getAccessPointList().Descriptors)
            out.add(StringUtils.ByteArrayToString(d.IpAddress));
        return out;
    }

    @Test
    void accessPointsPanelDisablesADomain() throws Exception
    {
        as("admin", server -> {
            DomainAccessPointsPanel panel = new DomainAccessPointsPanel();
            panel.SetEntries(server, server.CopyDomainDatabase(), CHANGES);
            // Clearing the second check box must leave domain 1 disabled once the operation is
            // applied.
            Gui.find(panel.GetContentPanel(), PropertyPanelCheckBox.class).get(1).SetState(false, false);
            assertTrue(panel.IsChanged());
            panel.PerformPanelOperation();
            assertFalse(domains(server).Domains[1].Enable);
        });
    }

    @Test
    void overlaysPanelRenamesRebindsAndDeletes() throws Exception
    {
        as("admin", server -> {
            DomainDatabase db = server.CopyDomainDatabase();
            DomainOverlaysPanel panel = new DomainOverlaysPanel();
            panel.SetEntries(server, db, CHANGES);
            List<PropertyPanelTextField> names = Gui.find(panel.GetContentPanel(), PropertyPanelTextField.class);
            List<PropertyPanelComboBox.AccessPointsComboBox> points = Gui.find(panel.GetContentPanel(), PropertyPanelComboBox.AccessPointsComboBox.class);

            // Naming the third overlay "Lab" makes the panel invalid. With "Archive" instead,
            // binding it to domain 1's access point is invalid too.
            names.get(2).GetTextField().setText("Lab");
            assertFalse(panel.IsValid());
            names.get(2).GetTextField().setText("Archive");
            points.get(2).SetSelectedItem(db.Domains[1]);
            assertFalse(panel.IsValid());

            // Valid again once the first overlay is "Prod_1" and the second is bound to domain 2's
            // access point. After the second check box is ticked and the operation runs, two
            // domains must remain, the second on 192.0.2.20.
            names.get(0).GetTextField().setText("Prod_1");
            points.get(1).SetSelectedItem(db.Domains[2]);
            assertTrue(panel.IsValid());
            Gui.find(panel.GetContentPanel(), PropertyPanelCheckBox.class).get(1).SetState(true, false);
            panel.PerformPanelOperation();

            db = domains(server);
            assertEquals(2, db.Domains.length);
            assertEquals("Prod_1", StringUtils.ByteArrayToString(db.Domains[0].Name));
            assertEquals("192.0.2.20", db.Domains[1].AccessPoint);
        });
    }

    @Test
    void addedAccessPointIsListed() throws Exception
    {
        as("admin", server -> {
            // The field checks its text: "9bad-host." is rejected and a dotted address accepted.
            PropertyPanelTextField.IPOctetsAddressTextField address = new PropertyPanelTextField.IPOctetsAddressTextField(null, CHANGES);
            address.SetText("9bad-host.");
            assertFalse(address.IsValid());
            address.SetText("192.0.2.40");
            assertTrue(address.IsValid());

            server.DomainAccessAdd(address.GetText());
            // Adding the same address again must throw SdmServerException with error code 58.
            assertEquals(58, assertThrows(SdmServerException.class, () -> server.DomainAccessAdd("192.0.2.40")).GetErrorCode());
            assertTrue(addresses(server).contains("192.0.2.40"));
            // The new address must appear as the fourth domain's access point.
            assertEquals("192.0.2.40", domains(server).Domains[3].AccessPoint);
        });
    }

    @Test
    void removeRefusesAnEnabledDomain() throws Exception
    {
        as("admin", server -> {
            RemoveDomainAccessPointsPanel panel = new RemoveDomainAccessPointsPanel();
            panel.SetEntries(server, server.CopyDomainDatabase(), CHANGES);
            Gui.find(panel.GetContentPanel(), PropertyPanelCheckBox.class).get(0).SetState(true, false);
            assertEquals(56, server.DomainAccessRemoveByIP("192.0.2.20").FunctionResult);
            panel.PerformPanelOperation();
            assertTrue(addresses(server).contains("192.0.2.20"));

            server.SetServiceEnable(2, "Lab", false);
            panel.PerformPanelOperation();
            assertFalse(addresses(server).contains("192.0.2.20"));
            assertEquals(0, domains(server).Domains[1].Id);
        });
    }

    @Test
    void removeTakesTheTickedAddressAfterAnotherSessionAddedOne() throws Exception
    {
        as("admin", server -> {
            server.SetServiceEnable(2, "Lab", false);
            // The dialog is modal, so its constructor runs on its own thread, and Gui.open waits
            // for the window to show.
            Thread opener = new Thread(() -> new RemoveDomainAccessPointsDialog(server, server.CopyDomainDatabase()));
            RemoveDomainAccessPointsDialog dialog = Gui.open(opener, RemoveDomainAccessPointsDialog.class);
            try
            {
                SdmServer other = new SdmServer();
                other.Login("localhost", "admin", "admin");
                other.DomainAccessAdd("192.0.2.40");
                other.Logout();

                JCheckBox first = Gui.first(dialog.getContentPane(), JCheckBox.class);
                SwingUtilities.invokeAndWait(first::doClick);
                SwingUtilities.invokeAndWait(Gui.first(dialog.getContentPane(), SubmitButton.class)::doClick);
                // Gives the constructor thread up to 10 seconds to return after the submit.
                opener.join(10000);
                assertEquals(List.of("192.0.2.30", "192.0.2.40"), addresses(server));
            }
            finally
            {
                Gui.close(dialog);
            }
        });
    }

    @Test
    void autoBindingBindsTheUnboundOverlay() throws Exception
    {
        as("admin", server -> {
            // After auto-binding, the third domain must be bound to 192.0.2.30.
            server.AutoBindDatabases();
            assertEquals("192.0.2.30", domains(server).Domains[2].AccessPoint);
        });
    }

    @Test
    void conflictsPanelListsTheConflict() throws Exception
    {
        as("admin", server -> {
            DomainConflictsPanel panel = new DomainConflictsPanel();
            panel.SetEntries(server, server.CopyDomainDatabase(), CHANGES);
            List<String> texts = new ArrayList<>();
            for (JLabel label : Gui.find(panel.GetContentPanel(), JLabel.class))
                texts.add(label.getText());
            // The panel's labels must include both Archive and OldDisk.
            assertTrue(texts.contains("Archive") && texts.contains("OldDisk"), texts.toString());
        });
    }

    @Test
    void viewOnlyUserGetsReadOnlyPanels() throws Exception
    {
        // The guest session must see no editable name fields on the overlays panel and only
        // disabled check boxes on the access points panel.
        as("guest", server -> {
            DomainOverlaysPanel overlays = new DomainOverlaysPanel();
            overlays.SetEntries(server, server.CopyDomainDatabase(), CHANGES);
            assertTrue(Gui.find(overlays.GetContentPanel(), PropertyPanelTextField.class).isEmpty());
            DomainAccessPointsPanel points = new DomainAccessPointsPanel();
            points.SetEntries(server, server.CopyDomainDatabase(), CHANGES);
            for (PropertyPanelCheckBox box : Gui.find(points.GetContentPanel(), PropertyPanelCheckBox.class))
                assertFalse(box.GetEnable());
        });
    }
}
