/*
 * Logs in, builds the Summary tab's panel from the session's server info and database window,
 * flattens it with Gui.text and checks that each expected fragment appears; the session is logged
 * out even when a check fails.
 */
package Dialogs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import Services.SdmServer;
import Services.StandInDaemon;

import org.junit.jupiter.api.Test;

/** The Summary tab shows the selected domain, its counts, active zone set and versions. */
class SummaryPanelTest
{
    @Test
    void summaryShowsTheStandInsDomain() throws Exception
    {
        SdmServer server = StandInDaemon.login("admin", "admin");
        try
        {
            String text = Gui.text(new SummaryPanel(server, server.GetServerInfo(), StandInDaemon.window(server)));

            // Fragments are matched as plain substrings, so their bars, padding and markup must
            // match the flattened text exactly.
            for (String shown : new String[] { "|Production|", "|hba0 500605b000000010|", "|Number of Expanders|2  |",
                    "|Number of End Devices|5  |", "HostsToDisks*", "|<html>3.2.0.0<br>", "|Administrator|" })
                assertTrue(text.contains(shown), shown + " in " + text);
        }
        finally
        {
            server.Logout();
        }
    }
}
