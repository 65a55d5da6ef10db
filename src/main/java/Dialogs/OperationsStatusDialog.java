/*
 * Runs an operation in a modal dialog that logs progress to a read-only styled text pane and has a
 * single close button. When the dialog is shown, the base class calls dialogShown on a worker
 * thread, which runs the subclass's performOperation. That method appends messages, calls poll to
 * check the server, and reports success or failure. The button reads Cancel while the work runs
 * and Done afterwards. The button flags and two stored exceptions then decide whether the dialog
 * hides itself and what DetermineIfClose returns.
 */
package Dialogs;

import Services.SdmServer;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

// This class provides a panel for showing operation status.  It appends
//  text from derived classes and displays the status of the operation
//  following the operation
public abstract class OperationsStatusDialog extends OperationsDialog
{
  protected static String NEWLINE = "\r\n";

  private DefaultStyledDocument doc;
  private SimpleAttributeSet defaultStyle;
  private SimpleAttributeSet errorStyle;
  private JTextPane textPane;
  private JButton closeButton;
  /**
   * Set only by setCloseButtonText, and it decides whether closeButtonPressed hides the dialog.
   */
  private boolean closeButtonType = false; // true: Done, false: Cancel
  protected boolean closeButtonPressed = false;
  protected boolean cancelButtonPressed = false;
  /**
   * sdmServerExOps is set by showOperationFailureStatus and sdmServerExPoll by a failed poll.
   * Neither is ever cleared, so both act as lasting failure marks for DetermineIfClose and
   * dialogShown.
   */
  private SdmServerException sdmServerExOps = null;
  private SdmServerException sdmServerExPoll = null;

  // **************************************************************************************************
  public OperationsStatusDialog(SdmServer sdmServer)
  {
    // Passes a 0 by 0 default size because the pack call below replaces whatever size the base
    // constructor restored or set.
    super(sdmServer, 0, 0);

    StyleContext context = new StyleContext();
    doc = new DefaultStyledDocument(context);
    defaultStyle = new SimpleAttributeSet();
    errorStyle = new SimpleAttributeSet();
    StyleConstants.setForeground(errorStyle,
                                 ColorHash.getColor("ERROR_TEXT_COLOR"));
    StyleConstants.setBold(errorStyle, true);
    textPane = new JTextPane(doc);
    textPane.setEditable(false);
    JScrollPane scrollPane = new JScrollPane(textPane);

    FontMetrics fm = textPane.getFontMetrics(textPane.getFont());
    // Fixes the log area at 600 pixels wide and six text lines high, for example 96 pixels for a
    // 16-pixel line height. Equal preferred, minimum and maximum sizes keep the layout from
    // stretching it.
    Dimension size = new Dimension( 600, 6 * fm.getHeight() );
    scrollPane.setPreferredSize( size );
    scrollPane.setMinimumSize( size );
    scrollPane.setMaximumSize( size );
    scrollPane.setSize( size );

    JPanel innerStatusPanel = new JPanel(new BorderLayout());
    innerStatusPanel.add(scrollPane, BorderLayout.CENTER);
    innerStatusPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
    innerStatusPanel.setOpaque(false);

    JPanel statusPanel = new JPanel(new BorderLayout());
    statusPanel.add(innerStatusPanel, BorderLayout.CENTER);
    statusPanel.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));

    statusPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("STATUS_LABEL",
                                                                                     "Status")));
	statusPanel.setOpaque(true);
	
    JPanel buttonPanel = new JPanel();
    closeButton = new JButton();
    // The button starts as Cancel, so pressing it before the operation finishes only sets flags.
    setCloseButtonText( false );
    closeButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
	  closeButtonPressed();
        }
      });
	closeButton.requestFocusInWindow();
    buttonPanel.add( closeButton );

    contentPane.add(statusPanel, BorderLayout.CENTER);
    contentPane.add(buttonPanel, BorderLayout.SOUTH);

    setModal( true );
    pack();
    setResizable(false);

    WindowUtils.CenterWindow(this);
  }


  // **************************************************************************************************
  protected void dialogShown()
  {
    // Runs on the background worker started by the base class's componentShown handler, so a long
    // performOperation does not hold the event dispatch thread. The dialog hides itself if the
    // connection is lost, a poll failed, or Cancel was pressed during the run; otherwise it waits
    // for the user to press Done.
    performOperation();
    if (IsConnectionLost() || sdmServerExPoll != null || closeButtonPressed)
      setVisible( false );
    else
    {
      setCloseButtonText( true );
      setCloseButtonEnable( true );
    }
  }


  // **************************************************************************************************
  protected abstract void performOperation();


  // **************************************************************************************************
  public boolean DetermineIfClose()
  {
    // Returns true on connection loss or a failed poll, false after a cancel or a recorded
    // operation failure, and true for a clean run. For example, an operation failure whose code is
    // neither FAILURE nor TIMEOUT returns false, because only those two codes mark the connection
    // lost.
    if (IsConnectionLost() || sdmServerExPoll != null)
      return true;
    else if (cancelButtonPressed || sdmServerExOps != null)
      return false;
    else
      return true;
  }


  // **************************************************************************************************
  public void closeOpt()
  {
    // Does nothing while the button is disabled, which is the case during a poll.
    if (closeButton.isEnabled())
      closeButtonPressed();
  }


  // **************************************************************************************************
  protected void closeButtonPressed()
  {
    closeButtonPressed = true;
    // A Cancel press cannot stop performOperation; the dialog stays open, and dialogShown hides it
    // once the operation returns. A Done press hides the dialog at once, which also releases the
    // modal setVisible(true) call.
    if (!closeButtonType)
    {
      cancelButtonPressed = true;  
    }
    else
    {
      cancelButtonPressed = false;
      setVisible(false);
    }
  }


  // **************************************************************************************************
  protected void setCloseButtonText(boolean isDoneButton)
  {
    String[] closeText;
    if ( isDoneButton )
    {
      closeText = Resource.getResourceMnemonic(
        Resource.getString("BUTTON_DONE_TEXT", "Done"));
    }
    else
    {
      closeText = Resource.getResourceMnemonic(
        Resource.getString("CANCEL_BUTTON_LABEL","Cancel"));
    }

    closeButton.setText(closeText[0]);
    // A mnemonic is set only when the resource lookup returned a second element, and that
    // element's first character becomes the key.
    if ( closeText.length == 2 )
      closeButton.setMnemonic( closeText[1].charAt(0) );

    closeButtonType = isDoneButton;
  }


  // **************************************************************************************************
  protected void setCloseButtonEnable(boolean enable)
  {
    if (enable)
    {
      closeButton.setEnabled(true);
	  closeButton.requestFocusInWindow();
      setCursor(Cursor.getDefaultCursor());
    }
    else
    {
      closeButton.setEnabled(false);
      // Disabled with a wait cursor while a poll runs. poll never re-enables it; dialogShown does
      // so after performOperation returns.
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
  }


  // **************************************************************************************************
  protected void appendMessagePrependNewline(String message)
  {
    appendStyledMessage(message, defaultStyle, true);
  }


  // **************************************************************************************************
  protected void appendErrorMessagePrependNewline(String message)
  {
    appendStyledMessage(message, errorStyle, true);
  }


  // **************************************************************************************************
  protected void appendMessage(String message)
  {
    appendStyledMessage(message, defaultStyle, false);
  }


  // **************************************************************************************************
  protected void appendErrorMessage(String message)
  {
    appendStyledMessage(message, errorStyle, false);
  }


  // **************************************************************************************************
  protected void appendStyledMessage(String message, AttributeSet style,
                                     boolean prependNewline)
  {
    try
    {
      // The separator is skipped for the first text, so the log never starts with a blank line.
      // Appends without the prefix continue the current line.
      if (doc.getLength() > 0 && prependNewline)
        doc.insertString(doc.getLength(), NEWLINE + message, style);
      else
        doc.insertString(doc.getLength(), message, style);
      // Moving the caret to the end keeps the newest text scrolled into view.
      textPane.select(doc.getLength(), doc.getLength());
    }
    catch(BadLocationException e)
    {
      // A failed insert is only printed, so the message is lost while the operation carries on.
      e.printStackTrace();
    }
  }


  // **************************************************************************************************
  protected void showOperationSuccessStatus()
  {
    showStatus(null);
  }


  // **************************************************************************************************
  protected void showOperationFailureStatus(SdmServerException sdmServerEx)
  {
    sdmServerExOps = sdmServerEx;
    showStatus(sdmServerEx);
  }


  // **************************************************************************************************
  private void showStatus(SdmServerException sdmServerEx)
  {
    if (sdmServerEx == null)
    {
      // Appended without a newline, so Success lands on the same line as the poll message before
      // it.
      appendMessage(Resource.getString("SUCCESS_TEXT", "Success"));
    }
    else
    {
      appendErrorMessage(Resource.getString("FAILURE_TEXT",
                                                    "FAILURE"));
      // FAILURE stays on the current line, and the server's message starts a new one.
      appendErrorMessagePrependNewline(sdmServerEx.GetErrorMessage());

	  // FAILURE and TIMEOUT codes go through showErrorMessage, which marks the connection lost and
	  // notifies the server. Other codes appear only in the text pane, with no message box.
	  switch (sdmServerEx.GetErrorCode()) {
	  case SdmServerException.FAILURE:
	  case SdmServerException.TIMEOUT:
		  showErrorMessage(sdmServerEx);
	      break;
	  default:
	      break;
	  }
    }
  }


  // **************************************************************************************************
  protected void poll(String message)
  {
    poll(message, 0);
  }


  // **************************************************************************************************
  protected void poll(String message, int pollDelay)
  {
    setCloseButtonEnable(false);

    appendMessagePrependNewline(message);

    try
    {
      // pollDelay is in milliseconds. An interrupt cuts the wait short, and the poll still goes
      // ahead.
      if (pollDelay > 0)
        try { Thread.sleep(pollDelay); } catch(InterruptedException e) { }
      sdmServer.Poll();
      showOperationSuccessStatus();
    }
    catch(SdmServerException se)
    {
      // Recording the exception makes dialogShown hide the dialog and DetermineIfClose return
      // true.
      sdmServerExPoll = se;
      showStatus(se);
    }
  }

}
