/*
 * Builds the property list for one expander phy and passes it to the base panel's SetEntries. A
 * single loop over the expander database finds the phy's own expander and, when the attached
 * device type is 2 or 3, the attached expander. The attached expander's phy database then supplies
 * the attached phy's routing attribute. When both ends have routing attribute 2 and the two
 * expanders don't both report table-to-table support of 1, both routing values are shown in red.
 * The zone group number is shown only when the phy's expander has ZoningEnabled equal to 1.
 */
package Dialogs;

import SDM.SasRoutingAttribute;
import SDM.SdmConstants;

import Services.ExpanderDatabase;
import Services.ExpanderInfo;
import Services.PhyDatabase;
import Services.PhyInfo;

import Utils.Resource;

import java.util.Vector;

/** Panel for displaying phy properties
 */
public class PhyPropertiesPanel extends ConfigStatusPropertyPanel
{
    // set entries in panel
	public void SetEntries(PhyInfo phy, PhyDatabase phyDbase,
			ExpanderDatabase expDbase)
    {

        // format data for display
        Vector entries = new Vector();
                
        // Entries go in as a caption followed by its value, so every row added here is a pair.
        entries.add(new PropertyPanelLabel(Resource.getString("SAS_ADDRESS_LABEL", "SAS Address")));
        entries.add(new PropertyPanelLabel.SasAddressLabel(phy.ExpanderSASAddress));
        // The alias pair is left out entirely when AliasName is null, so the number of rows varies
        // per expander.
        if (phy.ExpanderNames.AliasName != null)
        {
	        entries.add(new PropertyPanelLabel(Resource.getString("ALIAS_LABEL", "Alias")));
	        entries.add(new PropertyPanelLabel.AliasNameLabel(phy.ExpanderNames.AliasName));
        }
        entries.add(new PropertyPanelLabel(Resource.getString("PHY_IDENTIFIER_LABEL", "Phy Identifier")));
	    // Masking with 0xFF reads the byte identifier as 0 to 255, so a stored byte of -1 shows as
	    // 255 rather than a negative number.
	    entries.add(new PropertyPanelLabel.NumericLabel((phy.PhyIdentifier & 0xFF),
	    		99, 1));
	    entries.add(new PropertyPanelLabel(Resource.getString("STATE_LABEL", "State")));
	    entries.add(new PropertyPanelLabel.PhyLinkStateLabel(phy.LinkSpeed));
	    entries.add(new PropertyPanelLabel(Resource.getString("LINK_SPEED_LABEL", "Link Speed")));
	    entries.add(new PropertyPanelLabel.PhyLinkRateLabel(phy.LinkSpeed));
	    entries.add(new PropertyPanelLabel(Resource.getString("ROUTING_ATTRIBUTE_LABEL", "Routing Attribute")));
	    // These stay null or false unless the loop below finds matching SAS addresses.
	    ExpanderInfo attachedExpander = null;
	    ExpanderInfo thisExpander = null;
	    PhyDatabase attachedPhyDb = null;
	    boolean bothTableToTableQ = false;
	    // device types 2 and 3 are expanders
	    for (int index = 0; index < expDbase.Expanders.length; ++index)
	    {
	    	// SAS addresses are primitive longs compared with ==; the last matching entry wins for
	    	// this expander.
	    	if (expDbase.Expanders[index].SASAddress == phy.ExpanderSASAddress)
	    		thisExpander = expDbase.Expanders[index];
	    	// The attached expander is searched for only when the attached device is type 2 or 3,
	    	// and only until the first match.
	    	if ((phy.AttachedDeviceType == 2 ||
	    			phy.AttachedDeviceType == 3) &&
	    			attachedExpander == null)
	    	{
	    		if (expDbase.Expanders[index].SASAddress == phy.AttachedSASAddress)
	    			attachedExpander = expDbase.Expanders[index];
	    	}
	    	// The loop stops once both expanders are found; if either address never matches, every
	    	// expander is scanned.
	    	if (attachedExpander != null && thisExpander != null)
	    		break;
	    }
	    if (attachedExpander != null)
	    {
	    	attachedPhyDb = attachedExpander.PhyDbase;
	    	if (thisExpander != null)
	    	{
	    		// Both expanders must report exactly 1; any other value, or a missing expander,
	    		// leaves the flag false.
	    		if (attachedExpander.TableToTableSup == 1 && 
	    				thisExpander.TableToTableSup == 1)
	    			bothTableToTableQ = true;
	    	}
	    }
	    // The masked attached phy id indexes attachedPhyDb.Phys directly, so a byte of 0x0C reads
	    // Phys[12].
	    int attachedPhyId = (phy.AttachedPhyIdentifier & 0xFF);
	    boolean hasTableToTableRow = false;
	    // routing attribute 2 on both ends without table-to-table support is shown in red
	    if ((phy.AttachedDeviceType == 2 ||
    			phy.AttachedDeviceType == 3) &&
    			!bothTableToTableQ &&
    			(phy.RoutingAttribute == 2) &&
    			attachedPhyDb != null && attachedPhyDb.Phys.length > 0 &&
    			(attachedPhyDb.Phys[attachedPhyId].RoutingAttribute == 2))
	    {
    		// Example: both phys have routing attribute 2, this expander reports table-to-table 1
    		// but the attached one reports 0, so this row is red and hasTableToTableRow makes the
    		// attached row red too.
    		entries.add(new PropertyPanelLabel.RoutingAttributeLabel(
    					"<html><font color='red'>" +
    					SasRoutingAttribute.toString(phy.RoutingAttribute) +
    					"</font></html>"));
    		hasTableToTableRow = true;
	    }
	    else
	    {
	    	// In every other case the label is built straight from the raw attribute value.
	    	entries.add(new PropertyPanelLabel.RoutingAttributeLabel(phy.RoutingAttribute));
	    }
	    boolean tableToTableYesQ = false;
	    // Only a value of exactly 1 counts as Yes.
	    if (phy.TableToTableSup == 1)
	    	tableToTableYesQ = true;
	    entries.add(new PropertyPanelLabel(Resource.getString("TABLE_TO_TABLE_SUPPORTED_LABEL", "Table-to-Table Supported")));
	    entries.add(new PropertyPanelLabel.YesNoLabel(tableToTableYesQ));
	    entries.add(new PropertyPanelLabel(Resource.getString("MINIMUM_LINK_SPEED_LABEL", "Minimum Link Speed")));
	    entries.add(new PropertyPanelLabel.PhyLinkRateLabel(phy.MinLinkSpeed));
	    entries.add(new PropertyPanelLabel(Resource.getString("MAXIMUM_LINK_SPEED_LABEL", "Maximum Link Speed")));
	    entries.add(new PropertyPanelLabel.PhyLinkRateLabel(phy.MaxLinkSpeed));
        entries.add(new PropertyPanelLabel(Resource.getString("SUPPORTED_MINIMUM_LINK_SPEED_LABEL", "Supported Minimum Link Speed")));
	    entries.add(new PropertyPanelLabel.PhyLinkRateLabel(phy.SupportedMinLinkSpeed));
	    entries.add(new PropertyPanelLabel(Resource.getString("SUPPORTED_MAXIMUM_LINK_SPEED_LABEL", "Supported Maximum Link Speed")));
	    entries.add(new PropertyPanelLabel.PhyLinkRateLabel(phy.SupportedMaxLinkSpeed));
	    entries.add(new PropertyPanelLabel(Resource.getString("CONNECTOR_TYPE_LABEL", "Connector Type")));
	    entries.add(new PropertyPanelLabel.ConnectorTypeLabel(phy.ConnectorType));
	    entries.add(new PropertyPanelLabel(Resource.getString("CONNECTOR_ELEMENT_INDEX_LABEL", "Connector Element Index")));
        entries.add(new PropertyPanelLabel.NumericLabel(phy.ConnectorElementIndex,
        		99, 1));
	    entries.add(new PropertyPanelLabel(Resource.getString("CONNECTOR_PHYSICAL_LINK_LABEL", "Connector Physical Link")));
	    entries.add(new PropertyPanelLabel.NumericLabel(phy.ConnectorPhysicalLink,
        		99, 1));
	    entries.add(new PropertyPanelLabel(Resource.getString("PHY_FAULT_LED_LABEL", "Phy Fault LED")));
	    entries.add(new PropertyPanelLabel.OnOffLabel(phy.PhyFaultLED));
	    entries.add(new PropertyPanelLabel(Resource.getString("PHY_CHANGE_COUNT_LABEL", "Phy Change Count")));
	    entries.add(new PropertyPanelLabel.NumericLabel((phy.PhyChangeCount),
	    		255));
	    entries.add(new PropertyPanelLabel(Resource.getString("SAS_ZONE_GROUP_LABEL", "SAS Zone Group")));
        // A missing expander is treated the same as zoning disabled and shows the inactive
        // placeholder instead of a number.
        if ((thisExpander == null) || (thisExpander.ZoningEnabled != 1))
        {
            entries.add(new PropertyPanelLabel(SdmConstants.ZONING_INACTIVE));
        }
        else
        {
            // Zone Group
            entries.add(new PropertyPanelLabel.NumericLabel((phy.ZoneGroup),
            		255));
        }
	    boolean invalidTableToTableLink = false;
	    // invalidTtoTLink must not be null; only the exact string "X" shows Yes, anything else
	    // shows No.
	    if (phy.invalidTtoTLink.equals("X")) {
	    	invalidTableToTableLink = true;
	    }
	    entries.add(new PropertyPanelLabel(Resource.getString("INVALID_TABLE_TO_TABLE_LINK_LABEL", "Invalid Table-to-Table Link")));
	    entries.add(new PropertyPanelLabel.YesNoLabel(invalidTableToTableLink));
	    
	    // attached device section
	    entries.add(new PropertyPanelLabel(PropertyPanelComponentInfo.HEADER,
	    		Resource.getString("ATTACHED_DEVICE_INFORMATION_HEADER_LABEL", "Attached Device Information")));
	    entries.add(new PropertyPanelLabel(Resource.getString("ATTACHED_SAS_ADDRESS_LABEL", "Attached SAS Address")));
	    entries.add(new PropertyPanelLabel.SasAddressLabel(phy.AttachedSASAddress));
	    // As with the expander alias, this pair is omitted when the attached alias is null.
	    if (phy.AttachedDeviceNames.AliasName != null)
	    {
		    entries.add(new PropertyPanelLabel(Resource.getString("ATTACHED_ALIAS_LABEL", "Attached Alias")));
		    entries.add(new PropertyPanelLabel.AliasNameLabel(phy.AttachedDeviceNames.AliasName));
	    }
	    entries.add(new PropertyPanelLabel(Resource.getString("ATTACHED_PHY_ID_LABEL", "Attached PHY Identifier")));
	    entries.add(new PropertyPanelLabel.NumericLabel((phy.AttachedPhyIdentifier & 0xFF),
	    		99, 1));
        entries.add(new PropertyPanelLabel(Resource.getString("ATTACHED_DEVICE_TYPE_LABEL", "Attached Device Type")));
        entries.add(new PropertyPanelLabel.DeviceTypeLabel(phy.AttachedIsLSISwitch, phy.AttachedDeviceType));
        entries.add(new PropertyPanelLabel(Resource.getString("ATTACHED_DEVICE_CAPABILITIES_LABEL", "Attached Device Capabilities")));
        entries.add(new PropertyPanelLabel.CapabilitiesLabel(phy.Capabilities));
        // The attached routing row appears only for an attached expander type whose phy database
        // was found and holds at least one phy.
        if ((phy.AttachedDeviceType == 2 ||
    			phy.AttachedDeviceType == 3) &&
    			attachedPhyDb != null && attachedPhyDb.Phys.length > 0)
        {
	    	entries.add(new PropertyPanelLabel(Resource.getString("ROUTING_ATTRIBUTE_LABEL", "Routing Attribute")));
	    	// hasTableToTableRow is set only when attachedPhyDb came from a found attached
	    	// expander, so the red text here matches the red row above.
	    	if (hasTableToTableRow && attachedExpander != null)
	    	{
	 	    	entries.add(new PropertyPanelLabel.RoutingAttributeLabel(
						"<html><font color='red'>" +
						SasRoutingAttribute.toString(attachedPhyDb.Phys[attachedPhyId].RoutingAttribute) +
	    				"</font></html>"));
	 	    	
	    		
	    	}
	    	else
	    	{
	    		// This reads the same Phys entry that the red-text check used, so both rows
	    		// describe the same attached phy.
	    		entries.add(new PropertyPanelLabel.RoutingAttributeLabel(
	    				attachedPhyDb.Phys[attachedPhyId].RoutingAttribute));
	    	}
        }
	    
        // The base panel receives the finished list; no separate redraw is called here.
        super.SetEntries(entries);
    }
}
