/*
 * Shows an editable or read-only grid of overlays, one row per entry in the domain database, and
 * submits renames, access-point rebinds and deletions to the server. SetEntries builds the rows
 * and three parallel arrays of controls indexed like domainDbase.Domains, so index i in every
 * array refers to the same domain. IsChanged, IsValid, SetEnables, RestoreValues and
 * PerformPanelOperation all walk those arrays by that shared index. They expect SetEntries to have
 * run first. PerformPanelOperation turns the current control values into one descriptor per domain
 * and sends them in a single call.
 */
package Dialogs;

import SDM.SdmConfigDatabasesDescriptor;

import Services.DomainDatabase;
import Services.DomainInfo;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.Resource;
import Utils.StringUtils;

import java.util.Vector;

import javax.swing.JComponent;

public class DomainOverlaysPanel extends ManageDomainsPanel
{
	private PropertyPanelCheckBox[] overlayDeleteCheckBoxes = null;
	private PropertyPanelTextField.DatabaseNameTextField[] overlayNameFields = null;
	private PropertyPanelComboBox.AccessPointsComboBox[] accessPointsComboBoxes = null;
	/**
	 * Number of access points already bound to overlays, counted once in SetEntries and passed to
	 * each combo box's IsValid check.
	 */
	private int numBound = 0;
	
	public DomainOverlaysPanel()
	{
		super(1, 3);
	}
	
	@Override
	public void SetEntries(SdmServer server, DomainDatabase database, PropertyPanelChangeInterface ppci)
	{
		super.SetEntries(server, database, ppci);
		
		// Set up our property panel
		Vector<JComponent> entries = new Vector<JComponent>();

		// The column count given to Init must match the number of components added per row, 3 here
		// and 2 in the read-only branch, or the grid rows shift.
		if (isChangeable())
		{
			Init(1, 3);
			
			String[][] headers =
			{
				{"DELETE_LABEL", "Delete"},
				{"OVERLAY_NAME_LABEL", "Overlay Name"},
				{"ACCESS_POINT_LABEL", "Domain Access Point"},
			};
			
			for (int i = 0; i < headers.length; i++)
				entries.add(new PropertyPanelLabel
					(
						PropertyPanelComponentInfo.HEADER,
						Resource.getString
						(
							headers[i][0],
							headers[i][1]
						)
					)
				);
	
			// Set up the overlay delete check boxes
			overlayDeleteCheckBoxes = new PropertyPanelCheckBox[domainDbase.Domains.length];
			// Set up the overlay name text fields
			overlayNameFields = new PropertyPanelTextField.DatabaseNameTextField[domainDbase.Domains.length];
	
			// Get a list of all access points domain objects
			Vector<PropertyPanelComboBox.AccessPointsComboBox.AccessPointsComboBoxItem> domains = null;
			// One shared item list is handed to every combo box, so all rows offer the same set of
			// access points.
			domains = PropertyPanelComboBox.AccessPointsComboBox.GetItems(domainDbase);
			// Get the number of access points bound to overlays
			numBound = PropertyPanelComboBox.AccessPointsComboBox.GetNumBound(domainDbase);
			// Get an array into which we will keep the access points combo boxes persistently for checks in IsValid
			accessPointsComboBoxes = new PropertyPanelComboBox.AccessPointsComboBox[domainDbase.Domains.length];
			
			// Now set up all of the domains data here
			for (int i = 0; i < domainDbase.Domains.length; i++)
			{
				DomainInfo domain = domainDbase.Domains[i];
				
				// Add the delete checkbox
				overlayDeleteCheckBoxes[i] = new PropertyPanelCheckBox
					(false, canDeleteOverlay(domain.Id), changeIntf);
				entries.add(overlayDeleteCheckBoxes[i]);
				
				// Add the overlay name text field
				overlayNameFields[i] = new PropertyPanelTextField.DatabaseNameTextField
					(domain.Name, changeIntf);
				entries.add(overlayNameFields[i]);
		
				// Add the access point list box entry
				accessPointsComboBoxes[i] = new PropertyPanelComboBox.AccessPointsComboBox(domains, domain, ppci);
				entries.add(accessPointsComboBoxes[i]);
			}
		}
		else
		{
			// If we can't change it then just list it without deletion criteria
			Init(1, 2);
			
			String[][] headers =
			{
				{"OVERLAY_NAME_LABEL", "Overlay Name"},
				{"ACCESS_POINT_LABEL", "Domain Access Point"},
			};
			
			for (int i = 0; i < headers.length; i++)
				entries.add(new PropertyPanelLabel
					(
						PropertyPanelComponentInfo.HEADER,
						Resource.getString
						(
							headers[i][0],
							headers[i][1]
						)
					)
				);

			// We are not deleteable
			overlayDeleteCheckBoxes = null;
			// We are not changeable
			overlayNameFields = null;
			// We are non selectable
			accessPointsComboBoxes = null;

			// Now set up all of the domains data here
			for (int i = 0; i < domainDbase.Domains.length; i++)
			{
				DomainInfo domain = domainDbase.Domains[i];
				
				// Add the overlay name label
				entries.add(new PropertyPanelLabel.DatabaseNameLabel(domain.Name));
				
				// Add the access point label
				entries.add(new PropertyPanelLabel.AccessPointLabel(domain.AccessPoint));
			}
		}

		// Add our entries and show the panel
		super.SetEntries(entries);
	}

	/**
	 * Ids below 1 count as deletable, which the code's own comments describe as overlays not bound
	 * to an access point; a read-only panel never allows deletion.
	 */
	private boolean canDeleteOverlay(int domainId)
	{
		return (isChangeable() && (domainId < 1));
	}
	
	/**
	 * Checks the id currently selected in the combo box rather than the stored one, so a row
	 * becomes deletable as soon as the user picks an unbound entry.
	 */
	private boolean canDeleteOverlay(PropertyPanelComboBox.AccessPointsComboBox accessPointsComboBox)
	{
		return canDeleteOverlay(accessPointsComboBox.GetSelectedId());
	}
	
	@Override
	public boolean IsChanged()
	{
		boolean isChanged = false;
		
		// Each loop stops at the first changed control, and later loops do not run once one is
		// found.
		for
		(
			int i = 0;
			(overlayDeleteCheckBoxes != null) &&
			(i < overlayDeleteCheckBoxes.length) &&
			(isChanged == false);
			i++
		)
			isChanged = overlayDeleteCheckBoxes[i].IsChanged();
		
		for
		(
			int i = 0;
			(overlayNameFields != null) &&
			(i < overlayNameFields.length) &&
			(isChanged == false);
			i++
		)
			isChanged = overlayNameFields[i].IsChanged();
		
		for
		(
			int i = 0;
			(accessPointsComboBoxes != null) &&
			(i < accessPointsComboBoxes.length) &&
			(isChanged == false);
			i++
		)
			isChanged = accessPointsComboBoxes[i].IsChanged();
		
		return isChanged;
	}
	
	@Override
	public boolean IsValid()
	{
		boolean isValid = true;
		
		// Verify that all overlay names are unique and valid
		for (int i = 0; i < overlayNameFields.length; i++)
		{
			PropertyPanelTextField.DatabaseNameTextField overlayNameField = overlayNameFields[i];
			// A name fails if it is invalid on its own or if it repeats the name at another index;
			// either way it is coloured as an error, otherwise its colour is reset.
			if
			(
				!overlayNameField.IsValid() ||
				!overlayNameField.IsUnique(i, overlayNameFields)
			)
			{
				isValid = false;
				overlayNameFields[i].SetTextColor
				(
					ColorHash.getColor("ERROR_TEXT_COLOR"),
					ColorHash.getColor("ERROR_EMPTY_TEXT_BKGROUND")
				);
			}
			else
				overlayNameFields[i].SetTextColor();
		}
		
		// Verify that all access points are assigned uniquely
		for (int i = 0; i < accessPointsComboBoxes.length; i++)
		{
			PropertyPanelComboBox.AccessPointsComboBox accessPointsComboBox = accessPointsComboBoxes[i];

			PropertyPanelCheckBox overlayDeleteCheckBox = overlayDeleteCheckBoxes[i];
	
			/*
			 * Ensure the set access point is properly set
			 * 
			 * Verify the delete checkbox.  Overlays not bound to an access point
			 * are viable for deletion.
			 */
			if (!canDeleteOverlay(accessPointsComboBox))
			{
				overlayDeleteCheckBox.SetState(false);
				overlayDeleteCheckBox.SetEnable(false);
			}
			else
				overlayDeleteCheckBox.SetEnable(true);
			// Make sure selected value is unique
			if (!accessPointsComboBox.IsValid(numBound, i, accessPointsComboBoxes))
			{
				isValid = false;
				accessPointsComboBox.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
			}
			else
				accessPointsComboBox.SetTextColor();
		}
		
		return isValid;
	}
	
	@Override
	public void SetEnables(boolean enable)
	{
		if (isChangeable())
		{
			for (int i = 0; i < overlayDeleteCheckBoxes.length; i++)
			{
				PropertyPanelCheckBox overlayDeleteCheckBox = overlayDeleteCheckBoxes[i];
				PropertyPanelComboBox.AccessPointsComboBox accessPointsComboBox = accessPointsComboBoxes[i];
				// A checkbox is enabled only when the panel is enabled and the row's current
				// selection allows deletion.
				overlayDeleteCheckBox.SetEnable(enable && canDeleteOverlay(accessPointsComboBox));
			}
			for (int i = 0; i < overlayNameFields.length; i++)
				overlayNameFields[i].SetEnable(enable);
			for (int i = 0; i < accessPointsComboBoxes.length; i++)
				accessPointsComboBoxes[i].setEnabled(enable);
		}
	}

	@Override
	public void RestoreValues()
	{
		if (isChangeable())
		{
			// Puts every control back to the values held in the database and clears error colours,
			// without contacting the server.
			for (int i = 0; i < domainDbase.Domains.length; i++)
			{
				DomainInfo domain = domainDbase.Domains[i];

				PropertyPanelCheckBox overlayDeleteCheckBox = overlayDeleteCheckBoxes[i];
				overlayDeleteCheckBox.SetState(false);
				overlayDeleteCheckBox.SetEnable(canDeleteOverlay(domain.Id));

				overlayNameFields[i].SetText(StringUtils.ByteArrayToString(domain.Name));
				overlayNameFields[i].SetTextColor();

				accessPointsComboBoxes[i].SetSelectedItem(domain);
				accessPointsComboBoxes[i].SetTextColor();
			}
		}
	}
	
	@Override
	public boolean PerformPanelOperation()
		throws SdmServerException
	{
		int cfgCount = domainDbase.Domains.length;
		
		// Nothing is sent when there are no domains or when the panel was built read-only.
		if ((cfgCount > 0) && (overlayDeleteCheckBoxes != null))
		{
			SdmConfigDatabasesDescriptor[] cfgs = new SdmConfigDatabasesDescriptor[cfgCount];
			
			for (int i = 0; i < cfgCount; i++)
			{
				cfgs[i] = new SdmConfigDatabasesDescriptor();
				
				cfgs[i].OldName = domainDbase.Domains[i].Name;
				cfgs[i].OldAccessPoint = domainDbase.Domains[i].AccessPoint;
				// The edited name is converted to a byte array with a length argument of 24,
				// matching the 24-character limit stated in the dialog's note.
				cfgs[i].NewName = StringUtils.StringToByteArray
					(overlayNameFields[i].GetText(), 24);
				cfgs[i].DomainId = accessPointsComboBoxes[i].GetSelectedId();
				cfgs[i].NewAccessPoint = accessPointsComboBoxes[i].GetSelectedItem().AccessPoint;
				cfgs[i].Delete = overlayDeleteCheckBoxes[i].GetState();
			}
			
			// Perform the operation on the host
			if (sdmServer.ConfigDatabases(cfgs) == true)
			{
				String messageStr = "";
				
				for (int i = 0; i < cfgs.length; i++)
				{
					// A deleted overlay gets only the deletion message, even if its name or access
					// point was also edited.
					if (cfgs[i].Delete == true)
					{
						messageStr += String.format
						(
							Resource.getString
							(
								"OVERLAYS_DELETED_MESSAGE",
								"Overylay %1$s was deleted.\n"
							),
							StringUtils.ByteArrayToString(cfgs[i].OldName)
						);
					}
					else
					{
						String oldName = StringUtils.ByteArrayToString(cfgs[i].OldName); 
						String newName = StringUtils.ByteArrayToString(cfgs[i].NewName); 
						// Access points and decoded names are compared separately: both changed
						// gives the combined message, one changed gives its own message, and
						// neither changed adds nothing for that row.
						if ((cfgs[i].OldAccessPoint.equals(cfgs[i].NewAccessPoint) == false) && (oldName.equals(newName) == false))
						{
							messageStr += String.format
							(
								Resource.getString
								(
									"OVERLAYS_RENAMED_AND_ACCESSPOINT_CHANGED_MESSAGE",
									"Overlay %1$s was renamed and it's access point changed.\n"
								),
								oldName
							);
						}
						else if (oldName.equals(newName) == false)
						{
							messageStr += String.format
							(
								Resource.getString
								(
									"OVERLAYS_RENAMED_MESSAGE",
									"Overlay %1$s was renamed to %2$s.\n"
								),
								oldName,
								newName
							);
						}
						else if (cfgs[i].OldAccessPoint.equals(cfgs[i].NewAccessPoint) == false)
						{
							messageStr += String.format
							(
								Resource.getString
								(
									"OVERLAYS_ACCESSPOINT_CHANGED_MESSAGE",
									"Access Point of Overlay %1$s was changed.\n"
								),
								oldName
							);
						}
					}
				}

				CustomMsgBox.information
				(
					GetContentPanel(),
					Resource.getString
					(
						"OVERLAYS_CONFIGURED_TITLE_MESSAGE",
						"Overlay Configuration"
					),
					messageStr
				);
			}
		}
		
		return true;
	}
}
