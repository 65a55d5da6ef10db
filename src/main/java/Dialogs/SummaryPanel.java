/*
 * Builds a two-section property summary: for a selected domain, its properties and, when its Id is
 * at least 1, expander and end-device counts, the active zone set as a link and links to expanders
 * with a flagged environmental status; then GUI and server versions, server host name and login
 * mode. SetEntries rebuilds the whole list each time and is called from the constructor and
 * Refresh. Clicks reach HyperlinkClicked, which opens the dialog that matches the link's data. The
 * lock field guards the panel reference that SetEntries stores and HyperlinkClicked forwards to.
 */
package Dialogs;

import SDM.SdmConstants;
import SDM.SdmGetDaemonInfo;

import Services.DomainInfo;
import Services.EndDeviceDatabase;
import Services.ExpanderDatabase;
import Services.ExpanderInfo;
import Services.LoginMode;
import Services.SdmDatabaseInterface;
import Services.SdmServer;
import Services.SdmServerException;
import Services.ZoningDatabase;

import Utils.Resource;
import Utils.StringUtils;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class SummaryPanel extends PropertyPanel implements PropertyPanelHyperlinkInterface
{
	/**
	 * Hyperlink panel stored by the latest SetEntries and read by HyperlinkClicked, both under
	 * lock; null whenever that rebuild built none.
	 */
	private HyperlinkPropertyPanel	deviceAttnHyperlinkPanel	= null;

	private Object					lock						= new Object();

	private SdmDatabaseInterface	dBases;

	private static final long	serialVersionUID	= -2595429144897636146L;

	public SummaryPanel(SdmServer server, SdmGetDaemonInfo sdmDInfo, SdmDatabaseInterface dbases)
    {
	    super(2,1);
	    
	    SetProportional(false);
	    
	    dBases = dbases;
	    
	    // The panel is filled at once, so dBases must be assigned before this call.
	    SetEntries();
    }
	
	public void Refresh()
	{
		SetEntries();
	}

	public void SetEntries()
	{
		// Read afresh on each rebuild, so Refresh shows current data; a null domain leaves only
		// the SDM section.
		DomainInfo				domain		= dBases.getSelectedDomainInfo();
		ExpanderDatabase		expanders	= dBases.getExpanderDatabase();
		ZoningDatabase			zonesDbase	= dBases.getZoningDatabase();
		SdmServer				server		= dBases.getSdmServer();
		HyperlinkPropertyPanel  hlPanel		= null;
		EmbeddedPropertyPanel   envPanel    = null;
		PropertyPanelHyperlink	hyperLink	= null;

		// labels holds the rows in display order for super.SetEntries; devicesReq holds the links
		// for flagged expanders and becomes the contents of envPanel.
		Vector<JComponent>			labels		= new Vector<>();
		Vector<JComponent>			devicesReq	= new Vector<>();

		try
		{  
			if (domain != null)
			{
				labels.add(new PropertyPanelLabel(PropertyPanelComponentInfo.HEADER, Resource.getString("DOMAIN_SPECIFIC_INFORMATION_HEADER_LABEL", "Domain Specific Information")));
				
				SasDomainPropertiesPanelEntries.AddEntries(labels, domain);
	
				// Counts, zone set and attention list appear only for a domain Id of 1 or more; a
				// lower Id shows just the domain properties.
				if(domain.Id >= 1)
				{
					labels.add(new PropertyPanelLabel(Resource.getString("NUMBER_OF_EXPANDERS_LABEL", "Number of Expanders")));
					PropertyPanelLabel.NumericLabel expNumber = new PropertyPanelLabel.NumericLabel(expanders.Expanders.length, 255, 0);
					labels.add(expNumber);
	
					// Count end devices that are not attached through virtual phys
					int endDeviceCount = 0;
					for(int i=0; i<expanders.Expanders.length; i++)
					{
						EndDeviceDatabase endDevices = expanders.Expanders[i].EndDeviceDbase;
	
						for(int j=0; j<endDevices.Devices.length; j++)
						{
							if (expanders.Expanders[i].PhyDbase.IsVirtualPhy(endDevices.Devices[j].NumberPhysToParent, endDevices.Devices[j].PhysFromParent) == false)
							{
								endDeviceCount += 1;
							}
						}
					}
					
					labels.add(new PropertyPanelLabel(Resource.getString("NUMBER_OF_END_DEVICES_LABEL", "Number of End Devices")));
					PropertyPanelLabel.NumericLabel deviceNumber = new PropertyPanelLabel.NumericLabel(endDeviceCount, 255, 0);
					labels.add(deviceNumber);
	
					labels.add(new PropertyPanelLabel(Resource.getString("ACTIVE_ZONE_SET_LABEL", "Active Zone Set")));
					String       asName = "";
					String toolTipText = "View Active Zone Set";
					JLabel       activeZoneSetName  = new JLabel(SdmConstants.NONE);
					
					// Without an active zone set the row keeps the plain NONE label and has no
					// link; otherwise the name gets a trailing asterisk (bytes for ZS1 give ZS1*)
					// and the link carries zonesDbase as its data.
					if(zonesDbase.ActiveZoneSet != null)
					{
						asName = StringUtils.ByteArrayToString(zonesDbase.ActiveZoneSet.Name) + "*";
	
						activeZoneSetName = new PropertyPanelHyperlink(asName, toolTipText, this, zonesDbase, false); 
					}
					
					Vector<JComponent> activeZoneSetEntries = new Vector<>();
	
					activeZoneSetEntries.add(activeZoneSetName);
	
					hlPanel = new HyperlinkPropertyPanel(1, 1);
	                EmbeddedPropertyPanel activeZsName = new EmbeddedPropertyPanel(PropertyPanelComponentInfo.PROPERTY, 1, hlPanel);
					activeZsName.SetEntries(activeZoneSetEntries);
	
					labels.add(activeZsName);
					
					for(int i=0; i<expanders.Expanders.length; i++)
					{
						// An expander is listed when its overall status is 2, 6, 3 or 4; any other
						// value leaves it out.
						if(expanders.Expanders[i].EnvironmentalsDbase.OverallStatus == 2 ||
							expanders.Expanders[i].EnvironmentalsDbase.OverallStatus == 6 ||
							expanders.Expanders[i].EnvironmentalsDbase.OverallStatus == 3 ||
							expanders.Expanders[i].EnvironmentalsDbase.OverallStatus == 4)
						{
							// The attention panel and its caption row are made only for the first
							// flagged expander, so the caption appears once and later expanders
							// just add links.
							if (devicesReq.size() < 1)
							{
								hlPanel     = new HyperlinkPropertyPanel(1, 1);
				                envPanel    = new EmbeddedPropertyPanel(PropertyPanelComponentInfo.PROPERTY, 1, hlPanel);
				                
				                envPanel.SetProportional(false);
				                
				                labels.add(new PropertyPanelLabel(
									Resource.getString("DEVICES_REQUIRING_ATTENTION_LABEL", "Devices Requiring Attention")));
							}
							
							String deviceName = expanders.Expanders[i].Names.DeviceName;
							String format     = Resource.getString("ENVIRONMENTALS_TOOLTIP_FORMAT", "Environmentals for %1$s");
							toolTipText = String.format(format, deviceName);
							hyperLink  = new PropertyPanelHyperlink(deviceName, toolTipText, this, expanders.Expanders[i], false);
								
							devicesReq.add(hyperLink);
						}
					}
				}
			}
			
			// envPanel is set here, because devicesReq only gains links after the first flagged
			// expander created it; its row lands right after its caption.
			if (devicesReq.size() > 0)
			{
				envPanel.SetEntries(devicesReq);
				labels.add(envPanel);
			}
			
			labels.add(new PropertyPanelLabel(PropertyPanelComponentInfo.HEADER, Resource.getString("SDM_SPECIFIC_INFORMATION_HEADER_LABEL", "SDM Specific Information")));
			
			
			labels.add(new PropertyPanelLabel(Resource.getString("GUI_VERSION_LABEL", "GUI Version")));
			PropertyPanelLabel.VersionLabel guiVersion = new PropertyPanelLabel.VersionLabel(SdmGui.VERSION);
			labels.add(guiVersion);
	
			labels.add(new PropertyPanelLabel(Resource.getString("SERVER_VERSION_LABEL", "Server Version")));
	
			// A failed server-info query is printed and an empty value is shown so the remaining
			// rows still get built.
			try
			{
				PropertyPanelLabel.VersionLabel  verLabel = new PropertyPanelLabel.VersionLabel(server.GetServerInfo().Version);
				labels.add(verLabel);
			}
			catch (SdmServerException e)
			{
				e.printStackTrace();
				labels.add(new PropertyPanelLabel(""));
			}
	
			String hostName = server.GetHostName(server.GetRemoteAddress());
	
			labels.add(new PropertyPanelLabel(Resource.getString("SERVER_HOST_NAME_LABEL", "Server Host Name")));
			PropertyPanelLabel hnameLabel = new PropertyPanelLabel(hostName);
			labels.add(hnameLabel);
			
			labels.add(new PropertyPanelLabel(Resource.getString("LOGIN_MODE_LABEL", "Login Mode")));
			if (server.Mode == LoginMode.FULL_ACCESS)
			{
				labels.add(new PropertyPanelLabel(Resource.getString("ADMIN_LOGIN_LABEL", "Administrator")));	
			}
			else
			{
				labels.add(new PropertyPanelLabel(Resource.getString("USER_LOGIN_LABEL", "User")));
			}
			
			super.SetEntries(labels);
			
			// hlPanel is the last panel built above: the attention panel if any expander was
			// flagged, else the active-zone-set panel, or null when no domain with Id of 1 or more
			// was shown.
			synchronized(lock)
			{
				deviceAttnHyperlinkPanel = hlPanel;
				if (deviceAttnHyperlinkPanel != null)
				{
					deviceAttnHyperlinkPanel.SetScroll(scroll);
				}
			}
			
			validate();
			revalidate();
			repaint();
		}
		finally
		{
			// Both vectors are emptied whether or not building succeeded, so anything still
			// holding them sees them empty afterwards.
			if (labels != null)
			{
				labels.clear();
				labels = null;
			}			
			
			if (devicesReq != null)
			{
				devicesReq.clear();
				devicesReq = null;
			}
		}
	}
	
	@Override
	public void HyperlinkClicked(PropertyPanelHyperlink fromSender, Object data)
	{
		// Expander links pass the click to the stored hyperlink panel under lock, then open the
		// environmentals dialog for that expander.
		if (data != null && 
				data instanceof ExpanderInfo)
		{
			synchronized (lock)
			{
				if (deviceAttnHyperlinkPanel != null)
				{
					deviceAttnHyperlinkPanel.HyperlinkClicked(fromSender, data);
				}
			}
			new EnvironmentalsConfigStatusDialog(dBases, (ExpanderInfo)data);
		}
		
		// The active zone set link carries the zoning database and opens the zone-set dialog;
		// other data types are ignored.
		if (data != null && 
				data instanceof ZoningDatabase)
		{
			new Dialogs.ViewDeleteZoneSetDialog(dBases, false, true);
		}
	}
}
