/*
 * Checked exception declared by SdmProgressInterface.SetProgress; it adds no fields or
 * constructors of its own.
 */
package SDM;

public class SdmOperationAbortException extends Exception {

	private static final long serialVersionUID = 5548034075867087092L;

}
