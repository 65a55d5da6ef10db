package SDM;

import java.util.Arrays;

/**
 * 
 * An object that represents information about access point
 * 
 */
public class SdmGetAccessPointDescriptor {
	
	/**
	 * The ip address of the access point
	 */
	public byte[] IpAddress = new byte[24];
	
	/**
	 * Constructs an access point descriptor
	 */
	public SdmGetAccessPointDescriptor() { }

	/// <summary>
	/// Copy constructor
	/// </summary>
	public SdmGetAccessPointDescriptor(SdmGetAccessPointDescriptor other)
	{
		// The clone takes other's length, 24 by default, and shares no buffer with it.
		this.IpAddress = other.IpAddress.clone();
	}
	
	@Override
	public boolean equals(Object obj) 
	{
		boolean isEqual = false;
		
		if (obj instanceof SdmGetAccessPointDescriptor)
		{
			SdmGetAccessPointDescriptor other = (SdmGetAccessPointDescriptor)obj;
			
			// Equality rests only on the bytes of IpAddress; a null argument gives false.
			isEqual = Arrays.equals(this.IpAddress, other.IpAddress);
		}
		
		return isEqual;
	}

}
