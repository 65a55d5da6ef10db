/*
 * Base for the program's dialogs: a border layout whose north panel holds the developer build
 * label, when one exists, above the dialog banner from the BrandingPanel singleton, plus the
 * program icon. A window-closing event goes to closeWindowFunction, which subclasses can override
 * to return false and keep the window open, and otherwise to closeOpt.
 */
package Dialogs;

import Utils.DeveloperBuildNote;
import Utils.ImagePanel;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BaseDialog extends EscapeDialog
{
	protected Container contentPane = getContentPane();
	protected ImagePanel banner;
	protected BrandingInterface brandingPanel;

	private static final long serialVersionUID = 2667115602269855293L;

	public BaseDialog()
	{
		this(SdmGui.MainScreen);
	}

	public BaseDialog(Frame frame)
	{
		super(frame);

		contentPane.setLayout(new BorderLayout());

		JPanel panel = new JPanel(new BorderLayout());

		JLabel devBuildLabel = DeveloperBuildNote.GetInstance();
		if (devBuildLabel != null) {
			panel.add(devBuildLabel, BorderLayout.NORTH);
		}
		panel.add(BrandingPanel.getInstance().getBannerPanel(BrandingInterface.BANNER_TYPE_DIALOG), BorderLayout.CENTER);
		banner = BrandingPanel.getInstance().getBanner();

		contentPane.add(panel, BorderLayout.NORTH);

		// If setIconImage is missing at run time, the error is ignored and the dialog keeps its
		// default icon.
		try {
			setIconImage(Resource.getImage("PROGRAM_ICON", "program_icon.gif").getImage());
		} catch (NoSuchMethodError e) {
		}
	}

	protected final void processWindowEvent(WindowEvent evt)
	{
		if (evt.getID() == WindowEvent.WINDOW_CLOSING) {
			if (closeWindowFunction(evt)) {
				closeOpt();
			}
		} else {
			// Events other than closing keep their default handling.
			super.processWindowEvent(evt);
		}
	}

	protected boolean closeWindowFunction(WindowEvent evt)
	{
		return true;
	}

	public void dispose()
	{
		super.dispose();
	}
}
