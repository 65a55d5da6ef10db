package Dialogs;

import Services.SdmServer;

import Utils.NotesPanel;
import Utils.Resource;

/*
 * Dialog to configure the SDM discovery and polling settings.
 */
@SuppressWarnings("serial")
public class ConfigureSettingsDialog extends ConfigStatusDialog
{
	private ConfigureSettingsPanel configureSettingsPanel = null;	

	private static final long serialVersionUID = 8439011156226855392L;

	/*
	 * Constructor of the class. The parameter sdmServer will be used
	 * in the class.
	 */
	public ConfigureSettingsDialog(SdmServer sdmServer)
	{
		// The cast below holds because this constructor passes a ConfigureSettingsPanel to the
		// base class.
		super(new NotesPanel(Resource.getString("CONFIG_SETTINGS_NOTE_LABEL","<html> - Enter polling interval between 1 and 300.<br> - Rescan button will refresh and reset the dialog.</html>"), "", ""),
				new ConfigureSettingsPanel(), new SubmitButton(),true,true);

		// close the dialog on a major domain change
		SetCloseOnMajorDomainChange(true);		
		
		// set the title of the dialog
		setTitle(Resource.getString("CONFIG_SETTINGS_TITLE","Configure SDM Settings"));
		
		//store the panel into a class variable
		this.configureSettingsPanel = (ConfigureSettingsPanel)configStatusPanel;	

		//call the SetEntries 
		SetEntries(sdmServer);
	}
		
	/*
	 * fills the panel with the current settings, or closes the dialog
	 * if they cannot be retrieved.
	 */
	@Override
	public void SetEntries(SdmServer sdmServer)
	{
		// SetConfigEntries fetches the settings from the server; on failure nothing is built, so
		// the dialog closes rather than showing empty fields.
		if(configureSettingsPanel.SetConfigEntries(sdmServer,this))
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
}
