package Dialogs;

import Services.ExpanderInfo;
import Services.SdmServer;
import Services.SdmServerNotification;

import Utils.NotesPanel;
import Utils.Resource;

import java.util.Observable;

/*
 * Dialog to set the active performance monitoring configuration of an expander.
 */
@SuppressWarnings("serial")
public class ConfigurePerfMonitorDialog extends ConfigStatusDialog
{
	private ConfigurePerfMonitorPanel configurePerfMonitorPanel;
	private ExpanderInfo expander = null;

	private static final long serialVersionUID = 8439011156226855392L;

	/*
	 * Constructor of the class. The parameters sdmServer and expander, will be used
	 * in the class.
	 */
	public ConfigurePerfMonitorDialog(SdmServer sdmServer, ExpanderInfo expander)
	{
		// The cast to ConfigurePerfMonitorPanel below holds because this constructor passes one to
		// the base class.
		super(new NotesPanel(Resource.getString("PERF_MONITOR_CMN_NOTE_LABEL","<html>- Rescan button will refresh and reset the dialog.</html>"), "", ""),
				new ConfigurePerfMonitorPanel(), new SubmitButton(), true, true);

		// close the dialog on a major domain change
		SetCloseOnMajorDomainChange(true);

		// set the title of the dialog
		setTitle(Resource.getString("PERF_CONFIG_TITLE","Set active Performance Monitoring Config"));

		// store the panel into a class variable
		this.configurePerfMonitorPanel = (ConfigurePerfMonitorPanel) configStatusPanel;

		// call the SetEntries
		SetEntries(sdmServer, expander);
	}

	public void SetEntries(SdmServer sdmServer, ExpanderInfo expander)
	{
		this.expander = expander;

		// If the panel cannot read the monitor settings, the dialog is hidden and disposed instead
		// of showing empty fields.
		if (configurePerfMonitorPanel.SetEntries(sdmServer, expander, this))
		{
			super.SetEntries(sdmServer);
		}
		else
		{
			// close the dialog
			this.setVisible(false);
			this.dispose();
		}
	}

	/*
	 * Whenever any notification is received by this class this method is called
	 */
	@Override
	public void update(Observable o, Object arg)
	{
		// IMPORTANT: super class should be always the first one to be called
		super.update(o, arg);

		/*
		 * only react while the dialog is open and the connection is still alive
		 */
		if ((o == sdmServer) && (!closeButtonPressed) && (!connectionLost))
		{
			if (arg instanceof SdmServerNotification)
			{
				SdmServerNotification sdmServerNotification = (SdmServerNotification) arg;

				// if the expander database is changed then we have to change the
				// panel also
				if (sdmServerNotification.ExpanderDbaseChanged)
				{
					// find out the latest expander element for our ExpanderInfo (for the proper SAS address)
					ExpanderInfo expander = sdmServerNotification.ExpanderDbase.FindExpander(this.expander.SASAddress);
					
					// Looked up again by SAS address so the panel works on the entry from the new
					// database; if the expander is gone the dialog closes.
					if(expander != null)
					{
						this.expander = expander;
						// call the SetEntries
						SetEntries(sdmServer, this.expander);						
					}
					else
					{
						closeButtonPressed();
					}
				}
			}
		}
	}
}
