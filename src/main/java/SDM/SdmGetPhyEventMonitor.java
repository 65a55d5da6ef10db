package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/** Implements the PRITETIX GET PHY EVENT MONITOR message. **/
public class SdmGetPhyEventMonitor  extends SdmMessage
  {

  /** sas address. **/
  private final static byte SAS_ADDRESS = 0;
  /** offset. **/
  private final static byte OFFSET = 1;
  /** range. **/
  private final static byte RANGE = 2;
  /** active config set. **/
  private final static byte ACTIVE_CONFIGSET = 3;
  /** phy event 1 value. **/
  private final static byte PHYEVENT_1VALUE = 4;
  /** phy event 2 value. **/
  private final static byte PHYEVENT_2VALUE = 5;
  /** phy event 3 value. **/
  private final static byte PHYEVENT_3VALUE = 6;
  /** phy event 4 value. **/
  private final static byte PHYEVENT_4VALUE = 7;

  /** The sas address we sent. **/
  public long SASAddress = 0L;
  /** The offset we sent. **/
  public int offset = 0;
  /** The range we sent. **/
  public int range = 0;
  /** The Descriptor that we got back.**/
  public SdmGetPhyEventMonitorDescriptor[] Descriptor = null;

  /** Create and initialize ourselves. */
  public SdmGetPhyEventMonitor(long sas_address)
    {
    // offset and range stay 0 until setRangeAndOffset is called. With range 0 the response
    // allocates no descriptors.
    SASAddress = sas_address;
    }

  /** Fill in the offset and range fields.
   * @param offset we specified.
   * @param range we specified. */
  public void setRangeAndOffset(int offset, int range)
    {
    // Call this before building the request and the response, since range also sizes the
    // Descriptor array and the per-entry operand counts.
    this.offset = offset;
    this.range = range;
    }

  /** Get Request Operands.
   * @return request operands. */
  @Override
  public PritetixMessageInfo GetRequestOperands()
    {
    PritetixMessageInfo requestOperands = new PritetixMessageInfo();
    requestOperands.Function = PritetixFunction.PRITETIX_FUNCTION_GET_READ_MONITOR;
    requestOperands.NumOperands = 3;
    requestOperands.Operands = new PritetixOperand[requestOperands.NumOperands];
    requestOperands.Operands[0] = new PritetixOperand();
    // Request ids 0 to 2 and response ids 3 to 7 come from one numbering in the constants above.
    requestOperands.Operands[0].Id = SAS_ADDRESS;
    requestOperands.Operands[0].Type = 4;
    requestOperands.Operands[0].Count = 1;
    requestOperands.Operands[0].Value = SASAddress;
    requestOperands.Operands[1] = new PritetixOperand();
    requestOperands.Operands[1].Id = OFFSET;
    requestOperands.Operands[1].Type = 1;
    requestOperands.Operands[1].Count = 1;
    requestOperands.Operands[1].Value = offset;
    requestOperands.Operands[2] = new PritetixOperand();
    requestOperands.Operands[2].Id = RANGE;
    requestOperands.Operands[2].Type = 1;
    requestOperands.Operands[2].Count = 1;
    requestOperands.Operands[2].Value = range;
    return requestOperands;
    }

  /** Get Response Operands. */
  @Override
  public void GetResponseOperands()
    {
    // A negative range throws NegativeArraySizeException here. Every entry is created before the
    // operands refer to the array. Each call discards the previous array.
    Descriptor = new SdmGetPhyEventMonitorDescriptor[range];
    for (int i = 0; i < range; i++)
      {
      Descriptor[i] = new SdmGetPhyEventMonitorDescriptor();
      }
    Init();
    NumOperands = 5;
    Operands = new PritetixOperand[NumOperands];
    Operands[0] = new PritetixOperand();
    Operands[0].Id = ACTIVE_CONFIGSET;
    Operands[0].Type = 1;
    Operands[0].Count = 1;
    // ArraySize 24 matches the length of ActiveConfigSet in each descriptor, so change both
    // together.
    Operands[0].ArraySize = 24;
    Operands[0].Value = Descriptor;
    Operands[0].FieldName = "ActiveConfigSet";
    Operands[1] = new PritetixOperand();
    Operands[1].Id = PHYEVENT_1VALUE;
    Operands[1].Type = 3;
    // There is one value per descriptor. For example, range 8 gives Count 8 for each of the four
    // event operands.
    Operands[1].Count = range;
    Operands[1].Value = Descriptor;
    Operands[1].FieldName = "PhyEvent1Value";
    Operands[2] = new PritetixOperand();
    Operands[2].Id = PHYEVENT_2VALUE;
    Operands[2].Type = 3;
    Operands[2].Count = range;
    Operands[2].Value = Descriptor;
    Operands[2].FieldName = "PhyEvent2Value";
    Operands[3] = new PritetixOperand();
    Operands[3].Id = PHYEVENT_3VALUE;
    Operands[3].Type = 3;
    Operands[3].Count = range;
    Operands[3].Value = Descriptor;
    Operands[3].FieldName = "PhyEvent3Value";
    Operands[4] = new PritetixOperand();
    Operands[4].Id = PHYEVENT_4VALUE;
    Operands[4].Type = 3;
    Operands[4].Count = range;
    Operands[4].Value = Descriptor;
    Operands[4].FieldName = "PhyEvent4Value";
    }
  }
