/*
 * Builds a four-column table of invalid table-to-table links: a header row, then one row per link
 * with the parent alias or SAS address, parent phy, child alias or SAS address, and child phy.
 * SetEntries stores the server and alias database, which populateEntries needs to fetch the links
 * and resolve aliases. RestoreValues fetches and rebuilds the table the same way.
 */
package Dialogs;

import Services.AliasDatabase;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.CustomMsgBox;

import java.util.Vector;

import javax.swing.JComponent;

public class InvalidTtoTLinkPanel extends ConfigStatusPropertyPanel {
    private java.util.Vector<SDM.SdmInvalidTtoTDescriptor[]> Descriptors = null;
    private SdmServer sdmServer = null;
    private AliasDatabase aliasDbase = null;

    Vector<JComponent> entries = null;

    public InvalidTtoTLinkPanel()
    {
        // The second argument, 4, matches the four header labels added below.
        super(1, 4);
    }

    public void SetEntries(SdmServer sdmServer,
                           AliasDatabase aliasDbase,
                           PropertyPanelChangeInterface changeIntf) {
        this.sdmServer = sdmServer;
        this.aliasDbase = aliasDbase;
        super.SetEntries(sdmServer, changeIntf);
        populateEntries();
    }

    private void populateEntries()
    {
        getInvalidTtoTLinks();

        entries = new Vector<JComponent>();

        final String[][] HConfig =
        {
            { "PARENT_SAS_ADDRESS_LABEL", "Parent Alias / SAS Address" },
            { "PARENT_PHY_LABEL",         "Parent Phy"                 },
            { "CHILD_SAS_ADDRESS_LABEL",  "Child Alias / SAS Address"  },
            { "CHILD_PHY_LABEL",          "Child Phy"                  } };

        for (int I = 0; I < HConfig.length; I++)
        {
            entries.add(new PropertyPanelLabel(PropertyPanelComponentInfo.HEADER, Utils.Resource.getString(
                                                HConfig[I][0], HConfig[I][1]) ) );
        }

        // Descriptors holds arrays of link descriptors; every descriptor across all arrays becomes
        // one four-cell row, in vector order.
        if(Descriptors != null)
        {
            String aliasValue = null;
            for(int I = 0; I < Descriptors.size(); I++)
            {
                for(SDM.SdmInvalidTtoTDescriptor Descr : Descriptors.get(I))
                {
                    // An address with no alias in the database is shown as its raw SAS address
                    // instead.
                    aliasValue = aliasDbase.GetAliasName(Descr.ParentSASAddress);
                    if(aliasValue == null)
                    {
                        entries.add(new PropertyPanelLabel.SasAddressLabel(Descr.ParentSASAddress));
                    } else {
                        entries.add(new PropertyPanelLabel.AliasNameLabel(aliasValue));
                    }
                    
                    // The mask keeps the low eight bits as 0 to 255, so a stored -2 shows as 254.
                    entries.add( new PropertyPanelLabel.NumericLabel( Descr.ParentPhy & 0xFF,
                            99, 1) );
                    
                    aliasValue = aliasDbase.GetAliasName(Descr.ChildSASAddress);
                    if(aliasValue == null)
                    {
                        entries.add(new PropertyPanelLabel.SasAddressLabel(Descr.ChildSASAddress));
                    } else {
                        entries.add(new PropertyPanelLabel.AliasNameLabel(aliasValue));
                    }

                    entries.add( new PropertyPanelLabel.NumericLabel( Descr.ChildPhy & 0xFF,
                            99, 1) );
                }
            }
        }

        super.SetEntries(entries);

        entries = null;

        Redraw();
    }

     /**
      * Leaves Descriptors unchanged when the fetch fails, so the table is rebuilt from whatever it
      * held before, which is null on the first call.
      */
     private void getInvalidTtoTLinks()
    {
        try
        {
            Descriptors = sdmServer.getAllInvalidTtoT();
        }
        catch(SdmServerException e)
        {
            switch(e.GetErrorCode())
            {
                // FAILURE and TIMEOUT are treated as a lost connection and reported to the server;
                // other error codes show their message in a box.
                case SdmServerException.FAILURE:
                case SdmServerException.TIMEOUT:
                    sdmServer.NotifyConnectionLost(e);
                    break;
                default:
                    new CustomMsgBox(e.GetErrorMessage());
                    break;
            }
        } catch (InterruptedException e) {
        }
    }

    /**
     * Refetches the links from the server and rebuilds every row.
     */
    @Override
    public void RestoreValues() {
        populateEntries();
    }
}
