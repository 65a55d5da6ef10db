/*
 * Splits a firmware image into request chunks of at most 4096 bytes for the update-firmware
 * function. Each call to GetRequestOperands sends the chunk at Offset, labels it with that Offset,
 * and then advances Offset by the chunk size. The object therefore holds the progress, and calls
 * must be made one after another.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmUpdateFirmware extends SdmMessage
{
   //Constants
   private static final byte 
      OFFSET = 0,
      FLASH_DATA = 1;
   private static final int FLASH_DATA_MAX_PAYLOAD = 4096;

   //Variables
   public int Offset = 0;
   private byte[] flashData = null;

   public SdmUpdateFirmware(byte[] newData)
   {
      Offset = 0;
      flashData = newData;
   }

   ///////////////////////////////////////////////////////////////////////
   //// SdmMessage::GetRequestOperands()

   @Override
   public PritetixMessageInfo GetRequestOperands()
   {         
      // Example: for a 10000-byte image, calls send 4096, 4096 and 1808 bytes with Offset operands
      // 0, 4096 and 8192, and a fourth call gives 0 bytes. A null image throws
      // NullPointerException here.
      int numBytes = flashData.length - Offset;
      if (numBytes > FLASH_DATA_MAX_PAYLOAD)
      {
         numBytes = FLASH_DATA_MAX_PAYLOAD;
      }

      //To optimize space, move remaining un-sent data to beginning of existing buffer
      if (Offset > 0)
      {
         // Shifts the chunk to the front of the same array, so the operand's first numBytes bytes
         // hold it while the Offset operand still reports its position.
         System.arraycopy(flashData, Offset, flashData, 0, numBytes);
      }

      PritetixMessageInfo MessageInfo = new PritetixMessageInfo();

      MessageInfo.Function = PritetixFunction.UPDATE_FIRMWARE;
      MessageInfo.NumOperands = 2; 

      MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];
      MessageInfo.Operands[0] = new PritetixOperand();
      MessageInfo.Operands[0].Id = OFFSET;
      MessageInfo.Operands[0].Type = 3;
      MessageInfo.Operands[0].Count = 1;
      // Boxed before the increment below, so the operand keeps the chunk's starting offset.
      MessageInfo.Operands[0].Value = Offset;

      MessageInfo.Operands[1] = new PritetixOperand();
      MessageInfo.Operands[1].Id = FLASH_DATA;
      MessageInfo.Operands[1].Type = 1;
      MessageInfo.Operands[1].Count = 1;
      MessageInfo.Operands[1].ArraySize = numBytes;
      MessageInfo.Operands[1].Value = flashData;

      Offset += numBytes;

      return(MessageInfo);
   }



}
