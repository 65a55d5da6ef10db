/*
 * Describes the device-date query. The constructor stores the device's SAS address and creates
 * Descriptor, GetRequestOperands sends that address as the single request operand, and
 * GetResponseOperands points eight operands at Descriptor's fields. Those operands cover the
 * address plus day of week, year, month, day of month, hour, minutes and seconds.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public class SdmGetDeviceDate extends SdmMessage {

	 // Operand Identifiers
    private static final byte SAS_ADDRESS = 0; 
    private static final byte DAY_OF_WEEK = 1;
    private static final byte YEAR = 2; 
    private static final byte MONTH_OF_YEAR = 3;
    private static final byte DAY_OF_MONTH = 4;
    private static final byte HOUR = 5;
    private static final byte MINUTES = 6;
    private static final byte SECONDS = 7;
    
    
  //request
    public long SASAddress =0;
    
    //Response
    public SdmDeviceDateDescriptor Descriptor;

    public SdmGetDeviceDate(long sasAddress){
    	SASAddress=sasAddress;
    	// Created here so GetResponseOperands has a target; the operands keep this reference, so
    	// replacing Descriptor later does not redirect them.
    	Descriptor=new SdmDeviceDateDescriptor();
    }
    
    @Override
    public PritetixMessageInfo GetRequestOperands()
    {
    	PritetixMessageInfo  Info = new PritetixMessageInfo();
    	
    	Info.Function = PritetixFunction.PRITETIX_FUNCTION_GET_DEVICE_DATE;
    	Info.NumOperands = 1;
    	Info.Operands = new PritetixOperand[Info.NumOperands];
    	Info.Operands[0] = new PritetixOperand();
    	Info.Operands[0].Id = SAS_ADDRESS;
    	Info.Operands[0].Type = 4;
    	Info.Operands[0].Count = 1;
    	Info.Operands[0].Value = SASAddress;
    		
    	return Info;
    }
    
	@Override
	public void GetResponseOperands() {
        // Each operand's index equals its ID from 0 to 7, and each has Count 1 with no ArraySize.
        NumOperands = 8;
		Operands = new PritetixOperand[NumOperands];
		Operands[0] = new PritetixOperand();
		Operands[0].Id = SAS_ADDRESS ;
		Operands[0].Type = 4;
		Operands[0].Count = 1;
		Operands[0].Value = Descriptor;
		Operands[0].FieldName = "SASAddress";
		
		Operands[1] = new PritetixOperand();
		Operands[1].Id = DAY_OF_WEEK;
		Operands[1].Type = 1;
		Operands[1].Count = 1;
		Operands[1].Value = Descriptor;
		Operands[1].FieldName = "DayOfWeek";
		
		Operands[2] = new PritetixOperand();
		Operands[2].Id = YEAR;
		// Year is the only operand here with Type 3; the others use Type 1, apart from the SAS
		// address with Type 4.
		Operands[2].Type = 3;
		Operands[2].Count = 1;
		Operands[2].Value = Descriptor;
		Operands[2].FieldName = "Year";
		
		Operands[3] = new PritetixOperand();
		Operands[3].Id = MONTH_OF_YEAR;
		Operands[3].Type = 1;
		Operands[3].Count = 1;
		Operands[3].Value = Descriptor;
		Operands[3].FieldName = "MonthOfYear";
		
		Operands[4] = new PritetixOperand();
		Operands[4].Id = DAY_OF_MONTH;
		Operands[4].Type = 1;
		Operands[4].Count = 1;
		Operands[4].Value = Descriptor;
		Operands[4].FieldName = "DayOfMonth";
		
		Operands[5] = new PritetixOperand();
		Operands[5].Id = HOUR;
		Operands[5].Type = 1;
		Operands[5].Count = 1;
		Operands[5].Value = Descriptor;
		Operands[5].FieldName = "Hour";
		
		Operands[6] = new PritetixOperand();
		Operands[6].Id = MINUTES;
		Operands[6].Type = 1;
		Operands[6].Count = 1;
		Operands[6].Value =Descriptor;
		Operands[6].FieldName = "Minutes";
		
		Operands[7] = new PritetixOperand();
		Operands[7].Id = SECONDS;
		Operands[7].Type = 1;
		Operands[7].Count = 1;
		Operands[7].Value = Descriptor;
		Operands[7].FieldName = "Seconds";
	}
}
