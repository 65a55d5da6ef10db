/*
 * Builds a PHY_OPERATION request from a SAS address, a PHY identifier and a boolean setting, all
 * fixed at construction. It keeps the inherited GetResponseOperands, which sets the operand count
 * to 0, so no reply operands are described.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmPhyOperation
  extends SdmMessage
{
  private static final byte SAS_ADDRESS = 0;
  private static final byte PHY_IDENTIFIER = 1;
  private static final byte SETTING = 2;
  private long sasAddress = 0L;
  private byte phyIdentifier = 0;
  private boolean setting = false;

  public SdmPhyOperation(long SasAddress, byte PhyIdentifier, boolean Setting)
  {
    this.sasAddress = SasAddress;
    this.phyIdentifier = PhyIdentifier;
    this.setting = Setting;
  }

  public PritetixMessageInfo GetRequestOperands()
  {
    PritetixMessageInfo msg = new PritetixMessageInfo();
    msg.Function = PritetixFunction.PHY_OPERATION;
    msg.NumOperands = 3;
    msg.Operands = new PritetixOperand[msg.NumOperands];

    msg.Operands[0] = new PritetixOperand();
    msg.Operands[0].Id = 0;
    msg.Operands[0].Type = 4;
    msg.Operands[0].Count = 1;
    // The three values are boxed as Long, Byte and Boolean respectively, each with Count 1 and no
    // ArraySize set.
    msg.Operands[0].Value = Long.valueOf(this.sasAddress);

    msg.Operands[1] = new PritetixOperand();
    msg.Operands[1].Id = 1;
    msg.Operands[1].Type = 1;
    msg.Operands[1].Count = 1;
    msg.Operands[1].Value = Byte.valueOf(this.phyIdentifier);

    msg.Operands[2] = new PritetixOperand();
    msg.Operands[2].Id = 2;
    msg.Operands[2].Type = 1;
    msg.Operands[2].Count = 1;
    msg.Operands[2].Value = Boolean.valueOf(this.setting);

    return msg;
  }
}
