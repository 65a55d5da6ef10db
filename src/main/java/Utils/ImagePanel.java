/*
 * Panel that paints a classpath image at its top-left corner, underneath its child components. The
 * image can be stretched to the panel's width, its height, or both. When only one axis is
 * stretched, the other can follow the image's aspect ratio. Each paint stores the size it drew,
 * which getDrawDimension returns. If the image resource is missing, icon stays null and the
 * unstretched axes get a size of zero.
 */
package Utils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * JPanel containing a background image.
 * 
 */

public class ImagePanel extends JPanel {

    private static final long serialVersionUID = -8267439655079638648L;
    protected ImageIcon icon;
    protected boolean horizontalStretch = true;
    protected boolean verticalStretch = false;
    protected boolean aspectRatio = false;
    private int drawWidth;
    private int drawHeight;

    public ImagePanel(String fileName, boolean strHorizontal, boolean strVertical, boolean aspRatio) {
        // The name is resolved under the Images folder first, then the default stretch settings
        // are replaced.
        this(Resource.getImageFileName(fileName));

        horizontalStretch = strHorizontal;
        verticalStretch = strVertical;
        aspectRatio = aspRatio;
    }

    /**
     * Create an ImagePanel with the image located at <code>fileName</code>.
     * 
     * @param fileName
     *            the location of the background image
     */
    public ImagePanel(String fileName) {
        // Looked up through the context class loader, so the image must be on the classpath.
        if (Thread.currentThread().getContextClassLoader().getResource(fileName)!=null)             
            icon = new ImageIcon(
                Toolkit.getDefaultToolkit().getImage(
                        Thread.currentThread().getContextClassLoader().getResource(fileName)));
        else
                icon = null;
        // Without this, super.paint would fill the panel's own background over the image just
        // drawn.
        setOpaque(false);
    }

    public Dimension getDimension() {
        if (icon != null)
            return new Dimension(icon.getIconWidth(), icon.getIconHeight());
        return new Dimension(0, 0);
    }

    public Dimension getDrawDimension() {
        return new Dimension(drawWidth, drawHeight);
    }

    public void paint(Graphics g) {

        if (horizontalStretch)
            drawWidth = this.getWidth();
        else
            drawWidth = icon != null ? icon.getIconWidth() : 0;

        if (verticalStretch)
            drawHeight = this.getHeight();
        else
            drawHeight = icon != null ? icon.getIconHeight() : 0;

        if (horizontalStretch && !verticalStretch && aspectRatio && icon != null)
            drawHeight = drawWidth * icon.getIconHeight() / icon.getIconWidth();

        // Width follows the stretched height, the mirror of the case above; e.g. a 300-high panel
        // with a 200x100 icon draws 600x300.
        if (verticalStretch && !horizontalStretch && aspectRatio && icon != null)
            drawWidth = drawHeight * icon.getIconWidth() / icon.getIconHeight();

        if (icon != null)
            g.drawImage(icon.getImage(), 0, 0, drawWidth, drawHeight, this.getBackground(), null);
        else
            g.drawImage(null, 0, 0, drawWidth, drawHeight, this.getBackground(), null);
        // Called after drawing so children paint on top of the image.
        super.paint(g);
    }
}
