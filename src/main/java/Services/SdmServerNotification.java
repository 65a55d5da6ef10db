package Services;

/** This class represents parameters of the SdmServerNotify callback function that has been called by the SDM Server: */
public class SdmServerNotification
{
	/**
	 * Flags and references are independent fields. Each starts false or null, so check a reference
	 * for null before using it even when the matching flag is set.
	 */
	public boolean DomainDbaseChanged;    	    // true if a domain WAS changed or added
	public boolean AliasDbaseChanged;			// true if the alias database was updated
	public boolean ZoningDbaseChanged;			// true if any kind of data in the zoning databaes was updated
	public boolean ExpanderDbaseChanged;		// true if any kind of data in the expander database was updated
	public boolean EnvironmentalsChanged;       // true if environmental data changed
	public boolean ExpanderDbaseAloneChanged;   // true if expanders were changed ALONE (nothing else)

	public DomainDifferences DomainDiff;        // non-null if the domain database was modified
	public DomainDatabase DomainDbase;	        // non-null if the domain database was received (will be null if the domain was changed or added)
	public AliasDatabase AliasDbase;            // non-null if the domain database or the alias database were updated
	public ZoningDatabase ZoningDbase; 			// non-null if the domain database, the alias database or the zoning database was updated
	public ExpanderDatabase ExpanderDbase;      // non-null if if the domain database, the alias database or the expander database was updated
	/**
	 * Null here is a valid selection meaning all domains, not a missing value.
	 */
	public DomainInfo SelectedDomainInfo;       // null = all domains, others = only 1 selected domain

	/** Default c'tor. All flags are cleared and all references are null. */
	public SdmServerNotification()
	{
		DomainDbaseChanged = false;
		AliasDbaseChanged = false;
		ZoningDbaseChanged = false;
		ExpanderDbaseChanged = false;
		ExpanderDbaseAloneChanged = false;
		EnvironmentalsChanged = false;
		DomainDiff = null;
		DomainDbase = null;
		AliasDbase = null;
		ZoningDbase = null;
		ExpanderDbase = null;
		SelectedDomainInfo = null;
	}
}
