/*
 * Builds the authentication step of a password change: the constructor derives one response from
 * the nonce, challenge and both password digests, and GetRequestOperands sends it as the only
 * operand of a CHANGE_PASSWORD_AUTHENTICATE request.
 */
package SDM;

import Auth.AuthException;
import Auth.AuthUtils;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/**
 * Used to authenticate the change password request. Use SdmChangePasswordChallenge
 * to get the inputs needed for this message construction.
 */
public final class SdmChangePasswordAuthenticate extends SdmMessage
{
	private static final byte RESPONSE = 0;

	private byte[] authResponse = null;

	public SdmChangePasswordAuthenticate(byte[] nonce, byte[] challenge, 
			byte[] currentPwdDigest, byte[] newPwdDigest, int newPwdLen)
			throws AuthException
	{
		// Passes the challenge before the nonce, the reverse of this constructor's parameter
		// order; an AuthException from AuthUtils leaves the object unbuilt.
		authResponse = AuthUtils.GenerateChangeAuthentication(challenge, nonce,
				currentPwdDigest, newPwdDigest, newPwdLen);
	}

	/**
     *  Operands:
     *    Response = 0
     *       authResponse
     */
	public PritetixMessageInfo GetRequestOperands()
	{
		PritetixMessageInfo req = new PritetixMessageInfo();
		req.Function = PritetixFunction.CHANGE_PASSWORD_AUTHENTICATE;
		req.NumOperands = 1;
		req.Operands = new PritetixOperand[req.NumOperands];
		req.Operands[0] = new PritetixOperand();
		req.Operands[0].Id = RESPONSE;
		req.Operands[0].Type = 1;
		req.Operands[0].Count = 1;
		// The response goes out as a single 40-byte array operand.
		req.Operands[0].ArraySize = 40;
		req.Operands[0].Value = authResponse;

		return req;
	}
}
