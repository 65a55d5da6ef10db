/*
 * Shows a modal progress dialog while the server resets an expander or switch, optionally after a
 * checkbox confirmation. The constructor either asks first or goes straight to
 * showResetExpanderDialog, which builds the labels, sizes the window for its longest message and
 * shows it modally. dialogShown runs the reset through the server and passes this dialog as the
 * SdmResetInterface callback. The server reports progress through SetMessage and SetElapsedTime,
 * and Cancel only sets a flag that SetElapsedTime turns into an abort exception. Server polling is
 * suspended around the operation and resumed only if the connection survived.
 */
package Dialogs;

import SDM.SdmOperationAbortException;
import SDM.SdmResetInterface;

import Services.DomainInfo;
import Services.ExpanderInfo;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.Resource;
import Utils.SdmGlobalConstans;
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

//---------------------------------------------------------------------------

//Dialog for Reset expander.
public class ResetExpanderDialog extends ExpanderOperationsDialog implements SdmResetInterface {

    // GUI controls
	private JLabel statusLabel;
	private JLabel elapsedTimeLabel;
	private JButton cancelButton;

	/**
	 * Set by cancelWaitReset from the button handler and read in SetElapsedTime; volatile so a
	 * write from one thread is seen by a reader on another, and once set it is never cleared.
	 */
	private volatile boolean cancelButtonPressed = false;


	private static final long serialVersionUID = 5253864516460804017L;


	//---------------------------------------------------------------------------

	//Constructor.
	public ResetExpanderDialog(
			SdmServer	sdmServer,
			ExpanderInfo	expander,
			DomainInfo		domainInfo) {
		// Skips the confirmation step and passes false for forEndDevice.
		this(sdmServer, expander, false, domainInfo, false);
	}

	public ResetExpanderDialog(
			SdmServer	sdmServer,
			ExpanderInfo	expander,
			boolean			alternatePath,
			DomainInfo		domainInfo,
			boolean			forEndDevice) {
		super(sdmServer, expander);

		// When alternatePath is false the progress dialog opens at once; otherwise the user must
		// tick the check box and press Reset first.
		if (!alternatePath) {
			showResetExpanderDialog();
		} else {
			// Polling stays off while the confirmation box is open.
			sdmServer.SuspendPolling();

			String dialogTitle;
			if(expander.IsLSISwitch == true)
			{
				dialogTitle = Resource.getString("RESET_SWITCH_TITLE", "Reset Switch");
			}
			else
			{
				dialogTitle = Resource.getString("RESET_EXPANDER_TITLE", "Reset Expander");
			}

			String[] messages = null;
			// The connection-loss warning is used only with an embedded server and only when the
			// target is the domain's root expander.
			if (SdmGlobalConstans.IS_EMBEDDED_SDMD &&
					(domainInfo != null && expander.SASAddress == domainInfo.RootSASAddress)) {
				//Warn that the connection will be lost when the embedded server's host expander is reset.
				messages = Resource.getResourceMnemonic(
								Resource.getString("RESET_EMBEDDED_CONFIRM_TEXT", "<html>SDM client's connection to the server will be lost when the server's host expander is reset.<br>" +
																					"The client will have to log in again to reestablish the connection.<br>" + "Chec<u>(k)</u> to confirm reset.</html>"));
			} else {
				messages = Resource.getResourceMnemonic(
								Resource.getString("RESET_CONFIRM_TEXT",
										"Chec(k) to confirm reset."));
			}

			// The reset runs only if confirmWithCheck returns true; otherwise the constructor just
			// resumes polling.
			if(CustomMsgBox.confirmWithCheck(dialogTitle, messages,
                    Resource.getResourceMnemonic(Resource.getString("RESET_BUTTON_LABEL", "Reset")),
                    Resource.getResourceMnemonic(Resource.getString("CANCEL_BUTTON_LABEL", "Cancel")))) {
				showResetExpanderDialog();
			}

			// If the reset cost the connection, polling is left suspended.
			if (!IsConnectionLost())
				sdmServer.ResumePolling();
		}
	}

	//---------------------------------------------------------------------------
	private void showResetExpanderDialog() {

		if(expander.IsLSISwitch == true)
		{
			setTitle(Resource.getString("RESET_SWITCH_TITLE", "Reset Switch"));
		}
		else
		{
			setTitle(Resource.getString("RESET_EXPANDER_TITLE", "Reset Expander"));
		}

		sdmServer.SuspendPolling();

		//The delay dialog is a dialog to show delay verbose.
		JPanel displayPane = new JPanel(new GridLayout(0, 1, 5, 5));

		statusLabel = new JLabel(" ");
		elapsedTimeLabel = new JLabel(" ");

		displayPane.add(statusLabel);
		displayPane.add(elapsedTimeLabel);

		displayPane.setBorder(BorderFactory.createEmptyBorder(0,5,5,5));

		displayPane.setOpaque(false);

		//Create a panel to contain the "Cancel" button.
		JPanel cancelButtonPanel = new JPanel();
		String[] cancelButtonLabel = Resource.getResourceMnemonic(Resource.getString("CANCEL_BUTTON_LABEL", "Cancel"));
		cancelButton = new JButton(cancelButtonLabel[0]);
		// A two-element result carries a mnemonic in its second entry, and its first character is
		// used.
		if (cancelButtonLabel.length == 2)
			cancelButton.setMnemonic(cancelButtonLabel[1].charAt(0));
		// Stays disabled until SetMessage(1) reports the reboot wait, so only that phase can be
		// cancelled.
		cancelButton.setEnabled(false);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				cancelWaitReset();
			}
		});
		cancelButtonPanel.add(cancelButton);

		//Create a wrapper panel.
		JPanel wrapPanel = new JPanel(new BorderLayout(5, 5));
		wrapPanel.add(displayPane, BorderLayout.CENTER);
		wrapPanel.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));
		wrapPanel.setBorder(BorderFactory.createEtchedBorder());

		contentPane.add(wrapPanel, BorderLayout.CENTER);
		contentPane.add(cancelButtonPanel, BorderLayout.SOUTH);

		//We will center and show the dialog.
		setModal(true);

		//Find the size of the longest message.
		pack();
		setResizable(false);
		// The size starts from the blank-label layout and each updateMaxSize call widens it to fit
		// the message just set, so the window never needs to grow later.
		Dimension size = getSize();
		indicateResetting();
		updateMaxSize(size);
		indicateWaiting();
		updateMaxSize(size);

		indicateAborting();
		updateMaxSize(size);
		statusLabel.setText(" ");

		// Sample times run from 0:00 to 99999999:99 (i = 9 gives 99999999 minutes and 99 seconds),
		// so the widest elapsed-time text fits.
		for (int i = 0; i < 10; ++i) {
			setElapsedTime(i * 11111111, i * 11);
			updateMaxSize(size);
		}

		elapsedTimeLabel.setText(" ");

		// Labels are blanked again before the largest measured size is applied.
		setSize(size);
		WindowUtils.CenterWindow(this);
		// Because the dialog is modal this call blocks until dialogShown hides it; dispose then
		// releases the window.
		setVisible(true);
		dispose();
		if (!IsConnectionLost())
			sdmServer.ResumePolling();

	}

	//---------------------------------------------------------------------------
	@Override
	protected void dialogShown() {
		System.out.println("Reset expander worker started");

		// The first status is set before the server call; later phases arrive through SetMessage.
		indicateResetting();
		// An SdmOperationAbortException, which SetElapsedTime throws after Cancel, is caught and
		// ignored, so a cancelled reset just closes the dialog.
		try {
			sdmServer.ResetExpander(expander.SASAddress, this);			
		} catch (SdmServerException sdmServerException) {
			showErrorMessage(sdmServerException);
		} catch (SdmOperationAbortException e) {
		}

		// Hiding the dialog lets the blocked setVisible in showResetExpanderDialog return.
		setVisible(false);

		System.out.println("Reset expander worker exited");
	}

	//---------------------------------------------------------------------------
	@Override
	protected boolean showErrorMessage(SdmServerException sdmServerException) {

		boolean res = true;
		// FAILURE and TIMEOUT are handled as a lost connection: the message becomes a log-in-again
		// prompt, the global reset flag is set and the server is notified, while any other code is
		// shown in a message box.
		switch (sdmServerException.GetErrorCode()) {
			case SdmServerException.FAILURE:
			case SdmServerException.TIMEOUT:
				sdmServerException.setErrorMessage(Resource.getString("LOGIN_AGAIN",
									"Connection to the server lost. Please log in again.")
				);
				SdmGlobalConstans.IS_EXPANDER_RESET = true;
				sdmServer.NotifyConnectionLost(sdmServerException);
				break;
			default:
				new CustomMsgBox(this, sdmServerException.GetErrorMessage());
				break;
		}

		return res;
	}

	//---------------------------------------------------------------------------
	private void updateMaxSize(Dimension maxSize) {
		// pack recomputes the preferred size for the text currently in the labels.
		pack();
		Dimension size = getSize();
		if (size.width > maxSize.width)
			maxSize.width = size.width;
		if (size.height > maxSize.height)
			maxSize.height = size.height;
	}

	//---------------------------------------------------------------------------

	//The operation is resetting.
	private void indicateResetting() {
		if (this.expander.IsLSISwitch)
			statusLabel.setText(Resource.getString("RESETTING_SWITCH_LABEL", "Resetting switch..."));
		else
			statusLabel.setText(Resource.getString("RESETTING_EXPANDER_LABEL", "Resetting expander..."));
	}

	//---------------------------------------------------------------------------

	//The operation is waiting for the expander to reboot.
	private void indicateWaiting() {
		if (this.expander.IsLSISwitch)
			statusLabel.setText(Resource.getString("RESET_SWITCH_WAIT_LABEL", "Waiting for switch to finish booting..."));
		else
			statusLabel.setText(Resource.getString("RESET_EXPANDER_WAIT_LABEL", "Waiting for expander to finish booting..."));
	}

	//---------------------------------------------------------------------------

	//The operation is aborting.
	private void indicateAborting() {
		statusLabel.setText(Resource.getString("ABORTING_LABEL", "Aborting..."));
	}

	//---------------------------------------------------------------------------
	// Requests cancellation of the wait when the Cancel button is enabled.
	//
    public void closeOpt() {
		// Only acts during the reboot wait, when the Cancel button is enabled.
		if (cancelButton.isEnabled())
			cancelWaitReset();
    }

	//---------------------------------------------------------------------------

	//Cancel the wait reset operation.
	private void cancelWaitReset() {
		cancelButtonPressed = true;
	}

	//---------------------------------------------------------------------------
	public void SetMessage(int state) {
		// State 0 means resetting, 1 means waiting and enables Cancel, and any other value means
		// aborting, which disables Cancel and clears the elapsed time.
		if (state == 0) {
			indicateResetting();
		} else if (state == 1) {
			cancelButton.setEnabled(true);
			indicateWaiting();
		} else {
			cancelButton.setEnabled(false);
			indicateAborting();
			elapsedTimeLabel.setText(" ");
		}

		// The calling thread pauses 500 ms so each status stays visible; an interruption is
		// ignored.
		try { Thread.sleep(500); } catch (InterruptedException e) {} // Display message by half a second.
	}

	//---------------------------------------------------------------------------

	/**
	 * This method will be called by the SDM server as a callback to communicate with
	 * the SDM GUI client to indicate the time elapsed in a long-running operation.
	 *
	 * @param	seconds			The total number of seconds elapsed.
	 *
	 * @throws	SdmOperationAbortException Thrown when the cancel button
	 * 									has been pressed during the operation.
	 */
	public void SetElapsedTime(int seconds) throws SdmOperationAbortException
	{
		if (cancelButtonPressed)
			throw new SdmOperationAbortException();

		// For example 125 seconds becomes 2 minutes and 5 seconds, shown as 2:05.
		setElapsedTime(seconds / 60, seconds % 60);
    }

	//---------------------------------------------------------------------------
	private void setElapsedTime(int minutes, int seconds)
	{
		// Argument 1 is minutes and argument 2 is seconds padded to two digits.
		elapsedTimeLabel.setText(String.format(Resource.getString("ELAPSED_TIME_FORMAT", "Elapsed time: %1$d:%2$02d"), minutes, seconds));
    }

	//---------------------------------------------------------------------------
}
