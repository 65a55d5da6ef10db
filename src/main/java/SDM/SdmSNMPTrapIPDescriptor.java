/*
 * Holds one SNMP trap IP entry as seven public int and long fields, with a copy constructor and an
 * equals that compares each field in turn.
 */
package SDM;

public class SdmSNMPTrapIPDescriptor {
	
        public int     TotalEntries = 0;
        public long    SASAddress = 0;
        public int     EntryNum = 0;
        public int     A = 0;
        public int     B = 0;
        public int     C = 0;
        public int     D = 0;

       // Init default values.
       public SdmSNMPTrapIPDescriptor() {
       }
       
	   // copy constructor
	   public SdmSNMPTrapIPDescriptor(SdmSNMPTrapIPDescriptor descriptor)
	   {
		   // Every field is a primitive, so assigning them one by one makes a full copy, and the
		   // new object shares no state with its source.
		   this();
		   this.TotalEntries = descriptor.TotalEntries;
		   this.SASAddress = descriptor.SASAddress;
		   this.EntryNum = descriptor.EntryNum;
		   this.A = descriptor.A;
		   this.B = descriptor.B;
		   this.C = descriptor.C;
		   this.D = descriptor.D;
	   }
	   
	   
	   // compare function of two objects.
	   public boolean equals(Object object) {
		  
		   // check if the objects are the same type
		   boolean isEqual = object instanceof SdmSNMPTrapIPDescriptor;
		   
		   // if so check every field
		   if (isEqual == true)
		   {
			   SdmSNMPTrapIPDescriptor anotherDescriptor = (SdmSNMPTrapIPDescriptor)object;
			   
			   // The && chain skips the later checks after the first mismatch. An argument that is
			   // null or of another type has already returned false from the instanceof test
			   // above.
			   isEqual = (this.TotalEntries == anotherDescriptor.TotalEntries);
			   isEqual = (isEqual == true) && (this.SASAddress == anotherDescriptor.SASAddress);
			   isEqual = (isEqual == true) && (this.EntryNum == anotherDescriptor.EntryNum);
			   isEqual = (isEqual == true) && (this.A == anotherDescriptor.A);
			   isEqual = (isEqual == true) && (this.B == anotherDescriptor.B);
			   isEqual = (isEqual == true) && (this.C == anotherDescriptor.C);
			   isEqual = (isEqual == true) && (this.D == anotherDescriptor.D);
		   }
		   return isEqual;
		   
	   }

}
