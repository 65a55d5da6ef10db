package Topology;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.util.Vector;

import javax.swing.JPanel;

public class TopologyTreeDrawing extends JPanel
{
protected final int SPACING_EXTENDED = 180;
protected final int SPACING_NORMAL   = 120;
protected final int SPACING_NARROW   = 100;

// Vertical, horizontal spacing in current drawing mode
protected int SpacingLevel = 0;
protected int SpacingDevice = 0;
protected boolean flgCaptionPhys = true;

// Currently processing level
protected int m_CurrentLevel = 0;
protected Dimension ComponentSize = null;
// Adapter with all devices
protected TopologyAdapter m_Adapter = null;
// Adapter: My bin, with devices for which we have already looked
protected TopologyAdapter m_MyBin = new TopologyAdapter();
// Max level and position
protected Point m_LastLevelPosition = new Point(10,10);
/**
 * Holds one ArrayInt of x positions per level, indexed by level.
 */
protected Vector<ArrayInt> m_LevelPositions = new Vector<ArrayInt>();
protected Image TopologyImage = null;

/**
 * Mode 1 adds 180, mode 3 adds 100, and any other mode adds
 * TopologyDrawingOptions.draw_mode_normal. A 150×80 component in mode 1 gives 330 horizontal and
 * 260 vertical spacing.
 */
protected void dhSetDrawMode(int drawMode, JPanel MyComponent)
{
 switch(drawMode)
 {
  case 1:
	   SpacingLevel  = MyComponent.getPreferredSize().height + SPACING_EXTENDED;
	   SpacingDevice = MyComponent.getPreferredSize().width + SPACING_EXTENDED;
	   break;
  case 3:
	   SpacingLevel  = MyComponent.getPreferredSize().height + SPACING_NARROW;
	   SpacingDevice = MyComponent.getPreferredSize().width + SPACING_NARROW;
	   break;
  default:
	   SpacingLevel  = MyComponent.getPreferredSize().height + TopologyDrawingOptions.draw_mode_normal;
	   SpacingDevice = MyComponent.getPreferredSize().width + TopologyDrawingOptions.draw_mode_normal;
 }
}

/**
 * The height is m_LastLevelPosition.y with no component height added.
 */
public Dimension dhiGetPreferredSize()
{
 // Return max. size
 return new Dimension(m_LastLevelPosition.x + TopologyDrawingOptions.componentWidth, m_LastLevelPosition.y);
}

/**
 * Each level is laid out in two passes: inner devices first, each placed and recursed into, then
 * end devices (types 5, 7, 4) to their right.
 */
public void dhiInitDrawings(JPanel MyComponent, TopologyAdapter Adapter)
{
 // Initialize
 m_CurrentLevel = 0;
 m_MyBin = new TopologyAdapter();
 m_LevelPositions.clear();
 // Save adapter
 m_Adapter = Adapter;
 TopologyDevice Device;
 TopologyDevice MyDevice;
 m_Adapter.taiClearAllPositions();
 // Fetch initiator
 Device = m_Adapter.taiGetInitiator();
 // Initiator is always the first visited
 m_MyBin.taiAddEntry(Device);
 // Reset max. position
 m_LastLevelPosition = new Point(10,10);
 // Set spacing from the draw mode
 JPanel DevicePanel = new ComponentDevice(m_Adapter, Device);
 // All spacing follows the preferred size of the initiator's component.
 dhSetDrawMode(TopologyDrawingOptions.DrawMode, DevicePanel);
 // Set initial position
 Device.tdiSetDrawingPosition(50, 50);
 // Add to positions array
 ArrayInt ai = new ArrayInt();
 ai.append(50);
 // Level 0 holds only the initiator, at x = 50.
 m_LevelPositions.add(0, ai);
 // Decide the position for the initiator's children
 Point CurrentPos = new Point(50,50+SpacingLevel);
 // Save max. position
 m_LastLevelPosition.x = CurrentPos.x;
 // Next level
 m_CurrentLevel++;
 // #####################   FIRST PASS   #############################
 // First pass, set all inner devices placement
 for (int Phy = 0; Phy < Device.Phys.length; Phy++)
 {
  // Check if it's connected, while we're at it...
  if (Device.Phys[Phy] == null)
      continue;
  if (Device.Phys[Phy].AttachedDevice == null)
      continue;
  // Only if not a parent
  if (Device.Phys[Phy].IsParent == 1)
      continue;
  long SasAddress = Device.Phys[Phy].AttachedDevice.SasAddress;
  MyDevice = m_Adapter.taiGetDevice(SasAddress);
  if (MyDevice == null)
      continue;
  // Skip end devices (types 5, 7, 4)
  if (MyDevice.DeviceType == 5)
      continue;
  if (MyDevice.DeviceType == 7)
      continue;
  if (MyDevice.DeviceType == 4)
      continue;
  // Adjust position
  // Verify it hasn't been added already
  if (m_MyBin.taiExists(MyDevice.SasAddress) == true)
  {
   // Already there, make sure placement ok
   dhCheckBounds(MyDevice);
   continue;
  }
  // Adjust position for its' level
  CurrentPos.x = dhGetPosition(CurrentPos.x, m_CurrentLevel);
  // Set position before decision, so next ones can be relative to its position
  MyDevice.tdiSetDrawingPosition(CurrentPos);
  // Now visited
  m_MyBin.taiAddEntry(MyDevice);
  // Add to positions array
  dhAddPosition(MyDevice, m_CurrentLevel);
  // Verify placement
  dhCheckBounds(MyDevice);
  // Go to next level
  CurrentPos.y += SpacingLevel;
  // Next level
  m_CurrentLevel++;
  // Circles
  CurrentPos = dhDecidePositions(MyDevice,CurrentPos);
  // Back from one level
  CurrentPos.y -= SpacingLevel;
  // This level calc. ended, for loop will make it +1 by itself
  m_CurrentLevel--;
  // Adjust for next device
  CurrentPos.x += SpacingDevice;
 }
 // #####################   SECOND PASS   #############################
 //  Second pass, set all end devices placement
 Long LastAddr = 0L;
 for (int i = 0; i < Device.Phys.length; i++)
 {
  // Only if connected
  if (Device.Phys[i] == null)
      continue;
  if (Device.Phys[i].AttachedDevice == null)
      continue;
  // Good
  Long SasAddress = Device.Phys[i].AttachedDevice.SasAddress;
  MyDevice = m_Adapter.taiGetDevice(SasAddress);
  if (MyDevice == null)
  	  continue;
  if  ((MyDevice.DeviceType != 5) &&
	   (MyDevice.DeviceType != 7) &&
	   (MyDevice.DeviceType != 4))
      continue;
  // *** End devices
  // Type 4 devices on consecutive phys with the same address are placed once
  if (MyDevice.DeviceType == 4)
  {
   // Long.equals compares values. LastAddr changes only on type 4 entries, so a repeated type 4
   // address on consecutive such phys is placed once.
   if (SasAddress.equals(LastAddr))
	   continue;
   LastAddr = SasAddress;
  }
  // Have we processed it already?
  if (m_MyBin.taiExists(MyDevice.SasAddress) == false)
      m_MyBin.taiAddEntry(MyDevice);
  // Decide position
  MyDevice.tdiSetDrawingPosition(0,0);
  // Adjust position for its' level
  CurrentPos.x = dhGetPosition(CurrentPos.x, m_CurrentLevel);
  // Set position
  MyDevice.tdiSetDrawingPosition(CurrentPos);
  // Add to positions array
  dhAddPosition(MyDevice, m_CurrentLevel);
  // Is the (previous) placement wrong?
  dhCheckBounds(MyDevice);
  // Add to positions array
  dhAddPosition(MyDevice, m_CurrentLevel);
  // Next...
  CurrentPos.x += (TopologyDrawingOptions.endDeviceWidth + TopologyDrawingOptions.draw_mode_normal);
 }
 // Calculate vertical position
 m_LastLevelPosition.y = m_LevelPositions.size() * SpacingLevel;
 // The loop starts at 1 because level 0 holds only the initiator. Width becomes the rightmost x of
 // any level, and height is level count times SpacingLevel, so 3 levels with SpacingLevel 220 give
 // 660.
 for (int x = 1; x < m_LevelPositions.size(); x++)
 {
  ArrayInt LevelArray = m_LevelPositions.get(x);
  if (m_LastLevelPosition.x <= LevelArray.getMax())
	  m_LastLevelPosition.x = LevelArray.getMax();
 }
 // Complete drawing...
 m_MyBin.taiRemoveAll();
 // The bin and positions must be empty before dhCompleteDrawing, which treats any binned device as
 // already added and returns.
 m_LevelPositions.clear();
 dhCompleteDrawing(MyComponent, Device);
}

/**
 * Returns the position just past the last child placed. End devices return CurrentPos unchanged.
 */
protected Point dhDecidePositions(TopologyDevice Device, Point CurrentPos)
{
 // Decide position for crt. device's children
 TopologyDevice MyDevice;
 Point NewPosition;
 long SasAddress;
 long LastAddr = 0L;

 // End devices have no children
 if  ((Device.DeviceType == 5) ||
	  (Device.DeviceType == 7) ||
	  (Device.DeviceType == 4))
      return CurrentPos;
  // New position
  NewPosition = new Point();
  // Save current
  NewPosition.x = CurrentPos.x;
  // This is a copy, so the caller's point is not moved.
  NewPosition.y = CurrentPos.y;
  // Device was visited
  m_MyBin.taiAddEntry(Device);
  // ## FIRST PASS ## //
  boolean InnerDevice = false;
  // Do all devices first
  for (int i = 0; i < Device.Phys.length; i++)
  {
   // Only if not a parent
   if (Device.Phys[i] == null)
       continue;
   if (Device.Phys[i].AttachedDevice == null)
       continue;
   if (Device.Phys[i].IsParent == 1)
       continue;
   // Good
   SasAddress = Device.Phys[i].AttachedDevice.SasAddress;
   MyDevice = m_Adapter.taiGetDevice(SasAddress);
   if (MyDevice == null)
       continue;
   if  ((MyDevice.DeviceType == 5) ||
        (MyDevice.DeviceType == 7) ||
	(MyDevice.DeviceType == 4))
       continue;
   // *** Devices
   // Verify it hasn't been added already
   if (m_MyBin.taiExists(MyDevice.SasAddress) == true)
   {
	// Already there, make sure placement ok
    dhCheckBounds(MyDevice);
    continue;
   }
   // Default position
   MyDevice.tdiSetDrawingPosition(0,0);
   // Adjust position for its' level
   NewPosition.x = dhGetPosition(NewPosition.x, m_CurrentLevel);
   // Verify placement before drawing
   MyDevice.tdiSetDrawingPosition(NewPosition);
   // Add to positions array
   dhAddPosition(MyDevice, m_CurrentLevel);
   // Verify placement
   dhCheckBounds(MyDevice);
   // Go to next level
   NewPosition.y += SpacingLevel;
   // Next level
   m_CurrentLevel++;
   // Circles
   NewPosition = dhDecidePositions(MyDevice, NewPosition);
   // Back from one level
   NewPosition.y -= SpacingLevel;
   // This level calc. ended, for will make it +1 by itself
   m_CurrentLevel--;
   // Adjust for next device
   NewPosition.x += SpacingDevice;
   InnerDevice = true;
  }
  // ## SECOND PASS ## //
  // Second pass, add end devices
  for (int i = 0; i < Device.Phys.length; i++)
  {
   // Only if connected
   if (Device.Phys[i] == null)
       continue;
   if (Device.Phys[i].AttachedDevice == null)
       continue;
   // Good
   SasAddress = Device.Phys[i].AttachedDevice.SasAddress;
   MyDevice = m_Adapter.taiGetDevice(SasAddress);
   if (MyDevice == null)
       continue;
   // Same address as on the previous phy: already handled
   if (SasAddress == LastAddr)
	   continue;
   // LastAddr is set for every connected phy before the type check, so consecutive phys to one
   // address are handled once. The Long is unboxed, so values are compared.
   LastAddr = SasAddress;
   if  ((MyDevice.DeviceType != 5) &&
        (MyDevice.DeviceType != 7) &&
	(MyDevice.DeviceType != 4))
       continue;
   // *** End devices
   if (m_MyBin.taiExists(MyDevice.SasAddress) == true)
       m_MyBin.taiRemoveEntry(MyDevice.SasAddress);
   // As a device is visited even if invalid as end-device...
   m_MyBin.taiAddEntry(MyDevice);
   // Adjust position based on previous sibling
   if (m_LevelPositions.size() > m_CurrentLevel)
   {
	ArrayInt ai = m_LevelPositions.get(m_CurrentLevel);
	// Again, just in case...
	if (InnerDevice == true)
	{
     	 // The first end device after inner devices is spaced by SpacingDevice, and later ones by
     	 // end-device width plus normal spacing.
     	 NewPosition.x = ai.getMax() + SpacingDevice;
	 InnerDevice = false;
    } else {
     NewPosition.x = ai.getMax() + TopologyDrawingOptions.endDeviceWidth + TopologyDrawingOptions.draw_mode_normal;
    }
   }
   // Verify placement before drawing
   MyDevice.tdiSetDrawingPosition(NewPosition);
   // Add to positions array
   dhAddPosition(MyDevice, m_CurrentLevel);
   // Verify placement
   dhCheckBounds(MyDevice);
   // Add to positions array
   dhAddPosition(MyDevice, m_CurrentLevel);
   // Next...
   NewPosition.x += (TopologyDrawingOptions.endDeviceWidth + TopologyDrawingOptions.draw_mode_normal);
  }
  return NewPosition;
}

public void dhiCompleteDrawing(Graphics2D g2d)
{
 // Nothing is drawn until dhiInitDrawings has set the adapter.
 if (m_Adapter == null)
     return;
 // Initiator is always first in this adapter
 TopologyDevice Device = m_Adapter.taiGetInitiator();
 g2d.setPaint(Color.RED);
 g2d.setStroke(new BasicStroke(1.2f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
 g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
 // All devices in adapter have been added to "MyBin" when re-painting, so empty it
 m_MyBin.taiRemoveAll();
 // Set font
 Font CurrentFont = g2d.getFont();
 // Derive a new font using a float argument
 Font newFont = CurrentFont.deriveFont(TopologyDrawingOptions.phyFontSize);
 // Draw device
 if (TopologyDrawingOptions.componentWidth > 0)
 {
  g2d.setFont(newFont);
  dhDrawLines(g2d, Device);
 }
 // Reset stroke
 g2d.setStroke(new BasicStroke());
}

protected void dhCheckBounds(TopologyDevice Crt)
{
 // Init
 int x;
 // m_CurrentLevel is overwritten while the device moves and is restored at the end, so callers
 // keep their own level.
 int SaveLevel = m_CurrentLevel;
 Point TmpPoint;
 Rectangle Rect;
 // Graphics used for hit tests
 Graphics2D g2d = (Graphics2D)this.getGraphics();
 // getGraphics returns null while the panel is not displayable, and then no bounds or hit checks
 // happen at all.
 if (g2d == null)
     return;
 // Get parents
 TopologyDevice[] AllParents = m_MyBin.taiGetAllParents(Crt);
 // Decide level from position
 m_CurrentLevel = (Crt.tdiGetDrawingPosition().y - 50) / SpacingLevel;
 JPanel Component = new ComponentDevice(m_Adapter, Crt);
 // Check against all parents
 for (x = 0; x < AllParents.length; x++)
 {
  // Verify Y
  TopologyDevice Parent = AllParents[x];
  // A device not strictly below a parent is moved one level under that parent at x = 50, then
  // checked again from the start.
  if (Crt.tdiGetDrawingPosition().y <= Parent.tdiGetDrawingPosition().y)
  {
   // Below parent, new level
   TmpPoint = Crt.tdiGetDrawingPosition();
   // Remove from old
   dhRemovePosition(Crt, m_CurrentLevel);
   // Set new y
   TmpPoint.y = Parent.tdiGetDrawingPosition().y + SpacingLevel;
   // Set level
   m_CurrentLevel++;
   // Let the hit remove overlap devices...
   TmpPoint.x = 50;
   // Save position
   Crt.tdiSetDrawingPosition(TmpPoint);
   // Add to new
   dhAddPosition(Crt, m_CurrentLevel);
   // See if we're still in the clear
   dhCheckBounds(Crt);
  }
  // Coordinates for device
  int x1 = Parent.tdiGetDrawingPosition().x + Component.getPreferredSize().width / 2 - 10;
  int x2 = Parent.tdiGetDrawingPosition().x + Component.getPreferredSize().width / 2 + 10;
  int x3 = Crt.tdiGetDrawingPosition().x + Component.getPreferredSize().width / 2 - 10;
  int x4 = Crt.tdiGetDrawingPosition().x + Component.getPreferredSize().width / 2 + 10;
  int y1 = Parent.tdiGetDrawingPosition().y + Component.getPreferredSize().height + 3;
  int y2 = Crt.tdiGetDrawingPosition().y - 3;
  // Create polygon
  int[] Xpoints = {x1,x2,x4,x3};
  int[] Ypoints = {y1,y1,y2,y2};
  // The points run parent-left, parent-right, child-right, child-left. They form a 20 px wide band
  // from 3 px under the parent's bottom centre to 3 px above this device's top centre, which is
  // the path of the connecting line.
  Polygon MyPolygon = new Polygon(Xpoints, Ypoints, 4);
  // Now let's go through the list and see if anything is in the way
  for (int y = 0; y < m_MyBin.Devices.size(); y++)
  {
   TopologyDevice other = m_MyBin.Devices.get(y);
   // Only devices above this one can lie on its upward connecting line.
   if (other.tdiGetDrawingPosition().y < Crt.tdiGetDrawingPosition().y)
   {
    // Every box uses this device's component size, so all devices are assumed to share its
    // preferred size.
    Rect = new Rectangle(other.tdiGetDrawingPosition().x, other.tdiGetDrawingPosition().y, Component.getPreferredSize().width, Component.getPreferredSize().height);
    if (g2d.hit(Rect, MyPolygon, true) == true)
    {
     // dhCheckHits moves the device, and the recursive call rechecks every parent at the new spot.
     dhCheckHits(Crt, MyPolygon);
     dhCheckBounds(Crt);
    }
   } // isAbove
  } // all devices
 } // parent check
 g2d.dispose();
 // Restore
 m_CurrentLevel = SaveLevel;
}

protected void dhCheckHits(TopologyDevice Crt, Polygon Poly)
{
 // Init
 boolean Hit = false;
 boolean DeviceHit = false;
 // Xpoints and Ypoints are the passed polygon's own arrays, so edits here also change the caller's
 // polygon. Poly is rebuilt from them after each edit because the Polygon constructor copies the
 // arrays.
 int[] Xpoints = Poly.xpoints;
 int[] Ypoints = Poly.ypoints;
 // So we can get dimensions
 Graphics2D g2d;
 JPanel Component = new ComponentDevice(m_Adapter, Crt);
 // Initial Position
 Point TmpPoint = Crt.tdiGetDrawingPosition();
 // Remove from old
 dhRemovePosition(Crt, m_CurrentLevel);
 // Set x
 TmpPoint.x = 50;
 Crt.tdiSetDrawingPosition(TmpPoint);
 // Add to new
 dhAddPosition(Crt, m_CurrentLevel);
 // Save positions
 Xpoints[3] = 50 + Component.getPreferredSize().width / 2 - 10;
 // Only the child end of the band moves; the parent end stays.
 Xpoints[2] = 50 + Component.getPreferredSize().width / 2 + 10;
 Poly = new Polygon(Xpoints, Poly.ypoints, Poly.npoints);
 // Check hit against all
 for (int x = 0; x < m_MyBin.Devices.size(); x++)
 {
  TopologyDevice Device = m_MyBin.Devices.get(x);
  Rectangle Rect = new Rectangle(Device.tdiGetDrawingPosition().x, Device.tdiGetDrawingPosition().y, Component.getPreferredSize().width, Component.getPreferredSize().height);
  g2d = (Graphics2D)this.getGraphics();
  Hit = g2d.hit(Rect, Poly, true);
  // If collision, move it..
  while (Hit == true || DeviceHit == true)
  {
   // A device moves right in 100 px steps until its x passes 1000 px beyond the rightmost x on its
   // level. With a rightmost x of 600 it drops one level once x exceeds 1600 and starts again at x
   // = 50.
   // Remove position
   dhRemovePosition(Crt, m_CurrentLevel);
   ArrayInt ai = m_LevelPositions.get(m_CurrentLevel);
   // Are we too close to the right-hand side?
   if (TmpPoint.x <= (1000+ai.getMax()))
   {
    // No, just go to the right
    TmpPoint.x += (100);
    Crt.tdiSetDrawingPosition(TmpPoint);
    // Add to new
    dhAddPosition(Crt, m_CurrentLevel);
    Xpoints[2] += (100);
    Xpoints[3] += (100);
   } else {
    // Move it to the next level
    TmpPoint.y += SpacingLevel;
    TmpPoint.x = 50;
    Crt.tdiSetDrawingPosition(TmpPoint);
    Xpoints[3] = 50 + Component.getPreferredSize().width / 2 - 10;
    Xpoints[2] = 50 + Component.getPreferredSize().width / 2 + 10;
    Ypoints[3] = Crt.tdiGetDrawingPosition().y - 3;
    Ypoints[2] = Crt.tdiGetDrawingPosition().y - 3;
    m_CurrentLevel++;
    // Add to new
    dhAddPosition(Crt, m_CurrentLevel);
   }
  Poly = new Polygon(Xpoints, Ypoints, Poly.npoints);
  // Re-check both collisions at the new position
  Hit = g2d.hit(Rect, Poly, true);
  // The loop ends only when neither the connecting band nor a same-row box is hit.
  DeviceHit = dhDeviceHit(Crt);
  }
  g2d.dispose();
 }
}

protected boolean dhDeviceHit(TopologyDevice Crt)
{
 // Draw
 JPanel Component = new ComponentDevice(m_Adapter, Crt);
 // Set draw position
 Rectangle Rect = new Rectangle(Crt.tdiGetDrawingPosition().x, Crt.tdiGetDrawingPosition().y, Component.getPreferredSize().width, Component.getPreferredSize().height);
 // Check for collision with all components...
 for (int x = 0; x < m_MyBin.Devices.size(); x++)
 {
  // Only devices at exactly the same y are compared, and the device itself is skipped by address.
  if ((m_MyBin.Devices.get(x)).tdiGetDrawingPosition().y == Crt.tdiGetDrawingPosition().y)
  {
   TopologyDevice Device = m_MyBin.Devices.get(x);
   if (Device.SasAddress == Crt.SasAddress)
	continue;
   Rectangle Rect2 = new Rectangle(Device.tdiGetDrawingPosition().x, Device.tdiGetDrawingPosition().y, Component.getPreferredSize().width, Component.getPreferredSize().height);
   Graphics2D g2d = (Graphics2D)this.getGraphics();
   boolean RectHit = g2d.hit(Rect, Rect2, true);
   g2d.dispose();
   if (RectHit == true)
		return true;
  }
 }
 return false;
}

/**
 * This adds one ComponentDevice per reachable device at its drawing position, depth first over
 * non-parent phys. End devices are added but not descended into.
 */
protected void dhCompleteDrawing(JPanel MyComponent, TopologyDevice Device)
{
 // Initiator can have all devices in one bin
 if (m_MyBin.taiExists(Device.SasAddress) == true)
      return;
 // Add to bin
 m_MyBin.taiAddEntry(Device);
 // Draw
 JPanel Component = new ComponentDevice(m_Adapter, Device);
 // ComponentSize keeps the size of the last component created here, and dhDrawLines and
 // dhGetConnectorCoordinate read it.
 ComponentSize = Component.getPreferredSize();
 // Add panel (window) to main window
 MyComponent.add(Component);
 // Set draw position and size
 Component.setBounds(Device.tdiGetDrawingPosition().x, Device.tdiGetDrawingPosition().y,
		Component.getPreferredSize().width,Component.getPreferredSize().height);
 // Skip end devices
 if (Device.DeviceType == 5)
     return;
 if (Device.DeviceType == 7)
     return;
 if (Device.DeviceType == 4)
     return;
 // Go through phys and draw everything else attached
 for (int i = 0; i < Device.TotalPhys; i++)
 {
  if (Device.Phys[i] == null)
	  continue;
  if (Device.Phys[i].AttachedDevice == null)
      continue;
  // Only if not a parent
  if (Device.Phys[i].IsParent == 1)
      continue;
  // Adapters
  long SasAddr = Device.Phys[i].AttachedDevice.SasAddress;
  TopologyDevice MyDevice = m_Adapter.taiGetDevice(SasAddr);
  // Has it been put in bin?
  if (MyDevice == null)
      continue;
 // Recurr...
  dhCompleteDrawing(MyComponent, MyDevice);
 }
}

/**
 * The bin works as the visited set, so each device's lines are drawn once per paint even when
 * several paths reach it.
 */
protected void dhDrawLines(Graphics2D g2d, TopologyDevice Device)
{
 // Line width
 g2d.setStroke(new BasicStroke(2));
 // Init
 int i;
 int LineOffset = 0;
 int LineSpacing = 0;
 int ConnectedDevices = 0;
 int WidePort;
 // Phy caption / connector positions relative to a point
 final int fromPhy = 1;
 final int toPhy   = 2;
 final int fromAddress = 3;
 // Verify device...
 if (Device == null)
     return;
 // Have we processed it already?
 if (m_MyBin.taiExists(Device.SasAddress) == true)
     return;
 // Since this is a one-way recurring method, device was visited at this point
 m_MyBin.taiAddEntry(Device);
 // Connector
 Point FromPos = dhGetConnectorCoordinate(Device, fromAddress);
 // Distribute equally across, in attached devices
 ConnectedDevices = dhGetConnectedDevices(Device);
 // Lines are spread across the box. A width of 150 with 3 attached devices gives LineSpacing (150
 // - 10) / 3 = 46, and the first line starts at x + 150 / 4 = x + 37.
 if (ConnectedDevices != 0)
     LineSpacing = (ComponentSize.width - 10) / ConnectedDevices;
 // ComponentSize.width was just set for this device's type by dhGetConnectorCoordinate. The +1
 // keeps the divisor nonzero when nothing is attached.
 FromPos.x = Device.tdiGetDrawingPosition().x + (ComponentSize.width / (ConnectedDevices + 1));
 // Prepare for analyzing
 ArrayInt PhysAnalyzed = new ArrayInt();
 // Do it
  TopologyDevice MyDevice;
  TopologyAdapter TmpAddr = new TopologyAdapter();
  // First loop: inner devices get a line and are then recursed into. Null, unattached and parent
  // phys are recorded as analyzed by index.
  for (i = 0; i < Device.Phys.length; i++)
  {
   // Select brush
   g2d.setColor(Color.BLUE);
   // Do we have device attached?
   if (Device.Phys[i] == null)
   {
    PhysAnalyzed.append(i);
    continue;
   }
   // Do we have device attached?
   if (Device.Phys[i].AttachedDevice == null)
   {
    PhysAnalyzed.append(i);
    continue;
   }
   // Is it a parent?
   if (Device.Phys[i].IsParent == 1)
   {
    PhysAnalyzed.append(i);
    continue;
   }
   // Is it already analyzed?
   if ((PhysAnalyzed.find(Device.Phys[i].Phynum)) >= 0)
       continue;
   // Do we have a device with that address already drawn?
   long Sasaddr = Device.Phys[i].AttachedDevice.SasAddress;
   MyDevice = m_Adapter.taiGetDevice(Sasaddr);
   if (MyDevice == null)
   {
	// No device found for that address, nothing to draw
       continue;
   }
   if (MyDevice.DeviceType == 5)
       continue;
   if (MyDevice.DeviceType == 7)
       continue;
   if (MyDevice.DeviceType == 4)
       continue;
   // Get TO pos
   Point ToPos = dhGetConnectorCoordinate(MyDevice, fromPhy);
   // Stroke...
   Stroke SaveStroke = g2d.getStroke();
   // Set default color
   g2d.setColor(Color.BLUE);
   // Overlapping for display
   int[] MyWidePortPhys = m_MyBin.taiGetAllWidePortPhys(Device.SasAddress, i);
   // Make sure not to process again...
   for (WidePort = 0; WidePort < MyWidePortPhys.length; WidePort++)
   {
	 // Every phy of the wide port is recorded so its other phys are skipped, giving one line per
	 // port.
	 PhysAnalyzed.append(MyWidePortPhys[WidePort]);
    }
   // Save TO pos
   TmpAddr.taiAddEntry(MyDevice);
   // Draw line
   if (MyWidePortPhys.length > 8)
       g2d.setStroke(new BasicStroke(3));
   else if (MyWidePortPhys.length > 4)
       g2d.setStroke(new BasicStroke(2.5f));
   else if (MyWidePortPhys.length > 2)
       g2d.setStroke(new BasicStroke(2));
   else if (MyWidePortPhys.length > 1)
       g2d.setStroke(new BasicStroke(1.5f));
   else if (MyWidePortPhys.length > 0)
       g2d.setStroke(new BasicStroke(1));
   // Line width grows with the port's phy count: 1 phy gives 1, 2 gives 1.5, 3–4 give 2, 5–8 give
   // 2.5, and more give 3. SaveStroke is restored after drawing.
   Line2D Line = new Line2D.Float((FromPos.x + LineOffset), FromPos.y, ToPos.x, ToPos.y);
// Zoning?
if  ((m_Adapter.getDevicesInsideZpsds().contains(Device.SasAddress) == true) &&
     (m_Adapter.getDevicesInsideZpsds().contains(MyDevice.SasAddress) == true))
   {
	// Set color
    g2d.setColor(new Color(75,75,75));
   }
    // The line is gray only when both ends are listed inside zpsds.
    g2d.draw(Line);
   // Restore pen
   g2d.setStroke(SaveStroke);
   // Remove brush
   g2d.setColor(Color.BLACK);
   // Form strings for caption
   String sTo = "" + Device.Phys[MyWidePortPhys[0]].AttachedDevice.Phynum;
    // sTo lists the attached side's phy numbers and sFrom this device's phys. A caption is skipped
    // when its anchor pixel lies on the line.
    for (WidePort = 1; WidePort < MyWidePortPhys.length; WidePort++)
	 sTo += ","+Device.Phys[MyWidePortPhys[WidePort]].AttachedDevice.Phynum;
   // Display strings
   if (flgCaptionPhys == true)
   {
	// Draw it
    Point Pos = dhDrawString(new Point(FromPos.x + LineOffset, FromPos.y), ToPos, toPhy);
    // Only if outside of line
    if (Line.intersects(Pos.x, Pos.y, 1, 1) == false)
        g2d.drawString(sTo,Pos.x, Pos.y);
   }
   String sFrom =  " " + Device.Phys[i].Phynum;
   for (WidePort = 1; WidePort < MyWidePortPhys.length; WidePort++)
          sFrom += ","+MyWidePortPhys[WidePort];
   // Display strings
   if (flgCaptionPhys == true)
   {
	// Draw it
    Point Pos = dhDrawString(new Point(FromPos.x + LineOffset, FromPos.y), ToPos, fromPhy);
    // Only if outside of line
    if (Line.intersects(Pos.x, Pos.y, 1, 1) == false)
        g2d.drawString(sFrom,Pos.x, Pos.y);
   }
   // Next line offset
   LineOffset += (LineSpacing);
   // Select brush for device
   g2d.setColor(Color.BLUE);
   // Recurr
   if (TopologyDrawingOptions.componentWidth > 0)
       dhDrawLines(g2d, MyDevice);
   } // for all phys

 // Second loop: end devices only, with no recursion. Their lines are drawn only when
 // endDeviceWidth is above 0.
 for (i = 0; i < Device.Phys.length; i++)
 {
  // Select brush
   g2d.setColor(Color.BLUE);
  // Do we have device attached?
  if (Device.Phys[i] == null)
      continue;
  // Do we have device attached?
  if (Device.Phys[i].AttachedDevice == null)
      continue;
  // Is it a parent?
  if (Device.Phys[i].IsParent == 1)
      continue;
  // Is it already analyzed?
  if ((PhysAnalyzed.find(Device.Phys[i].Phynum)) >= 0)
      continue;
  // Attached Sas addr
  long SasAddr = Device.Phys[i].AttachedDevice.SasAddress;
  // Translate address for this device
  MyDevice = m_Adapter.taiGetDevice(SasAddr);
  // Have we put this one in bin?
  if (MyDevice == null)
      continue;
  if  ((MyDevice.DeviceType != 5) &&
        (MyDevice.DeviceType != 7) &&
		(MyDevice.DeviceType != 4))
       continue;
  // END DEVICES
  if (TopologyDrawingOptions.endDeviceWidth > 0)
  {
  // Save for later
   Stroke SaveStroke = g2d.getStroke();
   // Set default color
   g2d.setColor(Color.BLUE);
   // Make sure not to process again...
   m_MyBin.taiAddEntry(Device);
   // Overlapping for display
   int[] MyWidePortPhys = m_MyBin.taiGetAllWidePortPhys(Device.SasAddress, i);
   // Make sure not to process again...
   for (WidePort = 0; WidePort < MyWidePortPhys.length; WidePort++)
   {
	      PhysAnalyzed.append(MyWidePortPhys[WidePort]);
   }
   // Draw line
   if (MyWidePortPhys.length > 8)
       g2d.setStroke(new BasicStroke(3));
   else if (MyWidePortPhys.length > 4)
       g2d.setStroke(new BasicStroke(2.5f));
   else if (MyWidePortPhys.length > 2)
       g2d.setStroke(new BasicStroke(2));
   else if (MyWidePortPhys.length > 1)
       g2d.setStroke(new BasicStroke(1.5f));
   else if (MyWidePortPhys.length > 0)
       g2d.setStroke(new BasicStroke(1));

   Point ToPos = dhGetConnectorCoordinate(MyDevice, fromPhy);
   TmpAddr.taiAddEntry(MyDevice);
   Line2D Line = new Line2D.Float((FromPos.x + LineOffset), FromPos.y, ToPos.x, ToPos.y);
   g2d.draw(Line);
   // Restore pen
   g2d.setStroke(SaveStroke);
   // Remove brush
   g2d.setColor(Color.BLACK);
   // Display strings
   String sTo = "" + Device.Phys[MyWidePortPhys[0]].AttachedDevice.Phynum;
    for (WidePort = 1; WidePort < MyWidePortPhys.length; WidePort++)
    {
    	sTo += ","+Device.Phys[MyWidePortPhys[WidePort]].AttachedDevice.Phynum;
   }
   // Display strings
   if (flgCaptionPhys == true)
   {
	// Draw it
    Point Pos = dhDrawString(new Point(FromPos.x + LineOffset, FromPos.y), ToPos, toPhy);
    // Only if outside of line
    if (Line.intersects(Pos.x, Pos.y, 1, 1) == false)
        g2d.drawString(sTo,Pos.x, Pos.y);
   }
    String sFrom =  "" + MyWidePortPhys[0];
   for (WidePort = 1; WidePort < MyWidePortPhys.length; WidePort++)
	        sFrom += ","+MyWidePortPhys[WidePort];
   // Display strings
   if (flgCaptionPhys == true)
   {
	// Draw it
    Point Pos = dhDrawString(new Point(FromPos.x + LineOffset, FromPos.y), ToPos, fromPhy);
    // Only if outside of line
    if (Line.intersects(Pos.x, Pos.y, 1, 1) == false)
        g2d.drawString(sFrom,Pos.x, Pos.y);
   }
   // Next line offset
   LineOffset += (LineSpacing);
 } // end devices
 } // for all phys
}

protected void dhAddPosition(TopologyDevice crt, int CurrentLevel)
{
 try {
      // Vector.get throws for a level not yet created, and the catch then starts that level.
      // Levels must be created in order, because a level more than one past the last makes add
      // throw from the catch block.
      ArrayInt ai = m_LevelPositions.get(CurrentLevel);
      ai.append(crt.tdiGetDrawingPosition().x);
      // Replace
      m_LevelPositions.remove(CurrentLevel);
      m_LevelPositions.add(CurrentLevel, ai);
     } catch (Exception e) {
    	 ArrayInt ai = new ArrayInt();
         ai.append(crt.tdiGetDrawingPosition().x);
         m_LevelPositions.add(CurrentLevel, ai);
     }
}

protected int dhGetPosition(int ProposedPos, int CurrentLevel)
{
 try {
     // On an existing level, the new x goes SpacingDevice to the right of that level's rightmost
     // x.
     ArrayInt ai = m_LevelPositions.get(CurrentLevel);
     return ai.getMax() + SpacingDevice;
 } catch (Exception e) {
	 // On a new level, x shifts 125 px left only if the result stays above 25. So 300 becomes 175,
	 // but 140 stays 140.
	 if ((ProposedPos - 125) > 25)
	    return (ProposedPos - 125);
	 else
		 return ProposedPos;
     }
}

/**
 * Counts distinct devices on non-parent phys, so a wide port counts once. End devices are
 * included.
 */
protected int dhGetConnectedDevices(TopologyDevice Device)
{
 // Counter
 int Total = 0;
 TopologyDevice MyDevice;
 TopologyAdapter TmpAddr = new TopologyAdapter();
 for (int i = 0; i < Device.Phys.length; i++)
 {
  // Only if not a parent
  if (Device.Phys[i] == null)
      continue;
  if (Device.Phys[i].AttachedDevice == null)
      continue;
  if (Device.Phys[i].IsParent == 1)
      continue;
  // Init
  long SasAddr = Device.Phys[i].AttachedDevice.SasAddress;
  MyDevice = m_Adapter.taiGetDevice(SasAddr);
  // Have we put this one in bin?
  if (MyDevice == null)
      continue;
  // Have we processed it already?
  if (TmpAddr.taiExists(MyDevice.SasAddress) == false)
  {
   // Increment counter
   TmpAddr.taiAddEntry(MyDevice);
   Total++;
  }
 }
 return Total;
}

protected Point dhGetConnectorCoordinate(TopologyDevice Crt, int FromPhy)
{
 // Init
 final int left   = 1;
 final int top    = 2;
 final int center = 3;
 final int corner = 4;
 if (Crt == null)
	 return new Point(0, 0);

 // Get position, default is on top
 Point Pos = Crt.tdiGetDrawingPosition();
 // This overwrites the shared ComponentSize.width with the width for this device's type.
 // ComponentSize must already be set by dhCompleteDrawing, and later readers see the width of the
 // last device passed here.
 if  ((Crt.DeviceType == 5) ||
      (Crt.DeviceType == 7) ||
	  (Crt.DeviceType == 4))
       ComponentSize.width = TopologyDrawingOptions.endDeviceWidth;
 else
     ComponentSize.width = TopologyDrawingOptions.componentWidth;
 // Center & down
 if (FromPhy == center)
 {
  // Center, the value 3 passed as fromAddress by dhDrawLines, is the bottom middle, where outgoing
  // lines start.
  Pos.x = Pos.x + (ComponentSize.width / 2);
  Pos.y = Pos.y + ComponentSize.height;
 }
 // Top
 else if (FromPhy == left)
 {
      // Center
      Pos.x = Pos.x + (ComponentSize.width / 2);
 }
 // Corner
 else if (FromPhy == corner)
      Pos.y = Pos.y + (ComponentSize.height / 2);
 // Center
 else if (FromPhy == top)
      Pos.y = Pos.y + (ComponentSize.height / 2);
 // Left, the value 1 passed as fromPhy by dhDrawLines, is the top middle, where incoming lines
 // end. Corner and top both only move y to mid-height.
 return Pos;
}

protected Point dhDrawString(Point Crt, Point Target, int Orientation)
{
 // Inits
 final int fromPhy = 1;
 final int toPhy   = 2;

 // The caption goes one fifth of the way along the line plus 10 px right. From (100,100) to
 // (200,300), fromPhy gives (130,140) near the start and toPhy gives (190,260) near the target.
 // Crt is modified and returned, and the default case returns Target itself.
 switch (Orientation)
 {
  case fromPhy:
       Crt.x = Target.x + (4*Crt.x);
       Crt.x = Crt.x / 5 + 10;
       Crt.y = Target.y + (4*Crt.y);
       Crt.y = Crt.y / 5;
       break;
  case toPhy:
       Crt.x += (4*Target.x);
       Crt.x = Crt.x / 5 + 10;
       Crt.y += (4*Target.y);
       Crt.y = Crt.y / 5;
       break;
  default:
       Crt = Target;
 }
 return Crt;
}

protected void dhRemovePosition(TopologyDevice Crt, int CurrentLevel)
{
 // The value removed is the device's current x, so call this before changing its x. The level must
 // already exist.
 ArrayInt ai = m_LevelPositions.get(CurrentLevel);
 ai.removeVal(Crt.tdiGetDrawingPosition().x);
 m_LevelPositions.remove(CurrentLevel);
 m_LevelPositions.add(CurrentLevel, ai);
}
}
