package Dialogs;

import Services.ExpanderInfo;
import Services.PhyDatabase;
import Services.PhyInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServerException;

import Utils.Resource;

import java.awt.Color;
import java.util.Vector;

import javax.swing.SwingUtilities;

/** Panel for displaying enable/disable and reset operation data
 *  Operations can be done on multiple phys, so statusDlg is
 *  reused (regenerated) for each operation.
 */
public class PhyOperationsPanel extends ConfigStatusPropertyPanel
{
	// constants
	private static final int TOPOLOGY_STABILIZE_DELAY = 10000;	// time to wait for topology to stabilize

    // instance variables
	private SdmDatabaseInterface dBases;
	/**
	 * The 8 passed to super equals the number of header labels added in SetEntries, so keep the
	 * two in step.
	 */
	private ExpanderInfo expander;
	private PhyDatabase phyDbase;
    private PropertyPanelCheckBox[] enablePhyCheckBoxes = null;
    private PropertyPanelCheckBox[] resetPhyCheckBoxes = null;
    PhyOperationsStatusDialog statusDlg = null;
    private PropertyPanelChangeInterface changeIntf; // save interface to reset when Restore values hits
    
    public PhyOperationsPanel(SdmDatabaseInterface dBases,
    		ExpanderInfo expander)
    {
        super(1, 8);
        // save parameters
        this.expander = expander;
        this.dBases = dBases;
    }

    // set entries
    public void SetEntries(PropertyPanelChangeInterface changeIntf)
    {
        super.SetEntries(dBases.getSdmServer(), changeIntf);
        this.changeIntf = changeIntf;
        
        // The phy database is looked up again on every call, so RestoreValues redisplays the
        // expander's current phy state rather than a cached copy.
        phyDbase = dBases.getExpanderDatabase().FindDevice(expander.SASAddress).GetPhyDatabase();
        // format data for display
        Vector entries = new Vector();
        
        final String[][] labels =
        		{{"ENABLED_LABEL", "Enabled"},
						{"RESET_LABEL", "Reset"},
						{"PHY_ID_LABEL", "Phy Id"},
        				{"PORT_ID_LABEL", "Port Id"},
        				{"LINK_SPEED_STATUS_LABEL", "Link Speed/Status"},
        				{"ATTACHED_DEVICE_HEADER_LABEL", "<html>Attached<br>Device</html>"},
        				{"ATTACHED_PHY_ID_HEADER_LABEL", "<html>Attached<br>Phy Id</html>"},
        				{"ATTACHED_DEVICE_TYPE_HEADER_LABEL", "<html>Attached<br>Device Type</html>"},
        				};
        // set up table headings
        for (int x = 0; x < labels.length; ++x)
        {
        	entries.add(new PropertyPanelLabel(PropertyPanelComponentInfo.HEADER,
        			Resource.getString(labels[x][0], labels[x][1])));
        }

        // add data
        enablePhyCheckBoxes = new PropertyPanelCheckBox[phyDbase.Phys.length];
        // Both arrays are sized to all phys, including virtual ones. Virtual phys leave a null
        // slot, so every loop over these arrays checks for null. Slot j always matches
        // phyDbase.Phys[j], which IsValid and performOperation rely on.
        resetPhyCheckBoxes = new PropertyPanelCheckBox[phyDbase.Phys.length];
        for (int j = 0; j < phyDbase.Phys.length; ++j)
        {
        	PhyInfo phyInfo = phyDbase.Phys[j];
        	if (!phyInfo.VirtualPhy) // don't include virtual phys
        	{
        		enablePhyCheckBoxes[j] = new PropertyPanelCheckBox(phyInfo.IsEnabled(), true, this.changeIntf);
        		entries.add(enablePhyCheckBoxes[j]);
        		// reset checkbox starts unchecked
        		resetPhyCheckBoxes[j] = new PropertyPanelCheckBox(false, true, this.changeIntf);
        		entries.add(resetPhyCheckBoxes[j]);
        		Color phyIdLabelTextColor = PhysSummaryPanelEntries.GetPhyIdColor(phyInfo);
        		// Masking treats the byte id as unsigned, so a byte of -128 displays as 128.
        		PropertyPanelLabel.NumericLabel ppl = new PropertyPanelLabel.NumericLabel(phyInfo.PhyIdentifier & 0xFF,
        				 99);
        		ppl.setForeground(phyIdLabelTextColor);
        		entries.add(ppl);

        		// standard/shared code for status columns
        		PhysSummaryPanelEntries.AddEntries(entries, phyInfo, false, "");
        	}
        }

        super.SetEntries(entries);

        entries.clear();
        entries = null;

        Redraw();
    }

    /* (non-Javadoc)
     * @see Dialogs.ConfigStatusPropertyPanel#IsChanged()
     */
    @Override
    public boolean IsChanged()
    {
    	boolean changed = false;
        // Reset boxes are checked first, and both loops stop at the first changed box.
        for (int row = 0; row < resetPhyCheckBoxes.length && !changed; ++row)
        {
        	if (resetPhyCheckBoxes[row] != null)
        		changed = resetPhyCheckBoxes[row].IsChanged();
        }
        for (int row = 0; row < enablePhyCheckBoxes.length && !changed; ++row)
        {
         	if (enablePhyCheckBoxes[row] != null)
         		changed = enablePhyCheckBoxes[row].IsChanged();
        }
        return (changed);
    }
    
    /* (non-Javadoc)
     * @see Dialogs.ConfigStatusPropertyPanel#IsValid()
     */
    @Override
	public boolean IsValid()
    {
		// This validation always returns true. Its real work is coupling the two boxes of each
		// phy. While reset is checked, the enable box is forced on and greyed out.
		for (int phyIndex = 0; phyIndex < resetPhyCheckBoxes.length; ++phyIndex)
		{
			if (resetPhyCheckBoxes[phyIndex] != null &&
					enablePhyCheckBoxes[phyIndex] != null)
			{
				if (resetPhyCheckBoxes[phyIndex].GetState()) // if checked
				{
					// Reset means enable function unchanged
					// so disable enable function while reset is checked
					if (enablePhyCheckBoxes[phyIndex].GetEnable())
					{
						enablePhyCheckBoxes[phyIndex].SetState(true);
						enablePhyCheckBoxes[phyIndex].SetEnable(false);
					}
				}
				else
				{
					// but if now unchecked, be sure to enable enable function
					if (! enablePhyCheckBoxes[phyIndex].GetEnable())
					{
						enablePhyCheckBoxes[phyIndex].SetEnable(true);
						// Unchecking reset restores the enable box to the phy's database state, so
						// any enable edit made before reset was checked is lost.
						enablePhyCheckBoxes[phyIndex].SetState(phyDbase.Phys[phyIndex].IsEnabled());
					}
				}
			}
		}
		

        return true;
    }

    // set enables used for table-to-table or disabled changes
    public void SetEnables(boolean enabled)
    {
        for (int row = 0; row < enablePhyCheckBoxes.length; ++row)
        {
         	if (enablePhyCheckBoxes[row] != null)
         		enablePhyCheckBoxes[row].SetEnable(enabled);
        }
        for (int row = 0; row < resetPhyCheckBoxes.length; ++row)
        {
        	if (resetPhyCheckBoxes[row] != null)
        		resetPhyCheckBoxes[row].SetEnable(enabled);
        }
    }
    
	@Override
	public void RestoreValues()
	{
		// reset panel using saved info from SetEntries
		System.out.println("Restore phyop page called *************");
		// This rebuilds every checkbox from the phy database, dropping all edits. It uses the
		// interface saved by SetEntries, so SetEntries must have run first.
		SetEntries(changeIntf);
	}

    /** perform operation
     * @return value from statusDlg.DetermineIfClose
     * @throws SdmServerException
     */
	@Override
	public boolean PerformPanelOperation() throws SdmServerException
	{
		// A new dialog is built for each operation because the previous one is disposed once it
		// has been shown.
		statusDlg = new PhyOperationsStatusDialog();
        // invoke dialog later on the event thread, so this thread can continue
        SwingUtilities.invokeLater(new Runnable() {
            // run() reads the statusDlg field when it executes, not necessarily the instance
            // created above.
            public void run()
            {
            	statusDlg.setVisible(true);
            	statusDlg.dispose();
            }
        });
        // Determine if user pressed close.
        return statusDlg.DetermineIfClose();
	}
	
	/** OperationsStatusDialog tailored to physical operations of enable/disable/reset
	 *  for a series of phys.
	 *
	 */
	class PhyOperationsStatusDialog extends OperationsStatusDialog
	{
		private static final long serialVersionUID = 7623708233455275260L;
		
		/** Constructor initializes dialog
		 *
		 */
        PhyOperationsStatusDialog()
        {
        	super(dBases.getSdmServer());
        	setTitle(Resource.getString("PHY_OPERATIONS_STATUS_TITLE", "Enable/Disable/Reset Phys Status"));
        }
        
        /** Do Physical Link operations
         *  Waits specified time for topology to stabilize after the
         *  last operation succeeded.
         */
        protected void performOperation()
        {
        	// A call that throws leaves the earlier value in place. So one earlier success still
        	// triggers the topology wait even if later phys fail.
        	boolean opsPerformed = false;
        	// Connection loss or Close stops the loop, and the remaining phys are left untouched.
        	for (int i = 0; i < phyDbase.Phys.length && !IsConnectionLost() &&
        			!closeButtonPressed; ++i)
			{
        		PhyInfo phyInfo = phyDbase.Phys[i];
        		try
        		{
        			// Reset takes precedence. A phy with reset checked never has its enable state
        			// sent.
        			if (resetPhyCheckBoxes[i] != null &&
        					resetPhyCheckBoxes[i].GetState())
        			{
        				showOperation(phyInfo.PhyIdentifier, true, true); // show reset
        				sdmServer.ResetPhy(phyInfo.ExpanderSASAddress, phyInfo.PhyIdentifier);
        				// The flag becomes true only after the server call returns and the success
        				// status has been shown.
        				opsPerformed = false;
        				showOperationSuccessStatus();
        				opsPerformed = true;
        			}
        			else if (enablePhyCheckBoxes[i] != null &&
        					phyInfo.IsEnabled() !=
        						enablePhyCheckBoxes[i].GetState())
        			{
        				// An enable or disable is sent only when the box differs from the phy's
        				// current state.
        				showOperation(phyInfo.PhyIdentifier, false, enablePhyCheckBoxes[i].GetState());
        				sdmServer.PhyOperation(phyInfo.ExpanderSASAddress, phyInfo.PhyIdentifier,
        						enablePhyCheckBoxes[i].GetState());
        				opsPerformed = false;
        				showOperationSuccessStatus();
        				opsPerformed = true;
        			}
        		}
        		catch (SdmServerException e)
        		{
        			// A failure on one phy is reported, and the loop goes on to the next phy.
        			showOperationFailureStatus(e);
        		}
			}
        	if (!IsConnectionLost() && opsPerformed)
        		poll(Resource.getString("TOPOLOGY_WAIT_TEXT", "Waiting for topology to stabilize..."),
        				TOPOLOGY_STABILIZE_DELAY);
        }
        
	    void showOperation(byte phyId, boolean isReset, boolean isEnable)
	    {
	        String formatString;
	        if (isReset)
	        	formatString = Resource.getString("RESET_PHY_FORMAT", "Resetting phy %1$02d...");
	        else if (isEnable)
	        	formatString = Resource.getString("ENABLE_PHY_FORMAT", "Enabling phy %1$02d...");
	        else
	        	formatString = Resource.getString("DISABLE_PHY_FORMAT", "Disabling phy %1$02d...");
	        
	        // %02d with an unsigned id shows phy 5 as "05" and byte -1 as "255".
	        appendMessagePrependNewline(String.format(formatString, phyId & 0xFF));
	    }
	}
}
