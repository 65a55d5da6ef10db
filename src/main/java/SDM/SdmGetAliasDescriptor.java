package SDM;

import java.util.Arrays;

/**
 * 
 * An object that represents information about an SDM alias
 * 
 */
public class SdmGetAliasDescriptor {
	
	/**
	 * The SAS Address used by the module  
	 */
	public long SASAddress = 0;
	
	/**
	 * The name used by the module
	 */
	public byte[] Name = new byte[24];
	
	/**
	 * Constructs an alias descriptor
	 */
	public SdmGetAliasDescriptor() { }

	/// <summary>
	/// Copy constructor
	/// </summary>
	public SdmGetAliasDescriptor(SdmGetAliasDescriptor other)
	{
		this.SASAddress = other.SASAddress;
		// Name is cloned, so the copy never shares its buffer. A null Name in other throws
		// NullPointerException.
		this.Name = other.Name.clone();
	}
	
	@Override
	public boolean equals(Object obj) 
	{
		boolean isEqual = false;
		
		if (obj instanceof SdmGetAliasDescriptor)
		{
			SdmGetAliasDescriptor other = (SdmGetAliasDescriptor)obj;
			
			// Name is compared over all its bytes, not just up to the end of the text.
			isEqual = this.SASAddress == other.SASAddress &&
					  Arrays.equals(this.Name, other.Name);
		}
		
		return isEqual;
	}

}
