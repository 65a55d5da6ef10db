package Dialogs;

import SDM.SdmConstants;
import SDM.SdmInvalidTtoTDescriptor;

import Services.ExpanderDatabase;
import Services.ExpanderInfo;
import Services.PhyDatabase;
import Services.PhyInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServer;
import Services.SdmServerException;
import Services.ZoningDatabase;

import Utils.Resource;

import java.awt.Color;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * PhysSummaryPanel is the class that contains the contents
 * of the scrollable window in which a summary of the phys
 * attached to an expander device are described.
 * 
 */
public class PhysSummaryPanel extends HyperlinkPropertyPanel
{
	private SdmDatabaseInterface dBases;
	private ExpanderInfo expander;
	
	/**
	 * This stays null until a fetch succeeds. A failed fetch leaves the previous list in place,
	 * and null skips invalid-link marking.
	 */
	private Vector<SdmInvalidTtoTDescriptor[]> Descriptors = null;

	/**
	 * Generated serial id
	 */
	private static final long serialVersionUID = -1748294827669068201L;

	/**
     * Constructor for PhysSummaryPanel
     *
     * @param expander The expander for which a phy summary is desired.
     *
     * The panel uses 1 row with a field size of 8.
     */
    public PhysSummaryPanel(SdmDatabaseInterface dBases, ExpanderInfo expander)
    {
        // The eight fields match the eight headers. Each phy row is the Phy Id hyperlink plus
        // seven cells from AddEntries.
        super(1, 8);
        this.dBases = dBases;
        this.expander = expander;
    }

    /**
     * Refreshes the panel so that it shows the current state
     * of the device.
     */
    @Override
    public void Refresh()
    {
        SetEntries();
    }

    /**
     * Method SetEntries.
     * This function is called from a PropertyPanelInterface
     * object to cause it to display its contents.
     */
    public void SetEntries()
    {
    	SetEntries(dBases.getSdmServer(), dBases.getExpanderDatabase(), dBases.getZoningDatabase());
    }
    
    public void SetEntries(SdmServer server, ExpanderDatabase expDatabase, ZoningDatabase zoneDatabase)
    {
        ExpanderInfo exp;
        Vector<JComponent> v = new Vector<>();
        PhyDatabase phyDatabase = null;
        int i;
        JComponent c;
        String zoneGroupSymbol;
        ExpanderInfo attached = null;
        String[][] headers;

        // The finally clears v after success as well as failure, so nothing may read the row
        // components back from v after super.SetEntries.
        try {
            // Headers strings
            headers = new String[][] {
                { "PHY_ID_LABEL", "<html>Phy<br>Id</html>" },
                { "PORT_ID_LABEL", "<html>Port<br>Id</html>" },
                { "LINK_SPEED_STATUS_LABEL", "<html>Link<br>Speed/<br>Status</html>" },
                { "ZONE_GRP_LABEL", "<html>Zone<br>Grp</html>" },
                { "INVALID_LINK_LABEL", "<html>Invalid<br>Table to Table<br>link</html>" },
                { "ATTACHED_DEVICE_HEADER_LABEL", "<html>Attached<br>Device</html>" },
                { "ATTACHED_PHY_ID_HEADER_LABEL", "<html>Attached<br>Phy Id</html>" },
                { "ATTACHED_DEVICE_TYPE_HEADER_LABEL", "<html>Attached<br>Device Type</html>" }
            };
            
            // Construct table header row
            for (i = 0; i < headers.length; i++)
            {
                // Index 3 is ZONE_GRP_LABEL. The tool tip below is tied to that position, so
                // reordering the headers moves the tool tip.
                c = new PropertyPanelLabel(PropertyPanelComponentInfo.HEADER,
                        Resource.getString(headers[i][0], headers[i][1]));
                // If this is the Zone Group header, set the tool tip
                if (i == 3)
                    ((PropertyPanelLabel) c).setToolTipText(Resource.getString("ZONE_GRP_LABEL_TOOL_TIP", 
							"<html><pre>Zoning Active: Zone Group Number<br>" +
							  				  "Zoning Inactive: * phy may be assigned to a zone group<br>" +  
                                "                 - phy may not be assigned to a zone group</pre></html>"));
                v.add(c);
            }

            // Invalid links are fetched once per refresh, before any row is built. If the fetch
            // fails, the earlier Descriptors value is used.
            getInvalidTtoTLinks(server);
            // This variable must always be set
            exp = expDatabase.FindExpander(expander.SASAddress);
            
            // Construct a row describing each phy
            phyDatabase = exp.GetPhyDatabase();
            for (i = 0; i < phyDatabase.Phys.length; i++)
            {
                PhyInfo phy = phyDatabase.Phys[i];
                // This default symbol remains unless zoning is active, the expander is outside the
                // ZPSDS, or both ends are zoning expanders.
                zoneGroupSymbol = SdmConstants.PHY_CAN_ASSIGNED_TO_A_ZONE_GROUP_SYMBOL;

                // don't do virtual phys
                if (phy.VirtualPhy)
                    // don't add a row for it
                    continue;

                if(null != Descriptors)
                {
                	Iterator<SdmInvalidTtoTDescriptor[]> it = Descriptors.iterator();
                    SdmInvalidTtoTDescriptor[] invalids;
                    
            		// for each invalid link
                	while (it.hasNext()){
                		invalids = it.next();
                		
                		// A phy matches when it is either end of a link: the parent address and
                		// phy, or the child address and phy.
                		for(SdmInvalidTtoTDescriptor descriptor:invalids) {
                			// mark link as invalid if we're on one end of the link
                			if (((descriptor.ParentSASAddress == expander.SASAddress) && 
                					(descriptor.ParentPhy == phy.PhyIdentifier)) ||
                					((descriptor.ChildSASAddress == expander.SASAddress) &&
                					(descriptor.ChildPhy == phy.PhyIdentifier)))
                			{
                				// found a matching descriptor
                				phy.invalidTtoTLink = "X";
                			}
                		}
                	}
                	
                } // null != Descriptors

				// Add a hyperlink for Phy Id
                Color color = PhysSummaryPanelEntries.GetPhyIdColor(phy);
				// The 0xFF mask keeps the printed id within 0..255, so a byte identifier of -1
				// prints as 255. The %02d format prints 5 as "05".
				PropertyPanelHyperlink hyperlink = new PropertyPanelHyperlink.PhyIdHyperlink(
						phy.PhyIdentifier,
                        String.format(
                        		Resource.getString(
                        				"PHY_PROPERTIES_TOOLTIP_FORMAT", "Properties for Phy Id %1$02d"), 
                        		phy.PhyIdentifier & 0xFF),
						this);

				hyperlink.setForeground(color);
				v.add(hyperlink);
				
                // If zoning is active on the layer or the expander is inside the ZPSDS
                if ((null != zoneDatabase) &&
                        (null != zoneDatabase.ActiveZoneSet) ||
                        expander.InsideZPSDS)
                {
                    // If zoning is active on the layer
                    if ((zoneDatabase != null) &&
                        (null != zoneDatabase.ActiveZoneSet))
                    {
                        // When zoning is active, the group number is shown. Otherwise the outer
                        // test passed only because the expander is inside the ZPSDS, since &&
                        // binds before ||.
                        zoneGroupSymbol = phy.ZoneGroup + "";
                    } else if (phy.AttachedDeviceType == 2 ||
                                phy.AttachedDeviceType == 3)
                    {
                        // Only for attached types 2 and 3 is the attached address looked up in the
                        // expander database.
                        int x;

                        attached = null;
                        // Test if both attached and attached-to
                        // expanders are zoning-capable
                        for (x = 0; x < expDatabase.Expanders.length; x++)
                        {
                            // If we've found the expander
                            if (expDatabase.Expanders[x].SASAddress == phy.AttachedSASAddress)
                            {
                                // The first expander with a matching address wins. If none
                                // matches, zoneGroupSymbol keeps the can-be-assigned symbol.
                                attached = expDatabase.Expanders[x];
                                // Don't need to look any further.
                                break;
                            }
                        }
                        // If the attached was found
                        if (attached != null)
                        {
                            // If both this and attached expander are zoning-capable
                            if (expander.IsZoningExpander && attached.IsZoningExpander)
                            {
                                // Then the phy cannot be
                                // assigned to zoning
                                zoneGroupSymbol = SdmConstants.PHY_CANNOT_ASSIGNED_TO_A_ZONE_GROUP_SYMBOL;
                            }
                        }
                    }
                } else {
                    // Phy cannot be assigned to a zone group
                    zoneGroupSymbol = SdmConstants.PHY_CANNOT_ASSIGNED_TO_A_ZONE_GROUP_SYMBOL;
                }

                // With showSymbols true, this adds the seven cells that follow the hyperlink and
                // completes the eight-column row.
                PhysSummaryPanelEntries.AddEntries(v, phy, true, zoneGroupSymbol);
            }
            super.SetEntries(v);
        }
        finally {
            // Just in case the code above throws an exception,
            // make sure memory is reclaimed.
            if (v != null)
                v.clear();

            v = null;
            phyDatabase = null;
            c = null;
            exp = null;
            attached = null;
        }
    }

    /**
     * Method HyperLinkClicked
     * This methods overriding its parent method and invoked
     * when the user clicks on a hyperlink in the links table
     * to obtain the properties for a given link.
     *
     * @param link The hyperlink the user clicked on.
     * @param data Any data associated that was associated with the
     * hyperlink when it was constructed.
     */
    @Override
    public void HyperlinkClicked(PropertyPanelHyperlink link, Object data)
    {
        // The parent handling runs before the phy lookup.
        super.HyperlinkClicked(link, data);

        // Only Byte data is treated as a phy id. The instanceof test already rejects null.
        if ((data != null) && (data instanceof Byte))
        {
        	// The phy database is fetched fresh, so a click after a refresh uses current data.
        	// FindDevice returning null would throw here.
        	PhyDatabase phyDatabase = dBases.getExpanderDatabase().FindDevice(expander.SASAddress).GetPhyDatabase();
        	PhyInfo phy = phyDatabase.GetPhyInfo(((Byte) data).byteValue());
            if ((phy != null) && !phy.VirtualPhy)
            {
            	ExpanderDatabase expDatabase = dBases.getExpanderDatabase();
            	SdmServer sdmServer = dBases.getSdmServer();
				PhyPropertiesDialog.updateNotes();
                PhyPropertiesDialog.SetEntries(sdmServer, phy, phyDatabase, expDatabase);
            }
        }
    }

    /**
     * Method DetermineIfOwner.
     * Asks the PhyPropertiesDialog whether this panel owns it.
     *
     * @return The value returned from PhyPropertiesDialog.
     */
    public boolean DetermineIfOwner()
    {
    	// This is the same lookup as in HyperlinkClicked, so ownership is checked against the
    	// current phy database.
    	PhyDatabase phyDatabase = dBases.getExpanderDatabase().FindDevice(expander.SASAddress).GetPhyDatabase();
    	// Determine if we own the current PhyPropertiesDialog
        return PhyPropertiesDialog.DetermineIfOwner(this, phyDatabase);
    }
    
    private void getInvalidTtoTLinks(SdmServer server) {
        try {
            // On either exception Descriptors is left unchanged and the refresh continues.
            Descriptors = server.getAllInvalidTtoT();
        } catch (SdmServerException exc) {
            System.out.println("Exception: Could not retrieve invalid table to table links.");
        } catch (InterruptedException exc) {
            System.out.println("Exception: Periodic polling requested to suspend or stop.");
        }
    }
}
