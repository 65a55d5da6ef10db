/*
 * Carries an event-log query and prepares to receive its entries. setRequestValue stores the
 * domain, severity, wanted entry count and start offset, and GetRequestOperands sends these as
 * four single-value operands. GetResponseOperands then sizes its work by numberOfEventLog: at zero
 * it describes only the count, and otherwise it allocates that many SdmEventLogDescriptor objects
 * and points five per-entry operands at them. numberOfEventLog is shared by both sides, so the
 * shape of the response follows whatever value it holds when GetResponseOperands runs.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/**
 * This object maps the getEventLog message. It's used for both the request and
 * response messages.
 */
public final class SdmGetEventLog extends SdmMessage
{
	private final static byte DOMAIN_ID = 0;
	private final static byte OFFSET_COUNT = 1;
	private final static byte NO_OF_EVENTLOG = 2;
	private final static byte SEVERITY_ID = 3;
	private final static byte COUNT = 4;
	private final static byte EVENT_DESCRIPTION = 6;
	private final static byte TIME_STAMP = 7;

	/**
	 * Private, so it is set only through setRequestValue; response entries carry their own domain
	 * ids in descriptors.
	 */
	private int domainId = 0;

	public int severityId = 0;
	public int numberOfEventLog = 0;
	public SdmEventLogDescriptor[] descriptors = null; // This is used by the response only.

	/**
	 * Start offset sent in the request; the response operands do not read it back.
	 */
	public int offsetCount = 0;

	public SdmGetEventLog()
	{
	}

	/**
	 * Call this before GetRequestOperands, which boxes these values as they stand at that moment.
	 */
	public void setRequestValue(int domainId, int severityId, int numberOfEventLog, int startOffset)
	{
		this.domainId = domainId;
		this.severityId = severityId;
		this.numberOfEventLog = numberOfEventLog;
		this.offsetCount = startOffset;
	}

	/**
	 * @Name: GetRequestOperands
	 * @Description: Gets the request operands for a SDM Get Event Log operation.
	 */
	public PritetixMessageInfo GetRequestOperands()
	{
		PritetixMessageInfo MInfo = new PritetixMessageInfo();

		MInfo.Function = PritetixFunction.PRITETIX_FUNCTION_GET_EVENTLOG;
		MInfo.NumOperands = 4;
		MInfo.Operands = new PritetixOperand[MInfo.NumOperands];

		MInfo.Operands[0] = new PritetixOperand();
		// Operands go out in the order count, domain, severity, offset, which differs from their
		// id order of 2, 0, 3, 1.
		MInfo.Operands[0].Id = NO_OF_EVENTLOG;
		MInfo.Operands[0].Type = 3;
		MInfo.Operands[0].Count = 1;
		MInfo.Operands[0].Value = numberOfEventLog;

		MInfo.Operands[1] = new PritetixOperand();
		MInfo.Operands[1].Id = DOMAIN_ID;
		MInfo.Operands[1].Type = 1;
		MInfo.Operands[1].Count = 1;
		MInfo.Operands[1].Value = domainId;

		MInfo.Operands[2] = new PritetixOperand();
		MInfo.Operands[2].Id = SEVERITY_ID;
		MInfo.Operands[2].Type = 1;
		MInfo.Operands[2].Count = 1;
		MInfo.Operands[2].Value = severityId;

		MInfo.Operands[3] = new PritetixOperand();
		MInfo.Operands[3].Id = OFFSET_COUNT;
		MInfo.Operands[3].Type = 3;
		MInfo.Operands[3].Count = 1;
		MInfo.Operands[3].Value = offsetCount;

		return MInfo;
	}

	/**
	 * @Name: GetResponseOperands
	 * @Description: Populates the data array to receive the response for a SDM Get Event Log operation.
	 */
	public void GetResponseOperands()
	{
		// At zero no descriptors are allocated and Init is not called, so descriptors keeps its
		// prior value, which is null on a fresh object.
		if (numberOfEventLog == 0)
		{
			this.NumOperands = 1;
			this.Operands = new PritetixOperand[this.NumOperands];

			this.Operands[0] = new PritetixOperand();
			Operands[0].Id = NO_OF_EVENTLOG;
			Operands[0].Type = 3;
			Operands[0].Count = 1;
			Operands[0].Value = this;
			Operands[0].FieldName = "numberOfEventLog";
		}
		else
		{
			// A negative count throws NegativeArraySizeException here, because only zero takes the
			// other branch.
			descriptors = new SdmEventLogDescriptor[numberOfEventLog];
			for (int i = 0; i < numberOfEventLog; i++)
			{
				descriptors[i] = new SdmEventLogDescriptor();
			}

			Init();
			this.NumOperands = 6;
			this.Operands = new PritetixOperand[this.NumOperands];

			Operands[0] = new PritetixOperand();
			Operands[0].Id = NO_OF_EVENTLOG;
			Operands[0].Type = 3;
			Operands[0].Count = 1;
			Operands[0].Value = this;
			Operands[0].FieldName = "numberOfEventLog";

			// Operands 1 to 5 share the descriptors array with Count numberOfEventLog, and each
			// FieldName names a field of SdmEventLogDescriptor.
			Operands[1] = new PritetixOperand();
			Operands[1].Id = DOMAIN_ID;
			Operands[1].Type = 1;
			Operands[1].Count = numberOfEventLog;
			Operands[1].Value = descriptors;
			Operands[1].FieldName = "DomainId";

			Operands[2] = new PritetixOperand();
			Operands[2].Id = SEVERITY_ID;
			Operands[2].Type = 1;
			Operands[2].Count = numberOfEventLog;
			Operands[2].Value = descriptors;
			Operands[2].FieldName = "SeverityID";

			Operands[3] = new PritetixOperand();
			Operands[3].Id = EVENT_DESCRIPTION;
			Operands[3].Type = 1;
			// The per-entry length comes from SdmConstants here, while the timestamp operand below
			// uses a literal 30.
			Operands[3].ArraySize = SdmConstants.MAX_EVENT_DESC_LEN;
			Operands[3].Count = numberOfEventLog;
			Operands[3].Value = descriptors;
			Operands[3].FieldName = "EventDescription";

			Operands[4] = new PritetixOperand();
			Operands[4].Id = COUNT;
			Operands[4].Type = 3;
			Operands[4].Count = numberOfEventLog;
			Operands[4].Value = descriptors;
			Operands[4].FieldName = "Count";

			Operands[5] = new PritetixOperand();
			Operands[5].Id = TIME_STAMP;
			Operands[5].Type = 1;
			Operands[5].Count = numberOfEventLog;
			Operands[5].ArraySize = 30;
			Operands[5].Value = descriptors;
			Operands[5].FieldName = "TimeStamp";
		}
	}

}
