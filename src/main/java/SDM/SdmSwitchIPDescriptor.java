/*
 * Holds an expander's switch network settings: three 24-byte arrays for IP address, subnet mask
 * and default gateway, plus a SAS address and a DHCP value. It has a copying constructor and
 * content-based equality.
 */
package SDM;

public class SdmSwitchIPDescriptor
{
   //Variables
   public long ExpanderSASAddress = 0;
   public byte[] IPAddress = new byte[24];
   public byte[] SubnetMask = new byte[24];
   public byte[] DefaultGateway = new byte[24];
   public long DhcpEnabled = 0;

   public SdmSwitchIPDescriptor()
   {
   }

   /**
    * A null source leaves the defaults: zero numbers and zero-filled 24-byte arrays.
    */
   public SdmSwitchIPDescriptor(SdmSwitchIPDescriptor SdmSwitchIPDescriptorToClone)
   {
      this();

      if (SdmSwitchIPDescriptorToClone != null)
      {
         this.ExpanderSASAddress = SdmSwitchIPDescriptorToClone.ExpanderSASAddress;

         // Copies into this object's own arrays, so the new descriptor does not share arrays with
         // the source. A source array longer than 24 bytes makes arraycopy throw
         // IndexOutOfBoundsException.
         System.arraycopy(SdmSwitchIPDescriptorToClone.IPAddress,0,this.IPAddress,0,SdmSwitchIPDescriptorToClone.IPAddress.length);        
         System.arraycopy(SdmSwitchIPDescriptorToClone.SubnetMask,0,this.SubnetMask,0,SdmSwitchIPDescriptorToClone.SubnetMask.length);        
         System.arraycopy(SdmSwitchIPDescriptorToClone.DefaultGateway,0,this.DefaultGateway,0,SdmSwitchIPDescriptorToClone.DefaultGateway.length);        

         this.DhcpEnabled = SdmSwitchIPDescriptorToClone.DhcpEnabled;
      }
   }

   ///////////////////////////////////////////////////////////////////////
   //// Object::equals()

   @Override
   public boolean equals(Object o) 
   {
      boolean r = o instanceof SdmSwitchIPDescriptor;
      if (r)
      {
         SdmSwitchIPDescriptor i = (SdmSwitchIPDescriptor)o;
         // Arrays are compared by content with Arrays.equals, not by reference, so a copy made by
         // the constructor above compares equal.
         r = (this.ExpanderSASAddress == i.ExpanderSASAddress)
                 && java.util.Arrays.equals(this.IPAddress, i.IPAddress)
                 && java.util.Arrays.equals(this.SubnetMask, i.SubnetMask)
                 && java.util.Arrays.equals(this.DefaultGateway, i.DefaultGateway)
                 && (this.DhcpEnabled == i.DhcpEnabled);
      }
      return r;
   }

}
