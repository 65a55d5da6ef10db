/*
 * Holds one SMTP target email entry as public fields. The copy constructor clones the 260-byte
 * EmailAddress buffer, and equals compares all six fields.
 */
package SDM;

import java.util.Arrays;

public class SdmSMTPTargetEmailDescriptor {
	
    public long SASAddress = 0;
    public int TotalEntries = 0;
    public int MaxEntries = 0;
    public byte[] EmailAddress = new byte[260];
    public long AlertFlag = 0;
    public int EntryNum = 0;

   // Init default values.
   public SdmSMTPTargetEmailDescriptor() {
   }

   // copy constructor
   public SdmSMTPTargetEmailDescriptor(SdmSMTPTargetEmailDescriptor descriptor)
   {
	   this();
	   
	   this.SASAddress = descriptor.SASAddress;
	   this.TotalEntries = descriptor.TotalEntries;
	   this.MaxEntries = descriptor.MaxEntries;
	   this.AlertFlag = descriptor.AlertFlag;
	   this.EntryNum = descriptor.EntryNum;
	   // Because of the clone, the copy has its own EmailAddress, so editing one descriptor's
	   // buffer leaves the other descriptor unchanged.
	   this.EmailAddress = descriptor.EmailAddress.clone();
   }
   
   
   // compare function of two objects.
   public boolean equals(Object object) {
	  
	   // check if the objects are the same type
	   boolean isEqual = object instanceof SdmSMTPTargetEmailDescriptor;
	   
	   // if so check every field
	   if (isEqual == true)
	   {
		   SdmSMTPTargetEmailDescriptor anotherDescriptor = (SdmSMTPTargetEmailDescriptor)object;
		   
		   // The checks chain through isEqual, so the first differing field ends the comparison.
		   // EmailAddress is compared by content with Arrays.equals, not by reference.
		   isEqual = (this.SASAddress == anotherDescriptor.SASAddress);
		   isEqual = (isEqual == true) && (this.TotalEntries == anotherDescriptor.TotalEntries);
		   isEqual = (isEqual == true) && (this.MaxEntries == anotherDescriptor.MaxEntries);
		   isEqual = (isEqual == true) && (this.AlertFlag == anotherDescriptor.AlertFlag);
		   isEqual = (isEqual == true) && (this.EntryNum == anotherDescriptor.EntryNum);
		   isEqual = (isEqual == true) && Arrays.equals(this.EmailAddress, anotherDescriptor.EmailAddress);
	   }
	   return isEqual;   
   }
   
}
