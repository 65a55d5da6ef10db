package PRITETIX;

import Utils.CustomException;

public class PritetixException extends CustomException
{
    /**
     * TIMEOUT and INCOMPLETE share their numbers with the SAL error codes that Pritetix translates
     * into them.
     */
    public static final int FAILURE           = 1;
    public static final int TIMEOUT           = 2;
    public static final int INCOMPLETE        = 3;
    public static final int INVALID_MESSAGE   = 4;
    public static final int MESSAGE_TOO_LONG  = 5;
    private static final long serialVersionUID = 5964506512718740267L;
    
    public PritetixException (int errorCode)
    {
        super(errorCode);
    }

    public PritetixException (int errorCode, String errorMessage)
    {
        super(errorCode, errorMessage);
    }
}
