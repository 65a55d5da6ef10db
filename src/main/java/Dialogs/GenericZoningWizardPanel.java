/*
 * Base for zoning wizard steps. It creates Next and Back buttons with localized text and optional
 * mnemonics that call nextButtonPressed and backButtonPressed, which subclasses override.
 * ShowConfirmationMessage asks whether to apply changes, then either advances, submits or keeps
 * the dialog open.
 */
package Dialogs;

import SDM.SdmConstants;

import Services.SdmDatabaseInterface;
import Services.SdmServerException;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * @see GenericZoningPanel
 */
@SuppressWarnings("serial")
public abstract class GenericZoningWizardPanel extends GenericZoningPanel
{
	protected JButton nextButton = null;
	protected JButton backButton = null;
	
	public GenericZoningWizardPanel(SdmDatabaseInterface dBases)
	{
		super(dBases);
		this.dBases = dBases;
		
		// getResourceMnemonic gives the button text, plus a mnemonic character when the array has
		// two entries.
		String[] mnemonicNameArray = Resource.getResourceMnemonic(Resource.getString("BUTTON_NEXT_TEXT", "Next"));
		nextButton = new JButton(mnemonicNameArray[0]);
		
		if(mnemonicNameArray.length == 2)
			nextButton.setMnemonic(mnemonicNameArray[1].charAt(0));
		
		nextButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				GenericZoningWizardPanel.this.nextButtonPressed();
			}
		});
		
		mnemonicNameArray = Resource.getResourceMnemonic(Resource.getString("BUTTON_BACK_TEXT", "Back"));
		backButton = new JButton(mnemonicNameArray[0]);
		
		if(mnemonicNameArray.length == 2)
			backButton.setMnemonic(mnemonicNameArray[1].charAt(0));
		
		backButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				GenericZoningWizardPanel.this.backButtonPressed();
			}
		});
	}

	/**
	 * Returns whether the caller may close. Yes, with valid entries, either moves to the next step
	 * (false) or submits (true, even when the submit fails with a reported error). Yes with
	 * invalid entries returns false, No returns true without saving, Cancel returns false, and
	 * closing the prompt returns true.
	 */
	public boolean ShowConfirmationMessage()
	{
		int value;
		boolean answer = true;

		value = JOptionPane.showConfirmDialog(this, SdmConstants.CONFIGURATION_CHANGED_MESSAGE);

		if(value == JOptionPane.YES_OPTION)
		{
			// Entries count as valid when the Next button is enabled on a step that shows it, or
			// when assignButton is enabled on a step without Next.
			if((!nextButton.isVisible() && assignButton.isEnabled()) || (nextButton.isVisible() && nextButton.isEnabled()))
			{
				try
				{
					if(nextButton.isVisible())
					{
						//just go to next panel and
						//don't close the dialog
						nextButtonPressed();
						answer = false;
					}
					else
					{
						PerformSubmitOperation();
					}
				}
				catch(SdmServerException e)
				{
					switch(e.GetErrorCode())
					{
						// Failures and timeouts are reported as a lost server connection; any
						// other error code is shown in a message box.
						case SdmServerException.FAILURE:
						case SdmServerException.TIMEOUT:
						{
							dBases.getSdmServer().NotifyConnectionLost(e);
							break;
						}
						default:
						{
							new CustomMsgBox(this, e.GetErrorMessage());
							break;
						}
					}
				}
			}
			else
			{
				JOptionPane.showMessageDialog(this, SdmConstants.INVALID_ENTRIES_MESSAGE);
				answer = false;

			}
		}
		else if(value == JOptionPane.CANCEL_OPTION)//Cancel
		{
			answer = false;
		}

		return answer;
	}
	
	/**
	 * Called when {@link GenericZoningWizardPanel#nextButton} is pressed; does nothing by default.
	 */
	public void nextButtonPressed()
	{}
	
	/**
	 * Called when {@link GenericZoningWizardPanel#backButton} is pressed; does nothing by default.
	 */
	public void backButtonPressed()
	{}
}
