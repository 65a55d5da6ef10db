/*
 * Swing panel that sizes itself from the screen bounds and, on refresh, builds a DrawTopology from
 * its adapter and places that drawing's mainPanel in the center. setTopologyAdapater must be
 * called before vwrRefreshTopology, or the refresh does nothing.
 */
package Topology;

import Dialogs.PropertyPanelChangeInterface;

import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

public class ViewTopology extends JPanel
{
	private static final long serialVersionUID = -1358027485973169239L;
	private TopologyAdapter m_Adapter;
    /**
     * Static, so all instances share it, and each refresh replaces it.
     */
    private static DrawTopology drwTopology = null;
    
    public ViewTopology()
    {
	    m_Adapter = null;
    }
    
    public void vwrSetupWindow()
    {
	    setLayout(new BorderLayout(0, 0));    
	    // For a 1920x1080 screen this gives 1820 by 780.
	    int width = WindowUtils.SCREEN_BOUNDS.width - 100;
	    int height = WindowUtils.SCREEN_BOUNDS.height - 300;
	    setPreferredSize(new Dimension(width, height));
    }
    
    public void vwrRefreshTopology( PropertyPanelChangeInterface ppci )
    {
	    
	    if( m_Adapter == null )
		    return;
	    if ( m_Adapter.taiIsEmpty() )
		    return;
	    drwTopology = new DrawTopology();
	    drwTopology.setMainLayout(m_Adapter, ppci);
	    drwTopology.tdiInitializeDrawing();
	    add(drwTopology.mainPanel, BorderLayout.CENTER);
    }
    
    public void setTopologyAdapater(TopologyAdapter adapter)
    {
	    m_Adapter = adapter;
    }
}
