/*
 * Holds one SMTP alert flag entry as plain public fields, with a copy constructor and an equals
 * that compares the entries field by field.
 */
package SDM;

import java.util.Arrays;

public class SdmSMTPAlertFlagDescriptor {
    public int  TotalEntries = 0;
    /**
     * Defaults to 68 bytes. The copy constructor clones this array, so a copy does not share it
     * with its source.
     */
    public byte[]  AlertFlagDesc = new byte[68];
    public long    AlertFlag = 0;
    public int     EntryNum = 0;

   // Init default values.
   public SdmSMTPAlertFlagDescriptor() {
   }

   // copy constructor
   public SdmSMTPAlertFlagDescriptor(SdmSMTPAlertFlagDescriptor descriptor)
   {
	   this();
	   this.TotalEntries = descriptor.TotalEntries;
	   this.AlertFlag = descriptor.AlertFlag;
	   this.EntryNum = descriptor.EntryNum;
	   this.AlertFlagDesc = descriptor.AlertFlagDesc.clone();
   }
   
   // compare function of two objects.
   public boolean equals(Object object) {
	  
	   // check if the objects are the same type
	   boolean isEqual = object instanceof SdmSMTPAlertFlagDescriptor;
	   
	   // if so check every field
	   if (isEqual == true)
	   {
		   SdmSMTPAlertFlagDescriptor anotherDescriptor = (SdmSMTPAlertFlagDescriptor)object;
		   
		   isEqual = (this.TotalEntries == anotherDescriptor.TotalEntries);
		   isEqual = (isEqual == true) && (this.AlertFlag == anotherDescriptor.AlertFlag);
		   isEqual = (isEqual == true) && (this.EntryNum == anotherDescriptor.EntryNum);
		   isEqual = (isEqual == true) && Arrays.equals(this.AlertFlagDesc, anotherDescriptor.AlertFlagDesc);
	   }
	   // Returns false for null or for any object that is not an SdmSMTPAlertFlagDescriptor, since
	   // instanceof fails for those. AlertFlagDesc is compared by content, not by reference.
	   return isEqual;
	   
   }
   
}
