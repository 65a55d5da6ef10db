/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): login and daemon information.
 */
package sdmd;

import Auth.AuthUtils;
import SDM.SdmGetDaemonInfo;
import SDM.SdmLoginAuthenticate;
import SDM.SdmLoginChallenge;

import java.security.SecureRandom;
import java.util.Arrays;

final class SessionFunctions
{
    private SessionFunctions()
    {
    }

    static void register(SdmdStandIn daemon)
    {
        daemon.register(42, SessionFunctions::loginChallenge);
        daemon.register(43, SessionFunctions::loginAuthenticate);
        daemon.register(40, SessionFunctions::daemonInfo);
    }

    /** Function 42 (and 44): remembers the user and nonce, and issues a fresh challenge. */
    static void loginChallenge(Session s, Request r) throws Exception
    {
        s.user = r.text(0);
        s.nonce = r.bytes(1);
        s.challenge = new byte[AuthUtils.CHALLENGE_LENGTH];
        new SecureRandom().nextBytes(s.challenge);
        if (!s.state().users.containsKey(s.user))
        {
            s.reply(r, 26);
            return;
        }
        SdmLoginChallenge msg = new SdmLoginChallenge(s.user);
        msg.GetResponseOperands();
        msg.Challenge = s.challenge.clone();
        s.reply(r, msg);
    }

    /** The response a client holding this digest computes for the session's challenge. */
    static boolean matches(Session s, byte[] response, byte[] digest, byte[] plain) throws Exception
    {
        return Arrays.equals(response, AuthUtils.GenerateAuthentication(plain, s.nonce, digest));
    }

    /** Function 43: the response must be the one the user's stored digest gives. */
    static void loginAuthenticate(Session s, Request r) throws Exception
    {
        State.User user = s.user == null ? null : s.state().users.get(s.user);
        if (user == null || s.challenge == null || !matches(s, r.bytes(0), user.digest, s.challenge))
        {
            s.accessLevel = -1;
            s.reply(r, 26);
            return;
        }
        s.accessLevel = user.level;
        SdmLoginAuthenticate msg = new SdmLoginAuthenticate(new byte[16], s.challenge, s.nonce);
        msg.GetResponseOperands();
        msg.AccessLevel = (byte)user.level;
        s.reply(r, msg);
    }

    /** Function 40. */
    static void daemonInfo(Session s, Request r) throws Exception
    {
        SdmGetDaemonInfo msg = new SdmGetDaemonInfo();
        msg.GetResponseOperands();
        Session.put(msg.Version, s.state().version);
        Session.put(msg.OpSystemName, s.state().osName);
        Session.put(msg.OpSystemVersion, s.state().osVersion);
        s.reply(r, msg);
    }
}
