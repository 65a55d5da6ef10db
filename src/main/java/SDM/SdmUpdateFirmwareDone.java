/*
 * Builds the request for the update-firmware-done function: a SAS address and an abort flag, both
 * fixed by the constructor. They go out as two operands boxed from plain fields rather than read
 * from a descriptor by field name.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmUpdateFirmwareDone extends SdmMessage
{
   //Constants
   private static final byte
      SAS_ADDRESS = 0,
      ABORT = 1;

   //Variables
   private long sasAddress = 0;
   /**
    * Boxed as a Boolean, not a number, when placed in the operand below. Both fields are private
    * and have no setters, so a message cannot be switched between abort and completion after it is
    * created.
    */
   private boolean abort = false;


   ///////////////////////////////////////////////////////////////////////
   //// Constructor
   public SdmUpdateFirmwareDone(long address, boolean doAbort)
   {
      sasAddress = address;
      abort = doAbort;
   }

   ///////////////////////////////////////////////////////////////////////
   //// SdmMessage::GetRequestOperands()

   @Override
   public PritetixMessageInfo GetRequestOperands()
   {         
      PritetixMessageInfo MessageInfo = new PritetixMessageInfo();

      MessageInfo.Function = PritetixFunction.UPDATE_FIRMWARE_DONE;
      MessageInfo.NumOperands = 2; 

      MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];
      MessageInfo.Operands[0] = new PritetixOperand();
      MessageInfo.Operands[0].Id = SAS_ADDRESS;
      MessageInfo.Operands[0].Type = 4;
      MessageInfo.Operands[0].Count = 1;
      MessageInfo.Operands[0].Value = sasAddress;

      MessageInfo.Operands[1] = new PritetixOperand();
      MessageInfo.Operands[1].Id = ABORT;
      MessageInfo.Operands[1].Type = 1;
      MessageInfo.Operands[1].Count = 1;
      MessageInfo.Operands[1].Value = abort;

      return(MessageInfo);
   }


}
