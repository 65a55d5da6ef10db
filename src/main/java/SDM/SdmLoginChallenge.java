/*
 * Builds the LOGIN_CHALLENGE request from a user name and a nonce generated at construction, and
 * binds the 16-byte challenge of the reply to the public Challenge field. Nonce and Challenge stay
 * public on the object after the exchange.
 */
package SDM;

import Auth.AuthException;
import Auth.AuthUtils;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

import Utils.StringUtils;

public final class SdmLoginChallenge
  extends SdmMessage
{
  private static final byte USER_NAME = 0;
  private static final byte NONCE = 1;
  private static final byte CHALLENGE = 2;
  private byte[] userName;
  public byte[] Nonce;
  /**
   * Preallocated with 16 bytes, matching the ArraySize of the reply operand bound to it.
   */
  public byte[] Challenge = new byte[16];

  public SdmLoginChallenge(String User)
    throws AuthException
  {
    // User is converted with a length argument of 16, the ArraySize the request declares; an
    // AuthException from nonce generation propagates out of the constructor.
    this.userName = StringUtils.StringToByteArray(User, 16);
    this.Nonce = AuthUtils.GenerateNonce();
  }

  public PritetixMessageInfo GetRequestOperands()
  {
    PritetixMessageInfo msg = new PritetixMessageInfo();
    msg.Function = PritetixFunction.LOGIN_CHALLENGE;
    msg.NumOperands = 2;
    msg.Operands = new PritetixOperand[msg.NumOperands];

    msg.Operands[0] = new PritetixOperand();
    msg.Operands[0].Id = 0;
    msg.Operands[0].Type = 1;
    msg.Operands[0].Count = 1;
    msg.Operands[0].ArraySize = 16;
    msg.Operands[0].Value = this.userName;

    msg.Operands[1] = new PritetixOperand();
    msg.Operands[1].Id = 1;
    msg.Operands[1].Type = 1;
    msg.Operands[1].Count = 1;
    msg.Operands[1].ArraySize = 16;
    // Sends the Nonce array itself, so the same array remains in the field after the request is
    // built.
    msg.Operands[1].Value = this.Nonce;

    return msg;
  }

  public void GetResponseOperands()
  {
    this.NumOperands = 1;
    this.Operands = new PritetixOperand[this.NumOperands];

    this.Operands[0] = new PritetixOperand();
    // The reply operand Id 2 follows the request's Ids 0 and 1.
    this.Operands[0].Id = 2;
    this.Operands[0].Type = 1;
    this.Operands[0].Count = 1;
    this.Operands[0].ArraySize = 16;
    this.Operands[0].Value = this;
    this.Operands[0].FieldName = "Challenge";
  }
}
