/*
 * Holds one domain's fields, one instance per entry of a domain-list response.
 */
package SDM;

public class SdmGetDomainListDescriptor 
 {
  public int Handle = 0;
  public boolean Enable = false;
  public int Id = 0;
  public byte Name[] = new byte[24];
  public int Status = 1;

  public SdmGetDomainListDescriptor()
   {
   }


 }
