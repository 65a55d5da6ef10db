/*
 * SAS device contract: address, parent address, class name, virtual check, PHY database.
 */
package Services;

public interface SasDevicesInterface 
{
	long GetSasAddress();
	String GetClassName();
	long GetParentSasAddress();
	boolean IsVirtual(PhyDatabase phyDatabase);
	PhyDatabase GetPhyDatabase();
}
