package Dialogs;

import SDM.SdmConstants;
import SDM.SdmGetEnvironmentals;

import Services.EnvironmentalsDatabase;
import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.ContextPanelInterface;
import Utils.Resource;
import Utils.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * This class defines panel to display environmental elements in at high level status.
 * 
 */
public class EnvironmentalsPanel extends JPanel implements ContextPanelInterface, SubmitButtonInterface
{
    private JScrollPane environmentalsTreeScrollPane;
    private JPanel environmentalsTreePanel;
    private EnvironmentalsTree environmentalsTree;
    JLabel timeStampLabel;
    private ExpanderInfo expanderInfo;
    private SdmServer sdmServer;
    private SdmDatabaseInterface dBases;    
    SubmitButton sesRefreshButton; // Refresh button
    
	private static final long serialVersionUID = 350478789678715113L;


    /**
     * Builds the rescan row and the empty tree area only; no tree exists until SetEntries runs.
     */
    public EnvironmentalsPanel(SdmDatabaseInterface df, ExpanderInfo ei)
    {
        super();
        environmentalsTree = null;
        expanderInfo = null;
        sdmServer = null;
        timeStampLabel = null;
        
        setLayout(new BorderLayout());
        dBases = df;
        // Shorthand reference to the server being used.
        sdmServer = dBases.getSdmServer();
        expanderInfo = ei;

        environmentalsTreePanel = new JPanel(new BorderLayout());
        environmentalsTreePanel.setBackground(ColorHash.getColor("GRAPHICAL_VIEW_UNUSED")); //$NON-NLS-1$
        
        sesRefreshButton = new SubmitButton(Resource.getResourceMnemonic(Resource.getString("RESCAN_ENVIRONMENT_BUTTON_LABEL","Rescan"))); 
        // The time stamp starts blank and is filled in only by SetEntries, and only when the
        // database has at least one element.
        timeStampLabel = new JLabel(String.format(SdmConstants.ENV_TIME_STAMP_LABEL, ""));
        
        environmentalsTreeScrollPane = new JScrollPane(environmentalsTreePanel);
        this.add(environmentalsTreeScrollPane, "Center"); //$NON-NLS-1$
        
        this.setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(5, 5, 5, 5), new LineBorder(Color.black)));

        JPanel refreshPanel = new JPanel(new BorderLayout(2, 0));
        refreshPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        refreshPanel.setBackground(ColorHash.getColor("GRAPHICAL_VIEW_UNUSED")); //$NON-NLS-1$
        sesRefreshButton.setToolTipText(Resource.getString("REFRESH_ENVIRONMENT_BUTTON_TOOL_TIP", "Refresh Environmental Data")); //$NON-NLS-1$ //$NON-NLS-2$
        refreshPanel.add(this.sesRefreshButton, BorderLayout.WEST);
        
        JPanel bottomPanel = new JPanel();
        bottomPanel.setBackground(ColorHash.getColor("GRAPHICAL_VIEW_UNUSED")); //$NON-NLS-1$
        refreshPanel.add(bottomPanel, BorderLayout.SOUTH);
        refreshPanel.add(timeStampLabel, BorderLayout.CENTER);
                
        // The rescan row sits inside the scrolled panel, so it scrolls along with the tree.
        environmentalsTreePanel.add(refreshPanel, "North"); //$NON-NLS-1$
    }

    /**
     * Re-reads the environmentals from the server, replaces the expander's database (carrying over
     * its change counter), rebuilds the tree and then polls the server.
     */
    @Override
    public void PerformSubmitOperation() throws SdmServerException
    {
        if (sdmServer != null && expanderInfo != null)
        {
            // If the read is interrupted, the old database is kept and the tree below is rebuilt
            // from it.
            SdmGetEnvironmentals info = null;
            try
            {
                // Get the database contents (which might have changed since
                // we last read it).
                info = sdmServer.getEnvironmentals(expanderInfo.SASAddress, expanderInfo.IsLSISwitch, 1);

                // Create a new database based on those contents.
                EnvironmentalsDatabase ee = new EnvironmentalsDatabase(info, expanderInfo.EnvironmentalsDbase.ChgCtr);

                // Save that database in the expander descriptor
                expanderInfo.EnvironmentalsDbase = ee;

            }
            catch (InterruptedException ie)
            {
            }

            // Runs after the database swap so the new tree reflects the data just read.
            SetEntries();
            
            // Force a poll when a submit operation is performed to get immediate
            // notification of any changes caused by the submit operation.
            sdmServer.Poll();
        }

        // Reached whenever no exception is thrown, including when there is no server or expander
        // to read from.
        sesRefreshButton.setEnabled(true);
    }

    @Override
    public void Refresh()
    {
        SetEntries();
    }
    
    /**
     * Rebuilds the tree from the current expander descriptor and swaps it in only if it differs
     * from the shown one. Always returns true.
     */
    public boolean SetEntries()
    {
        // The descriptor is looked up again by SAS address, so the panel follows whatever entry
        // the expander database now holds.
        expanderInfo = dBases.getExpanderDatabase().FindExpander(expanderInfo.SASAddress);
        
        sesRefreshButton.SetSdmServer(sdmServer);
        sesRefreshButton.SetBaseSubmitButtonIntf(this);
        
        sesRefreshButton.SetSdmServer(sdmServer);
        sesRefreshButton.SetBaseSubmitButtonIntf(this);
        
        // Save the current node expansion state for this tree (on the
        // assumption it matches the new tree we will create in a minute.)
        if (environmentalsTree != null)
        {
            // Saved before the new tree is built so that RestoreFocus can reapply it once the tree
            // is in the panel.
            environmentalsTree.SaveFocus(environmentalsTree);
        }
        // The previous tree, or null on the first call, is handed to the node constructors.
        EnvironmentalsTree et = new EnvironmentalsTree(environmentalsTree, sdmServer, expanderInfo);

        // If a new tree has been built
        if (!(et.equals((environmentalsTree))))
        {
            // If there is an existing tree
            if (environmentalsTree != null)
            {
                // Remove the tree from the context panel
                environmentalsTree.Unregister();
                // The old tree is unregistered and removed before its replacement is added below.
                environmentalsTreePanel.remove(environmentalsTree);
            }
            else
            {
                // The first tree should always have the root node selected.
                et.setSelectionRow(0);
            }
            // Replace the tree in the context panel
            environmentalsTree = et;

        }

        // Update time stamp 
        EnvironmentalsDatabase exDbase = expanderInfo.EnvironmentalsDbase;
        // The stamp comes from the first element; with no elements the label keeps its previous
        // text.
        if(exDbase != null && exDbase.Elements != null && exDbase.Elements.length > 0)
            timeStampLabel.setText(String.format(SdmConstants.ENV_TIME_STAMP_LABEL, 
                        StringUtils.ByteArrayToString(exDbase.Elements[0].TimeStamp)));
        
        // Added on every call, even when the tree is unchanged; BorderLayout keeps one component
        // in the center.
        environmentalsTreePanel.add(environmentalsTree, "Center");//$NON-NLS-1$
        environmentalsTreePanel.validate();
        environmentalsTreePanel.revalidate();
        environmentalsTreePanel.repaint();

        // Restored only after the tree is in the panel and laid out again.
        environmentalsTree.RestoreFocus();
        return true;
    }

    @Override
    public boolean CheckCloseDialog()
    {
        // This panel never asks for its dialog to close.
        return false;
    }

	@Override
	public void SetComponentEnables(String Command, boolean Enable) {
	}

	@Override
	public void CloseDialog() {
	}
}
