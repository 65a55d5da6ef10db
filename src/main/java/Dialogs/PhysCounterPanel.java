package Dialogs;

import PRITETIX.PritetixFunctionResult;

import SDM.SdmConstants;
import SDM.SdmGetPhyCounters;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.Resource;

import java.util.Vector;

/** Panel for displaying expander phy counter information
 */
public class PhysCounterPanel extends HyperlinkPropertyPanel
{
	// instance attributes
	private SdmDatabaseInterface dBases;
	private ExpanderInfo expInfo;
	private SdmGetPhyCounters phyCounters = null;
    private boolean entriesNotLoaded = true;
    
	private static final long serialVersionUID = 8286328747047251175L;
	
	// constructor
	public PhysCounterPanel(SdmDatabaseInterface dBases, ExpanderInfo expInfo)
	{
		super(1, 5);
		this.expInfo = expInfo;
		this.dBases = dBases;
	}

    
    // refresh reloads entries
    public void Refresh()
    {
    	SetEntries();
    }
    
    // set entries using the database's server
    public void SetEntries()
    {
    	SetEntries(dBases.getSdmServer());
    }

    // set entries
    public void SetEntries(SdmServer server)
    {
        Vector entries = new Vector();
        try
        {
	        final String[][] labels =
	        		{{"PHY_NO_LABEL", "Phy Id"},
	        				{"INVALID_DWORD_COUNT_LABEL", "Invalid DWord Count"},
	        				{"RUNNING_DISPARITY_ERR_LABEL", "Running Disparity error count"},
	        				{"LOSS_DWORD_SYNC_LABEL", "Loss Of Dword Synchronization Count"},
	        				{"PHY_RESET_PROBLEM_LABEL", "Phy Reset Problem Count"}
	        				};
	        // set up table headings
	        for (int x = 0; x < labels.length; ++x)
	        {
	        	entries.add(new PropertyPanelLabel(PropertyPanelComponentInfo.HEADER,
	        			Utils.Resource.getString(labels[x][0], labels[x][1])));
	        }
            
	        // Virtual phys are excluded, and rows use ids 0..n-1. For example, 40 total phys with
	        // 4 virtual gives rows 00 to 35.
	        int numberPhys = (expInfo.TotalNumberPhys - expInfo.NumberVirtualPhys);
            // setCounters persists across phys. After one phy reports not supported, every later
            // phy is read with 0 and is not retried.
            int setCounters = 1;
	        for (int phyIndex = 0; phyIndex < numberPhys; ++phyIndex)
	        {
	        	// get counters via SDM
	        	if (!getPhyCounters(expInfo.SASAddress, phyIndex, setCounters, server))
	        	{
	        		// if NOT_SUPPORTED is returned, turn off set phy counters and retry
	        		if (setCounters == 1)
	        		{
	        			setCounters= 0;
	        			// The retry result is ignored. If it also fails, phyCounters stays null
	        			// and the row shows invalid values.
	        			getPhyCounters(expInfo.SASAddress, phyIndex, setCounters, server);
	        		}
	        	}
	        	
		        entries.add(new PropertyPanelLabel(String.format("%1$02d", phyIndex)));
		    	// phyCounters is null when the server call threw for any reason.
		    	if (phyCounters == null)
		    	{
		    		entries.add(new PropertyPanelLabel(SdmConstants.INVALID_VALUE));
		    		entries.add(new PropertyPanelLabel(SdmConstants.INVALID_VALUE));
		    		entries.add(new PropertyPanelLabel(SdmConstants.INVALID_VALUE));
		    		entries.add(new PropertyPanelLabel(SdmConstants.INVALID_VALUE));
		    	}
		    	else
		    	{
		    		entries.add(new PropertyPanelLabel(Long.toString(phyCounters.InvalidDwordCount)));
		    		entries.add(new PropertyPanelLabel(Long.toString(phyCounters.RunningDisparityErrorCount)));
		    		entries.add(new PropertyPanelLabel(Long.toString(phyCounters.LossOfDwordSynchronizationCount)));
		    		entries.add(new PropertyPanelLabel(Long.toString(phyCounters.PhyResetProblemCount)));
		    	}
	        }
	
	        super.SetEntries(entries);
	        // Set only after super.SetEntries returns, so an exception above leaves the panel
	        // marked as not loaded.
	        entriesNotLoaded = false;
	        
        } // try
        finally
        {
        	if (entries != null)
        	{
           		entries.clear();
           		entries = null;
        	}
        }
    }
    
    /** Get Phy counters via sdm server
     * @param expSASAddress address of expander
     * @param phyIndex index of phy
     * @param setPhyCounters indicator controlling whether to
     * actually set counters
     * @param server interface to use
     * @return false if SdmServerException error code 16 (not supported); true otherwise
     */
    private boolean getPhyCounters(long expSASAddress, int phyIndex, int setPhyCounters,
    		SdmServer server)
    {
		try
		{
	    	// Cleared first so a failed call cannot leave the previous phy's counters in place.
	    	phyCounters = null;
			phyCounters = server.getPhyCounters(expSASAddress, phyIndex, setPhyCounters);
		}
		catch (SdmServerException e)
		{
    		// Only error code 16 reports false. Any other error returns true with phyCounters
    		// still null.
    		if (e.GetErrorCode() == PritetixFunctionResult.SMP_SEND_FAILURE)
    			return false;
		} catch (InterruptedException ie) {
			// interrupted: counters stay unset
		}
		return true;
    }

    public boolean isEntriesNotLoaded() {
		return entriesNotLoaded;
	}
 }
