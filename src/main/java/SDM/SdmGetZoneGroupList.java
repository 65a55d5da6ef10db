/*
 * Requests the list of zone group IDs, choosing the active-list or full-list function from the
 * constructor flag. GetCountOperands sends a request with a count of 0 and binds the count reply
 * to this object's NumberOfDescriptors, which GetCount returns. GetResponseOperands then allocates
 * that many descriptors and binds their ZoneGroupId fields, so the count must be in place before
 * it runs.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetZoneGroupList
  extends SdmMessage
{
  private static final byte NUM_DESCRIPTORS = 0;
  private static final byte ID = 1;
  /**
   * Fixed at construction; true selects GET_ACTIVE_ZONE_GROUP_LIST, false selects
   * GET_ZONE_GROUP_LIST.
   */
  private boolean active = false;
  public int NumberOfDescriptors = 0;
  public SdmGetZoneGroupListDescriptor[] Descriptors = null;

  public SdmGetZoneGroupList(boolean paramBoolean)
  {
    this.active = paramBoolean;
  }

  public PritetixMessageInfo GetCountOperands()
  {
    this.NumberOfDescriptors = 0;

    PritetixMessageInfo msg = GetRequestOperands();

    this.NumOperands = 1;
    this.Operands = new PritetixOperand[this.NumOperands];

    this.Operands[0] = new PritetixOperand();
    this.Operands[0].Id = 0;
    this.Operands[0].Type = 2;
    this.Operands[0].Count = 1;
    // Bound to this object itself with FieldName naming its public NumberOfDescriptors field, the
    // one GetCount returns.
    this.Operands[0].Value = this;

    this.Operands[0].FieldName = "NumberOfDescriptors";

    return msg;
  }

  public int GetCount()
  {
    return this.NumberOfDescriptors;
  }

  public PritetixMessageInfo GetRequestOperands()
  {
    PritetixMessageInfo msg = new PritetixMessageInfo();
    msg.Function = (this.active ? PritetixFunction.GET_ACTIVE_ZONE_GROUP_LIST : PritetixFunction.GET_ZONE_GROUP_LIST);
    msg.NumOperands = 1;
    msg.Operands = new PritetixOperand[msg.NumOperands];

    msg.Operands[0] = new PritetixOperand();
    msg.Operands[0].Id = 0;
    msg.Operands[0].Type = 2;
    msg.Operands[0].Count = 1;
    msg.Operands[0].Value = Integer.valueOf(this.NumberOfDescriptors);

    return msg;
  }

  public void GetResponseOperands()
  {
    // One descriptor per counted entry; a count of 0 gives an empty array, and a negative count
    // makes the allocation throw NegativeArraySizeException.
    this.Descriptors = new SdmGetZoneGroupListDescriptor[this.NumberOfDescriptors];
    for (int i = 0; i < this.NumberOfDescriptors; i++) {
      this.Descriptors[i] = new SdmGetZoneGroupListDescriptor();
    }

    Init();

    this.NumOperands = 2;
    this.Operands = new PritetixOperand[this.NumOperands];

    this.Operands[0] = new PritetixOperand();
    this.Operands[0].Id = 0;
    this.Operands[0].Type = 2;
    this.Operands[0].Count = 1;
    this.Operands[0].Value = this;

    this.Operands[0].FieldName = "NumberOfDescriptors";

    this.Operands[1] = new PritetixOperand();
    this.Operands[1].Id = 1;
    this.Operands[1].Type = 3;
    // Here Count, not ArraySize, carries the number of entries, and the value is the whole
    // descriptor array with FieldName naming the ZoneGroupId field of each element.
    this.Operands[1].Count = this.NumberOfDescriptors;
    this.Operands[1].Value = this.Descriptors;
    this.Operands[1].FieldName = "ZoneGroupId";
  }
}
