package Dialogs;

import SDM.SdmSwitchIPDescriptor;

import Services.DomainInfo;
import Services.ExpanderInfo;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.DialogFocusAdapter;
import Utils.Resource;
import Utils.StringUtils;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Edits the IP settings of one expander. oldSwitchDesc keeps the values as loaded and
 * newSwitchDesc collects the edits, so IsChanged can compare the two.
 */
public class ConfigureIPPanel extends ConfigStatusPropertyPanel implements PropertyPanelChangeInterface
{
	ConfigureIPDialog statusDlg = null;

	/**
	 * Each field reports its edits back to this panel through ItemChanged, which recolours the
	 * field and copies its text into newSwitchDesc.
	 */
	private PropertyPanelTextField.IPOctetsAddressTextField ipAddress = new PropertyPanelTextField.IPOctetsAddressTextField(null,this);
	private PropertyPanelTextField.IPOctetsAddressTextField subnetMask = new PropertyPanelTextField.IPOctetsAddressTextField(null,this);
	private PropertyPanelTextField.IPOctetsAddressTextField defaultGateway = new PropertyPanelTextField.IPOctetsAddressTextField(null,this);
	private JRadioButton dhcpRadio = new JRadioButton(Resource.getString("DHCP_LABEL","DHCP"));
	private JRadioButton staticIPRadio = new JRadioButton(Resource.getString("STATIC_IP_LABEL","Static IP"));


	ExpanderInfo expander = null;
	SdmSwitchIPDescriptor oldSwitchDesc = null;
	SdmSwitchIPDescriptor newSwitchDesc = null;
	DomainInfo selectedDomainInfo = null;

	public ConfigureIPPanel()
	{
		super(1,2);
	}

	/*
	 * this method is used to set the expander whose IP settings are configured
	 * and to build the panel.
	 */
	public void SetEntries(SdmServer sdmServer, ExpanderInfo expander, PropertyPanelChangeInterface ppci, DomainInfo domainInfo)
	{
		super.SetEntries(sdmServer, ppci);

		this.expander = expander;
		this.selectedDomainInfo = domainInfo;

		Vector<JComponent> panelItems = new Vector<JComponent>();

		// allow only one of the radios to be selected
		ButtonGroup bg = new ButtonGroup();
		bg.add(dhcpRadio);
		bg.add(staticIPRadio);
		
		ipAddress.setOpaque(false);
		subnetMask.setOpaque(false);
		defaultGateway.setOpaque(false);

		// add the listeners to allow the user to modify the value
		// SetEntries may run again on refresh, so the listeners are added only once
		if (dhcpRadio.getActionListeners().length == 0)
		dhcpRadio.addActionListener(new ActionListener()
									{
										public void actionPerformed(ActionEvent ae) 
										{
											// Passing false for isRestoring keeps what the user
											// typed in subnet mask and gateway instead of
											// reloading the stored values.
											updateIPInfo(true,false);
											changeIntf.ItemChanged();
										}
									});
		if (staticIPRadio.getActionListeners().length == 0)
		staticIPRadio.addActionListener(new ActionListener()
									    {
											public void actionPerformed(ActionEvent ae) 
											{
												updateIPInfo(false,false);
												changeIntf.ItemChanged();
											}
									    });

		JLabel ipLabel = new JLabel(Resource.getString("IP_ADDRESS_LABEL","IP Address") + ":" + " ");
		JLabel snLabel = new JLabel(Resource.getString("SUBNET_MASK_LABEL","Subnet Mask") + ":" + " ");
		JLabel dgLabel = new JLabel(Resource.getString("DEFAULT_GATEWAY_LABEL","Default Gateway") + ":" + " ");

		JPanel staticPanel = new JPanel();
		staticPanel.setLayout(new GridLayout(3,2,5,5));
		staticPanel.add(ipLabel);
		staticPanel.add(ipAddress);
		staticPanel.add(snLabel);
		staticPanel.add(subnetMask);
		staticPanel.add(dgLabel);
		staticPanel.add(defaultGateway);

		panelItems.add(dhcpRadio);
		panelItems.add(new JLabel());
		panelItems.add(staticIPRadio);
		panelItems.add(staticPanel);
		panelItems.add(new JLabel());

		// The fields are filled and a radio selected before the items are handed to the base class
		// and drawn.
		RestoreValues();
		changeIntf.ItemChanged();

		super.SetEntries(panelItems);

		panelItems.clear();
		panelItems = null;

		Redraw();
	}

	public boolean IsChanged()
	{
		boolean flag = false;

		if (dhcpRadio.isSelected())
		{
			// Under DHCP only the mode flag counts, so text left in the disabled address fields
			// never marks the panel changed.
			if (oldSwitchDesc.DhcpEnabled != newSwitchDesc.DhcpEnabled)
				flag = true;
		}
		else
		{
			flag = !oldSwitchDesc.equals(newSwitchDesc);
		}

		return flag;
	}

	public boolean IsValid()
	{
		boolean retVal = false;

		// DHCP needs no address input; with neither radio selected the panel is invalid.
		if (dhcpRadio.isSelected())
			retVal = true;
		else if (staticIPRadio.isSelected())
			retVal = (ipAddress.IsValid() && subnetMask.IsValid() && defaultGateway.IsValid());

		return retVal;
	}

	public void RestoreValues()
	{
		// Both start from the same descriptor; only newSwitchDesc is edited afterwards, so
		// oldSwitchDesc stays the baseline.
		oldSwitchDesc = new SdmSwitchIPDescriptor(expander.IPDescriptor);
		newSwitchDesc = new SdmSwitchIPDescriptor(expander.IPDescriptor);

		// setting the IP address of enclosure/switch
		ipAddress.SetText(StringUtils.ByteArrayToString(expander.IPDescriptor.IPAddress));

		// subnet mask and default gateway are filled in by updateIPInfo
		// only when static IP is selected
		subnetMask.SetText("");
		defaultGateway.SetText("");

		// A DhcpEnabled of 1 means DHCP; any other value is shown as static IP.
		updateIPInfo((expander.IPDescriptor.DhcpEnabled == 1), true);
	}

	/*
	 * this method enables/disables the fields on radio button pressed
	 */
	private void updateIPInfo(boolean isDHCPEnabled, boolean isRestoring)
	{
		if (isDHCPEnabled)
		{
			dhcpRadio.setSelected(true);
			// Under DHCP the address fields are read-only, and the IP address still shows the last
			// known value.
			ipAddress.SetEnable(false);
			subnetMask.SetEnable(false);
			defaultGateway.SetEnable(false);

			newSwitchDesc.DhcpEnabled = 1;
		}
		else
		{
			if (isRestoring)
			{
				subnetMask.SetText(StringUtils.ByteArrayToString(expander.IPDescriptor.SubnetMask));
				defaultGateway.SetText(StringUtils.ByteArrayToString(expander.IPDescriptor.DefaultGateway));
			}

			staticIPRadio.setSelected(true);
			ipAddress.SetEnable(true);
			subnetMask.SetEnable(true);
			defaultGateway.SetEnable(true);

			newSwitchDesc.DhcpEnabled = 0;
		}
	}

	/*
	 * This method applies the IP settings to the switch and resets the expander.
	 */
	public boolean PerformPanelOperation() throws SdmServerException
	{
		try
		{
			if (dhcpRadio.isSelected())
			{
				// Under DHCP the addresses are sent as 24 zero bytes, the same length ItemChanged
				// uses for typed addresses.
				newSwitchDesc.IPAddress = new byte[24];
				newSwitchDesc.SubnetMask = new byte[24];
				newSwitchDesc.DefaultGateway = new byte[24];
			}
			// invoking set command
			sdmServer.configSwitchIPInfoSdmConfigSwitchIPInfo(newSwitchDesc);

			//Refreshed the domain tree and reset the enclosure
			ResetExpanderDialog resetExpander = new ResetExpanderDialog(sdmServer,expander,true,selectedDomainInfo, true);
		}
		catch (InterruptedException intrExcp)
		{
			// An interruption is logged and the method returns false; an
			// SdmServerException goes to the caller.
			System.out.println("Error on configuring Switch IP :- " + intrExcp.toString());
			return false;
		}

		return true;
	}

	/**
	 * A field turns red only when it was edited and holds an invalid address; an untouched field
	 * keeps the normal colour.
	 */
	public void ItemChanged()
	{

		// for change in ip address - if field value changed and it is invalid
		if (ipAddress.IsChanged() && !ipAddress.IsValidIP())
			ipAddress.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
		else
			ipAddress.SetTextColor();

		// for change in subnet mask - if field value changed and it is invalid
		if (subnetMask.IsChanged() && !subnetMask.IsValidIP())
			subnetMask.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
		else
			subnetMask.SetTextColor();

		// for change in default gateway - if field value changed and it is invalid
		if (defaultGateway.IsChanged() && !defaultGateway.IsValidIP())
			defaultGateway.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
		else
			defaultGateway.SetTextColor();

		// now adjust the new entries (values entered by the user)
		newSwitchDesc.IPAddress = StringUtils.StringToByteArray(ipAddress.GetText(), 24);
		newSwitchDesc.SubnetMask = StringUtils.StringToByteArray(subnetMask.GetText(), 24);
		newSwitchDesc.DefaultGateway = StringUtils.StringToByteArray(defaultGateway.GetText(), 24);
		// Copied on every edit so newSwitchDesc always matches the form; the flag follows the
		// selected radio.
		newSwitchDesc.DhcpEnabled = (dhcpRadio.isSelected() ? 1 : 0);

		// The parent is notified last so it sees the updated descriptor.
		changeIntf.ItemChanged();
	}

	public DialogFocusAdapter GetDialogFocusAdapter()
	{
		return null;
	}
}
