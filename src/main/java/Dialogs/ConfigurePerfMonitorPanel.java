package Dialogs;

import SDM.SdmGetPerfMonitorDescriptor;
import SDM.SdmGetPhyEventMonitor;

import Services.ExpanderInfo;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.Resource;
import Utils.StringUtils;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Edits the time base and the active configuration set of one expander's performance monitor.
 */
public class ConfigurePerfMonitorPanel extends ConfigStatusPropertyPanel implements PropertyPanelChangeInterface
{
	private PropertyPanelTextField.TimeBaseTextField timeBase = new PropertyPanelTextField.TimeBaseTextField(null,this);
	private JComboBox configSetCombo = new JComboBox();
	/**
	 * Set by the combo listener on any selection and cleared by RestoreValues; the combo has no
	 * other change tracking.
	 */
	boolean isConfigComboChanged = false;



	ExpanderInfo expander = null;
	SdmGetPerfMonitorDescriptor oldConfigPerfDesc = null;
	SdmGetPerfMonitorDescriptor newConfigPerfDesc = null;

	//store all the values of SdmGetPerfMonitorDescriptor
	private SdmGetPhyEventMonitor perfMonitor = null;
	private Vector<SdmGetPerfMonitorDescriptor[]> Descriptors = null;	
	private SdmServer sdmServerObj = null;

	/*
	 * This constructor is for default panel constuctor
	 */
	public ConfigurePerfMonitorPanel()
	{
		super(1,1);
	}

	/*
	 * This method is used to set the expander whose perf monitor settings
	 * are configured and to build the panel.
	 */
	public boolean SetEntries(SdmServer sdmServerObj, ExpanderInfo exp, PropertyPanelChangeInterface ppci)
	{
		expander = exp;
		this.sdmServerObj = sdmServerObj;
		// get the perf monitor settings from the server
		if (getPerfMonitor())
		{
			super.SetEntries(sdmServerObj, ppci);

			Vector<JComponent> panelItems = new Vector<JComponent>();

			timeBase.setOpaque(false);

			JLabel timeBaseLabel = new JLabel(Resource.getString("TIME_BASE_LABEL","Set Time base") + ":" + " ");
			JLabel configSetLabel = new JLabel(Resource.getString("SELECT_CONFIGSET_LABEL","Select configuration set") + ":" + " ");
			
			for (ActionListener oldListener : configSetCombo.getActionListeners()) configSetCombo.removeActionListener(oldListener);
			// populate the config set combo
			populateConfigSetCombo();

			configSetCombo.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					System.out.println("Select Config set worker started");
					isConfigComboChanged = true;
					ItemChanged();
					System.out.println("Select Config set worker exited");
				}
			});
						
			/*
			 * Adding the Time Base and config set selection
			 */
			JPanel gridPanel = new JPanel();
			gridPanel.setLayout(new GridLayout(2,1,5,5));
			gridPanel.add(timeBaseLabel);
			gridPanel.add(timeBase);			
			gridPanel.add(configSetLabel);
			gridPanel.add(configSetCombo);

			panelItems.add(gridPanel);								

			RestoreValues();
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

	private boolean getPerfMonitor()
	{                
		boolean success = true;		
		
		try
		{
			// Retrieve the Time base from using the SDM get command
			Descriptors = sdmServerObj.getDevicePerfMonitorAll(expander.SASAddress);
			
			// Retrieve the selected config set from using the SDM get command
			perfMonitor = new SdmGetPhyEventMonitor(this.expander.SASAddress);
	        perfMonitor.setRangeAndOffset(0,1);
	        
	        sdmServerObj.getDeviceReadMonitor(perfMonitor);	        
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
	 * Method to populate the config set combo boxes
	 */
	private void populateConfigSetCombo()
	{
		configSetCombo.removeAllItems();
		if(Descriptors != null)
		{			
			// Entries follow the order of all descriptor arrays flattened, and
			// PerformPanelOperation turns the selected position into the config set number.
			for(int i = 0 ; i < Descriptors.size();i++)
			{
				SdmGetPerfMonitorDescriptor[] temp = Descriptors.get(i);
				 for(SdmGetPerfMonitorDescriptor singleObj : temp)
				 {
					 configSetCombo.addItem(StringUtils.ByteArrayToString(singleObj.ConfigStr));
				 }
			}
		}		
	}



//////////////////////////////////////////////////////////////////////////////////////////////////////
//	   The following four functions should be implemeted to control the functionality of the panel //
//////////////////////////////////////////////////////////////////////////////////////////////////////

	/*
	 * This function is used to resolve if any of the fields are changed
	 */
	public boolean IsChanged()
	{
		boolean retVal = false;

		// changed if a valid time base was entered or the config set was changed
		if ((this.timeBase.IsValid() == true && this.timeBase.IsChanged() == true) || this.isConfigComboChanged == true)
			retVal = true;

		//return true if there is any change in the panel else return false
		return retVal;
	}

	/*
	 * This function validates all the fields, and returns true if all the fields 
	 * are valid.
	 */
	public boolean IsValid()
	{
		//return true if the form is valid else return false.
		return this.timeBase.IsValid();
	}

	/*
	 * This method sets all fields to their init values.
	 */
	public void RestoreValues()
	{
        // Requires getPerfMonitor to have succeeded with at least one descriptor; the time base is
        // read from the first one.
        timeBase.SetText(Integer.toString(Descriptors.get(0)[0].TimeBase));
        String activeConfig = StringUtils.ByteArrayToString(this.perfMonitor.Descriptor[0].ActiveConfigSet);
        // This fires the combo listener, which is why the flag is cleared on the next line; a name
        // not in the combo leaves the selection as it was.
        this.configSetCombo.setSelectedItem(activeConfig);        
        this.isConfigComboChanged = false;
	}

	/*
	 * This method applies the changed time base and config set to the expander.
	 */
	public boolean PerformPanelOperation() throws SdmServerException
	{
		try
		{
			// check if the time base has changed && call setPerfMonitor now
			if(timeBase.IsChanged())
			{	
				// The text must parse as an int. Called with 1 as last argument for the time base
				// and 0 for the config set below.
				sdmServerObj.setDevicePerfMonitor(expander.SASAddress, Integer.parseInt(timeBase.GetText()), 1);
			}      	
			
			//check if the config set has changed, if yes set the selected config set
			if(isConfigComboChanged)
			{	
				// The combo index starts at 0 while config sets are sent from 1: the third entry
				// is sent as 3.
				sdmServerObj.setDevicePerfMonitor(expander.SASAddress, configSetCombo.getSelectedIndex()+1, 0);
			}			
        }
		catch (InterruptedException intrExcp)
		{
			// If the first call is interrupted the config set call is skipped and the method
			// returns false.
			System.out.println("Error on setting config values :- " + intrExcp.toString());
			return false;
		}
        
		return true;
	}

	/*
	 *  This method is called whenever any of the field is changed by user.
	 *  If any of the field is changed or required to be validated, then this
	 *  function should be invoked. It should finally call  changeIntf.ItemChanged().
	 */
	public void ItemChanged()
	{
		// group of checks for timeBase text field
		
		if(timeBase.IsChanged())
		{
			// timeBase changed, so validate it
			if(timeBase.IsValid())
			{
				// valid value of timeBase
				timeBase.SetTextColor();
			}
			else
			{
				timeBase.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
			}
		}		
		else
		{
			timeBase.SetTextColor();
		}

		//call the ItemChanged method of the parent always
		changeIntf.ItemChanged();
	}
	
	public DialogFocusAdapter GetDialogFocusAdapter()
	{
		return null;
	}
}
