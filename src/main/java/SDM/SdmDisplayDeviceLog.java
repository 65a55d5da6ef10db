package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/**
 * 
 * Wraps the request and response that sends a getDeviceLog request to the SDM
 * 
 */
public class SdmDisplayDeviceLog extends SdmMessage {
	
	private static final byte SAS_ADDRESS = 0;
	private static final byte LOG_OFFSET = 1;
	private static final byte LOG_DATA_SIZE = 2;
	/**
	 * The response reports the size under id 3, while the request sends it under LOG_DATA_SIZE
	 * (2).
	 */
	private static final byte LOG_DATA_RESPONSE = 3;
	private static final byte LOG_DATA = 4;
	
	/**
	 * The SAS Address of the device to get the logs from
	 */
	public long SASAddress = 0x00;
	
	/**
	 * The startAddress to read from the logs
	 */
	public int startAddress = 0x00;
	
	/**
	 * The number of bytes to read from the logs
	 */
	public int dataSizeRequired = 0x00;
	
	/**
	 * The logs information returned
	 */
	public byte[] deviceLogData = null;
		
	/**
	 * Call this before building the request or response. deviceLogData is sized to
	 * dataSizeRequired, which also sets the data operand's ArraySize. Zero gives an empty array
	 * and a two-operand response. A negative size throws NegativeArraySizeException.
	 */
	public void setRequestValue(long SASAddress, int startAddress, int dataSizeRequired) {
		this.SASAddress = SASAddress;
		this.startAddress = startAddress;
		this.dataSizeRequired = dataSizeRequired;
		this.deviceLogData = new byte[this.dataSizeRequired];
	}
	
	@Override
	public PritetixMessageInfo GetRequestOperands() 
	{
		PritetixMessageInfo message = new PritetixMessageInfo();

        //set function
		message.Function = PritetixFunction.PRITETIX_FUNCTION_GET_DEVICE_LOG;

		//set number of operands
		message.NumOperands = 3;
		message.Operands = new PritetixOperand[message.NumOperands];
		
		message.Operands[0] = new PritetixOperand();
		message.Operands[0].Id = SdmDisplayDeviceLog.SAS_ADDRESS;
		message.Operands[0].Type = 4;
		message.Operands[0].Count = 1;		
		message.Operands[0].Value = SASAddress;
		
		message.Operands[1] = new PritetixOperand();
		message.Operands[1].Id = SdmDisplayDeviceLog.LOG_OFFSET;
		message.Operands[1].Type = 3;
		message.Operands[1].Count = 1;		
		message.Operands[1].Value = startAddress;
		
		message.Operands[2] = new PritetixOperand();
		message.Operands[2].Id = SdmDisplayDeviceLog.LOG_DATA_SIZE;
		message.Operands[2].Type = 3;
		message.Operands[2].Count = 1;		
		message.Operands[2].Value = dataSizeRequired;
		
		return message;
	}
	
	@Override
	public void GetResponseOperands() 
	{
		//The log data operand is only present when data was requested
		this.NumOperands = 3;
		
		// With no data requested, the Operands array has only two slots, so index 2 is never
		// created.
		if (this.dataSizeRequired==0) { // No Data for this log is required, remove the array operand
			this.NumOperands = 2;
		}
		
		this.Operands = new PritetixOperand[this.NumOperands];
		
		this.Operands[0] = new PritetixOperand();
		this.Operands[0].Id = SdmDisplayDeviceLog.SAS_ADDRESS;
		this.Operands[0].Type = 4;
		this.Operands[0].Count = 1;
		this.Operands[0].FieldName = "SASAddress";
		// Response operands point at this object. Each FieldName names the field that receives the
		// value, so renaming those fields breaks the mapping.
		this.Operands[0].Value = this;
		
		this.Operands[1] = new PritetixOperand();
		this.Operands[1].Id = SdmDisplayDeviceLog.LOG_DATA_RESPONSE;
		this.Operands[1].Type = 3;
		this.Operands[1].Count = 1;
		// The returned size is written back into dataSizeRequired, the same field the request
		// sent.
		this.Operands[1].FieldName = "dataSizeRequired";
		this.Operands[1].Value = this;
		
		if (this.dataSizeRequired!=0) { 
			// if we need to return values then allocate the array
			this.Operands[2] = new PritetixOperand();
			this.Operands[2].Id = SdmDisplayDeviceLog.LOG_DATA;
			this.Operands[2].Type = 1;
			this.Operands[2].Count = 1;
			this.Operands[2].FieldName = "deviceLogData";
			// ArraySize follows the requested size, matching the buffer allocated in
			// setRequestValue. For example, a 512-byte request expects 512 bytes of data.
			this.Operands[2].ArraySize = this.dataSizeRequired;
			this.Operands[2].Value = this;
		}
	}
}
