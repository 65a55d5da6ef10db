package Dialogs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import Services.SdmServer;
import Services.StandInDaemon;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 19: the Summary tab shows the selected domain, its counts, active zone set and versions. */
class SummaryPanelTest
{
    @Test
    void summaryShowsTheStandInsDomain() throws Exception
    {
        SdmServer server = StandInDaemon.login("admin", "admin");
        try
        {
            StandInDaemon.Window window = StandInDaemon.window(server);
            List<String> texts = StandInDaemon.texts(new SummaryPanel(server, server.GetServerInfo(), window));

            assertTrue(texts.contains("Production"), texts.toString());
            assertTrue(texts.contains("hba0 500605b000000010"), texts.toString());
            assertTrue(texts.contains("2") && texts.contains("5"), texts.toString());
            assertTrue(texts.stream().anyMatch(t -> t.contains("HostsToDisks")), texts.toString());
            assertTrue(texts.stream().anyMatch(t -> t.contains("3.2.0.0")), texts.toString());
            assertTrue(texts.contains("Administrator"), texts.toString());
        }
        finally
        {
            server.Logout();
        }
    }
}
