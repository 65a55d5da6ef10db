package Dialogs;

import Utils.ColorHash;
import Utils.StringUtils;
import Utils.TempLabel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.concurrent.Executors;

import javax.swing.SwingWorker;

/**
 * This is a JLabel that has very similar behavior to the JButton hyperlink
 * property (e.g. text inside <html></html> and an underline). 
 * But with this implimentation it will not show the rectangle and checkered
 * border around the entire JLabel.
 */
public class PropertyPanelHyperlink extends PropertyPanelLabel
{
    private String                      hlinkToolTipText;
    private PropertyPanelHyperlinkInterface hlinkIntf;
    private Object                      hlinkObj;
    private boolean selected = false;
    private boolean hasFocus = false;
    private Color selectionColor = ColorHash.getColor("HLINK_SELECTED_COLOR");
    private Color selectionBorderColor = ColorHash.getColor("HLINK_SELECTED_BORDER_COLOR");

    private static final long serialVersionUID = -547464946405983542L;
    
    /** Constructor */
    public PropertyPanelHyperlink(String newText, String newHlinkToolTipText, PropertyPanelHyperlinkInterface newHlinkIntf, Object newHlinkObj, boolean newGrayOut)
    {
        super(PropertyPanelComponentInfo.PROPERTY, 1, formatHyperlinkText(newText));
        hlinkToolTipText = newHlinkToolTipText;
        hlinkIntf        = newHlinkIntf;
        hlinkObj         = newHlinkObj;

        // Use a plain font style for the label
        setFont(getFont().deriveFont(Font.PLAIN));

        // A grayed-out link gets no listeners, so it never calls ClickHyperlink and never shows
        // the hand cursor or tooltip.
        if(!newGrayOut)
        {
            setForeground(ColorHash.getColor("HYPERLINK_TEXT_COLOR"));

            addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    if(PropertyPanelHyperlink.this.contains(e.getPoint()))
                    {
                        ClickHyperlink();
                    }
                }
            });

            addMouseMotionListener(new MouseMotionAdapter()
            {
                public void mouseMoved(MouseEvent e)
                {
                    if(PropertyPanelHyperlink.this.contains(e.getPoint()))
                    {
                        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        setToolTipText(hlinkToolTipText);
                    }
                    else
                    {
                        setCursor(Cursor.getDefaultCursor());
                        // Clearing the tooltip keeps it from showing outside the underlined
                        // region.
                        setToolTipText(null);
                    }
                }
            });
        }
        else
        {
            setForeground(ColorHash.getColor("GREY_OUT_HYPERLINK_TEXT_COLOR"));
        }
    }

    private static String formatHyperlinkText(String newText)
    {
        // The temp label uses this same wrapping, so text measured on it gets the same markup as
        // the real link.
        return StringUtils.FixHtmlTags("<html><u>"+newText+"</u></html>");
    }

    @Override
    public TempLabel CreateTempLabel()
    {
        return new PropertyPanelTempHyperlink();
    }

    public void RenderHyperlink(boolean selected, boolean hasFocus)
    {
        this.selected = selected;
        this.hasFocus = hasFocus;
        this.validate();
        this.revalidate();
        this.repaint();
    }

    public void paint(Graphics g) 
    {
        if(selected)
        {
            Rectangle rect = getCoords();
            g.setColor(selectionColor);
            g.fillRect(rect.x, rect.y, rect.width, rect.height);
            if(hasFocus)
            {
                g.setColor(selectionBorderColor);
                g.drawRect(rect.x, rect.y, rect.width, rect.height);
            }
        }
        // The selection is filled first so the label text is painted over it.
        super.paint(g);
    }

    private Rectangle getCoords()
    {
        // Get label coords (minus the insets for borders, keeping up to
        // 2 pixels of margin on each side)
        Insets    insets    = getInsets();
        Dimension prefSize  = getPreferredSize();
        // Uses the preferred size, not the current size, so the area follows the text even when
        // the label is stretched wider.
        Point     widthLoc  = adjustCoords(  insets.left, insets.right, prefSize.width);
        Point     heightLoc = adjustCoords(insets.top, insets.bottom, prefSize.height);
        // The horizontal pair gives x and width, the vertical pair gives y and height.
        return new Rectangle(widthLoc.x, heightLoc.x, widthLoc.y, heightLoc.y);
    }

    private Point adjustCoords(int begin, int end, int whole)
    {
        int newBegin = begin >= 2 ? 2 : begin;
        int newEnd   =   end >= 2 ? 2 : end  ;
        int adjusted = newBegin < newEnd ? newBegin : newEnd;

        // x is the start offset and y the length along one axis. Only the smaller of the two
        // insets, capped at 2, is given back to both sides, so the margin is equal. Example: begin
        // 5, end 1, whole 50 gives newBegin 2, newEnd 1, adjusted 1, so the start is 4 and the
        // length 50-5-1+2 = 46.
        return new Point(begin - adjusted, whole - begin - end + (2*adjusted));
    }

    /** Only the underlined region of this component counts as contained */
    public boolean contains(Point pt)
    {
        // The mouse listeners call this, so clicks and the hand cursor only respond inside this
        // rectangle, not across the whole label.
        Rectangle rect = getCoords();

        return rect.contains(pt);

    }
    
    /**
     * Called from the mouse click listener. Notifies the hyperlink
     * interface from a background worker.
     */
    public void ClickHyperlink()
    {
        // With no interface the click does nothing.
        if(hlinkIntf != null)
        {

            SwingWorker<Void,Void> worker = new SwingWorker<Void,Void>()
            {
                public Void doInBackground()
                {
                    System.out.println(hlinkObj+" hyperlink worker started");
                    hlinkIntf.HyperlinkClicked(PropertyPanelHyperlink.this, hlinkObj );
                    System.out.println(hlinkObj+" hyperlink worker exited");
                    return null;
                }
            };
            // The interface is called on a worker thread, not the event dispatch thread, so its
            // implementation has to move any Swing updates back itself.
            Executors.newCachedThreadPool().execute(worker);
        }
    }

    public Object GetHyperlinkObject()
    {
        return hlinkObj;
    }

    /**
     * The hyperlink object is the phyId itself, boxed as a Byte, so HyperlinkClicked receives a
     * Byte.
     */
    static public class PhyIdHyperlink extends PropertyPanelHyperlink
    {
        private static final long serialVersionUID = 2177640224926937816L;

        /**
         * This is a special class to handle PHY Id, which is a byte
         * instead of an int.
         * @param phyId this byte ID
         * @param toolTipText The tooltip text for this hyperlink
         * @param newHlinkIntf The interface for opening this PHY Id
         */
        public PhyIdHyperlink( byte phyId, String toolTipText, PropertyPanelHyperlinkInterface newHlinkIntf)
        {
            // Mask the byte so it is formatted as an unsigned value
            super(String.format("%1$02d",(phyId & (short)0x00FF)) , toolTipText, newHlinkIntf, phyId, false);
        }

        public int GetMaxPossibleWidth()
        {
            return GetMaxPossibleWidthRepeated("0123456789", 2, false);
        }
    }

    class PropertyPanelTempHyperlink extends TempLabel
    {
        private static final long serialVersionUID = -6445669279084810794L;

        PropertyPanelTempHyperlink()
        {
            super(PropertyPanelHyperlink.this);
        }

        protected void setTempText(String text)
        {
            // Only the text changes. The hyperlink markup is kept so the temp label stays a
            // hyperlink.
            setText(formatHyperlinkText(text));
        }
    }
}
