/*
 * Stand-in for the SAS domain manager daemon (see SdmdStandIn): login, password change and daemon
 * information.
 */
package sdmd;

import Auth.AuthUtils;
import PRITETIX.PritetixFunction;
import SDM.SdmGetDaemonInfo;
import SDM.SdmLoginAuthenticate;
import SDM.SdmLoginChallenge;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class SessionFunctions
{
    private SessionFunctions()
    {
    }

    static void register(SdmdStandIn daemon)
    {
        daemon.register(PritetixFunction.LOGIN_CHALLENGE, SessionFunctions::loginChallenge);
        daemon.register(PritetixFunction.LOGIN_AUTHENTICATE, SessionFunctions::loginAuthenticate);
        daemon.register(PritetixFunction.GET_DAEMON_INFO, SessionFunctions::daemonInfo);
        daemon.register(PritetixFunction.CHANGE_PASSWORD_CHALLENGE, SessionFunctions::loginChallenge);
        daemon.register(PritetixFunction.CHANGE_PASSWORD_AUTHENTICATE, SessionFunctions::changePassword);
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

    /**
     * The decrypting side of AuthUtils.GenerateAuthentication: the DES key and IV come from the
     * digest and the nonce as the client derives them. Null when the padding shows a wrong key.
     */
    static byte[] decrypt(byte[] response, byte[] digest, byte[] nonce) throws Exception
    {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] h = md5.digest(nonce);
        int count = 0, factor = 1;
        for (int i = 8; i < 16; i++)
        {
            count = (count + factor * (h[i] & 0xff)) % 8999;
            factor = factor * 256 % 8999;
        }
        byte[] m = md5.digest(ByteBuffer.allocate(24).put(digest).put(h, 0, 8).array());
        for (int i = 1; i < count + 1000; i++)
            m = md5.digest(m);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(m, 0, 8, "DES"), new IvParameterSpec(m, 8, 8));
        try
        {
            return cipher.doFinal(response);
        }
        catch (GeneralSecurityException e)
        {
            return null;
        }
    }

    /**
     * Function 45: the response holds challenge, new digest and new length, encrypted with the key
     * of a full-access user's digest; the new digest is stored for the user named by function 44.
     */
    static void changePassword(Session s, Request r) throws Exception
    {
        State.User user = s.user == null ? null : s.state().users.get(s.user);
        byte[] plain = null;
        for (State.User admin : s.state().users.values())
            if (admin.level == 0 && plain == null && s.challenge != null)
                plain = decrypt(r.bytes(0), admin.digest, s.nonce);
        if (user == null || plain == null || plain.length != 33 || !Arrays.equals(Arrays.copyOf(plain, 16), s.challenge))
        {
            s.reply(r, 26);
            return;
        }
        if (plain[32] < AuthUtils.PASSWORD_MIN_LENGTH || plain[32] > AuthUtils.PASSWORD_LENGTH)
        {
            s.reply(r, 28);
            return;
        }
        user.digest = Arrays.copyOfRange(plain, 16, 32);
        s.challenge = null;
        SettingsFunctions.log(s.state(), 255, 1, "Password of user " + user.name + " changed");
        s.reply(r, 0);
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
