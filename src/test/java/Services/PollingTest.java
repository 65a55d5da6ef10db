/*
 * Each test opens a guest session and watches the alias its window reports for the switch while
 * StandInDaemon.renameElsewhere changes it from outside the session. The waits check the window in
 * 100 ms steps rather than sleeping a fixed time.
 */
package Services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PRITETIX.PritetixFunctionResult;

import org.junit.jupiter.api.Test;

/**
 * Refresh, select overlay and background polling: a change another session makes reaches the
 * window.
 */
class PollingTest
{
    private static final long SWITCH = 0x500605b0000a0000L;

    /** A second session on the same stand-in, as another GUI would open, that renames the switch. */
    @Test
    void backgroundPollingBringsAnotherSessionsChange() throws Exception
    {
        SdmServer server = StandInDaemon.login("guest", "guest");
        try
        {
            // The rename is made outside this session, so only background polling can carry it to
            // the window, within 50 waits (5 seconds).
            StandInDaemon.renameElsewhere("CoreSwitch", "PolledSwitch", SWITCH);

            StandInDaemon.Window window = StandInDaemon.window(server);
            for (int i = 0; i < 50 && !"PolledSwitch".equals(window.getAliasDatabase().GetAliasName(SWITCH)); i++)
                Thread.sleep(100);
            assertEquals("PolledSwitch", window.getAliasDatabase().GetAliasName(SWITCH));
        }
        finally
        {
            server.Logout();
        }
    }

    @Test
    void pollingResumesAfterASelectionTheServerRefuses() throws Exception
    {
        SdmServer server = StandInDaemon.login("guest", "guest");
        SdmServer other = StandInDaemon.login("admin", "admin");
        try
        {
            Thread reset = new Thread(() -> {
                try
                {
                    // A reset from the other session takes the switch away; a selection made
                    // during it is refused with EXPANDER_NOT_FOUND.
                    other.ResetExpander(SWITCH, null);
                }
                catch (Exception e)
                {
                }
            });
            reset.start();
            Thread.sleep(1500);
            assertEquals(PritetixFunctionResult.EXPANDER_NOT_FOUND, assertThrows(SdmServerException.class, () -> server.SelectDomain(1, true, false)).GetErrorCode());
            reset.join();
            StandInDaemon.renameElsewhere("CoreSwitch", "ResumedSwitch", SWITCH);

            StandInDaemon.Window window = StandInDaemon.window(server);
            // Up to 150 waits (15 seconds) for polling to resume after the refused selection and
            // bring the rename.
            for (int i = 0; i < 150 && !"ResumedSwitch".equals(window.getAliasDatabase().GetAliasName(SWITCH)); i++)
                Thread.sleep(100);
            assertEquals("ResumedSwitch", window.getAliasDatabase().GetAliasName(SWITCH));
        }
        finally
        {
            other.Logout();
            server.Logout();
        }
    }

    @Test
    void refreshReloadsWhilePollingIsSuspended() throws Exception
    {
        SdmServer server = StandInDaemon.login("guest", "guest");
        try
        {
            // With background polling suspended, the explicit Poll is what loads the rename, and
            // the rising notification count shows the window was told.
            server.SuspendPolling();
            StandInDaemon.Window window = StandInDaemon.window(server);
            int before = window.notifications;
            StandInDaemon.renameElsewhere("CoreSwitch", "RefreshedSwitch", SWITCH);

            server.Poll();

            assertTrue(window.notifications > before);
            assertEquals("RefreshedSwitch", window.getAliasDatabase().GetAliasName(SWITCH));
        }
        finally
        {
            server.Logout();
        }
    }
}
