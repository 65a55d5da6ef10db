/*
 * Each test logs in through StandInDaemon and drives one expander operation on CORE through
 * SdmServer, logging out in finally. States are checked on the database copy taken after a Poll.
 */
package Services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import PRITETIX.PritetixFunctionResult;

import SDM.SdmOperationAbortException;
import SDM.SdmResetInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Phy operations, reset and device log through SdmServer against the stand-in's domain. */
class ExpanderOperationsTest
{
    private static final long CORE = 0x500605b0000a0000L;

    @Test
    void disabledPhyShowsDisabledAfterPollingAndResetEnablesIt() throws Exception
    {
        SdmServer server = StandInDaemon.login("admin", "admin");
        try
        {
            // Phy 16 is disabled and then reset; a Poll follows each step so the copy shows the
            // phy's new state.
            server.PhyOperation(CORE, (byte)16, false);
            server.Poll();
            assertFalse(server.copyExpanderDatabase().FindExpander(CORE).PhyDbase.Phys[16].IsEnabled());

            server.ResetPhy(CORE, (byte)16);
            server.Poll();
            assertTrue(server.copyExpanderDatabase().FindExpander(CORE).PhyDbase.Phys[16].IsEnabled());
        }
        finally
        {
            server.Logout();
        }
    }

    @Test
    void resetSwitchIsAwayAndAnswersAgain() throws Exception
    {
        SdmServer server = StandInDaemon.login("admin", "admin");
        SdmServer other = StandInDaemon.login("guest", "guest");
        try
        {
            List<Integer> messages = new ArrayList<>();
            // The reset runs on its own thread because ResetExpander does not return until it
            // ends; -1 records a failure so the message check catches it.
            Thread reset = new Thread(() -> {
                try
                {
                    server.ResetExpander(CORE, new SdmResetInterface() {
                        public void SetMessage(int id) { messages.add(id); }
                        public void SetElapsedTime(int seconds) throws SdmOperationAbortException { }
                    });
                }
                catch (Exception e)
                {
                    messages.add(-1);
                }
            });
            reset.start();
            // 1.5 seconds lets the reset begin; while it runs, the second session's Poll fails
            // with EXPANDER_NOT_FOUND.
            Thread.sleep(1500);
            assertEquals(PritetixFunctionResult.EXPANDER_NOT_FOUND, assertThrows(SdmServerException.class, other::Poll).GetErrorCode());

            // join makes the thread's writes to messages visible here; the list must hold exactly
            // the in-progress and wait messages in that order.
            reset.join();
            assertEquals(List.of(SdmResetInterface.RESET_IN_PROGRESS, SdmResetInterface.RESET_WAIT), messages);
            other.Poll();
            assertNotNull(other.copyExpanderDatabase().FindExpander(CORE));
        }
        finally
        {
            other.Logout();
            server.Logout();
        }
    }

    @Test
    void deviceLogIsReadInPagesWhole() throws Exception
    {
        SdmServer server = StandInDaemon.login("admin", "admin");
        try
        {
            // The whole log is expected as one string: over 512 characters, from the boot line
            // through the end-of-log line.
            String log = server.getAllDeviceLog(CORE);
            assertTrue(log.length() > 512, log);
            assertTrue(log.startsWith("0000:00:00 boot: firmware 02.01.00.07"), log);
            assertTrue(log.endsWith("0006:10:30 end of log"), log);
        }
        finally
        {
            server.Logout();
        }
    }
}
