package PRITETIX;

/**
 * This struct contains the properties of an operand as well as value.
 */
public class PritetixOperand 
{
	public byte Id;
	public byte Type;
	public int  Count;
	public int  ArraySize;
	public Object  Value;
	public String FieldName;
	public PritetixOperandFlags Flags;

	public PritetixOperand()
	{
		Id        = 0;
		Type      = 0;
		Count     = 0;
		ArraySize = 0;
		Value     = null;
		FieldName = null;
		// Allocated here so Flags is never null on a new operand.
		Flags     = new PritetixOperandFlags();
	}
}
