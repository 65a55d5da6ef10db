/*
 * Focus listener for a dialog: a text field that gains focus has its whole text selected, and a
 * button that gains focus becomes the root pane's default button, so Enter activates it. When a
 * button loses focus, the default reverts to the button given at construction.
 */
package Utils;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JTextField;

public class DialogFocusAdapter extends FocusAdapter
{
	private JRootPane rootPane;
	private JButton origDefaultButton;

	public DialogFocusAdapter(JDialog dialog, JButton origDefaultButton)
	{
		super();
		rootPane = dialog.getRootPane();
		this.origDefaultButton = origDefaultButton;
		// The constructor makes the original button the default straight away.
		SetDefaultButton(origDefaultButton);
	}

	public void SetDefaultButton(JButton defaultButton)
	{
		rootPane.setDefaultButton(defaultButton);
	}

	public void focusGained(FocusEvent event)
	{
		Object focusedWidget = event.getSource();
		if (focusedWidget instanceof JTextField)
		{
			JTextField textField = (JTextField) focusedWidget;
			textField.setSelectionStart(0);
			// Selecting up to the text length covers everything, e.g. "abc" selects positions 0 to
			// 3.
			textField.setSelectionEnd(textField.getText().length());
		}
		else if (focusedWidget instanceof JButton)
		{
			SetDefaultButton((JButton) focusedWidget);
		}
	}

	public void focusLost(FocusEvent event)
	{
		Object unfocusedWidget = event.getSource();
		if (unfocusedWidget instanceof JButton)
		{
			SetDefaultButton(origDefaultButton);
		}
	}
}
