/*
 * Sends the LOGIN_AUTHENTICATE request carrying an authentication response computed at
 * construction, and binds the reply's access level to the public AccessLevel field.
 */
package SDM;

import Auth.AuthException;
import Auth.AuthUtils;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmLoginAuthenticate
  extends SdmMessage
{
  private static final byte RESPONSE = 0;
  private static final byte ACCESS_LEVEL = 1;
  private byte[] authResponse = null;
  public byte AccessLevel = 0;

  public SdmLoginAuthenticate(byte[] Password, byte[] Challenge, byte[] Nonce)
    throws AuthException
  {
    // Arguments go to AuthUtils in the order challenge, password, nonce, which differs from the
    // constructor's order. Any AuthException propagates out of the constructor, so no message
    // object exists on failure.
    this.authResponse = AuthUtils.GenerateAuthentication(Challenge, Password, Nonce);
  }

  public PritetixMessageInfo GetRequestOperands()
  {
    PritetixMessageInfo msg = new PritetixMessageInfo();
    msg.Function = PritetixFunction.LOGIN_AUTHENTICATE;
    msg.NumOperands = 1;
    msg.Operands = new PritetixOperand[msg.NumOperands];

    msg.Operands[0] = new PritetixOperand();
    msg.Operands[0].Id = 0;
    msg.Operands[0].Type = 1;
    msg.Operands[0].Count = 1;
    // The response is sent as one byte-array operand with ArraySize 40.
    msg.Operands[0].ArraySize = 40;
    msg.Operands[0].Value = this.authResponse;

    return msg;
  }

  public void GetResponseOperands()
  {
    this.NumOperands = 1;
    this.Operands = new PritetixOperand[this.NumOperands];

    this.Operands[0] = new PritetixOperand();
    // The reply operand Id is 1, not 0, and it is bound to this object's AccessLevel field, which
    // starts at 0.
    this.Operands[0].Id = 1;
    this.Operands[0].Type = 1;
    this.Operands[0].Count = 1;
    this.Operands[0].Value = this;
    this.Operands[0].FieldName = "AccessLevel";
  }
}
