/*
 * Builds an eight-operand request that sets a device's date and time from an
 * SdmDeviceDateDescriptor. No values are copied: every operand holds the descriptor object itself,
 * plus a FieldName that names which of its fields supplies that operand, from SASAddress through
 * Seconds. The operand Ids run from 0 to 7, in the same order as the array slots.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public class SdmSetDeviceDate extends SdmMessage {
	
	private static final byte SAS_ADDRESS 	= 0; // Id Operand	
	
	private static final byte DAY_OF_WEEK = 1; // Id Operand
	private static final byte YEAR = 2; // Id Operand                       
	private static final byte MONTH_OF_YEAR = 3; // Id Operand             
	private static final byte DAY_OF_MONTH = 4; // Id Operand                
	private static final byte HOUR = 5; // Id Operand                         
	private static final byte MINUTES = 6; // Id Operand					
	private static final byte SECONDS = 7; // Id Operand					
	
	// Descriptor data
	public SdmDeviceDateDescriptor Descriptor = new SdmDeviceDateDescriptor();

	public SdmSetDeviceDate(SdmDeviceDateDescriptor descriptor)
	{
		// The reference is stored, not copied, so any change the caller makes to the descriptor
		// before GetRequestOperands is called appears in the request. A null descriptor is stored
		// as given.
		this.Descriptor = descriptor;
	}
	
	@Override
	public PritetixMessageInfo GetRequestOperands() {
		
		PritetixMessageInfo MessageInfo = new PritetixMessageInfo();
		MessageInfo.Function = PritetixFunction.PRITETIX_FUNCTION_SET_DEVICE_DATE;
		MessageInfo.NumOperands = 8;
		MessageInfo.Operands = new PritetixOperand[MessageInfo.NumOperands];
			
		MessageInfo.Operands[0] = new PritetixOperand();
		MessageInfo.Operands[0].Id = SAS_ADDRESS;
		// SASAddress uses Type 4 and Year uses Type 3, while the six remaining date and time
		// fields use Type 1.
		MessageInfo.Operands[0].Type = 4;
		MessageInfo.Operands[0].Count = 1;
		MessageInfo.Operands[0].Value = this.Descriptor;
		// Each FieldName string is the only link from an operand to its descriptor field. If a
		// descriptor field is renamed, update the matching string here.
		MessageInfo.Operands[0].FieldName = "SASAddress";	
		
		MessageInfo.Operands[1] = new PritetixOperand();
		MessageInfo.Operands[1].Id = DAY_OF_WEEK;
		MessageInfo.Operands[1].Type = 1;
		MessageInfo.Operands[1].Count = 1;
		MessageInfo.Operands[1].Value = this.Descriptor;
		MessageInfo.Operands[1].FieldName = "DayOfWeek";	
		
		MessageInfo.Operands[2] = new PritetixOperand();
		MessageInfo.Operands[2].Id = YEAR;
		MessageInfo.Operands[2].Type = 3;
		MessageInfo.Operands[2].Count = 1;
		MessageInfo.Operands[2].Value = this.Descriptor;
		MessageInfo.Operands[2].FieldName = "Year";	
		
		MessageInfo.Operands[3] = new PritetixOperand();
		MessageInfo.Operands[3].Id = MONTH_OF_YEAR;
		MessageInfo.Operands[3].Type = 1;
		MessageInfo.Operands[3].Count = 1;
		MessageInfo.Operands[3].Value = this.Descriptor;
		MessageInfo.Operands[3].FieldName = "MonthOfYear";	
		
		MessageInfo.Operands[4] = new PritetixOperand();
		MessageInfo.Operands[4].Id = DAY_OF_MONTH;
		MessageInfo.Operands[4].Type = 1;
		MessageInfo.Operands[4].Count = 1;
		MessageInfo.Operands[4].Value = this.Descriptor;
		MessageInfo.Operands[4].FieldName = "DayOfMonth";	
		
		MessageInfo.Operands[5] = new PritetixOperand();
		MessageInfo.Operands[5].Id = HOUR;
		MessageInfo.Operands[5].Type = 1;
		MessageInfo.Operands[5].Count = 1;
		MessageInfo.Operands[5].Value = this.Descriptor;
		MessageInfo.Operands[5].FieldName = "Hour";	
		
		MessageInfo.Operands[6] = new PritetixOperand();
		MessageInfo.Operands[6].Id = MINUTES;
		MessageInfo.Operands[6].Type = 1;
		MessageInfo.Operands[6].Count = 1;
		MessageInfo.Operands[6].Value = this.Descriptor;
		MessageInfo.Operands[6].FieldName = "Minutes";
		
		MessageInfo.Operands[7] = new PritetixOperand();
		MessageInfo.Operands[7].Id = SECONDS;
		MessageInfo.Operands[7].Type = 1;
		MessageInfo.Operands[7].Count = 1;
		MessageInfo.Operands[7].Value = this.Descriptor;
		MessageInfo.Operands[7].FieldName = "Seconds";
		
		return MessageInfo;
	}
}
