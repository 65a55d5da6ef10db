/*
 * Builds a table of the aliases held in an alias database: one header pair of localized labels for
 * SAS address and alias, then one address label and one name label per alias descriptor, in array
 * order. It passes the server and database to the inherited SetEntries before reading the
 * inherited aliasDbase, then hands the component list to the other inherited SetEntries and
 * redraws.
 */
package Dialogs;

import SDM.SdmGetAliasDescriptor;

import Services.AliasDatabase;
import Services.SdmServer;

import Utils.Resource;

import java.util.Vector;

import javax.swing.JComponent;

public class AliasTablePanel extends AliasDatabaseConfigStatusPropertyPanel
{
	public AliasTablePanel()
	{
		super(1, 2);
	}

	public void SetEntries(SdmServer server, AliasDatabase database, PropertyPanelChangeInterface mPropertyPanelChangeInterface)
	{
		super.SetEntries(server, database, mPropertyPanelChangeInterface);

		PropertyPanelLabel pl;
		Vector<JComponent> entries = new Vector<JComponent>();

		String[][] headerInfo = new String [][]{
				{"SAS_ADDRESS_LABEL", "SAS Address"},
				{"ALIAS_LABEL", "Alias"}	};

		for (int i=0; i<headerInfo.length; i++) {
			pl = new PropertyPanelLabel(PropertyPanelComponentInfo.HEADER, Resource.getString(headerInfo[i][0], headerInfo[i][1]));
			entries.add(pl);
		}

		for (int i=0; i<aliasDbase.Aliases.length; i++) {
			SdmGetAliasDescriptor a = aliasDbase.Aliases[i];
			// Address first, then name, matching the header order, so each pair of added
			// components lines up under its two headers.
			entries.add(new PropertyPanelLabel.SasAddressLabel(a.SASAddress));
			entries.add(new PropertyPanelLabel.AliasNameLabel(a.Name));
		}

		super.SetEntries(entries);
		Redraw();
	}
}
