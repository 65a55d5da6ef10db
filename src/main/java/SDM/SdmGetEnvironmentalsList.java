/*
 * Builds the operands for a list query whose entries are each a SASAddress and EnvChgCtr pair, and
 * searches the result. GetCountOperands zeroes NumberOfDescriptors, builds the request and aims
 * one operand at that field. GetResponseOperands then fills EnvList with that many descriptors and
 * points two operands at their fields. Find scans the filled list for a given address.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

// Sdm Get Environmental List

public final class SdmGetEnvironmentalsList extends SdmMessage
 {
  private final static byte NUMBER_OF_DESCRIPTORS = 0;

  private final static byte SAS_ADDRESS           = 1;
  private final static byte CHG_CTR               = 2;


  public int NumberOfDescriptors = 0;
  public SdmGetEnvironmentalsListDescriptor[] EnvList = null; // Is only used by response


  public SdmGetEnvironmentalsList()
   {
   }


  public PritetixMessageInfo GetCountOperands()
   {
    // Zeroed so that the request carries a count of 0.
    NumberOfDescriptors = 0;

    PritetixMessageInfo MessageInfo = GetRequestOperands();
    NumOperands = 1;
    Operands = new PritetixOperand[NumOperands];

    Operands[0] = new PritetixOperand();
    Operands[0].Id = NUMBER_OF_DESCRIPTORS;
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

    MessageInfo.Function = PritetixFunction.GET_ENV_LIST;
    MessageInfo.NumOperands = 1;
    MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];

    MessageInfo.Operands[0] = new PritetixOperand();
    MessageInfo.Operands[0].Id = NUMBER_OF_DESCRIPTORS;
    MessageInfo.Operands[0].Type = 2;
    MessageInfo.Operands[0].Count = 1;
    MessageInfo.Operands[0].Value = NumberOfDescriptors;

    return (MessageInfo);
   } // PritetixMessageInfo GetRequestOperands()


  public void GetResponseOperands()
   {
    // The length comes from NumberOfDescriptors at this call, so the count must already be in
    // place; the same value becomes the Count on operands 1 and 2.
    EnvList = new SdmGetEnvironmentalsListDescriptor[NumberOfDescriptors];
    for (int i = 0; i < NumberOfDescriptors; i++)
     {
      EnvList[i] = new SdmGetEnvironmentalsListDescriptor();
     }

    Init();

    NumOperands = 3;
    Operands = new PritetixOperand[NumOperands];

    Operands[0] = new PritetixOperand();
    Operands[0].Id = NUMBER_OF_DESCRIPTORS;
    Operands[0].Type = 2;
    Operands[0].Count = 1;
    Operands[0].Value = this;
    Operands[0].FieldName = "NumberOfDescriptors";

    // Both per-entry operands share EnvList, and FieldName selects SASAddress or EnvChgCtr on each
    // SdmGetEnvironmentalsListDescriptor.
    Operands[1] = new PritetixOperand();
    Operands[1].Id = SAS_ADDRESS;
    Operands[1].Type = 4;
    Operands[1].Count = NumberOfDescriptors;
    Operands[1].ArraySize = 1;
    Operands[1].Value = EnvList;
    Operands[1].FieldName = "SASAddress";

    Operands[2] = new PritetixOperand();
    Operands[2].Id = CHG_CTR;
    Operands[2].Type = 2;
    Operands[2].Count = NumberOfDescriptors;
    Operands[2].ArraySize = 1;
    Operands[2].Value = EnvList;
    Operands[2].FieldName = "EnvChgCtr";
   }


   /**
    * Searches the first NumberOfDescriptors entries in order, so EnvList must hold at least that
    * many, as GetResponseOperands ensures; with a count of 0 it returns false without touching
    * EnvList.
    */
   public boolean Find(long SaSAddress)
    {
     boolean Found = false;
     
     int i = 0;
     // Stops at the first match. For addresses 5 and 9 and a search for 9, i=0 gives false, i=1
     // gives true, and the loop then ends.
     while ((i < NumberOfDescriptors) && (!Found))
      {
       Found = (EnvList[i].SASAddress == SaSAddress);
       i++;
      }
     
     return (Found);
    }


 }
