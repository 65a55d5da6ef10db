package SDM;

import java.util.Arrays;

/**
 * 
 * An object that represents information about an SDM event logs
 * 
 */
public final class SdmEventLogDescriptor {
	
	/**
	 * The domain ID  
	 */
	public int DomainId = 0;
	
	/**
	 * The event description 
	 */
	public byte[] EventDescription = new byte[SdmConstants.MAX_EVENT_DESC_LEN];
	
	/**
	 * The Severity ID
	 */
	public int SeverityID = 0;
	
	/**
	 * The time stamp of the event
	 */
	public byte[] TimeStamp = new byte[30];
	
	/**
	 * The count
	 */
	public int Count = 0;
	
	/**
	 * Constructs an event log descriptor
	 */
	public SdmEventLogDescriptor() { }

	/// <summary>
	/// Copy constructor
	/// </summary>
	public SdmEventLogDescriptor(SdmEventLogDescriptor other)
	{
		// The arrays are cloned, so the copy shares no buffers with other. Null arrays in other
		// throw NullPointerException.
		this.DomainId = other.DomainId;
		this.EventDescription = other.EventDescription.clone();
		this.SeverityID = other.SeverityID;
		this.TimeStamp = other.TimeStamp.clone();
		this.Count=other.Count;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		boolean isEqual = false;

		if (obj instanceof SdmEventLogDescriptor)
		{
			SdmEventLogDescriptor other = (SdmEventLogDescriptor)obj;
			
			// The description and time stamp are compared byte by byte over their full buffers,
			// MAX_EVENT_DESC_LEN and 30 bytes by default.
			isEqual = this.DomainId == other.DomainId &&
					  Arrays.equals(this.EventDescription, other.EventDescription) &&
					  this.SeverityID == other.SeverityID &&
					  Arrays.equals(this.TimeStamp, other.TimeStamp) &&
					  this.Count == other.Count;
		}

		return isEqual;
	}

}
