/*
 * Opens each dialog of a switch's SNMP/SMTP tab by clicking the tab's link, edits it as a user
 * would, applies it, and checks the result by opening the dialog again. A Swing Timer acts as the
 * user for message boxes: every 100 ms it records and dismisses option panes and closes finished
 * status dialogs, and the test threads wait on the recorded texts through await. Each test gets a
 * new admin login and a running timer from login, and logout stops the timer, disposes every
 * showing window and logs out. Dialogs are reached only through links, showing and dialog, and
 * fields are addressed by their index in layout order.
 */
package Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import SDM.SdmDeviceSNMPAgentDescriptor;
import Services.SdmServer;
import Services.SdmServerException;
import Services.StandInDaemon;
import Utils.Resource;
import Utils.StringUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A switch's SNMP/SMTP tab: each dialog is opened from the tab's link, filled in and
 * applied as a user would, against the stand-in, and read back by opening it again. Message boxes
 * are answered (a delete-all confirm is ticked only when confirm is set) and their texts kept.
 */
class SnmpSmtpTest
{
    /**
     * Expander address for every tab, dialog and direct server call in these tests.
     */
    private static final long SWITCH = 0x500605b0000a0000L;
    /**
     * Label text of the Done button, taken from the first element of getResourceMnemonic; a status
     * dialog is closed only once this text shows in it.
     */
    private static final String DONE = Resource.getResourceMnemonic(Resource.getString("BUTTON_DONE_TEXT", "Done"))[0];
    /**
     * Written by the timer on the event thread and read by the test thread, so a copy-on-write
     * list is used.
     */
    private final List<String> shown = new CopyOnWriteArrayList<>();
    /**
     * Set by the test thread and read by the timer on the event thread; volatile makes the change
     * visible there.
     */
    private volatile boolean confirm;
    /**
     * Every 100 ms on the event thread: a status dialog showing Done has its texts recorded and is
     * closed; for any other showing window, each option pane's message is recorded, using the
     * check box's text when the message is a check box.
     */
    private final Timer user = new Timer(100, e -> {
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof OperationsStatusDialog status && Gui.texts(status).contains(DONE))
            {
                shown.addAll(Gui.texts(status));
                status.closeOpt();
            }
            else if (w.isShowing())
                for (JOptionPane pane : Gui.find(w, JOptionPane.class))
                {
                    shown.add(pane.getMessage() instanceof JCheckBox box ? box.getText() : String.valueOf(pane.getMessage()));
                    // Only a check-box message with confirm set is ticked and answered with its
                    // first option; every other pane gets CLOSED_OPTION, which dismisses it as if
                    // closed, so a delete-all confirm is cancelled while confirm is false.
                    if (pane.getMessage() instanceof JCheckBox box && confirm)
                    {
                        box.doClick();
                        ((JButton)pane.getOptions()[0]).doClick();
                    }
                    else
                        pane.setValue(JOptionPane.CLOSED_OPTION);
                }
    });
    private SdmServer server;

    @BeforeEach
    void login() throws Exception
    {
        server = StandInDaemon.login("admin", "admin");
        // The timer starts only after login, so it never answers boxes from an earlier test's
        // session.
        user.start();
    }

    @AfterEach
    void logout()
    {
        // Stopped before windows are disposed, so the timer does not act on dialogs that are being
        // torn down.
        user.stop();
        for (Window w : Window.getWindows())
            if (w.isShowing())
                SwingUtilities.invokeLater(w::dispose);
        server.Logout();
    }

    /**
     * Checks the condition up to 100 times, 100 ms apart (about 10 s), then asserts it once more
     * so a timeout fails with "timed out".
     */
    static void await(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
            Thread.sleep(100);
        assertTrue(condition.getAsBoolean(), "timed out");
    }

    /** The hrefs of the links of the switch's SNMP/SMTP tab, as the Devices tab builds it; the link of href is clicked. */
    private List<Object> links(String href)
    {
        // A new tab is built from the session's window on each call, so its links match the rights
        // of the user who is logged in now.
        SNMPPanel tab = new SNMPPanel(StandInDaemon.window(server), StandInDaemon.window(server).expanders.FindExpander(SWITCH));
        tab.SetEntries();
        List<Object> hrefs = new ArrayList<>();
        for (PropertyPanelHyperlink link : Gui.find(tab, PropertyPanelHyperlink.class))
        {
            hrefs.add(link.GetHyperlinkObject());
            // Clicks only the link whose object equals href; links("") normally clicks nothing and
            // just returns the hrefs.
            if (link.GetHyperlinkObject().equals(href))
                link.ClickHyperlink();
        }
        return hrefs;
    }

    private static BaseDialog showing()
    {
        // Returns the first showing BaseDialog in window order, or null if none is showing.
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof BaseDialog d)
                return d;
        return null;
    }

    /** The dialog that the tab's link href opens, once shown. */
    @SuppressWarnings("unchecked")
    private <T> T dialog(String href) throws Exception
    {
        // The cast is unchecked: a dialog of another type than the caller expects throws
        // ClassCastException when the result is assigned.
        links(href);
        await(() -> showing() != null);
        return (T)showing();
    }

    /** The texts of the dialog's text fields, in layout order. */
    private static List<String> values(Component dialog)
    {
        return Gui.find(dialog, JTextComponent.class).stream().map(JTextComponent::getText).toList();
    }

    /** Types into the dialog's text field n (in layout order). */
    private static void type(Component dialog, int n, String text) throws Exception
    {
        // Looks the field up again by index on each call and sets it on the event thread, so the
        // dialog's change listeners run before the call returns.
        SwingUtilities.invokeAndWait(() -> Gui.find(dialog, JTextComponent.class).get(n).setText(text));
    }

    private static void click(AbstractButton button) throws Exception
    {
        SwingUtilities.invokeAndWait(button::doClick);
    }

    private static void close(Window dialog) throws Exception
    {
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    @Test
    void agentSecurityAppliesUserPasswordsAndPrivacyAfterTheRetypeChecks() throws Exception
    {
        SNMPAgentSecurityDialog d = dialog("agent_sec");
        SNMPAgentSecurityPanel p = Gui.find(d, SNMPAgentSecurityPanel.class).get(0);
        // Field 0 shows the agent's current user name.
        assertEquals("sdmadmin", values(d).get(0));

        // Fields: user, new user, retype; password, new, retype; privacy password, new, retype.
        type(d, 1, "snmpops");
        // Retype snmpopx differs from snmpops, so assign must raise the username mismatch box, the
        // first text in shown.
        type(d, 2, "snmpopx");
        type(d, 3, "snmp-pass");
        click(p.assignButton);
        await(() -> shown.size() == 1);
        type(d, 2, "snmpops");
        type(d, 4, "new-pass");
        // Retype new-pasx differs from new-pass, so assign raises the password mismatch box, the
        // second text in shown.
        type(d, 5, "new-pasx");
        click(p.assignButton);
        await(() -> shown.size() == 2);
        type(d, 5, "new-pass");
        // Index 1 of the second combo selects authentication with privacy, which is read back
        // after reopening; the privacy fields 6 to 8 are then filled with a matching pair.
        SwingUtilities.invokeAndWait(() -> Gui.find(d, JComboBox.class).get(1).setSelectedIndex(1));
        type(d, 6, "priv-pass");
        type(d, 7, "priv-new");
        type(d, 8, "priv-new");
        click(p.assignButton);
        // With every retype matching, assign closes the dialog and adds no further box, so shown
        // holds exactly the two mismatch texts.
        await(() -> !d.isShowing());

        assertEquals(List.of(Resource.getString("USERNAME_MISMATCH", "Mismatch between new username and retype username"),
                             Resource.getString("PASSWORD_MISMATCH", "Mismatch between new password and retype password")), shown);
        SNMPAgentSecurityDialog again = dialog("agent_sec");
        assertEquals("snmpops", values(again).get(0));
        assertEquals(Resource.getString("AUTH_WITH_PRIV", "Authentication with privacy"), Gui.find(again, JComboBox.class).get(1).getSelectedItem());
        close(again);
        // The new password is the agent's credential now: the community string is refused with the old one.
        SdmDeviceSNMPAgentDescriptor agent = server.getDeviceSNMPAgent(SWITCH);
        // The address and auth type are set on the descriptor read from the server before it is
        // sent back.
        agent.SasAddress = SWITCH;
        agent.SecurityFlagAuthType = 0;
        agent.AuthPassword = StringUtils.StringToByteArray("snmp-pass", 64);
        // The old password snmp-pass is refused with error code 127; new-pass is accepted and the
        // auth type of 0 is read back.
        assertEquals(127, assertThrows(SdmServerException.class, () -> server.setDeviceSNMPAgent(agent, 0)).GetErrorCode());
        agent.AuthPassword = StringUtils.StringToByteArray("new-pass", 64);
        server.setDeviceSNMPAgent(agent, 0);
        assertEquals(0, server.getDeviceSNMPAgent(SWITCH).SecurityFlagAuthType);
    }

    @Test
    void systemMibTakesStringsOfAtMost256Characters() throws Exception
    {
        SNMPMIBSettingsDialog d = dialog("mib_settings");
        SNMPMIBSettingsPanel p = Gui.find(d, SNMPMIBSettingsPanel.class).get(0);
        assertEquals(List.of("Storage Team", "CoreSwitch", "Rack 4, Room 101"), values(d));

        // 257 characters is one more than the 256 allowed, so assign must be disabled.
        type(d, 0, "x".repeat(257));
        assertFalse(p.assignButton.isEnabled());
        type(d, 0, "Ops Team");
        type(d, 2, "Rack 7");
        click(p.assignButton);
        await(() -> !d.isShowing());

        // Only fields 0 and 2 were edited, so field 1 keeps CoreSwitch.
        assertEquals(List.of("Ops Team", "CoreSwitch", "Rack 7"), values(dialog("mib_settings")));
    }

    @Test
    void trapAddressesMustBeIPv4() throws Exception
    {
        SNMPTrapIPDialog d = dialog("trap_ip");
        assertEquals(List.of("192.0.2.60", "192.0.2.61", "0.0.0.0", "0.0.0.0"), values(d));

        // Check box 2 goes with address field 2; 10.1.2 has only three parts and is not a valid
        // IPv4 address, so submit stays disabled.
        click(Gui.find(d, JCheckBox.class).get(2));
        type(d, 2, "10.1.2");
        assertFalse(d.submitButton.isEnabled());
        type(d, 2, "192.0.2.70");
        click(Gui.find(d, JCheckBox.class).get(1));
        click(d.submitButton);
        await(() -> !d.isShowing());

        assertEquals(List.of("192.0.2.60", "0.0.0.0", "192.0.2.70", "0.0.0.0"), values(dialog("trap_ip")));
    }

    @Test
    void smtpServerPortIsAtMost65535AndViewOnlyCloseSavesNothing() throws Exception
    {
        SMTPServerConfigDialog d = dialog("smtp_server");
        SMTPServerConfigPanel p = Gui.find(d, SMTPServerConfigPanel.class).get(0);
        // Fields: address, name, port, source address, subject prefix, login, password.
        assertEquals(List.of("192.0.2.25", "mail.example.com", "25", "sdm-core@example.com", "[CORE]", "sdmcore", "mail-pass"), values(d));

        // 70000 is above 65535, so assign must be disabled until the port is set to 2525.
        type(d, 2, "70000");
        assertFalse(p.assignButton.isEnabled());
        type(d, 2, "2525");
        type(d, 1, "smtp.example.com");
        type(d, 6, "pw-2");
        click(p.assignButton);
        await(() -> !d.isShowing());

        assertEquals(List.of("192.0.2.25", "smtp.example.com", "2525", "sdm-core@example.com", "[CORE]", "sdmcore", "pw-2"), values(dialog("smtp_server")));

        // A view-only user's edit is neither asked about nor saved on Close.
        close(showing());
        server.Logout();
        server = StandInDaemon.login("guest", "guest");
        SMTPServerConfigDialog viewed = dialog("smtp_server");
        type(viewed, 2, "2626");
        click(Gui.find(viewed, SMTPServerConfigPanel.class).get(0).doneButton);
        await(() -> !viewed.isShowing());
        // shown is still empty, so Close after the guest's edit raised no box.
        assertEquals(List.of(), shown);
        // The port reads back as 25, not the guest's 2626.
        assertEquals("25", values(dialog("smtp_server")).get(2));
    }

    @Test
    void targetEmailNeedsAFlagAndAUniqueNonBlankAddress() throws Exception
    {
        SMTPCreateModifyTargetEmailDialog d = dialog("Create_Modify_Target_email");
        SMTPCreateModifyTargetEmailPanel p = Gui.find(d, SMTPCreateModifyTargetEmailPanel.class).get(0);
        JComboBox<?> addresses = Gui.find(d, JComboBox.class).get(0);
        List<JCheckBox> flags = Gui.find(d, JCheckBox.class);
        assertEquals(5, flags.size());

        // The address is already in the list, so assign stays disabled.
        type(d, 0, "oncall@example.com");
        assertFalse(p.assignButton.isEnabled());
        type(d, 0, "noc@example.com");
        for (JCheckBox flag : flags)
            click(flag);
        // After the flags are toggled assign is still disabled; it is enabled only after flags 2
        // and 3 are clicked again.
        assertFalse(p.assignButton.isEnabled());
        click(flags.get(2));
        click(flags.get(3));
        click(p.assignButton);
        // A create adds the entry to the address combo, so the wait ends once it holds four items.
        await(() -> addresses.getItemCount() == 4);
        SwingUtilities.invokeAndWait(() -> addresses.setSelectedIndex(3));
        // A blank address disables assign.
        type(d, 0, "");
        assertFalse(p.assignButton.isEnabled());
        type(d, 0, "noc-team@example.com");
        click(flags.get(0));
        click(p.assignButton);
        // A modify replaces item 3 in place, so the wait ends once that item holds the new
        // address.
        await(() -> "noc-team@example.com".equals(addresses.getItemAt(3)));
        // Reselecting item 3 reloads its flags into the check boxes, which are read below.
        SwingUtilities.invokeAndWait(() -> addresses.setSelectedIndex(3));

        assertEquals(List.of(Resource.getString("TARGET_EMAIL_CREATE_SUCCESS", "Target email address created successfully"),
                             Resource.getString("TARGET_EMAIL_MODIFY_SUCCESS", "Target email address modified successfully")), shown);
        assertEquals(List.of(true, false, true, true, false), flags.stream().map(JCheckBox::isSelected).toList());
    }

    @Test
    void deletingEveryTargetEmailNeedsTheConfirm() throws Exception
    {
        SMTPViewDeleteTargetEmailDialog d = dialog("View_Delete_Target_email");
        List<String> texts = Gui.texts(d);
        // Addresses and their flags are shown with three leading spaces.
        assertTrue(texts.contains("   oncall@example.com") && texts.contains("   Environmental critical, Environmental warning"), texts.toString());

        click(Gui.find(d, JButton.class).stream().filter(b -> b.getText().equals("Select All")).findFirst().get());
        click(d.submitButton);
        // Cancelled: the dialog reads the two addresses again, none ticked.
        await(() -> shown.size() == 1 && Gui.find(d, JCheckBox.class).stream().filter(b -> !b.isSelected()).count() == 2);
        // From here the timer ticks the confirm box and accepts, so the delete goes through and
        // the dialog closes.
        confirm = true;
        click(Gui.find(d, JButton.class).stream().filter(b -> b.getText().equals("Select All")).findFirst().get());
        click(d.submitButton);
        await(() -> !d.isShowing());

        // The first recorded text is the confirm box's label; the deleted address turns up later
        // in the texts of the status dialog.
        assertEquals(Resource.getResourceMnemonic(Resource.getString("DELETE_ALL_EMAILS_CONFIRM_TEXT", "Chec(k) to confirm delete all"))[0], shown.get(0));
        assertTrue(String.join("\n", shown).contains("oncall@example.com"), shown.toString());
        // Opened again, the dialog has no address check boxes left.
        assertEquals(0, Gui.find(dialog("View_Delete_Target_email"), JCheckBox.class).size());
    }

    @Test
    void viewOnlyUserSeesTheSettingsWithoutApply() throws Exception
    {
        server.Logout();
        server = StandInDaemon.login("guest", "guest");

        // A view-only session's tab has no link to create or modify a target email.
        assertFalse(links("").contains("Create_Modify_Target_email"));
        for (String[] job : new String[][] { { "agent_sec", "sdmadmin" }, { "mib_settings", "Storage Team" }, { "trap_ip", "192.0.2.60" },
                                             { "smtp_server", "mail.example.com" }, { "View_Delete_Target_email", "   oncall@example.com" } })
        {
            BaseDialog d = dialog(job[0]);
            assertTrue(Gui.texts(d).contains(job[1]), job[0]);
            // Each dialog shows its current value but no visible submit button.
            assertTrue(Gui.find(d, SubmitButton.class).stream().noneMatch(Component::isVisible), job[0]);
            close(d);
        }
    }
}
