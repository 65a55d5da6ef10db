package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/**
 * 
 * Wraps the request and response that sends a create modify zone set request to the module
 * 
 */
public final class SdmCreateModifyZoneSet extends SdmMessage {
	/**
	 * Operand ids are per message: ID (0) is reused as the single operand of the response built in
	 * GetResponseOperands.
	 */
	private static final byte ID = 0;
	private static final byte NAME = 1;
	private static final byte NUM_DESCRIPTORS = 2;
	private static final byte PAIR_A = 3;
	private static final byte PAIR_B = 4;
	
	// The io object that represent the zoneset create or modify information
	public SdmZoneSetInfo Info = new SdmZoneSetInfo();
	
	/**
	 * Constructs the object in order to create or modify a zone set
	 * @param info - The zone set to add or modify
	 */
	public SdmCreateModifyZoneSet(SdmZoneSetInfo info)
	{
		Info = info;
		// Info is the caller's object, not a copy, and its NumberOfDescriptors is overwritten
		// here. A null info or a null Descriptors array throws NullPointerException.
		Info.NumberOfDescriptors = info.Descriptors.length;
	}
	
	@Override
	public PritetixMessageInfo GetRequestOperands() 
	{
		PritetixMessageInfo message = new PritetixMessageInfo();
		
		//set function;
		message.Function = PritetixFunction.CREATE_MODIFY_ZONE_SET;
		
		//set number of operands;
		message.NumOperands = 5;
		message.Operands = new PritetixOperand[message.NumOperands];
		
		message.Operands[0] = new PritetixOperand();
		message.Operands[0].Id = SdmCreateModifyZoneSet.ID;
		message.Operands[0].Type = 3;
		message.Operands[0].Count = 1;
		message.Operands[0].Value = Info.Id;
		
		message.Operands[1] = new PritetixOperand();
		message.Operands[1].Id = SdmCreateModifyZoneSet.NAME;
		message.Operands[1].Type = 5;
		message.Operands[1].Count = 1;
		message.Operands[1].ArraySize = 33;
		message.Operands[1].Value = Info.Name;
		
		message.Operands[2] = new PritetixOperand();
		message.Operands[2].Id = SdmCreateModifyZoneSet.NUM_DESCRIPTORS;
		message.Operands[2].Type = 2;
		message.Operands[2].Count = 1;
		message.Operands[2].Value = Info.NumberOfDescriptors;
		
		message.Operands[3] = new PritetixOperand();
		message.Operands[3].Id = SdmCreateModifyZoneSet.PAIR_A;
		message.Operands[3].Type = 3;
		// Both pair operands take their Count from NumberOfDescriptors, which is fixed in the
		// constructor. Replacing Descriptors afterwards leaves the count stale.
		message.Operands[3].Count = Info.NumberOfDescriptors;
		message.Operands[3].Value = Info.Descriptors;
		message.Operands[3].FieldName = "A";
		
		// Both pair operands point at the same Descriptors array and differ only in FieldName, "A"
		// or "B".
		message.Operands[4] = new PritetixOperand();
		message.Operands[4].Id = SdmCreateModifyZoneSet.PAIR_B;
		message.Operands[4].Type = 3;
		message.Operands[4].Count = Info.NumberOfDescriptors;
		message.Operands[4].Value = Info.Descriptors;
		message.Operands[4].FieldName = "B";
		
		
		return message;
	}
	
	@Override
	public void GetResponseOperands() 
	{
		//Make sure to do the init
		Init();
		
		//The response carries one operand, the zone set id
		this.NumOperands = 1;
		this.Operands = new PritetixOperand[this.NumOperands];
		this.Operands[0] = new PritetixOperand();
		this.Operands[0].Id = SdmCreateModifyZoneSet.ID;
		this.Operands[0].Type = 3;
		this.Operands[0].Count = 1;
		// FieldName "Id" directs the returned value into Info.Id, so the caller's object receives
		// the zone set id.
		this.Operands[0].Value = this.Info;
		this.Operands[0].FieldName = "Id";
	}
	
}
