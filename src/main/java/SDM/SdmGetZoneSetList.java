/*
 * Requests the list of zone set IDs with GET_ZONE_SET_LIST in two stages. GetCountOperands sends a
 * count of 0 and binds the count reply to this object's NumberOfDescriptors, which GetCount
 * returns. GetResponseOperands allocates that many descriptors and binds their ZoneSetId fields.
 * Unlike SdmGetZoneGroupList there is no active-list choice.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetZoneSetList
  extends SdmMessage
{
  private static final byte NUM_DESCRIPTORS = 0;
  private static final byte ID = 1;
  public int NumberOfDescriptors = 0;
  public SdmGetZoneSetListDescriptor[] Descriptors = null;

  public PritetixMessageInfo GetCountOperands()
  {
    // Reset so the request below carries 0 and a count left from an earlier use is dropped.
    this.NumberOfDescriptors = 0;

    PritetixMessageInfo msg = GetRequestOperands();

    this.NumOperands = 1;
    this.Operands = new PritetixOperand[this.NumOperands];

    this.Operands[0] = new PritetixOperand();
    this.Operands[0].Id = 0;
    this.Operands[0].Type = 2;
    this.Operands[0].Count = 1;
    // Points at this object, so FieldName refers to the public NumberOfDescriptors field declared
    // above.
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
    msg.Function = PritetixFunction.GET_ZONE_SET_LIST;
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
    // Sized from NumberOfDescriptors, so that field must hold the reply count first; any earlier
    // Descriptors array is replaced.
    this.Descriptors = new SdmGetZoneSetListDescriptor[this.NumberOfDescriptors];
    for (int i = 0; i < this.NumberOfDescriptors; i++) {
      this.Descriptors[i] = new SdmGetZoneSetListDescriptor();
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
    // One ZoneSetId per descriptor, with the entry count given by Count.
    this.Operands[1].Count = this.NumberOfDescriptors;
    this.Operands[1].Value = this.Descriptors;
    this.Operands[1].FieldName = "ZoneSetId";
  }
}
