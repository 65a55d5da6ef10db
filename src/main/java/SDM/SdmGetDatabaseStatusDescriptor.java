/*
 * Holds one domain's handle and its alias, zoning and environmentals change counters.
 */
package SDM;

public class SdmGetDatabaseStatusDescriptor {
	public int DomainHandle         = 0;
	public int AliasChgCtr          = 0;
	public int ZoningChgCtr         = 0;
	public int EnvironmentalsChgCtr = 0;
}
