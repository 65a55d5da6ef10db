package Services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** Job 1 (log in): the session modes the stand-in's users get, and a refused password. */
class SessionTest
{
    @Test
    void fullAccessUserLogsInAsAdministrator() throws Exception
    {
        SdmServer server = StandInDaemon.login("admin", "admin");
        try
        {
            assertEquals(1, server.Mode);
            assertEquals("Production", Utils.StringUtils.ByteArrayToString(server.CopyDomainDatabase().GetDomainInfo(1).Name));
        }
        finally
        {
            server.Logout();
        }
    }

    @Test
    void wrongPasswordIsRefused() throws Exception
    {
        StandInDaemon.start();
        SdmServer server = new SdmServer();

        SdmServerException e = assertThrows(SdmServerException.class, () -> server.Login("localhost", "admin", "wrong"));

        assertEquals(26, e.GetErrorCode());
        assertEquals(0, server.Mode);
    }
}
