package Dialogs;

import Services.DomainDatabase;
import Services.DomainInfo;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.CustomMsgBox;
import Utils.Resource;
import Utils.StringUtils;

import java.util.Vector;

public class DomainAccessPointsPanel extends ManageDomainsPanel
{

	//Array of check boxes for domain enable
	private Vector<PropertyPanelCheckBox> domainEnableCheckBoxes = new Vector<PropertyPanelCheckBox>();

	public DomainAccessPointsPanel()
	{
		// Each row carries three items (check box, name, access point), which matches the three
		// header labels.
		super(1,3);
	}

	/******************************************************************************************************
	 * @see Dialogs.ManageDomainsPanel#SetEntries
	 *
	 ******************************************************************************************************
	 */
	public void SetEntries(SdmServer server, DomainDatabase dbase, PropertyPanelChangeInterface intf)
	{
		// Let the superclass do the heavy lifting.
		super.SetEntries(server, dbase, intf);

		// Build the list of panel items
		Vector items = new Vector();

		// Add table header
		String[][] table =
        {
			{ "ENABLE_LABEL", "Enable" },
			{ "OVERLAY_NAME_LABEL", "Overlay Name" },
			{ "ACCESS_POINT_LABEL", "Domain Access Point" }
		};

		// Add header items
		for (int i = 0; i < table.length; ++i)
			items.add(new PropertyPanelLabel(PropertyPanelComponentInfo.HEADER,
					Resource.getString(table[i][0], table[i][1])));

		// Cleared so that repeated SetEntries calls do not keep check boxes from an earlier domain
		// list.
		domainEnableCheckBoxes.removeAllElements();
		// Walk the domain list
		for (int i = 0; i < domainDbase.Domains.length; ++i)
		{
			// Get handy copy of domain
			DomainInfo domain = domainDbase.Domains[i];
			// Only domains with a positive Id get a check box. SetEnables, RestoreValues and
			// PerformPanelOperation skip the same domains in the same order. Their cbIndex lines
			// up only while Domains is unchanged since SetEntries.
			if (domain.Id > 0)
			{
				PropertyPanelCheckBox cb = new PropertyPanelCheckBox(domain.Enable, isChangeable(), changeIntf);
				domainEnableCheckBoxes.add(cb);

				// Add domain data items to panel
				items.add(cb);
				items.add(new PropertyPanelLabel.DatabaseNameLabel(domain.Name));
				items.add(new PropertyPanelLabel.AccessPointLabel(domain.AccessPoint));
			}
		}
		// Call superclass to add items and generate GUI
		super.SetEntries(items);
	}
		
	/******************************************************************************************************
	 * @see Dialogs.ManageDomainsPanel#IsChanged
	 *
	 ******************************************************************************************************
	 */	
	public boolean IsChanged()
	{
		boolean isChanged = false;
		if (domainEnableCheckBoxes != null)
		{
			int i = 0;
			// Stops at the first check box reporting a change.
			while ( (i < this.domainEnableCheckBoxes.size() ) && isChanged == false)
			{
				isChanged = domainEnableCheckBoxes.get(i).IsChanged();
				++i;
			}
		}
		return isChanged;
	}
	
	public void SetEnables(boolean state)
	{
		int cbIndex = 0;
		// Walk the domain list
		for (int i = 0; i < domainDbase.Domains.length; ++i)
		{
			DomainInfo domain = domainDbase.Domains[i];
			if (domain.Id > 0)
			{
				PropertyPanelCheckBox cb = domainEnableCheckBoxes.get(cbIndex);
				cbIndex++;
				// A box is enabled only when both the requested state and isChangeable() allow it.
				cb.SetEnable(state && this.isChangeable());
			}
		}		
	}
	
	/*******************************************************************************************************
	 * @see Dialogs.ManageDomainsPanel#RestoreValues
	 *
	 *******************************************************************************************************
	 */	
	public void RestoreValues()
	{
		int cbIndex = 0;
		// Walk the domain list
		for (int i = 0; i < domainDbase.Domains.length; ++i)
		{
			// Get handy copy of domain
			DomainInfo domain = domainDbase.Domains[i];
			if (domain.Id > 0)
			{
				PropertyPanelCheckBox cb = domainEnableCheckBoxes.get(cbIndex);
				cbIndex++;
				// Puts each box back to the Enable value held in the database.
				cb.SetState(domain.Enable);
			}
		}
	}
	
	/*******************************************************************************************************
	 * @see Dialogs.ManageDomainsPanel#PerformPanelOperation
	 *
	 *******************************************************************************************************
	 */	
	public boolean PerformPanelOperation() throws SdmServerException
	{
		// Walk the domain list
		int cbIndex = 0;

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < domainDbase.Domains.length; ++i)
		{
			// Get handy copy of domain
			DomainInfo domain = domainDbase.Domains[i];
			if (domain.Id > 0)
			{
				//get corresponding check box.
				PropertyPanelCheckBox cb = domainEnableCheckBoxes.get(cbIndex);
				cbIndex++;
				// Check to see if anything is changed
				if (domain.Enable != cb.GetState())
				{
					// The server is called only for domains whose box differs from the stored
					// Enable value. Each returned text goes on its own line.
					sb.append( sdmServer.SetServiceEnable(
							domain.Id, StringUtils.ByteArrayToString(domain.Name), cb.GetState())).append("\n");
				}
			}
		}
		// The collected server replies are shown only when at least one call returned text. The
		// method returns true in every case.
		if (sb.toString().length() > 0)
		{
			// Notified user of errors
			CustomMsgBox.information(GetContentPanel(),
					Resource.getString("DOMAIN_ACCESS_POINTS_TITLE", "Domain Access Points"), sb.toString());
		}
		return true;
	}
}
