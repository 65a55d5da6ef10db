/*
 * Runs a GET_EXPANDER_LIST exchange in two rounds that share NumberOfDescriptors. GetCountOperands
 * resets the count to zero, builds the request and sets up a single response operand that writes
 * the count back into this object, where GetCount then reads it. GetResponseOperands then sizes
 * Descriptors to that count and sets up operands that fill SASAddress and ExpanderChangeCount in
 * every element.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetExpanderList
  extends SdmMessage
{
  private static final byte NUMBER_OF_DESCRIPTORS = 0;
  private static final byte SAS_ADDRESS = 1;
  private static final byte EXPANDER_CHANGE_COUNT = 2;
  public int NumberOfDescriptors = 0;
  public SdmGetExpanderListDescriptor[] Descriptors = null;
  
  public PritetixMessageInfo GetCountOperands()
  {
    // The reset happens before GetRequestOperands so that this first request always carries zero.
    this.NumberOfDescriptors = 0;
    
    PritetixMessageInfo messageInfo = GetRequestOperands();
    
    this.NumOperands = 1;
    this.Operands = new PritetixOperand[this.NumOperands];
    this.Operands[0] = new PritetixOperand();
    this.Operands[0].Id = 0;
    this.Operands[0].Type = 2;
    this.Operands[0].Count = 1;
    this.Operands[0].Value = this;
    this.Operands[0].FieldName = "NumberOfDescriptors";
    
    return messageInfo;
  }
  
  public int GetCount()
  {
    return this.NumberOfDescriptors;
  }
  
  public PritetixMessageInfo GetRequestOperands()
  {
    PritetixMessageInfo messageInfo = new PritetixMessageInfo();
    messageInfo.Function = PritetixFunction.GET_EXPANDER_LIST;
    messageInfo.NumOperands = 1;
    messageInfo.Operands = new PritetixOperand[messageInfo.NumOperands];
    messageInfo.Operands[0] = new PritetixOperand();
    messageInfo.Operands[0].Id = 0;
    messageInfo.Operands[0].Type = 2;
    messageInfo.Operands[0].Count = 1;
    // Boxes the count current at call time: zero in the count round, and the received count in the
    // second round.
    messageInfo.Operands[0].Value = Integer.valueOf(this.NumberOfDescriptors);
    return messageInfo;
  }
  
  public void GetResponseOperands()
  {
    // Sized from the count, so calling this before the count is known gives an empty array, and a
    // negative count throws NegativeArraySizeException. Example: a count of 3 gives three fresh
    // descriptors, and Count 3 on operands 1 and 2.
    this.Descriptors = new SdmGetExpanderListDescriptor[this.NumberOfDescriptors];
    for (int i = 0; i < this.NumberOfDescriptors; i++) {
      this.Descriptors[i] = new SdmGetExpanderListDescriptor();
    }
    Init();
    
    this.NumOperands = 3;
    this.Operands = new PritetixOperand[this.NumOperands];
    this.Operands[0] = new PritetixOperand();
    this.Operands[0].Id = 0;
    this.Operands[0].Type = 2;
    this.Operands[0].Count = 1;
    this.Operands[0].Value = this;
    this.Operands[0].FieldName = "NumberOfDescriptors";
    
    this.Operands[1] = new PritetixOperand();
    this.Operands[1].Id = 1;
    this.Operands[1].Type = 4;
    this.Operands[1].Count = this.NumberOfDescriptors;
    // Value here is the descriptor array, not this object, so each of the Count elements gets its
    // own SASAddress.
    this.Operands[1].Value = this.Descriptors;
    this.Operands[1].FieldName = "SASAddress";
    
    this.Operands[2] = new PritetixOperand();
    this.Operands[2].Id = 2;
    this.Operands[2].Type = 2;
    this.Operands[2].Count = this.NumberOfDescriptors;
    this.Operands[2].Value = this.Descriptors;
    this.Operands[2].FieldName = "ExpanderChangeCount";
  }
}
