/*
 * Builds the byte values for a challenge–response login: random nonces, password digests, and a
 * 40-byte response made by encrypting the user name under a key derived from the password and a
 * challenge. GenerateAuthentication hashes the password with MD5 and turns the second half of that
 * digest into an iteration count. It then re-hashes the challenge plus the digest's first half
 * that many times and uses the result as a DES key and CBC vector. GenerateChangeAuthentication
 * runs the same path on a longer plaintext. Every crypto failure surfaces as AuthException with
 * code FAILURE.
 */
package Auth;

import Utils.StringUtils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AuthUtils {

	public static final int USER_NAME_LENGTH = 16;
	public static final int PASSWORD_LENGTH = 16;
	public static final int PASSWORD_MIN_LENGTH = 4;
	public static final int NONCE_LENGTH = 16;
	public static final int CHALLENGE_LENGTH = 16;
	public static final int AUTH_RESPONSE_LENGTH = 40;
	
	private static final int KEY_LENGTH = 8;
	private static final int INIT_VECTOR_LENGTH = 8;
	private static final int SALT_LENGTH = 8;
	private static final int MIN_ITERATIONS = 1000;
	private static final int MAX_ITERATIONS = 9999;
	/**
	 * The modulo is 8999, so counts folded with it land in 0..8998; adding MIN_ITERATIONS then
	 * gives 1000..9998 rounds.
	 */
	private static final int ITERATIONS_MODULO = MAX_ITERATIONS - MIN_ITERATIONS;
				
	//*********************************************************************
	// GenerateNonce
	//*********************************************************************
	public static byte[] GenerateNonce()
		throws AuthException {

		// Hashes NONCE_LENGTH fresh random bytes, so the nonce is the 16-byte MD5 output rather
		// than the raw random bytes.
		return generateRandomDigest(NONCE_LENGTH);
	}
	
	//*********************************************************************
	// GeneratePasswordDigest
	//*********************************************************************
	public static byte[] GeneratePasswordDigest(final String password)
		throws AuthException {

		// The password passes through StringUtils.StringToByteArray with PASSWORD_LENGTH before a
		// single MD5 pass.
		return generateDigest(StringUtils.StringToByteArray(password, PASSWORD_LENGTH));
	}
	
	//*********************************************************************
	// GenerateAuthentication
	//*********************************************************************
	public static byte[] GenerateAuthentication(final byte[] username, final byte[] password,
		final byte[] challenge)
		throws AuthException {

		byte[] digest = generateDigest(password);
		// The first SALT_LENGTH (8) digest bytes become the salt that is mixed with the challenge;
		// the remaining 8 bytes only choose the iteration count.
		byte[] passwordHash = new byte[SALT_LENGTH];
		System.arraycopy(digest, 0, passwordHash, 0, SALT_LENGTH);		
		int count = 0; int oldFactor = 1; int newFactor = 0;
		// Reads bytes 8..15 as a little-endian number modulo 8999. For example, byte 8 = 5 and
		// byte 9 = 1 with the rest zero gives 5 + 1*256 = 261, so 1261 rounds. Reducing both
		// values at every step keeps the products within int range.
		for (int i = SALT_LENGTH; i < digest.length; ++i) {
			count = (count + oldFactor * (digest[i] & 0xff)) % ITERATIONS_MODULO;
			oldFactor = (oldFactor * 256) % ITERATIONS_MODULO;
		}
		newFactor = count + MIN_ITERATIONS;		
		// Challenge bytes come first, then the 8-byte salt; this order fixes the derived key.
		byte[] salted = new byte[challenge.length + passwordHash.length];		
		System.arraycopy(challenge, 0, salted, 0, challenge.length);
		System.arraycopy(passwordHash, 0, salted, challenge.length,	passwordHash.length);
		byte[] movingDigest = generateDigestIterate(salted, newFactor);
		byte[] key = new byte[KEY_LENGTH];
		byte[] initVector = new byte[INIT_VECTOR_LENGTH];
		// The 16-byte MD5 result splits exactly in two: bytes 0..7 become the DES key and bytes
		// 8..15 the CBC vector.
		System.arraycopy(movingDigest, 0, key, 0, key.length);
		System.arraycopy(movingDigest, key.length, initVector, 0, initVector.length);		
		// PKCS5 padding rounds the ciphertext up to the next multiple of 8. A 16-byte name
		// therefore yields 24 bytes, which are zero-filled here to 40.
		return forceAuthResponseLength(encrypt(username, key, initVector));
	}

	//*********************************************************************
	// GenerateChangeAuthentication
	//*********************************************************************
	public static byte[] GenerateChangeAuthentication(final byte[] username, final byte[] password,
		final byte[] challenge, final byte[] oldPassword, final int status)
		throws AuthException {
		
		// The plaintext is the user name, then the old password, then one status byte. With a
		// 16-byte name and a 16-byte old password that is 33 bytes, which pads and encrypts to
		// exactly 40.
		byte[] changeAuth = new byte[username.length + oldPassword.length + 1];		
		System.arraycopy(username, 0, changeAuth, 0, username.length);
		System.arraycopy(oldPassword, 0, changeAuth, username.length, oldPassword.length);
		// The cast keeps only the low 8 bits of status.
		changeAuth[username.length + oldPassword.length] = (byte)status;	
		return GenerateAuthentication(changeAuth, password, challenge);
	}
		
	//*********************************************************************
	// generateRandomBytes
	//*********************************************************************
	private static byte[] generateRandomBytes(final int length) {
		
		byte[] result = new byte[length];		
		new SecureRandom().nextBytes(result);
		return result;
	}
		
	//*********************************************************************
	// generateRandomDigest
	//*********************************************************************
	private static byte[] generateRandomDigest(final int length)
		throws AuthException {

		return generateDigest(generateRandomBytes(length));
	}

	//*********************************************************************
	// generateDigest
	//*********************************************************************
	private static byte[] generateDigest(final byte[] data)
		throws AuthException {

		// One iteration means exactly one MD5 pass, since the loop in generateDigestIterate starts
		// at 1.
		return generateDigestIterate(data, 1);
	}

	//*********************************************************************
	// generateDigestIterate
	//*********************************************************************
	private static byte[] generateDigestIterate(final byte[] data, final int iterations)
		throws AuthException {
		
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest(data);
			// Each extra round hashes the previous 16-byte digest, not the original input; an
			// iterations value of 1 or less gives a single pass.
			for (int i = 1; i < iterations; ++i) {
				md5.reset();
				digest = md5.digest(digest);
			}
			return digest;
		} catch (NoSuchAlgorithmException e) {
			throw new AuthException(e);
		}
	}
	
	//*********************************************************************
	// encrypt
	//*********************************************************************
	private static byte[] encrypt(final byte[] data, final byte[] key,
		final byte[] initVector)
		throws AuthException {
		
		try {	
			// A key shorter than 8 bytes or a vector that is not 8 bytes long is rejected at init,
			// and the exception is wrapped below like the others.
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			IvParameterSpec initVectorSpec = new IvParameterSpec(initVector);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), initVectorSpec);
			return cipher.doFinal(data);
		} catch (BadPaddingException e) {
			throw new AuthException(e);
		} catch (IllegalBlockSizeException e) {
			throw new AuthException(e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new AuthException(e);
		} catch (InvalidKeyException e) {
			throw new AuthException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new AuthException(e);
		} catch (NoSuchPaddingException e) {
			throw new AuthException(e);
		}
	}
		
	//*********************************************************************
	// forceAuthResponseLength
	//*********************************************************************
	private static byte[] forceAuthResponseLength(final byte[] data) {
		
		// Truncates longer input and zero-fills shorter input, so callers always get
		// AUTH_RESPONSE_LENGTH (40) bytes.
		byte[] temp = new byte[AUTH_RESPONSE_LENGTH];
		System.arraycopy(data, 0, temp, 0, Math.min(data.length, temp.length));
		return temp;
	}
	
}
