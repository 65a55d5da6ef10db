/*
 * Holds one database's entry: 24-byte old and new name buffers, a domain id, a delete flag, and
 * two access-point strings that start as NULL_STRING.
 */
package SDM;

public final class SdmConfigDatabasesDescriptor {
	public byte[] OldName = new byte[SdmConstants.DATABASE_NAME_LEN];
	public byte[] NewName = new byte[SdmConstants.DATABASE_NAME_LEN];
	public int DomainId = 0;
	public boolean Delete = false;
	public String OldAccessPoint = SdmConstants.NULL_STRING;
	public String NewAccessPoint = SdmConstants.NULL_STRING;
}
