/*
 * Builds the request for the update-firmware-init function and describes its reply.
 * GetRequestOperands sends the SAS address and image size given to the constructor.
 * GetResponseOperands fills the base class's NumOperands and Operands so that a reply can be
 * parsed into this object's ExpanderVersion and ExpanderFwSignature fields. Request ids are 0 and
 * 1; reply ids are 2 and 3.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmUpdateFirmwareInit extends SdmMessage
{
   //Constants
   private static final byte 
      SAS_ADDRESS = 0,
      FILE_SIZE = 1,
      EXPANDER_VERSION = 2,
      EXPANDER_SIGNATURE = 3;

   //Variables
   private long sasAddress = 0;
   private int fileSize = 0;
   /**
    * Preallocated at 12 bytes, matching the ArraySize the response operand declares. The operand
    * refers to this field by the string ExpanderVersion, so renaming the field breaks the link.
    */
   public byte[] ExpanderVersion = new byte[12];
   /**
    * Three ints, matching ArraySize 3 on the signature operand.
    */
   public int[] ExpanderFwSignature = new int[3];


   ///////////////////////////////////////////////////////////////////////
   //// Constructor
   public SdmUpdateFirmwareInit(long address, int newSize)
   {
      sasAddress = address;
      fileSize = newSize;
   }


   ///////////////////////////////////////////////////////////////////////
   //// SdmMessage::GetRequestOperands()

   @Override
   public PritetixMessageInfo GetRequestOperands()
   {         
      PritetixMessageInfo MessageInfo = new PritetixMessageInfo();

      MessageInfo.Function = PritetixFunction.UPDATE_FIRMWARE_INIT;
      MessageInfo.NumOperands = 2; 

      MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];
      MessageInfo.Operands[0] = new PritetixOperand();
      MessageInfo.Operands[0].Id = SAS_ADDRESS;
      MessageInfo.Operands[0].Type = 4;
      MessageInfo.Operands[0].Count = 1;
      MessageInfo.Operands[0].Value = sasAddress;

      MessageInfo.Operands[1] = new PritetixOperand();
      MessageInfo.Operands[1].Id = FILE_SIZE;
      // The size uses Type 3, unlike the Type 4 SAS address.
      MessageInfo.Operands[1].Type = 3;
      MessageInfo.Operands[1].Count = 1;
      MessageInfo.Operands[1].Value = fileSize;

      return(MessageInfo);
   }


   ///////////////////////////////////////////////////////////////////////
   /**
    * Uses the IDs and inheritance contained in the class to
    * populate the NumOperands and Operands[] in the base class so
    * the response may be parsed by the base class.
   */
   @Override
   public void GetResponseOperands()
   {
      NumOperands = 2;
      Operands = new PritetixOperand[NumOperands];
      Operands[0] = new PritetixOperand();
      Operands[0].Id = EXPANDER_VERSION;
      Operands[0].Type = 1;
      Operands[0].Count = 1;
      Operands[0].ArraySize = 12;
      // Value is this message itself, so the named fields of this object are the targets. Changing
      // a field's length means changing its ArraySize here too.
      Operands[0].Value = this;
      Operands[0].FieldName = "ExpanderVersion";

      Operands[1] = new PritetixOperand();
      Operands[1].Id = EXPANDER_SIGNATURE;
      Operands[1].Type = 3;
      Operands[1].Count = 1;
      Operands[1].ArraySize = 3;
      Operands[1].Value = this;
      Operands[1].FieldName = "ExpanderFwSignature";
   }


}
