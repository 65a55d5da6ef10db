/*
 * Builds and drives a Swing view of a SAS domain topology: a toolbar showing the domain's name,
 * completeness and status, with zoom, pan, reset, save and domain-management controls, above a
 * viewport holding a custom-painted drawing panel. setMainLayout must run first, since it stores
 * the adapter and builds the toolbar and main panel that tdiInitializeDrawing later fills. The
 * toolbar handlers dereference the drawing panel that tdiInitializeDrawing creates. Zooming
 * changes shared static sizes in TopologyDrawingOptions, then the panel is cleared, rebuilt by
 * TopologyTreeDrawing and resized, and the last selected device's path highlight is reapplied. The
 * static x and y fields keep the last scroll target, so a redraw after the first one scrolls back
 * to it.
 */
package Topology;

import Dialogs.GraphicalViewDialog;
import Dialogs.PropertyPanelChangeInterface;
import Dialogs.SasDomainPropertiesDialog;
import Dialogs.SdmGui;

import Services.DomainInfo;
import Services.EnvironmentalsDatabase;
import Services.SdmServer;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.Resource;
import Utils.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map.Entry;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.SwingConstants;

/**
 * One instance owns one drawing panel and one toolbar, but the scroll fields x and y are static,
 * so every instance shares them.
 */
public class DrawTopology {

	/**
	 * Builds the device components onto the drawing panel, reports the size they need, and paints
	 * the rest of the drawing from paintComponent; one helper is reused for every rebuild.
	 */
	final TopologyTreeDrawing drawingHelper = new TopologyTreeDrawing();
	/**
	 * Last mouse position seen on the drawing panel, updated on press, release and each drag
	 * event, so the next drag event measures its direction from it.
	 */
	int lastOffsetX, lastOffsetY;
	JPanel pnlDrawPane = null;
	JPanel mainPanel = null;
	JPanel DomainPanel = null;
	JToolBar toolBar = null;
	private TopologyAdapter m_adapter = null;
	/**
	 * Set by any drag event and cleared on press, so a release that ends a drag is not treated as
	 * a click on empty space.
	 */
	private boolean isDragged = false;
	/**
	 * Last scroll target in panel coordinates. It is static, so it survives the panel being
	 * rebuilt. It is reset to 0 on a fresh launch or by the reset button.
	 */
	static int x = 0;
	static int y = 0;
	/**
	 * Stores the adapter and builds the toolbar, with the domain panel first and the icon buttons
	 * after it. The adapter must have a selected domain, because its name, limit flag and status
	 * are read at once. No drawing panel is created here, so the handlers attached below work only
	 * once tdiInitializeDrawing has run.
	 */
	public void setMainLayout(TopologyAdapter adapter,final PropertyPanelChangeInterface changeIntf) {
		
		DomainInfo selectedDomain = adapter.dBases.getSelectedDomainInfo();
		final SdmServer sdmServer =  adapter.dBases.getSdmServer();
		// Captured as final locals so the anonymous click handler can use them; the dialog always
		// shows the domain that was selected when this layout was built.
		final DomainInfo domainInfo = selectedDomain;
		m_adapter = adapter;
		
		mainPanel = new JPanel(new BorderLayout(0,0));
		toolBar = new JToolBar();
		toolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
		toolBar.setBorder(BorderFactory.createEtchedBorder());
		toolBar.setBorderPainted(true);
		toolBar.setFloatable(false);
		
		// Each tool is a plain JLabel with an icon, made clickable by the mouse listeners attached
		// below; Resource is given a key plus a default for every icon and tooltip.
		JLabel zoomIn = new JLabel(Resource.getImage("ZOOM_IN_ICON", "zoomin.GIF"), SwingConstants.LEFT);
		zoomIn.setOpaque(false);
		zoomIn.setToolTipText(Resource.getString("ZOOM_IN","Zoom In"));
		
		JLabel zoomOut = new JLabel(Resource.getImage("ZOOM_OUT_ICON", "zoomout.GIF"), SwingConstants.LEFT);
		zoomIn.setOpaque(false);
		zoomOut.setToolTipText(Resource.getString("ZOOM_OUT","Zoom Out"));
		
		JLabel moveRight = new JLabel(Resource.getImage("MOVE_RIGHT_ICON", "move_right.GIF"), SwingConstants.LEFT);
		moveRight.setToolTipText(Resource.getString("MOVE_RIGHT","Move Right"));
		
		JLabel moveLeft = new JLabel(Resource.getImage("MOVE_LEFT_ICON", "move_left.GIF"), SwingConstants.LEFT);
		moveLeft.setToolTipText(Resource.getString("MOVE_LEFT","Move Left"));
		
		JLabel moveUp = new JLabel(Resource.getImage("MOVE_UP_ICON", "move_up.GIF"), SwingConstants.LEFT);
		moveUp.setToolTipText(Resource.getString("MOVE_UP","Move Up"));
		
		JLabel moveDown = new JLabel(Resource.getImage("MOVE_DOWN_ICON", "move_down.GIF"), SwingConstants.LEFT);
		moveDown.setToolTipText(Resource.getString("MOVE_DOWN","Move Down"));
		
		JLabel reset = new JLabel(Resource.getImage("RESET_ICON", "refresh.jpeg"), SwingConstants.LEFT);
		reset.setToolTipText(Resource.getString("RESET","Reset"));
		
		JLabel save = new JLabel(Resource.getImage("SAVE_ICON", "save.jpeg"), SwingConstants.LEFT);
		save.setToolTipText(Resource.getString("SAVE","Save"));
		
		JLabel domainmgmt = new JLabel(Resource.getImage("DOMAIN_MANAGEMENT_ICON", "domainMng.gif"), SwingConstants.LEFT);
		domainmgmt.setToolTipText(Resource.getString("DOMAIN_MANAGEMENT","Domain Management"));
		
		// The hand cursor over the whole icon strip shows that the labels act as buttons.
		JPanel iconsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		iconsPanel.setBackground(toolBar.getBackground());
		iconsPanel.setOpaque(false);
		iconsPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
		iconsPanel.add(zoomIn);
		iconsPanel.add(zoomOut);
		iconsPanel.add(moveRight);
		iconsPanel.add(moveLeft);
		iconsPanel.add(moveUp);
		iconsPanel.add(moveDown);
		iconsPanel.add(reset);
		iconsPanel.add(save);
		iconsPanel.add(domainmgmt);		
		
		DomainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		DomainPanel.setBackground(toolBar.getBackground());
		DomainPanel.setOpaque(false);
		// The domain name is held as a byte array and converted to a string for display.
		DomainPanel.add(new JLabel(StringUtils.ByteArrayToString(selectedDomain.Name)+" - "));
		JLabel domainIcon = null;
		// LimitCheck true selects the incomplete-domain text and the struck-out cloud icon;
		// otherwise the plain domain text and cloud icon are shown.
		if( selectedDomain.LimitCheck == true )
		{
			DomainPanel.add(new JLabel(Resource.getString("SAS_DOMAIN_INCOMPLETE","SAS Domain (Incomplete)")));
			domainIcon = new JLabel(Resource.getImage("SAS_DOMAIN_INCOMPLETE_ICON", "cloud_strikeout.gif"), SwingConstants.LEFT);
			domainIcon.setOpaque(false);
			DomainPanel.add(domainIcon);
		}
		else
		{
			DomainPanel.add(new JLabel(Resource.getString("SAS_DOMAIN","SAS Domain")));
			domainIcon = new JLabel(Resource.getImage("SAS_DOMAIN_ICON", "cloud.gif"), SwingConstants.LEFT);
			domainIcon.setOpaque(false);
			DomainPanel.add(domainIcon);
		}
		JLabel statusLabel = null;
		JLabel statusLabelText = null;
		JLabel statusIcon = new JLabel(Resource.getString("DOMAIN_STATUS_LABEL","Domain Status:"));
		// GetElementStatusCode reduces the raw domain status to a small code: 1 shows Optimal, 2
		// and 4 both show Failed, 3 shows Warning, and any other value shows Unknown with the
		// disabled icon.
		switch (  EnvironmentalsDatabase.StatusCode.GetElementStatusCode(selectedDomain.Status))
		{
			case 1:  
				statusLabel = new JLabel(Resource.getImage("STATUS_OPTIMAL_IMAGE", "status_optimal.gif"));
				statusLabelText = new JLabel(Resource.getString("STATUS_OPTIMAL_LABEL","Optimal"));
		 		break;
			case 2:
				statusLabel = new JLabel(Resource.getImage("STATUS_FAILED_IMAGE", "status_failed.gif"));
				statusLabelText = new JLabel(Resource.getString("STATUS_FAILED_LABEL","Failed"));
				break;
			case 3: 
				statusLabel = new JLabel(Resource.getImage("STATUS_WARNING_IMAGE", "status_warning.gif"));
				statusLabelText = new JLabel(Resource.getString("STATUS_WARNING_LABEL","Warning"));
		  		break;
			case 4:
				statusLabel = new JLabel(Resource.getImage("STATUS_FAILED_IMAGE", "status_failed.gif"));
				statusLabelText = new JLabel(Resource.getString("STATUS_FAILED_LABEL","Failed"));
				break;
			default:  
				statusLabel = new JLabel(Resource.getImage("STATUS_UNKNOWN_IMAGE", "status_disabled.gif"));
				statusLabelText = new JLabel(Resource.getString("STATUS_UNKNOWN_LABEL","Unknown"));
			 	break;
		}
		statusLabelText.setOpaque(false);
		statusIcon.setOpaque(false);
		statusLabel.setOpaque(false);
		DomainPanel.add(statusIcon);
		DomainPanel.add(statusLabel);
		DomainPanel.add(statusLabelText);
		DomainPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
		// A click anywhere on the domain panel opens its properties dialog.
		DomainPanel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me)
			{
				new SasDomainPropertiesDialog(sdmServer,domainInfo);
			}
		});
		
		// One zoom step grows every shared size in TopologyDrawingOptions by a fixed amount. For
		// example, componentWidth rises by 10 and labelWidth by 8, so three clicks widen each
		// component by 30 pixels. The sizes are static, so every drawing that reads them is
		// affected.
		zoomIn.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				TopologyDrawingOptions.componentWidth = TopologyDrawingOptions.componentWidth + 10;
				TopologyDrawingOptions.componentHeight = TopologyDrawingOptions.componentHeight + 2;; 
				TopologyDrawingOptions.endDeviceWidth = TopologyDrawingOptions.endDeviceWidth + 2; 
				TopologyDrawingOptions.phyFontSize = TopologyDrawingOptions.phyFontSize + (float) 0.5; 
				TopologyDrawingOptions.draw_mode_normal = TopologyDrawingOptions.draw_mode_normal + 4; 
				TopologyDrawingOptions.labelWidth = TopologyDrawingOptions.labelWidth + 8; 
				TopologyDrawingOptions.labelHeight = TopologyDrawingOptions.labelHeight + 1;
				TopologyDrawingOptions.iconWidth = TopologyDrawingOptions.iconWidth + 2; 
				TopologyDrawingOptions.iconHeight = TopologyDrawingOptions.iconHeight + 2; 
				TopologyDrawingOptions.fontSize = TopologyDrawingOptions.fontSize + 0.2;
				TopologyDrawingOptions.imgWidth = TopologyDrawingOptions.imgWidth + 1;
				TopologyDrawingOptions.imgHeight = TopologyDrawingOptions.imgHeight + 1;
				// The panel is cleared and rebuilt at the new sizes. Preferred size and actual
				// size are both set from the helper so the viewport sees the new extent at once.
				// setColorForSelectedDevice comes last so the path highlight lands on the device
				// panels of the rebuilt drawing.
				pnlDrawPane.removeAll();
				pnlDrawPane.setBorder(BorderFactory.createLineBorder(Color.BLACK));
				drawingHelper.dhiInitDrawings(pnlDrawPane,m_adapter);
				pnlDrawPane.setPreferredSize(drawingHelper.dhiGetPreferredSize());
				pnlDrawPane.setSize(drawingHelper.dhiGetPreferredSize());
				pnlDrawPane.repaint();
				pnlDrawPane.validate();
				setColorForSelectedDevice();
			}
		});
		
		// Subtracts exactly the steps that zoom in adds, so one click of each returns to the
		// earlier sizes, apart from rounding in the floating-point font sizes.
		zoomOut.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				TopologyDrawingOptions.componentWidth = TopologyDrawingOptions.componentWidth - 10;
				TopologyDrawingOptions.componentHeight = TopologyDrawingOptions.componentHeight - 2;; 
				TopologyDrawingOptions.endDeviceWidth = TopologyDrawingOptions.endDeviceWidth - 2; 
				TopologyDrawingOptions.phyFontSize = TopologyDrawingOptions.phyFontSize - (float) 0.5; 
				TopologyDrawingOptions.draw_mode_normal = TopologyDrawingOptions.draw_mode_normal - 4; 
				TopologyDrawingOptions.labelWidth = TopologyDrawingOptions.labelWidth - 8; 
				TopologyDrawingOptions.labelHeight = TopologyDrawingOptions.labelHeight - 1;
				TopologyDrawingOptions.iconWidth = TopologyDrawingOptions.iconWidth - 2; 
				TopologyDrawingOptions.iconHeight = TopologyDrawingOptions.iconHeight - 2; 
				TopologyDrawingOptions.fontSize = TopologyDrawingOptions.fontSize - 0.2;
				TopologyDrawingOptions.imgWidth = TopologyDrawingOptions.imgWidth - 1;
				TopologyDrawingOptions.imgHeight = TopologyDrawingOptions.imgHeight - 1;
				pnlDrawPane.removeAll();
				drawingHelper.dhiInitDrawings(pnlDrawPane,m_adapter);
				pnlDrawPane.setBorder(BorderFactory.createLineBorder(Color.BLACK));
				pnlDrawPane.setPreferredSize(drawingHelper.dhiGetPreferredSize());
				pnlDrawPane.setSize(drawingHelper.dhiGetPreferredSize());
				pnlDrawPane.repaint();
				pnlDrawPane.validate();
				setColorForSelectedDevice();
			}
		});
		
		// Scrolls the visible area 30 pixels toward the left edge, stopping at 0. A visible x of
		// 45 gives a target of 15, and a visible x of 20 gives 0. Nothing happens when the view
		// already starts at 0.
		moveRight.addMouseListener(new MouseAdapter() {
			@SuppressWarnings("deprecation")
			public void mouseClicked(MouseEvent e) {
				Rectangle r = new Rectangle();
				// computeVisibleRect fills r with the part of the panel the viewport currently
				// shows, in panel coordinates.
				pnlDrawPane.computeVisibleRect(r);
				if(r.x > 0)
				{
					x = r.x < 30 ? 0 : r.x - 30; 
					// A 1x1 rectangle at the target makes the viewport scroll just far enough to
					// bring that point into view.
					pnlDrawPane.scrollRectToVisible(new Rectangle(x,r.y,1,1));
				}
			}
		});
		
		// Scrolls downward: the target is 30 pixels below the bottom of the visible area, clamped
		// to the panel height. A visible y of 100 with height 400 on a 1000-high panel gives 530.
		// Nothing happens once the bottom edge is shown.
		moveUp.addMouseListener(new MouseAdapter() {
			@SuppressWarnings("deprecation")
			public void mouseClicked(MouseEvent e) {
				Rectangle r = new Rectangle();
				pnlDrawPane.computeVisibleRect(r);
				int val = r.height + r.y;
				if(val < pnlDrawPane.getHeight())
				{
					y = val + 30; 
					if( y > pnlDrawPane.getHeight())
						y = pnlDrawPane.getHeight();
					pnlDrawPane.scrollRectToVisible(new Rectangle(r.x,y,1,1));
				}	
			}
		});
		
		// Scrolls 30 pixels toward the top, stopping at 0, and does nothing when the view is
		// already at the top.
		moveDown.addMouseListener(new MouseAdapter() {
			@SuppressWarnings("deprecation")
			public void mouseClicked(MouseEvent e) {
				Rectangle r = new Rectangle();
				pnlDrawPane.computeVisibleRect(r);
				if(r.y > 0)
				{	
					y = r.y < 30 ? 0 : r.y - 30; 
					pnlDrawPane.scrollRectToVisible(new Rectangle(r.x,y,1,1));
				}
			}
		});
		
		// Scrolls rightward: the target is 30 pixels past the right edge of the visible area,
		// clamped to the panel width. Nothing happens once the right edge is shown.
		moveLeft.addMouseListener(new MouseAdapter() {
			@SuppressWarnings("deprecation")
			public void mouseClicked(MouseEvent e) {
				Rectangle r = new Rectangle();
				pnlDrawPane.computeVisibleRect(r);
				int val = r.width + r.x;
				if( val < pnlDrawPane.getWidth())
				{
					 x = val + 30; 
					if( x > pnlDrawPane.getWidth())
						x = pnlDrawPane.getWidth();
					pnlDrawPane.scrollRectToVisible(new Rectangle(x,r.y,1,1));
				}
			}
		});
		
		// Restores the default sizes, rebuilds the drawing, clears the shared x and y, and scrolls
		// back to the top-left corner.
		reset.addMouseListener(new MouseAdapter() {
			@SuppressWarnings("deprecation")
			public void mouseClicked(MouseEvent e) 
			{
				TopologyDrawingOptions.resetValues();
				pnlDrawPane.removeAll();
				drawingHelper.dhiInitDrawings(pnlDrawPane,m_adapter);
				pnlDrawPane.setBorder(BorderFactory.createLineBorder(Color.BLACK));
				pnlDrawPane.setPreferredSize(drawingHelper.dhiGetPreferredSize());
				pnlDrawPane.setSize(drawingHelper.dhiGetPreferredSize());
				pnlDrawPane.repaint();
				pnlDrawPane.validate();
				setColorForSelectedDevice();
				x = 0;
				y = 0;
				pnlDrawPane.scrollRectToVisible(new Rectangle(x,y,1,1));
			}
		});
		saveLabel: {
			save.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) 
				{
					save();
				}
			});
		}
		{
			domainmgmt.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) 
				{
					// changeIntf must be a GraphicalViewDialog or this cast throws; the dialog is
					// told to open its device tab and is then closed.
					GraphicalViewDialog gvd =(GraphicalViewDialog)changeIntf;
					gvd.setLaunchDeviceTab(true);
					gvd.CloseDialog();
				}
			});
		}		
		toolBar.add(DomainPanel);
		toolBar.add(iconsPanel);
	}
	
	/**
	 * Creates a new drawing panel and places it, with the toolbar, in the main panel. On a fresh
	 * launch the sizes and scroll target are reset and the fresh-launch flag is cleared. On later
	 * calls the view scrolls back to the stored x and y, and the selected device's path is
	 * highlighted again.
	 */
	public void tdiInitializeDrawing()
	{
		// Any earlier panel is emptied and dropped; the listeners below are attached to the new
		// one.
		if(pnlDrawPane != null)
		{
			pnlDrawPane.removeAll();
			pnlDrawPane = null;
		}
		if( m_adapter.isFreshLaunch )
		{
			TopologyDrawingOptions.resetValues();
			x = 0;
			y = 0;
		}
		 pnlDrawPane = new JPanel() {
			 // The helper draws after super.paintComponent fills the background, so its drawing
			 // lies on top of the background colour.
			 protected void paintComponent(Graphics g) {
		          super.paintComponent(g);
		          Graphics2D g2d = (Graphics2D)g;
		          drawingHelper.dhiCompleteDrawing(g2d);
		        }
		};
		
		pnlDrawPane.setBackground(Utils.ColorHash.getColor("LIGHT_BACKGROUND"));
		pnlDrawPane.setOpaque(true);
		// With no layout manager, child components keep whatever bounds they are given.
		pnlDrawPane.setLayout(null);
		
		pnlDrawPane.addMouseListener(new MouseAdapter()	{ 
			// A press only records the position and clears the drag flag; the click action happens
			// on release.
			public void mousePressed(MouseEvent e) {
				isDragged = false;
				checkForPopuptriggered(e,true);
			}
			 public void mouseReleased(MouseEvent e) {
				 checkForPopuptriggered(e,false);
			 }			
			// Acts only on a release with no drag since the press. Every device panel is set back
			// to white, or to the inside-zpsds colour for devices in getDevicesInsideZpsds.
			// lastSelectedDevice is then set to 0, which setColorForSelectedDevice later looks up
			// in compDevices.
			private void checkForPopuptriggered(MouseEvent e, boolean ispressed) {
				lastOffsetX = e.getX();
				lastOffsetY = e.getY();
				if ( isDragged || ispressed) {
					return;
				}
				Iterator<Entry<Long, ComponentDevice>> iter = m_adapter.compDevices.entrySet().iterator();
				while(iter.hasNext())
				{
					Entry<Long, ComponentDevice> m = iter.next();
					ComponentDevice cd = m.getValue();
					Color col = Color.white;
					if(m_adapter.getDevicesInsideZpsds().contains(cd.m_Device.SasAddress))
						col = TopologyConstants.deviceInsideZpsds;
					cd.pnlDetails.setBackground(col);
				}
				m_adapter.lastSelectedDevice = 0L;
			}						
		});
		
		pnlDrawPane.addMouseMotionListener(new MouseAdapter() {
			 // Each drag event scrolls one fixed step in the direction of motion, whatever the
			 // size of the delta. The step is a fiftieth of the panel width, e.g. 20 pixels on a
			 // 1000-wide panel, and the same step is used vertically. Dragging right or down
			 // scrolls toward the right or bottom edge, and dragging left or up toward the left or
			 // top, each clamped to the panel.
			 public void mouseDragged(final MouseEvent e) { 
				 	isDragged = true;
                    int xDelta = e.getX() - lastOffsetX;
                    int yDelta = e.getY() - lastOffsetY;
                    // Moving the stored offset to the current point makes the next event's delta
                    // relative to this event.
                    lastOffsetY += yDelta;
                    lastOffsetX += xDelta;
    				Rectangle r = new Rectangle();
    				pnlDrawPane.computeVisibleRect(r);
					int move = pnlDrawPane.getWidth() / 50;
                    if( xDelta > 0)
                    {
						int val = r.width + r.x;
						if( val < pnlDrawPane.getWidth())
						{
							 x = val + move; 
							if( x > pnlDrawPane.getWidth())
								x = pnlDrawPane.getWidth();
							pnlDrawPane.scrollRectToVisible(new Rectangle(x,r.y,1,1));
						}
                    }
                    if( xDelta < 0 && r.x > 0)
                    {
						x = r.x < move ? 0 : r.x - move; 
						pnlDrawPane.scrollRectToVisible(new Rectangle(x,r.y,1,1));
                    }
                    if( yDelta < 0 && r.y > 0)
                    {
						y = r.y < move ? 0 : r.y - move; 
						pnlDrawPane.scrollRectToVisible(new Rectangle(r.x,y,1,1));
                    }
                    if( yDelta > 0)
                    {
						int val = r.height + r.y;
						if(val < pnlDrawPane.getHeight())
						{
							y = val + move; 
							if( y > pnlDrawPane.getHeight())
								y = pnlDrawPane.getHeight();
							pnlDrawPane.scrollRectToVisible(new Rectangle(r.x,y,1,1));
						}	
                    }
            }
			});
		
		pnlDrawPane.addMouseWheelListener(new MouseWheelListener() {
			 // Wheel zoom applies the same steps as the zoom buttons, then rebuilds the panel in
			 // the same order they do.
			 public void mouseWheelMoved(final MouseWheelEvent e) { 
				 if( e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL ) {
                	// A positive rotation zooms in and a negative rotation zooms out. A zero
                	// rotation changes nothing. Block scrolls are ignored.
                	if(e.getWheelRotation() > 0)
                	{
                		TopologyDrawingOptions.componentWidth = TopologyDrawingOptions.componentWidth + 10;
        				TopologyDrawingOptions.componentHeight = TopologyDrawingOptions.componentHeight + 2;; 
        				TopologyDrawingOptions.endDeviceWidth = TopologyDrawingOptions.endDeviceWidth + 2; 
        				TopologyDrawingOptions.phyFontSize = TopologyDrawingOptions.phyFontSize + (float) 0.5; 
        				TopologyDrawingOptions.draw_mode_normal = TopologyDrawingOptions.draw_mode_normal + 4; 
        				TopologyDrawingOptions.labelWidth = TopologyDrawingOptions.labelWidth + 8; 
        				TopologyDrawingOptions.labelHeight = TopologyDrawingOptions.labelHeight + 1;
        				TopologyDrawingOptions.iconWidth = TopologyDrawingOptions.iconWidth + 2; 
        				TopologyDrawingOptions.iconHeight = TopologyDrawingOptions.iconHeight + 2; 
        				TopologyDrawingOptions.fontSize = TopologyDrawingOptions.fontSize + 0.2;
        				TopologyDrawingOptions.imgWidth = TopologyDrawingOptions.imgWidth + 1;
        				TopologyDrawingOptions.imgHeight = TopologyDrawingOptions.imgHeight + 1;
                	}
                	else if(e.getWheelRotation() < 0)
                	{
                		TopologyDrawingOptions.componentWidth = TopologyDrawingOptions.componentWidth - 10;
        				TopologyDrawingOptions.componentHeight = TopologyDrawingOptions.componentHeight - 2;; 
        				TopologyDrawingOptions.endDeviceWidth = TopologyDrawingOptions.endDeviceWidth - 2; 
        				TopologyDrawingOptions.phyFontSize = TopologyDrawingOptions.phyFontSize - (float) 0.5; 
        				TopologyDrawingOptions.draw_mode_normal = TopologyDrawingOptions.draw_mode_normal - 4; 
        				TopologyDrawingOptions.labelWidth = TopologyDrawingOptions.labelWidth - 8; 
        				TopologyDrawingOptions.labelHeight = TopologyDrawingOptions.labelHeight - 1;
        				TopologyDrawingOptions.iconWidth = TopologyDrawingOptions.iconWidth - 2; 
        				TopologyDrawingOptions.iconHeight = TopologyDrawingOptions.iconHeight - 2; 
        				TopologyDrawingOptions.fontSize = TopologyDrawingOptions.fontSize - 0.2;
        				TopologyDrawingOptions.imgWidth = TopologyDrawingOptions.imgWidth - 1;
        				TopologyDrawingOptions.imgHeight = TopologyDrawingOptions.imgHeight - 1;
                	}
                	pnlDrawPane.removeAll();
    				drawingHelper.dhiInitDrawings(pnlDrawPane,m_adapter);
    				pnlDrawPane.setBorder(BorderFactory.createLineBorder(Color.BLACK));
    				pnlDrawPane.setPreferredSize(drawingHelper.dhiGetPreferredSize());
    				pnlDrawPane.setSize(drawingHelper.dhiGetPreferredSize());
    				pnlDrawPane.repaint();
    				pnlDrawPane.validate();
    				setColorForSelectedDevice();
                }
            }
		});
		
		// The first build; the preferred size from the helper tells the viewport how far it can
		// scroll.
		drawingHelper.dhiInitDrawings(pnlDrawPane,m_adapter);
		
		pnlDrawPane.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		pnlDrawPane.setPreferredSize(drawingHelper.dhiGetPreferredSize());
		pnlDrawPane.setSize(drawingHelper.dhiGetPreferredSize());
		pnlDrawPane.setDoubleBuffered(true);
		pnlDrawPane.repaint();
		pnlDrawPane.validate();
		pnlDrawPane.setAutoscrolls(true);
		
		// A bare JViewport has no scroll bars; the scrolling in this class is done through
		// scrollRectToVisible calls from the arrows, dragging and reset.
		JViewport viewport = new JViewport();
		viewport.setView(pnlDrawPane);
		mainPanel.add(toolBar,BorderLayout.NORTH);
		mainPanel.add(viewport, BorderLayout.CENTER);	
		// The flag is cleared after the first build so later rebuilds keep the scroll position and
		// the selection highlight.
		if( m_adapter.isFreshLaunch )
			m_adapter.isFreshLaunch = false;
		else
		{
			pnlDrawPane.scrollRectToVisible(new Rectangle(x,y,1,1));
			setColorForSelectedDevice();
		}
	}
	
	/**
	 * Highlights the path of the last selected device, and changes nothing if compDevices has no
	 * component for it. If its address is a key in getInitEdPath, every device in that set, and
	 * the device itself, gets the colour from getPathColor. Otherwise, if the address is a key in
	 * getEndDeviceInitPathMap, the same is done with getEdPathColor. The first map is checked
	 * first, so a device in both takes the first colour.
	 */
	private void setColorForSelectedDevice()
	{
		ComponentDevice cd = m_adapter.compDevices.get(m_adapter.lastSelectedDevice);
		if( cd == null)
			return;
		HashMap<Long,HashSet<Long>> complete = m_adapter.getInitEdPath();
		HashMap<Long,HashSet<Long>> ed = m_adapter.getEndDeviceInitPathMap();
		if(complete.containsKey(cd.m_Device.SasAddress))
		{
			Color col = m_adapter.getPathColor().get(cd.m_Device.SasAddress);
			HashSet<Long> devList = complete.get(cd.m_Device.SasAddress);
			Iterator<Long> it = devList.iterator();
			while(it.hasNext())
			{
				long sasAddress = it.next().longValue();
				ComponentDevice con = m_adapter.compDevices.get(sasAddress);
				con.pnlDetails.setBackground(null);
				con.pnlDetails.setBackground(col);
			}
			// The selected device is coloured only when its set is non-empty; an empty set leaves
			// it as it was.
			if(devList.size() != 0)
				cd.pnlDetails.setBackground(col);
		}
		else if(ed.containsKey(cd.m_Device.SasAddress))
		{
			Color col = m_adapter.getEdPathColor().get(cd.m_Device.SasAddress);
			HashSet<Long> devList = ed.get(cd.m_Device.SasAddress);
			Iterator<Long> it = devList.iterator();
			while(it.hasNext())
			{
				long sasAddress = it.next().longValue();
				ComponentDevice con = m_adapter.compDevices.get(sasAddress);
				con.pnlDetails.setBackground(col);
			}
			if(devList.size() != 0)
				cd.pnlDetails.setBackground(col);
		}
	}
	
	/**
	 * Renders the drawing panel, with its children and border, into an off-screen image of the
	 * panel's current size. Component.createImage returns null when the panel is not displayable,
	 * and that null is passed on to the caller.
	 */
	public Image getImageBuffer() {
        Image image = pnlDrawPane.createImage(pnlDrawPane.getSize().width, pnlDrawPane.getSize().height);
        int width = pnlDrawPane.getSize().width;
        int height = pnlDrawPane.getSize().height;
        
        if (image == null) return null;
    
        Graphics imageGraphics = image.getGraphics();
        // The background is filled first, so areas the panel does not paint come out in its
        // background colour.
        imageGraphics.setColor(pnlDrawPane.getBackground());
        imageGraphics.fillRect(0, 0, width, height);
        
        imageGraphics.setColor(pnlDrawPane.getForeground());
        imageGraphics.setFont(pnlDrawPane.getFont());
        pnlDrawPane.paint(imageGraphics);
        imageGraphics.dispose();
        return image;
    }
	
	public void update() {
		
	}
	
	/**
	 * Asks for a file with a chooser over the main screen and writes a snapshot of the panel to
	 * it; cancelling does nothing.
	 */
	public void save() {
		JFileChooser fc = new JFileChooser ();
		fc.setDialogTitle (Resource.getString("SAVE_TOPOLOGY_TITLE_LABEL","Select a file to save topology image") );				
		int returnVal = fc.showDialog( SdmGui.MainScreen, "Save" );
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String filename = fc.getSelectedFile().getPath();
			String name = fc.getSelectedFile().getName();
			String filetype="PNG"; // Default type
			// The extension is taken from the last dot in the file's own name. No dot means PNG
			// with ".png" appended to the path.
			int dot = name.lastIndexOf(".");
			if (dot == -1)  // Does not have extention name, add default
			{
				filename += ".png";
			}
			else
			{
				filetype = name.substring(dot+1);
				// The check is case-sensitive: a name such as topo.JPG gives JPG, which is
				// rejected with an error and nothing is written.
				if (filetype.equals("jpeg")|| filetype.equals("jpg")|| filetype.equals("gif")||
					filetype.equals("png")||filetype.equals("bmp"))
				{
					// Okey file type can be supported
				}
				else
				{
					new CustomMsgBox (Resource.getString("ERROR_EXPECTED_IMG_FILE","Excepted image file type"));
					return;
				}
			}
			Image img = getImageBuffer();
			if (img == null )
			{
				return;
			}
			// Copying into a TYPE_INT_RGB image gives ImageIO an opaque buffer. If no writer is
			// found for the type, write returns false, which is reported as a failure.
			BufferedImage bufimg = new BufferedImage(img.getWidth(null),img.getHeight(null),
				BufferedImage.TYPE_INT_RGB);
			Graphics2D g2d = (Graphics2D)bufimg.getGraphics();
			g2d.drawImage(img,0,0,null);
			try {
				if (!ImageIO.write(bufimg,filetype,new File(filename)))
					new CustomMsgBox (Resource.getString("ERROR_SAVE_IMG_FILE","Failed to save image file"));
			} catch (IOException e1) {
				// A write failure is printed and reported to the user in a dialog.
				e1.printStackTrace();
				new CustomMsgBox (Resource.getString("ERROR_SAVE_IMG_FILE","Failed to save image file"));
			}
		   
		}
	}
}
