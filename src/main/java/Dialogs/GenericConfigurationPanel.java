package Dialogs;

import SDM.SdmConstants;

import Services.SdmDatabaseInterface;
import Services.SdmServerException;

import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

// Base class for configuration panels.
public abstract class GenericConfigurationPanel extends JPanel implements OperationButtonInterface, SubmitButtonInterface, PropertyPanelChangeInterface, ConfigurationChangedInterface
{
    /** Adapter which modifies default button when focus changes. */
    protected DialogFocusAdapter focusingAdapter = null;

    /** Panel. */
    protected JPanel         contentPane;
    /** Tree used for status display. */
    protected GenericDevicesTree devicesTree = null;
    /** Database access. */
    protected SdmDatabaseInterface dBases;
 
    /** Button pressed after panel is configured. */
    protected JButton doneButton = null;
    /** Button used to save configuration. */
    protected SubmitButton assignButton;

    /** Button used to update display. */
    protected RescanButton rescanButton;

    /**
     * Constructor.
     *
     * @param database	database
     */
    public GenericConfigurationPanel(SdmDatabaseInterface database) {
        // Keep a reference to these objects.
        dBases = database;

        String[] buttonText;
        
        // SubmitButton takes the whole mnemonic array.
        buttonText = Resource.getResourceMnemonic(Resource.getString("BUTTON_APPLY_TEXT","(A)pply"));
        assignButton = new SubmitButton(buttonText);
        
        buttonText = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE_TEXT","(C)lose"));

        doneButton = new JButton(buttonText[0]);

        // A mnemonic is set only when the resource gave one.
        if( buttonText.length == 2 )
        {
            doneButton.setMnemonic(buttonText[1].charAt(0));
        }

        doneButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ae)
            {
                // Delegates to an overridable hook that does nothing by default.
                DoneButtonPressed();
            }
        });
    }

    /**
     *  Override which handles what to do when the "Done" button is pressed. Each subclass should override this method
     * to handle the operation.
     */
    public void DoneButtonPressed()
    {}

    /**
     * Returns true to let the caller go on, false to stay on the panel. YES applies the changes,
     * NO proceeds without saving, CANCEL stays, and closing the dialog also returns true.
     */
    @Override
    public boolean ShowConfirmationMessage()
    {
        boolean returnValue = true;
        
        int confirmResponse = JOptionPane.showConfirmDialog(this, SDM.SdmConstants.CONFIGURATION_CHANGED_MESSAGE);
        
        if( confirmResponse == JOptionPane.YES_OPTION )
        {
            if( assignButton.isEnabled() )
            {
                try
                {
                    PerformSubmitOperation();
                }
                catch( SdmServerException sse )
                {
                    // A submit error is reported here and not rethrown, so the method still
                    // returns true.
                    switch(sse.GetErrorCode())
                    {
                        // Connection to the server or agent was lost.
                        case SdmServerException.FAILURE:
                        // Error codes -3 and -4 go to the server's connection-lost handling
                        // instead of a message box.
                        case SdmServerException.TIMEOUT:
                        {
                            dBases.getSdmServer().NotifyConnectionLost(sse);
                            break;
                        }
                        default:
                        {
                            new CustomMsgBox(this, sse.GetErrorMessage());
                            break;
                        }
                    }
                }
            }
            else
            {
                // A disabled Apply button is taken to mean the entries are invalid, so the user
                // stays on the panel.
                JOptionPane.showMessageDialog(this, SDM.SdmConstants.INVALID_ENTRIES_MESSAGE);
                returnValue = false;
            }
        }
        else if( confirmResponse == JOptionPane.CANCEL_OPTION )
        {
            returnValue = false;
        }
        
        return returnValue;
    }
}
