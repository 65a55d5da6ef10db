/*
 * Builds a single-selection tree of one expander's environmental data: an overall-status root, one
 * child per element type that has at least one element, and one leaf per element of that type.
 * Construction first expands every row to measure each node's label, then passes every node the
 * widest label edge so the labels line up, and records the nodes in row order. Mouse listeners
 * hit-test the threshold label inside a row. Moving over it shows a hand cursor and a tooltip, and
 * pressing it opens a threshold dialog with a note chosen by element type. The finished tree shows
 * only the root's children, each collapsed.
 */
package Dialogs;

import SDM.SdmGetEnvironmentalsDescriptor;

import Services.EnvironmentalsDatabase;
import Services.ExpanderInfo;
import Services.SdmServer;

import Utils.ContextTree;
import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class defines the tree of environmental elements of an expander.
 * The first node is the overall status, followed by one node per element
 * type, each holding the elements of that type.
 */
public class EnvironmentalsTree extends ContextTree
{
    private DefaultTreeModel model;
    private EnvironmentalStatusTreeRenderer renderer;
    private EnvironmentalOverallTreeNode root;
    
	private static final long serialVersionUID = 4879131284081548141L;
	/**
	 * Holds every node in display row order. It is filled during alignment, while all rows are
	 * expanded.
	 */
	protected Vector<EnvironmentalTreeNode> nodes;
	protected EnvironmentalsTree envTree;
	protected ExpanderInfo expanderInfo;
	protected SdmServer sdmServer;

	/**
	 * ot is the tree being replaced, or null on the first build. It is passed only to the overall
	 * and type nodes, not to the element nodes. f.EnvironmentalsDbase must be non-null because it
	 * is read straight away.
	 */
	public EnvironmentalsTree(EnvironmentalsTree ot, SdmServer server, ExpanderInfo f)
    {
        model = null;
        renderer = null;
        root = null;
        envTree = this;
        sdmServer = server;
        expanderInfo = f;
        EnvironmentalsDatabase ed = f.EnvironmentalsDbase;
        nodes = new Vector<EnvironmentalTreeNode>();

        renderer = new EnvironmentalStatusTreeRenderer();
        Border b = BorderFactory.createEmptyBorder(2, 2, 2, 2);
        renderer.setBorder(b);

        root = new EnvironmentalOverallTreeNode(ot, ed.OverallStatus);

        // Add nodes to the tree that correspond to the environmental types.
        for (int i = 0; i < ed.ElementTypeInfo.length; i++)
        {
            // Add an environmental type from the component list.
            EnvironmentalsDatabase.EnvironmentalsTypeInfo ts = ed.ElementTypeInfo[i];
            // A type with no elements gets no node, so with no elements at all the tree is just
            // the root.
            if (ts.Elements.size() > 0)
            {
                
                EnvironmentalTypeTreeNode tn = new EnvironmentalTypeTreeNode(ot, ts);
                root.add(tn);
                
                // Add environmentals of that type from the element list.
                for (int j = 0; j < ts.Elements.size(); j++)
                {
                    SdmGetEnvironmentalsDescriptor sdmEnvs = ts.Elements.get(j);

                    // Element nodes get their type's info as well as their own descriptor.
                    EnvironmentalElementTreeNode en = new EnvironmentalElementTreeNode(ts, sdmEnvs);
                    tn.add(en);
                }
            }
        }

        model = new DefaultTreeModel(root);
        SetModel(model);
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        // Expand all nodes. This will create the node label JPanels
        // and their sub-components (at least initially unseen) so they
        // may be examined to determine the tree rendering width.
        EnvironmentalTreeNode n = root;
        // Starting at MIN_VALUE lets the first measured row always set the maximum.
        int maxValueWidth = Integer.MIN_VALUE;

        for (int i = 0; i < getRowCount(); i++)
        {
            // Expanding row i inserts its children just after it and raises getRowCount, so the
            // loop reaches every node. The loop assumes row i and node n are the same node, which
            // holds only while expansion order matches getNextNode order.
            expandRow(i);
            Rectangle r = getRowBounds(i);
            // The row's indent is added to the label width, so the maximum is a right edge and not
            // a width. For example, a row at x 20 with a 150-pixel label gives 170.
            int w = r.x + n.SetNodeLabelWidth(this);
            if (w > maxValueWidth)
            {
                maxValueWidth = w;
            }
            n = (EnvironmentalTreeNode) n.getNextNode();
        }

        // Align every node label to the widest one.
        n = root;
        for (int i = 0; i < getRowCount(); i++)
        {
            Rectangle r = getRowBounds(i);
            // Each node gets its own indent together with the shared maximum, so nodes at
            // different depths are all aimed at the same right edge.
            n.SetSpaceWidth(r.x, maxValueWidth);
            nodes.add(n);
            n = (EnvironmentalTreeNode) n.getNextNode();
        }
        
        addMouseListener(new MouseAdapter() 
            {
                @Override
                public void mousePressed(MouseEvent e) 
                {
                    // Presses outside any row are ignored.
                    int selRow = getRowForLocation(e.getX(), e.getY());
                    if (selRow < 0)
                    {
                        return;
                    }
                    
                    Rectangle r = getRowBounds(selRow);
                    // x is measured from the row's left edge so it can be compared with the
                    // threshold label's x inside the node's label.
                    int x = e.getX() - r.x;
                    JTree tree = (JTree)e.getSource();
                    TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());
                    if (selPath != null)
                    {
                        EnvironmentalTreeNode selNode = (EnvironmentalTreeNode) selPath.getLastPathComponent();
                        // A click on the threshold label opens the threshold dialog.
                        if (selNode.nodeThresholdValid && x >= selNode.nodeThreshholdLabel.getBounds().x)
                        {
                            EnvironmentalThresholdDialog d = null;
                            try
                            {
                                String commonMsg = null;
                                // Only types 4 and 11 get their own note. Any other type,
                                // including ones not listed, falls through to the voltage note.
                                if(selNode.getElementType() == 4) // temperature element
                                {
                                    commonMsg = 
                                        Resource.getString("THRESHOLD_TEMPERATURE_NOTE_LABEL","<html>- Enter values in incremental order from low critical to high critical<br>- Enter values in range of -19&deg;C to 235&deg;C<br>- Device might reject one or more user given values depending on the range<br> &nbsp; device support. Please refer to device user guide or check with the<br> &nbsp; manufacturer for the supported range on this device.<br>- Rescan button will get currently set threshold values from the device.</html>");
                                }
                                else if(selNode.getElementType() == 11) // UPS element
                                {
                                    commonMsg = 
                                        Resource.getString("THRESHOLD_UPS_NOTE_LABEL","<html>- Enter High Critical value greater than High Warning<br>- Enter values in range of 1min to 256min<br>- Device might reject one or more user given values depending on the range<br> &nbsp; device support. Please refer to device user guide or check with the<br> &nbsp; manufacturer for the supported range on this device.<br>- Rescan button will get currently set threshold values from the device.</html>");
                                }
                                else // all other elements processed as voltage elements
                                {
                                    commonMsg = 
                                        Resource.getString("THRESHOLD_VOLTAGE_NOTE_LABEL", "<html>- Enter High Critical value greater than High Warning<br>- Enter Low Critical value greater than Low Warning<br>- Enter values in range of 0% to 100%. Allowed decimal value is .5<br>- Device might reject one or more user given values depending on the range<br> &nbsp; device support. Please refer to device user guide or check with the<br> &nbsp; manufacturer for the supported range on this device.<br>- Rescan button will get currently set threshold values from the device.</html>");
                                }
                                
                                // The dialog receives the clicked node and the chosen note text,
                                // along with the server and expander this tree was built for.
                                d = new EnvironmentalThresholdDialog(sdmServer, expanderInfo, selNode, commonMsg);
                            }
                            catch(Exception ex)
                            {
                                // Any failure while opening the dialog is reported with its type
                                // instead of propagating into the event thread.
                                new CustomMsgBox(String.format(Resource.getString("UNHANDLED_EXCEPTION", 
                                        "Exception of type %1$s occured"), ex.getClass().getName()));
                                if (d != null)
                                {
                                    d.closeThisDialog();
                                }
                            }
                            finally
                            {
                                d = null;
                            }
                        }
                    }
                }
            });

        addMouseMotionListener(new MouseMotionAdapter() 
            {
                @Override
                public void mouseMoved(MouseEvent e) 
                {
                    // Same hit test as the press handler, so the hand cursor and tooltip appear
                    // exactly where a press would open the dialog.
                    int selRow = getRowForLocation(e.getX(), e.getY());
                    if (selRow < 0)
                    {
                        return;
                    }
                    
                    Rectangle r = getRowBounds(selRow);
                    int x = e.getX() - r.x;
                    JTree tree = (JTree)e.getSource();
                    TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());
                    int cursor = Cursor.DEFAULT_CURSOR;
                    if (selPath != null)
                    {
                        EnvironmentalTreeNode selNode = (EnvironmentalTreeNode) selPath.getLastPathComponent();
                        if (selNode.nodeThresholdValid && x >= selNode.nodeThreshholdLabel.getBounds().x)
                        {
                            cursor = Cursor.HAND_CURSOR;
                            selNode.nodeLabelPanel.setToolTipText(Resource.getString("DISPLAY_THRESHOLD_TOOLTIP", "Display threshold settings"));
                        }
                        else
                        {
                            // Clears the tooltip when the pointer is on the row but left of the
                            // threshold label, or when the node has no valid threshold.
                            selNode.nodeLabelPanel.setToolTipText("");
                        }
                    }
                    // Rows without a threshold hit fall back to the default cursor.
                    tree.setCursor(new java.awt.Cursor(cursor));
                }
            });

        // The renderer is installed only after every node's label has been sized and aligned.
        setCellRenderer(renderer);

        // Collapse every row below the root.
        for (int i = 1; i < getRowCount(); i++)
        {
            // Row 0, the root, is skipped so its children stay visible. Collapsing a row hides its
            // children and shrinks the row count, so the next index lands on the next type row.
            // For example, with the root, type A with 3 elements and type B with 2, there are 8
            // rows. Collapsing row 1 leaves 5 rows, collapsing row 2 leaves 3, and the loop stops.
            collapseRow(i);
        }
    }
}
