package Dialogs;

import SDM.SdmDisplayDiscoverySettings;

import Services.LoginMode;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 * Panel to edit the discovery and polling settings. Changes are
 * notified using the PropertyPanelChangeInterface.
 */
public class ConfigureSettingsPanel extends ConfigStatusPropertyPanel implements PropertyPanelChangeInterface
{
	private PropertyPanelCheckBox sdmDiscoveryCheckBox = null;
	private PropertyPanelCheckBox sdmPollingCheckBox = null;	
	private PropertyPanelTextField sdmPollingInterval = null;
	/**
	 * Interval as last read from the server; PerformPanelOperation compares the field text with it
	 * to detect a new interval.
	 */
	private int pollingInterval = 0;
	private SdmServer sdmServerObj = null;
	
	private SdmDisplayDiscoverySettings dispDiscovery = null;

	public ConfigureSettingsPanel()
	{
		super(1,1);
	}

	/*
	 * This method retrieves the current settings and builds the panel.
	 */
	public boolean SetConfigEntries(SdmServer sdmServerObj, PropertyPanelChangeInterface ppci)
	{
		this.sdmServerObj = sdmServerObj;
			
		// The base class is wired up and the controls created only after the settings were read.
		if(getConfigSettings())
		{
			super.SetEntries(sdmServerObj, ppci);

			Vector<JComponent> panelItems = new Vector<JComponent>();
			
			sdmDiscoveryCheckBox = new PropertyPanelCheckBox(false,true,this);
			sdmPollingCheckBox = new PropertyPanelCheckBox(false, true, this);			
			sdmPollingInterval = new PropertyPanelTextField.pollingIntervalTextField(null,this);
			
			sdmDiscoveryCheckBox.setOpaque(false);
			sdmPollingCheckBox.setOpaque(false);
			sdmPollingInterval.setOpaque(false);
			
			JLabel discoveryLabel = new JLabel(Resource.getString("DISCOVERY_ENABLE_LABEL","Discovery enabled"));
			JLabel pollingLabel = new JLabel(Resource.getString("POLLING_ENABLE_LABEL","Polling enabled"));
			JLabel pollingIntervalLabel = new JLabel(Resource.getString("POLLING_INTERVAL_LABEL","Polling interval"));
						
			/*
			 * Adding the Discovery check box and polling check box 
			 */
			JPanel gridPanel = new JPanel();
			gridPanel.setLayout(new GridLayout(3,2,5,5));	
			JPanel checkPanel = new JPanel(new BorderLayout(5,0));
			checkPanel.add(sdmDiscoveryCheckBox,BorderLayout.WEST);		
			checkPanel.add(discoveryLabel);
			checkPanel.setOpaque(false);
			
			JPanel pollingPanel = new JPanel(new BorderLayout(5,0));
			pollingPanel.add(sdmPollingCheckBox,BorderLayout.WEST);
			pollingPanel.add(pollingLabel);
			pollingPanel.setOpaque(false);
			
			JPanel inputPanel = new JPanel(new BorderLayout(5,0));
			inputPanel.add(new JLabel("     "),BorderLayout.WEST);
			inputPanel.add(sdmPollingInterval);
			inputPanel.setOpaque(false);
			
			JPanel intervalPanel = new JPanel(new BorderLayout(5,0));
			intervalPanel.add(inputPanel,BorderLayout.WEST);
			intervalPanel.add(pollingIntervalLabel);
			intervalPanel.setOpaque(false);
			
			gridPanel.add(checkPanel);
			gridPanel.add(new JLabel(""));
			gridPanel.add(pollingPanel);
			gridPanel.add(new JLabel(""));
			gridPanel.add(intervalPanel);
			gridPanel.add(new JLabel(""));
			
			// Runs after the controls exist and before the parent is notified, so the first check
			// sees the server values.
			populatePanelValues();			
				

			panelItems.add(gridPanel);								

			changeIntf.ItemChanged();

			super.SetEntries(panelItems);

			panelItems.clear();
			panelItems = null;

			Redraw();
			return true;
		}
		else
		{
			return false;
		}
	}

	private boolean getConfigSettings()
	{                
		boolean success = true;		
						
		try
		{
			// Retrieve the config Settings from using the SDM display command
			dispDiscovery = sdmServerObj.displayDiscoverySettings();			
		}
		catch (SdmServerException ex)
		{
			switch (ex.GetErrorCode())
			{
			// These two error codes are treated as a lost connection; any other code is shown to
			// the user.
			case SdmServerException.FAILURE:
			case SdmServerException.TIMEOUT:
				sdmServer.NotifyConnectionLost(ex);
				break;

			default:
				new CustomMsgBox(ex.GetErrorMessage());
				break;
			}

			success = false;
		}
		catch (InterruptedException intrExcp)
		{
			// DO NOTHING
			success = false;
		}		
		
		return success;
	}
	
	
	/*
	 * Method to populate the panel values
	 */
	private void populatePanelValues()
	{
		if(dispDiscovery != null)
		{
			int discoveryEnabled = dispDiscovery.enableDiscovery;
			// An interval of 0 means polling is off: the box is cleared and the field disabled,
			// though it still shows "0".
			pollingInterval = dispDiscovery.pollingInterval;
			sdmPollingInterval.SetText(Integer.toString(pollingInterval));
			
			//assume discovery and polling enabled
			sdmDiscoveryCheckBox.SetState(true);
			sdmPollingCheckBox.SetState(true);
			sdmPollingInterval.SetEnable(true);
			
			if(discoveryEnabled == 0)
				sdmDiscoveryCheckBox.SetState(false);
			
			if(pollingInterval == 0)
			{
				sdmPollingCheckBox.SetState(false);
				sdmPollingInterval.SetEnable(false);
			}
			//discovery settings are editable only in server mode 1
			if(sdmServer.Mode != LoginMode.FULL_ACCESS)
			{
				sdmPollingCheckBox.SetEnable(false);
				sdmPollingInterval.SetEnable(false);
				sdmDiscoveryCheckBox.SetEnable(false);
			}			
		}			
	}

//	   The following four functions should be implemeted to control the functionality of the panel //
//////////////////////////////////////////////////////////////////////////////////////////////////////

	// This method sets all fields to their init values.
	public void RestoreValues()
	{
		// Fetches again from the server rather than reusing the last read; if that fails the
		// fields keep their current values.
		if(getConfigSettings())
			populatePanelValues();		
	}
	
	/*
	 * This function is used to resolve if any of the fields are changed
	 */
	public boolean IsChanged()
	{
		boolean isChanged = false;				
		
		if(sdmPollingInterval.IsChanged() || sdmPollingCheckBox.IsChanged() || sdmDiscoveryCheckBox.IsChanged())
		{
			isChanged = true;
		}
		
		//return true if there is any change in the panel else return false
		return isChanged;
	}

	/*
	 * This function validates all the fields, and returns true if all the fields 
	 * are valid.
	 */
	public boolean IsValid()
	{
		// check the polling interval value only if polling is enabled
		boolean isValid = true;
		
		// With polling unchecked the form is valid even though the field holds "0".
		if(sdmPollingCheckBox.GetState())
		{
			if(!sdmPollingInterval.IsValid())
				isValid = false;				
		}		
		//return true if the form is valid else return false.
		return isValid;
	}

	// This method applies the polling interval and discovery settings.
	public boolean PerformPanelOperation() throws SdmServerException
	{
		try
		{
			int isDiscoverySelected = 0;
			boolean performDiscovery = true;
			
			if(sdmDiscoveryCheckBox.GetState())
				isDiscoverySelected = 1;
		
			// Compared as text, so "030" against a stored 30 counts as a new interval.
			if(!sdmPollingInterval.GetText().equals(Integer.toString(pollingInterval)))
			{
				sdmServerObj.setPollingInterval(Integer.parseInt(sdmPollingInterval.GetText()));
				
				// With discovery unchecked the user may enable it now; a yes sends
				// enableDiscovery(1) and skips the step below, which would otherwise send 0 when
				// the box was cleared.
				if (isDiscoverySelected == 0 && (CustomMsgBox.confirm(Resource.getString("CONFIRM_ENABLE_DISCOVERY", "Polling interval will be saved and used when discovery gets enabled.\nDo you wish to enable discovery now?"),
						3)))
				{
					sdmServerObj.enableDiscovery(1);
					performDiscovery = false;
				}					
			}		
			
			if(sdmDiscoveryCheckBox.IsChanged() && performDiscovery)
				sdmServerObj.enableDiscovery(isDiscoverySelected);
		}
		catch (InterruptedException intrExcp)
		{
			// An interruption skips the remaining calls, so the method reports failure.
			System.out.println("Error on discovery settings:- " + intrExcp.toString());
			return false;
		}

		return true;
	}

	public DialogFocusAdapter GetDialogFocusAdapter()
	{
		return null;
	}
	
	/*
	 *  This method is called whenever any of the field is changed by user.
	 *  If any of the field is changed or required to be validated, then this
	 *  function should be invoked. It should finally call  changeIntf.ItemChanged().
	 */
	public void ItemChanged()
	{
		//	group of checks for the polling check box
		if(sdmPollingCheckBox.GetState())
		{
			// Rechecking polling re-enables the field with whatever text it holds, "0" included.
			sdmPollingInterval.SetEnable(true);
			
			if(!sdmPollingInterval.IsValid())
				sdmPollingInterval.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
			else
				sdmPollingInterval.SetTextColor();		
		}
		else
		{
			sdmPollingInterval.SetEnable(false);
			// "0" is the value read as polling off: with a stored interval of 60, unchecking makes
			// PerformPanelOperation send 0.
			sdmPollingInterval.SetText("0");
		}			
		
		//call the ItemChanged method of the parent always
		changeIntf.ItemChanged();
	}
}
