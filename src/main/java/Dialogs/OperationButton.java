/*
 * Button base class that runs a subclass's performOperation as a guarded server operation. A click
 * queues the work on the Swing event queue. The work disables this button and the dialog's
 * components, shows the wait cursor and suspends polling. Afterwards it restores the components
 * and cursor, closes the dialog on an error or when asked, and resumes polling unless the
 * connection was lost. Clicks do nothing until both a server and an OperationButtonInterface are
 * set.
 */
package Dialogs;

import Services.SdmServer;
import Services.SdmServerException;

import Utils.CustomMsgBox;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

public abstract class OperationButton extends JButton {

    protected SdmServer sdmServer = null;
    private OperationButtonInterface operationButtonIntf = null;
    private String operationId_;
    private boolean enableAfterOp_;

    public OperationButton(OperationButtonInterface operationButtonIntf,
                           String[] labels,
                           String operationId) {
        this(operationButtonIntf, labels, operationId, true);
    }

    public OperationButton(OperationButtonInterface operationButtonIntf,
                           String[] labels,
                           String operationId,
                           boolean enableAfterOp) {
        this.operationButtonIntf = operationButtonIntf;
        this.operationId_ = operationId;
        this.enableAfterOp_ = enableAfterOp;

        // labels[0] is the button text; a second entry supplies the mnemonic from its first
        // character, and any other array length leaves the mnemonic unset.
        setText(labels[0]);
        if (labels.length == 2) {
            setMnemonic(labels[1].charAt(0));
        }

        addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    if(sdmServer != null
                        && OperationButton.this.operationButtonIntf != null) {
                        try
                        {
                            // invokeLater queues the operation to run after the current event,
                            // still on the event dispatch thread.
                            SwingUtilities.invokeLater(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        System.out.println(operationId_+" worker started");

                                        performCommonOperation();

                                        System.out.println(operationId_+" worker exited");
                                    }
                                });
                        }
                        catch (Exception E) {}
                    }
                }
            });
    }

    public void SetOperationButtonIntf(OperationButtonInterface operationButtonIntf) {
        this.operationButtonIntf= operationButtonIntf;
    }

    public void SetSdmServer(SdmServer sdmServer) {
        this.sdmServer = sdmServer;
    }

    private void performCommonOperation()
    {
        SdmServerException sdmException = null;
        boolean connectionLost = false;

        // Disable all components.
        setEnabled(false);

        operationButtonIntf.SetComponentEnables(operationId_, false);
        operationButtonIntf.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Polling is suspended for the duration of the operation and resumed in the finally block.
        sdmServer.SuspendPolling();
        try
        {
            this.performOperation();
        }
        catch(SdmServerException sdme)
        {
            sdmException = sdme;
            switch(sdme.GetErrorCode())
            {
                case SdmServerException.FAILURE:
                case SdmServerException.TIMEOUT:
                    // A lost connection skips the resume of polling at the end.
                    connectionLost = true;
                    sdmServer.NotifyConnectionLost(sdmException);
                    break;
                default:
                    new CustomMsgBox(this, sdme.GetErrorMessage());
                    break;
            }
        }
        finally
        {
            // Runs after success or any exception, so components and cursor are restored either
            // way; the button itself is re-enabled and refocused only when enableAfterOp_ is set.
            operationButtonIntf.SetComponentEnables(operationId_, true);
            if( enableAfterOp_ ) {
                setEnabled(true);

                requestFocusInWindow();
            }
            operationButtonIntf.setCursor(Cursor.getDefaultCursor());

            // Close the dialog after an error or when the dialog asks for it.
            if(sdmException != null || operationButtonIntf.CheckCloseDialog()) {
                operationButtonIntf.CloseDialog();
            }

            if(!connectionLost) {
                sdmServer.ResumePolling();
            }
        }
    }

    /**
     * Subclasses do the server work here; only SdmServerException is caught and handled above.
     */
    protected abstract void performOperation() throws SdmServerException;
}
