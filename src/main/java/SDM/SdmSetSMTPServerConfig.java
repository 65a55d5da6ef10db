/*
 * Builds the request for the set-device-SMTP-server-config function from one
 * SdmSMTPServerConfigDescriptor. The constructor stores the descriptor, and GetRequestOperands
 * lays out twelve operands in id order: SAS address, server-add flag, the four address parts A to
 * D, port number, then the fixed-size ServerName, EmailAddress, SubPrefix, Login and Password
 * fields. No operand carries a copied value. Each sets its Value to the descriptor itself and
 * names a member through FieldName, so this class never freezes the descriptor's contents.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/** 
* Message used to send an SMTP Server Configure through the SDM interface.
*/
public class SdmSetSMTPServerConfig extends SdmMessage
{
	/**
	 * Operand ids 0 to 11. Each equals the array index of the operand it labels in
	 * GetRequestOperands. Adding an operand therefore means adding an id, raising NumOperands and
	 * filling the new slot.
	 */
	private static final byte
	SASADDRESS = 0,
 	SERVER_ADD_FLAG = 1,
 	IP_A = 2,
 	IP_B = 3,
 	IP_C = 4,
 	IP_D = 5,
 	PORT_NUM = 6,
 	SERVER_NAME = 7,
 	EMAIL_ADDRESS = 8,
 	SUB_PREFIX = 9,
 	LOGIN = 10,
 	PASSWORD = 11;

    /**
     * Public and held by reference, not copied. A null descriptor is stored as given, and every
     * operand then carries null as its Value.
     */
    public SdmSMTPServerConfigDescriptor Descriptor = null;

    ///////////////////////////////////////////////////////////////////////
    /**
    * Creates the message for the given SMTP server configuration
    */
    public SdmSetSMTPServerConfig(SdmSMTPServerConfigDescriptor d)
    {
		Descriptor = d;
    }

	///////////////////////////////////////////////////////////////////////
	/**
	* Returns the operands of this message
	*/
	@Override
	public PritetixMessageInfo GetRequestOperands()
	{
		// A fresh PritetixMessageInfo is built on each call, so repeated calls share no operand
		// objects, only the descriptor.
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();
		MessageInfo.Function = PritetixFunction.PRITETIX_FUNCTION_SET_DEVICE_SMTP_SERVER_CONFIG; 
		// The operand array is sized from this count, so it must equal the twelve slots filled
		// below. A smaller value makes the later index assignments throw
		// ArrayIndexOutOfBoundsException.
		MessageInfo.NumOperands = 12; 

		MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];
		MessageInfo.Operands[0] = new PritetixOperand();
		MessageInfo.Operands[0].Id = SASADDRESS;
		// The SAS address uses Type 4, the same code every SAS-address operand in these message
		// classes uses. The flag and address-part fields below use Type 1.
		MessageInfo.Operands[0].Type = 4;
		MessageInfo.Operands[0].Count = 1;
		MessageInfo.Operands[0].Value = Descriptor;
		MessageInfo.Operands[0].FieldName = "SASAddress";

		MessageInfo.Operands[1] = new PritetixOperand();
		MessageInfo.Operands[1].Id = SERVER_ADD_FLAG;
		MessageInfo.Operands[1].Type = 1;
		MessageInfo.Operands[1].Count = 1;
		MessageInfo.Operands[1].Value = Descriptor;
		MessageInfo.Operands[1].FieldName = "ServerAddFlag";
		
		MessageInfo.Operands[2] = new PritetixOperand();
		MessageInfo.Operands[2].Id = IP_A;
		MessageInfo.Operands[2].Type = 1;
		MessageInfo.Operands[2].Count = 1;
		MessageInfo.Operands[2].Value = Descriptor;
		MessageInfo.Operands[2].FieldName = "A";      
		
		MessageInfo.Operands[3] = new PritetixOperand();
		MessageInfo.Operands[3].Id = IP_B;
		MessageInfo.Operands[3].Type = 1;
		MessageInfo.Operands[3].Count = 1;
		MessageInfo.Operands[3].Value = Descriptor;
		MessageInfo.Operands[3].FieldName = "B";      
		
		MessageInfo.Operands[4] = new PritetixOperand();
		MessageInfo.Operands[4].Id = IP_C;
		MessageInfo.Operands[4].Type = 1;
		MessageInfo.Operands[4].Count = 1;
		MessageInfo.Operands[4].Value = Descriptor;
		MessageInfo.Operands[4].FieldName = "C";  
				
		MessageInfo.Operands[5] = new PritetixOperand();
		MessageInfo.Operands[5].Id = IP_D;
		MessageInfo.Operands[5].Type = 1;
		MessageInfo.Operands[5].Count = 1;
		MessageInfo.Operands[5].Value = Descriptor;
		MessageInfo.Operands[5].FieldName = "D";
		
		MessageInfo.Operands[6] = new PritetixOperand();
		MessageInfo.Operands[6].Id = PORT_NUM;
		// The port is the only operand in this message with Type 2.
		MessageInfo.Operands[6].Type = 2;
		MessageInfo.Operands[6].Count = 1;
		MessageInfo.Operands[6].Value = Descriptor;
		MessageInfo.Operands[6].FieldName = "PortNum";
		
		MessageInfo.Operands[7] = new PritetixOperand();
		MessageInfo.Operands[7].Id = SERVER_NAME;
		MessageInfo.Operands[7].Type = 1;
		MessageInfo.Operands[7].Count = 1;
		// Each string field carries Count 1 plus a fixed ArraySize: 260 here and for EmailAddress
		// and Login, 36 for SubPrefix and 68 for Password.
		MessageInfo.Operands[7].ArraySize = 260;
		MessageInfo.Operands[7].Value = Descriptor;
		MessageInfo.Operands[7].FieldName = "ServerName";
		
		MessageInfo.Operands[8] = new PritetixOperand();
		MessageInfo.Operands[8].Id = EMAIL_ADDRESS;
		MessageInfo.Operands[8].Type = 1;
		MessageInfo.Operands[8].Count = 1;
		MessageInfo.Operands[8].ArraySize = 260;
		MessageInfo.Operands[8].Value = Descriptor;
		MessageInfo.Operands[8].FieldName = "EmailAddress";

		MessageInfo.Operands[9] = new PritetixOperand();
		MessageInfo.Operands[9].Id = SUB_PREFIX;
		MessageInfo.Operands[9].Type = 1;
		MessageInfo.Operands[9].Count = 1;
		MessageInfo.Operands[9].ArraySize = 36;
		MessageInfo.Operands[9].Value = Descriptor;
		MessageInfo.Operands[9].FieldName = "SubPrefix";
		
		MessageInfo.Operands[10] = new PritetixOperand();
		MessageInfo.Operands[10].Id = LOGIN;
		MessageInfo.Operands[10].Type = 1;
		MessageInfo.Operands[10].Count = 1;
		MessageInfo.Operands[10].ArraySize = 260;
		MessageInfo.Operands[10].Value = Descriptor;
		MessageInfo.Operands[10].FieldName = "Login";
		
		MessageInfo.Operands[11] = new PritetixOperand();
		MessageInfo.Operands[11].Id = PASSWORD;
		MessageInfo.Operands[11].Type = 1;
		MessageInfo.Operands[11].Count = 1;
		MessageInfo.Operands[11].ArraySize = 68;
		MessageInfo.Operands[11].Value = Descriptor;
		MessageInfo.Operands[11].FieldName = "Password";
		
		return(MessageInfo);
	}

}
