package Dialogs;

import Services.SdmDatabaseInterface;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Base class for panels showing a devices tree with a display panel beside it.
 */
public abstract class GenericDevicesPanel extends JPanel 
{
    private JSplitPane splitPane;
    private JScrollPane leftScrollPane;
    protected JPanel rightPane;
    private JPanel devicesTreePanel = null;

    // Tree used for device status display.
    protected GenericDevicesTree devicesTree = null;

    /** Database access. */
    protected SdmDatabaseInterface dBases;

    /**
     * Constructor.
     *
     * @param database	database
     */
    public GenericDevicesPanel(SdmDatabaseInterface database) {

        // Kept for subclasses; this class only stores it.
        dBases = database;

        // Make a split pane with a tree on the left and display panel on the right.
        devicesTreePanel = new JPanel(new BorderLayout());
        leftScrollPane   = new JScrollPane(devicesTreePanel);
        rightPane        = new JPanel(new BorderLayout());

        // The divider starts at 290/1024 of the screen width; for example, a 1920 pixel wide
        // screen gives 1920 * 290 / 1024 = 543 pixels.
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftScrollPane, rightPane);

        // Allow the split pane to be collapsed.
        splitPane.setOneTouchExpandable(true);

        // Initially set the divider to the width of the left part (SAS Domain Tree).

        splitPane.setDividerLocation(SdmGui.SCREEN_SIZE.width * 290 / 1024);
        splitPane.setDividerSize(10);

        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);
        
        // Called from this constructor, before subclass fields are initialized. It must set
        // devicesTree, or the next line throws NullPointerException.
        createDevicesTree();
        devicesTreePanel.add(devicesTree, BorderLayout.CENTER);
    }
    
    /** Creates the appropriate devices tree and assigns it to the devicesTree member
     *  variable of this panel. This method must be overridden in any class which
     *  intends to be instantiated.
     */
    protected abstract void createDevicesTree();

    // Used to update devices list and display after scan operation.
    protected void updateTopology()
    {
        //  Repopulate the devicesTree ...
        devicesTree.updateTree();

        // Relays out and repaints the tree panel after updateTree so the new topology is shown.
        devicesTreePanel.validate();
        devicesTreePanel.repaint();
        devicesTreePanel.revalidate();
    } 
}
