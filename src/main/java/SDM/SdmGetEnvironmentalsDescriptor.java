/*
 * Holds one environmental element's timestamp, type, description and status, with a deep-copying
 * constructor and field-by-field equality.
 */
package SDM;

import java.util.Arrays;

public final class SdmGetEnvironmentalsDescriptor
 {
  public byte[] TimeStamp = new byte[32];
  public byte ElementType = 0;
  public byte[] ElementDescription = new byte[32];
  public int ElementStatus = 0;

  public SdmGetEnvironmentalsDescriptor()
   {
   }

  public SdmGetEnvironmentalsDescriptor(SdmGetEnvironmentalsDescriptor Descriptor)
   {
    // Cloning gives the copy its own byte arrays, so changing one descriptor's buffers does not
    // affect the other; a null source throws NullPointerException.
    TimeStamp = Descriptor.TimeStamp.clone();
    ElementType = Descriptor.ElementType;
    ElementDescription = Descriptor.ElementDescription.clone();
    ElementStatus = Descriptor.ElementStatus;
   }
  

  @Override
  public boolean equals(Object Descriptor)
   {
    // instanceof is false for null, so equals(null) returns false without reading any fields.
    boolean Same = (Descriptor instanceof SdmGetEnvironmentalsDescriptor);
    
    if (Same)
     {
      SdmGetEnvironmentalsDescriptor Env = (SdmGetEnvironmentalsDescriptor)Descriptor;
 
      // Arrays.equals compares contents, so two descriptors with separate but identical buffers
      // compare equal.
      Same = (Arrays.equals(TimeStamp, Env.TimeStamp));

      Same = Same && (ElementType == Env.ElementType);

      Same = Same && (Arrays.equals(ElementDescription, Env.ElementDescription));

      Same = Same && (ElementStatus == Env.ElementStatus);
     }

    return (Same);
   }

 }
