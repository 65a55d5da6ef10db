package Dialogs;

import SDM.SasDeviceType;

import Services.ExpanderInfo;
import Services.LoginMode;
import Services.SasDevicesInterface;
import Services.SdmDatabaseInterface;
import Services.SdmServer;

import Utils.Resource;

// Class used for expander device node in device tree.
public class ExpanderTreeNode extends GenericDeviceTreeNode
{
    /** Holds reference to Generic Expander Node. */
    private GenericExpanderTreeNode genericNode;

    /** Database used by the tab panels. */
    private SdmDatabaseInterface dBases;

    private static final long serialVersionUID = -2963653781529784810L;

    /**
     * Constructor.
     *
     * @param sdi	expander
     */
    public ExpanderTreeNode(SasDevicesInterface sdi) {
	    // Without a database no tabbed pane is built here, so tabbedPane keeps whatever the
	    // superclass left in it.
	    this(null, sdi);
    }
    
    /**
     * Constructor.
     *
     * @param database	database
     * @param sdi	expander
     */
    public ExpanderTreeNode(SdmDatabaseInterface database, SasDevicesInterface sdi){
        // Let the super class set up the environmentals database member variable.
        super(((ExpanderInfo)sdi).EnvironmentalsDbase);

        // sdi must be an ExpanderInfo or the casts throw ClassCastException. The generic node
        // holds the expander and a back reference to this node, and every accessor below reads
        // through it.
        genericNode = new GenericExpanderTreeNode((ExpanderInfo)sdi, this);

        // Runs whether or not a database was given, so the node is set up even when no tabs are
        // built.
        genericNode.InitNode();
        
        // The tabbed pane is only built when a database is available.
        if( database != null )
        {
            dBases = database;
            
            InitTabbedPane();
        }
    }
    
    // Add the nodes tabbed pane.
    private void InitTabbedPane() {
        // Tabs appear in the order they are added; the first one added (Properties) is selected at
        // the end.
        tabbedPane = new CustomTabbedPane();
        
        ExpanderInfo expander =  genericNode.expander;

        // Read once, only to decide whether the Operations tab is added.
        SdmServer sdmServer = dBases.getSdmServer();

        ExpanderPropertiesPanel propertiesPanel = new ExpanderPropertiesPanel(dBases, (expander));
        tabbedPane.addTab(Resource.getString("PROPERTIES_TAB_LABEL", "Properties"), propertiesPanel);
        
        EnvironmentalsPanel environmentalsPanel = new EnvironmentalsPanel(dBases, expander);
        String statusMessage = Resource.getString("ENVIRONMENTALS_TAB_LABEL", "Environmentals");
        tabbedPane.addTab(statusMessage, environmentalsPanel);
        
        // This panel is keyed by the expander's SAS address and also gets this node.
        AttachedDevicesPanel  attachedDevicesPanel  = new AttachedDevicesPanel(expander.SASAddress, dBases, this);
        tabbedPane.addTab(Resource.getString("ATTACHED_DEVICES_TAB_LABEL", "Attached Devices"), attachedDevicesPanel);
        
        PhysSummaryPanel physSummaryPanel = new PhysSummaryPanel(dBases, expander);
        statusMessage = Resource.getString("PHYS_TAB_LABEL", "Phys");
        tabbedPane.addTab(statusMessage, physSummaryPanel);
        
        PhysCounterPanel physCounterPanel = new PhysCounterPanel(dBases, expander);
        statusMessage = Resource.getString("PHYS_CNTR_TAB_LABEL", "Phy Counters");
        tabbedPane.addTab(statusMessage, physCounterPanel);

        // The Operations tab is added only when the server Mode equals 1, so the SNMP tab's index
        // depends on it.
        if( sdmServer.Mode == LoginMode.FULL_ACCESS )
        {
        	ExpanderOperationsPanel operationsPanel = new ExpanderOperationsPanel(dBases, expander);
            tabbedPane.addTab(Resource.getString("OPERATIONS_TAB_LABEL", "Operations"), operationsPanel);
        }
        
        // Only display this panel if this expander happens to be an LSI expander.
        if(expander.IsLSISwitch == true)
        {  
            SNMPPanel snmpPanel = new SNMPPanel(dBases, expander);
            statusMessage = Resource.getString("SNMP_TAB_LABEL", "SNMP/SMTP");
            tabbedPane.addTab(statusMessage, snmpPanel);
        }

        // Selects the Properties tab, then calls changeSelection on the pane for that selection.
        tabbedPane.setSelectedIndex(0);
        tabbedPane.changeSelection();
    }

    // Accessors.

    /**
     * Determine device type.
     *
     * @return		device type string
     */
    @Override
    public String GetDeviceType()
    {
        // The type string depends on both the switch flag and the raw device type.
        return SasDeviceType.toString(genericNode.expander.IsLSISwitch, 
                                      genericNode.expander.DeviceType);
    }

    /**
     * Determine address of device.
     *
     * @return		device address
     */
    @Override
    public String GetDeviceAddress()
    {
        return genericNode.GetDeviceAddress();
    }

    /**
     * Retrieve number of phys on this device.
     *
     * @return		phys number
     */
    @Override
    public int GetNumPhys()
    {
        // Count of phys linking to the parent, paired with the PhysToParent array.
        return genericNode.expander.NumberPhysToParent;
    }

    /**
     * Retrieve physical ids associated with device.
     *
     * @return		physical ids
     */
    @Override
    public byte[] GetDevicePhyIds()
    {
        // Returns the expander's own array, so changes by the caller are seen by the expander.
        return genericNode.expander.PhysToParent;
    }

    /**
     * Retrieve physical ids associated with parent.
     *
     * @return		physical ids
     */
    @Override
    public byte[] GetParentPhyIds()
    {
        // Returns the expander's own array, so changes by the caller are seen by the expander.
        return genericNode.expander.PhysFromParent;
    }

    /**
     * Determine id of device.
     *
     * @return		device id
     */
    @Override
    public Object GetId()
    {
        return genericNode.GetId();
    }

    /**
     * Determine fully qualified name associated with device.
     *
     * @return		class name
     */
    @Override
    public String GetClassName()
    {
        // Name of the expander's class, not of this node; equals compares it between nodes.
        return genericNode.expander.getClass().getName();
    }

    /**
     * Determine id of parent device.
     *
     * @return		device id
     */
    @Override
    public Object GetParentId()
    {
        return genericNode.GetParentId();
    }

    /**
     * Equal to a device when the expander equals it, or to another expander node with the same id
     * and device class name. Any other object is unequal.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        SasDevicesInterface sdi = null;

        if(obj instanceof SasDevicesInterface)
        {
            // Use the SasDevicesInterface's "equals" definition. So we need to extract the SasDevicesInterface
            // from ourselves.
            sdi = (SasDevicesInterface)obj;

            if(sdi != null)
                result = genericNode.expander.equals(sdi);
        }
        else if(obj instanceof ExpanderTreeNode)
        {
            // Determine whether the underlying devices match.
            result =  (((ExpanderTreeNode)obj).GetId().equals(this.GetId())) &&
                      (((ExpanderTreeNode)obj).GetClassName().equals(this.GetClassName()));
        }

        return result;
    }

    public ExpanderInfo getExpanderInfo()
    {
        return(genericNode.expander);
    }

    /**
     * Updates the node based on the passed in device description.
     *
     * @param sasDevice	device to be used for refresh
     */
    @Override
    public void Refresh(SasDevicesInterface sasDevice)
    {
        // The argument must be an ExpanderInfo. The environmentals database given to the
        // superclass at construction is not replaced here.
        genericNode.expander = (ExpanderInfo)sasDevice;

        genericNode.InitNode();
    }

    /**
     * Get the underlying SasDevicesInterface associated with this
     * DeviceTreeNode.
     *
     * @return		SAS device
     */
    @Override
    public SasDevicesInterface GetSasDevice()
    {
        return genericNode.expander;
    }

    /**
     *  Returns true if we are the root node of a SAS Domain TreeNode.
     *
     *  @return  boolean - true if root node, false otherwise
     */
    @Override
    public boolean IsSASDomainTreeNode()
    {
        // Expander nodes are never domain roots.
        return false;
    }
}
