/*
 * Draws one SAS device of the topology view as a bordered Swing panel: an icon and, for the four
 * expander and switch type codes, type and address labels, sized and laid out from the static
 * TopologyDrawingOptions values read at construction. The constructor builds the controls,
 * installs mouse handling, caches an HTML tooltip, builds a right-click menu and registers the
 * panel in the adapter's compDevices map under the device's SAS address. Later clicks work through
 * that shared map: a mouse release resets every registered panel to its zoning-boundary colour,
 * then paints the clicked device's initiator or end-device path. Menu items look up the device
 * record in the adapter's expander database by SAS address and construct the matching dialog.
 */
package Topology;

import Dialogs.AttachedDevicesDialog;
import Dialogs.ConfigureIPDialog;
import Dialogs.ConfigurePerfMonitorDialog;
import Dialogs.CreateModifyAliasesDialog;
import Dialogs.DisplayDeviceLogDialog;
import Dialogs.EndDevicePropertiesStatusDialog;
import Dialogs.EnvironmentalsConfigStatusDialog;
import Dialogs.ExpanderPropertiesDialog;
import Dialogs.GetDateOperationsDialog;
import Dialogs.GetPerfMonitorRangeDialog;
import Dialogs.MonitorConfigSettingsDialog;
import Dialogs.PhyCountersDialog;
import Dialogs.PhyOperationsDialog;
import Dialogs.PhysSummaryDialog;
import Dialogs.ResetExpanderDialog;
import Dialogs.SMTPCreateModifyTargetEmailDialog;
import Dialogs.SMTPServerConfigDialog;
import Dialogs.SMTPViewDeleteTargetEmailDialog;
import Dialogs.SNMPAgentSecurityDialog;
import Dialogs.SNMPMIBSettingsDialog;
import Dialogs.SNMPTrapIPDialog;
import Dialogs.SetDateOperationsDialog;
import Dialogs.UpdateFirmwareDialog;
import Dialogs.UploadFirmwareDialog;

import SDM.SasPhyLinkRate;

import Services.EndDeviceInfo;
import Services.ExpanderInfo;
import Services.LoginMode;

import Utils.DeviceHash;
import Utils.Resource;
import Utils.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

//Represents a single SAS device, it reads current preferences and initialises the label and
//property controller depending on these.
//The layout is, label and then property if label specifies (one for initiator one for address)
public class ComponentDevice extends JPanel {
	private static final long serialVersionUID = 3167440094183402687L;
	
	/**
	 * Inner panel that holds the icon and the label panel. The zoning and path highlighting
	 * recolour its background, while the outer panel keeps the black line border.
	 */
	protected JPanel pnlDetails = new JPanel();//holds label and property panel
	
	//Drawing specifics for generation of the contained controls
	protected boolean flgDrawIcon = true;
	/**
	 * These flags are copied from TopologyDrawingOptions once, in the constructor, so changing the
	 * options later does not alter an existing component; the layout is fixed when
	 * dlgCreateDetails runs.
	 */
	protected boolean flgDrawAddress = true;
	protected boolean flgDrawType = true;
	
	//Labels for the initiator type/address and icon.
	protected JLabel lblAddress = new JLabel();
	protected JLabel lblType = new JLabel();
	/**
	 * Shows the scaled device image. For expanders its background shows the environmental status,
	 * which is why dlgCreateDetails makes it opaque first.
	 */
	protected JLabel lblIcon = new JLabel();
	
 	/**
 	 * Layout variants. Only DRAW_MODE_NARROW is tested in this class, both for the 230x60 size and
 	 * for merging type and address into one label; every other value takes the normal path.
 	 */
 	public final static int DRAW_MODE_EXTENDED = 1;
	public final static int DRAW_MODE_NORMAL = 2;
	public final static int DRAW_MODE_NARROW = 3;
	protected int DrawMode = DRAW_MODE_NORMAL;
	
	/**
	 * Topology entry this panel draws. Its SasAddress is the key for the compDevices registration
	 * and for every database lookup in this class.
	 */
	protected TopologyDevice m_Device = null;
	
	/**
	 * Adapter shared by all device panels. It owns the compDevices map, the zoning set, the path
	 * maps and colours, and the dBases handed to the dialogs.
	 */
	private TopologyAdapter m_Adaptor = null;
	/**
	 * HTML tooltip computed once in the constructor and applied on mouse entry, so it shows the
	 * database values as they were when this panel was built.
	 */
	private String toolTipMsg = "";
	/**
	 * Filled once by createPopUpMenu. Its items depend on the device type and the expander flags
	 * at construction time.
	 */
	final JPopupMenu popupMenu = new JPopupMenu();
	
	//Constructor. Reads the drawing options and creates the relevant controls.
	public ComponentDevice(TopologyAdapter Adaptor, TopologyDevice device)
	{
		flgDrawIcon = TopologyDrawingOptions.ShowIcon;
		flgDrawAddress = TopologyDrawingOptions.ShowSasAddress;
		flgDrawType = TopologyDrawingOptions.ShowDeviceType;
		DrawMode = TopologyDrawingOptions.DrawMode;

		//Setup panel and use a borderlayout
		this.setPreferredSize(new Dimension(250, 100));
		// BorderLayout lets pnlDetails fill the whole panel at CENTER, inside the black line
		// border.
		setLayout(new BorderLayout());
		this.setDoubleBuffered(true);
		this.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		
		// m_Device and m_Adaptor must be set before dlgCreateDetails runs, because it reads the
		// device's SAS address and, for expanders, the adapter's expander database.
		m_Device = device;
		m_Adaptor = Adaptor;
		
		//Make controls and add to self.
		dlgCreateDetails(m_Device);
		// This white background is replaced at the end of the constructor by the zoning-boundary
		// colour.
		pnlDetails.setBackground(Color.WHITE);
		add(pnlDetails, BorderLayout.CENTER);
		
		// expander, switch, zoning expander or non-standard expander
		if (m_Device.DeviceType == 3 ||
			m_Device.DeviceType == 1 ||
			m_Device.DeviceType == 2 ||
			m_Device.DeviceType == 9)
		{
			// Every combination of the three flags reaches exactly one branch, so the 250x100
			// default is always replaced for these types. Example: icon and type shown with
			// address hidden fails the first four tests and ends at 260x55. With nothing shown,
			// type == address holds, which gives 200x100.
			if (flgDrawType && flgDrawAddress && flgDrawIcon)
			{
				if (DrawMode == DRAW_MODE_NARROW)
					setPreferredSize(new Dimension(230, 60));
				else
					setPreferredSize(new Dimension(TopologyDrawingOptions.componentWidth, TopologyDrawingOptions.componentHeight ));
			}
			else if (!flgDrawType && !flgDrawAddress && flgDrawIcon)
				setPreferredSize(new Dimension(55,55));
			else if (!flgDrawIcon && flgDrawType == flgDrawAddress)
				setPreferredSize(new Dimension(200,100));
			else if (!flgDrawIcon && (flgDrawType || flgDrawAddress))
				setPreferredSize(new Dimension(200,40));
			else if (flgDrawIcon && (flgDrawType || flgDrawAddress))
				setPreferredSize(new Dimension(260,55));
		}
		else 
		{
			// All other type codes, unknown ones included, use the end-device width and the shared
			// component height whatever the flags are.
			setPreferredSize(new Dimension(TopologyDrawingOptions.endDeviceWidth, TopologyDrawingOptions.componentHeight ));
		}
			
		// Listeners can be installed before the popup menu is filled, since checkForTriggerEvent
		// reads popupMenu only when an event arrives.
		dlgSetupEvents();
	
		// getToolTipMessage reads fields of the expander or end-device record found by SAS
		// address, so the device has to be present in the expander database at this point.
		toolTipMsg = getToolTipMessage();
		//Setting up the pop-up menu
		createPopUpMenu();
		//Register this component by the SAS address of its topology device
		Adaptor.compDevices.put(m_Device.SasAddress, this);

		// Applied last so that the zoning colour replaces the white background set after
		// dlgCreateDetails.
		setColorForDevicesInZoningBoundary(m_Device, pnlDetails);
	}

	/**
	 * Marks the device with a color if it falls within the zoning boundary
	 * @param device is the device to be marked
	 * @param panel is the panel to which this device corresponds to
	 */
	private void setColorForDevicesInZoningBoundary(final TopologyDevice device, final JPanel panel) {
		// White unless the adapter lists this address inside the zoning boundary. The click
		// handler reuses this method to reset every registered panel before it paints a path.
		Color defaultColor = Color.WHITE;
		Set<Long> devicesInZoningBoundary = m_Adaptor.getDevicesInsideZpsds();

		if (devicesInZoningBoundary.contains(device.SasAddress)) {
			defaultColor = TopologyConstants.deviceInsideZpsds;
		}
		
		panel.setBackground(defaultColor);
	}


	// This method dynamically computes the tooltip message based on the type of the device
	private String getToolTipMessage() {
		// Both lookups run for every device, but only the record that matches isExpander() is read
		// below.
		ExpanderInfo expanderInfo = m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress);
		EndDeviceInfo endDeviceInfo = m_Adaptor.dBases.getExpanderDatabase().FindEndDevice(m_Device.SasAddress);
		int numPhysicalPhy = 0;
		// Defaults kept when the expander is not a zoning expander or zoning is not enabled.
		String yesStr = "No";
		String enableStr = "No";
		// Each row is a three-cell table row holding a bold label, a bold colon and the value.
		// Cellspacing 0 keeps the rows tight.
		String tooltipStr = "<html><body><table cellspacing=0>";
		
	        // display sas address for this device
		tooltipStr = tooltipStr + "<tr><td><b>" +
			Resource.getString("SAS_ADDRESS_LABEL", "SAS Address") + "</b></td><td>" +
			"<b>" + ":" + "</b></td><td>" + 
			Long.toHexString(m_Device.SasAddress) + 
			"</td></tr>";
		
		// display the device type for this device
		tooltipStr = tooltipStr + "<tr><td>" +
			"<b>" + Resource.getString("DEVICE_TYPE_LABEL", "Device Type") + 
			"</b></td><td>" + "<b>" + ":" + "</b></td><td>" + 
			getDeviceTypeString(m_Device.DeviceType) + 
			"</td></tr>";
		
		// Expander branch. The alias row appears only when an alias name exists, while the SAS
		// address and type rows above appear for every device.
		if (m_Device.isExpander()) {
			if (expanderInfo.Names.AliasName != null) {
				tooltipStr = tooltipStr + "<tr><td>" +
					"<b>" + Resource.getString("ALIAS_LABEL", "Alias") + 
					"</b></td><td>" + "<b>" + ":" + "</b></td><td>" + 
					expanderInfo.Names.AliasName + 
					"</td></tr>";
			}
			// Derived as total minus virtual. For example, 36 total PHYs with 1 virtual gives 35
			// physical.
			numPhysicalPhy = expanderInfo.TotalNumberPhys - expanderInfo.NumberVirtualPhys;

			// display no. of physical PHYs
			tooltipStr = tooltipStr + "<tr><td>" +
				"<b>" + Resource.getString("NUM_PHYSICAL_PHYS_LABEL", "Number of Physical PHYs") + 
				"</b></td><td>" + "<b>" + ":" + "</b></td><td>" + 
				numPhysicalPhy + 
				"</td></tr>";

			// display no. of virtual PHYs
			tooltipStr = tooltipStr + "<tr><td>" +
				"<b>" + Resource.getString("NUM_VIRTUAL_PHYS_LABEL", "Number of Virtual PHYs") + 
				"</b></td><td>" + "<b>" + ":" + "</b></td><td>" + 
				expanderInfo.NumberVirtualPhys + 
				"</td></tr>";

			if (expanderInfo.IsZoningExpander)
				yesStr = "Yes";
			// display whether this is a zoning expander
			tooltipStr = tooltipStr + "<tr><td>" +
				"<b>" + Resource.getString("ZONING_EXPANDER_LABEL", "Zoning Expander") + 
				"</b></td><td>" + "<b>" + ":" + "</b></td><td>" + 
				yesStr + 
				"</td></tr>";

			// Zoning counts as enabled only when ZoningEnabled equals 1; any other value shows No.
			if (expanderInfo.ZoningEnabled == 1) 
				enableStr = "Yes";

			// display zoning enabled
			tooltipStr = tooltipStr + "<tr><td>" +
				"<b>" + Resource.getString("ZONING_EXPANDER_ENABLED_DISABLED_LABEL", "Zoning Enabled") + 
				"</b></td><td>" + "<b>" + ":" + "</b></td><td>" + 
				enableStr + 
				"</td></tr>";
		
			// display firmware revision
			tooltipStr = tooltipStr + "<tr><td>" +
				"<b>" + Resource.getString("FIRMWARE_VERSION_LABEL", "Firmware Version") + 
				"</b></td><td>" + "<b>" + ":" + "</b></td><td>" + 
				StringUtils.ByteArrayToString(expanderInfo.FirmwareVersion) + 
				"</td></tr>";

			// display IP address
			tooltipStr = tooltipStr + "<tr><td>" +
				"<b>" + Resource.getString("IP_ADDRESS_LABEL", "IP Address") + 
				"</b></td><td>" + "<b>" + ":" + "</b></td><td>" + 
				StringUtils.ByteArrayToString(expanderInfo.IPDescriptor.IPAddress) +  
				"</td></tr>";
		}
		else {

			// End-device branch: the alias when present, then the link speed converted by
			// SasPhyLinkRate.
			if (endDeviceInfo.Names.AliasName != null) {
				tooltipStr = tooltipStr + "<tr><td>" +
					"<b>" + Resource.getString("ALIAS_LABEL", "Alias") + 
					"</b></td><td>" + "<b>" + ":" + "</b></td><td>" + 
					endDeviceInfo.Names.AliasName + 
					"</td></tr>";
			}

			// display link speed
			tooltipStr = tooltipStr + "<tr><td>" +
				"<b>" + Resource.getString("LINK_SPEED_LABEL", "Link Speed") + 
				"</b></td><td>" + "<b>" + ":" + "</b></td><td>" + 
                                SasPhyLinkRate.toString(endDeviceInfo.LinkSpeed) + 
				"</td></tr>";

			// if this is a SAS/SATA device, then display capacity metric
			if (endDeviceInfo.Capabilities.AttachedSATATarget ||
				endDeviceInfo.Capabilities.AttachedSMPTarget ||
				endDeviceInfo.Capabilities.AttachedSSPTarget ||
				endDeviceInfo.Capabilities.AttachedSTPTarget) 
			{	
			 	// Reached only when at least one of the four attached-target capabilities is set;
			 	// a device with none of them gets no capacity row.
			 	tooltipStr = tooltipStr + "<tr><td>" +
					"<b>" + Resource.getString("CAPACITY_LABEL", "Capacity") + 
					"</b></td><td>" + "<b>" + ":" + "</b></td><td>" + 
					StringUtils.ByteArrayToString(endDeviceInfo.Capacity) + 
					"</td></tr>";
			}

		}
	
		tooltipStr = tooltipStr + "</table></body></html>";
		return tooltipStr;
		
	}		
	
	/**
	 * Maps a device type code to a localized label, with the English text as fallback. Codes 2, 3
	 * and 9 share the expander label and code 1 is the switch; any code outside 1 to 9 yields the
	 * unknown-device label.
	 */
	private String getDeviceTypeString(final int deviceType) {
		String str = "";

		switch (deviceType)
		{
			case 1:
				str = Resource.getString("SWITCH_LABEL", "SAS Switch");
				break;
		
			case 2:
			case 3:
			case 9:
				str = Resource.getString("EXPANDER_LABEL", "SAS Expander");
				break;

			case 4:
				str = Resource.getString("INITIATOR_SAS_LABEL", "SAS Initiator");
				break;
			case 5:
				str = Resource.getString("TARGET_SAS_LABEL", "SAS Target");
				break;
			case 6:
				str = Resource.getString("INITIATOR_TARGET_SAS_LABEL", "SAS Initiator/Target");
				break;		
			case 7:
				str = Resource.getString("TARGET_SATA_LABEL", "SATA Device");
				break;		
			case 8:
				str = Resource.getString("PORT_SELECTOR_SATA_LABEL", "SATA Port Selector");
				break;		

			default:
				str = Resource.getString("UNKNOWN_DEVICE_LABEL", "Unknown Device");
		}
		
		return str;
		
	}

	/**
	 * Creates every item and listener up front, then adds only those that fit the device. All
	 * devices get Properties and aliases, and end devices also get Attached Devices. Expanders get
	 * the full set plus Operations and, when the expander's switch flag is set, an SNMP/SMTP
	 * submenu.
	 */
	private void createPopUpMenu() {

		// Sub-menu labels for Expander
		final JMenuItem propertiesSubmenu = new JMenuItem(
			Resource.getString("PROPERTIES_TAB_LABEL", "Properties"));
		final JMenuItem aliasesSubmenu = new JMenuItem(
			Resource.getString("CREATE_MODIFY_ALIASES_LABEL", "Create/modify aliases"));
		final JMenuItem environmentalsSubmenu = new JMenuItem(
			Resource.getString("ENVIRONMENTALS_TAB_LABEL", "Environmentals"));
		final JMenuItem attachedDevicesSubmenu = new JMenuItem(
			Resource.getString("ATTACHED_DEVICES_TAB_LABEL", "Attached Devices"));
		final JMenuItem physSubmenu = new JMenuItem(
			Resource.getString("PHYS_TAB_LABEL", "Phys"));
		final JMenuItem phyCountersSubmenu = new JMenuItem(
			Resource.getString("PHYS_CNTR_TAB_LABEL", "Phy Counters"));
		final JMenu operationSubmenu = new JMenu(
				Resource.getString("OPERATIONS_TAB_LABEL", "Operations"));
		final JMenuItem updateFirmwareSubmenu = new JMenuItem(
				Resource.getString("OPERATION_UPDATE_FW_LINK_TEXT", "Download firmware"));
		final JMenuItem uploadFirmwareSubmenu = new JMenuItem(
			Resource.getString("OPERATION_UPLOAD_FW_LINK_TEXT", "Upload firmware"));
		final JMenuItem PhyOperationSubmenu = new JMenuItem(
				Resource.getString("OPERATION_PHY_OPS_LINK_TEXT", "Enable/Disable/Reset phys"));
		final JMenuItem resetExpanderSubmenu = new JMenuItem(
				Resource.getString("OPERATION_RESET_EXPANDER_LINK_TEXT", "Reset expander"));
			
		final JMenuItem configureIpSubmenu = new JMenuItem(
			Resource.getString("OPERATION_CONFIGURE_IP_SWITCH_LINK_TEXT", "Configure IP"));
		final JMenuItem getdateSubmenu = new JMenuItem(
			Resource.getString("OPERATION_GET_DATE_LINK_TEXT", "Get Date"));
		final JMenuItem setdateSubmenu = new JMenuItem(
			Resource.getString("OPERATION_SET_DATE_LINK_TEXT", "Set Date"));
		final JMenuItem deviceLogSubmenu = new JMenuItem(
			Resource.getString("DEVICE_LOG_LINK_TEXT", "Display device log"));
		final JMenuItem monitorConfigSettingsSubmenu = new JMenuItem(
			Resource.getString("MONITOR_CONFIG_SETTINGS_LINK_TEXT", 
				"Display Performance Monitoring Config list"));
		final JMenuItem perfMonitorConfigSubmenu = new JMenuItem(
			Resource.getString("PERF_MONITOR_LINK_TEXT", 
				"Set active Performance Monitoring Config"));
		final JMenuItem readPerfMonitorValuesSubmenu = new JMenuItem(
			Resource.getString("READ_PERF_MONITOR_LINK_TEXT", 
				"Read performance and error monitor values"));

		final JMenu snmpSubmenu = new JMenu(
				Resource.getString("SNMP_TAB_LABEL", "SNMP/SMTP"));
		final JMenuItem agentSecuritySubmenu = new JMenuItem(
			Resource.getString("SNMP_AGENT_SEC_LINK_TEXT", "Agent security"));
		final JMenuItem systemMibSubmenu = new JMenuItem(
				Resource.getString("SNMP_MIB_SETTINGS_LINK_TEXT", "System MIB"));
		final JMenuItem trapUpSubmenu = new JMenuItem(
				Resource.getString("SNMP_TRAP_IP_LINK_TEXT", "Trap IP"));

		final JMenuItem smtpServerConfigSubmenu = new JMenuItem(
				Resource.getString("SMTP_SERVER_CONFIG_LINK_TEXT", "SMTP Server configuration"));

		final JMenuItem targetEmailAddrCreateModifyMenu = new JMenuItem(
				Resource.getString("TARGET_EMAIL_CREATE_MODIFY_LINK_TEXT", "Create/Modify Target Email Address"));

		final JMenuItem targetEmailAddrViewDeleteMenu = new JMenuItem(
				Resource.getString("TARGET_EMAIL_VIEW_DELETE_LINK_TEXT", "View/Delete Target Email Address"));

		
		// Adding some actionListeners - when this submenu is clicked upon
		// it basically creates a Properties Tab dialog
		propertiesSubmenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The record is looked up by SAS address when the item is clicked, so the dialog
				// receives the database entry that is current at that moment.
				if (m_Device.isExpander())
				{
					new ExpanderPropertiesDialog(m_Adaptor.dBases, 
					m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress));
				}
				else
				{
					new EndDevicePropertiesStatusDialog(m_Adaptor.dBases, 
					m_Adaptor.dBases.getExpanderDatabase().FindEndDevice(m_Device.SasAddress));
				}
			}
		});

		aliasesSubmenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				new CreateModifyAliasesDialog(m_Adaptor.dBases);
			}
		});

		environmentalsSubmenu.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				new EnvironmentalsConfigStatusDialog(m_Adaptor.dBases, 
					m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress));
			}
		});

		attachedDevicesSubmenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Attached Devices is the one item offered to both kinds of device, so the
				// isExpander result is passed on to the dialog.
				new AttachedDevicesDialog(m_Device.SasAddress, m_Adaptor.dBases, 
						m_Device.isExpander());
			}
		});

		physSubmenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PhysSummaryDialog(m_Adaptor.dBases, 
						m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress));
			}
		});

		phyCountersSubmenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new PhyCountersDialog(m_Adaptor.dBases, 
						m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress));
			}
		});

		/* 
		 * Action listener for the firmware update menu item
		 * under the Operations sub-menu
		 */
		updateFirmwareSubmenu.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {

                                // Firmware download takes the SDM server handle and the selected
                                // domain as well as the expander record.
                                new UpdateFirmwareDialog(m_Adaptor.dBases.getSdmServer(),
                                        m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress),
					m_Adaptor.dBases.getSelectedDomainInfo());

                        }
                });
	
		uploadFirmwareSubmenu.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {

                                new UploadFirmwareDialog(m_Adaptor.dBases.getSdmServer(),
                                        m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress));

                        }
                });
	

		/* 
		 * Action listener for the Phyoperations menu item
		 * under the Operations sub-menu
		 */
		PhyOperationSubmenu.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {

                                new PhyOperationsDialog(m_Adaptor.dBases, 
            				  m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress) );

                        }
                });
			
		/* 
		 * Action listener for the resetExpander menu item
		 * under the Operations sub-menu
		 */
		resetExpanderSubmenu.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {

                                new ResetExpanderDialog(m_Adaptor.dBases.getSdmServer(),
                                        m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress),
					true, m_Adaptor.dBases.getSelectedDomainInfo(), false);

                        }
                });
			
		/* 
		 * Action listener for the configure IP menu item
		 * under the Operations sub-menu
		 */
		configureIpSubmenu.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {

                                new ConfigureIPDialog(m_Adaptor.dBases.getSdmServer(), 
					m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress), m_Adaptor.dBases.getSelectedDomainInfo());

                        }
                });
			
		/* 
		 * Action listener for the get date menu item
		 * under the Operations sub-menu
		 */
		getdateSubmenu.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {

                                new GetDateOperationsDialog(m_Adaptor.dBases.getSdmServer(), 
					      m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress)); 

                        }
                });

		/* 
		 * Action listener for the set date menu item
		 * under the Operations sub-menu
		 */
		setdateSubmenu.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {

                                new SetDateOperationsDialog(m_Adaptor.dBases.getSdmServer(),
					    m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress));

                        }
                });
			
		/* 
		 * Action listener for the device log menu item
		 * under the Operations sub-menu
		 */
		deviceLogSubmenu.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {

                                new DisplayDeviceLogDialog(m_Adaptor.dBases,
					    m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress));

                        }
                });
			
		/* 
		 * Action listener for displaying the Performance Monitoring Config list
		 * under the Operations sub-menu
		 */
		monitorConfigSettingsSubmenu.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {

                                new MonitorConfigSettingsDialog(m_Adaptor.dBases.getSdmServer(),
					    m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress));

                        }
                });
			
		/* 
		 * Action listener for setting the active Performance Monitoring Config
		 * under the Operations sub-menu
		 */
		perfMonitorConfigSubmenu.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {

                                new ConfigurePerfMonitorDialog(m_Adaptor.dBases.getSdmServer(),
					    m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress));

                        }
                });
			
		/* 
		 * Action listener for reading performance and error values 
		 * under the Operations sub-menu
		 */
		readPerfMonitorValuesSubmenu.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {

                                new GetPerfMonitorRangeDialog(m_Adaptor.dBases.getSdmServer(),
					    m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress));

                        }
                });

		agentSecuritySubmenu.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {

                                new SNMPAgentSecurityDialog(m_Adaptor.dBases,
						m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress));

                        }
                });

		systemMibSubmenu.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {

                                new SNMPMIBSettingsDialog(m_Adaptor.dBases,
					m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress));

                        }
                });


		trapUpSubmenu.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {

                                new SNMPTrapIPDialog(m_Adaptor.dBases.getSdmServer(),
					m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress));

                        }
                });
	
		smtpServerConfigSubmenu.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {

                                new SMTPServerConfigDialog(m_Adaptor.dBases,
						m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress));

                        }
                });

		targetEmailAddrCreateModifyMenu.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {

                                new SMTPCreateModifyTargetEmailDialog(m_Adaptor.dBases,
						m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress));

                        }
                });
		
		targetEmailAddrViewDeleteMenu.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {

                                new SMTPViewDeleteTargetEmailDialog(m_Adaptor.dBases.getSdmServer(),
						m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress));

                        }
                });

		
		// prepare the list of pop-up menu items
		popupMenu.add(propertiesSubmenu);
		popupMenu.add(aliasesSubmenu);

		// Everything from here on is for expanders only; end devices drop to the else branch and
		// get just Attached Devices.
		if (m_Device.isExpander()) {

			popupMenu.add(environmentalsSubmenu);
			popupMenu.add(attachedDevicesSubmenu);
			popupMenu.add(physSubmenu);
			popupMenu.add(phyCountersSubmenu);

			// Fetched once here to decide which operation and SNMP items to offer; the listeners
			// repeat the lookup on each click.
			ExpanderInfo expanderInfo = m_Adaptor.dBases.getExpanderDatabase().FindExpander(
											m_Device.SasAddress);
			// add Operations sub-menu; the firmware items are only offered
			// when the expander reports environmental elements
			
			if (expanderInfo.EnvironmentalsDbase.Elements.length >= 1) {
				// Upload also needs the switch flag, so an expander without it that reports
				// environmental elements offers download only.
				operationSubmenu.add(updateFirmwareSubmenu);
				if (expanderInfo.IsLSISwitch) {
					operationSubmenu.add(uploadFirmwareSubmenu);
				}
			}
			operationSubmenu.add(PhyOperationSubmenu);
			operationSubmenu.add(resetExpanderSubmenu);
			operationSubmenu.add(configureIpSubmenu);
	
			// Date, log and performance items are for switches only. Other expanders still get the
			// device log, placed after the common operations.
			if (expanderInfo.IsLSISwitch) {
				operationSubmenu.add(getdateSubmenu);
				operationSubmenu.add(setdateSubmenu);
				operationSubmenu.add(deviceLogSubmenu);
				operationSubmenu.add(monitorConfigSettingsSubmenu);
				operationSubmenu.add(perfMonitorConfigSubmenu);
				operationSubmenu.add(readPerfMonitorValuesSubmenu);
			} else {
				operationSubmenu.add(deviceLogSubmenu);
			}

			popupMenu.add(operationSubmenu);

			if (expanderInfo.IsLSISwitch) {
				snmpSubmenu.add(agentSecuritySubmenu);
				snmpSubmenu.add(systemMibSubmenu);
				snmpSubmenu.add(trapUpSubmenu);
				snmpSubmenu.add(smtpServerConfigSubmenu);
				// only offered in server mode 1
				if (m_Adaptor.dBases.getSdmServer().Mode == LoginMode.FULL_ACCESS) {
					// Create/modify target email depends on LoginMode.FULL_ACCESS, while
					// view/delete is added whatever the mode.
					snmpSubmenu.add(targetEmailAddrCreateModifyMenu);
				}
				snmpSubmenu.add(targetEmailAddrViewDeleteMenu);
				popupMenu.add(snmpSubmenu);
			}

		} else {
			
			// End devices get no Operations or SNMP/SMTP menus.
			popupMenu.add(attachedDevicesSubmenu);

		}
	}

        //Creates the controls for this item and adds them to the groupbox
	public void dlgCreateDetails(TopologyDevice device)
	{

		//Create icon
		//The icon/text gap is set to zero so the gap does not widen the device.
		Image image = (dlgGetImage(device.DeviceType, false).getImage()).getScaledInstance(TopologyDrawingOptions.imgWidth,
				TopologyDrawingOptions.imgHeight, Image.SCALE_SMOOTH);
		// The image from dlgGetImage is scaled smoothly to the imgWidth/imgHeight options, then
		// wrapped back into an icon.
		lblIcon.setIcon(new ImageIcon(image));
		lblIcon.setIconTextGap(0);
		
		//Create initiator type
		String TypeStr = device.tdiGetDeviceTypeAsString();
		//If the name is too long, truncate it
		if((TypeStr.length() > 26))
			TypeStr = TypeStr.substring(0, 23) + "...";
		
		// Type strings longer than 26 characters are cut to 23 plus an ellipsis, so 30 characters
		// become 26. The font size option is cast to int and placed in an HTML font tag, with a
		// leading non-breaking space as padding.
		int fontSize = (int)TopologyDrawingOptions.fontSize;
		lblType.setText("<html><font size="+fontSize+">&nbsp;" + TypeStr+"</font></html>");
		
		// The alias is preferred. A null or blank alias falls back to the SAS address in lowercase
		// hex without leading zeros.
		String AddressStr = device.Aliasname;	
		if(AddressStr == null || AddressStr.trim().equals(""))
			AddressStr = Long.toHexString(device.SasAddress);
		lblAddress.setText("<html><font size="+fontSize+">&nbsp;"+  AddressStr+"</font></html>");

		// Both text labels get the same fixed size from the drawing options and a black border, so
		// the type and address boxes line up.
		lblType.setPreferredSize(new Dimension(TopologyDrawingOptions.labelWidth, TopologyDrawingOptions.labelHeight));
		lblType.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		lblAddress.setPreferredSize(new Dimension(TopologyDrawingOptions.labelWidth, TopologyDrawingOptions.labelHeight));
		lblAddress.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		lblIcon.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		lblIcon.setHorizontalTextPosition(SwingConstants.CENTER);
		lblIcon.setHorizontalAlignment(SwingConstants.CENTER);
		// Opaque by default so that the status colour set below is painted. Status 1 and every
		// non-expander turn it transparent again.
		lblIcon.setOpaque(true);
		if (device.isExpander()) {
			// Looks up m_Device rather than the parameter; in the constructor both are the same
			// device.
			ExpanderInfo expanderInfo = m_Adaptor.dBases.getExpanderDatabase().FindExpander(m_Device.SasAddress);
			// colour the icon by the overall environmental status
			switch (expanderInfo.EnvironmentalsDbase.OverallStatus) 
			{
				// Status code 1 gives no colour, 3 the non-critical colour, and 2 and 4 the
				// critical colour; any other code gets the unknown colour.
				case 1:
					lblIcon.setOpaque(false);
					break;
				case 3:
					lblIcon.setBackground(TopologyConstants.nonCriticalDevice);
					break;
				case 2:
				case 4:
					lblIcon.setBackground(TopologyConstants.criticalDevice);
					break;
				default: 
					lblIcon.setBackground(TopologyConstants.unknownDevice);
			}	
		} else {
			lblIcon.setOpaque(false);
		}

		// pnlLabels holds the type label at the top edge and the address label at the bottom edge
		// of a BorderLayout.
		JPanel pnlLabels = new JPanel();	
		if (device.DeviceType == 3 ||
			device.DeviceType == 1 ||
			device.DeviceType == 2 ||
			device.DeviceType == 9)
		{
			// With only the icon shown, the outer panel, label panel, icon and details panel are
			// all made opaque. Any other flag mix leaves the outer and label panels transparent
			// over white.
			if(flgDrawIcon && !flgDrawType && !flgDrawAddress)
			{
				setOpaque(true);
				pnlLabels.setOpaque(true);
				lblIcon.setOpaque(true);
				pnlDetails.setOpaque(true);
			}
			else
			{
				pnlLabels.setBackground(Color.WHITE);
				pnlLabels.setOpaque(false);
				setBackground(Color.WHITE);
				setOpaque(false);
			}
		}
		else
		{
			// End devices leave the outer panel transparent; their icon's opacity was settled
			// above.
			pnlLabels.setBackground(Color.WHITE);
			setBackground(Color.WHITE);
			setOpaque(false);
		}
		
		pnlLabels.setLayout(new BorderLayout());

		if (!flgDrawType && !flgDrawAddress)
			pnlLabels.add(lblType, BorderLayout.CENTER);
		if (device.DeviceType == 3 ||
			device.DeviceType == 1 ||
			device.DeviceType == 2 ||
			device.DeviceType == 9)
		{
			// Type goes at PAGE_START and address at PAGE_END. With only one flag set, the other
			// edge stays empty.
			if (flgDrawType)
				pnlLabels.add(lblType, BorderLayout.PAGE_START);
			if (flgDrawAddress)
				pnlLabels.add(lblAddress, BorderLayout.PAGE_END);
		}

		// Uses the iconWidth/iconHeight options, which are separate from the imgWidth/imgHeight
		// the image was scaled to.
		lblIcon.setPreferredSize(new Dimension(TopologyDrawingOptions.iconWidth, TopologyDrawingOptions.iconHeight));

		// For expanders: icon alone puts a borderless icon at CENTER; icon with labels puts the
		// icon at WEST and the labels at CENTER; labels without the icon leave pnlLabels alone at
		// CENTER. End devices always show only the borderless icon at CENTER, whatever the flags.
		pnlDetails.setLayout(new BorderLayout());
		if (device.DeviceType == 3 ||
			device.DeviceType == 1 ||
			device.DeviceType == 2 ||
			device.DeviceType == 9)
		{
			if (flgDrawIcon)
			{
				if (!flgDrawType && !flgDrawAddress)
				{
					lblIcon.setBorder(BorderFactory.createEmptyBorder());
					pnlDetails.add(lblIcon, BorderLayout.CENTER);
				}
				else
					pnlDetails.add(lblIcon, BorderLayout.WEST);
			}
		}
		else 
		{
			lblIcon.setBorder(BorderFactory.createEmptyBorder());
			pnlDetails.add(lblIcon, BorderLayout.CENTER);
		}
		
		if ((device.DeviceType == 3 ||
			 device.DeviceType == 1 ||
			 device.DeviceType == 2 ||
			 device.DeviceType == 9)
			&&
			(flgDrawAddress || flgDrawType))
			pnlDetails.add(pnlLabels, BorderLayout.CENTER);

		// A 5-pixel left inset separates the labels from the icon when both are shown.
		if (flgDrawIcon)
			pnlLabels.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));

		// A 5-pixel inset on every side, inside the outer black border.
		pnlDetails.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		
		//Draw mode specifics
		if (device.DeviceType == 3 ||
			device.DeviceType == 1 ||
			device.DeviceType == 2 ||
			device.DeviceType == 9)
		{

			// Narrow mode applies only when type and address are both drawn. The two strings go
			// into one borderless lblType as two HTML lines without a font tag, lblAddress is
			// emptied, and both take the small theme font. Other modes only set the normal theme
			// font.
			if (flgDrawType && flgDrawAddress)
			{
			    switch (DrawMode)
			    {
			    	case DRAW_MODE_NARROW:
			    		lblType.setBorder(BorderFactory.createEmptyBorder());
			    		String str = "<html> &nbsp;" + TypeStr + "<br>&nbsp;" + AddressStr;
			    		lblType.setText(str);
			    		lblAddress.setText("");
			    		lblType.setFont(Theme.DEFAULT_CONTROLS_SMALL);
			    		lblAddress.setFont(Theme.DEFAULT_CONTROLS_SMALL);
			    		break;

			    	default:
			    		lblType.setFont(Theme.DEFAULT_CONTROLS_NORMAL);
			    		lblAddress.setFont(Theme.DEFAULT_CONTROLS_NORMAL);
			    }
		    }
		}
	}
		
	//Setup events 
	protected void dlgSetupEvents()
	{	
		// Drags are forwarded to the parent container, so a drag that starts on a device is
		// handled by the parent instead of stopping here.
		addMouseMotionListener(new MouseAdapter() {
			public void mouseDragged(MouseEvent me)
			{
				ComponentDevice.this.getParent().dispatchEvent(me);
			}
		});
		 
		// on click event - only selected the device indicated
		// all devices connected to device, for which property advises to be highlighted, are highlighted.
		addMouseListener
		(
			new MouseAdapter() 
			{
				// The tooltip text is attached on mouse entry, using the string cached in the
				// constructor.
				public void mouseEntered(MouseEvent mouseEntered) {
					ComponentDevice.this.setToolTipText(toolTipMsg);
				}//end toolTip

				public void mouseExited(MouseEvent mouseExited) {
					// Changes the shared ToolTipManager, so once any device has been exited,
					// tooltips across the application no longer time out.
					ToolTipManager.sharedInstance().
					setDismissDelay(Integer.MAX_VALUE);
				}//end tooltip

				// Both press and release are checked because platforms differ in which of the two
				// reports isPopupTrigger().
				public void mousePressed(final MouseEvent mouseDown) {
					checkForTriggerEvent(mouseDown, false);
				}

				public void mouseReleased(final MouseEvent mouseUp) {
					checkForTriggerEvent(mouseUp, true);
				}

				// A popup trigger shows the menu at the click point. Any other release highlights
				// paths, and other presses do nothing.
				private void checkForTriggerEvent(final MouseEvent event, final boolean mouseReleased) {
					if (event.isPopupTrigger()) {
						popupMenu.show(event.getComponent(),
								event.getX(), event.getY());
					} else {
						if (mouseReleased) { //Highlight only when the mouse released event occurs
							// The listener is registered on this panel, so the event component is
							// this ComponentDevice.
							ComponentDevice device = (ComponentDevice) event.getComponent();
							final HashMap<Long, HashSet<Long>> initEdPath = 
								m_Adaptor.getInitEdPath();
							final HashMap<Long, HashSet<Long>> endDeviceInitPathMap =
								m_Adaptor.getEndDeviceInitPathMap();

							// reset the device color marking the selected zoning boundary
							for(Map.Entry<Long,ComponentDevice> entry : m_Adaptor.compDevices.entrySet()) {
								// Every registered panel is first restored to its zoning colour,
								// so the previous selection's path is cleared before the new one
								// is painted.
								ComponentDevice compDevice = entry.getValue();
								setColorForDevicesInZoningBoundary(compDevice.m_Device, compDevice.pnlDetails);
							}
		
							// Initiator paths are checked first, so a device that is a key in both
							// maps is painted only with its initiator path colour.
							if (initEdPath.containsKey(device.m_Device.SasAddress)) {
								final Color pathColor = m_Adaptor.getPathColor().get(
										device.m_Device.SasAddress);
								final HashSet<Long> devicePathSet = 
									initEdPath.get(device.m_Device.SasAddress);

								// Each address in the set needs a registered panel in compDevices.
								// The clicked panel itself is coloured only when the set is
								// non-empty.
								for (Long key: devicePathSet) {
									final ComponentDevice detailedDevice =
										m_Adaptor.compDevices.get(key);
									detailedDevice.pnlDetails.setBackground(null);
									detailedDevice.pnlDetails.setBackground(pathColor);
								}
								
								if(devicePathSet.size()!=0) {
									pnlDetails.setBackground(pathColor);
								}
							} else if (endDeviceInitPathMap.containsKey(
								device.m_Device.SasAddress)) {
								// End-device paths take their colour from a separate map,
								// getEdPathColor, keyed by the end device's address.
								final Color pathColor = m_Adaptor.getEdPathColor().get(
									device.m_Device.SasAddress);
								final HashSet<Long> devicePathSet = 
									endDeviceInitPathMap.get(device.m_Device.SasAddress);
								
								for (final Long key: devicePathSet) {
									m_Adaptor.compDevices.get(key).pnlDetails.setBackground(pathColor);
								}
								//Add the end device
								if(devicePathSet.size()!=0) {
									pnlDetails.setBackground(pathColor);
								}
							}
							// Set on every release that is not a popup trigger, even when the
							// device has no path entry.
							m_Adaptor.lastSelectedDevice = device.m_Device.SasAddress;
						} // end-of-mouseReleased check
					} // end-of-not-popup-trigger-event	
				} // end-of-trigger-event
	
			} // end-of-class-MouseAdapter
		); // end-of-mouse-listener-for-ComponentDevice

	}
    
	//Set an image to match the device
	public ImageIcon dlgGetImage(int DeviceType, boolean doResize)
	{
		// Type codes map to named DeviceHash images: 1 SWITCH, 2 ZEXPANDER, 3 EXPANDER, 9
		// NSEXPANDER, and 4 to 8 the initiator, target and SATA images. Any other code falls back
		// to a generated red 24x24 diamond.
		ImageIcon imgDevice = null;
		switch(DeviceType)
		{
			case 2:
				imgDevice = DeviceHash.GetImage("ZEXPANDER");
				break;
			case 3:
				imgDevice = DeviceHash.GetImage("EXPANDER");
				break;
			case 1:
				imgDevice = DeviceHash.GetImage("SWITCH");
				break;
			case 8:
				imgDevice = DeviceHash.GetImage("PORT_SELECTOR_SATA");
				break;
			case 7:
				imgDevice = DeviceHash.GetImage("TARGET_SATA");
				break;

			case 9:
				imgDevice = DeviceHash.GetImage("NSEXPANDER");
				break;
			case 4:
				imgDevice = DeviceHash.GetImage("INITIATOR_SAS");
				break;
			case 6:
				imgDevice = DeviceHash.GetImage("INITIATOR_TARGET_SAS");
				break;
			case 5:
				imgDevice = DeviceHash.GetImage("TARGET_SAS");
				break;
			default:
				imgDevice = cuiIconToImageIcon(new DiamondIcon(Color.RED, 24, 24));
				break;
		}
		
		return imgDevice;
	}
	
	private ImageIcon cuiIconToImageIcon(final Icon icon) {
		// Paints any Icon into a screen-compatible BufferedImage so it can be returned as an
		// ImageIcon. dlgCreateDetails relies on this because it calls getImage() on the result to
		// scale it.
		final int w = icon.getIconWidth(), h = icon.getIconHeight();
		final GraphicsEnvironment ge =GraphicsEnvironment.getLocalGraphicsEnvironment();
		final GraphicsDevice gd = ge.getDefaultScreenDevice();
		final GraphicsConfiguration gc = gd.getDefaultConfiguration();
		final BufferedImage image = gc.createCompatibleImage(w, h);
		final Graphics2D g = image.createGraphics();
		// A null component is passed, so the icon has to paint without reading anything from a
		// component.
		icon.paintIcon(null, g, 0, 0);
		// Disposing the Graphics2D releases its resources, and the image keeps what was painted.
		g.dispose();
		return new ImageIcon(image);
	}
}
