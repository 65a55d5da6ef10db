/*
 * Rebuilds the property list for one expander. It first looks the expander up again by SAS address
 * in the current expander database, then adds caption and value entries to a Vector in a fixed
 * order and passes the Vector to PropertyPanel. Which rows appear depends on the device: alias
 * rows only when an alias is set, Zoning Savable rows only for non-switch devices, and the zoning
 * texts and the IP grid vary with the zoning and DHCP flags. Refresh simply calls SetEntries, so
 * every refresh re-reads the database.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;

import Utils.Resource;
import Utils.StringUtils;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ExpanderPropertiesPanel extends PropertyPanel
{
    private SdmDatabaseInterface dBases;
    private ExpanderInfo expander;
	private static final long serialVersionUID = 3790342061924764057L;
    
    public ExpanderPropertiesPanel(SdmDatabaseInterface dBases, ExpanderInfo expander)
    {
        this.expander = expander;
        this.dBases = dBases;
    }
    
    @Override
    public void Refresh()
    {
        SetEntries();
    }
    
    public void SetEntries()
    {
        // Entries alternate caption then value, so every caption added below must be followed by
        // exactly one value entry; the last value is the IP panel.
        Vector entries = new Vector();
        
        // Update this reference in case a new ExpanderInfo got created.
        expander = dBases.getExpanderDatabase().FindExpander(expander.SASAddress);
        
        try
        {
            entries.add(new PropertyPanelLabel(Resource.getString("SAS_ADDRESS_LABEL", "SAS Address")));
            entries.add(new PropertyPanelLabel.SasAddressLabel(expander.SASAddress));
            entries.add(new PropertyPanelLabel(Resource.getString("COMPANY_NAME_LABEL", "Company Name")));
            entries.add(new PropertyPanelLabel.ByteArrayAsciiLabel(StringUtils.ByteArrayToPrintableByteArray(expander.CompanyName)));
            entries.add(new PropertyPanelLabel(Resource.getString("IEEE_ID_LABEL", "IEEE ID")));
            entries.add(new PropertyPanelLabel.ByteArrayHexLabel(expander.IeeeId));
            
            // The alias pair is added only when an alias exists, so the number of rows differs
            // between devices.
            if(expander.Names.AliasName != null)
            {
            	entries.add(new PropertyPanelLabel(Resource.getString("ALIAS_LABEL", "Alias")));
            	entries.add(new PropertyPanelLabel.AliasNameLabel(expander.Names.AliasName));
            }
            
            entries.add(new PropertyPanelLabel(Resource.getString("DEVICE_TYPE_LABEL", "Device Type")));
            entries.add(new PropertyPanelLabel.DeviceTypeLabel(expander.IsLSISwitch, expander.DeviceType));
            entries.add(new PropertyPanelLabel(Resource.getString("NUM_PHYSICAL_PHYS_LABEL", "Number of Physical PHYs")));
            // Physical phys are the total minus the virtual ones, e.g. 36 total with 1 virtual
            // shows 35.
            entries.add(new PropertyPanelLabel.NumericLabel(expander.TotalNumberPhys - expander.NumberVirtualPhys, 99));
            entries.add(new PropertyPanelLabel(Resource.getString("NUM_VIRTUAL_PHYS_LABEL", "Number of Virtual PHYs")));
            entries.add(new PropertyPanelLabel.NumericLabel(expander.NumberVirtualPhys, 99));
            entries.add(new PropertyPanelLabel(Resource.getString("ZONING_EXPANDER_LABEL", "Zoning expander")));
            
            // Switches get a plain yes/no. Other expanders have three outcomes: a zoning expander
            // shows Yes; a non-zoning one that supports and can save zoning shows No with the note
            // about its parent; any other case shows a plain No.
            if(expander.IsLSISwitch)
            {
            	entries.add(new PropertyPanelLabel.YesNoLabel(expander.IsZoningExpander));
            }
            else
            {
            	if(expander.IsZoningExpander)
            	{
            		entries.add(new PropertyPanelLabel(Resource.getString("YES_LABEL", "Yes")));
            	}
            	else
            	{
            		if(expander.ZoningSupported && expander.ZoningSavable)
	            	{
	            		entries.add(new PropertyPanelLabel(Resource.getString("NON_ZONING_EXPANDER_TEXT", 
	            				"<html>No <BR>(This expander will not be included<br> for zoning because its parent is not <br>a zoning expander)</html>")));
	            	}
	            	else
	            	{
	            		entries.add(new PropertyPanelLabel(Resource.getString("NO_LABEL", "No")));
	            	}
            	}
            }
            
            // For Zoning Enabled property
            boolean isZoningEnabled = false;
            // ZoningEnabled is numeric and only exactly 1 counts as enabled; 0 or any other value
            // shows No.
            if(expander.ZoningEnabled == 1)
            {
            	isZoningEnabled = true;
            }
            entries.add(new PropertyPanelLabel(Resource.getString("ZONING_EXPANDER_ENABLED_DISABLED_LABEL", "Zoning Enabled")));
            entries.add(new PropertyPanelLabel.YesNoLabel(isZoningEnabled));
            
            // The Zoning Savable caption and its value are added only for non-switch devices,
            // keeping the caption/value pairing intact.
            if(!expander.IsLSISwitch)
            {
	            // For Zoning Savable property
	            entries.add(new PropertyPanelLabel(Resource.getString("ZONING_EXPANDER_SAVABLE_LABEL", "Zoning Savable")));
	            
	            if(expander.ZoningSavable)
	            {
	            	entries.add(new PropertyPanelLabel(Resource.getString("YES_LABEL", "Yes")));
	            }
	            else
	            {
	            	// A device that supports zoning but cannot save it gets the red explanatory
	            	// No; one without zoning support gets a plain No.
	            	if(expander.ZoningSupported)
	            	{
	            		entries.add(new PropertyPanelLabel(Resource.getString("NON_SAVABLE_EXPANDER_TEXT", 
            				"<html>No <BR><font color=#FF6464>(This expander will not be included<br> for zoning because it doesn\u2019t support <br>saving of zone configuration)</font></html>")));
	            	}
	            	else
	            	{
	            		entries.add(new PropertyPanelLabel(Resource.getString("NO_LABEL", "No")));
	            	}
	            }
            }
            
            entries.add(new PropertyPanelLabel(Resource.getString("VENDOR_ID_LABEL", "Vendor Id")));
            entries.add(new PropertyPanelLabel.ByteArrayLabel(expander.VendorId));
            entries.add(new PropertyPanelLabel(Resource.getString("PRODUCT_ID_LABEL", "Product Id")));
            entries.add(new PropertyPanelLabel.ByteArrayLabel(expander.ProductId));
            entries.add(new PropertyPanelLabel(Resource.getString("PRODUCT_REV_LEVEL_LABEL", "Product Revision Level")));
            entries.add(new PropertyPanelLabel.ByteArrayLabel(expander.ProductRevLevel));
            entries.add(new PropertyPanelLabel(Resource.getString("FIRMWARE_VERSION_LABEL", "Firmware Version")));
            entries.add(new PropertyPanelLabel.ByteArrayLabel(expander.FirmwareVersion));
            
            entries.add(new PropertyPanelLabel(Resource.getString("COMP_VENDOR_ID_LABEL", "Component Vendor Id")));
            entries.add(new PropertyPanelLabel.ByteArrayLabel(expander.ComponentVendorId));
            entries.add(new PropertyPanelLabel(Resource.getString("COMP_ID_LABEL", "Component Id")));
            entries.add(new PropertyPanelLabel.NumericLabel(expander.ComponentId, 65535));
            entries.add(new PropertyPanelLabel(Resource.getString("COMP_REV_ID_LABEL", "Component Revision Id")));
            entries.add(new PropertyPanelLabel.NumericLabel(expander.ComponentRevId, 255));
           
            boolean isTableToTableSupportedEnabled = false;
            // Same rule as ZoningEnabled: only the value 1 shows Yes.
            if(expander.TableToTableSup == 1)
            {
            	isTableToTableSupportedEnabled = true;
            }
            entries.add(new PropertyPanelLabel(Resource.getString("TABLE_TO_TABLE_SUPPORTED_LABEL", "Table-to-Table Supported")));
            entries.add(new PropertyPanelLabel.YesNoLabel(isTableToTableSupportedEnabled));
           
            entries.add(new PropertyPanelLabel(Resource.getString("DEVICE_PHYS_LABEL", "Device Phys")));
            // Both phy rows use NumberPhysToParent as the count. This one lists the device's own
            // phys (PhysToParent), and the Parent Phys row lists PhysFromParent.
            entries.add(new PropertyPanelLabel.PhyIdsLabel(expander.NumberPhysToParent, expander.PhysToParent));
            entries.add(new PropertyPanelLabel(Resource.getString("PARENT_SAS_ADDR_PROP_LABEL", "Parent SAS Address")));
            entries.add(new PropertyPanelLabel.SasAddressLabel(expander.ParentSASAddress));
            
            if(expander.ParentNames.AliasName != null)
            {
            	entries.add(new PropertyPanelLabel(Resource.getString("PARENT_ALIAS_LABEL", "Parent Alias")));
            	// The parent alias is shown with a plain caption-style label, not the
            	// AliasNameLabel used for the device's own alias.
            	entries.add(new PropertyPanelLabel(expander.ParentNames.AliasName));
            }
            
            entries.add(new PropertyPanelLabel(Resource.getString("PARENT_PHYS_LABEL", "Parent Phys")));
            entries.add(new PropertyPanelLabel.PhyIdsLabel(expander.NumberPhysToParent, expander.PhysFromParent));
            
            entries.add(new PropertyPanelLabel(Resource.getString("VENDOR_SPECIFIC_HEX_LABEL", "Vendor Specific (hex)")));
            // The same VendorSpecific bytes are shown twice, once as hex and once as ASCII.
            entries.add(new PropertyPanelLabel.ByteArrayHexLabel(expander.VendorSpecific));
            entries.add(new PropertyPanelLabel(Resource.getString("VENDOR_SPECIFIC_ASCII_LABEL", "Vendor Specific (ASCII)")));
            entries.add(new PropertyPanelLabel.ByteArrayAsciiLabel(expander.VendorSpecific));
            
            entries.add(new PropertyPanelLabel(Resource.getString("IP_INFO_LABEL", "IP Information")));
            
            // The grid holds one label and one value per row. With DHCP on it has 2 rows (DHCP, IP
            // address); otherwise it has 4 rows, adding subnet mask and default gateway.
            JPanel ipPanel = new JPanel();
            String ipLabel = "";
            
            if(expander.IPDescriptor.DhcpEnabled == 1)
            {
            	ipPanel.setLayout(new GridLayout(2,2));
                ipLabel = Resource.getString("YES_LABEL", "Yes");
            }
            else
            {
            	ipPanel.setLayout(new GridLayout(4,2));
                ipLabel = Resource.getString("NO_LABEL", "No");
            }
            
            ipPanel.add(new JLabel(Resource.getString("DHCP_ENABLED_LABEL", "DHCP Enabled")));
            ipPanel.add(new JLabel(": "+ ipLabel));
            ipPanel.add(new JLabel(Resource.getString("IP_ADDRESS_LABEL", "IP Address")));
            ipPanel.add(new JLabel(": "+ StringUtils.ByteArrayToString(expander.IPDescriptor.IPAddress)));
            // Must use the same DhcpEnabled test as the layout choice above, or the number of
            // labels would not match the grid size.
            if(expander.IPDescriptor.DhcpEnabled != 1)
            {
                ipPanel.add(new JLabel(Resource.getString("SUBNET_MASK_LABEL", "Subnet Mask")));
                ipPanel.add(new JLabel(": "+ StringUtils.ByteArrayToString(expander.IPDescriptor.SubnetMask)));
                ipPanel.add(new JLabel(Resource.getString("DEFAULT_GATEWAY_LABEL", "Default Gateway")));
                ipPanel.add(new JLabel(": "+ StringUtils.ByteArrayToString(expander.IPDescriptor.DefaultGateway)));
            }

            entries.add(ipPanel);
            
            super.SetEntries(entries);
        }
        finally
        {
            // Runs whether or not building succeeded, emptying the local list once
            // super.SetEntries has been given it.
            if (entries != null)
            {
                entries.clear();
                entries = null;
            }
        }
    }
}
