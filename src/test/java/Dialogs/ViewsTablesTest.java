/*
 * Each test logs in fresh, fills one Views panel or dialog from a copy of the session's expander
 * or alias database, flattens it with Gui.text and looks for expected rows. The dialog test reads
 * the modal dialog's text and closes it before asserting, so a failed check leaves no window open.
 * The class-level timeout runs each test on a separate thread and fails it after 60 seconds.
 */
package Dialogs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import Services.SdmServer;
import Services.StandInDaemon;

/** Views tab: the end device, alias and invalid table-to-table link tables. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ViewsTablesTest
{
    private SdmServer server;

    @BeforeEach
    void logIn() throws Exception
    {
        server = StandInDaemon.login("admin", "admin");
    }

    @AfterEach
    void logOut()
    {
        server.Logout();
    }

    @Test
    void endDeviceTableShowsAttachedExpanderAndPhys() throws Exception
    {
        EndDeviceTablePanel panel = new EndDeviceTablePanel();
        panel.SetEntries(server.copyExpanderDatabase());
        String text = Gui.text(panel.propertyPanel);
        assertTrue(text.contains("|5000c50000000103|00|CoreSwitch|16|"), text);
        assertTrue(text.contains("|DataDisk1|00|500605b0000b0000|08|"), text);
        assertTrue(text.contains("|500605b000000010|00-01-02-03|CoreSwitch|00-01-02-03|"), text);
    }

    @Test
    void aliasTableShowsTheAliases() throws Exception
    {
        AliasTablePanel panel = new AliasTablePanel();
        panel.SetEntries(server, server.copyAliasDatabase(), null);
        String text = Gui.text(panel.propertyPanel);
        // endsWith ties this alias row to the end of the flattened table, not to any place in it.
        assertTrue(text.endsWith("|500605b0000a0000|CoreSwitch|5000c50000000101|DataDisk1|"), text);
    }

    @Test
    void invalidTableToTableLinksComeFromFunction69() throws Exception
    {
        InvalidTtoTLinkDialog dialog = Gui.open(() -> new InvalidTtoTLinkDialog(server, server.copyAliasDatabase()), InvalidTtoTLinkDialog.class);
        String text = Gui.text(dialog);
        Gui.close(dialog);
        assertTrue(text.contains("|Child Phy|CoreSwitch|08|500605b0000b0000|00|CoreSwitch|09|500605b0000b0000|01|"), text);
    }
}
