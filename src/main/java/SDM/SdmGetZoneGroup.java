/*
 * Builds the GET_ZONE_GROUP request for one zone group and describes its reply in two stages that
 * share the Info object. GetCountOperands sends a request whose count is forced to 0. It then
 * binds Id, Name, NumberOfDescriptors and TotalPhys of the reply to Info by field name, and
 * GetCount returns the descriptor count held there. GetResponseOperands sizes an
 * SdmZoneGroupDescriptorArrays from those two counts and binds seven reply fields.
 * ValidateResponse then checks the PHY total before converting the arrays into Info.Descriptors,
 * so the three steps have to run in that order.
 */
package SDM;

import PRITETIX.PritetixException;
import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

import Utils.StringUtils;

public final class SdmGetZoneGroup
  extends SdmMessage
{
  private static final byte ID = 0;
  private static final byte NAME = 1;
  private static final byte NUM_DESCRIPTORS = 2;
  private static final byte TOTAL_PHYS = 3;
  private static final byte SAS_ADDRESS = 4;
  private static final byte NUM_PHYS = 5;
  private static final byte PHYS = 6;
  /**
   * Shared state: the request reads Id, Name and NumberOfDescriptors from it, and the first four
   * reply operands point at it with a FieldName naming one of its fields.
   */
  public SdmZoneGroupInfo Info = new SdmZoneGroupInfo();
  /**
   * Stays null until GetResponseOperands runs; ValidateResponse dereferences it, so calling that
   * first raises a NullPointerException.
   */
  private SdmZoneGroupDescriptorArrays descriptorArrays = null;

  /**
   * Name is stored as the byte array StringUtils produces for a length argument of 32; Id is
   * stored as given.
   */
  public SdmGetZoneGroup(long paramLong, String paramString)
  {
    this.Info.Id = paramLong;
    this.Info.Name = StringUtils.StringToByteArray(paramString, 32);
  }

  public PritetixMessageInfo GetCountOperands()
  {
    // Zeroing the count first means the request built next carries 0 descriptors, and GetCount
    // reads 0 until the field is replaced.
    this.Info.NumberOfDescriptors = 0;

    PritetixMessageInfo msg = GetRequestOperands();

    // Replaces the inherited operand list with the four count-stage reply fields, each bound to
    // Info and naming the Info field it maps to.
    this.NumOperands = 4;
    this.Operands = new PritetixOperand[this.NumOperands];

    this.Operands[0] = new PritetixOperand();
    this.Operands[0].Id = 0;
    this.Operands[0].Type = 3;
    this.Operands[0].Count = 1;
    this.Operands[0].Value = this.Info;
    this.Operands[0].FieldName = "Id";

    this.Operands[1] = new PritetixOperand();
    this.Operands[1].Id = 1;
    this.Operands[1].Type = 5;
    this.Operands[1].Count = 1;
    this.Operands[1].ArraySize = 33;
    this.Operands[1].Value = this.Info;
    this.Operands[1].FieldName = "Name";

    this.Operands[2] = new PritetixOperand();
    this.Operands[2].Id = 2;
    this.Operands[2].Type = 2;
    this.Operands[2].Count = 1;
    this.Operands[2].Value = this.Info;
    this.Operands[2].FieldName = "NumberOfDescriptors";

    this.Operands[3] = new PritetixOperand();
    this.Operands[3].Id = 3;
    this.Operands[3].Type = 3;
    this.Operands[3].Count = 1;
    this.Operands[3].Value = this.Info;
    this.Operands[3].FieldName = "TotalPhys";

    return msg;
  }

  /**
   * Returns whatever Info.NumberOfDescriptors holds, which is 0 right after GetCountOperands.
   */
  public int GetCount()
  {
    return this.Info.NumberOfDescriptors;
  }

  /**
   * Id and the count are boxed at call time, so a later change to them is not seen by a request
   * already built, while Name is passed as the array itself.
   */
  public PritetixMessageInfo GetRequestOperands()
  {
    PritetixMessageInfo msg = new PritetixMessageInfo();
    msg.Function = PritetixFunction.GET_ZONE_GROUP;
    msg.NumOperands = 3;
    msg.Operands = new PritetixOperand[msg.NumOperands];

    msg.Operands[0] = new PritetixOperand();
    msg.Operands[0].Id = 0;
    msg.Operands[0].Type = 3;
    msg.Operands[0].Count = 1;
    msg.Operands[0].Value = Long.valueOf(this.Info.Id);

    msg.Operands[1] = new PritetixOperand();
    msg.Operands[1].Id = 1;
    msg.Operands[1].Type = 5;
    msg.Operands[1].Count = 1;
    msg.Operands[1].ArraySize = 33;
    msg.Operands[1].Value = this.Info.Name;

    msg.Operands[2] = new PritetixOperand();
    msg.Operands[2].Id = 2;
    msg.Operands[2].Type = 2;
    msg.Operands[2].Count = 1;
    msg.Operands[2].Value = Integer.valueOf(this.Info.NumberOfDescriptors);

    return msg;
  }

  public void GetResponseOperands()
  {
    // Both sizes come from Info, so NumberOfDescriptors and TotalPhys must already hold the reply
    // counts before this is called.
    this.descriptorArrays = new SdmZoneGroupDescriptorArrays(this.Info.NumberOfDescriptors, this.Info.TotalPhys);

    Init();

    this.NumOperands = 7;
    this.Operands = new PritetixOperand[this.NumOperands];

    this.Operands[0] = new PritetixOperand();
    this.Operands[0].Id = 0;
    this.Operands[0].Type = 3;
    this.Operands[0].Count = 1;
    this.Operands[0].Value = this.Info;
    this.Operands[0].FieldName = "Id";

    this.Operands[1] = new PritetixOperand();
    this.Operands[1].Id = 1;
    this.Operands[1].Type = 5;
    this.Operands[1].Count = 1;
    this.Operands[1].ArraySize = 33;
    this.Operands[1].Value = this.Info;
    this.Operands[1].FieldName = "Name";

    this.Operands[2] = new PritetixOperand();
    this.Operands[2].Id = 2;
    this.Operands[2].Type = 2;
    this.Operands[2].Count = 1;
    this.Operands[2].Value = this.Info;
    this.Operands[2].FieldName = "NumberOfDescriptors";

    this.Operands[3] = new PritetixOperand();
    this.Operands[3].Id = 3;
    this.Operands[3].Type = 3;
    this.Operands[3].Count = 1;
    this.Operands[3].Value = this.Info;
    this.Operands[3].FieldName = "TotalPhys";

    // The per-descriptor operands span NumberOfDescriptors entries while the PHY list spans
    // TotalPhys; for 2 descriptors and 7 PHYs in total, operands 4 and 5 cover 2 entries and
    // operand 6 covers 7.
    this.Operands[4] = new PritetixOperand();
    this.Operands[4].Id = 4;
    this.Operands[4].Type = 4;
    this.Operands[4].Count = 1;
    this.Operands[4].ArraySize = this.Info.NumberOfDescriptors;
    this.Operands[4].Value = this.descriptorArrays;
    this.Operands[4].FieldName = "ZoningExpanderSASAddresses";

    this.Operands[5] = new PritetixOperand();
    this.Operands[5].Id = 5;
    this.Operands[5].Type = 3;
    this.Operands[5].Count = 1;
    this.Operands[5].ArraySize = this.Info.NumberOfDescriptors;
    this.Operands[5].Value = this.descriptorArrays;
    this.Operands[5].FieldName = "NumberPhys";

    this.Operands[6] = new PritetixOperand();
    this.Operands[6].Id = 6;
    this.Operands[6].Type = 1;
    this.Operands[6].Count = 1;
    this.Operands[6].ArraySize = this.Info.TotalPhys;
    this.Operands[6].Value = this.descriptorArrays;
    this.Operands[6].FieldName = "Phys";
  }

  public void ValidateResponse()
    throws PritetixException
  {
    // Recomputes the PHY total from the received arrays and compares it with the TotalPhys from
    // the count reply; a computed 8 against an announced 6 throws code 4 with "Total number of
    // PHYs should be 8 instead of 6".
    int totalPhys = this.descriptorArrays.DetermineTotalPhys();

    if (totalPhys != this.Info.TotalPhys) {
      throw new PritetixException(4, "Total number of PHYs should be " + totalPhys + " instead of " + this.Info.TotalPhys);
    }

    // Only reached when the totals agree, so Info.Descriptors is left untouched on a mismatch.
    this.Info.Descriptors = this.descriptorArrays.Convert();
  }
}
