package Dialogs;

import Services.SdmServerException;

/**
 * <p>
 * <h2>Description</h2>
 * <p>
 * Defines the submit operation called by a {@code SubmitButton}.
 * </p>
 */
public interface SubmitButtonInterface extends OperationButtonInterface 
{
	/**
	 * Performs the owner's submit operation.
	 * 
	 * @throws SdmServerException Failed to apply properties.
	 */
	public void PerformSubmitOperation() throws SdmServerException;

}
