/*
 * Builds and shows a modal, non-resizable notice that topology discovery is in progress, with a
 * localized title, a message and an OK button. Every string comes from Resource with an inline
 * default. The constructor itself displays the dialog and does not return until the user dismisses
 * it.
 */
package Dialogs;

import Utils.ColorHash;
import Utils.DiscoveryProgressHelper;
import Utils.Resource;
import Utils.StringUtils;
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class implements the dialog box, which informs the user that topology
 * discovery is in progress. 
 *
 */
public class DiscoveryProgressDialog extends BaseDialog
{
     
	private static final long serialVersionUID = -5215117051239355551L;

    public DiscoveryProgressDialog()    
    {
        // The window title and the bold heading inside the dialog are separate resource keys, each
        // with its own default text.
        this.setTitle(Resource.getString("DISCOVERY_IN_PROGRESS", "Discovery in progress"));
        
        String text = Resource.getString("DISCOVERY_IN_PROGRESS_TITLE", "<html><h3>Discovery in progress</h3></html>");
        String message = "<html><center><b>" + text + "</b></center></html>";
        String FormattedMessage = StringUtils.FixHtmlTags(message);
        JLabel title = new JLabel(FormattedMessage, JLabel.CENTER);
        title.setOpaque(false);
        
        text = Resource.getString("DISCOVERY_IN_PROGRESS_MESSAGE", "<html>Discovery in progress, please retry after some time.</html>");
        message = "<html><center>"+text+"</html></center>";
        FormattedMessage = StringUtils.FixHtmlTags(message);
        JLabel desc = new JLabel(FormattedMessage, JLabel.CENTER);
        desc.setOpaque(false);
        
        JPanel innerPanel = new JPanel(new BorderLayout(5, 5));
        innerPanel.add(title, BorderLayout.NORTH);
        innerPanel.add(desc, BorderLayout.CENTER);
        innerPanel.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));
        
        JPanel buttonPanel = new JPanel(new FlowLayout());
        // The first element of the mnemonic array is always the button label; only when a second
        // element is present does its first character become the keyboard mnemonic.
        final String[] mnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_OK_TEXT", "OK"));
        JButton okButton = new JButton(mnemonic[0]);
        if (mnemonic.length == 2)
            okButton.setMnemonic(mnemonic[1].charAt(0));
                
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                DiscoveryProgressDialog.this.dispose();
                DiscoveryProgressDialog.this.setVisible(false);
               // Besides closing the dialog, OK sets the shared DiscoveryProgressHelper flag.
               DiscoveryProgressHelper.isDiscoveryInProgress = true; 
            }
        });
        
        buttonPanel.add(okButton);
        
        // Making OK the default button lets Enter dismiss the dialog.
        getRootPane().setDefaultButton(okButton);
        okButton.requestFocusInWindow();
        contentPane.add(new JScrollPane(innerPanel),BorderLayout.CENTER);
        contentPane.add(buttonPanel,BorderLayout.SOUTH);

        // Because the dialog is modal, setVisible(true) blocks until OK or the window close, so
        // the dispose that follows runs only after the user has dismissed it.
        setModal(true);
        pack();
        this.setResizable(false); 
        WindowUtils.CenterWindow(this);
        this.setVisible(true);
        this.dispose();
    }
}
