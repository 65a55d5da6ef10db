package Dialogs;

import Services.SdmServerException;

import Utils.Resource;

/**
 * Button that rescans the server by polling it
 *
 */
public class RescanButton extends OperationButton {
    /**
     * Identifier passed to OperationButton for this operation.
     */
    public static final String OPERATION_ID = "Rescan";
    private static final long serialVersionUID = 8109846611241033048L;

    /**
     * <!-- RescanButton method-->
     *
     * @param intf
     *            - used for referencing change
     */
    public RescanButton(OperationButtonInterface intf) {
        // set name of button
        super(intf, Resource.getResourceMnemonic(Resource.getString(
                "BUTTON_RESCAN_TEXT", "Rescan")), OPERATION_ID);
    }

    /**
     * <!-- PerformOperation method-->
     * Polls the server
     *
     * @exception SdmServerException
     */
    protected void performOperation() throws SdmServerException {
        // Any SdmServerException from the poll propagates to the caller.
        sdmServer.Poll();
    }
}
