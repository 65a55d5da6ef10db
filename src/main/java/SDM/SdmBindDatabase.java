package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/**
 * The bind database function binds a database by name and domain id.
 *
 * This function uses the following operands:
 *   o) Name
 *   o) DomainId 
 */
public class SdmBindDatabase extends SdmMessage
{
	/**
	 * Operand ids, sent as the Id of each request operand.
	 */
	private static final byte NAME = 0;
	private static final byte DOMAIN_ID = 1;

	// Operands
	private byte[] name = new byte[24];
	private int domainId = 0;

	/**
	 * Leaves a 24-byte zero name and domain id 0.
	 */
	public  SdmBindDatabase()
	{
	}

	/**
	 * Constructor for using this class
	 * 
	 * @param name The desired name to be bound with. Sent as a 24 byte 
	 * operand.
	 * @param domainId The domain Id to be associated with the database.
	 *  
	 */
	public  SdmBindDatabase(byte[] name, int domainId)
	{
		this.name = name;
		this.domainId = domainId;
	}

	/**
	 * Used internally to manage the lifetime of an PritetixMessageInfo 
	 * associated with this instance
	 * 
	 * @return A correctly built request associated with this instance.
	 */
	public PritetixMessageInfo GetRequestOperands()
	{
		PritetixMessageInfo req = new PritetixMessageInfo();
		// Function 50. The name is sent as one 24-byte array operand; the domain id is sent as a
		// single value with no array size.
		req.Function = PritetixFunction.BIND_DATABASE;
		req.NumOperands = 2;
		req.Operands = new PritetixOperand[req.NumOperands];

		req.Operands[0] = new PritetixOperand();
		req.Operands[0].Id = NAME;
		req.Operands[0].Type = 1;
		req.Operands[0].Count = 1;
		req.Operands[0].ArraySize = 24;
		req.Operands[0].Value = this.name;

		req.Operands[1] = new PritetixOperand();
		req.Operands[1].Id = DOMAIN_ID;
		req.Operands[1].Type = 1;
		req.Operands[1].Count = 1;
		req.Operands[1].Value = this.domainId;

		return req;
	}
}
