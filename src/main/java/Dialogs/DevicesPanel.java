package Dialogs;

import Services.SdmDatabaseInterface;

import Utils.ContextPanelInterface;

import java.awt.BorderLayout;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Implements the devices panel, the overall flow for this
 * panel is defined in the interface for GenericDevicesPanel. 
 * New methods here define overrides of those methods. 
 */
public class DevicesPanel extends GenericDevicesPanel implements TreeSelectionListener,
ContextPanelInterface
{
    
	private static final long serialVersionUID = 4582269395026970627L;
	
	// Remembers the selection so it can be restored after the tree is rebuilt.
    private TreePath selectionPath = null;
  
    /**
     * Constructor for device panel. Once created, displays the node
     * currently selected in the tree.
     * @param s the database interface
     */
    public DevicesPanel( SdmDatabaseInterface s )
    {
        super( s );
         // Assumes the superclass constructor leaves a node selected in the tree, so the right
         // pane starts with that node's view.
         nodeSelected ( (GenericDeviceTreeNode)
         devicesTree.getSelectionPath().getLastPathComponent() );
        // Cached so Refresh can restore the selection after the topology is rebuilt.
        selectionPath = devicesTree.getSelectionPath();
    }
    
    /**
     * Create the device panel tree, unique for this class, which
     * uses this class as a listener.
     */
    protected void createDevicesTree()
    {
        devicesTree = new GenericDevicesTree( dBases, true );
        // Registering this panel means every selection change reaches valueChanged and redraws the
        // right pane.
        devicesTree.addTreeSelectionListener( this );
    }
    
    /**
     * Define that on node selection this specific panel will update
     * its display. Common with other panels that have trees. 
     * @param node the selected tree node
     */
    protected void nodeSelected( GenericDeviceTreeNode node )
    {
        // Cleared first so only the newly selected node's tabbed pane is shown.
        rightPane.removeAll();
        
        // Computed once and used both for the zone group tab and for filtering permitted end
        // devices.
        long selectedZoneGroup = devicesTree.findEndDeviceZoneGroup(node);
        
        if( node.tabbedPane != null )
        {
            // Enable the zone group tab for zone groups 8 and above
            node.tabbedPane.setZoneGroupTab( ( (selectedZoneGroup >= 8) ) );
            rightPane.add( node.tabbedPane, BorderLayout.CENTER );
                
            node.tabbedPane.changeSelection();
        }
        
        // Failures in the tree update are printed and swallowed so a selection change never
        // propagates an exception.
        try
        {
            devicesTree.findPermittedEndDevices( selectedZoneGroup );
            devicesTree.walkTree();
            
            repaint();
            // The new contents are laid out before repaint, otherwise the old pane can still be
            // drawn.
            rightPane.validate();
            rightPane.revalidate();
            rightPane.repaint();
            
        }
        catch( Exception E )
        {
            System.out.println( "Exception in devices panel tree update." );
            E.printStackTrace();
        }
    }
    
    /**
     * Process the node selection change regardless of how the selection occurred
     * (double-click or row select).
     * @param e the selection event
     */
    public void valueChanged(TreeSelectionEvent e )
    {
        // A new domain's tree model clears the selection; that is no selection of the old node.
        if( !e.isAddedPath() )
            return;

        requestFocusInWindow();
               
        // Cache the selected path.
        selectionPath = e.getPath();
       
        // Every node in this tree is expected to be a GenericDeviceTreeNode.
        GenericDeviceTreeNode selNode = (GenericDeviceTreeNode)selectionPath.getLastPathComponent();
        if( selNode != null )
        {
            nodeSelected( selNode );
        }
    }
    
    /**
     * Update the device panel tree display, and maintain navigation state. All the real
     * work happens in the domain listener and method updateTopology().
     */
    public void Refresh()
    {
        // The tree is rebuilt here, so selectionPath still refers to nodes of the old tree.
        updateTopology();
        
        // Now that we have a new topology, if the user has a selected tree node determine
        // if the current node is still available.
        GenericDeviceTreeNode currNode = (GenericDeviceTreeNode)devicesTree.FindNode((GenericDeviceTreeNode)selectionPath.getLastPathComponent());
        
        // Relies on some ancestor being found, since getParentPath returns null once past the
        // root.
        while( currNode == null )
        {
            // Walk up the path until a node still present in the tree is found
            selectionPath = selectionPath.getParentPath();
            currNode = (GenericDeviceTreeNode)devicesTree.FindNode((GenericDeviceTreeNode) selectionPath.getLastPathComponent() );
        }
        // Restore the selection, on the node now in the tree (a new domain has a new root)
        devicesTree.setSelectionPath( new TreePath( currNode.getPath() ) );
    }
}
