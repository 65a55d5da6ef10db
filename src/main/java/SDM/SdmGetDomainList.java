/*
 * Builds the operands for a two-step domain-list exchange: a count query, then a full fetch sized
 * by that count. GetCountOperands zeroes NumDatabases, builds the request through
 * GetRequestOperands and aims the inherited Operands at this object's NumDatabases field. Once
 * that field is filled, GetResponseOperands allocates one SdmGetDomainListDescriptor per database
 * and describes the count plus five per-descriptor fields. The count must be set before
 * GetResponseOperands runs, because it fixes both the array length and every per-descriptor
 * operand Count.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

// Sdm Get Domain List

public final class SdmGetDomainList extends SdmMessage
 {
  private final static byte NUM_DATABASES = 0;

  private final static byte HANDLE  = 1;
  private final static byte ENABLE  = 2;
  private final static byte ID      = 3;
  private final static byte NAME    = 4;
  private final static byte STATUS  = 5;


  /**
   * Number of domains, which the count operand targets through its FieldName; GetCount returns it
   * and GetResponseOperands uses it to size the response.
   */
  public int NumDatabases = 0;
  /**
   * Null until GetResponseOperands allocates it with NumDatabases entries.
   */
  public SdmGetDomainListDescriptor Descriptors[] = null;

  public SdmGetDomainList()
   {
   }


  public PritetixMessageInfo GetCountOperands()
   {
    // Zeroed so that the request built next carries a count of 0.
    NumDatabases = 0;

    PritetixMessageInfo MessageInfo = GetRequestOperands();
    NumOperands = 1;
    Operands = new PritetixOperand[NumOperands];

    Operands[0] = new PritetixOperand();
    Operands[0].Id = NUM_DATABASES;
    Operands[0].Type = 1;
    Operands[0].Count = 1;
    // Value is this object rather than a number, and FieldName picks the field on it; the request
    // operand holds the int itself instead.
    Operands[0].Value = this;
    Operands[0].FieldName = "NumDatabases";
    
    return (MessageInfo);
   } // PritetixMessageInfo GetCountOperands()
 

  public int GetCount()
   {
    return (NumDatabases);
   } // public int GetCount()


  public PritetixMessageInfo GetRequestOperands()
   {
    PritetixMessageInfo MessageInfo = new PritetixMessageInfo();

    MessageInfo.Function = PritetixFunction.GET_DOMAIN_LIST;
    MessageInfo.NumOperands = 1;
    MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];

    MessageInfo.Operands[0] = new PritetixOperand();
    MessageInfo.Operands[0].Id = NUM_DATABASES;
    MessageInfo.Operands[0].Type = 1;
    MessageInfo.Operands[0].Count = 1;
    // Boxes the current NumDatabases, so the operand keeps that snapshot and later changes to the
    // field do not reach it.
    MessageInfo.Operands[0].Value = NumDatabases;

    return (MessageInfo);
   } // PritetixMessageInfo GetRequestOperands()


  public void GetResponseOperands()
   {
    // A count of 0 gives an empty array, and a negative count makes this allocation throw
    // NegativeArraySizeException.
    Descriptors = new SdmGetDomainListDescriptor[NumDatabases];
    for (int i = 0; i < NumDatabases; i++)
     {
      Descriptors[i] = new SdmGetDomainListDescriptor();
     }

    Init();

    NumOperands = 6;
    Operands = new PritetixOperand[NumOperands];

    Operands[0] = new PritetixOperand();
    Operands[0].Id = NUM_DATABASES;
    Operands[0].Type = 1;
    Operands[0].Count = 1;
    Operands[0].Value = this;
    Operands[0].FieldName = "NumDatabases";

    // Operands 1 to 5 all point at the same Descriptors array with Count NumDatabases, and each
    // FieldName matches a public field of SdmGetDomainListDescriptor, so keep the two in step when
    // renaming.
    Operands[1] = new PritetixOperand();
    Operands[1].Id = HANDLE;
    Operands[1].Type = 1;
    Operands[1].Count = NumDatabases;
    Operands[1].Value = Descriptors;
    Operands[1].FieldName = "Handle";

    Operands[2] = new PritetixOperand();
    Operands[2].Id = ENABLE;
    Operands[2].Type = 1;
    Operands[2].Count = NumDatabases;
    Operands[2].Value = Descriptors;
    Operands[2].FieldName = "Enable";

    Operands[3] = new PritetixOperand();
    Operands[3].Id = ID;
    Operands[3].Type = 1;
    Operands[3].Count = NumDatabases;
    Operands[3].Value = Descriptors;
    Operands[3].FieldName = "Id";

    Operands[4] = new PritetixOperand();
    Operands[4].Id = NAME;
    Operands[4].Type = 1;
    Operands[4].Count = NumDatabases;
    // ArraySize 24 equals the length of the descriptor's Name byte array.
    Operands[4].ArraySize = 24;
    Operands[4].Value = Descriptors;
    Operands[4].FieldName = "Name";

    Operands[5] = new PritetixOperand();
    Operands[5].Id = STATUS;
    Operands[5].Type = 3;
    Operands[5].Count = NumDatabases;
    Operands[5].Value = Descriptors;
    Operands[5].FieldName = "Status";

   } // void GetResponseOperands()
 
 }
