/*
 * Gives access to the SDM server, the zoning, expander and alias databases, and the selected
 * domain.
 */
package Services;

public interface SdmDatabaseInterface 
{
	public SdmServer getSdmServer();
	public ZoningDatabase getZoningDatabase();
	public ExpanderDatabase getExpanderDatabase();
	public AliasDatabase getAliasDatabase();
	public DomainInfo getSelectedDomainInfo();
}
