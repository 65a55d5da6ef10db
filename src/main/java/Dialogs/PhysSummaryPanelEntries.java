package Dialogs;

import Services.PhyInfo;

import Utils.ColorHash;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Shared helpers for building the entries of a phy summary row.
 * 
 */
public class PhysSummaryPanelEntries {

    /**
     * An attached phy always gets the link color, whatever its LinkSpeed is. For an unattached
     * phy, LinkSpeed 1 to 5 picks a status color.
     */
    public static Color GetPhyIdColor(PhyInfo phy)
    {
        Color color;
        
        // If phy is attached to a device
        if (phy.AttachedDeviceType != 0)
        {
							color = ColorHash.getColor(
									"PHY_LINK_COLOR"); 
        } else {
            // dependent on phy status
            switch (phy.LinkSpeed)
            {
                case 1:
                    color = ColorHash.getColor(
                                    "PHY_DISABLED_COLOR");
                    break;
                case 2:
                    color = ColorHash.getColor(
                                    "PHY_SPEED_NEG_FAILED_COLOR");
                    break;
                case 3:
                    color = ColorHash.getColor(
                                    "PHY_IN_SATA_SPINUP_HOLD_COLOR");
                    break;
                case 4:
                    color = ColorHash.getColor(
                                    "PHY_PORT_SELECTOR_COLOR");
                    break;
                case 5:
                    color = ColorHash.getColor(
                                    "PHY_RESET_IN_PROGRESS_COLOR");
                    break;
                // Every other LinkSpeed value, including 0, falls back to the no-link color.
                default:
                            color = ColorHash.getColor(
									"PHY_NO_LINK_COLOR");
                    break;
            }
        }
        
        return color;
    }
    
    /**
     * Adds the row fields describing a phy to the vector.
     *
     * @param showSymbols	phys summary needs this, status panel doesn't.
     * @param zoneGroupSymbol			String that represents the symbol for zone group/ can be represented
     */
    public static void AddEntries(Vector<JComponent> vector, PhyInfo phy, boolean showSymbols, String zoneGroupSymbol){
    	
            // If phy is attached to a device
            if (phy.AttachedDeviceType != 0)
            {
                // Add phy's allocated port id for it
            	if (phy.PortId >= 0)
            		vector.add(new PropertyPanelLabel.NumericLabel(phy.PortId, 99));
            	else
            		vector.add(new PropertyPanelLabel(""));
                    // Create and add a link rate field for it
                    vector.add(new PropertyPanelLabel.PhyLinkRateLabel(phy.LinkSpeed, false));

                    // Both branches add the same number of cells: seven with showSymbols and five
                    // without. This keeps rows aligned with the headers.
                    if (showSymbols) {
                    	vector.add(new PropertyPanelLabel.StringLabel(zoneGroupSymbol));
                    	// This is whatever earlier code stored on the phy. PhysSummaryPanel sets
                    	// "X" when a descriptor names this phy.
                    	vector.add(new PropertyPanelLabel.StringLabel(phy.invalidTtoTLink));
                    }

                    // Add a new row field with the name of the
                    // attached device
                    vector.add(new PropertyPanelLabel.AliasNameLabel(
                                    phy.AttachedDeviceNames.DeviceName));

                    // Add attached phy identifier to it
                    vector.add(new PropertyPanelLabel.NumericLabel(
                                    phy.AttachedPhyIdentifier & 0xFF,
                                    99,
                                    1));

                    // Add attached device type to it
                    vector.add(new PropertyPanelLabel.AttachedDeviceTypeLabel(
                                    phy.AttachedDeviceTypeString));
            // phy not attached
            } else {

                // not attached
                // add a blank port id
                vector.add(new PropertyPanelLabel(""));
                // Create and add an unallocated link rate field for it
                vector.add(new PropertyPanelLabel.PhyLinkRateLabel(phy.LinkSpeed, false));
                
                if (showSymbols) {
                	vector.add(new PropertyPanelLabel.StringLabel(zoneGroupSymbol));
                	// An unattached phy always shows "*" in the invalid-link column, regardless of
                	// phy.invalidTtoTLink.
                	vector.add(new PropertyPanelLabel.StringLabel("*"));
                }
                
                // add 3 blank fields
                for (int k = 0; k < 3; k++)
                    vector.add(new PropertyPanelLabel(""));
            }
    }
}
