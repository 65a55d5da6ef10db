/*
 * A lazily created shared instance builds banner strips for two layouts, chosen by an integer id.
 * Each build replaces the stored banner, logo and panel. getBanner then returns the banner image
 * from the latest build, or null if nothing has been built yet.
 */
package Dialogs;

import Utils.ImagePanel;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BrandingPanel implements BrandingInterface {
    private static BrandingInterface brandingInstance = null;

    private ImagePanel banner = null;
    private JPanel bannerPanel = null;
    private ImagePanel logo = null;

    /**
     * Creates the instance on first call and returns the same one after that. There is no locking,
     * so two threads calling it at once could each create one.
     */
    public static BrandingInterface getInstance() {
        if(brandingInstance == null) {
            brandingInstance = new BrandingPanel();
        }
        return brandingInstance;
    }
    /**
     * The no-argument form always uses the two-column layout, id 1.
     */
    public JPanel getBannerPanel() {
        return getBannerPanel(1);
    }

    /**
     * Id 0 puts the logo at the east edge, the banner at the west edge and a white filler in
     * between that takes up any extra width. Id 1 splits the width into two equal grid cells: the
     * banner on the left, and on the right a four-cell row with three blank labels and then the
     * logo, so the logo takes the rightmost quarter of the right half. Any other id builds nothing
     * and returns the panel from the previous call, or null if there was none.
     */
    public JPanel getBannerPanel(int bannerId) {
        if (bannerId == 0) {
            bannerPanel = new JPanel(new BorderLayout());

            banner = new ImagePanel(Resource.getString("DIALOG_BANNER_IMAGE", "dialog_banner.jpg"), true, true,
                    false);
            banner.setLayout(new BorderLayout());
            // The preferred size is set to the image's own dimension so that the layout keeps the
            // whole image visible.
            banner.setPreferredSize(banner.getDimension());

            logo = new ImagePanel(Resource.getString("DIALOG_LOGO_IMAGE", "dialog_logo.jpg"), true, true, false);
            logo.setPreferredSize(logo.getDimension());
            bannerPanel.add(logo, BorderLayout.EAST);
            JPanel tempPanel = new JPanel();
            tempPanel.setBackground(Color.white);
            bannerPanel.add(tempPanel, BorderLayout.CENTER);
            bannerPanel.add(banner, BorderLayout.WEST);
        }
        else if (bannerId == 1) {
            bannerPanel = new JPanel(new GridLayout(1, 2));
            banner = new ImagePanel(Resource.getString("FRAME_BANNER_IMAGE", "frame_banner.jpg"), true, true, false);
            banner.setLayout(new BorderLayout());
            banner.setPreferredSize(banner.getDimension());
            JPanel tempPanel = new JPanel(new GridLayout(1, 4));
            logo = new ImagePanel(Resource.getString("FRAME_LOGO_IMAGE", "frame_logo.jpg"), true, true, false);
            logo.setPreferredSize(logo.getDimension());
            // The three empty labels only take up grid cells, which pushes the logo into the last
            // of the four columns.
            JLabel lab1 = new JLabel("");
            JLabel lab2 = new JLabel("");
            JLabel lab3 = new JLabel("");
            tempPanel.setBackground(Color.white);
            tempPanel.add(lab1);
            tempPanel.add(lab2);
            tempPanel.add(lab3);
            tempPanel.add(logo);
            bannerPanel.add(banner);
            bannerPanel.add(tempPanel);
        }
        return bannerPanel;
    }

/* (non-Javadoc)
 * @see Dialogs.BrandingInterface#getBanner()
 */
public ImagePanel getBanner() {
    return this.banner;
}
}
