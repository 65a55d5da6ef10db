/*
 * Builds the GET_ZONE_SET request for one zone set, identified by Id and Name, and describes its
 * reply in two stages sharing the Info object. GetCountOperands sends a count of 0 and binds Id,
 * Name and NumberOfDescriptors of the reply to Info. GetResponseOperands then allocates that many
 * SdmZoneSetDescriptor objects and binds their A and B fields. No ValidateResponse override
 * exists, so the inherited no-op applies.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

import Utils.StringUtils;

public final class SdmGetZoneSet
  extends SdmMessage
{
  private static final byte ID = 0;
  private static final byte NAME = 1;
  private static final byte NUM_DESCRIPTORS = 2;
  private static final byte PAIR_A = 3;
  private static final byte PAIR_B = 4;
  /**
   * Shared by request and reply: the request reads Id, Name and NumberOfDescriptors from it, and
   * the reply operands point at it or at its Descriptors array.
   */
  public SdmZoneSetInfo Info = new SdmZoneSetInfo();

  public SdmGetZoneSet(long paramLong, String paramString)
  {
    this.Info.Id = paramLong;
    // Name is stored as the byte array StringUtils produces for a length argument of 32.
    this.Info.Name = StringUtils.StringToByteArray(paramString, 32);
  }

  public PritetixMessageInfo GetCountOperands()
  {
    // Forces the count to 0 before the request is built, so the count-stage request always carries
    // 0 descriptors.
    this.Info.NumberOfDescriptors = 0;

    PritetixMessageInfo msg = GetRequestOperands();

    // Unlike SdmGetZoneGroup there is no TotalPhys operand; the count reply maps only Id, Name and
    // NumberOfDescriptors into Info.
    this.NumOperands = 3;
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

    return msg;
  }

  public int GetCount()
  {
    return this.Info.NumberOfDescriptors;
  }

  public PritetixMessageInfo GetRequestOperands()
  {
    PritetixMessageInfo msg = new PritetixMessageInfo();
    msg.Function = PritetixFunction.GET_ZONE_SET;
    msg.NumOperands = 3;
    msg.Operands = new PritetixOperand[msg.NumOperands];

    msg.Operands[0] = new PritetixOperand();
    msg.Operands[0].Id = 0;
    msg.Operands[0].Type = 3;
    msg.Operands[0].Count = 1;
    // Id and the count are boxed at call time, so the request keeps the values held at that
    // moment; Name is passed as the array itself.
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
    // Reallocates Info.Descriptors on every call, discarding earlier descriptors. The size is
    // whatever NumberOfDescriptors holds: 0 gives an empty array and a negative value throws
    // NegativeArraySizeException.
    this.Info.Descriptors = new SdmZoneSetDescriptor[this.Info.NumberOfDescriptors];
    for (int i = 0; i < this.Info.NumberOfDescriptors; i++) {
      this.Info.Descriptors[i] = new SdmZoneSetDescriptor();
    }

    Init();

    this.NumOperands = 5;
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

    // Operands 3 and 4 both point at the same descriptor array with Count equal to the descriptor
    // count, one naming field A and the other field B; for 3 descriptors each covers 3 entries.
    this.Operands[3] = new PritetixOperand();
    this.Operands[3].Id = 3;
    this.Operands[3].Type = 3;
    this.Operands[3].Count = this.Info.NumberOfDescriptors;
    this.Operands[3].Value = this.Info.Descriptors;
    this.Operands[3].FieldName = "A";

    this.Operands[4] = new PritetixOperand();
    this.Operands[4].Id = 4;
    this.Operands[4].Type = 3;
    this.Operands[4].Count = this.Info.NumberOfDescriptors;
    this.Operands[4].Value = this.Info.Descriptors;
    this.Operands[4].FieldName = "B";
  }
}
