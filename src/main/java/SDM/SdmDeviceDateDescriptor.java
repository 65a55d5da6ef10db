package SDM;

/**
 * 
 * An object that represents the date and time of an SDM device
 * 
 */
public class SdmDeviceDateDescriptor {
	
	/**
	 * The device SAS Address  
	 */
	public long SASAddress = 0x00;
	
	/**
	 * The Day of week
	 */
	public int DayOfWeek = 0;
	
	/**
	 * The year (YYYY)
	 */
	public int Year = 0;
	
	/**
	 * Month of year
	 */
	public int MonthOfYear = 0;
	
	/**
	 * Day of month
	 */
	public int DayOfMonth = 0;
	
	/**
	 * Hours
	 */
	public int Hour = 0;
	
	/**
	 * Minute
	 */
	public int Minutes = 0;
	
	/**
	 * Seconds
	 */
	public int Seconds = 0;
	
	/**
	 * Constructs a device date descriptor
	 */
	public SdmDeviceDateDescriptor() { }

	/// <summary>
	/// Copy constructor
	/// </summary>
	public SdmDeviceDateDescriptor(SdmDeviceDateDescriptor other)
	{
		// Every field is a primitive, so plain assignment gives an independent copy. A null other
		// throws NullPointerException.
		this.SASAddress = other.SASAddress;
		this.DayOfWeek  = other.DayOfWeek;
		this.Year       = other.Year;
		this.MonthOfYear= other.MonthOfYear;
		this.DayOfMonth = other.DayOfMonth;
		this.Hour       = other.Hour;
		this.Minutes    = other.Minutes;
		this.Seconds    = other.Seconds;
	}
	
	@Override
	public boolean equals(Object obj) 
	{
		boolean isEqual = false;
		
		// instanceof is false for null, so equals(null) returns false. Subclass instances with
		// equal fields compare equal.
		if (obj instanceof SdmDeviceDateDescriptor)
		{
			SdmDeviceDateDescriptor other = (SdmDeviceDateDescriptor)obj;
			
			isEqual = this.SASAddress == other.SASAddress &&
					this.DayOfWeek  == other.DayOfWeek    &&
					this.Year       == other.Year         &&
					this.MonthOfYear== other.MonthOfYear  &&
					this.DayOfMonth == other.DayOfMonth   &&
					this.Hour       == other.Hour         &&
					this.Minutes    == other.Minutes      &&
					this.Seconds    == other.Seconds;
		}
		
		return isEqual;
	}

	@Override
	public int hashCode()
	{
		return java.util.Objects.hash(SASAddress, DayOfWeek, Year, MonthOfYear,
				DayOfMonth, Hour, Minutes, Seconds);
	}

}
