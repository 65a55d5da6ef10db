package Dialogs;

import SDM.SdmGetDeviceCapacity;

import Services.EndDeviceInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.Resource;
import Utils.StringUtils;

import java.util.Vector;

import javax.swing.JComponent;

/**
 * A panel to show the properties of an end device.
 */
@SuppressWarnings("serial")
public class EndDevicePropertiesPanel
extends
PropertyPanel
{   
    /**
     * The sdm configuration database.
     */
    private SdmDatabaseInterface dBases = null;

    private static final long serialVersionUID = 8020547169851749464L;
    
    /**
     * The End device object.
     */
    private EndDeviceInfo endDevice = null;
    
    /**
     * Constructor.
     * @param dBases the sdm configuration database
     * @param endDevice the end device to show
     */
    public EndDevicePropertiesPanel(final SdmDatabaseInterface dBases, final EndDeviceInfo endDevice)
    {
        this.dBases = dBases;
        this.endDevice = endDevice;
    }

    /**
     * Set/reset the property labels.
     */
    public void Refresh()
    {
        SetEntries();
    }

    /**
     * Set/reset the property labels.
     */
    public void SetEntries()
    {
        SetEntries(endDevice, dBases.getSdmServer());
    }
    
    /**
     * Create the labels to be shown in the property panel. 
     * @param endDevice the end device whose capacity is queried
     * @param sdmServer the server to query
     */
    public void SetEntries(final EndDeviceInfo endDevice, final SdmServer sdmServer)
    {
        // Fallback text used when the resource has no UNAVAILABLE_TEXT entry.
        final String UNKNOWN_STRING = "Unavailable";
        
        Vector<JComponent> labelsObj = new Vector<JComponent>();
        
        // Re-reads the device from the expander database by SAS address, so every call shows
        // current values. The fields read below come from this copy, not from the endDevice
        // parameter.
        this.endDevice = dBases.getExpanderDatabase().FindEndDevice(this.endDevice.SASAddress);

        
        labelsObj.add(new PropertyPanelLabel(Resource.getString("SAS_ADDRESS_LABEL", "SAS Address")));
        labelsObj.add(new PropertyPanelLabel.SasAddressLabel(this.endDevice.SASAddress));
        labelsObj.add(new PropertyPanelLabel(Resource.getString("COMPANY_NAME_LABEL", "Company Name")));
        labelsObj.add(new PropertyPanelLabel.ByteArrayAsciiLabel(StringUtils.ByteArrayToPrintableByteArray(this.endDevice.CompanyName)));
        labelsObj.add(new PropertyPanelLabel(Resource.getString("IEEE_ID_LABEL", "IEEE ID")));
        labelsObj.add(new PropertyPanelLabel.ByteArrayHexLabel(this.endDevice.IeeeId));
        
        // Rows are added as label/value pairs. The alias pair is added only when an alias exists,
        // so both halves stay together.
        if (this.endDevice.Names.AliasName != null)
        {
            labelsObj.add(new PropertyPanelLabel(Resource.getString("ALIAS_LABEL", "Alias")));
            labelsObj.add(new PropertyPanelLabel.AliasNameLabel(this.endDevice.Names.AliasName));
        }
 
        labelsObj.add(new PropertyPanelLabel(Resource.getString("DEVICE_TYPE_LABEL", "endDevice Type")));
        // The device type row uses fixed arguments, not a field of the end device.
        labelsObj.add(new PropertyPanelLabel.DeviceTypeLabel(false, (byte) 1));
        labelsObj.add(new PropertyPanelLabel(Resource.getString("LINK_SPEED_LABEL", "Link Speed")));
        labelsObj.add(new PropertyPanelLabel.PhyLinkRateLabel(this.endDevice.LinkSpeed));
        
        // A placeholder value of "XXXX" is shown as unavailable
        final String TEMP_STRING = Resource.getString("UNAVAILABLE_TEXT", UNKNOWN_STRING);
        labelsObj.add(new PropertyPanelLabel(Resource.getString("VENDOR_ID_LABEL", "Vendor Id")));
        if (StringUtils.ByteArrayToString(this.endDevice.VendorId).equals("XXXX")) 
        {
            labelsObj.add(new PropertyPanelLabel.ByteArrayLabel(StringUtils.StringToByteArray(TEMP_STRING, TEMP_STRING.length())));
        }
        else
        {
            labelsObj.add(new PropertyPanelLabel.ByteArrayLabel(this.endDevice.VendorId));
        }
        labelsObj.add(new PropertyPanelLabel(Resource.getString("PRODUCT_ID_LABEL", "Product Id")));
        if (StringUtils.ByteArrayToString(this.endDevice.ProductId).equals("XXXX")) 
        {
            labelsObj.add(new PropertyPanelLabel.ByteArrayLabel(StringUtils.StringToByteArray(TEMP_STRING, TEMP_STRING.length())));
        }
        else
        {
            labelsObj.add(new PropertyPanelLabel.ByteArrayLabel(this.endDevice.ProductId));
        }
        labelsObj.add(new PropertyPanelLabel(Resource.getString("PRODUCT_REV_LEVEL_LABEL", "Product Revision Level")));
        if (StringUtils.ByteArrayToString(this.endDevice.ProductRevLevel).equals("XXXX")) 
        {
            labelsObj.add(new PropertyPanelLabel.ByteArrayLabel(StringUtils.StringToByteArray(TEMP_STRING, TEMP_STRING.length())));
        }
        else
        {
            labelsObj.add(new PropertyPanelLabel.ByteArrayLabel(this.endDevice.ProductRevLevel));
        }

        labelsObj.add(new PropertyPanelLabel(Resource.getString("DEVICE_PHYS_LABEL", "endDevice Phys")));
        labelsObj.add(new PropertyPanelLabel.PhyIdsLabel(this.endDevice.NumberPhysToParent, this.endDevice.PhysToParent));
        
        labelsObj.add(new PropertyPanelLabel(Resource.getString("PARENT_SAS_ADDRESS_LABEL", "Parent SAS Address")));
        labelsObj.add(new PropertyPanelLabel.SasAddressLabel(this.endDevice.ParentSASAddress));
        
        if (this.endDevice.ParentNames.AliasName != null)
        {
            labelsObj.add(new PropertyPanelLabel(Resource.getString("PARENT_ALIAS_LABEL", "Parent Alias")));
            labelsObj.add(new PropertyPanelLabel(this.endDevice.ParentNames.AliasName));
        }
        
        labelsObj.add(new PropertyPanelLabel(Resource.getString("PARENT_PHYS_LABEL", "Parent Phys")));
        // The same NumberPhysToParent count governs both phy arrays, here and for the device phys
        // above.
        labelsObj.add(new PropertyPanelLabel.PhyIdsLabel(this.endDevice.NumberPhysToParent, this.endDevice.PhysFromParent));
        
        labelsObj.add(new PropertyPanelLabel(Resource.getString("CAPABILITIES_LABEL", "Capabilities")));
        labelsObj.add(new PropertyPanelLabel.CapabilitiesLabel(this.endDevice.Capabilities));

        // Capacity is queried only for devices that report at least one target protocol.
        if (this.endDevice.Capabilities.AttachedSATATarget
                || this.endDevice.Capabilities.AttachedSMPTarget
                || this.endDevice.Capabilities.AttachedSSPTarget
                || this.endDevice.Capabilities.AttachedSTPTarget
               )
        {
            // Each failed query leaves Capacity unchanged. If all three attempts fail, the row
            // below shows Capacity as it stands, such as "Unknown".
            int tries = 0;
            // Query the server up to three times until a capacity is reported
            while (capacityNotAvailable() && tries < 3)
            { 
                // Passes the parameter, whose SAS address is used for the query, while the result
                // is stored in this.endDevice. SetEntries() passes the field as it was before the
                // re-read above.
                getDeviceCapacity(sdmServer, endDevice);
                tries++;
            }
            labelsObj.add(new PropertyPanelLabel(Resource.getString("CAPACITY_LABEL", "Capacity")));
            labelsObj.add(new PropertyPanelLabel(StringUtils.ByteArrayToString(this.endDevice.Capacity)));
            
        }

        super.SetEntries(labelsObj);
    }
    
    /**
     * Query the server for the device capacity and store it in the end device.
     * @param dBases the server to query
     * @param endDevice the device whose SAS address is queried
     */
    private void getDeviceCapacity(SdmServer dBases, EndDeviceInfo endDevice)
    {
        SdmGetDeviceCapacity deviceCapacity = null;
        try {
             // Both exceptions leave Capacity unchanged, and the caller's loop decides whether to
             // try again.
             deviceCapacity = dBases.getDeviceCapacity(endDevice.SASAddress);
             this.endDevice.Capacity = deviceCapacity.capacity;
        }
        catch (SdmServerException e) {
            // the capacity stays as it was
        }
        catch (InterruptedException ex) {
            // the capacity stays as it was
       }
    }
    /**
     * Test whether the end device's capacity is still unknown.
     * @return  true if no capacity is available yet.
     */
    public boolean capacityNotAvailable()
    {
        // A null device counts as available, which keeps the query loop from running. Only the
        // text "Unknown", in any letter case, counts as missing.
        if ((this.endDevice != null) && StringUtils.ByteArrayToString(endDevice.Capacity).equalsIgnoreCase("Unknown"))
            
        {
            return true;
        }
        
        return false;       
    }
 }
