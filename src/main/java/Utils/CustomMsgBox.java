/*
 * Shows modal message, confirmation and checkbox-gated confirmation dialogs through JOptionPane,
 * with every constructor funnelling into the four-argument one that does the work. Each dialog is
 * bracketed by commonStart and commonEnd: the first calls SplashScreenWindow.hideScreen and, when
 * the requested parent is null or not visible, substitutes a newly shown TempFrame; the second
 * disposes that frame once the modal call returns. Callers that omit a parent get
 * SdmGui.MainScreen, and omitted titles become SdmGui.FRAME_TITLE. The dialog is shown inside the
 * constructor, so creating an instance is the whole effect.
 */
package Utils;

import Dialogs.SdmGui;
import Dialogs.SplashScreenWindow;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class CustomMsgBox 
{

	public CustomMsgBox( Object oMsg)
	{
		this( SdmGui.MainScreen, oMsg, SdmGui.FRAME_TITLE);
	}
	
	public CustomMsgBox( Component comp, Object oMsg)
	{
		this( comp, oMsg, SdmGui.FRAME_TITLE);
	}
	
	public CustomMsgBox( Component comp, Object oMsg, int iIcon)
	{
		this( comp, oMsg, SdmGui.FRAME_TITLE, iIcon);
	}
	
	public CustomMsgBox( Component comp, Object oMsg, Object title)
	{
		// Without an icon argument the message is shown as an error.
		this( comp, oMsg, title, JOptionPane.ERROR_MESSAGE);
	}

	public CustomMsgBox( Component comp, Object oMsg, Object title, int iIcon)
	{
		// A null title becomes a single space so that title.toString() below cannot throw.
		if( title == null)
			title   = " ";
		Component tmpWnd = commonStart( comp);
		
		JOptionPane.showMessageDialog ( tmpWnd, oMsg, title.toString(), iIcon);

		commonEnd( tmpWnd);
	}
	
	private static Component commonStart(Component comp)
	{
		SplashScreenWindow.hideScreen();
		Component tmpWnd = comp;
		// A hidden or absent parent is replaced so the modal dialog still has a visible owner;
		// commonEnd recognises the replacement by its TempFrame type and leaves caller-supplied
		// components untouched.
		if( comp == null || !comp.isVisible())
		{
			tmpWnd = new TempFrame();
			tmpWnd.setVisible( true);
		}
		
		return tmpWnd;
	}
	
	private static void commonEnd(Component comp)
	{
		if( comp instanceof TempFrame)
		{
			comp.setVisible(false);
			((TempFrame) comp).dispose();		
		}
	}
	
	
	public static void information(String message)
	{		
		new CustomMsgBox(SdmGui.MainScreen, message, SdmGui.FRAME_TITLE, JOptionPane.INFORMATION_MESSAGE);		
	}
	
	public static boolean confirm(String message)
	{
		return confirm( SdmGui.MainScreen, message);
	}
	
	public static boolean confirm(String message, int messageType)
	{
		return confirm( SdmGui.MainScreen, message, messageType);
	}

	public static boolean confirm( Component comp, String message)
	{
		Component tmpWnd = commonStart( comp);
		
		int iResp = JOptionPane.showConfirmDialog( tmpWnd, message, SdmGui.FRAME_TITLE, JOptionPane.YES_NO_OPTION);
		
		commonEnd( tmpWnd);
						
		// Closing the dialog without choosing returns CLOSED_OPTION, which counts as false here.
		return (iResp == JOptionPane.YES_OPTION);
	}

	public static boolean confirm( Component comp, String message, int messageType)
	{
		Component tmpWnd = commonStart( comp);
		
		int iResp = JOptionPane.showConfirmDialog( tmpWnd, message, SdmGui.FRAME_TITLE, JOptionPane.YES_NO_OPTION, messageType);
		
		commonEnd( tmpWnd);
						
		return (iResp == JOptionPane.YES_OPTION);
	}
	
	/**
	 * cHeader, cLabel and cLabel2 each hold the text at index 0 and, only when the array length is
	 * exactly 2, a mnemonic taken from the first character of index 1. The OK button starts
	 * disabled and follows the checkbox state, so it can be pressed only while the box is ticked;
	 * returns true only for OK, false for Cancel or closing the window.
	 */
	public static boolean confirmWithCheck(String cMessage, String cHeader[], String cLabel[], String cLabel2[])
	{	
		final JButton l_btnOk = new JButton(cLabel[0]);
		
		if( cLabel.length == 2)
		{
			l_btnOk.setMnemonic(cLabel[1].charAt(0));
		}	
		
		JButton btnCancel = new JButton(cLabel2[0]);
		
		if( cLabel2.length == 2)
		{
			btnCancel.setMnemonic(cLabel2[1].charAt(0));
		}
		
		final JCheckBox l_chkConfirmation = new JCheckBox(cHeader[0]);
		
		if( cHeader.length == 2)
		{
			l_chkConfirmation.setMnemonic(cHeader[1].charAt(0));
		}	
		
		Object[] options = { l_btnOk, btnCancel};
		
		// Anonymous listeners can capture only final variables, so the result lives in a mutable
		// field of this final holder object.
		final class ButtonStatus
		{
			private boolean l_boolButtonStatus = false;
			public void setStatus(boolean in_status)
			{
				l_boolButtonStatus = in_status;
			}
			public boolean getStatus()
			{
				return l_boolButtonStatus;
			}
		}
		
		final ButtonStatus l_boolButtonStatus = new ButtonStatus();
		
		l_btnOk.setEnabled(false);
		
		l_chkConfirmation.addItemListener(
				
				new ItemListener()
				{
				    public void itemStateChanged(ItemEvent e)
				    {
				    	if (!l_chkConfirmation.isSelected())
				    	{
				    		l_btnOk.setEnabled(false);	
				    	}
				    	else
				    	{
				    		l_btnOk.setEnabled(true);
				    	}
				    
				    }
				}
				);
		
		SplashScreenWindow.hideScreen();
				
		final JOptionPane optionPane = new JOptionPane( l_chkConfirmation, JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, options);
		
		final JDialog l_objConfirmDialog = optionPane.createDialog(SdmGui.MainScreen, cMessage);
		
		l_chkConfirmation.setBackground(optionPane.getBackground());
		
		l_btnOk.addActionListener( new ActionListener()
		{			
			public void actionPerformed(ActionEvent e)
			{				
				l_boolButtonStatus.setStatus(true);
				l_objConfirmDialog.dispose();
			}
		});
		
		btnCancel.addActionListener( new ActionListener()
		{			
			public void actionPerformed(ActionEvent e)
			{				
				l_boolButtonStatus.setStatus(false);
				l_objConfirmDialog.dispose();
			}
		});
		
		// The dialog is modal, so this blocks until a button listener disposes it, after which the
		// stored status is read.
		l_objConfirmDialog.setVisible(true);
		
		return l_boolButtonStatus.getStatus();		
	}

	public static void information( Component comp, String title, String sMsg) 
	{
		int LINE_LIMIT = 10;
		// More than ten lines switch to a 400x150 scrolling HTML label, with newlines turned into
		// <br> unless the text already contains <html>; for example 12 lines scroll while 10 do
		// not. StringTokenizer skips empty tokens, so blank lines are not counted.
		if( sMsg != null && new StringTokenizer( sMsg, "\n").countTokens() > LINE_LIMIT)
		{
			if( !sMsg.contains("<html>"))
				sMsg = "<html>" + sMsg.replaceAll("\n", "<br>") + "</html>";
			JLabel msgLabel = new JLabel( sMsg);
			msgLabel.setVerticalAlignment(SwingConstants.TOP);
			JScrollPane scrollPane = new JScrollPane( msgLabel);
			scrollPane.setPreferredSize( new Dimension(400, 150));
			
			new CustomMsgBox( comp, scrollPane, title, JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			new CustomMsgBox( comp, sMsg, title, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public static void error(Component comp, String title, String msg) 
	{
		new CustomMsgBox( comp, msg, title, JOptionPane.ERROR_MESSAGE);
	}	
}
