package SDM;

/**
 * Callback for a reset process: it shows a message, receives elapsed seconds, and cancels by
 * throwing.
 */
public interface SdmResetInterface {

	public final static int RESET_IN_PROGRESS = 0;
	public final static int RESET_WAIT = 1;
	public final static int RESET_ABORT_WAIT = 2;
	
	//
	// Sets the message that the reset process should show
	//
	public void SetMessage(int message_ID);
	
	//
	// Indicates the time elapsed since the reset process started. 
	// If the user canceled the reset process an SdmOperationAbortException should be thrown 
	//
	public void SetElapsedTime(int seconds) throws SdmOperationAbortException;	
}
