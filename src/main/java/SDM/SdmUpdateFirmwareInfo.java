/*
 * Holds two byte-array version values, both null until assigned.
 */
package SDM;

public final class SdmUpdateFirmwareInfo
{
   //Variables
   public byte[] ExpanderVersion = null;
   public byte[] ImageVersion = null;

}
