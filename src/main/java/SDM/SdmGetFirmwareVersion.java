/*
 * Builds a GET_FIRMWARE_VERSION request that carries one SAS address, and a response operand that
 * targets this object's 12-byte Version field.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetFirmwareVersion
  extends SdmMessage
{
  private static final byte SAS_ADDRESS = 0;
  private static final byte VERSION = 1;
  private long sasAddress = 0L;
  public byte[] Version = new byte[12];
  
  public SdmGetFirmwareVersion(long aSASAddress)
  {
    this.sasAddress = aSASAddress;
  }
  
  /**
   * Clones aVersion, which throws NullPointerException on null. sasAddress stays zero here, so a
   * request built from this instance carries address zero.
   */
  public SdmGetFirmwareVersion(byte[] aVersion)
  {
    this.Version = aVersion.clone();
  }
  
  public PritetixMessageInfo GetRequestOperands()
  {
    PritetixMessageInfo messageInfo = new PritetixMessageInfo();
    messageInfo.Function = PritetixFunction.GET_FIRMWARE_VERSION;
    messageInfo.NumOperands = 1;
    messageInfo.Operands = new PritetixOperand[messageInfo.NumOperands];
    messageInfo.Operands[0] = new PritetixOperand();
    messageInfo.Operands[0].Id = 0;
    messageInfo.Operands[0].Type = 4;
    messageInfo.Operands[0].Count = 1;
    messageInfo.Operands[0].Value = Long.valueOf(this.sasAddress);
    
    return messageInfo;
  }
  
  public void GetResponseOperands()
  {
    this.NumOperands = 1;
    this.Operands = new PritetixOperand[this.NumOperands];
    this.Operands[0] = new PritetixOperand();
    // Id 1 sits at array index 0: the Id follows the VERSION constant, not the position in the
    // array.
    this.Operands[0].Id = 1;
    this.Operands[0].Type = 1;
    this.Operands[0].Count = 1;
    // 12 matches the length of the Version array set up by the field initializer.
    this.Operands[0].ArraySize = 12;
    this.Operands[0].Value = this;
    this.Operands[0].FieldName = "Version";
  }
}
