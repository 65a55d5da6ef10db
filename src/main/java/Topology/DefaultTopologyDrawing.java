package Topology;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import javax.swing.JPanel;

/** This class is responsible about drawing SAS topologies on acustomer panel. */
public class DefaultTopologyDrawing
{
	/* Spacings per draw mode */
	protected final int SPACING_EXTENDED = 140;
	protected final int SPACING_NORMAL   = 80;
	protected final int SPACING_NARROW   = 40;

	/**
	 * Starting spacings only; dhSetDrawMode overwrites both before every layout.
	 */
	protected int SpacingLevel  = 200; // Columns
	protected int SpacingDevice = 150; // Rows

	// Our default component size in case we have none available yet
	protected final Dimension DEFAULT_COMPONENT_DIMENSION = new Dimension(250, 100);

	// Recent Device component Size
	protected Dimension ComponentSize = DEFAULT_COMPONENT_DIMENSION;

	// Our main topology repository reference to automatically discover the topology
	protected TopologyAdapter m_Adapter = null;

	// Internal Topology Bin to keep track of what has already been drawn
	protected TopologyAdapter m_MyBin = new TopologyAdapter();

	// Last Level Position for OnNeed Scrolling
	protected Point m_LastLevelPosition = new Point(10, 10);

	// Sets the current drawing mode e.g. NORMAL, EXTENDED, NARROW
	protected void dhSetDrawMode()
	{
		// Between x px between levels
		switch (TopologyDrawingOptions.DrawMode)
		{
			// Mode 1 gives the widest spacing and mode 3 a tighter one. Any other value uses 220
			// by 130.
			case 1:
				SpacingLevel = 280;
				SpacingDevice = 280;
				break;
			case 3:
				SpacingLevel = 160;
				SpacingDevice = 180;
				break;
			default:
				SpacingLevel = 220;
				SpacingDevice = 130;
				break;
		}
	}

	public Dimension dhiGetPreferredSize()
	{
		// Width adds the component width and a 50 px margin past the rightmost column; height is
		// the y where the layout pass ended.
		return new Dimension(m_LastLevelPosition.x + ComponentSize.width + 50, m_LastLevelPosition.y);
	}

	protected void dhiInitDrawings(JPanel parentComp, TopologyAdapter topo)
	{
		m_Adapter = topo;

		// Set mode depending on the requested options
		dhSetDrawMode();

		// Obtain ourselves the initiator ... its position will determine the layout of the entire diagram
		TopologyDevice Initiator = m_Adapter.taiGetInitiator();

		// Clean out our bin device list so that we can determine machting level hierarchies
		m_MyBin.taiRemoveAll();
		// m_MyBin is the visited set for each of the three passes (layout, components, lines) and
		// is emptied before each one; otherwise a later pass would find every device present and
		// draw nothing. The initiator is entered first so that no child's link leads back to it.
		m_MyBin.taiAddEntry(Initiator);

		// Step I: Decide position for the initiator
		Initiator.tdiSetDrawingPosition(new Point(50, 50));

		// Step II: Process all of the init attached device positions
		Point CurPoint = new Point((50 + SpacingLevel),(50 + SpacingDevice));

		// Example in the default mode: the first child starts at (270, 180), i.e. 50 plus one
		// level spacing and 50 plus one device spacing.
		m_LastLevelPosition.x = CurPoint.x;
		// y is reset here and set from the final CurPoint after the loop.
		m_LastLevelPosition.y = 0;

		for (int i = 0; i < Initiator.Phys.length; i++)
		{
			if(Initiator.Phys[i] == null || Initiator.Phys[i].AttachedDevice == null)
				continue;
			
			long DeviceSasAddress = Initiator.Phys[i].AttachedDevice.SasAddress;

			// If the element already exists in the panel ... we can move on
			if (m_MyBin.taiExists(DeviceSasAddress))
				continue;

			// Get device in question
			TopologyDevice TempDev = m_Adapter.taiGetDevice(DeviceSasAddress);

			// Sanity
			if (TempDev == null) 
				continue;

			// Device types 7, 5 and 4 are not descended into; they are only stacked in the current column
			if (TempDev.DeviceType == 7 || TempDev.DeviceType == 5 || TempDev.DeviceType == 4)
			{
				// Increment current device position based on level/device spacing
				TempDev.tdiSetDrawingPosition(CurPoint);
				// Types 7, 5 and 4 stay in the current column; only y advances for the next
				// sibling.
				CurPoint.y += (SpacingDevice);
				continue;
			}

			// Set positioning point of current attached device to current point
			TempDev.tdiSetDrawingPosition(CurPoint);

			// Increment current device position based on level/device spacing
			CurPoint.x += (SpacingLevel);
			// Each descending child starts one level to the right and one row below the previous
			// one.
			CurPoint.y += (SpacingDevice);

			// Step III: Call the device decide position function for further analysis as usual
			// NOTE NOTE NOTE: Need to make sure that CurPoint device position outside this function stays consistent
			CurPoint = dhDecidePositions(TempDev, CurPoint);

			// The returned X position will have completed the new positionX for the new level ...
			// so our X position must be adapted automatically
			CurPoint.x = TempDev.tdiGetDrawingPosition().x;
		}

		// Store last position
		m_LastLevelPosition.y = CurPoint.y;

		// Finalize
		m_MyBin.taiRemoveAll();

		// Now we can move in with our final drawing operations
		dhCompleteDrawing(parentComp, Initiator);
	}

	/**
	 * Positions dev's unvisited attached devices depth first and returns the point where the next
	 * sibling subtree should start. A device already in the bin, or of type 7, 5 or 4, returns
	 * CurPoint unchanged.
	 */
	protected Point dhDecidePositions(TopologyDevice dev, Point CurPoint)
	{
		// If this element already exists in the list, it has already been dealt with
		if (m_MyBin.taiExists(dev.SasAddress)) {
			return CurPoint;
		}

		// Add this element to our bin to avoid 2 level hierarchies later
		m_MyBin.taiAddEntry(dev);

		// For device types 7, 5 and 4 we do not increase the level position ...
		if (dev.DeviceType == 7 || dev.DeviceType == 5 || dev.DeviceType == 4) {
			return CurPoint;
		}

		// Works on a new Point so this level's increments never move the caller's CurPoint.
		Point DownpassingPoint = new Point();
		DownpassingPoint.x = CurPoint.x;
		DownpassingPoint.y = CurPoint.y;

		// Init attached devices positions
		for (int i = 0; i < dev.Phys.length; i++)
		{
			if(dev.Phys[i] == null || dev.Phys[i].AttachedDevice == null)
				continue;

			// Get the attached device's SAS address
			long ElementSasAddress = dev.Phys[i].AttachedDevice.SasAddress;

			// Get class object of this SAS address
			TopologyDevice TempDev = m_Adapter.taiGetDevice(ElementSasAddress);

			// Sanity
			if (TempDev == null) {
				continue;
			}

			// Prevent recursion
			// If the element already exists in the panel ... we can move on
			if (m_MyBin.taiExists(TempDev.SasAddress)) {
				continue;
			}

			TempDev.tdiSetDrawingPosition(DownpassingPoint);

			// Next level?
			DownpassingPoint.x += (SpacingLevel);
			DownpassingPoint.y += (SpacingDevice);

			// Tracks the rightmost column reached, which sets the preferred width.
			if (m_LastLevelPosition.x < DownpassingPoint.x) {
				m_LastLevelPosition.x = DownpassingPoint.x;
			}

			// Downpassing recursively
			DownpassingPoint = dhDecidePositions(TempDev, DownpassingPoint);

			// Downpassing X reset to the initial row where our function has started
			DownpassingPoint.x = TempDev.tdiGetDrawingPosition().x;
		}

		return DownpassingPoint;
	}

	/**
	 * Paints connection lines; does nothing before dhiInitDrawings has set the adapter.
	 */
	public void dhiCompleteDrawing(Graphics2D grp)
	{
		if (m_Adapter == null)
			return;

		// Obtain ourselves the initiator ... its position will determine the layout of the entire diagram
		TopologyDevice Initiator = m_Adapter.taiGetInitiator();

		// Just a little bit of aesthetics ... currently it is always red
		grp.setPaint(Color.RED);

		// These line should improve image quality
		Stroke s = new BasicStroke(1.2f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER);
		grp.setStroke(s);
		grp.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		grp.setFont(new Font("Tahoma", Font.PLAIN, 10));

		// Clean out our bin device list so that we can determine machting level hierarchies
		m_MyBin.taiRemoveAll();

		// Init attached devices positions
		dhDrawLines(grp, Initiator);

		// Resetting our stroke
		Stroke t = new BasicStroke();
		grp.setStroke(t);
	}

	// Draws the device in question in the given panel
	protected void dhCompleteDrawing(JPanel parent, TopologyDevice Dev)
	{
		// If this element already exists in the list, it has already been dealt with
		if (m_MyBin.taiExists(Dev.SasAddress)) return;

		// Add this element to our bin to avoid 2 level hierarchies later
		m_MyBin.taiAddEntry(Dev);

		// One component per device; the bin keeps a device reachable by several paths from being
		// added twice.
		JPanel comp = new ComponentDevice(m_Adapter, Dev);

		// Store component size. This will be used later ...
		Dimension preferredSize = comp.getPreferredSize();
		// Only the last component's size is kept, and dhGetConnectorCoordinate applies it to every
		// device. Connectors line up only when all components share one preferred size; before any
		// component exists the size is 250 by 100.
		ComponentSize = preferredSize;

		parent.add(comp);

		// No sizing ... that's the layout manager's job (and ours)
		comp.setBounds(Dev.tdiGetDrawingPosition().x, Dev.tdiGetDrawingPosition().y, comp.getPreferredSize().width, comp.getPreferredSize().height);

		// Devices attached to types 7, 5 and 4 are not reached through them, matching the layout
		// pass, which gives these types no subtree.
		if (Dev.DeviceType == 7 || Dev.DeviceType == 5 || Dev.DeviceType == 4) {
			return;
		}

		// DownpassNEW for components (reposition and check if draw candidate)
		for (int i = 0; i < Dev.Phys.length; i++)
		{
			if(Dev.Phys[i] == null || Dev.Phys[i].AttachedDevice == null)
				continue;
			
			// Get the attached device's SAS address
			long ElementSasAddress = Dev.Phys[i].AttachedDevice.SasAddress;

			// Get class object of this SAS address
			TopologyDevice TempDev = m_Adapter.taiGetDevice(ElementSasAddress);

			// Sanity
			if (TempDev == null) {
				continue;
			}

			// Downpassing recursively
			dhCompleteDrawing(parent, TempDev);
		}
	}

	/**
	 * Offsets from a device's top-left corner: 3 is bottom centre, 1 top centre, and 2 and 4 left
	 * middle; any other value gives the corner itself. Example with 250 by 100: connector 3 adds
	 * (125, 100). A null device yields (0, 0).
	 */
	protected Point dhGetConnectorCoordinate(TopologyDevice Device, int requestedConnector)
	{
		if (Device == null) {
			return new Point(0, 0);
		}

		Point p = Device.tdiGetDrawingPosition();

		// Connector read???
		if (requestedConnector == 3) {
			p.x += (ComponentSize.width / 2);
			p.y += (ComponentSize.height / 1);
			return p;
		} else if (requestedConnector == 1) {
			p.x += (ComponentSize.width / 2);
			return p;
		} else if (requestedConnector == 4) {
			p.y += (ComponentSize.height / 2);
			return p;
		} else if (requestedConnector == 2) {
			p.y += (ComponentSize.height / 2);
			return p;
		}

		return p;
	}

	/*  Provides our recovery in case
	 *   t1 = field->Position
	 *   t2 = splicePos
	 *   ...      ...   ...          splicePos
	 *   |        |     |                |
	 *   |        |     |                |
	 *   v        v     v                v
	 * 5:     *--------*----------------
	 * 4:     |        |
	 * 3:     |        |
	 * 2:     |        |
	 * 1:     *------------------------
	 * 0:  0         5   6 =7
	 *
	 * Where t1 represents LEFT and t2 represents the DESTINATION
	 */
	protected Point dhGetIntersectPoint(Point t1, Point t2)
	{
		// Return object
		Point out = new Point();

		// The elbow lies straight below the source and level with the destination, so each link is
		// drawn as one vertical and one horizontal segment.
		out.x = t1.x;
		out.y = t2.y;

		return out;
	}

	protected void dhDrawLines(Graphics2D grp, TopologyDevice Device)
	{
		final FontMetrics metrics = grp.getFontMetrics(grp.getFont());
		Point position = null;
		Point splicePos = null;
		Point destination = null;

		TopologyDevice TempDev = null;
		String s1 = "";

		if (Device == null) {
			return;
		}

		// If this element already exists in the list, it has already been dealt with
		if (m_MyBin.taiExists(Device.SasAddress)) {
			return;
		}

		// Add this element to our bin to avoid 2 level hierarchies later
		m_MyBin.taiAddEntry(Device);

		// Obtain input position for the source device
		position = dhGetConnectorCoordinate(Device, 3);

		// Draw to all level panels ... only variable incrementition
		ArrayInt handledPhyNums = new ArrayInt();
		// Drawn phys are recorded so that, after the first phy of a wide port draws the shared
		// link, its other phys are skipped.
		for (int i = 0; i < Device.Phys.length; i++)
		{
			if(Device.Phys[i] == null || Device.Phys[i].AttachedDevice == null)
				continue;
			
			// If we found a non parent phy and the phy has not been used as a destination before
			if (Device.Phys[i].IsParent == 1 || handledPhyNums.find(Device.Phys[i].Phynum) >= 0) {
				// Phys with IsParent 1 lead back up the tree and are not drawn from this device.
				continue;
			}

			long DeviceSasAddress = Device.Phys[i].AttachedDevice.SasAddress;

			// Get device in question
			TempDev = m_Adapter.taiGetDevice(DeviceSasAddress);

			// Sanity
			if (TempDev == null) {
				continue;
			}

			// Get corresponding position point
			destination = dhGetConnectorCoordinate(TempDev, 2);

			// Get mid splice position
			splicePos = dhGetIntersectPoint(position, destination);

			// Draw parent position to mid splice dest
			grp.setColor(Color.RED);
			grp.draw(new Line2D.Float(position.x + 0, position.y + 0, splicePos.x + 0, splicePos.y + 0));

			// Increment needed x to avoid next match to again parse this device as first entry point
			grp.setColor(Color.BLUE);

			// Draw Phy number
			s1 = dhGetPhyCaption(Device.SasAddress, Device.Phys[i].Phynum);

			// Add wide port phys.
			if (m_Adapter.taiIsWidePort(Device.SasAddress, Device.Phys[i].Phynum)) {
				// Called only for a wide port, because append throws on a null array.
				handledPhyNums.append(m_Adapter.taiGetAllWidePortPhys(Device.SasAddress, Device.Phys[i].Phynum));
			}

			handledPhyNums.append(Device.Phys[i].Phynum);

			// The caption is right-aligned 3 px left of the elbow and 5 px below it.
			grp.drawString(s1, (splicePos.x - metrics.stringWidth(s1)-3),(splicePos.y+5));

			// Draw from mid splice pos to destination device post
			grp.setColor(Color.RED);
			// Afterwards the source point moves down to this destination's row, so the next link's
			// vertical segment starts there instead of redrawing the one above.
			grp.draw(new Line2D.Float(splicePos.x + 0, splicePos.y + 0, destination.x + 0, destination.y + 0));

			// Reset our start point as possible recursive entry point
			position.y = destination.y;

			// Increment needed x to avoid next match to again parse this device as first entry point
			grp.setColor(Color.BLUE);
			// The attached end is labelled with that device's own address and phy number, placed
			// above its connector.
			s1 = dhGetPhyCaption(Device.Phys[i].AttachedDevice.SasAddress, Device.Phys[i].AttachedDevice.Phynum);
			grp.drawString(s1, (destination.x - metrics.stringWidth(s1)-3),(destination.y-10));

			// Recursion: Edge device check for recursion
			dhDrawLines(grp, TempDev);
		}
	}

	/**
	 * A null phy list gives "Phy n". Otherwise the wide-port phys are listed, e.g. {0, 1} gives "P
	 * 0, 1" with two spaces. A non-null list must hold at least one entry.
	 */
	protected String dhGetPhyCaption(long SasAddr, int Phynum)
	{
		String out = "";
		String portPhyNums = "P ";
		int phyNums[];

		phyNums = m_Adapter.taiGetAllWidePortPhys(SasAddr, Phynum);
		if(phyNums == null)
			out += "Phy " + Phynum;
		else
		{
			out = portPhyNums;
			out += " " + phyNums[0];
			for(int i = 1; i < phyNums.length; i++)
				out += ", " + phyNums[i];
		}

		return out;
	}
}
