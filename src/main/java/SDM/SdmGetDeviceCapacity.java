package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/**
 * SdmGetDeviceCapacity.java
 *
 * This class represents the message structure that may be used to query the device
 * daemon to obtain device capacity information for a specific device.
 *
 */
public class SdmGetDeviceCapacity extends SdmMessage
{
    // Message operands
    private static final byte    SAS_ADDRESS = 0; 
    private static final byte    CAPACITY = 1;
	
	/* Request */
	public long    sasAddress  = 0;
	
	/* Response */
	public byte[]  capacity = new byte[SdmConstants.DEVICE_CAPACITY_LEN];
	
	// constructor
	public SdmGetDeviceCapacity (long sasAddress) {
		this.sasAddress = sasAddress;
	}

	/**
	 * GetRequestOperands - builds the request carrying the device SAS address.
	 *
	 * @return the request message info
	 */
	@Override
	public PritetixMessageInfo GetRequestOperands() {
		PritetixMessageInfo Info = new PritetixMessageInfo();
		
		Info.Function = PritetixFunction.PRITETIX_FUNCTION_GET_DEVICE_CAPACITY;
		Info.NumOperands = 1;
		Info.Operands = new PritetixOperand[Info.NumOperands];
		Info.Operands[0] = new PritetixOperand();
		Info.Operands[0].Id = SAS_ADDRESS;
		Info.Operands[0].Type = 4;
		Info.Operands[0].Count = 1;
		Info.Operands[0].Value = sasAddress;
		
		return Info;
		
	}

	/**
	 * GetResponseOperands - sets up the operands for the SAS address and capacity
	 * fields of the response.
	 */
	@Override
	public void GetResponseOperands() {
        NumOperands = 2;
		Operands = new PritetixOperand[NumOperands];
		Operands[0] = new PritetixOperand();
		Operands[0].Id = SAS_ADDRESS ;
		Operands[0].Type = 4;
		Operands[0].Count = 1;
		// The SAS address from the response is written back over this object's sasAddress field,
		// replacing the value sent in the request.
		Operands[0].Value = this;
		Operands[0].FieldName = "sasAddress";

		Operands[1] = new PritetixOperand();
		Operands[1].Id = CAPACITY;
		Operands[1].Type = 1;
		Operands[1].Count = 1;
		// This shares its length with the capacity array above. Both follow
		// SdmConstants.DEVICE_CAPACITY_LEN, so changing that constant resizes both together.
		Operands[1].ArraySize = SdmConstants.DEVICE_CAPACITY_LEN;
		Operands[1].Value = this;
		Operands[1].FieldName = "capacity";

		}
}
