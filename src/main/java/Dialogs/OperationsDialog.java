package Dialogs;

import Services.SdmServer;
import Services.SdmServerException;

import Utils.ConfigRepository;
import Utils.CustomMsgBox;
import Utils.WindowUtils;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.StringTokenizer;
import java.util.concurrent.Executors;

import javax.swing.SwingWorker;

/**
 * Base for dialogs that talk to an SdmServer. It restores the saved position and size, and runs
 * dialogShown off the event thread each time the dialog becomes visible.
 */
public abstract class OperationsDialog extends BaseDialog 
{

protected SdmServer sdmServer = null;	// the SDM Server which we're communicating to
private boolean connectionLost = false;

public OperationsDialog(SdmServer sdmServer, int width, int height)
{
	super(SdmGui.MainScreen);
	
	this.sdmServer = sdmServer;
	
	addComponentListener(new ComponentAdapter()
	{
	    public void componentShown(ComponentEvent e) 
	    {
			SwingWorker w = new SwingWorker<Void, Void>()
				{
					public Void doInBackground()
					{
						try
						{
							dialogShown();
						}
						catch (RuntimeException ex)
						{
							// Reported, and a caller blocked in the modal setVisible(true) is released.
							ex.printStackTrace();
							setVisible(false);
						}
						return null;
					}
				};
			// componentShown fires on the event thread, so dialogShown runs on a pool thread to
			// keep a long operation from freezing the window. Overrides must not assume they run
			// on the event thread.
			Executors.newCachedThreadPool().execute(w);
	    }
	    public void componentResized(ComponentEvent e)
	    {
			String classname = e.getSource().getClass().getName();
			updateRepository(e, classname);
	    }
		public void componentMoved(ComponentEvent e)
		{
			String classname = e.getSource().getClass().getName();
			updateRepository(e, classname);
	    }
	});

	//if we were seen previously, we need to take the x,y of that seen and its dim.
  String WinSize = ConfigRepository.get(this.getClass().getName());
  // The saved value is "x:y:w:h". A null value, a missing token or a non-numeric part lands in the
  // catch, which falls back to the given size, centred.
  try
  {
		if (WinSize.trim() != ""){
			StringTokenizer st = new StringTokenizer(WinSize, ":");
		  int x = Integer.parseInt(st.nextToken());
			int y = Integer.parseInt(st.nextToken());
			int w = Integer.parseInt(st.nextToken());
			int h = Integer.parseInt(st.nextToken());
			setSize(w, h);
			setLocation(x, y);
		}
    else {
			setSize(width, height);
			WindowUtils.CenterWindow(this);
		}
  }
  catch(Exception e)
  {
		setSize(width, height);
		WindowUtils.CenterWindow(this);
	}
}

// Defined in derived class if anything needs be done before the dialog is shown.
protected void dialogShown()
{
}

// Derived classes should use this on exception from the sdmServer call.  Requests close on lost connection.
protected boolean showErrorMessage(SdmServerException ex)
{
	// Codes -3 and -4 count as a lost connection. The server is notified instead of a message box
	// being shown, and the flag then stays set.
	switch (ex.GetErrorCode())
	{
	case SdmServerException.FAILURE:
	case SdmServerException.TIMEOUT:
		connectionLost = true;
		sdmServer.NotifyConnectionLost(ex);
		break;
	default:
		new CustomMsgBox(this, ex.GetErrorMessage());
		break;
	}

	// A true result tells the caller to stop and close.
	return IsConnectionLost();
}


public boolean IsConnectionLost()
{
	return connectionLost;
}

}
