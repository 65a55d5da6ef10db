/*
 * Holds one device's SNMP agent settings as public fields: a SAS address, integer flags and seven
 * 64-byte buffers. The copy constructor runs the default constructor, then overwrites every field
 * from the source, cloning each buffer. equals compares scalars with == and buffers by content.
 */
package SDM;

import java.util.Arrays;

/**
 * 
 * An object that represents the SNMP agent settings of an SDM device
 * 
 */
public class SdmDeviceSNMPAgentDescriptor {
	
	/**
	 * The device SAS Address  
	 */
	public long SasAddress = 0x00;
	
	/**
	 * The SNMP Version
	 */
	public int Pagever = 0;
	
	/**
	 * Community Strings Flag
	 */
	public int FlagCommunityStrAuth = 0;
	
	/**
	 * SNMPv3 Configured Flag
	 */
	public int FlagSNMPv3Auth = 0;
	
	/**
	 * Privacy Password Configured Flag
	 */
	public int FlagSNMPv3AuthPrivacy = 0;
	
	/**
	 * Auth Type
	 */
	public int SecurityFlagAuthType = 0;
	
	/**
	 * Privacy Option
	 */
	public int SecurityFlagPrivacyOpt = 0;
		
	/**
	 * Username0
	 */
	public byte[] Username0;
	
	/**
	 * Username
	 */
	public byte[] Username;
	
	/**
	 * Password
	 */
	public byte[] Password;
	
	/**
	 * SNMPv3 Authentication Username
	 */
	public byte[] AuthUsername;
	
	/**
	 * SNMPv3 Authentication Password
	 */
	public byte[] AuthPassword;
	
	/**
	 * SNMPv3 Privacy Password
	 */
	public byte[] PrivPassword;
	
	/**
	 * SNMPv3 Privacy Password Chg
	 */
	public byte[] PrivPasswordChg;
	
	/**
	 * Constructs an SNMP agent descriptor
	 */
	public SdmDeviceSNMPAgentDescriptor() 
	{ 
		// Each buffer starts as 64 zero bytes, so a new descriptor has no null arrays and two new
		// descriptors compare equal.
		Username0 = new byte[64];
		Username = new byte[64];
		Password = new byte[64];
		AuthUsername = new byte[64];
		AuthPassword = new byte[64];
		PrivPassword = new byte[64];
		PrivPasswordChg = new byte[64];
	}

	/// <summary>
	/// Copy constructor
	/// </summary>
	public SdmDeviceSNMPAgentDescriptor(SdmDeviceSNMPAgentDescriptor other)
	{
		// The buffers allocated here are replaced by the clones below; other and its buffers must
		// be non-null, or a NullPointerException follows.
		this();
		
		SasAddress = other.SasAddress;
		Pagever = other.Pagever;
		FlagCommunityStrAuth = other.FlagCommunityStrAuth;
		FlagSNMPv3Auth = other.FlagSNMPv3Auth;
		FlagSNMPv3AuthPrivacy = other.FlagSNMPv3AuthPrivacy;
		SecurityFlagAuthType = other.SecurityFlagAuthType;
		SecurityFlagPrivacyOpt = other.SecurityFlagPrivacyOpt;
					
		// Each clone gives the copy its own array, so changing bytes in one descriptor never
		// changes the other.
		Username0 = other.Username0.clone();
		Username = other.Username.clone();
		Password = other.Password.clone();
		AuthUsername = other.AuthUsername.clone();
		AuthPassword = other.AuthPassword.clone();
		PrivPassword = other.PrivPassword.clone();
		PrivPasswordChg = other.PrivPasswordChg.clone();
	}
	
	@Override
	public boolean equals(Object obj) 
	{
		boolean isEqual = false;
		
		if (obj instanceof SdmDeviceSNMPAgentDescriptor)
		{
			SdmDeviceSNMPAgentDescriptor other = (SdmDeviceSNMPAgentDescriptor)obj;
			
			// Arrays.equals compares every byte of each buffer, so two names that match up to a
			// terminator but differ after it compare unequal; a null obj or another type leaves
			// isEqual false.
			isEqual = this.SasAddress == other.SasAddress &&
					this.Pagever  == other.Pagever    &&
					this.FlagCommunityStrAuth  == other.FlagCommunityStrAuth    &&
					this.FlagSNMPv3Auth == other.FlagSNMPv3Auth   &&
					this.FlagSNMPv3AuthPrivacy == other.FlagSNMPv3AuthPrivacy &&
					this.SecurityFlagAuthType == other.SecurityFlagAuthType &&
					this.SecurityFlagPrivacyOpt == other.SecurityFlagPrivacyOpt &&
					Arrays.equals(this.Username0, other.Username0) && 
					Arrays.equals(this.Username, other.Username) &&
					Arrays.equals(this.Password, other.Password) &&
					Arrays.equals(this.AuthUsername, other.AuthUsername) &&
					Arrays.equals(this.AuthPassword, other.AuthPassword) &&
					Arrays.equals(this.PrivPassword, other.PrivPassword) &&
					Arrays.equals(this.PrivPasswordChg, other.PrivPasswordChg);
			
		}
		
		return isEqual;
	}

}
