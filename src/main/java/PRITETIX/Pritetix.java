/*
 * Builds, sends, receives and checks binary messages over the Send and Receive calls inherited
 * from Sal. An outgoing message is a fixed 101-byte header, then each operand as an id byte, a
 * 2-byte payload length and its values, then a 2-byte ones' complement checksum; every multi-byte
 * field is little-endian. Operand values are read from and written into caller objects by
 * reflection, through an optional public field name and array indexes. A reply is read in two
 * phases: header, then operands plus checksum. ParseOperands then copies matched operands into the
 * caller's descriptors. AsyncInfo's BytesTransferred and BytesToTransfer carry progress between
 * calls, so a call that starts with a nonzero BytesTransferred does not re-format or reset the
 * target length.
 */
package PRITETIX;

import SAL.Sal;
import SAL.SalException;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

public class Pritetix extends Sal
{
    public static final int PORT              = 5573;
    public static final int MAX_PHYS_SUPPORTED= 64;
    public static final int MAX_PHY_DATA_LEN  = 54;
    public static final int MAX_PAY_LOAD_BUF  = 500;
    /**
     * Upper bound on every buffer index that is written or read; buffers passed in should hold
     * this many bytes so the checks fire before an array index fault.
     */
    public static final int MAX_MSG_LEN       = 6000;
    
    /**
     * Header layout: Function is 2 bytes at 0 and FunctionResult 2 bytes at 2. Bytes 4-7 are zero,
     * then DomainHandle is 1 byte at 8. Bytes 9-15 are zero, SequenceNumber is 2 bytes at 16 and
     * bytes 18-97 are zero. The operands length is 2 bytes at 98 and the flag 1 byte at 100, so
     * operands always begin at byte 101.
     */
    private static final int OFFSET_FUNCTION          = 0;
    private static final int OFFSET_FUNCTION_RESULT   = 2;
    private static final int OFFSET_DOMAIN_HANDLE     = 8;
    private static final int OFFSET_SEQ_NUM           = 16;
    private static final int OFFSET_LEN_OPERANDS      = 98;
    private static final int OFFSET_BITWISE_FLAG      = 100;
    public  static final int OFFSET_OPERANDS          = 101;
    
    /**
     * Per-operand layout: id at +0, payload length at +1 and +2, values from +3. The length field
     * counts only the payload, never this 3-byte header.
     */
    private static final int OPERAND_OFFSET_ID        = 0;
    private static final int OPERAND_OFFSET_LEN       = 1;
    private static final int OPERAND_OFFSET_VALUES    = 3;
    
    public  static final int OPERAND_HDR_LEN          = OPERAND_OFFSET_VALUES;
    
    /**
     * The checksum trails the operands and covers every byte before it.
     */
    public  static final int CHECKSUM_LEN             = 2;
    
    public  static final int PRITETIX_MAX_PHYS           = 18;
    
    /**
     * Only gates the hex dump in ShowMessage, for sent and received messages alike.
     */
    private boolean        Debug = false;
    
    /**
     * Never returns normally. SAL code 2 becomes TIMEOUT, 3 becomes INCOMPLETE and anything else
     * FAILURE, with SAL's message kept.
     */
    private static void TranslateSalException(SalException salex) throws PritetixException
    {
        switch (salex.GetErrorCode())
        {
            case 2:          throw new PritetixException(PritetixException.TIMEOUT,    salex.GetErrorMessage());
            case 3:          throw new PritetixException(PritetixException.INCOMPLETE, salex.GetErrorMessage());
            default:         throw new PritetixException(PritetixException.FAILURE,    salex.GetErrorMessage());
        }
    }

    /**
     * Byte width of one element per operand type; types 0, 1 and 5 take one byte. Any other type
     * throws the unchecked IllegalArgumentException rather than PritetixException.
     */
    private static int CalculateOperandTypeLength(byte type) 
    {
        int typeLength = 0;
        
        switch (type) 
        {
            case 0:
            case 1:
            case 5:       typeLength = 1; break;
            case 2:       typeLength = 2; break;
            case 3:       typeLength = 4; break;
            case 4:       typeLength = 8; break;
            default:      throw new IllegalArgumentException("Invalid operand type " + type);
        }
        
        return typeLength;
    }

    /**
     * Resolves one number from a caller object: the array element at arrayIndex, then the public
     * field fieldName if given, then element fieldIndex if that is an array. The result is widened
     * to long.
     */
    private static long GetObjectValue(Object obj, int arrayIndex, String fieldName, int fieldIndex) throws PritetixException 
    {
        try 
        {
            Object fldObject;
            long   value = 0;
            
            if (obj.getClass().isArray()) 
            {
                fldObject = Array.get(obj, arrayIndex);
                if ((fieldName == null) && (!(fldObject.getClass().isArray()))) 
                {
                    fldObject = obj;
                }
            } 
            else 
            {
                fldObject = obj;
            }
            if (fieldName != null) 
            {
                // getField only finds public fields, inherited ones included.
                fldObject = fldObject.getClass().getField(fieldName).get(fldObject);
            }
            if (fldObject.getClass().isArray()) 
            {
                fldObject = Array.get(fldObject, fieldIndex);
            }

            // Byte, Short and Integer sign-extend, Character stays unsigned and true becomes 1.
            // Any other type is cast to Long, and a mismatch throws ClassCastException, which is
            // rewrapped below.
            if (fldObject instanceof Boolean) 
            {
                if ((Boolean)fldObject) 
                {
                    value = 1;
                }
            } 
            else if (fldObject instanceof Byte) 
            {
                value = (Byte)fldObject;
            } 
            else if (fldObject instanceof Character) 
            {
                value = (Character)fldObject;
            } 
            else if (fldObject instanceof Short) 
            {
                value = (Short)fldObject;
            } 
            else if (fldObject instanceof Integer) 
            {
                value = (Integer)fldObject;
            } 
            else 
            {
                value = (Long)fldObject;
            }
            
            return value;
        } 
        catch (Exception ex) 
        {
            // Reflection, cast, index and null failures all surface as the unchecked
            // IllegalArgumentException with the original message, not as PritetixException.
            throw new IllegalArgumentException(ex.getMessage());
        }
    }

    /**
     * Writes count × arraySize elements of the type's width, each low byte first, and returns the
     * index just past them. For example, type 2 with value 0x1234 at index 0 writes 0x34, 0x12 and
     * returns 2. Wider values keep only their low bytes, and negatives go out in two's complement.
     */
    private static int StoreValue(byte[] messageBuffer, int messageIndex, byte operandType, int count, int arraySize, Object value, String fieldName) throws PritetixException 
    {
        long   objectValue;
        int    typeLength = CalculateOperandTypeLength(operandType);
        int    fieldIndex;
        int j;
        int i;
        
        // ArraySize 0 means a scalar: one element per count.
        if (arraySize == 0) 
        {
            arraySize = 1;
        }
        
        for (i=0; i<count; i++) 
        {
            for (j=0, objectValue=0; j<arraySize; j++) 
            {
                // Type 0 and the last element of type 5 are always written as zero
                if ((operandType == 0) ||
                    ((operandType == 5) && (j >= arraySize - 1))) 
                {
                    objectValue = 0;
                } 
                else 
                {
                    objectValue = GetObjectValue(value, i, fieldName, j);
                }
                
                for (fieldIndex=0; fieldIndex<typeLength; fieldIndex++) 
                {
                    // Checked before every byte. On overflow MESSAGE_TOO_LONG is thrown, and bytes
                    // already written remain in the buffer.
                    if (messageIndex >= MAX_MSG_LEN) 
                    {
                        throw new PritetixException(PritetixException.MESSAGE_TOO_LONG);   
                    }
                    
                    // Shifting after each byte yields little-endian order.
                    messageBuffer[messageIndex++] = (byte)(objectValue & 0xFF);
                    objectValue >>= 8;
                }
            }
        }
        
        return messageIndex;
    }

    /**
     * Payload bytes only, excluding the operand header. For example, type 3 (4 bytes) with Count 2
     * and ArraySize 3 gives 4 × 2 × 3 = 24.
     */
    private static int CalculateOperandLength(PritetixOperand operand) 
    {
        int typeLength = CalculateOperandTypeLength(operand.Type);
        
        int arraySize  = operand.ArraySize;
        if (arraySize == 0) 
        {
            arraySize = 1;
        }
        
        return typeLength * operand.Count * arraySize;
    }

    /**
     * Sums header plus payload per operand and checks after each one that messageIndex + total +
     * checksum fits in MAX_MSG_LEN. This rejects an oversized message before any operand byte is
     * written.
     */
    private static int CalculateOperandsLength(int messageIndex, int numOperands, PritetixOperand operands[]) throws PritetixException
    {
        int operandsLength = 0;
        int i;
        
        for (i=0; i<numOperands; i++) 
        {
            operandsLength += OPERAND_HDR_LEN + CalculateOperandLength(operands[i]);
            
            if (messageIndex + operandsLength + CHECKSUM_LEN > MAX_MSG_LEN) 
            {
                throw new PritetixException(PritetixException.MESSAGE_TOO_LONG);   
            }
        }
        
        return operandsLength;
    }

    /**
     * Field order here must match the OPERAND_OFFSET constants: a 1-byte id, then the 2-byte
     * payload length, then the values via the operand's own type, count, array size and field
     * name.
     */
    private static int StoreOperands(byte[] messageBuffer, int messageIndex, int numOperands, PritetixOperand operands[]) throws PritetixException
    {
        int i;
        
        for (i=0; i<numOperands; i++) 
        {
            messageIndex = StoreValue(messageBuffer, messageIndex, (byte)1, 1, 0,                                     operands[i].Id,      null);
            messageIndex = StoreValue(messageBuffer, messageIndex, (byte)2, 1, 0, CalculateOperandLength(operands[i]), null);
            messageIndex = StoreValue(messageBuffer, messageIndex, operands[i].Type, operands[i].Count, operands[i].ArraySize, operands[i].Value, operands[i].FieldName);
        }
        
        return messageIndex;
    }

    /**
     * Adds every byte as unsigned into an int, then inverts the low 16 bits. Bytes 0x01 and 0x02
     * sum to 3, giving 0xFFFC. Carries above bit 15 are dropped, not folded back: a sum of 0x10005
     * gives 0xFFFA.
     */
    private static int CalculateMessageChecksum(byte[] messageBuffer, int length)
    {
        int i;
        int checksum = 0;

        for (i=0; i<length; i++) 
        {
            checksum += messageBuffer[i] &0xFF;
        }

        // Ones complement
        return (checksum ^ 0xFFFF) & 0xFFFF;
    }

    /**
     * Writes the header in offset order, using type-0 zero bytes to fill each gap, then the
     * operands and the checksum. It returns the total length, which is 101 + OperandsLength + 2.
     * messageInfo.OperandsLength is overwritten as a side effect.
     */
    private static int FormatMessage(byte[] messageBuffer, PritetixMessageInfo messageInfo) throws PritetixException
    {
        int length = 0;
        
        length = StoreValue(messageBuffer, length, (byte)2, 1, 0,                              messageInfo.Function,       null);
        length = StoreValue(messageBuffer, length, (byte)2, 1, 0,                              messageInfo.FunctionResult, null);
        // The pad count is the distance to the next offset; after the two 2-byte fields length is
        // 4, so 4 zero bytes bring it to 8.
        length = StoreValue(messageBuffer, length, (byte)0, OFFSET_DOMAIN_HANDLE - length, 0,  null,                       null);
        length = StoreValue(messageBuffer, length, (byte)1, 1,                        0,       messageInfo.DomainHandle,   null);
        length = StoreValue(messageBuffer, length, (byte)0, OFFSET_SEQ_NUM - length, 0,        null,                       null);
        length = StoreValue(messageBuffer, length, (byte)2, 1, 0,                              messageInfo.SequenceNumber, null);
        length = StoreValue(messageBuffer, length, (byte)0, OFFSET_LEN_OPERANDS-length,    0,  null,                       null);
        
        // Must run before the length field is written so the sent value matches the operands that
        // follow. It also rejects an oversized message before operand writing begins.
        messageInfo.OperandsLength = CalculateOperandsLength(length, messageInfo.NumOperands, messageInfo.Operands);
        
        length = StoreValue (messageBuffer, length, (byte)2, 1, 0,                        messageInfo.OperandsLength, null);
        length = StoreValue (messageBuffer, length, (byte)1, 1, 0,                        messageInfo.BitwiseFlag,    null);
        length = StoreOperands(messageBuffer, length, messageInfo.NumOperands, messageInfo.Operands);
        
        // Summed over header and operands just written, then appended as a 2-byte little-endian
        // value.
        length = StoreValue (messageBuffer, length, (byte)2, 1, 0, CalculateMessageChecksum(messageBuffer, length), null);
        
        return length;
    }

    /**
     * Mirrors GetObjectValue for writing. The value is truncated to the target width; a char
     * receives only the low 8 bits. When obj is an array of non-array elements and no field name
     * is given, fieldIndex is replaced by arrayIndex, so obj[arrayIndex] is written.
     */
    private static void SetObjectValue(Object obj, int arrayIndex, String fieldName, int fieldIndex, long value) throws PritetixException 
    {
        try 
        {
            Field   fld;
            Object  fldOwner;
            Object  fldObject;
            
            if (obj.getClass().isArray()) 
            {
                fldOwner = Array.get(obj, arrayIndex);
                if ((fieldName == null) && (!(fldOwner.getClass().isArray()))) 
                {
                    fldOwner =  obj;
                    fieldIndex = arrayIndex;
                }
            } 
            else 
            {
                fldOwner = obj;
            }
            if (fieldName != null) 
            {
                fld       = fldOwner.getClass().getField(fieldName);
                fldObject = fld.get(fldOwner);
            } 
            else 
            {
                fld       = null;
                fldObject = fldOwner;
            }
            
            // boolean, byte, char, short and int arrays are matched by instanceof; any other array
            // type is written through Array.setLong.
            if (fldObject.getClass().isArray()) 
            {
                if (fldObject instanceof boolean[]) 
                {
                    Array.setBoolean(fldObject, fieldIndex, value != 0);
                } 
                else if (fldObject instanceof byte[]) 
                {
                    Array.setByte(fldObject, fieldIndex, (byte)(value & 0xFF));
                } 
                else if (fldObject instanceof char[]) 
                {
                    Array.setChar(fldObject, fieldIndex, (char)(value & 0xFF));
                } 
                else if (fldObject instanceof short[]) 
                {
                    Array.setShort(fldObject, fieldIndex, (short)(value & 0xFFFF));
                } 
                else if (fldObject instanceof int[]) 
                {
                    Array.setInt(fldObject, fieldIndex, (int)(value & 0xFFFFFFFFL));
                } 
                else 
                {
                    Array.setLong(fldObject, fieldIndex, value);
                }                    
            } 
            else 
            {
                // With no field name and a non-array target nothing is written here, because a
                // boxed scalar cannot change in place. ParseOperands instead reassigns Value from
                // GetValue's return.
                if (fieldName != null) 
                {
                    if (fldObject instanceof Boolean) 
                    {
                        fld.setBoolean(fldOwner, value != 0);
                    } 
                    else if (fldObject instanceof Byte) 
                    {
                        fld.setByte(fldOwner, (byte)(value & 0xFF));
                    } 
                    else if (fldObject instanceof Character) 
                    {
                        fld.setChar(fldOwner, (char)(value & 0xFF));
                    } 
                    else if (fldObject instanceof Short) 
                    {
                        fld.setShort(fldOwner, (short)(value & 0xFFFF));
                    } 
                    else if (fldObject instanceof Integer) 
                    {
                        fld.setInt(fldOwner, (int)(value & 0xFFFFFFFFL));
                    } 
                    else 
                    {
                        fld.setLong(fldOwner, value);
                    }
                }
            }
        } 
        catch (Exception ex) 
        {
            // Same unchecked rewrapping as in GetObjectValue.
            throw new IllegalArgumentException(ex.getMessage());
        }
    }

    /**
     * Inverse of StoreValue: reads little-endian bytes as unsigned and stores each element into
     * value when value is non-null. It returns the last element read, zero-extended; for example,
     * bytes 0xFE, 0xFF as type 2 give 65534. The return is meaningful for scalar reads, which is
     * how header and length fields are fetched.
     */
    private static long GetValue(byte[] messageBuffer, int messageIndex, int operandEnd, byte operandType, int count, int arraySize, Object value, String fieldName) throws PritetixException
    {
        long   objectValue;
        int    typeLength  = CalculateOperandTypeLength(operandType);
        int    fieldIndex;
        int j;
        int i;
        
        if (arraySize == 0) 
        {
            arraySize = 1;
        }
        
        objectValue = 0;
        for (i=0; i<count; i++) 
        {
            for (j=0, objectValue=0; j<arraySize; j++) 
            {
                // Reset per element so the return value holds only the last element.
                objectValue = 0;
                for (fieldIndex=0; fieldIndex<typeLength; fieldIndex++) 
                {
                    if (messageIndex >= MAX_MSG_LEN) 
                    {
                        throw new PritetixException(PritetixException.MESSAGE_TOO_LONG);   
                    }
                    
                    // operandEnd confines reads to a region, such as the operand area or the bytes
                    // received so far. Reading past it gives INVALID_MESSAGE rather than stale
                    // buffer data.
                    if (messageIndex >= operandEnd)
                    {
                        throw new PritetixException(PritetixException.INVALID_MESSAGE, "Message Index is " + messageIndex + " which is greater than or equal to " + operandEnd);
                    }
                    
                    objectValue |= ((long)messageBuffer[messageIndex++]&0xFF) <<(fieldIndex * 8);
                }
                // For type 5 the last element is consumed from the buffer but never stored.
                if ((value != null) && (operandType != 5 || j < arraySize - 1)) 
                {
                    SetObjectValue(value, i, fieldName, j, objectValue);
                }
            }
        }
        
        return objectValue;
    }

    /**
     * Walks the operands by reading each 2-byte length at +1 and adding the 3-byte header, until
     * the declared total is reached. The sum must land exactly on it. For example, with a declared
     * 10 and payloads of 4 and 2, the steps are 7 and 5, giving 12 and INVALID_MESSAGE. Each step
     * adds at least 3, so the loop ends; a length field past the end throws from GetValue.
     */
    private static void ValidateOperandsLength(byte[] messageBuffer, int messageIndex, int operandsLength) throws PritetixException
    {
        int     lengthTotal = 0;
        int     operandEnd  = messageIndex + operandsLength;
        int     length;
        
        while (lengthTotal < operandsLength) 
        {
            length       = (int)GetValue(messageBuffer, messageIndex + OPERAND_OFFSET_LEN, operandEnd, (byte)2, 1, 0, null, null) + OPERAND_HDR_LEN;
            lengthTotal += length;
            messageIndex+= length;
        }
        
        if (lengthTotal != operandsLength)
        {
            throw new PritetixException(PritetixException.INVALID_MESSAGE, "Operands Length is " + lengthTotal + " which is not equal to " + operandsLength);
        }
    }
    
    /**
     * Prints rows of 10 bytes, each row prefixed by its 4-digit decimal offset. %02X prints a
     * negative byte as its unsigned value, so -1 appears as FF.
     */
    private void ShowMessage(String text, byte[] messageBuffer, int messageLength)
    {
        int i;
        
        if (Debug)
        {
            System.out.println(text);
            
            for (i=0; i<messageLength; i++)
            {
                if (i%10==0)
                {
                    System.out.format("%1$04d:", i);
                }
                
                System.out.format(" %1$02X", messageBuffer[i]);
                
                if (i%10 == 9 || i+1==messageLength)
                {
                    System.out.println();
                }
            }
        }
        
    }

    
    
    // *********************************
    // PUBLIC METHODS
    // *********************************

    public void ShowMessages (boolean debug)
    {
        Debug = debug;
    }
    
    /**
     * Keeps sequence numbers in 1..0xFFFF and never returns zero, since zero disables the check in
     * ReceiveMessage. An input of 0 picks a random start: 0xFFFE × random() truncates to 0..65533,
     * and +1 gives 1..65534.
     */
    public static int GetNextSequenceNumber (int sequenceNumber)
    {
        if (sequenceNumber == 0)
        {
            // Random start
            sequenceNumber = 1 + (int)(0xFFFE * Math.random());
        }
        else
        {
            // 0xFFFF + 1 masks to 0, which is then skipped to 1.
            sequenceNumber = (sequenceNumber + 1) & 0xFFFF;
            if (sequenceNumber == 0)
            {
                // Skip zero
                sequenceNumber  = 1;
            }
        }

        return sequenceNumber;
    }

    
    /**
     * Loops until BytesTransferred reaches BytesToTransfer. With the target at OFFSET_OPERANDS the
     * header is decoded and the target grows by OperandsLength + 2. Once grown the target is at
     * least 103 and can never equal 101 again, so later passes take the checking branch. A
     * sequenceNumber of 0 accepts any number.
     */
    public void ReceiveMessage(byte[] messageBuffer, int sequenceNumber, PritetixMessageInfo messageInfo, int timeout) throws PritetixException
    {
        // Zero means a fresh message. Otherwise the target from an earlier call is kept, so a
        // resumed receive continues in whichever phase it reached.
        if (messageInfo.AsyncInfo.BytesTransferred == 0)
        {
            messageInfo.AsyncInfo.BytesToTransfer = OFFSET_OPERANDS;
        }
        while(messageInfo.AsyncInfo.BytesTransferred < messageInfo.AsyncInfo.BytesToTransfer)
        {
            try
            {
                Receive(messageBuffer, MAX_MSG_LEN, messageInfo.AsyncInfo, timeout);
            }
            catch (SalException salex)
            {
                // Always throws, so a transport error ends the loop.
                TranslateSalException(salex);
            }

            if (messageInfo.AsyncInfo.BytesToTransfer == OFFSET_OPERANDS)
            {
                // Bounded by BytesTransferred, so a header that arrived short fails with
                // INVALID_MESSAGE. DomainHandle is narrowed to a signed byte.
                messageInfo.Function        = (int)GetValue(messageBuffer, OFFSET_FUNCTION,        messageInfo.AsyncInfo.BytesTransferred, (byte)2, 1, 0, null, null);
                messageInfo.FunctionResult  = (int)GetValue(messageBuffer, OFFSET_FUNCTION_RESULT, messageInfo.AsyncInfo.BytesTransferred, (byte)2, 1, 0, null, null);
                messageInfo.DomainHandle    = (byte)GetValue(messageBuffer, OFFSET_DOMAIN_HANDLE,   messageInfo.AsyncInfo.BytesTransferred, (byte)1, 1, 0, null, null);
                messageInfo.SequenceNumber  = (int)GetValue(messageBuffer, OFFSET_SEQ_NUM,         messageInfo.AsyncInfo.BytesTransferred, (byte)2, 1, 0, null, null);
                messageInfo.OperandsLength  = (int)GetValue(messageBuffer, OFFSET_LEN_OPERANDS,    messageInfo.AsyncInfo.BytesTransferred, (byte)2, 1, 0, null, null);
                messageInfo.BitwiseFlag     = (int)GetValue(messageBuffer, OFFSET_BITWISE_FLAG,    messageInfo.AsyncInfo.BytesTransferred, (byte)1, 1, 0, null, null);

                messageInfo.AsyncInfo.BytesToTransfer += messageInfo.OperandsLength + CHECKSUM_LEN;
            }
            else
            {
                int  checksum;
                int  length;

                // OperandsLength comes from the wire and can reach 65535, so the grown target is
                // checked against the buffer limit before the checksum is trusted.
                if (messageInfo.AsyncInfo.BytesToTransfer > MAX_MSG_LEN)
                {
                    throw new PritetixException(PritetixException.MESSAGE_TOO_LONG);   
                }
                
                // The last two received bytes are the checksum, and everything before them is
                // summed.
                length   = messageInfo.AsyncInfo.BytesTransferred- CHECKSUM_LEN;
                checksum = (int)GetValue(messageBuffer, length, messageInfo.AsyncInfo.BytesTransferred, (byte)2, 1, 0, null, null);

                if (CalculateMessageChecksum(messageBuffer, length) != checksum)
                {
                    throw new PritetixException(PritetixException.INVALID_MESSAGE, "Message checksum is " + checksum + " but should be " + CalculateMessageChecksum(messageBuffer, length));
                }
                    
                ValidateOperandsLength(messageBuffer, OFFSET_OPERANDS, messageInfo.OperandsLength);
                
                if ((messageInfo.SequenceNumber != sequenceNumber) && (sequenceNumber != 0))
                {
                    throw new PritetixException(PritetixException.INVALID_MESSAGE, "Sequence number is " + messageInfo.SequenceNumber + " but should be " + sequenceNumber);
                }
            }
        }
    }

    /**
     * Static; matches each received operand by id against the caller's descriptors, fills their
     * values and enforces lengths. Unmatched ids are skipped using their length field. Every
     * descriptor must be found unless marked optional.
     */
    public static void ParseOperands(byte[] messageBuffer, PritetixMessageInfo messageInfo) throws PritetixException
    {
        int i;
        int operandEnd;
        int matchedIndex;
        int optionalIndex;
        
        for (i = 0; i<messageInfo.NumOperands; i++)
        {
            // Clears Found, which is reused from any earlier parse, so the duplicate and missing
            // checks reflect only this message.
            messageInfo.Operands[i].Flags.Found = false;
        }
        
        // A nonzero FunctionResult marks every descriptor optional, so none is required. The flag
        // stays set in the descriptors after this call.
        if (messageInfo.FunctionResult != 0)
        {
            for (i = 0; i<messageInfo.NumOperands; i++)
            {
                messageInfo.Operands[i].Flags.Optional = true;
            }

        }
        
        i = OFFSET_OPERANDS;
        
        operandEnd = i + messageInfo.OperandsLength;
        while(i < operandEnd)
        {
            byte   operandId     = (byte)GetValue (messageBuffer, i + OPERAND_OFFSET_ID,                 operandEnd, (byte)1, 1, 0, null, null);
            int operandLength    = (int)GetValue (messageBuffer, i + OPERAND_OFFSET_LEN,                      operandEnd, (byte)2, 1, 0, null, null);
            
            matchedIndex = -1;
            for (optionalIndex = 0; optionalIndex < messageInfo.NumOperands; optionalIndex++)
            {
                if (operandId == messageInfo.Operands[optionalIndex].Id)
                {
                    matchedIndex = optionalIndex;
                    break;
                }
            }
        
            if (matchedIndex >= 0)
            {
                // The first descriptor with a matching id wins, and a second operand with that id
                // throws.
                if (messageInfo.Operands[matchedIndex].Flags.Found)
                {
                    throw new PritetixException(PritetixException.INVALID_MESSAGE, "Operand " + operandId + " is duplicated");
                }
                
                messageInfo.Operands[matchedIndex].Flags.Found = true;
                
                int arraySize = messageInfo.Operands[matchedIndex].ArraySize;
                if (arraySize == 0) 
                {
                    arraySize = 1;
                }
                
                // MaxLen descriptors accept a shorter payload: Count shrinks to the number of
                // whole elements received, capped at the caller's Count. For example, type 2 with
                // ArraySize 0 and length 7 gives 7 / 2 = 3, so Count 10 becomes 3, and the odd
                // byte is skipped by the advance below.
                if (messageInfo.Operands[matchedIndex].Flags.MaxLen)
                {
                    int maxCount = operandLength/ (CalculateOperandTypeLength(messageInfo.Operands[matchedIndex].Type) * arraySize);
                    if (maxCount > messageInfo.Operands[matchedIndex].Count)
                    {
                        maxCount = messageInfo.Operands[matchedIndex].Count;
                    }
                    messageInfo.Operands[matchedIndex].Count = maxCount;
                }
                else
                {
                    // Without MaxLen the payload length must equal Count × ArraySize × width
                    // exactly.
                    int expectedLength = CalculateOperandLength(messageInfo.Operands[matchedIndex]);
                        
                    if (expectedLength != operandLength)
                    {
                        throw new PritetixException(PritetixException.INVALID_MESSAGE, "Operand Length is " + operandLength + " but should be " + expectedLength);
                    }
                }

                // Fills arrays or fields in Value directly; for a boxed scalar only the returned
                // last element is kept.
                long operandValue = GetValue(messageBuffer, i + OPERAND_OFFSET_VALUES, operandEnd, messageInfo.Operands[matchedIndex].Type, messageInfo.Operands[matchedIndex].Count, messageInfo.Operands[matchedIndex].ArraySize, messageInfo.Operands[matchedIndex].Value, messageInfo.Operands[matchedIndex].FieldName);

                // A boxed Value is replaced by the return narrowed to its own type, so 0xFF read
                // into a Byte becomes -1. A Character or any other type falls through, and only a
                // Long is replaced.
                if (messageInfo.Operands[matchedIndex].Value != null)
                {                        
                    // Convert unsigned values to signed
                    if (messageInfo.Operands[matchedIndex].Value instanceof Boolean)
                    {
                        messageInfo.Operands[matchedIndex].Value = (operandValue != 0);
                    }
                    else if (messageInfo.Operands[matchedIndex].Value instanceof Byte)
                    {
                        messageInfo.Operands[matchedIndex].Value = (byte)operandValue;
                    }
                    else if (messageInfo.Operands[matchedIndex].Value instanceof Short)
                    {
                        messageInfo.Operands[matchedIndex].Value = (short)operandValue;
                    }
                    else if (messageInfo.Operands[matchedIndex].Value instanceof Integer)
                    {
                        messageInfo.Operands[matchedIndex].Value = (int)operandValue;
                    }
                    else
                    {
                        if (messageInfo.Operands[matchedIndex].Value instanceof Long)
                        {
                            messageInfo.Operands[matchedIndex].Value = operandValue;
                        }
                    }
                }
            }
            
            // Advances by the declared length whether or not the id matched, which is how unknown
            // operands are skipped.
            i += OPERAND_HDR_LEN + operandLength;
        }
        
        // Differs when the last operand's declared length runs past the operand area.
        if (i != operandEnd)
        {
            throw new PritetixException(PritetixException.INVALID_MESSAGE, "Length of Operands is " + i + " but should be " + operandEnd);
        }

        for (i=0; i<messageInfo.NumOperands; i++)
        {
            if (!messageInfo.Operands[i].Flags.Found && !messageInfo.Operands[i].Flags.Optional)
            {
                throw new PritetixException(PritetixException.INVALID_MESSAGE, "Operand ID " + messageInfo.Operands[i].Id + " was excepted but was not found");
            }
        }
    }

    /**
     * The reply must carry the request's sequence number and function; a request sequence number
     * of 0 disables the first check. Operands are parsed only after both checks pass.
     */
    public void ReceiveResponse(byte[] messageBuffer, PritetixMessageInfo requestInfo, PritetixMessageInfo responseInfo, int timeout) throws PritetixException
    {
        this.ReceiveMessage(messageBuffer, requestInfo.SequenceNumber, responseInfo, timeout);

        ShowMessage("Received:", messageBuffer, responseInfo.AsyncInfo.BytesTransferred);
        
        if (responseInfo.Function != requestInfo.Function)
        {
            throw new PritetixException(PritetixException.INVALID_MESSAGE, "Function " + responseInfo.Function + " was received but " + requestInfo.Function + " was expected");
        }

        ParseOperands (messageBuffer, responseInfo);
    }

    /**
     * Formats the buffer and sets the full length only when nothing has been sent yet, so a
     * resumed send reuses the buffer and target. SAL errors are translated into PritetixException.
     */
    public void SendMessage(byte[] messageBuffer, PritetixMessageInfo messageInfo, int timeout) throws PritetixException
    {
        if (messageInfo.AsyncInfo.BytesTransferred == 0)
        {
            messageInfo.AsyncInfo.BytesToTransfer = FormatMessage(messageBuffer, messageInfo);
        }
        
        try
        {
            this.Send(messageBuffer, messageInfo.AsyncInfo, timeout);
            
            // Dumps only the bytes counted as transferred so far.
            ShowMessage("Sent:", messageBuffer, messageInfo.AsyncInfo.BytesTransferred);
        }
        catch (SalException salex)
        {
            TranslateSalException(salex);
        }
    }

}
