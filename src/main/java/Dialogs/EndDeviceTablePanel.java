package Dialogs;

import Services.EndDeviceInfo;
import Services.ExpanderDatabase;
import Services.ExpanderInfo;

import Utils.Resource;
import Utils.StringUtils;

import java.util.Vector;

import javax.swing.JComponent;

/**
 * This class is the display panel for the end device table
 * 
 */
public class EndDeviceTablePanel
	extends ConfigStatusPropertyPanel
{
	/**
	 * Each phy cell wraps after this many phy ids per line.
	 */
	private static int MAX_PHYS_PER_LINE = 4;
	
	/**
	 * Constructor
	 */
	public EndDeviceTablePanel()
	{
		// ... call the base class ...
		super(1, 6);
	}

	/**
	 * Set the entries into the end device table panel
	 * 
	 * @param expanderDbase The expander database to populate from
	 */
	public void SetEntries(ExpanderDatabase expanderDbase)
	{
		// Components are added in row order, so the number added per row must stay fixed for the
		// columns to line up.
		Vector<JComponent> components =
			new Vector<JComponent>();
		
		// Three header groups, each spanning 2 columns; 3 x 2 fills the six columns the
		// constructor sets up.
		String[][] deviceLabel = {
				{"END_DEVICE_HEADER_LABEL", "End Device"},
				{"ATTACHED_EXPANDER_HEADER_LABEL", "Attached Expander"},
				{"ZPSDS_ENTRY_POINT_HEADER_LABEL", "ZPSDS Entry Point"}};
		
		for (int i=0; i<deviceLabel.length; i++)
		{
			components.add(new PropertyPanelLabel(
				PropertyPanelComponentInfo.HEADER, 2,
				Resource.getString(deviceLabel[i][0], deviceLabel[i][1]),
				null, 0));
		}
		
		// The separator spans all six columns.
		components.add(new PropertyPanelSeparator(6));
		
		String[][] sublabel = {
				{"DEVICE_HEADER_LABEL", "Device"},
				{"PHYS_HEADER_LABEL", "Phys"},
		};
	
		// The loop runs over deviceLabel, not sublabel, so each of the three headers gets its own
		// Device/Phys pair: 3 x 2 = 6 sublabels, one per column. The 12 spaces on each side widen
		// the columns.
		for (int i=0; i<deviceLabel.length; i++)
		{
			for (int l=0; l<sublabel.length; l++)
			{
				components.add(new PropertyPanelLabel(
					PropertyPanelComponentInfo.HEADER,
					StringUtils.printSpace(12) + Resource.getString(sublabel[l][0],
						sublabel[l][1]) + StringUtils.printSpace(12)));
			}
		}
		
		// Every device that is not skipped adds exactly six cells (three name/phy pairs), in
		// header order.
		for (int i=0; i<expanderDbase.Expanders.length; i++)
		{
			ExpanderInfo expanderInfo = expanderDbase.Expanders[i];
			
			for (int j=0; j<expanderInfo.EndDeviceDbase.Devices.length; j++)
			{
				EndDeviceInfo endDevice = expanderInfo.EndDeviceDbase.Devices[j];
				
				// Devices reached through a virtual phy are left out of the table.
				if (!expanderInfo.PhyDbase.IsVirtualPhy(endDevice.NumberPhysToParent, endDevice.PhysFromParent))
				{
					// ... add the AliasNameLabel to the properties panel ...
					components.add(new PropertyPanelLabel.AliasNameLabel(
						endDevice.Names.DeviceName));
					// ... add the phy ids to properties panel ...
					components.add(new PropertyPanelLabel.PhyIdsLabel(
						endDevice.NumberPhysToParent, endDevice.PhysToParent, MAX_PHYS_PER_LINE));
					
					// ... add the AliasNameLabel to the properties panel ...
					components.add(new PropertyPanelLabel.AliasNameLabel(
						endDevice.ParentNames.DeviceName));
					// ... add the phy ids to properties panel ...
					components.add(new PropertyPanelLabel.PhyIdsLabel(
						endDevice.NumberPhysToParent, endDevice.PhysFromParent, MAX_PHYS_PER_LINE));
					
					// The walk starts at the device's own expander with the device's parent phys.
					// Each non-zoning expander passed replaces them with that expander's own link
					// to its parent. Example: device on non-zoning expander A whose parent B is
					// zoning gives B's name with A.PhysFromParent.
					ExpanderInfo expander = expanderInfo;
					int numPhyFormParent = endDevice.NumberPhysToParent;
					byte[] physFormParent = endDevice.PhysFromParent;
					
					// ... walk up the parents until a zoning expander is found ...
					while (expander != null && !expander.IsZoningExpander)
					{
						numPhyFormParent = expander.NumberPhysToParent;
						physFormParent = expander.PhysFromParent;
						
						// The loop stops at the first zoning expander, or when the parent lookup
						// returns null. If the device's own expander is zoning, the loop never
						// runs and the device's own parent phys are shown.
						expander = expanderDbase.FindExpander(expander.ParentSASAddress);
					}
					
					// With no zoning expander on the path, a placeholder name cell and a zero-phy
					// cell are still added, so the row keeps six cells.
					if (expander != null)
					{
						// ... add the AliasNameLabel to the properties panel ...
						components.add(new PropertyPanelLabel.AliasNameLabel(
							expander.Names.DeviceName));
						// ... add the phy ids to properties panel ...
						components.add(new PropertyPanelLabel.PhyIdsLabel(
							numPhyFormParent, physFormParent, MAX_PHYS_PER_LINE));
					}
					else
					{
						// ... add the AliasNameLabel to the properties panel ...
						components.add(new PropertyPanelLabel(StringUtils.ByteArrayToString(new byte[] {0})));
						// ... add the phy ids to properties panel ...
						components.add(new PropertyPanelLabel.PhyIdsLabel(
							0, null, MAX_PHYS_PER_LINE));
					}
				}
			}
			
		}
		
		// ... now, perform the last setup processing in the base class ...
		super.SetEntries(components);
		// ... redraw the panel ...
		Redraw();
	}
}
