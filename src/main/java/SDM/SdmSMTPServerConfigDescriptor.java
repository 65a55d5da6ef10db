/*
 * Holds one SMTP server configuration entry as public fields, including the fixed-size byte
 * buffers ServerName, EmailAddress, SubPrefix, Login and Password. The copy constructor clones
 * every buffer, so a copy can be changed without touching its source. equals compares every field,
 * and compares the buffers by content.
 */
package SDM;

import java.util.Arrays;

public class SdmSMTPServerConfigDescriptor {

    public long SASAddress = 0;
    public int  ServerAddFlag = 0;
    public int  PortNum = 0;
    public int  A = 0;
    public int  B = 0;
    public int  C = 0;
    public int  D = 0;
    public byte[]  ServerName = new byte[260];
    public byte[]  EmailAddress = new byte[260];
    public byte[]  SubPrefix = new byte[36];
    public byte[]  Login = new byte[260];
    public byte[]  Password = new byte[68];
   
    // Init default values.
    public SdmSMTPServerConfigDescriptor() {
    }
 
    // copy constructor
    public SdmSMTPServerConfigDescriptor(SdmSMTPServerConfigDescriptor descriptor)
    {
 	   // this() first allocates the default buffers, which the clone calls below then replace. A
 	   // null descriptor throws a NullPointerException on the first field read.
 	   this();
 	   
	   this.SASAddress = descriptor.SASAddress;
	   this.ServerAddFlag = descriptor.ServerAddFlag;
	   this.A = descriptor.A;
	   this.B = descriptor.B;
	   this.C = descriptor.C;
	   this.D = descriptor.D;
	   this.PortNum = descriptor.PortNum;
	   // clone returns arrays of the source's length, so if a source's buffers were replaced with
	   // arrays of other sizes, the copy keeps those sizes.
	   this.ServerName = descriptor.ServerName.clone();
	   this.EmailAddress = descriptor.EmailAddress.clone();
	   this.SubPrefix = descriptor.SubPrefix.clone();
	   this.Login = descriptor.Login.clone();
	   this.Password = descriptor.Password.clone();
    }
    
    
    // compare function of two objects.
    public boolean equals(Object object) {
 	  
 	   // check if the objects are the same type
 	   boolean isEqual = object instanceof SdmSMTPServerConfigDescriptor;
 	   
 	   // if so check every field
 	   if (isEqual == true)
 	   {
 		   SdmSMTPServerConfigDescriptor anotherDescriptor = (SdmSMTPServerConfigDescriptor)object;
 		   
 		   // Each later check runs only while isEqual is still true, so the first mismatch ends
 		   // the comparison. A null argument or an object of another type has already returned
 		   // false from the instanceof test.
 		   isEqual = (this.SASAddress == anotherDescriptor.SASAddress);
 		   isEqual = (isEqual == true) && (this.ServerAddFlag == anotherDescriptor.ServerAddFlag);
 		   
 		   // order is the same as the order in which the fields are defined in the structure
 		   isEqual = (isEqual == true) && (this.PortNum == anotherDescriptor.PortNum);
 		   isEqual = (isEqual == true) && (this.A == anotherDescriptor.A);
 		   isEqual = (isEqual == true) && (this.B == anotherDescriptor.B);
 		   isEqual = (isEqual == true) && (this.C == anotherDescriptor.C);
 		   isEqual = (isEqual == true) && (this.D == anotherDescriptor.D);
 		   isEqual = (isEqual == true) && Arrays.equals(this.ServerName, anotherDescriptor.ServerName);
 		   isEqual = (isEqual == true) && Arrays.equals(this.EmailAddress, anotherDescriptor.EmailAddress);
 		   isEqual = (isEqual == true) && Arrays.equals(this.SubPrefix, anotherDescriptor.SubPrefix);	   
 		   isEqual = (isEqual == true) && Arrays.equals(this.Login, anotherDescriptor.Login);
 		   isEqual = (isEqual == true) && Arrays.equals(this.Password, anotherDescriptor.Password);
 	   }
 	   return isEqual;   
    }

}
