/*
 * Supplies banner panels for dialogs or frames, chosen by the type constants, and the banner
 * image.
 */
package Dialogs;

import Utils.ImagePanel;

import javax.swing.JPanel;

public interface BrandingInterface
{
	final int BANNER_TYPE_DIALOG = 0;
	final int BANNER_TYPE_FRAME = 1;

	JPanel getBannerPanel();
	JPanel getBannerPanel(int type);

	ImagePanel getBanner();
}
