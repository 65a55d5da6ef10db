package Utils;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.UIManager;

public class WindowUtils 
{
    /**
     * Bit flags combined with |; ADJUST_FOR_BOTH_SCROLL_BARS is 3.
     */
    public static final int DONT_ADJUST_FOR_SCROLL_BARS = 0;
    public static final int ADJUST_FOR_VERTICAL_SCROLL_BAR = 1;
    public static final int ADJUST_FOR_HORIZONTAL_SCROLL_BAR = 1 << 1;
    public static final int ADJUST_FOR_BOTH_SCROLL_BARS = ADJUST_FOR_VERTICAL_SCROLL_BAR | ADJUST_FOR_HORIZONTAL_SCROLL_BAR;
    
    public static final Rectangle SCREEN_BOUNDS = new Rectangle();
   
	/**
	 * Computed once at class load from the default screen, so later resolution or panel changes
	 * are not picked up.
	 */
	static
    {
        String os = System.getProperty("os.name");
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
        
        Insets insets;
        if(os.startsWith("Linux"))
		{
        	//on Linux fixed insets are assumed for the panels
        	insets = new Insets(26, 0, 26, 0);
		}
        else
        {
        	insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
        }
        
        SCREEN_BOUNDS.x = insets.left;
        SCREEN_BOUNDS.y = insets.top;
        // Usable area after insets; for example, a screen 1080 high on Linux becomes 1028 high,
        // starting at y 26.
        SCREEN_BOUNDS.width = d.width - insets.left - insets.right;
        SCREEN_BOUNDS.height = d.height - insets.top - insets.bottom;
    }

    /**
     * Positions the specified window in the center of the screen.
     * 
     * @param w
     */
    public static void CenterWindow(Window w)
    {
        //position the window in the center of the screen
        w.setLocation(SCREEN_BOUNDS.x + (SCREEN_BOUNDS.width - w.getWidth()) / 2,             
                 SCREEN_BOUNDS.y + (SCREEN_BOUNDS.height - w.getHeight()) / 2);
    }

    /**
     * Call this to constrain the size of a dialog to fit inside the screen bounds.
     * This call translate the dialog to fit within the screen bounds, rather than 
     * setting the size and not touching the location.
     * 
     * No scroll bar adjustment is made.
     * 
     * @param w
     */
    public static void ConstrainWindowSize(Window w)
    {
       ConstrainWindowSize(w, DONT_ADJUST_FOR_SCROLL_BARS);
    }

    /**
     * Call this to constrain the size of a dialog to fit inside the screen bounds.
     * This call translate the dialog to fit within the screen bounds, rather than 
     * setting the size and not touching the location.
     * 
     * With scroll bars specified, the window is first enlarged by the scroll bar
     * width for each specified scroll bar, then constrained to the screen.
     * 
     * @param w
     */
    public static void ConstrainWindowSize(Window w, int scrollBarFlags)
    {
        Rectangle ws = w.getBounds();
        
        // Scroll bar room is added before clamping, so it can never push the window past the
        // screen.
        if(scrollBarFlags != DONT_ADJUST_FOR_SCROLL_BARS)
        {
	        //scroll bar width
	        int scrollBarWidth = UIManager.getInt("ScrollBar.width");
	        // UIManager.getInt gives 0 when the look and feel defines no width, and 16 is used
	        // then. The same value adds width for a vertical bar and height for a horizontal one.
	        if(scrollBarWidth <= 0)
	        {
	            scrollBarWidth = 16; 
	        }
	        
	        //adjust if one or more scroll bars
	        if((scrollBarFlags & ADJUST_FOR_VERTICAL_SCROLL_BAR) != 0)
	        {
	            ws.width += scrollBarWidth;
	        }
	        
	        if((scrollBarFlags & ADJUST_FOR_HORIZONTAL_SCROLL_BAR) != 0)
	        {
	            ws.height += scrollBarWidth;
	        }
        }
        
        //shrink if too large
        if(ws.height > SCREEN_BOUNDS.height)
        {
            ws.height = SCREEN_BOUNDS.height;
        }
        
        if(ws.width > SCREEN_BOUNDS.width)
        {
            ws.width = SCREEN_BOUNDS.width;
        }
        
        //and move left/top if necessary
        if(ws.x < SCREEN_BOUNDS.x)
        {
            ws.x = SCREEN_BOUNDS.x;
        }
        
        // For example, with bounds x 0 and width 1000, a window at x 700 with width 500 moves to x
        // 500.
        if(ws.x + ws.width > SCREEN_BOUNDS.x + SCREEN_BOUNDS.width)
        {
            ws.x = SCREEN_BOUNDS.x + SCREEN_BOUNDS.width - ws.width;
        }
        
        if(ws.y < SCREEN_BOUNDS.y)
        {
            ws.y = SCREEN_BOUNDS.y;
        }
        
        if(ws.y + ws.height > SCREEN_BOUNDS.y + SCREEN_BOUNDS.height)
        {
            ws.y = SCREEN_BOUNDS.y + SCREEN_BOUNDS.height - ws.height;
        }
        
        w.setBounds(ws);
    }
}
