package Dialogs;

import SDM.SdmGetDomainConflictsListDescriptor;

import Services.DomainConflictRefInfo;
import Services.DomainConflictsDatabase;
import Services.DomainDatabase;
import Services.DomainInfo;
import Services.SdmServer;

import Utils.Resource;
import Utils.StringUtils;

import java.util.Vector;

import javax.swing.JComponent;

/**
 * Lists overlay conflicts. A top summary says whether any physical domain is referenced by several
 * overlays. If so, a table lists each such domain. Then each overlay with conflicts gets a summary
 * and a five-column table.
 */
public class DomainConflictsPanel extends ManageDomainsPanel
{
	/**
	 * Pairs of resource key and default text. The order must match the five labels added per
	 * conflict row below, or cells land under the wrong headers.
	 */
	private static final String[][] headers =
	{
		{"REFERENCED_SAS_ADDRESS_LABEL", "SAS Address"},
		{"ACCESS_POINT_LABEL", "Domain Access Point"},
		{"REFERENCES_MULTIPLE_OVERLAYS_LABEL", "<html>Multiple<br>Overlays</html>"},
		{"REFERENCE_TYPE_LABEL", "Type"},
		{"REFERENCE_NAME_LABEL", "Reference Name"}
	};
	
	private static final String[][] domainRefsHeaders =
	{
		{"ACCESS_POINT_LABEL", "Domain Access Point"},
		{"REFERENCING_OVERLAYS", "Referencing Overlays"}
	};
	
	public DomainConflictsPanel()
	{
		// Five columns, one per entry in headers. Each conflict row adds exactly five entries so
		// rows stay aligned.
		super(1, 5);
	}

	@Override
	public void SetEntries(SdmServer server, DomainDatabase database, PropertyPanelChangeInterface ppci)
	{
		// Called first. Everything below reads the base class's domainDbase, not the database
		// argument.
		super.SetEntries(server, database, ppci);

		Vector<JComponent> entries = new Vector<JComponent>();
		
		// Add a panel for a general summary label
		EmbeddedPropertyPanel domConflictsPanel = new
			EmbeddedPropertyPanel(PropertyPanelComponentInfo.HEADER, 5, new PropertyPanel(2, 1));
		domConflictsPanel.SetProportional(false);
		Vector<JComponent> domPanelEntries = new Vector<JComponent>();
		domPanelEntries.add
		(
			new PropertyPanelLabel
			(
				Resource.getString
				(
					"REFERENCED_BY_MULTIPLE_OVERLAYS_LABEL",
					"Same Physical Domain Referenced by Multiple Overlays"
				)
			)
		);
		domPanelEntries.add
		(
			new PropertyPanelLabel.YesNoLabel
			(
				(domainDbase.ConflictRefDbase.RefInfo.length > 0) ? true : false
			)
		);
		domConflictsPanel.SetEntries(domPanelEntries);
		entries.add(domConflictsPanel);
		// Add a separator to it
		entries.add(new PropertyPanelSeparator(5));
	
		// Domains that have multiple references
		if (domainDbase.ConflictRefDbase.RefInfo.length > 0)
		{
			// Add a panel for a general summary label
			domConflictsPanel = new EmbeddedPropertyPanel
				(PropertyPanelComponentInfo.HEADER, 5, new PropertyPanel(1, 2));
			domConflictsPanel.SetProportional(false);
			domConflictsPanel.SetUseParentStripeColor(false);
			domPanelEntries = new Vector<JComponent>();
			
			// Add header labels
			for (int i = 0; i < domainRefsHeaders.length; i++)
				domPanelEntries.add(new PropertyPanelLabel
					(
						PropertyPanelComponentInfo.HEADER,
						Resource.getString
						(
							domainRefsHeaders[i][0],
							domainRefsHeaders[i][1]
						)
					)
				);
			
			// Add all multiple referenced domains data here
			for (int i = 0; i < domainDbase.ConflictRefDbase.RefInfo.length; i++)
			{
				DomainConflictRefInfo dominfo = domainDbase.ConflictRefDbase.RefInfo[i];
				
				// Add the access point
				int domIndex = domainDbase.GetDomainIdIndex(dominfo.DomainId);
				// Stays empty when the id's index is negative or past the end of Domains, so no
				// lookup is made.
				String accessPoint = "";
				if ((domIndex >= 0) && (domIndex < domainDbase.Domains.length))
					accessPoint = domainDbase.Domains[domIndex].AccessPoint;
				domPanelEntries.add(new PropertyPanelLabel.AccessPointLabel(accessPoint));
				
				// Add the referencing overlays
				String overlaysStr = "<html>";
				// Refs entries are used directly as indices into Domains, not passed through
				// GetDomainIdIndex like DomainId. With two references the text becomes
				// "<html>A<br>B</html>", one overlay per line.
				for (int j = 0; j < dominfo.Refs.length; j++)
				{
					if (j > 0)
						overlaysStr += "<br>";
					overlaysStr += StringUtils.ByteArrayToString(domainDbase.Domains[dominfo.Refs[j]].Name);
				}
				overlaysStr += "</html>";
				domPanelEntries.add(new PropertyPanelLabel(overlaysStr));
			}
			
			domPanelEntries.add
			(
				new PropertyPanelLabel
				(
					PropertyPanelComponentInfo.PROPERTY, 2, ""
				)
			);
			domConflictsPanel.SetEntries(domPanelEntries);
			entries.add(domConflictsPanel);
		}
		
		// Add a panel for each domain database
		for (int i = 0; i < domainDbase.Domains.length; i++)
		{
			DomainInfo domain = domainDbase.Domains[i];
			// Only overlays with conflicts get a section. If none have any, just the summary and
			// optional reference table appear.
			if (domain.HasConflicts() == false)
				continue;
			
			// Add the domain database conflict summary information
			DomainConflictsDatabase domconflicts = domain.ConflictsDbase;
			
			// Add a panel for a general summary label
			EmbeddedPropertyPanel domainPanel = new EmbeddedPropertyPanel
				(PropertyPanelComponentInfo.HEADER, 5, new PropertyPanel(2, 1));
			domainPanel.SetProportional(false);
			domPanelEntries = new Vector<JComponent>();
			
			domPanelEntries.add
			(
				new PropertyPanelLabel
				(
					Resource.getString
					(
						"OVERLAY_NAME_LABEL",
						"Overlay Name"
					)
				)
			);
			domPanelEntries.add
			(
				new PropertyPanelLabel.DatabaseNameLabel
				(domain.Name)
			);

			domPanelEntries.add
			(
				new PropertyPanelLabel
				(
					Resource.getString
					(
						"REFERENCES_MULTIPLE_DOMAINS_LABEL",
						"Refs Multiple Domains"
					)
				)
			);
			domPanelEntries.add
			(
				new PropertyPanelLabel.YesNoLabel
				(domconflicts.MultDomainFlag)
			);
		
			domainPanel.SetEntries(domPanelEntries);
			
			// Add the panel to the parent
			entries.add(domainPanel);
			// Add a separator to it
			entries.add(new PropertyPanelSeparator(5));
			
			// Add header labels
			for (int j = 0; j < headers.length; j++)
				entries.add(new PropertyPanelLabel
					(
						PropertyPanelComponentInfo.HEADER,
						Resource.getString
						(
							headers[j][0],
							headers[j][1]
						)
					)
				);
			
			// Add conflict information for each SAS Address that is a conflict
			for (int j = 0; j < domconflicts.Conflicts.length; j++)
			{
				SdmGetDomainConflictsListDescriptor confentry = domconflicts.Conflicts[j];
				
				// Add a label for the SAS Address
				entries.add(new PropertyPanelLabel.SasAddressLabel(confentry.SASAddress));
				
				// Add a label for the access point
				int domIndex = domainDbase.GetDomainIdIndex(confentry.DomainId);
				String accessPoint = "";
				if ((domIndex >= 0) && (domIndex < domainDbase.Domains.length))
					accessPoint = domainDbase.Domains[domIndex].AccessPoint;
				entries.add(new PropertyPanelLabel.AccessPointLabel(accessPoint));
				
				// Add a label for the references multiple overlays
				entries.add
				(
					new PropertyPanelLabel.YesNoLabel
					(confentry.MultOverlayFlag)
				);
				
				// Add a label for the reference type
				entries.add
				(
					new PropertyPanelLabel.ReferenceTypeLabel
					(confentry.ReferenceType)
				);
				
				// Add a label for the reference name
				entries.add
				(
					new PropertyPanelLabel.ReferenceNameLabel
					(confentry.ReferenceName)
				);
			}
		}
		
		// The order of entries set the whole layout: summary, separator, optional reference table,
		// then one block per conflicting overlay.
		super.SetEntries(entries);
	}
}
