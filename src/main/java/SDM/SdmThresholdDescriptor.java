/*
 * Holds one element's threshold settings (its type, id, 64-byte description and four levels), with
 * a copy constructor and equality over all seven fields.
 */
package SDM;

public final class SdmThresholdDescriptor
{
   public int ElementType = 0;
   public int ElementId = 0;
   public byte[] ElementDescription = new byte[64];
   public int HighCritical = 0;
   public int HighWarning = 0;
   public int LowWarning = 0;  
   public int LowCritical = 0;

   public SdmThresholdDescriptor()
   {
   }

   /**
    * Unlike SdmSwitchIPDescriptor, there is no null check here: a null argument throws
    * NullPointerException on the first field read.
    */
   public SdmThresholdDescriptor(SdmThresholdDescriptor SdmThresholdDescriptorToClone)
   {
      ElementType = SdmThresholdDescriptorToClone.ElementType;
      ElementId = SdmThresholdDescriptorToClone.ElementId;
      // clone gives the copy its own array of the source's length, so editing one description does
      // not affect the other.
      ElementDescription = SdmThresholdDescriptorToClone.ElementDescription.clone();
      HighCritical = SdmThresholdDescriptorToClone.HighCritical;
      HighWarning = SdmThresholdDescriptorToClone.HighWarning;
      LowWarning = SdmThresholdDescriptorToClone.LowWarning;
      LowCritical = SdmThresholdDescriptorToClone.LowCritical;
   }

   ///////////////////////////////////////////////////////////////////////
   //// Object::equals()

   @Override
   public boolean equals(Object o) 
   {
      boolean r = o instanceof SdmThresholdDescriptor;
      if (r)
      {
         SdmThresholdDescriptor i = (SdmThresholdDescriptor)o;
         // The description is compared by content, so two descriptors with the same bytes are
         // equal even when they hold distinct arrays.
         r = (this.ElementType == i.ElementType)
                 && (this.ElementId == i.ElementId)
                 && java.util.Arrays.equals(this.ElementDescription, i.ElementDescription)
                 && (this.HighCritical == i.HighCritical)
                 && (this.HighWarning == i.HighWarning)
                 && (this.LowWarning == i.LowWarning)
                 && (this.LowCritical == i.LowCritical);
      }
      return r;
   }

}
