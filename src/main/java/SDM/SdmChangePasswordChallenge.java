package SDM;

import Auth.AuthException;
import Auth.AuthUtils;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

import Utils.StringUtils;

/**
 * This class defines the objects necessary to facilitate a challenge-response 
 * authentication process with the target device.  The Usernames have a limit 
 * of 16 chars.
 */
public final class SdmChangePasswordChallenge extends SdmMessage
{
	private static final byte USER_NAME = 0;
	private static final byte NONCE = 1;
	private static final byte CHALLENGE = 2;

	// Operands
	private byte[] userName;
	public byte[] Nonce;
	public byte[] Challenge = new byte[16];

	/**
	 * Construct the Challenge object that identifies contents of change password challenge
	 * 
	 * @param user Username in the authentication
	 */
	 public SdmChangePasswordChallenge(String user)
	      throws AuthException
	{
		// The user name is converted to a 16-byte operand, matching ArraySize below.
		userName = StringUtils.StringToByteArray(user, 16);
		// Each instance carries a fresh nonce, so build a new object for each attempt.
		Nonce = AuthUtils.GenerateNonce();
	}

	 /**
	  * Operands:
	  *   UserName = 0
	  *   Nonce = 1
	  *   
	  * @return PritetixMessageInfo populated with the request operands
	  */
	public PritetixMessageInfo GetRequestOperands()
	{
		PritetixMessageInfo req = new PritetixMessageInfo();
		// Function 44 sends the user name and nonce, each as a 16-byte array.
		req.Function = PritetixFunction.CHANGE_PASSWORD_CHALLENGE;
		req.NumOperands = 2;
		req.Operands = new  PritetixOperand[req.NumOperands];

		req.Operands[0] = new PritetixOperand();
		req.Operands[0].Id = USER_NAME;
		req.Operands[0].Type = 1;
		req.Operands[0].Count = 1;
		req.Operands[0].ArraySize = 16;
		req.Operands[0].Value = userName;

		req.Operands[1] = new  PritetixOperand();
		req.Operands[1].Id = NONCE;
		req.Operands[1].Type = 1;
		req.Operands[1].Count = 1;
		req.Operands[1].ArraySize = 16;
		req.Operands[1].Value = Nonce;

		return req;
	}

	/**
	 * Used to allocate space for the response when a response is received
	 */
	public void GetResponseOperands()
	{
		NumOperands = 1;
		Operands = new PritetixOperand[NumOperands];

		Operands[0] = new PritetixOperand();
		Operands[0].Id = CHALLENGE;
		Operands[0].Type = 1;
		Operands[0].Count = 1;
		Operands[0].ArraySize = 16;
		// The reply is written into this object's public field named by FieldName, so renaming
		// Challenge breaks the response.
		Operands[0].Value = this;
		Operands[0].FieldName = "Challenge";
	}
}
