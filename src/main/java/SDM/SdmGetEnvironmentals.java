/*
 * Describes a request for the environmental elements at one sasAddress, plus the operands for its
 * response, in two steps. GetCountOperands zeroes NumberOfDescriptors, builds the request and aims
 * a single operand at that field. After the field is filled, GetResponseOperands allocates that
 * many SdmGetEnvironmentalsDescriptor objects in Element and describes their fields. The second
 * constructor instead makes a message holding deep copies of existing descriptors. sasAddress and
 * update are fixed at construction and go out with every request.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

// Sdm Get Environmentals

public final class SdmGetEnvironmentals extends SdmMessage
 {
  private final static byte NUM_DESCRIPTORS     = 0;

  private final static byte SAS_ADDRESS         = 1;
  private final static byte ELEMENT_TYPE        = 2;
  private final static byte ELEMENT_DESCRIPTION = 3;
  private final static byte ELEMENT_STATUS      = 4;
  private final static byte TIMESTAMP           = 5;
  private final static byte REFRESH             = 6;

  private long sasAddress = 0;
  public int NumberOfDescriptors = 0;
  /**
   * Sent as the REFRESH operand; both this field and sasAddress stay 0 when the copying
   * constructor is used.
   */
  private int update = 0;

  public SdmGetEnvironmentalsDescriptor[] Element = null;

  public SdmGetEnvironmentals(long sasAddress, int update)
   {
    this.sasAddress = sasAddress;
    this.update = update;
   }


  // Builds a message holding copies of the given descriptors
  public SdmGetEnvironmentals(SdmGetEnvironmentalsDescriptor[] elements)
   {
    // A null array throws NullPointerException here, and an empty one gives a count of 0 and an
    // empty Element.
    NumberOfDescriptors = elements.length;
    Element = new SdmGetEnvironmentalsDescriptor[NumberOfDescriptors];
    for (int i = 0; i < elements.length; i++)
     {
      // Uses the copy constructor, which clones the byte arrays, so later edits to the input
      // descriptors do not change this message.
      Element[i] = new SdmGetEnvironmentalsDescriptor(elements[i]);
     }
   }


  public PritetixMessageInfo GetCountOperands()
   {
    // Zeroed so that the request carries a count of 0; this also discards any count set by the
    // copying constructor.
    NumberOfDescriptors = 0;

    PritetixMessageInfo MessageInfo = GetRequestOperands();
    NumOperands = 1;
    Operands = new PritetixOperand[NumOperands];

    Operands[0] = new PritetixOperand();
    Operands[0].Id = NUM_DESCRIPTORS;
    Operands[0].Type = 2;
    Operands[0].Count = 1;
    Operands[0].Value = this;
    Operands[0].FieldName = "NumberOfDescriptors";

    return (MessageInfo);
   } // PritetixMessageInfo GetCountOperands()
 

  public int GetCount()
   {
    return (NumberOfDescriptors);
   }


  public PritetixMessageInfo GetRequestOperands()
   {
    PritetixMessageInfo MessageInfo = new PritetixMessageInfo();

    MessageInfo.Function = PritetixFunction.GET_ENVIRONMENTALS;
    MessageInfo.NumOperands = 3;
    MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];

    MessageInfo.Operands[0] = new PritetixOperand();
    MessageInfo.Operands[0].Id = NUM_DESCRIPTORS;
    MessageInfo.Operands[0].Type = 2;
    MessageInfo.Operands[0].Count = 1;
    MessageInfo.Operands[0].Value = NumberOfDescriptors;

    MessageInfo.Operands[1] = new PritetixOperand();
    MessageInfo.Operands[1].Id = SAS_ADDRESS;
    MessageInfo.Operands[1].Type = 4;
    MessageInfo.Operands[1].Count = 1;
    MessageInfo.Operands[1].Value = sasAddress;

    // REFRESH has id 6, so the request's ids 0, 1 and 6 do not follow the array positions 0, 1 and
    // 2.
    MessageInfo.Operands[2] = new PritetixOperand();
    MessageInfo.Operands[2].Id = REFRESH;
    MessageInfo.Operands[2].Type = 1;
    MessageInfo.Operands[2].Count = 1;
    MessageInfo.Operands[2].Value = update;

    return (MessageInfo);
   } // PritetixMessageInfo GetRequestOperands()


  public void GetResponseOperands()
   {
    // Replaces any existing Element array, including one from the copying constructor, and takes
    // its length from the count at this call.
    Element = new SdmGetEnvironmentalsDescriptor[NumberOfDescriptors];
    for (int i = 0; i < NumberOfDescriptors; i++)
     {
      Element[i] = new SdmGetEnvironmentalsDescriptor();
     }

    Init();

    NumOperands = 5;
    Operands = new PritetixOperand[NumOperands];

    Operands[0] = new PritetixOperand();
    Operands[0].Id = NUM_DESCRIPTORS;
    Operands[0].Type = 2;
    Operands[0].Count = 1;
    Operands[0].Value = this;
    Operands[0].FieldName = "NumberOfDescriptors";

    // Unlike operands 2 to 4, this one has Count 1, so it describes a single 32-byte TimeStamp
    // value.
    Operands[1] = new PritetixOperand();
    Operands[1].Id = TIMESTAMP;
    Operands[1].Type = 1;
    Operands[1].Count = 1;
    Operands[1].ArraySize = 32;
    Operands[1].Value = Element;
    Operands[1].FieldName = "TimeStamp";

    // ArraySize is 1 for the byte ElementType and the int ElementStatus, and 32 for
    // ElementDescription, which matches that field's byte array length.
    Operands[2] = new PritetixOperand();
    Operands[2].Id = ELEMENT_TYPE;
    Operands[2].Type = 1;
    Operands[2].Count = NumberOfDescriptors;
    Operands[2].ArraySize = 1;
    Operands[2].Value = Element;
    Operands[2].FieldName = "ElementType";

    Operands[3] = new PritetixOperand();
    Operands[3].Id = ELEMENT_DESCRIPTION;
    Operands[3].Type = 1;
    Operands[3].Count = NumberOfDescriptors;
    Operands[3].ArraySize = 32;
    Operands[3].Value = Element;
    Operands[3].FieldName = "ElementDescription";

    Operands[4] = new PritetixOperand();
    Operands[4].Id = ELEMENT_STATUS;
    Operands[4].Type = 3;
    Operands[4].Count = NumberOfDescriptors;
    Operands[4].ArraySize = 1;
    Operands[4].Value = Element;
    Operands[4].FieldName = "ElementStatus";
   }
 }
