package SDM;

import java.util.Arrays;

/**
 * 
 * An object that represents the SNMP MIB-II system information of an SDM device
 * 
 */
public class SdmDeviceSNMPMIBDescriptor {
				
	/**
	 * The SNMP Version
	 */
	public int Pagever = 0;
	
	/**
	 * MIB-II system > Contact :
	 */
	public byte[] Contact;
	
	/**
	 * MIB-II system > Name :
	 */
	public byte[] Name;
	
	/**
	 * MIB-II system > Location :
	 */
	public byte[] Location;
	
	/**
	 * Constructs an SNMP MIB descriptor
	 */
	public SdmDeviceSNMPMIBDescriptor() 
	{ 
		// Each MIB-II string buffer starts as 256 zero bytes.
		Contact = new byte[256];
		Name = new byte[256];
		Location = new byte[256];	
	}

	/// <summary>
	/// Copy constructor
	/// </summary>
	public SdmDeviceSNMPMIBDescriptor(SdmDeviceSNMPMIBDescriptor other)
	{
		// The buffers from this() are replaced by clones, which keep other's lengths and share
		// nothing with it. Null arrays in other throw NullPointerException.
		this();

		Pagever = other.Pagever;
		
		Contact = other.Contact.clone();
		Name = other.Name.clone();
		Location = other.Location.clone();
	}
	
	@Override
	public boolean equals(Object obj) 
	{
		boolean isEqual = false;
		
		if (obj instanceof SdmDeviceSNMPMIBDescriptor)
		{
			SdmDeviceSNMPMIBDescriptor other = (SdmDeviceSNMPMIBDescriptor)obj;
			
			// The buffers are compared byte by byte over their whole length, not as text.
			isEqual = 
					this.Pagever  == other.Pagever    &&
					Arrays.equals(this.Contact, other.Contact) && 
					Arrays.equals(this.Name, other.Name) &&
					Arrays.equals(this.Location, other.Location);
			
		}
		
		return isEqual;
	}

}
