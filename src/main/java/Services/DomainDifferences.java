/*
 * Result holder filled by DomainDatabase.FindDifferences. SelectedDomainIndex is a position in the
 * enabled-domain list of the database passed to that method, and the Old and New fields come from
 * the called database and the passed one respectively.
 */
package Services;

public class DomainDifferences
{
    public boolean EnabledDomainsChanged            = false;
    public boolean EnabledDomainsNowPresent         = false;
    public boolean SelectedDomainEnabled            = false;
    public boolean SelectedDomainRemoved            = false;
    public boolean SelectedDomainRenamed            = false;
    public boolean SelectedDomainRebound            = false;
    public boolean SelectedDomainAccessPointChanged = false;
    public int SelectedDomainIndex                  = -1;

    public String SelectedDomainNameOld              = "";
    public String SelectedDomainNameNew              = "";
    public int SelectedDomainIdOld                   = 0;
    public int SelectedDomainIdNew                   = 0;
    public String SelectedDomainAccessPointOld       = "";
    public String SelectedDomainAccessPointNew       = "";

    public DomainDifferences()
    {
    }
}
